/*
 * Shows the driver's profile tab. onCreateView binds the views, titles the toolbar and fills the
 * avatar, name and mobile from the "user" preference store. Taps on seven rows go through
 * onViewClicked. The name and phone rows start their screens for a result, and onActivityResult
 * writes the returned text back. Most other rows open an activity directly, but the bank-card row
 * first fetches certification data from the server. The bound views are valid from onCreateView
 * until onDestroyView calls unbind.
 */
package com.mimevo.cartransapplication.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.activity.BankCardActivity;
import com.mimevo.cartransapplication.activity.DriverCertActivity;
import com.mimevo.cartransapplication.activity.EditPhoneSecondActivity;
import com.mimevo.cartransapplication.activity.ModifyNameActivity;
import com.mimevo.cartransapplication.activity.ModifyPwdActivity;
import com.mimevo.cartransapplication.activity.RouteActivity;
import com.mimevo.cartransapplication.activity.SetActivity;
import com.mimevo.cartransapplication.bean.DriverCertBean;
import com.mimevo.cartransapplication.net.ApiSubscriber;
import com.mimevo.cartransapplication.net.Novate;
import com.mimevo.cartransapplication.net.ResponseEntity;
import com.mimevo.cartransapplication.net.RtHttp;
import com.mimevo.cartransapplication.net.SubscriberOnNextListener;
import com.mimevo.cartransapplication.net.UserApi;
import com.mimevo.cartransapplication.util.GlideHelper;
import com.mimevo.cartransapplication.util.Sp;
import com.mimevo.cartransapplication.view.CustomToolbarHelper;

import de.hdodenhof.circleimageview.CircleImageView;
import rx.Observable;

/**
 * 我的
 */
public class MineFragment extends Fragment {

    /**
     * These codes let onActivityResult tell the name edit from the phone edit, so their values
     * only need to differ.
     */
    private static final int REQUEST_NAME = 0x2801;
    private static final int REQUEST_PHONE = 0x2802;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fm_avator_iv)
    CircleImageView fmAvatorIv;
    @BindView(R.id.fm_name_tv)
    TextView fmNameTv;
    @BindView(R.id.fm_phone_tv)
    TextView fmPhoneTv;
    /**
     * Set by onCreateView and released in onDestroyView; between those two calls the bound fields
     * are non-null.
     */
    Unbinder unbinder;

    public MineFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Must run before toolbar is used, because the field stays null until bind sets it.
        unbinder = ButterKnife.bind(this, view);
        CustomToolbarHelper toolbarHelper = new CustomToolbarHelper(getActivity(), toolbar);
        toolbarHelper.showToolBarTitle("我的");

        // Read fresh each time the view is built, so values saved elsewhere show up the next time
        // it is created.
        Sp sp = Sp.getSp(getActivity(), "user");
        // With no stored avatar the load is skipped and the layout's default image stays.
        if (!TextUtils.isEmpty(sp.get("avator"))) {
            GlideHelper.setAvatorImage(getActivity(), sp.get("avator"), fmAvatorIv);
        }
        fmNameTv.setText(sp.get("name"));
        fmPhoneTv.setText(sp.get("mobile"));
        return view;
    }

    /**
     * Every id listed here reaches this method. An id added to the annotation but not to the
     * switch does nothing.
     */
    @OnClick({R.id.fm_name_layout, R.id.fm_phone_layout, R.id.fm_pwd_layout, R.id.fm_route_layout,
            R.id.fm_bankcard_layout, R.id.fm_cert_layout, R.id.fm_set_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fm_name_layout:
                // Started for a result so the name text can be updated from the returned intent
                // without rereading preferences.
                startActivityForResult(new Intent(getActivity(), ModifyNameActivity.class), REQUEST_NAME);
                break;
            case R.id.fm_phone_layout:
                startActivityForResult(new Intent(getActivity(), EditPhoneSecondActivity.class), REQUEST_PHONE);
                break;
            case R.id.fm_pwd_layout:
                startActivity(new Intent(getActivity(), ModifyPwdActivity.class));
                break;
            case R.id.fm_route_layout:
                startActivity(new Intent(getActivity(), RouteActivity.class));
                break;
            case R.id.fm_bankcard_layout:
                // This row needs a server round trip before any screen opens.
                showBankCard();
                break;
            case R.id.fm_cert_layout:
                startActivity(new Intent(getActivity(), DriverCertActivity.class));
                break;
            case R.id.fm_set_layout:
                startActivity(new Intent(getActivity(), SetActivity.class));
                break;
        }
    }

    /**
     * The bank details are those of the driver certification, fetched on each visit.
     */
    private void showBankCard() {
        // Builds the client on every tap and sends the stored token, so each tap makes a fresh
        // request.
        Observable<ResponseEntity<DriverCertBean>> observable = new Novate.NetworkApiBuilder(getActivity()).build().getRetrofit().create(UserApi.class)
                .getDriverCertInfo(Sp.getSp(getActivity(), "user").get("token"));
        // Only the onNext path is supplied here, so nothing in this class reacts to a failed call.
        RtHttp.with(getActivity())
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<DriverCertBean>>() {
                    @Override
                    public void onNext(ResponseEntity<DriverCertBean> entity) {
                        DriverCertBean data = entity.getData();
                        // A missing body or an empty bank number means certification is not done.
                        // A toast asks for it and no screen opens.
                        if (data == null || TextUtils.isEmpty(data.getBank_num())) {
                            Toast.makeText(getActivity(), "请先完成司机认证", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The four values go into a nested Bundle under the "bundle" extra next to
                        // type "show", so they are read from that bundle, not from the intent's
                        // top level.
                        Bundle bundle = new Bundle();
                        bundle.putString("name", data.getBank_real_name());
                        // The "id" key carries getCard_num, while "bankno" carries getBank_num.
                        bundle.putString("id", data.getCard_num());
                        bundle.putString("bankname", data.getBank_name());
                        bundle.putString("bankno", data.getBank_num());
                        startActivity(new Intent(getActivity(), BankCardActivity.class).putExtra("type", "show").putExtra("bundle", bundle));
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit, or a result without an intent, leaves both texts as they were.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_NAME) {
                // If the extra is absent the value is null, and TextView shows null as empty text.
                fmNameTv.setText(data.getStringExtra("name"));
            } else if (requestCode == REQUEST_PHONE) {
                fmPhoneTv.setText(data.getStringExtra("phone"));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and row listeners; they stay null until onCreateView binds
        // again.
        unbinder.unbind();
    }
}
