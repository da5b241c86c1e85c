/*
 * Collects a driver's certification data and four groups of document photos, then sends them to
 * the server. The data covers name, plate, company, phone, invite code, car length and type, and
 * bank card. Child screens are opened with startActivityForResult, and their answers arrive in
 * onActivityResult, which fills the image lists, the bank fields and the car fields. On submit,
 * checkParams validates everything, the lists are joined into selectList in a fixed order, and
 * uploadPic sends each local image to Qiniu with the upload token that getQiniuToken fetched
 * earlier. Once every image has a key in keyList, submitCertificationInfo posts the form, which
 * either closes the screen or re-enables the button for another try.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.mimevo.cartransapplication.view.CustomToolbarHelper;
import com.lzy.imagepicker.bean.ImageItem;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import rx.Observable;

public class DriverCertActivity extends BaseActivity {
    /**
     * These request codes are distinct, one per child screen, so onActivityResult can tell which
     * screen answered; REQUEST_BANK_CARD is static but works the same way.
     */
    private final int REQUEST_CAR_TYPE_CODE = 0x27E5;
    private final int REQUEST_XINGSHI_CODE = 0x27E6;
    private final int REQUEST_JIASHI_CODE = 0x27E7;
    private final int REQUEST_CAR_INSURANCE_CODE = 0x27E8;
    private final int REQUEST_ID_CARD_CODE = 0x27E9;
    private static final int REQUEST_BANK_CARD = 0x27EA;//银行卡

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private CustomToolbarHelper customToolbarHelper;

    //行驶证绑定
    @BindView(R.id.adc_xingshi_tip_tv) TextView adcXingshiTipTv;
    //驾驶证绑定
    @BindView(R.id.adc_jiashi_tip_tv) TextView adcJiashiTipTv;
    //车辆保险绑定
    @BindView(R.id.adc_insurance_tip_tv) TextView adcInsuranceTipTv;
    //身份证绑定
    @BindView(R.id.adc_id_tip_tv) TextView adcIdTipTv;

    @BindView(R.id.adc_carsize_tip_tv) TextView adcCarsizeTipTv;
    @BindView(R.id.adc_bankcard_tip_tv) TextView adcBankcardTipTv;
    @BindView(R.id.adc_drivername_tv) EditText adcDrivernameTv;
    @BindView(R.id.adc_carno_tv) EditText adcCarnoTv;
    @BindView(R.id.adc_company_et) EditText adcCompanyEt;
    @BindView(R.id.adc_phone_et) EditText adcPhoneEt;
    @BindView(R.id.adc_submit_tv) TextView adcSubmitTv;
    @BindView(R.id.adc_invitecode_et) EditText adcInvitecodeEt;


    /**
     * These are the picked images per document. checkParams requires exactly 2, 2, 1 and 2 items,
     * and each list is replaced whole by a clone of what its child screen returns.
     */
    private ArrayList<ImageItem> xingshiList = new ArrayList<>();
    private ArrayList<ImageItem> jiahiList = new ArrayList<>();
    private ArrayList<ImageItem> insuranceList = new ArrayList<>();
    private ArrayList<ImageItem> idcardList = new ArrayList<>();
    /**
     * These fields are filled only from child-screen results in onActivityResult, and checkParams
     * blocks submission while any of them is empty.
     */
    private String car_length,car_type,cardHolderName,idNo,bankname,bankno;
    /**
     * Set asynchronously by getQiniuToken and empty until the server answers; in that case
     * checkParams requests it again.
     */
    private String uptoken;

    /**
     * Holds one upload key per entry of selectList, at the same index, so submitCertificationInfo
     * can read each document by position.
     */
    private ArrayList<String> keyList = new ArrayList<>();
    /**
     * Counts the images still to upload in the current round; it starts at selectList's size and
     * drops by one for each image already stored remotely.
     */
    private int pendingCount = 0;
    /**
     * Counts successful uploads so far.
     */
    private int uploadedCount = 0;
    /**
     * Becomes true once the bank-card screen has returned a bundle, so later visits to that screen
     * open prefilled.
     */
    private boolean bankCardInfo;//判断是否已完善信息

    @Override
    protected void initContentLL() {

    }
    /**
     * Requests an upload token with the session token saved under "user" and stores the result in
     * uptoken when onNext fires. The method returns before that happens, so callers can't rely on
     * uptoken being set right after the call.
     */
    public void getQiniuToken(Context context) {
        Novate novate = new Novate.NetworkApiBuilder(context).build();
        Observable<ResponseEntity<QiniuBean>> observable = novate.getRetrofit().create(UserApi.class).getUploadToken(Sp.getSp(this, "user").get("token"));
        RtHttp.with(context)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<ResponseEntity<QiniuBean>>(new SubscriberOnNextListener<ResponseEntity<QiniuBean>>() {

                    @Override
                    public void onNext(ResponseEntity<QiniuBean> data) {
                        uptoken = data.getData().getUptoken();

                    }
                }));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because bind finds the annotated views
        // in that layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_cert);
        ButterKnife.bind(this);
        customToolbarHelper = new CustomToolbarHelper(this, toolbar);
        customToolbarHelper.showToolBarTitle("司机认证");
        customToolbarHelper.showToolBarLeftBack();
        // The upload token is fetched now so that it is usually ready before the driver presses
        // submit.
        getQiniuToken(this);
    }

    @OnClick({R.id.adc_xingshilicence_layout, R.id.adc_jiashilicence_layout, R.id.adc_insurance_layout,
             R.id.adc_id_layout, R.id.adc_carsize_layout, R.id.adc_bankcard_layout, R.id.adc_submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.adc_xingshilicence_layout:
                Intent xingshiIntent = new Intent();
                xingshiIntent.setClass(this, DriverLicenseActivity.class);
                // An earlier selection is passed back under "coverBundle" so the picker screen
                // opens showing it; on the first visit no bundle is added.
                if (xingshiList.size() > 0){
                    Bundle bundle=new Bundle();
                    bundle.putParcelableArrayList("imgList",xingshiList);
                    xingshiIntent.putExtra("coverBundle",bundle);
                }
                // Both license requests open DriverLicenseActivity; the "type" extra, "xing" here
                // and "jia" below, is the only thing that tells the two requests apart.
                xingshiIntent.putExtra("type","xing");
                startActivityForResult(xingshiIntent, REQUEST_XINGSHI_CODE);
                break;
            case R.id.adc_jiashilicence_layout:
                Intent jiashiIntent = new Intent();
                jiashiIntent.setClass(this, DriverLicenseActivity.class);
                if (jiahiList.size() > 0){
                    Bundle bundle=new Bundle();
                    bundle.putParcelableArrayList("imgList",jiahiList);
                    jiashiIntent.putExtra("coverBundle",bundle);
                }
                jiashiIntent.putExtra("type","jia");
                startActivityForResult(jiashiIntent, REQUEST_JIASHI_CODE);
                break;
            case R.id.adc_insurance_layout:
                Intent insuranceIntent = new Intent();
                insuranceIntent.setClass(this, InsuranceUploadActivity.class);
                if (insuranceList.size() > 0){
                    Bundle bundle=new Bundle();
                    bundle.putParcelableArrayList("data",insuranceList);
                    insuranceIntent.putExtra("coverBundle",bundle);
                }
                startActivityForResult(insuranceIntent, REQUEST_CAR_INSURANCE_CODE);
                break;
            case R.id.adc_id_layout:
                Intent idCardIntent = new Intent();
                idCardIntent.setClass(this, IdUploadActivity.class);
                if (idcardList.size() > 0){
                    Bundle bundle=new Bundle();
                    bundle.putParcelableArrayList("data",idcardList);
                    idCardIntent.putExtra("coverBundle",bundle);
                }
                startActivityForResult(idCardIntent, REQUEST_ID_CARD_CODE);
                break;

            case R.id.adc_carsize_layout:
                Intent carTypeIntent = new Intent();
                carTypeIntent.setClass(DriverCertActivity.this, CarTypeActivity.class);
                startActivityForResult(carTypeIntent, REQUEST_CAR_TYPE_CODE);
                break;
            case R.id.adc_bankcard_layout:
                Intent bankCardIntent = new Intent();
                bankCardIntent.setClass(DriverCertActivity.this, BankCardActivity.class);
                // Once bank values have been stored, the bank-card screen is opened prefilled with
                // them.
                if (bankCardInfo){
                    Bundle bundle=new Bundle();
                    bundle.putString("name",cardHolderName);
                    bundle.putString("id",idNo);
                    bundle.putString("bankname",bankname);
                    bundle.putString("bankno",bankno);
                    bankCardIntent.putExtra("bundle",bundle);
                }
                bankCardIntent.putExtra("type","request");
                startActivityForResult(bankCardIntent, REQUEST_BANK_CARD);
                break;
            case R.id.adc_submit_tv:
                if (!checkParams()){
                    return;
                }
                //提交
                adcSubmitTv.setEnabled(false);
                adcSubmitTv.setText("资料正在提交,请稍等...");

                // This order fixes the keyList positions: 0–1 come from xingshiList, 2–3 from
                // jiahiList, 4 from insurance and 5–6 from the ID card. submitCertificationInfo
                // reads the keys by these indexes, and after checkParams passes selectList holds
                // exactly 7 items.
                selectList.addAll(xingshiList);
                selectList.addAll(jiahiList);
                selectList.addAll(insuranceList);
                selectList.addAll(idcardList);
                uploadPic();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows one toast. The image
     * counts must match what submitCertificationInfo reads: 2+2+1+2 = 7 keys.
     */
    private boolean checkParams() {
        // If there is no token yet, a new request is started and the driver has to tap submit
        // again.
        if (TextUtils.isEmpty(uptoken)){
            Toast.makeText(this,"图片准备上传中...请重试",Toast.LENGTH_SHORT).show();
            getQiniuToken(this);
            return false;
        }
        if (TextUtils.isEmpty(adcDrivernameTv.getText().toString().trim())){
            Toast.makeText(this,"请填写司机姓名",Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(adcCarnoTv.getText().toString().trim())){
            Toast.makeText(this,"请填写车牌号",Toast.LENGTH_SHORT).show();
            return false;
        }
        if (xingshiList.size() != 2){
            Toast.makeText(this,"请完善行驶证图片",Toast.LENGTH_SHORT).show();
            return false;
        }
        if (jiahiList.size() != 2){
            Toast.makeText(this,"请完善驾驶证图片",Toast.LENGTH_SHORT).show();
            return false;
        }
        if (insuranceList.size() != 1){
            Toast.makeText(this,"请完善车辆保险图片",Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(adcCompanyEt.getText().toString())) {
            Toast.makeText(this,"请填写公司名称",Toast.LENGTH_SHORT).show();
            return false;
        }

        if (idcardList.size() != 2){
            Toast.makeText(this,"请完善身份证图片",Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(car_length) || TextUtils.isEmpty(car_type)) {
            Toast.makeText(this,"请选择车厂/车型",Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(cardHolderName) || TextUtils.isEmpty(idNo) ||TextUtils.isEmpty(bankname) || TextUtils.isEmpty(bankno)){
            Toast.makeText(this,"请完善银行信息",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    /**
     * Holds the combined image list for one submission. It is cleared after a failed upload or
     * submission so that the next tap doesn't append the same images a second time.
     */
    private ArrayList<ImageItem> selectList = new ArrayList<>();
    /**
     * 上传图片至七牛
     */
    private void uploadPic() {
        // AutoZone lets the Qiniu client choose the storage region by itself.
        Configuration config = new Configuration.Builder().zone(AutoZone.autoZone).build();

        final UploadManager uploadManager = new UploadManager(config);
        // Resets the round so that keys and counts from a previous try don't carry over.
        keyList.clear();
        uploadedCount = 0;
        pendingCount = selectList.size();
        if (selectList.size() > 0) {
            for (int index = 0; index < selectList.size(); index++) {
                String path = selectList.get(index).path;
                //初始化keyList
                keyList.add("");
                // A path that is already a URL points to an image uploaded before. The part after
                // the bucket prefix is reused as the key, and no upload is made.
                if (path.startsWith("http")) {
                    //已上传过的图片，直接截取key
                    String[] split = path.split("http://img-bucket.example/");
                    Log.e("http-img", path+"---"+split[0]+"==="+split[1]);
                    keyList.set(index, split[1]);
                    pendingCount--;
                    // This branch is reached when every image turned out to be remote, for example
                    // all 7 on a resubmit, so the form is sent without waiting for any callback.
                    if (pendingCount == 0) {
                        //此时可提交其他数据
                        submitCertificationInfo();
                    }
                }else {
                    // The loop index is copied into a final local so that the callback writes its
                    // key into the right slot.
                    final int finalI = index;
                    // The key is user id, then the image's index, then the time in
                    // milliseconds, e.g. user 12, index 0, time 1700000000000 gives
                    // "1201700000000000".
                    uploadManager.put(path, String.valueOf(Sp.getSp(this, "user").getInt("id")) + index + System.currentTimeMillis(), uptoken,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                    // A successful upload stores the key the server returned and
                                    // counts it. For example, with 7 images of which 2 were
                                    // remote, pendingCount ends at 5, and the fifth success sends
                                    // the form.
                                    if (info.isOK()) {
                                        keyList.set(finalI,key);
                                        // uploadedCount is raised only after the message, so the
                                        // +1 makes the first success report image 1.
                                        Toast.makeText(DriverCertActivity.this, "正在上传第" + (uploadedCount + 1) + "张图片", Toast.LENGTH_SHORT).show();
                                        uploadedCount++;
                                        if (uploadedCount == pendingCount) {
                                            submitCertificationInfo();
                                        }
                                    }else {
                                        // On a failed upload the button becomes a retry. The next
                                        // tap rebuilds selectList and calls uploadPic from the
                                        // start.
                                        Log.e("qiniu", "Upload Fail"+key+",\r\n "+info +",\r\n "+res);
                                        Toast.makeText(DriverCertActivity.this, "图片上传失败,请重试", Toast.LENGTH_SHORT).show();
                                        // keyList keeps its slots for the uploads still running;
                                        // the retry's uploadPic clears it.
                                        selectList.clear();
                                        adcSubmitTv.setEnabled(true);
                                        adcSubmitTv.setText("重试");
                                    }
                                }
                            }
                            , null);

                }

            }
        }
    }
    /**
     * 提交数据
     */
    private void submitCertificationInfo() {
        // Builds the form from the text fields, the bank values, the car choices and the seven
        // keys at their fixed keyList positions, then posts it with certDriver.
        HashMap map = new HashMap<>();

        map.put("token", Sp.getSp(this, "user").get("token"));
        map.put("real_name", adcDrivernameTv.getText().toString());
        map.put("bank_num", bankno);
        map.put("bank_real_name", cardHolderName);
        map.put("bank_name", bankname);
        map.put("card_num", idNo);

        // An empty invite code is sent as an empty string, and the company phone below is handled
        // the same way.
        map.put("invite_code",TextUtils.isEmpty(adcInvitecodeEt.getText().toString())?"":adcInvitecodeEt.getText().toString());

        map.put("plate_number", adcCarnoTv.getText().toString());
        map.put("driving_license_front", keyList.get(0));
        map.put("driving_license_reverse", keyList.get(1));
        map.put("driver_license_front", keyList.get(2));
        map.put("driver_license_reverse", keyList.get(3));
        map.put("car_insurance", keyList.get(4));
        map.put("person_pic", keyList.get(5));
        map.put("card_pic", keyList.get(6));
        map.put("company_name", adcCompanyEt.getText().toString());
        map.put("company_phone", TextUtils.isEmpty(adcPhoneEt.getText().toString())?"":adcPhoneEt.getText().toString());
        map.put("car_length", car_length);
        map.put("car_type", car_type);

        Novate novate = new Novate.NetworkApiBuilder(this).build();
        Observable<ResponseEntity<Object>> observable = novate.getRetrofit().create(UserApi.class).certDriver(map);
        RtHttp.with(this)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener<ResponseEntity<Object>>() {

                    @Override
                    public void onNext(ResponseEntity<Object> data) {
                        // Code 1 means the form was accepted, and the screen closes. Code 0 is
                        // handled as a wrong invite code: the button is re-enabled and selectList
                        // is cleared so the driver can edit the form and resubmit.
                        if (data.getCode() == 1) {
                            //成功
                            Toast.makeText(DriverCertActivity.this, "提交成功，请耐心等待", Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (data.getCode() == 0) {
                            showInviteCodeErrorDialog();
                            adcSubmitTv.setEnabled(true);
                            adcSubmitTv.setText("重新提交");
                            selectList.clear();
                        }
                    }
                }, new ApiSubscriber.SubscriberCustomHandler() {
                    @Override
                    public void customHandler() {
                        // A failed request may be sent again, as after a wrong invite code.
                        adcSubmitTv.setEnabled(true);
                        adcSubmitTv.setText("重新提交");
                        selectList.clear();
                    }
                }));
    }
    /**
     * The "重新填写" button only closes the dialog so the invite code can be edited, while "取消认证"
     * closes it and also leaves this screen.
     */
    private void showInviteCodeErrorDialog(){
        final CustomDialog customDialog = new CustomDialog(this);
            customDialog.setTitle("邀请码填写错误!");
            customDialog.setCancleBt("取消认证");
            customDialog.setSureBt("重新填写");
            customDialog.setOnSureClickedListener(new CustomDialog.OnSureClickedListener() {
                @Override
                public void onSureClicked() {
                    customDialog.dismiss();
                }
            });
            customDialog.setOnCancleClickedListener(new CustomDialog.OnCancleClickedListener() {
                @Override
                public void onCancleClicked() {
                    customDialog.dismiss();
                    finish();
                }
            });
            customDialog.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK answers are used, so backing out of a child screen keeps the earlier
        // values; each case expects data to carry the extra named in it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAR_TYPE_CODE:
                    car_length = data.getStringExtra("length");
                    car_type = data.getStringExtra("type");
                    // Shows the length in metres, then the type; for example, length "9.6" with
                    // type "X" shows "9.6米/X".
                    adcCarsizeTipTv.setText(car_length+"米/"+car_type);
                    break;
                case REQUEST_BANK_CARD://银行卡
                    Bundle bundleExtra = data.getBundleExtra("bundle");
                    // Without a bundle, the previous bank values and bankCardInfo stay as they
                    // were.
                    if (bundleExtra != null){
                        bankCardInfo = true;
                        adcBankcardTipTv.setText("已完善银行卡");

                        cardHolderName = bundleExtra.getString("name");
                        idNo = bundleExtra.getString("id");
                        bankname = bundleExtra.getString("bankname");
                        bankno = bundleExtra.getString("bankno");
                    }
                    break;
                case REQUEST_XINGSHI_CODE://行驶证
                    //添加2张图片
                    xingshiList = (ArrayList) data.getParcelableArrayListExtra("xingshi").clone();
                    adcXingshiTipTv.setText("已选择");
                    break;

                case REQUEST_JIASHI_CODE://驾驶证
                    //添加2张图片
                    jiahiList = (ArrayList) data.getParcelableArrayListExtra("jiashi").clone();
                    adcJiashiTipTv.setText("已选择");
                    break;
                case REQUEST_CAR_INSURANCE_CODE://车辆保险
                    //添加1张图片
                    insuranceList = (ArrayList) data.getParcelableArrayListExtra("data").clone();
                    adcInsuranceTipTv.setText("已选择");
                    break;

                case REQUEST_ID_CARD_CODE://身份证
                    //添加2张图片
                    idcardList = (ArrayList) data.getParcelableArrayListExtra("data").clone();
                    adcIdTipTv.setText("已选择");
                    break;
            }

        }
    }

}
