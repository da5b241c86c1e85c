/*
 * Shows the user's paged message list with pull-to-refresh, load-more, swipe-to-delete and
 * per-type navigation on tap. getNetData requests page number page with count items and either
 * replaces or appends to mList, depending on isLoadMore. The load-more listener advances page and
 * sets isLoadMore, the refresh handler resets both, and the failure handler rolls page back. mList
 * is the one list shared by the adapter, the tap handler and deleteMsg, so a position in any of
 * them refers to the same entry. A StatusLayout switches between the loading, content, empty and
 * retry views around the list.
 */
package com.mimevo.cartransapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.adapter.MessageAdapter;
import com.mimevo.cartransapplication.base.BaseActivity;
import com.mimevo.cartransapplication.bean.MessageBean;
import com.mimevo.cartransapplication.net.ApiSubscriber;
import com.mimevo.cartransapplication.net.Novate;
import com.mimevo.cartransapplication.net.ResponseEntity;
import com.mimevo.cartransapplication.net.RtHttp;
import com.mimevo.cartransapplication.net.SubscriberOnNextListener;
import com.mimevo.cartransapplication.net.UserApi;
import com.mimevo.cartransapplication.util.Sp;
import com.mimevo.cartransapplication.view.CustomDialog;
import com.mimevo.cartransapplication.view.CustomToolbarHelper;
import com.mimevo.cartransapplication.view.HorseRefreshHeader;
import com.mimevo.cartransapplication.view.StatusLayout;
import com.mimevo.cartransapplication.view.SubStatusView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class MessageActivity extends BaseActivity implements PtrHandler {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.message_rv)
    SwipeMenuRecyclerView messageRv;
    private MessageAdapter mAdapter;
    /**
     * Zero-based page number sent to the server; load-more raises it and refresh resets it to 0.
     */
    private int page = 0;
    /**
     * Page size; a response with fewer items than this marks the end of the list.
     */
    private int count = 10;
    /**
     * Backing list given to MessageAdapter at construction and passed again through setNewData.
     */
    private ArrayList<MessageBean> mList;
    @BindView(R.id.am_ptr_layout)
    PtrFrameLayout amPtrLayout;
    @BindView(R.id.am_content_layout)
    LinearLayout amContentLayout;
    @BindView(R.id.statuslayout)
    StatusLayout statusLayout;

    /**
     * Installs the header view, makes this activity the handler that decides when a pull may start
     * and what a refresh does, and registers the header as a UI handler so it follows the pull.
     */
    private void initPtrFrameLayout() {
        HorseRefreshHeader refreshHeader = new HorseRefreshHeader(this);
        // The header is full width and as tall as its content.
        refreshHeader.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshHeader.setPadding(0, 10, 0, 10);
        amPtrLayout.setHeaderView(refreshHeader);
        amPtrLayout.setPtrHandler(this);
        amPtrLayout.addPtrUIHandler(refreshHeader);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);

        // The pull frame is set up before any data loads, and the status layout shows its loading
        // view until the first response arrives.
        initPtrFrameLayout();
        statusView = new SubStatusView(this);
        statusLayout.setStatusView(statusView);
        statusLayout.showLoading();
        CustomToolbarHelper cth = new CustomToolbarHelper(this, toolbar);
        cth.showToolBarLeftBack();
        cth.showToolBarTitle("消息列表");

        // initAdapter has to run before getNetData because the response callback writes to mList
        // and mAdapter.
        initAdapter();
        getNetData();
    }

    /**
     * Status view given to statusLayout in onCreate.
     */
    private SubStatusView statusView;

    /**
     * True while requests are load-more pages; it stays true after a load-more until a refresh
     * sets it false, so responses in between append rather than replace.
     */
    private boolean isLoadMore;
    private void getNetData() {
        // The request carries the token from the "user" store together with page and count.
        Observable<ResponseEntity<List<MessageBean>>> observable = new Novate.NetworkApiBuilder(this)
                .build()
                .getRetrofit()
                .create(UserApi.class)
                .getMgsList(Sp.getSp(this, "user").get("token"),
                        page,
                        count);
        RtHttp.with(this).
                setObservable(observable).
                subscriber(new ApiSubscriber<ResponseEntity<List<MessageBean>>>(new SubscriberOnNextListener<ResponseEntity<List<MessageBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<MessageBean>> responseEntity) {
                        List<MessageBean> data = responseEntity.getData();

                        // With count 10, a first response of 7 items replaces the list, and
                        // because 7 < 10 loadMoreEnd stops further paging. A response of exactly
                        // 10 items calls loadMoreComplete, so the adapter may ask for the next
                        // page.
                        if (null != data && data.size() > 0) {

                            if (!isLoadMore) {
                                mList.clear();
                            }
                            mList.addAll(data);
                            // The adapter is given mList itself, so it keeps showing the shared
                            // list.
                            mAdapter.setNewData(mList);
                            if (data.size() < count) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            statusLayout.showContent();
                        } else {
                            // An empty page after earlier pages only ends load-more and keeps the
                            // list. For example, page 2 returning nothing while 20 items are shown
                            // calls loadMoreEnd. An empty first page clears the list and shows the
                            // empty view.
                            if (mList.size() > 0 && page > 0) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mList.clear();
                                mAdapter.notifyDataSetChanged();
                                statusLayout.showEmpty();
                            }
                        }
                    }
                }, new ApiSubscriber.SubscriberCustomHandler() {
                    @Override
                    public void customHandler() {
                        // A failed next page keeps the list and is asked for again at the next
                        // load-more.
                        if (isLoadMore) {
                            page = page - 1;
                            mAdapter.loadMoreFail();
                            return;
                        }
                        // Outside a load-more, such as on the first load or a refresh, the whole
                        // screen switches to the retry view.
                        statusLayout.showRetry();
                    }
                }));
    }

    @Override
    protected void initContentLL() {


    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new MessageAdapter(this, mList);
        messageRv.setLayoutManager(new LinearLayoutManager(this));
        // Every row gets one delete item on its right side, with the dp_80 dimension as its width
        // and the full row height.
        messageRv.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                int width = getResources().getDimensionPixelSize(R.dimen.dp_80);
                SwipeMenuItem deleteItem = new SwipeMenuItem(MessageActivity.this).setBackground(R.color.red_ff33)
                        .setText("删除")
                        .setTextColor(getResources().getColor(R.color.white))
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        });
        messageRv.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu is closed before the confirm dialog opens; the adapter position is what
                // deleteMsg later uses as the index into mList.
                menuBridge.closeMenu();
                int dir = menuBridge.getDirection();
                int menuPosition = menuBridge.getAdapterPosition();
                // The right-side menu is the only side that has the delete item.
                if (dir == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                    showTipDialog(menuPosition);
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageBean messageBean = mList.get(position);
                // Types 1 and 3 open ConfirmSignActivity with the message id and type, and type 2
                // opens OrderDetailActivity with the message id, an origin marker and type 2.
                // Types 4 and 5 open OrderDetailActivity with the message's oid instead of its id,
                // type 6 only shows a toast, and any other type does nothing.
                if (1 == messageBean.getType() || 3 == messageBean.getType()) {
                    startActivity(new Intent(MessageActivity.this, ConfirmSignActivity.class)
                            .putExtra("id", messageBean.getId())
                            .putExtra("type", messageBean.getType()));
                }
                if (2 == messageBean.getType()) {
                    startActivity(new Intent(MessageActivity.this, OrderDetailActivity.class)
                            .putExtra("id", messageBean.getId())
                            .putExtra("fromWhere", "MsgAty")
                            .putExtra("type", 2));
                }
                if (4 == messageBean.getType() || 5 == messageBean.getType()) {
                    startActivity(new Intent(MessageActivity.this, OrderDetailActivity.class).putExtra("id", messageBean.getOid()));
                }
                if (6 == messageBean.getType()) {
                    Toast.makeText(MessageActivity.this, "您已拒绝该邀请", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // setEmptyView with a layout id inflates into the bound recycler view, so binding comes
        // first.
        mAdapter.bindToRecyclerView(messageRv);
        mAdapter.setEmptyView(R.layout.item_empty_view);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isLoadMore = true;
                // page is advanced before the request and rolled back if the request fails.
                page = page + 1;
                getNetData();
            }
        }, messageRv);

        messageRv.setAdapter(mAdapter);
    }

    /**
     * Asks for confirmation before deleting; only the sure button calls deleteMsg, and either
     * button dismisses the dialog.
     */
    private void showTipDialog(final int position) {
        final CustomDialog cd = new CustomDialog(this);
        cd.setTitle("确定删除这条消息吗");
        cd.setCancleBt("取消");
        cd.setSureBt(getResources().getString(R.string.sure));
        cd.setOnSureClickedListener(new CustomDialog.OnSureClickedListener() {
            @Override
            public void onSureClicked() {
                deleteMsg(position);
                cd.dismiss();
            }
        });
        cd.setOnCancleClickedListener(new CustomDialog.OnCancleClickedListener() {
            @Override
            public void onCancleClicked() {
                cd.dismiss();
            }
        });
        cd.show();
    }

    private void deleteMsg(final int position) {
        // The message id is read from mList when the request is built, and the success callback
        // removes the entry at that same index, then redraws the whole list.
        Observable<ResponseEntity<Object>> observable = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class).deleteNotice(Sp.getSp(this, "user").get("token"), mList.get(position).getId());
        RtHttp.with(this).setObservable(observable).
                subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        mList.remove(position);
                        mAdapter.notifyDataSetChanged();
                    }
                }));
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts only when the content can be pulled down and the list cannot scroll
        // further up, that is, when it is at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) && !messageRv.canScrollVertically(-1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // After 1800 ms the handler resets paging to the first page in replace mode and reloads;
        // refreshComplete is called right after the request starts, not when its response arrives.
        frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 0;
                isLoadMore = false;
                getNetData();
                amPtrLayout.refreshComplete();
            }
        }, 1800);
    }
}
