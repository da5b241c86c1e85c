/*
 * Adds, edits or displays a bill made of a name and one picture, with the mode taken from the
 * "type" extra. In add and edit mode a Qiniu upload token is fetched at startup, and edit and
 * read-only modes load the existing bill first. On submit, uploadPic turns the selected picture
 * into a storage key: a local file is uploaded to Qiniu, while an already-hosted URL has its key
 * cut out. submitBill then posts the name and key to the add or update endpoint. Async callbacks
 * share selectList, keyList, pendingCount, uploadedCount and uptoken.
 */
package com.mimevo.cartransapplication.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.base.BaseActivity;
import com.mimevo.cartransapplication.bean.QiniuBean;
import com.mimevo.cartransapplication.bean.ReceiveBillDetailBean;
import com.mimevo.cartransapplication.net.ApiSubscriber;
import com.mimevo.cartransapplication.net.Novate;
import com.mimevo.cartransapplication.net.ResponseEntity;
import com.mimevo.cartransapplication.net.RtHttp;
import com.mimevo.cartransapplication.net.SubscriberOnNextListener;
import com.mimevo.cartransapplication.net.UserApi;
import com.mimevo.cartransapplication.util.GlideHelper;
import com.mimevo.cartransapplication.util.Sp;
import com.mimevo.cartransapplication.view.CustomToolbarHelper;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;

public class BillDetailActivity extends BaseActivity {

    /**
     * onActivityResult matches this code to recognise a result from the picker started here.
     */
    private static final int REQUEST_CODE_SELEC_BILL = 0x1002;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.abd_bill_et)
    EditText abdBillEt;
    @BindView(R.id.abd_iv)
    ImageView abdIv;
    @BindView(R.id.abd_tip_layout)
    LinearLayout abdTipLayout;
    @BindView(R.id.abd_upload_tv)
    TextView abdUploadTv;
    /**
     * Mode string: "add", "edit", or anything else for read-only.
     */
    private String type;

    /**
     * The picture chosen for the bill. The picker result clears it before adding, and a loaded
     * bill adds its hosted picture.
     */
    private ArrayList<ImageItem> selectList = new ArrayList<>();
    /**
     * Both ids keep 0 unless their mode reads them, and a missing extra gives -1. submitBill
     * treats only values above 0 as present, so add mode submits oid and edit mode submits bid.
     */
    private int oid;
    private int bid;
    /**
     * Number of images still counted toward submission. It starts as selectList.size() and drops
     * by one for each already-hosted image.
     */
    private int pendingCount = 0;
    /**
     * One storage key per selectList index. Keys are written by index, so their order matches
     * selectList whatever order uploads finish in.
     */
    private ArrayList<String> keyList = new ArrayList<>();
    /**
     * Filled asynchronously by getQiniuToken, and only in add and edit mode.
     */
    private String uptoken;

    /**
     * 获取七牛云token
     */
    public void getQiniuToken(Context context) {
        // Builds a fresh API service, sends the stored user token and keeps the returned upload
        // token for later uploads.
        UserApi service = new Novate
                .NetworkApiBuilder(context)
                .build()
                .getRetrofit().create(UserApi.class);

        String token = Sp.getSp(this, "user").get("token");
        Observable<ResponseEntity<QiniuBean>> observable = service.getUploadToken(token);
        RtHttp.with(context)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<QiniuBean>>() {
                    @Override
                    public void onNext(ResponseEntity<QiniuBean> value) {
                        uptoken = value.getData().getUptoken();
                    }
                }));
    }

    @Override
    protected void initContentLL() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);
        ButterKnife.bind(this);

        CustomToolbarHelper toolbarHelper = new CustomToolbarHelper(this, toolbar);
        toolbarHelper.showToolBarLeftBack();


        // The mode decides the title, which id is read and whether a token and existing data are
        // fetched.
        type = getIntent().getStringExtra("type");
        if ("add".equals(type)) {
            toolbarHelper.showToolBarTitle("新增单据");
            oid = getIntent().getIntExtra("oid", -1);
            getQiniuToken(this);
        } else if ("edit".equals(type)) {
            toolbarHelper.showToolBarTitle("编辑单据");
            bid = getIntent().getIntExtra("bid", -1);
            initNetData(bid);
            getQiniuToken(this);
        } else {
            toolbarHelper.showToolBarTitle("出库单据");
            bid = getIntent().getIntExtra("bid", -1);
            initNetData(bid);
            // 隐藏原本视图
            abdBillEt.setEnabled(false);
            abdTipLayout.setVisibility(View.GONE);
            abdUploadTv.setVisibility(View.GONE);
        }
    }

    /**
     * 网络获取收单详情
     *
     * @param bid 单据id
     */
    private void initNetData(int bid) {
        // Edit mode queries the receive-bill detail and every other non-add mode queries the
        // outbound detail. Both return the same bean type, so one handler fills the screen.
        UserApi service = new Novate
                .NetworkApiBuilder(this)
                .build()
                .getRetrofit().create(UserApi.class);
        String token = Sp.getSp(this, "user").get("token");

        Observable<ResponseEntity<ReceiveBillDetailBean>> observable;
        if ("edit".equals(type)) {
            observable = service.getReceBillDetail(token, bid);

        }else {
            // 获取订单出库详情
            observable = service.getOtherBillDetail(token, bid);
        }
        RtHttp.with(this)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<ReceiveBillDetailBean>>() {
                    @Override
                    public void onNext(ResponseEntity<ReceiveBillDetailBean> result) {
                        if (null != result) {
                            ReceiveBillDetailBean value = result.getData();
                            abdBillEt.setText(value.getName());
                            abdTipLayout.setVisibility(View.GONE);
                            GlideHelper.setImage(BillDetailActivity.this, value.getPic(), abdIv);
                            // The loaded picture counts as chosen, so an edit may keep it.
                            ImageItem loaded = new ImageItem();
                            loaded.path = value.getPic();
                            // The loaded picture keeps an http path, so uploadPic reuses its key
                            // instead of uploading it again.
                            selectList.add(loaded);
                        }
                    }
                }));
    }


    @OnClick({R.id.abd_tip_layout, R.id.abd_upload_tv, R.id.abd_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.abd_tip_layout:
            case R.id.abd_iv:
                // Read-only mode (any type but add and edit) ignores taps on the image so no new
                // picture can be chosen.
                if (!"add".equals(type) && !"edit".equals(type)) {
                    return;
                }
                Intent intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
                startActivityForResult(intent, REQUEST_CODE_SELEC_BILL);
                break;
            case R.id.abd_upload_tv:
                // The button stays disabled during upload so a second tap cannot start a duplicate
                // submission; it is enabled again when validation, the image upload or the
                // request fails.
                abdUploadTv.setEnabled(false);
                if (checkParams()) {
                    uploadPic();
                } else {
                    Toast.makeText(this, "请完善信息", Toast.LENGTH_SHORT).show();
                    abdUploadTv.setEnabled(true);
                }

                break;
        }
    }


    /**
     * Counts successful Qiniu uploads in the current attempt. It is also part of each generated
     * key.
     */
    private int uploadedCount = 0;

    /**
     * Each selected image becomes a keyList entry. For example, one hosted image moves
     * pendingCount from 1 to 0 and submits at once. One local image leaves pendingCount at 1, and
     * its successful callback brings uploadedCount to 1, which matches and submits. An empty
     * selectList submits nothing.
     */
    private void uploadPic() {
        Configuration config = new Configuration.Builder()
                .zone(AutoZone.autoZone)
                .build();
        final UploadManager uploadManager = new UploadManager(config);

        // Reset so a retry after a failed upload starts from a clean state.
        keyList.clear();
        uploadedCount = 0;

        // 判断图片张数,需要上传的图片张数
        pendingCount = selectList.size();
        if (selectList.size() > 0) {
            for (int i = 0; i < selectList.size(); i++) {
                final String imagePath = selectList.get(i).path;
                // Placeholder so set(index, …) can later fill this slot.
                keyList.add("");
                final int index = i;
                if (imagePath.startsWith("http")) {
                    // For a hosted picture, the storage key is the text after the CDN URL prefix.
                    String[] urlParts = imagePath.split("http://cdn.example/");
                    Log.e("http-img", imagePath + "---" + urlParts[0] + "===" + urlParts[1]);
                    keyList.set(index, urlParts[1]);
                    // 判断是否是最后一图片上传成功,成功后提交
                    pendingCount--;
                    if (pendingCount == 0) {
                        submitBill();
                    }
                } else {

                    // The key is the user id from preferences, then uploadedCount, then the
                    // current milliseconds, all concatenated as text. The last argument passes no
                    // upload options.
                    uploadManager.put(imagePath,
                            String.valueOf(Sp.getSp(this, "user").getInt("id"))
                                    + uploadedCount + System.currentTimeMillis(), uptoken,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                    if (info.isOK()) {
                                        keyList.set(index, key);
                                        Log.e("BillDetailActivity.this", "正在上传第" + (uploadedCount + 1) + "张图片");
                                        uploadedCount++;
                                        // 判断是否是最后一图片上传成功,成功后提交
                                        if (uploadedCount == pendingCount) {
                                            submitBill();
                                        }
                                    } else {
                                        Log.e("qiniu", "Upload Fail" + key + ",\r\n " + info + ",\r\n " + res);
                                        Toast.makeText(BillDetailActivity.this, "图片上传失败,请重试", Toast.LENGTH_SHORT).show();
                                        // A failed upload shows a toast and re-enables the button
                                        // so the user can retry the whole upload.
                                        abdUploadTv.setEnabled(true);
                                    }

                                }
                            }, null);
                }
            }
        }
    }

    /**
     * Only the first key is sent as the picture. The "id" parameter and the endpoint both follow
     * whichever of oid and bid is above 0: addBill for oid, updateReceBill for bid.
     */
    private void submitBill() {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("token", Sp.getSp(this, "user").get("token"));
        if (oid > 0)
            mParams.put("id", oid);
        if (bid > 0)
            mParams.put("id", bid);
        mParams.put("name", abdBillEt.getText().toString());
        mParams.put("pic", keyList.get(0));

        UserApi service = new Novate
                .NetworkApiBuilder(this)
                .build()
                .getRetrofit().create(UserApi.class);

        Observable<ResponseEntity<Object>> observable = null;

        if (oid > 0) {
            observable = service.addBill(mParams);
        }
        if (bid > 0) {
            observable =  service.updateReceBill(mParams);
        }
        RtHttp.with(this)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
                    @Override
                    public void onNext(ResponseEntity<Object> value) {
                        Toast.makeText(BillDetailActivity.this, "单据提交成功", Toast.LENGTH_SHORT).show();
                        // Returns RESULT_OK with no data, so the caller only learns that
                        // submission succeeded.
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new ApiSubscriber.SubscriberCustomHandler() {
                    @Override
                    public void customHandler() {
                        abdUploadTv.setEnabled(true);
                    }
                }));
    }

    /**
     * The name is not trimmed here, so a whitespace-only name passes. At least one picture is also
     * required.
     */
    private boolean checkParams() {
        return (!TextUtils.isEmpty(abdBillEt.getText().toString())) && (selectList.size() > 0);
    }

    /**
     * 接收选择图片信息
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports its items with its own result code, not RESULT_OK, so that code is
        // checked before the request code.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

                if (requestCode == REQUEST_CODE_SELEC_BILL) {
                    if (null != images && images.size() > 0) {
                        // Only the first picked image is kept. It replaces any earlier choice,
                        // including a loaded hosted picture, so the new file will be uploaded.
                        selectList.clear();
                        GlideHelper.setImage(this, images.get(0).path, abdIv);
                        selectList.add(images.get(0));
                        if (abdTipLayout.getVisibility() == View.VISIBLE) {
                            abdTipLayout.setVisibility(View.GONE);
                        }
                    }
                }

            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
