// Stand-in for the CameraView library's JCameraView. The camera is a device, so this is a plain
// stand-in: 录制 "records" by writing a small placeholder .mp4 file into the save path and reports
// it with a solid-colour first frame.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A black preview with the tip on top, a 返回 button (left listener) and a 录制 button. The record
 * button works while the camera is open, from onResume to onPause.
 */
public class JCameraView extends FrameLayout {

    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    public static final int MEDIA_QUALITY_MIDDLE = 20 * 100000;

    // An ISO base media "ftyp" box, the start of an mp4 file; the placeholder holds just this.
    private static final byte[] PLACEHOLDER_VIDEO = new byte[]{
            0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '2'};

    private final TextView tipTv;
    private final TextView recordTv;
    private String saveVideoPath;
    private boolean cameraOpen;
    private ErrorListener errorListener;
    private JCameraListener jCameraListener;
    private ClickListener leftClickListener;

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int padding = (int) (16 * getResources().getDisplayMetrics().density + 0.5f);

        tipTv = new TextView(context);
        tipTv.setTextColor(Color.WHITE);
        tipTv.setPadding(padding, padding, padding, padding);
        addView(tipTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        TextView backTv = new TextView(context);
        backTv.setText("返回");
        backTv.setTextColor(Color.WHITE);
        backTv.setTextSize(16);
        backTv.setPadding(padding, padding, padding, padding);
        addView(backTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));

        recordTv = new TextView(context);
        recordTv.setText("录制");
        recordTv.setTextColor(Color.WHITE);
        recordTv.setTextSize(18);
        recordTv.setGravity(Gravity.CENTER);
        recordTv.setBackgroundColor(Color.RED);
        recordTv.setPadding(padding, padding, padding, padding);
        recordTv.setEnabled(false);
        addView(recordTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        backTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick();
                }
            }
        });
        recordTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraOpen) {
                    record();
                }
            }
        });
    }

    public void setSaveVideoPath(String path) {
        saveVideoPath = path;
    }

    public void setFeatures(int state) {
    }

    public void setTip(String tip) {
        tipTv.setText(tip);
    }

    public void setMediaQuality(int quality) {
    }

    public void setErrorLisenter(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setJCameraLisenter(JCameraListener jCameraListener) {
        this.jCameraListener = jCameraListener;
    }

    public void setLeftClickListener(ClickListener clickListener) {
        leftClickListener = clickListener;
    }

    public void setRightClickListener(ClickListener clickListener) {
    }

    /**
     * Opens the camera: recording becomes possible.
     */
    public void onResume() {
        cameraOpen = true;
        recordTv.setEnabled(true);
    }

    /**
     * Releases the camera: recording stops being possible.
     */
    public void onPause() {
        cameraOpen = false;
        recordTv.setEnabled(false);
    }

    private void record() {
        File dir = new File(saveVideoPath == null ? getContext().getFilesDir().getAbsolutePath() : saveVideoPath);
        File video = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        FileOutputStream out = null;
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            out = new FileOutputStream(video);
            out.write(PLACEHOLDER_VIDEO);
        } catch (IOException e) {
            if (errorListener != null) {
                errorListener.onError();
            }
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        Bitmap firstFrame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        firstFrame.eraseColor(Color.DKGRAY);
        if (jCameraListener != null) {
            jCameraListener.recordSuccess(video.getAbsolutePath(), firstFrame);
        }
    }
}
