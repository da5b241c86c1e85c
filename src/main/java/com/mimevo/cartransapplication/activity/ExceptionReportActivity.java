/*
 * Lets a user report an exception on an order by choosing an exception type from a server list,
 * attaching up to nine images and entering a description. onCreate starts two requests, one for
 * the upload token and one for the type list, and sets up the image grid around selectImageList,
 * which picker and preview results in onActivityResult keep updating. On submit, onViewClicked
 * checks the form, uploadPic turns each selected image into a storage key in list, and
 * uploadException posts the order id, exceptionId, keys and text once every needed upload has
 * finished. uptoken and the type lists are filled from request callbacks and are only read later,
 * by uploadPic and the type picker.
 */
package com.mimevo.cartransapplication.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.base.BaseActivity;
import com.mimevo.cartransapplication.bean.QiniuBean;
import com.mimevo.cartransapplication.bean.ZoneBean;
import com.mimevo.cartransapplication.net.ApiSubscriber;
import com.mimevo.cartransapplication.net.Novate;
import com.mimevo.cartransapplication.net.ResponseEntity;
import com.mimevo.cartransapplication.net.RtHttp;
import com.mimevo.cartransapplication.net.SubscriberOnNextListener;
import com.mimevo.cartransapplication.net.UserApi;
import com.mimevo.cartransapplication.util.GlideImageLoader;
import com.mimevo.cartransapplication.util.ImagePickerAdapter;
import com.mimevo.cartransapplication.util.SelectDialog;
import com.mimevo.cartransapplication.util.Sp;
import com.mimevo.cartransapplication.view.CustomToolbarHelper;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;

public class ExceptionReportActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.aer_pic_rv)
    RecyclerView aerPicRv;
    @BindView(R.id.aer_exception_detail_et)
    EditText aerExceptionDetailEt;
    @BindView(R.id.aer_choose_type_layout)
    LinearLayout aerChooseTypeLayout;
    @BindView(R.id.aer_submit_tv)
    TextView aerSubmitTv;
    @BindView(R.id.aer_type_tv)
    TextView aerTypeTv;

    /**
     * Also used as the picker's select limit and the adapter's cap; each later pick is limited to
     * the free slots, e.g. 9 - 4 selected = 5.
     */
    private int maxImgCount = 9;//允许选择图片最大数

    /**
     * Request codes that onActivityResult uses to tell picker results from preview results.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Position the adapter reports for the add tile, as tested in onItemClick; any other position
     * is a real image index.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Last list returned by the picker or preview screen; it is only a carrier into
     * selectImageList.
     */
    ArrayList<ImageItem> images = null;
    private ImagePickerAdapter adapter;


    /**
     * One list object shared by the adapter, the submit check and uploadPic; picker results append
     * to it and preview results replace its contents in place.
     */
    private List<ImageItem> selectImageList;

    /**
     * optionsItems and excepTypeList are parallel: index i in both refers to the same type, and
     * showPicker relies on that to map a chosen name to its id.
     */
    private ArrayList<String> optionsItems;
    private List<ZoneBean> excepTypeList;
    /**
     * Set by getQiniuToken's callback and passed to every upload in uploadPic.
     */
    private String uptoken;
    /**
     * Order id from the intent extra "id", or -1 when the extra is absent.
     */
    private int id;
    /**
     * Stays 0 until a type is picked in showPicker, and submit refuses to go on while it is 0.
     */
    private int exceptionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception_report);
        ButterKnife.bind(this);
        CustomToolbarHelper customToolbarHelper = new CustomToolbarHelper(this, toolbar);
        customToolbarHelper.showToolBarLeftBack();
        customToolbarHelper.showToolBarTitle(getResources().getString(R.string.exception_report));
        // The token and type requests run asynchronously; their callbacks only write uptoken and
        // the option lists.
        getQiniuToken(this);
        id = getIntent().getIntExtra("id", -1);
        initOptions();
        initImagePicker();

        // After any later change to this list, onActivityResult calls setImages so the grid
        // redraws.
        selectImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selectImageList, maxImgCount);
        adapter.setOnItemClickListener(this);

        // Four thumbnails per row.
        aerPicRv.setLayoutManager(new GridLayoutManager(this, 4));
        aerPicRv.setHasFixedSize(true);
        aerPicRv.setAdapter(adapter);


    }

    /**
     * Fetches an upload token using the saved user token and keeps it in uptoken; uptoken keeps
     * its earlier value unless this success callback runs.
     */
    public void getQiniuToken(Context context) {
        UserApi userApi = new Novate.NetworkApiBuilder(context).build().getRetrofit().create(UserApi.class);
        Observable<ResponseEntity<QiniuBean>> observable = userApi.getUploadToken(Sp.getSp(this, "user").get("token"));
        RtHttp.with(context).setObservable(observable).subscriber(new ApiSubscriber<ResponseEntity<QiniuBean>>(new SubscriberOnNextListener<ResponseEntity<QiniuBean>>() {
            @Override
            public void onNext(ResponseEntity<QiniuBean> response) {
                uptoken = response.getData().getUptoken();
            }
        }));
    }

    /**
     * Configures the shared ImagePicker instance; because it is shared, onItemClick overwrites the
     * select limit before each pick.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //是否裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    /**
     * Empty: this screen builds its content in onCreate.
     */
    @Override
    protected void initContentLL() {
    }


    /**
     * Recreates both lists, then fills them from the type response so each ZoneBean goes into
     * excepTypeList and its name into optionsItems at the same index.
     */
    private void initOptions() {
        optionsItems = new ArrayList<>();
        excepTypeList = new ArrayList<>();
        UserApi userApi = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class);
        Observable<ResponseEntity<List<ZoneBean>>> observable = userApi.getExcepTypeList(Sp.getSp(this, "user").get("token"));
        RtHttp.with(this).setObservable(observable).subscriber(new ApiSubscriber<ResponseEntity<List<ZoneBean>>>(new SubscriberOnNextListener<ResponseEntity<List<ZoneBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<ZoneBean>> response) {
                // response.getData() is dereferenced without a null check, so only a non-null
                // empty list is skipped.
                if (response != null && response.getData().size() > 0) {
                    excepTypeList.addAll(response.getData());
                    for (int i = 0; i < response.getData().size(); i++) {
                        optionsItems.add(response.getData().get(i).getName());
                    }
                }
            }
        }));

    }

    /**
     * The type row opens the picker; submit checks the form and the order id before uploadPic
     * starts.
     */
    @OnClick({R.id.aer_choose_type_layout, R.id.aer_submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aer_choose_type_layout:
                // optionsItems stays empty until initOptions' request returns, so taps before then
                // do nothing.
                if (optionsItems.size() == 0) return;
                showPicker();
                break;
            case R.id.aer_submit_tv:
                // Needs a chosen type, at least one image and non-blank detail text; the text is
                // trimmed, so spaces alone count as empty.
                if (exceptionId == 0 || selectImageList.size() == 0 || TextUtils.isEmpty(aerExceptionDetailEt.getText().toString().trim())) {
                    Toast.makeText(this, "请完善异常汇报", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An order id of 0 closes the screen instead of submitting.
                if (id == 0) {
                    Toast.makeText(this, "订单数据异常,请刷新订单数据", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                uploadPic();
                break;
        }
    }

    /**
     * Shared upload state: uploadedCount counts finished uploads, pendingCount the images that need
     * an upload, list holds one key per selected image by position.
     */
    private int uploadedCount;
    private int pendingCount;
    private ArrayList<String> list = new ArrayList<>();

    private void uploadPic() {
        // Disabled so a second tap cannot start a parallel upload; it is re-enabled on report
        // success or when an image upload or the report request fails.
        aerSubmitTv.setEnabled(false);
        aerSubmitTv.setText("异常提交中,请稍等...");
        // Each submit builds a new UploadManager with automatic zone selection.
        Configuration config = new Configuration.Builder().zone(AutoZone.autoZone).build();
        UploadManager uploadManager = new UploadManager(config);
        // Reset on every attempt, so a retry after a failed upload starts over from the first
        // image.
        list.clear();
        uploadedCount = 0;
        pendingCount = selectImageList.size();
        if (selectImageList.size() > 0) {
            for (int k = 0; k < selectImageList.size(); k++) {
                final String imgPath = selectImageList.get(k).path;
                // A placeholder is added first so that list positions match selectImageList
                // indexes even when uploads finish out of order.
                list.add("");
                // Paths that start with http already point at the storage domain; splitting on the
                // domain prefix leaves the key in split[1], e.g. prefix + "a.jpg" gives ["",
                // "a.jpg"].
                if (imgPath.startsWith("http")) {
                    // already uploaded: keep only the key after the bucket domain
                    String[] split = imgPath.split("http://cdn.example/");
                    Log.e("http-img", imgPath + "---" + split[0] + "===" + split[1]);
                    list.set(k, split[1]);
                    // Remote images need no upload; if all are remote, pendingCount reaches 0 here
                    // and the report goes out without any put call.
                    pendingCount--;
                    if (pendingCount == 0) {
                        uploadException();
                    }
                    continue;
                }
                // Final copy of k so the callback writes its key to this image's slot.
                final int index = k;
                // Key is user token + the image's index k + current millis, so keys made in the
                // same millisecond still differ.
                uploadManager.put(imgPath, Sp.getSp(this, "user").get("token") + k + System.currentTimeMillis(), uptoken,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                // On success the key returned by storage replaces the placeholder
                                // at this image's index.
                                if (info.isOK()) {
                                    Log.e("img", res.toString());
                                    list.set(index, key);
                                    // The toast shows uploadedCount + 1 before the increment, so
                                    // the first completion reads 1.
                                    Toast.makeText(ExceptionReportActivity.this, "正在上传第" + (uploadedCount + 1) + "张图片", Toast.LENGTH_SHORT).show();
                                    uploadedCount++;
                                    // Compares against the count of local images only, e.g. 3
                                    // local and 2 remote: pendingCount is 3, report sent after the
                                    // third completion.
                                    if (uploadedCount == pendingCount) uploadException();
                                } else {
                                    Log.e("qiniu", "Upload Fail" + key + ",\r\n "
                                            + info + ",\r\n "
                                            + res);
                                    // On failure the counter stops short and the report is not
                                    // sent; the button is enabled again for the retry.
                                    Toast.makeText(ExceptionReportActivity.this, "图片上传失败,请重试", Toast.LENGTH_SHORT).show();
                                    aerSubmitTv.setEnabled(true);
                                    aerSubmitTv.setText("提交汇报");

                                }
                            }
                        }, null);

            }
        }


    }

    /**
     * Posts the order id, exceptionId, the keys in selection order and the trimmed detail text;
     * success shows a toast and closes the screen, and the custom handler restores the button for
     * another try.
     */
    private void uploadException() {
        UserApi userApi = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class);
        Observable<ResponseEntity<Object>> observable = userApi.reportException(Sp.getSp(this, "user").get("token"), id, exceptionId, list, aerExceptionDetailEt.getText().toString().trim());
        RtHttp.with(this).setObservable(observable).subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener<ResponseEntity<Object>>() {

            @Override
            public void onNext(ResponseEntity<Object> response) {
                Toast.makeText(ExceptionReportActivity.this, "异常提交成功", Toast.LENGTH_SHORT).show();
                aerSubmitTv.setEnabled(true);
                aerSubmitTv.setText("提交汇报");
                finish();
            }
        }, new ApiSubscriber.SubscriberCustomHandler() {
            @Override
            public void customHandler() {
                aerSubmitTv.setEnabled(true);
                aerSubmitTv.setText("提交汇报");
            }
        }));
    }

    /**
     * Single-column picker over optionsItems; the chosen index also indexes excepTypeList, e.g.
     * picking the second name sets exceptionId to the second ZoneBean's id.
     */
    private void showPicker(){
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                aerTypeTv.setText(optionsItems.get(options1));
                // Switches the label colour from its initial look once a real type is shown.
                aerTypeTv.setTextColor(getResources().getColor(R.color.black_3333));
                exceptionId = excepTypeList.get(options1).getId();
            }
        }).setCancelText("取消").setCancelColor(getResources().getColor(R.color.blue_2c9bfa))
                .setSubmitText("确定").setSubmitColor(getResources().getColor(R.color.blue_2c9bfa))
                .setSubCalSize(18).build();
        pvOptions.setPicker(optionsItems);
        pvOptions.show();
    }

    /**
     * 选择弹框
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        // Shown only while the activity is not finishing; the dialog is returned either way.
        if (!isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * The add tile offers camera or album; tapping any image opens the preview screen on the
     * current images at that position.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position == IMAGE_ITEM_ADD) {
            List<String> names = new ArrayList<>();
            names.add("拍照");
            names.add("相册");
            showDialog(new SelectDialog.SelectDialogListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0: // 直接调起相机
                            // Limits this pick to the free slots, e.g. 9 - 6 selected = 3.
                            ImagePicker.getInstance().setSelectLimit(maxImgCount - selectImageList.size());
                            //打开选择,本次允许选择的数量
                            Intent intent = new Intent(ExceptionReportActivity.this, ImageGridActivity.class);
                            intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                            startActivityForResult(intent, REQUEST_CODE_SELECT);
                            break;
                        case 1:
                            ImagePicker.getInstance().setSelectLimit(maxImgCount - selectImageList.size());
                            startActivityForResult(new Intent(ExceptionReportActivity.this, ImageGridActivity.class), REQUEST_CODE_SELECT);
                            break;
                        default:
                            break;
                    }
                }
            }, names);
        } else {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
            // The preview opens at the tapped image, and its result comes back under
            // REQUEST_CODE_PREVIEW.
            intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results add to the selection, while preview results are taken as the whole new
        // selection.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selectImageList.addAll(images);
                    adapter.setImages(selectImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    // Clear and addAll keep the same list object that the adapter and uploadPic
                    // use.
                    selectImageList.clear();
                    selectImageList.addAll(images);
                    adapter.setImages(selectImageList);
                }
            }
        }
    }
}
