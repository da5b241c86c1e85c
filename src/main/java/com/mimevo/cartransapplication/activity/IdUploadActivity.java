/*
 * Lets the user pick a front and a back ID card image and hands both back to the screen that
 * launched it. onCreate configures the shared ImagePicker. When the intent carries a
 * "coverBundle", onCreate also preloads an earlier pair into the two image views. Tapping either
 * image opens the picker with its own request code, and onActivityResult stores the one returned
 * image in selectMap under "positive" or "oppositive" and shows it. The upload view succeeds only
 * once both keys are filled, and it returns selectList rebuilt in front-then-back order.
 */
package com.mimevo.cartransapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import java.util.HashMap;
import java.util.Map;

public class IdUploadActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.aiu_id_iv)
    ImageView aiuIdIv;
    @BindView(R.id.aiu_id_tip_layout)
    LinearLayout aiuIdTipLayout;
    @BindView(R.id.aiu_second_iv)
    ImageView aiuSecondIv;
    @BindView(R.id.aiu_second_tip_layout)
    LinearLayout aiuSecondTipLayout;
    @BindView(R.id.aid_id_upload_tv)
    TextView aidIdUploadTv;

    /**
     * These request codes tell onActivityResult which side a picked image belongs to, so the two
     * values must differ.
     */
    private static final int REQUEST_CODE_SELEC_POSITIVE = 1024;//正面
    private static final int REQUEST_CODE_SELEC_NEGATIVE = 1025;//反面

    /**
     * Holds the list passed in by the launching screen and is reused as the result list; the
     * result's order comes from selectMap, not from this list.
     */
    private ArrayList<ImageItem> selectList = new ArrayList<>();//所有的
    /**
     * Keyed "positive" for the front and "oppositive" for the back. Picking a side again replaces
     * its earlier image, so the map never holds more than 2 entries.
     */
    private Map<String, ImageItem> selectMap = new HashMap<>();

    @Override
    protected void initContentLL() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_upload);
        // Binding must follow setContentView so the views exist, and it must come before the
        // toolbar helper, which uses toolbar.
        ButterKnife.bind(this);
        CustomToolbarHelper helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("身份证");

        // The picker is configured before any click can open it.
        initImagePicker();

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("coverBundle");
        if (bundle != null) {
            ArrayList<ImageItem> coverList = bundle.getParcelableArrayList("data");
            // Works on a shallow copy of the passed list, so the copy holds the same ImageItem
            // objects.
            selectList = (ArrayList<ImageItem>) coverList.clone();
            // Only a pair is preloaded. A one-image list shows nothing and fills neither key, so
            // the user must pick both sides again; entries after the second are ignored.
            if (selectList.size() > 1) {
                selectMap.put("positive", selectList.get(0));
                GlideHelper.setImage(this, selectList.get(0).path, aiuIdIv);
                // Hiding the tip layout shows the user that this side already has an image.
                aiuIdTipLayout.setVisibility(View.GONE);
                selectMap.put("oppositive", selectList.get(1));
                GlideHelper.setImage(this, selectList.get(1).path, aiuSecondIv);
                aiuSecondTipLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 上传图片的前期准备
     */
    private void initImagePicker() {
        // ImagePicker is a shared singleton, so these settings stay in effect for any later user
        // of it until something changes them.
        ImagePicker imagePicker = ImagePicker.getInstance();
        // Single-pick mode means each picker run returns one image, which is why onActivityResult
        // reads only item 0.
        imagePicker.setMultiMode(false);// 单选
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //不裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(600);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(600);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    @OnClick({R.id.aiu_id_iv, R.id.aiu_second_iv, R.id.aid_id_upload_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aiu_id_iv://身份证正面图
                startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CODE_SELEC_POSITIVE);
                break;
            case R.id.aiu_second_iv://身份证反面图
                startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CODE_SELEC_NEGATIVE);
                break;
            case R.id.aid_id_upload_tv:
                //将正反面数据传到上个activity
                if (selectMap.size() < 2) {
                    Toast.makeText(this, "请选择上传两张图片", Toast.LENGTH_SHORT).show();
                } else {
                    // The list is rebuilt from the map so index 0 is always the front and index 1
                    // the back, whichever side was picked first.
                    selectList.clear();
                    selectList.add(selectMap.get("positive"));
                    selectList.add(selectMap.get("oppositive"));
                    Intent data = new Intent();
                    // Uses the same "data" key this screen reads from the incoming bundle.
                    data.putParcelableArrayListExtra("data", selectList);
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker reports its picks with its own result code instead of RESULT_OK, so any other
        // code, such as a cancel, changes nothing.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null) {
                ArrayList<ImageItem> coverList = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                switch (requestCode) {
                    case REQUEST_CODE_SELEC_POSITIVE://正面
                        // A null or empty list leaves this side's image and map entry unchanged.
                        if (coverList != null && coverList.size() > 0) {
                            GlideHelper.setImage(this, coverList.get(0).path, aiuIdIv);
                            selectMap.put("positive", coverList.get(0));
                            if (aiuIdTipLayout.getVisibility() == View.VISIBLE) {
                                aiuIdTipLayout.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case REQUEST_CODE_SELEC_NEGATIVE:
                        if (coverList != null && coverList.size() > 0) {
                            GlideHelper.setImage(this, coverList.get(0).path, aiuSecondIv);
                            selectMap.put("oppositive", coverList.get(0));
                            if (aiuSecondTipLayout.getVisibility() == View.VISIBLE) {
                                aiuSecondTipLayout.setVisibility(View.GONE);
                            }
                        }
                        break;
                    // Results for any other request code are ignored.
                    default:
                        break;
                }

            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
