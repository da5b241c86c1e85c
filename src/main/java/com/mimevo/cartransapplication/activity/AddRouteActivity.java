/*
 * Builds one route request from a start zone and a list of end zones chosen through
 * AddressSelectActivity, then submits it with the stored user token. Both picks come back through
 * onActivityResult, where the request code decides whether the zone replaces the start or is
 * appended to the ends. The displayed names in mList and the ids in endIds are parallel lists kept
 * in step by index, so every add and every remove must touch both. Confirm refuses to submit until
 * a start and at least one end exist, and a success code closes the screen.
 */
package com.mimevo.cartransapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.adapter.AddRouteAdapter;
import com.mimevo.cartransapplication.base.BaseActivity;
import com.mimevo.cartransapplication.bean.AddRouteBean;
import com.mimevo.cartransapplication.net.ApiSubscriber;
import com.mimevo.cartransapplication.net.Novate;
import com.mimevo.cartransapplication.net.ResponseEntity;
import com.mimevo.cartransapplication.net.RtHttp;
import com.mimevo.cartransapplication.net.SubscriberOnNextListener;
import com.mimevo.cartransapplication.net.UserApi;
import com.mimevo.cartransapplication.util.Sp;
import com.mimevo.cartransapplication.view.CustomToolbarHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Adds routes from one start zone to one or more end zones. Zones are sent as district ids: the
 * city id when a city was picked, otherwise the province id; several ends are joined by commas.
 */
public class AddRouteActivity extends BaseActivity {
    /**
     * These request codes let onActivityResult tell a start pick from an end pick; both open the
     * same picker.
     */
    private static final int SELECT_START_CODE = 0x2811;
    private static final int SELECT_END_CODE = 0x2812;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.aar_start_tv)
    TextView aarStartTv;
    @BindView(R.id.aar_end_rv)
    RecyclerView aarEndRv;

    /**
     * Null until a start zone is returned; confirm checks this before submitting.
     */
    private String startId;
    private List<AddRouteBean> mList = new ArrayList<>();
    /**
     * Has the same order and length as mList: entry i is the id for the name shown at row i.
     */
    private List<String> endIds = new ArrayList<>();
    private AddRouteAdapter mAdapter;

    @Override
    protected void initContentLL() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_route);
        ButterKnife.bind(this);
        CustomToolbarHelper helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("添加线路");

        mAdapter = new AddRouteAdapter(mList);
        aarEndRv.setLayoutManager(new LinearLayoutManager(this));
        aarEndRv.setAdapter(mAdapter);
        // A child click removes the row at that position from both lists together; removing it
        // from only one list would misalign names and ids for every later row.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mList.remove(position);
                endIds.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.aar_start_layout, R.id.aar_add_end_tv, R.id.aar_confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aar_start_layout:
                startActivityForResult(new Intent(this, AddressSelectActivity.class), SELECT_START_CODE);
                break;
            case R.id.aar_add_end_tv:
                startActivityForResult(new Intent(this, AddressSelectActivity.class), SELECT_END_CODE);
                break;
            case R.id.aar_confirm_tv:
                // Start is checked before ends, so with neither chosen only the start prompt
                // shows.
                if (startId == null) {
                    Toast.makeText(this, "请选择出发地", Toast.LENGTH_SHORT).show();
                } else if (endIds.isEmpty()) {
                    Toast.makeText(this, "请添加目的地", Toast.LENGTH_SHORT).show();
                } else {
                    addRoute();
                }
                break;
        }
    }

    private void addRoute() {
        Observable<ResponseEntity<Object>> observable = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class)
                .addRoute(Sp.getSp(this, "user").get("token"), startId, TextUtils.join(",", endIds));
        RtHttp.with(this).setObservable(observable).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
            @Override
            public void onNext(ResponseEntity<Object> entity) {
                // Code 1 counts as success and closes the screen; any other code shows the
                // server's message and keeps the current selection.
                if (entity.getCode() == 1) {
                    Toast.makeText(AddRouteActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(AddRouteActivity.this, entity.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the current start and ends unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String zone = data.getStringExtra("zone");
        int levelTwoId = data.getIntExtra("leveltwoId", 0);
        // A positive city id wins; otherwise the province id is used, and with neither extra the
        // id becomes "0". For example, leveltwoId 305 gives "305", while leveltwoId 0 with
        // leveloneId 12 gives "12".
        String id = String.valueOf(levelTwoId > 0 ? levelTwoId : data.getIntExtra("leveloneId", 0));
        if (requestCode == SELECT_START_CODE) {
            startId = id;
            aarStartTv.setText(zone);
        } else if (requestCode == SELECT_END_CODE && !endIds.contains(id)) {
            AddRouteBean bean = new AddRouteBean();
            bean.setName(zone);
            mList.add(bean);
            endIds.add(id);
            mAdapter.notifyDataSetChanged();
        }
    }
}
