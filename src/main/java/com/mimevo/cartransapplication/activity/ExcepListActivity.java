/*
 * Lists the exception reports for the id passed as the "id" extra, with pull-to-refresh. Tapping a
 * row opens ExcepDetailActivity with that row's id. The StatusLayout starts on its empty view and
 * switches to content only when a response holds at least one item. getNetData appends to mList,
 * which the adapter shares, and a refresh clears that list before fetching again. The activity
 * itself is the PtrHandler, so it decides when a pull may start and what a refresh does.
 */
package com.mimevo.cartransapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.adapter.ExceptionListAdapter;
import com.mimevo.cartransapplication.base.BaseActivity;
import com.mimevo.cartransapplication.bean.ExceptionListBean;
import com.mimevo.cartransapplication.net.ApiSubscriber;
import com.mimevo.cartransapplication.net.Novate;
import com.mimevo.cartransapplication.net.ResponseEntity;
import com.mimevo.cartransapplication.net.RtHttp;
import com.mimevo.cartransapplication.net.SubscriberOnNextListener;
import com.mimevo.cartransapplication.net.UserApi;
import com.mimevo.cartransapplication.util.Sp;
import com.mimevo.cartransapplication.view.CustomToolbarHelper;
import com.mimevo.cartransapplication.view.HorseRefreshHeader;
import com.mimevo.cartransapplication.view.StatusLayout;
import com.mimevo.cartransapplication.view.SubStatusView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ExcepListActivity extends BaseActivity implements PtrHandler{


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ael_list_tv)
    RecyclerView aelListTv;
    @BindView(R.id.ael_content_layout)
    LinearLayout aelContentLayout;
    @BindView(R.id.ael_statuslayout)
    StatusLayout aelStatuslayout;
    @BindView(R.id.ael_ptr_layout)
    PtrFrameLayout aelPtrLayout;

    private int id;

    private SubStatusView statusView;

    private ExceptionListAdapter mAdapter;
    private List<ExceptionListBean> mList;

    /**
     * The header is both the displayed view and a UI handler, so it follows each pull state.
     * setPtrHandler(this) routes checkCanDoRefresh and onRefreshBegin to this class.
     */
    private void initPtrFrameLayout() {
        HorseRefreshHeader header = new HorseRefreshHeader(ExcepListActivity.this);
        PtrFrameLayout.LayoutParams params = new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(params);
        header.setPadding(0, 10, 0, 10);
        aelPtrLayout.setHeaderView(header);
        aelPtrLayout.setPtrHandler(this);
        aelPtrLayout.addPtrUIHandler(header);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excep_list);
        ButterKnife.bind(this);
        // -1 when the extra is missing, and it is sent to the server unchanged.
        id = getIntent().getIntExtra("id", -1);
        initPtrFrameLayout();
        statusView = new SubStatusView(this);
        aelStatuslayout.setStatusView(statusView);
        // The empty view shows until a response arrives with items.
        aelStatuslayout.showEmpty();
        CustomToolbarHelper toolbarHelper = new CustomToolbarHelper(this, toolbar);
        toolbarHelper.showToolBarLeftBack();
        toolbarHelper.showToolBarTitle("异常汇报");
        // initAdapter must run before getNetData so that mList and mAdapter exist when the
        // callback fires.
        initAdapter();
        getNetData();

    }

    @Override
    protected void initContentLL() {

    }

    private void getNetData() {
        Novate novate = new Novate.NetworkApiBuilder(ExcepListActivity.this).build();
        Observable<ResponseEntity<List<ExceptionListBean>>> observable = novate.getRetrofit().create(UserApi.class)
                .getExceptionList(Sp.getSp(ExcepListActivity.this,"user").get("token"), id);
        RtHttp.with(ExcepListActivity.this).setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<ExceptionListBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<ExceptionListBean>> response) {
                // A null response or an empty list leaves the status layout on whatever view it is
                // currently showing.
                if (response != null && response.getData().size() > 0) {
                    // Items are appended, so the refresh path depends on clearing mList first.
                    mList.addAll(response.getData());
                    mAdapter.notifyDataSetChanged();
                    aelStatuslayout.showContent();
                }
            }
        }));

    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new ExceptionListAdapter(mList);
        aelListTv.setLayoutManager(new LinearLayoutManager(ExcepListActivity.this));
        aelListTv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mList directly, because the adapter was built on this same
                // list.
                startActivity(new Intent(ExcepListActivity.this,ExcepDetailActivity.class).putExtra("id",mList.get(position).getId()));
            }
        });

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts only if the default check passes and the list cannot scroll further up;
        // canScrollVertically(-1) is false when the list is at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) &&
                !aelListTv.canScrollVertically(-1);
    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        // Runs 1800 ms after the pull. refreshComplete is called right after the request is sent,
        // so the header closes without waiting for the response.
        frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing before refetching makes the new items replace the old ones instead of
                // adding to them.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                getNetData();
                aelPtrLayout.refreshComplete();
            }
        }, 1800);
    }
}
