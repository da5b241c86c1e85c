/*
 * Shows transit trucks from the server in a paged, searchable list, and lets the user pick one to
 * confirm a transit hand-over for the id received in the launching intent. onCreate binds the
 * views, builds the adapter, loads page 0 and wires the search box. The search action and the
 * adapter's load-more callback both call getNetData; they differ only in how they set page and
 * isLoadMore. Those two fields and mList are shared by the callers and the response handler, which
 * uses isLoadMore to choose between replacing and appending rows. A confirmed pick marks its row
 * and opens the main screen.
 */
package com.mimevo.cartransapplication.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimevo.cartransapplication.MainActivity;
import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.adapter.TransitCarAdatper;
import com.mimevo.cartransapplication.base.BaseActivity;
import com.mimevo.cartransapplication.bean.TransitCarBean;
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
import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class TransitActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.at_car_rv)
    RecyclerView atCarRv;
    @BindView(R.id.at_search_et)
    EditText atSearchEt;

    /**
     * Backed by mList and created in initRv. initRv must run before any response arrives, because
     * the response handler calls this adapter.
     */
    private TransitCarAdatper mAdapter;

    /**
     * Rows shown by the adapter. A fresh load replaces them, a load-more extends them, and item
     * clicks index them by position.
     */
    private List<TransitCarBean> mList = new ArrayList<>();

    /**
     * page is the zero-based page number sent to the server, and count is the page size. A
     * response shorter than count means there is no further page.
     */
    private int page = 0, count = 10;
    /**
     * True while the pending request is a load-more, so its response is appended and its failure
     * rolls page back. A search resets it to false.
     */
    private boolean isLoadMore;
    private int id;

    @Override
    protected void initContentLL() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transit);
        // Must follow setContentView, so the bound views exist in the inflated layout.
        ButterKnife.bind(this);
        CustomToolbarHelper cTool = new CustomToolbarHelper(this, toolbar);
        cTool.showToolBarLeftBack();
        cTool.showToolBarTitle("中转货车");

        // Read from the intent extra "id", with -1 when the extra is absent. It is sent with each
        // confirm request next to the picked truck's id.
        id = getIntent().getIntExtra("id", -1);
        initRv();
        // The first load of page 0 runs after initRv, so mAdapter exists when the response is
        // handled.
        getNetData(atSearchEt.getText().toString().trim());
        initEdittext();
    }

    private void initEdittext() {
        atSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here. Returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Restarts at page 0 as a fresh load, so the response replaces mList instead
                    // of being appended to it.
                    page = 0;
                    isLoadMore = false;
                    getNetData(atSearchEt.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    private void initRv() {
        mAdapter = new TransitCarAdatper(this, mList);
        atCarRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.bindToRecyclerView(atCarRv);
        mAdapter.setEmptyView(R.layout.item_empty_view);
        // Each load-more advances page by one before fetching; for example, after page 0 the next
        // request asks for page 1.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isLoadMore = true;
                page++;
                getNetData(atSearchEt.getText().toString().trim());
            }
        }, atCarRv);
        atCarRv.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mList, the same list the adapter was built with.
                confirmTranistOther(mList.get(position));
            }
        });
    }

    private void confirmTranistOther(TransitCarBean bean) {
        // Sends the stored token, the id from the intent and the picked truck's id.
        Observable<ResponseEntity<Object>> observable = new Novate.NetworkApiBuilder(this)
                .build()
                .getRetrofit()
                .create(UserApi.class)
                .confirmTransitToOthers(Sp.getSp(this, "user").get("token"), id, bean.getId());
        RtHttp.with(this)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        // On success the row is flagged and redrawn, then the main screen is
                        // opened with the "from" extra set.
                        bean.setClicked(true);
                        mAdapter.notifyDataSetChanged();
                        startActivity(new Intent(TransitActivity.this, MainActivity.class).putExtra("from", "transitaty"));
                    }
                }));
    }

    /**
     * Fetches one page of transit trucks for keyword, using the current page and count.
     */
    private void getNetData(String keyword) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", Sp.getSp(this, "user").get("token"));
        map.put("page", page);
        map.put("count", count);
        // A null or empty keyword is sent as an empty string.
        map.put("keyword", TextUtils.isEmpty(keyword) ? "" : keyword);

        Observable<ResponseEntity<List<TransitCarBean>>> observable = new Novate.NetworkApiBuilder(this)
                .build()
                .getRetrofit()
                .create(UserApi.class)
                .getTransitCarList(map);
        RtHttp.with(this)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<TransitCarBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<TransitCarBean>> listResponseEntity) {
                        List<TransitCarBean> data = listResponseEntity.getData();
                        // For a non-empty page, a fresh load clears mList first and the page is
                        // then appended. With count 10, a page of 10 items keeps load-more
                        // enabled, while a page of 7 items ends it.
                        if (data != null && data.size() > 0) {
                            if (!isLoadMore) {
                                mList.clear();
                            }
                            mList.addAll(data);
                            mAdapter.setNewData(mList);

                            if (data.size() < count) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            // For an empty page after rows were loaded on a later page, this only
                            // ends load-more. Otherwise the list is cleared and refreshed, so the
                            // empty view appears.
                            if (mList.size() > 0 && page > 0) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mList.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new ApiSubscriber.SubscriberCustomHandler() {
                    @Override
                    public void customHandler() {
                        // A failed next page is asked for again at the next load-more.
                        if (isLoadMore) {
                            // For example, a failing page 3 drops page back to 2, so the next
                            // page++ requests 3 again. Meanwhile the adapter shows its load-more
                            // failure state.
                            page = page - 1;
                            mAdapter.loadMoreFail();
                        }
                    }
                }));
    }
}
