/*
 * A static flag that MainActivity sets from games.json's limited_mode before the lists are built.
 */
package config;

public class AppSettings {

    /** Limited mode hides the 全局加速 tag and the gdm badge. */
    public static boolean isLimitedMode;
}
