// Stand-in for the ImagePicker library's ImageLoader: the interface the app implements to let the
// picker show images.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
