/*
 * Lets the user pick one image for the front and one for the back of a licence through the image
 * picker, shows each in its own image view, and hands both back to the caller as a two-item list.
 * The incoming type extra decides the title and the result key, and an optional coverBundle can
 * fill in both sides in advance. Picks come back through onActivityResult, where the request code
 * chooses the side, and upload returns the list only when both sides are set.
 */
package com.mimevo.cartransapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.base.BaseActivity;
import com.mimevo.cartransapplication.util.GlideHelper;
import com.mimevo.cartransapplication.util.GlideImageLoader;
import com.mimevo.cartransapplication.view.CustomToolbarHelper;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.util.ArrayList;

/**
 * Picks front and back images of the driving licence ("type" "xing", result "xingshi") or of the
 * driver's licence ("jia", result "jiashi") and returns them, front first.
 */
public class DriverLicenseActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.adl_front_iv)
    ImageView adlFrontIv;
    @BindView(R.id.adl_front_tip_layout)
    LinearLayout adlFrontTipLayout;
    @BindView(R.id.adl_back_iv)
    ImageView adlBackIv;
    @BindView(R.id.adl_back_tip_layout)
    LinearLayout adlBackTipLayout;

    /**
     * These request codes mark which side a picker result belongs to.
     */
    private static final int REQUEST_CODE_SELEC_FRONT = 1024;//正面
    private static final int REQUEST_CODE_SELEC_BACK = 1025;//反面

    /**
     * Both stay null until picked or filled in from coverBundle; upload needs both.
     */
    private ImageItem front, back;
    private String resultKey;

    @Override
    protected void initContentLL() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_license);
        ButterKnife.bind(this);
        // Only the exact string "xing" selects the driving-licence mode; a missing or different
        // type falls back to "jiashi" and the other title.
        boolean xing = "xing".equals(getIntent().getStringExtra("type"));
        resultKey = xing ? "xingshi" : "jiashi";
        CustomToolbarHelper helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle(xing ? "行驶证" : "驾驶证");

        // The picker is set to single selection with a camera entry and no cropping before any
        // pick is started.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);// 单选
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);

        Bundle bundle = getIntent().getBundleExtra("coverBundle");
        if (bundle != null) {
            ArrayList<ImageItem> coverList = bundle.getParcelableArrayList("imgList");
            // Filling in needs at least two items, taken as front then back; a list with one item
            // fills in neither side.
            if (coverList != null && coverList.size() > 1) {
                setFront(coverList.get(0));
                setBack(coverList.get(1));
            }
        }
    }

    /**
     * Storing the item, loading its path into the view and hiding the tip keep the picture and the
     * state in step; setBack does the same for the back side.
     */
    private void setFront(ImageItem item) {
        front = item;
        GlideHelper.setImage(this, item.path, adlFrontIv);
        adlFrontTipLayout.setVisibility(View.GONE);
    }

    private void setBack(ImageItem item) {
        back = item;
        GlideHelper.setImage(this, item.path, adlBackIv);
        adlBackTipLayout.setVisibility(View.GONE);
    }

    @OnClick({R.id.adl_front_iv, R.id.adl_back_iv, R.id.adl_upload_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.adl_front_iv:
                startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CODE_SELEC_FRONT);
                break;
            case R.id.adl_back_iv:
                startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CODE_SELEC_BACK);
                break;
            case R.id.adl_upload_tv:
                // If either side is missing, the upload is blocked and the screen stays open.
                if (front == null || back == null) {
                    Toast.makeText(this, "请选择上传两张图片", Toast.LENGTH_SHORT).show();
                } else {
                    ArrayList<ImageItem> selectList = new ArrayList<>();
                    selectList.add(front);
                    selectList.add(back);
                    setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(resultKey, selectList));
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports success with its own result code rather than RESULT_OK, so that is
        // the code checked here.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            ArrayList<ImageItem> coverList = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (coverList != null && coverList.size() > 0) {
                // Only the first returned item is used; in single mode that is the one the user
                // picked.
                if (requestCode == REQUEST_CODE_SELEC_FRONT) {
                    setFront(coverList.get(0));
                } else if (requestCode == REQUEST_CODE_SELEC_BACK) {
                    setBack(coverList.get(0));
                }
            }
        }
    }
}
