/*
 * Shows a guide screen with a still frame from a bundled video, plays that video on request, and
 * forwards to TakeVideoActivity. onCreate reads the "id" extra into oid (-1 when absent) and draws
 * the preview. onViewClicked either plays the video or starts TakeVideoActivity with oid under
 * "oid" and closes this screen.
 */
package com.mimevo.cartransapplication.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.base.BaseActivity;
import com.mimevo.cartransapplication.view.CustomToolbarHelper;

import java.io.IOException;

/**
 * 到达指南
 */
public class ArriveGuideActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.aag_guide_iv)
    ImageView aagGuideIv;
    @BindView(R.id.aag_play_iv)
    ImageView aagPlayIv;
    @BindView(R.id.aag_video_black)
    ImageView aagVideoBlack;
    @BindView(R.id.aag_videoview)
    VideoView aagVideoview;
    private int oid;

    @Override
    protected void initContentLL() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrive_guide);
        ButterKnife.bind(this);
        CustomToolbarHelper helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarTitle(getResources().getString(R.string.confirm_arrive));
        helper.showToolBarLeftBack();
        oid = getIntent().getIntExtra("id", -1);

        // The guide video is loaded from a raw resource by its id in an android.resource URI. The
        // same URI is built again for playback.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.arrive_guide);

        // show a frame of the guide video as preview
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(this, uri);
        // The time is in microseconds, so 100000L is 0.1 s. OPTION_PREVIOUS_SYNC takes the nearest
        // sync frame at or before that time.
        Bitmap frame = media.getFrameAtTime(100000L, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
        try {
            // Frees the retriever once the frame is taken.
            media.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        aagGuideIv.setImageDrawable(new BitmapDrawable(getResources(), frame));
    }


    @OnClick({R.id.aag_play_iv, R.id.aag_takephoto_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aag_play_iv:
                // Same raw-resource URI that the preview uses.
                String uriPath = "android.resource://" + getPackageName() + "/" + R.raw.arrive_guide;
                aagVideoview.setVisibility(View.VISIBLE);
                // The black overlay is shown with the video; both are hidden again on completion
                // and the play icon is made visible.
                aagVideoBlack.setVisibility(View.VISIBLE);
                aagVideoview.setMediaController(new MediaController(this));
                aagVideoview.setVideoURI(Uri.parse(uriPath));
                aagVideoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        aagVideoview.setVisibility(View.GONE);
                        aagVideoBlack.setVisibility(View.GONE);
                        aagPlayIv.setVisibility(View.VISIBLE);
                    }
                });
                // Focus lets the MediaController respond to key input.
                aagVideoview.requestFocus();
                aagVideoview.start();
                break;
            case R.id.aag_takephoto_tv:
                startActivity(new Intent(this, TakeVideoActivity.class).putExtra("oid", oid));
                // Finishing means back from the video screen skips this guide.
                finish();
                break;
        }
    }
}
