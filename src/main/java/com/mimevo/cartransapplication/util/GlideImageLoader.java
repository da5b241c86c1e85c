/*
 * Adapts the image picker's ImageLoader callback to a Glide load that uses the app's loading
 * drawable as placeholder and error image.
 */
package com.mimevo.cartransapplication.util;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;
import com.mimevo.cartransapplication.R;

/**
 * The image picker's loader: shows a local path (or a URL) through Glide.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // width and height are not passed on; Glide sizes the load from the ImageView itself.
        Glide.with(activity)
                .load(path)
                .placeholder(R.drawable.icon_app_loading)
                .error(R.drawable.icon_app_loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
