/*
 * Lets the user choose one vehicle insurance image and returns it to the screen that launched it.
 * getUploadData preloads an image passed in under "coverBundle" so that an earlier choice is
 * shown. Tapping the image or the tip icon opens the shared picker in single mode, and
 * onActivityResult replaces selectList with the one returned image. The upload view will not
 * finish the screen until selectList holds an image, and it then returns the list under "data".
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

import java.util.ArrayList;

/**
 * 车辆保险上传
 */
public class InsuranceUploadActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.aiu_iv)
    ImageView aiuIv;
    @BindView(R.id.aiu_tip_layout)
    LinearLayout aiuTipLayout;

    /**
     * Tags this screen's picker launches; onActivityResult ignores results that carry any other
     * request code.
     */
    private final int REQUEST_CODE_SELEC_INSURANCE = 10213;

    /**
     * Holds one image after a pick, because each pick clears the list first. A preloaded list may
     * hold more, and it is returned whole if no new pick is made.
     */
    private ArrayList<ImageItem> selectList = new ArrayList<>();

    @Override
    protected void initContentLL() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_upload);
        ButterKnife.bind(this);
        CustomToolbarHelper helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("车辆保险");

        // This call must come after ButterKnife.bind, because it writes to aiuIv and aiuTipLayout.
        getUploadData();
    }

    /**
     * 获取原来上传数据
     */
    private void getUploadData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("coverBundle");
        if (bundle != null) {
            ArrayList<ImageItem> bandleList = bundle.getParcelableArrayList("data");
            // Works on a shallow copy, and only item 0 is shown, even when the list holds more.
            selectList = (ArrayList<ImageItem>) bandleList.clone();
            if (selectList.size() > 0) {
                GlideHelper.setImage(this, selectList.get(0).path, aiuIv);
                aiuTipLayout.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.aiu_iv, R.id.aiu_tip_iv, R.id.aiu_upload_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aiu_iv:
            // The image and the tip icon share this case, so both open the picker.
            case R.id.aiu_tip_iv:
                Intent intent = new Intent(this, ImageGridActivity.class);
                // The picker is a singleton shared with other screens, so single mode and the
                // loader are set again before each launch instead of relying on earlier settings.
                ImagePicker.getInstance().setMultiMode(false);
                ImagePicker.getInstance().setImageLoader(new GlideImageLoader());   //设置图片加载器
                startActivityForResult(intent, REQUEST_CODE_SELEC_INSURANCE);
                break;
            case R.id.aiu_upload_tv:
                // An empty list means nothing was preloaded and nothing has been picked yet.
                if (selectList.size() == 0) {
                    Toast.makeText(this, "请选择要上传的图片", Toast.LENGTH_SHORT).show();
                } else {
                    //返回到上个界面
                    Intent result = new Intent();
                    result.putParcelableArrayListExtra("data", selectList);
                    setResult(RESULT_OK, result);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's own result code is handled, so a cancel leaves the current image in
        // place.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    if (requestCode == REQUEST_CODE_SELEC_INSURANCE) {
                        // The list is cleared first so a new pick replaces the earlier image
                        // instead of adding to it.
                        selectList.clear();
                        GlideHelper.setImage(this, images.get(0).path, aiuIv);
                        selectList.add(images.get(0));
                        // The tip layout is hidden once an image is shown.
                        if (aiuTipLayout.getVisibility() == View.VISIBLE) {
                            aiuTipLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }
}
