/*
 * A Glide bitmap transformation that rounds corners by a radius converted once from dp to pixels.
 * equals, hashCode and the disk cache key all depend on the class id and that pixel radius, so
 * Glide reuses a cached result only for the same radius.
 */
package com.quavizo.app.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import utils.DisplayUtils;

/**
 * Rounds a bitmap's corners by a radius given in dp.
 */
public class CornerTransform extends BitmapTransformation {

    private static final String ID = "com.quavizo.app.glide.CornerTransform";
    private final int radius;

    public CornerTransform(Context context, int radiusDp) {
        // Converted with the given context's density: 8dp at density 2.0 becomes 16px.
        this.radius = DisplayUtils.dip2px(context, radiusDp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Must change whenever the output could change; otherwise Glide would serve a bitmap
        // rounded with another radius from its disk cache.
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerTransform && ((CornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return (ID + radius).hashCode();
    }
}
