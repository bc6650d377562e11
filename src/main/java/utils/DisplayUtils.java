/*
 * Reads the screen density and width from the context's display metrics. dip2px rounds to the
 * nearest pixel, so 16dp at density 1.5 gives 24px and 1dp gives 2px.
 */
package utils;

import android.content.Context;

public class DisplayUtils {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dip2px(Context context, float dp) {
        return Math.round(dp * getDensity(context));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
