/*
 * Lets the user pick a zone in two levels and hands it back to the caller through setResult.
 * onCreate sets up a toolbar confirm action and two three-column grids, then asks getNetData for
 * the top-level list with id 0. Tapping a top-level item records levelOneId and levelOneName and
 * fetches that item's children. If children arrive, the second grid replaces the first and
 * isPageOne turns false; if none arrive, the activity finishes with the top-level choice alone.
 * Results carry the extras "zone" and "leveloneId", plus "leveltwoId" when a second-level id is
 * known.
 */
package com.mimevo.cartransapplication.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.adapter.ZoneAdapter;
import com.mimevo.cartransapplication.base.BaseActivity;
import com.mimevo.cartransapplication.bean.ZoneBean;
import com.mimevo.cartransapplication.net.ApiSubscriber;
import com.mimevo.cartransapplication.net.Novate;
import com.mimevo.cartransapplication.net.ResponseEntity;
import com.mimevo.cartransapplication.net.RtHttp;
import com.mimevo.cartransapplication.net.SubscriberOnNextListener;
import com.mimevo.cartransapplication.net.UserApi;
import com.mimevo.cartransapplication.util.Sp;
import com.mimevo.cartransapplication.view.CustomToolbarHelper;
import com.mimevo.cartransapplication.view.StatusLayout;
import com.mimevo.cartransapplication.view.SubStatusView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 地址选择页
 */
public class AddressSelectActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.aas_selecttip_tv)
    TextView aasSelecttipTv;
    @BindView(R.id.aas_backto_tv)
    TextView aasBacktoTv;
    @BindView(R.id.aas_zone_rv)
    RecyclerView aasZoneRv;
    @BindView(R.id.fh_content_layout)
    LinearLayout fhContentLayout;
    @BindView(R.id.aas_second_rv)
    RecyclerView aasSecondRv;
    private CustomToolbarHelper customToolbarHelper;
    /**
     * Name of the chosen top-level zone; it is sent as "zone" whenever no second-level name
     * applies.
     */
    private String levelOneName;
    // -1000 means no first-level zone selected yet
    private int levelOneId = -1000;
    /**
     * Stays 0 until a second-level item is tapped; the confirm action puts it in the result only
     * when it is above 0.
     */
    private int levelTwoId;
    private String levelTwoName;

    private StatusLayout statusLayout;
    /**
     * True while the first grid is showing; confirm and back both branch on it. It turns false
     * only when a non-empty child list loads.
     */
    private boolean isPageOne = true;
    /**
     * Top-level zones shown by mAdapter; each item's checked flag marks the current choice.
     */
    private List<ZoneBean> mList = new ArrayList<>();
    /**
     * Children of the chosen top-level zone; emptied at the start of every response, before the
     * data is checked.
     */
    private List<ZoneBean> mSecondList = new ArrayList<>();
    private ZoneAdapter mAdapter;
    private ZoneAdapter mSecondAdapter;

    @Override
    protected void initContentLL() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_select);
        ButterKnife.bind(this);
        customToolbarHelper = new CustomToolbarHelper(this, toolbar);
        customToolbarHelper.showToolBarTitle(getResources().getString(R.string.select_zone));
        customToolbarHelper.showToolBarLeftBack();
        customToolbarHelper.showToolBarRightText(getResources().getString(R.string.confirm), new CustomToolbarHelper.RightClick() {
            @Override
            public void rightClick() {
                // On the first page a choice is required: a levelOneId still at its start value
                // shows a toast instead of finishing.
                if (isPageOne) {
                    if (levelOneId > -1000) {
                        Intent intent = new Intent();
                        intent.putExtra("zone", levelOneName);
                        intent.putExtra("leveloneId", levelOneId);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Toast.makeText(AddressSelectActivity.this, "请选择地址", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent intent = new Intent();
                    // A second-level tap finishes at once, so levelTwoName is normally unset here
                    // and "zone" falls back to levelOneName.
                    intent.putExtra("zone", TextUtils.isEmpty(levelTwoName)?levelOneName:levelTwoName);
                    intent.putExtra("leveloneId", levelOneId);
                    if (levelTwoId > 0) {
                        intent.putExtra("leveltwoId", levelTwoId);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });

        // Starts in the empty state and switches to content only when a response brings at least
        // one zone, so an empty top-level response leaves the empty view showing.
        statusLayout = new StatusLayout.Builder()
                .setContentView(fhContentLayout)
                .setStatusView(new SubStatusView(this))
                .build();
        statusLayout.showEmpty();

        aasSelecttipTv.setText(getResources().getString(R.string.select_province));
        mAdapter = new ZoneAdapter(this, mList);
        aasZoneRv.setLayoutManager(new GridLayoutManager(this, 3));
        aasZoneRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets 15 on the left and 10 at the bottom. The last item of each row
                // of three (positions 2, 5, 8, since position+1 is divisible by 3) also gets 15 on
                // the right.
                if ((parent.getChildAdapterPosition(view) + 1) % 3 == 0) {
                    outRect.right = 15;
                }
                outRect.left = 15;
                outRect.bottom = 10;
            }
        });
        aasZoneRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: every check is cleared before the tapped item is checked, so
                // only one item is marked at a time.
                for (ZoneBean bean : mList) {
                    bean.setChecked(false);
                }
                mList.get(position).setChecked(true);
                levelOneId = mList.get(position).getId();
                levelOneName = mList.get(position).getName();
                mAdapter.notifyDataSetChanged();
                // The switch to the second grid, or the early finish, happens later in
                // getNetData's callback.
                getNetData(mList.get(position).getId(), false);
            }
        });


        // The second grid uses the same three-column layout and spacing as the first.
        mSecondAdapter = new ZoneAdapter(this, mSecondList);
        aasSecondRv.setLayoutManager(new GridLayoutManager(this, 3));
        aasSecondRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if ((parent.getChildAdapterPosition(view) + 1) % 3 == 0) {
                    outRect.right = 15;
                }
                outRect.left = 15;
                outRect.bottom = 10;
            }
        });
        aasSecondRv.setAdapter(mSecondAdapter);
        mSecondAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A second-level tap finishes at once with both ids and the child's name, with no
                // confirm step.
                levelTwoId = mSecondList.get(position).getId();
                levelTwoName = mSecondList.get(position).getName();
                Intent intent = new Intent();
                intent.putExtra("zone", mSecondList.get(position).getName());
                intent.putExtra("leveloneId", levelOneId);
                intent.putExtra("leveltwoId", levelTwoId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Id 0 with isLevelOne true loads the top-level list into mList.
        getNetData(0, true);
    }


    /**
     * 获取地址数据
     */
    private void getNetData(int id, final boolean isLevelOne) {
        // A fresh API service is built on each call, and the token from the "user" Sp store is
        // sent with the parent id.
        UserApi service = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class);
        Sp spUtils = Sp.getSp(this, "user");
        Observable<ResponseEntity<List<ZoneBean>>> observable = service.getZone(spUtils.get("token"), id);

        RtHttp rtHttp = RtHttp.with(this);
        rtHttp.setObservable(observable);
        ApiSubscriber<ResponseEntity<List<ZoneBean>>> s = new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<ZoneBean>>>() {

            @Override
            public void onNext(final ResponseEntity<List<ZoneBean>> entity) {
                List<ZoneBean> data = entity.getData();
                mSecondList.clear();
                // For a child fetch, empty or null data means the chosen zone has no children, so
                // the activity finishes with the top-level choice. For the top-level fetch nothing
                // changes.
                if (data == null || data.size() == 0) {
                    if (!isLevelOne) {
                        Intent intent = new Intent();
                        intent.putExtra("zone", levelOneName);
                        intent.putExtra("leveloneId", levelOneId);
                        setResult(RESULT_OK, intent);
                        finish();

                    }
                } else {
                    if (isLevelOne) {
                        aasBacktoTv.setVisibility(View.GONE);
                        // Data is appended to mList, not swapped in.
                        mList.addAll(data);
                        mAdapter.notifyDataSetChanged();
                        aasZoneRv.setVisibility(View.VISIBLE);
                        aasSecondRv.setVisibility(View.GONE);
                    } else {
                        // Child data moves the screen to page two: the city prompt, the back link
                        // and the second grid.
                        isPageOne = false;
                        aasSelecttipTv.setText(getResources().getString(R.string.select_city));
                        aasBacktoTv.setVisibility(View.VISIBLE);
                        mSecondList.addAll(data);
                        mSecondAdapter.notifyDataSetChanged();
                        aasZoneRv.setVisibility(View.GONE);
                        aasSecondRv.setVisibility(View.VISIBLE);
                    }
                    statusLayout.showContent();
                }

            }
        });
        // Subscribing starts the request; the UI stays as it is until onNext runs.
        rtHttp.subscriber(s);

    }

    /**
     * Only visibility and the page flag change here. mSecondList and levelOneId keep their values,
     * so a confirm now returns the same top-level choice.
     */
    @OnClick(R.id.aas_backto_tv)
    public void onViewClicked() {
        aasSelecttipTv.setText(getResources().getString(R.string.select_province));
        aasSecondRv.setVisibility(View.GONE);
        aasZoneRv.setVisibility(View.VISIBLE);
        aasBacktoTv.setVisibility(View.GONE);
        isPageOne = true;
    }

    @Override
    public void onBackPressed() {
        // On page two the back key acts like the back link; it closes the activity only from page
        // one.
        if (isPageOne) {
            super.onBackPressed();
        } else {
            aasSelecttipTv.setText(getResources().getString(R.string.select_province));
            aasSecondRv.setVisibility(View.GONE);
            aasZoneRv.setVisibility(View.VISIBLE);
            aasBacktoTv.setVisibility(View.GONE);
            isPageOne = true;
        }

    }
}
