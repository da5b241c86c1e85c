/*
 * Records a video with JCameraView and attaches it to an order. The finished file is uploaded to
 * Qiniu storage, the returned key is sent with oid to the app server, and then ManageBillActivity
 * opens for that order. onCreate starts fetching the Qiniu upload token, asks for storage, camera
 * and audio permissions, and sets the camera to recording only. The fields uptoken and isUploading
 * tie the steps together: an upload cannot start without the token, and while isUploading is set,
 * leaving the screen goes through a confirmation dialog. The camera view is resumed and paused
 * with the activity.
 */
package com.mimevo.cartransapplication.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.base.BaseActivity;
import com.mimevo.cartransapplication.bean.QiniuBean;
import com.mimevo.cartransapplication.net.ApiSubscriber;
import com.mimevo.cartransapplication.net.Novate;
import com.mimevo.cartransapplication.net.ResponseEntity;
import com.mimevo.cartransapplication.net.RtHttp;
import com.mimevo.cartransapplication.net.SubscriberOnNextListener;
import com.mimevo.cartransapplication.net.UserApi;
import com.mimevo.cartransapplication.util.Sp;
import com.mimevo.cartransapplication.view.CustomDialog;
import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

import org.json.JSONObject;

import rx.Observable;

public class TakeVideoActivity extends BaseActivity {


    @BindView(R.id.jcameraview)
    JCameraView jcameraview;
    /**
     * Qiniu upload token. It stays null until getQiniuToken's reply arrives and is fetched again
     * after a failed upload. uploadVideo will not start while it is empty.
     */
    private String uptoken;
    private String videoQiniuPath;
    private int oid;
    /**
     * True from the start of the Qiniu upload until the server records the key or the upload
     * fails. While it is true, back and the left button ask for confirmation instead of closing.
     */
    private boolean isUploading = false;
    private static final int CAMERA_PERMISSION_REQUEST = 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        setContentView(R.layout.activity_take_video);
        ButterKnife.bind(this);
        // -1 when the extra is absent. It is passed unchanged to the server and to
        // ManageBillActivity.
        oid = getIntent().getIntExtra("oid", -1);
        // The token is fetched at start so it can arrive while the user records.
        getQiniuToken(this);

        checkPermis();
        //设置视频保存路径
        jcameraview.setSaveVideoPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + File.separator + "cartransportvideo");

        jcameraview.setFeatures(JCameraView.BUTTON_STATE_ONLY_RECORDER);
        jcameraview.setTip("长按录制视频");
        jcameraview.setMediaQuality(JCameraView.MEDIA_QUALITY_MIDDLE);
        jcameraview.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //错误监听
                Log.i("CJT", "camera error");
                finish();
            }

            @Override
            public void AudioPermissionError() {
                Toast.makeText(TakeVideoActivity.this, "录音权限未授予", Toast.LENGTH_SHORT).show();
            }
        });
        //JCameraView监听
        jcameraview.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                String path = FileUtil.saveBitmap("JCamera", bitmap);
                Intent intent = new Intent();
                intent.putExtra("path", path);
                // A still capture is not uploaded: its saved path goes back to the caller with
                // result code 101.
                setResult(101, intent);
                finish();
            }

            @Override
            public void recordSuccess(String url, Bitmap bitmap) {
                //获取视频路径
                Log.e("TakeVideo", "url = " + url + ", Bitmap = " + FileUtil.saveBitmap("JCamera", bitmap));
                // Passes the recorded file path to the Qiniu upload. The logged thumbnail path is
                // not used further.
                uploadVideo(url);

            }
        });
        jcameraview.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // With no upload running, the left button closes the screen directly.
                if (!isUploading) {
                    finish();
                } else {
                    showExitDialog();
                }
            }
        });
        jcameraview.setRightClickListener(new ClickListener() {
            @Override
            public void onClick() {
                Toast.makeText(TakeVideoActivity.this, "", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showExitDialog() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle("确定要返回吗？这会使视频上传失败");
        dialog.setCancleBt("取消");
        dialog.setSureBt(getResources().getString(R.string.sure));
        dialog.setOnSureClickedListener(new CustomDialog.OnSureClickedListener() {
            @Override
            public void onSureClicked() {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setOnCancleClickedListener(new CustomDialog.OnCancleClickedListener() {
            @Override
            public void onCancleClicked() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void uploadVideo(String url) {
        // Two guards: a missing file path, and a token that has not arrived yet. In either case
        // nothing is uploaded and isUploading stays false.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "视频不存在", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(uptoken)) {
            Toast.makeText(this, "请返回重试", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "正在上传视频,请耐心等待...", Toast.LENGTH_SHORT).show();
            isUploading = true;

            com.qiniu.android.storage.Configuration configuration = new com.qiniu.android.storage.Configuration.Builder()
                    .zone(AutoZone.autoZone).build();
            UploadManager uploadManager = new UploadManager(configuration);
            // The object key is the user id, a literal "1", then whole seconds. For example, id 42
            // at 1500000000123 ms gives "42" + "1" + "1500000000" = "4211500000000".
            uploadManager.put(url, String.valueOf(Sp.getSp(this, "user").getInt("id"))
                    + "1"
                    + System.currentTimeMillis() / 1000, uptoken, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            // On success, the key Qiniu reports is sent to the server. On failure,
                            // the flag is cleared so back works normally again, and a new token is
                            // fetched for the next attempt.
                            if (info.isOK()) {
                                videoQiniuPath = key;
                                uploadQiniuVideo(videoQiniuPath);
                            } else {
                                Toast.makeText(TakeVideoActivity.this, "视频上传失败,请重试", Toast.LENGTH_SHORT).show();
                                isUploading = false;
                                getQiniuToken(TakeVideoActivity.this);

                            }
                            Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                        }
                    }, null);
        }
    }

    private void uploadQiniuVideo(String qiniuPath) {
        // Links the stored key to order oid on the server. Only a successful reply clears the flag
        // and opens ManageBillActivity for the same order.
        Observable<ResponseEntity<Object>> observable = new Novate.NetworkApiBuilder(this)
                .build()
                .getRetrofit().create(UserApi.class)
                .uploadVideo(Sp.getSp(this, "user").get("token"), oid, qiniuPath);

        RtHttp.with(this).setObservable(observable).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
            @Override
            public void onNext(ResponseEntity<Object> objectResponseEntity) {
                isUploading = false;
                Toast.makeText(TakeVideoActivity.this, "视频已上传成功", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(TakeVideoActivity.this, ManageBillActivity.class)
                        .putExtra("oid", oid));

                finish();
            }
        }));
    }

    public void getQiniuToken(Context context) {
        Observable<ResponseEntity<QiniuBean>> observable = new Novate.NetworkApiBuilder(context)
                .build()
                .getRetrofit()
                .create(UserApi.class)
                .getUploadToken(Sp.getSp(this, "user").get("token"));


        // Only stores the token. No upload is started from here.
        RtHttp.with(context).setObservable(observable).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<QiniuBean>>() {
            @Override
            public void onNext(ResponseEntity<QiniuBean> qiniuBeanResponseEntity) {
                uptoken = qiniuBeanResponseEntity.getData().getUptoken();
            }
        }));


    }

    @Override
    protected void initContentLL() {

    }

    @Override
    public void onBackPressed() {
        // During an upload, back needs the dialog's confirmation, and confirming finishes the
        // activity.
        if(isUploading){
            showExitDialog();
        }else {

            super.onBackPressed();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is resumed only when all three permissions are granted. Otherwise
        // onRequestPermissionsResult resumes it after they are granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED
                ) {
            jcameraview.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paused every time, even if it was never resumed for lack of permissions.
        jcameraview.onPause();
    }

    private void checkPermis() {
        // Any single missing permission re-requests all three.
        if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                || PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                ) {
            // Below API 23 nothing is requested here, because permissions are granted at install
            // time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO,},
                        CAMERA_PERMISSION_REQUEST);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_PERMISSION_REQUEST:
                if (grantResults.length > 0) {
                    // Indices 0 to 2 follow the order of the array passed to requestPermissions:
                    // storage, camera, then audio.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[1] == PackageManager.PERMISSION_GRANTED
                            && grantResults[2] == PackageManager.PERMISSION_GRANTED
                            ) {
                        // Permission Granted
                        jcameraview.onResume();
                    } else {
                        Toast.makeText(this, "请开启相关权限", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

}
