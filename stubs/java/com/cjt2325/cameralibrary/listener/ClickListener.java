// Stand-in for the CameraView library's ClickListener: the callback this app implements.
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {
    void onClick();
}
