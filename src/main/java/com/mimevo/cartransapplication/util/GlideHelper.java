/*
 * Static helpers that load images into ImageViews with Glide. URL loads use the same loading
 * drawable while pending and on failure, and cache on disk; they differ only in cropping and
 * animation. The resource overload skips the placeholder and disk caching.
 */
package com.mimevo.cartransapplication.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mimevo.cartransapplication.R;

/**
 * Image loading through Glide. Avatars and logistics logos go into CircleImageViews, which cannot
 * show Glide's cross-fade, so those loads do not animate.
 */
public class GlideHelper {

    public static void setImage(Context context, String url, ImageView imageView) {
        // Cropped to fill the view, with Glide's default fade-in.
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.icon_app_loading)
                .error(R.drawable.icon_app_loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(imageView);
    }

    /**
     * No crop is requested here, so the view's own scale type decides the fit.
     */
    public static void setAvatorImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.icon_app_loading)
                .error(R.drawable.icon_app_loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(imageView);
    }

    public static void setWuliuImage(Context context, String url, ImageView imageView) {
        setAvatorImage(context, url, imageView);
    }

    public static void setWuliuImage(Context context, int resId, ImageView imageView) {
        // A local drawable, so no placeholder, error image or disk cache setting is given.
        Glide.with(context)
                .load(resId)
                .dontAnimate()
                .into(imageView);
    }
}
