// Stand-in for the CameraView library's ErrorListener: the callbacks this app implements.
package com.cjt2325.cameralibrary.listener;

public interface ErrorListener {
    void onError();

    void AudioPermissionError();
}
