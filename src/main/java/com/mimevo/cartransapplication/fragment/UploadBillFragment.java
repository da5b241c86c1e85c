/*
 * Lists the receipts uploaded for one order, identified by oid, and lets the driver add, edit or
 * delete them, or end the order. getData fetches the list with the stored token and replaces the
 * contents of mList. BillListAdapter shows that list inside a StatusLayout that switches between
 * content, empty and retry views. Adding and editing happen in BillDetailActivity, started for a
 * result; any RESULT_OK reloads the list, and so does pull-to-refresh through the PtrHandler
 * methods. Deleting goes through a right-swipe menu and a confirm dialog, while ending the order
 * calls completeOrder and finishes the host activity.
 */
package com.mimevo.cartransapplication.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.activity.BillDetailActivity;
import com.mimevo.cartransapplication.adapter.BillListAdapter;
import com.mimevo.cartransapplication.bean.BillListBean;
import com.mimevo.cartransapplication.net.ApiSubscriber;
import com.mimevo.cartransapplication.net.Novate;
import com.mimevo.cartransapplication.net.ResponseEntity;
import com.mimevo.cartransapplication.net.RtHttp;
import com.mimevo.cartransapplication.net.SubscriberOnNextListener;
import com.mimevo.cartransapplication.net.UserApi;
import com.mimevo.cartransapplication.util.Sp;
import com.mimevo.cartransapplication.view.CustomDialog;
import com.mimevo.cartransapplication.view.CustomItemDecoration;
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

public class UploadBillFragment extends Fragment implements PtrHandler {
    /**
     * Request code for the add and edit screens; onActivityResult reloads on any RESULT_OK and
     * does not check this code.
     */
    private static final int ADD_BILL_REQUEST = 4097;
    /**
     * Bound by UploadBillFragment_ViewBinding; all six view fields become null after unbind in
     * onDestroyView, which is why delayed callbacks check them for null.
     */
    @BindView(R.id.fub_rv)
    SwipeMenuRecyclerView fubRv;
    @BindView(R.id.fub_commit_tv)
    TextView fubCommitTv;
    @BindView(R.id.fub_add_tv)
    TextView fubAddTv;
    /**
     * onCreateView replaces this with a StatusLayout built around fubContentLayout, so the bound
     * view is not the one used afterwards.
     */
    @BindView(R.id.fub_statuslayout)
    StatusLayout fubStatuslayout;
    @BindView(R.id.fub_ptr_layout)
    PtrFrameLayout fubPtrLayout;
    @BindView(R.id.fub_content_layout)
    RelativeLayout fubContentLayout;
    /**
     * Order id taken from the arguments: -1 if the bundle lacks the key, and 0 if there are no
     * arguments at all. It is sent with the list, add and complete requests.
     */
    private int oid;
    private BillListAdapter mAdapter;
    /**
     * Created in initAdapter and given to BillListAdapter; getData, deleteBill and both reload
     * paths all change this same list.
     */
    private ArrayList<BillListBean> mList;
    private SubStatusView statusView;

    public UploadBillFragment() {
    }

    /**
     * Stores oid under "oid" so onCreate can read it back after the fragment is re-created.
     */
    public static UploadBillFragment newInstance(int oid) {
        UploadBillFragment fragment = new UploadBillFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("oid", oid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments()) {
            oid = getArguments().getInt("oid", -1);
        }
    }

    /**
     * The header serves both as the header view and as a UI handler, so it follows the pull and
     * refresh states. This fragment, as PtrHandler, decides when a pull may start and what a
     * refresh does.
     */
    private void initPtrFrameLayout() {
        HorseRefreshHeader header = new HorseRefreshHeader(getActivity());
        PtrFrameLayout.LayoutParams params =
                new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(params);
        header.setPadding(0, 10, 0, 10);
        fubPtrLayout.setHeaderView(header);
        fubPtrLayout.setPtrHandler(this);
        fubPtrLayout.addPtrUIHandler(header);
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come first, because the status layout, the refresh layout and the adapter
        // setup all use the bound views.
        View v = inflater.inflate(R.layout.fragment_upload_bill, container, false);
        unbinder = ButterKnife.bind(this, v);
        statusView = new SubStatusView(getActivity());
        fubStatuslayout = new StatusLayout.Builder()
                .setContentView(fubContentLayout)
                .setStatusView(statusView)
                .build();
        // The empty view shows until the first response replaces it.
        fubStatuslayout.showEmpty();
        initPtrFrameLayout();
        // initAdapter must run before getData, since onNext writes to mList and mAdapter, which
        // are both created there.
        initAdapter();
        getData();
        return v;
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new BillListAdapter(mList);
        fubRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        fubRv.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // Each delete item is dp_80 wide and as tall as its row.
                int width = getResources().getDimensionPixelSize(R.dimen.dp_80);
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                        .setBackground(R.color.red_ff33)
                        .setText("删除")
                        .setTextColor(getResources().getColor(R.color.white))
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

                swipeRightMenu.addMenuItem(deleteItem);
            }
        });
        fubRv.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // Closes the swiped row before acting on the tap.
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection();
                int adapterPosition = menuBridge.getAdapterPosition();
                // The right-hand menu is the only side with a delete item.
                if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {//右侧删除
                    showTipDialog(adapterPosition);
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens BillDetailActivity in "edit" mode with the receipt id as "bid"; a
                // RESULT_OK return reloads the list.
                startActivityForResult(new Intent(getActivity(), BillDetailActivity.class).putExtra("type", "edit").putExtra("bid", mList.get(position).getId()), ADD_BILL_REQUEST);
            }
        });
        fubRv.setAdapter(mAdapter);
        fubRv.addItemDecoration(new CustomItemDecoration(getActivity(), 1));
    }

    /**
     * A receipt is deleted only after the user confirms; cancelling just closes the dialog.
     */
    private void showTipDialog(final int position) {
        final CustomDialog customDialog = new CustomDialog(getActivity());
        customDialog.setTitle("确定删除这条单据吗");
        customDialog.setCancleBt("取消");
        customDialog.setSureBt(getResources().getString(R.string.sure));
        customDialog.setOnSureClickedListener(new CustomDialog.OnSureClickedListener() {
            @Override
            public void onSureClicked() {
                // deleteBill only starts the request, so the dialog closes without waiting for the
                // server.
                deleteBill(position);
                customDialog.dismiss();
            }
        });
        customDialog.setOnCancleClickedListener(new CustomDialog.OnCancleClickedListener() {
            @Override
            public void onCancleClicked() {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * position is captured when the dialog opens; the receipt at that index is sent, and on success
     * that receipt itself is removed locally, so a reload in between cannot make it remove another.
     */
    private void deleteBill(final int position) {
        UserApi userApi = new Novate.NetworkApiBuilder(getActivity()).build().getRetrofit().create(UserApi.class);
        String token = Sp.getSp(getActivity(), "user").get("token");
        final BillListBean bill = mList.get(position);
        Observable<ResponseEntity<Object>> observable = userApi.deleteReceiveBill(token, bill.getId());
        RtHttp.with(getActivity())
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        mList.remove(bill);
                        mAdapter.notifyDataSetChanged();
                    }
                }));
    }

    /**
     * Replaces mList with the returned receipts, so two reloads in flight give no duplicates;
     * callers clear the list first so a reload that returns none leaves it empty.
     */
    private void getData() {
        UserApi userApi = new Novate.NetworkApiBuilder(getActivity()).build().getRetrofit().create(UserApi.class);
        String token = Sp.getSp(getActivity(), "user").get("token");
        Observable<ResponseEntity<List<BillListBean>>> observable = userApi.getReceiveBillList(token, oid);

        RtHttp.with(getActivity()).setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<BillListBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<BillListBean>> response) {
                        // The view may be unbound before the response arrives; onDestroyView nulls
                        // the bound fields, so a late answer is dropped here.
                        if (fubStatuslayout == null) return;
                        List<BillListBean> data = response.getData();
                        if (null != data && data.size() > 0) {
                            mList.clear();
                            mList.addAll(data);
                            mAdapter.setNewData(mList);
                            fubStatuslayout.showContent();
                        } else {
                            // A null or empty answer shows the empty view but leaves mList
                            // untouched; the reload paths have already cleared it.
                            fubStatuslayout.showEmpty();
                        }
                    }
                }, new ApiSubscriber.SubscriberCustomHandler() {
                    @Override
                    public void customHandler() {
                        if (fubStatuslayout == null) return;
                        // The failure path shows the retry view, unless the view has already been
                        // unbound.
                        fubStatuslayout.showRetry();
                    }
                }));
    }

    /**
     * Marks the order complete on the server using oid. On success it confirms with a toast and
     * finishes the host activity, so the user leaves this screen.
     */
    private void orderArrive() {
        UserApi userApi = new Novate.NetworkApiBuilder(getActivity()).build().getRetrofit().create(UserApi.class);
        String token = Sp.getSp(getActivity(), "user").get("token");
        Observable<ResponseEntity<Object>> observable = userApi.completeOrder(token, oid);

        RtHttp.with(getActivity()).setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
                    @Override
                    public void onNext(ResponseEntity<Object> response) {
                        Toast.makeText(getActivity(), "订单结束成功", Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a second unbind throws, so this must run exactly once per
        // onCreateView.
        unbinder.unbind();
    }

    /**
     * Both buttons reach this method through the debouncing listeners set up in the binding class.
     */
    @OnClick({R.id.fub_commit_tv, R.id.fub_add_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fub_commit_tv:
                showComplteteDialog();
                break;
            case R.id.fub_add_tv:
                // Opens BillDetailActivity in "add" mode for this order; a RESULT_OK return
                // reloads the list.
                startActivityForResult(new Intent(getActivity(), BillDetailActivity.class).putExtra("type", "add").putExtra("oid", oid), ADD_BILL_REQUEST);
                break;
        }
    }

    /**
     * The cancel button is labelled as adding a new receipt, so cancelling opens the add screen
     * rather than only closing the dialog; the confirm button ends the order.
     */
    private void showComplteteDialog() {
        final CustomDialog customDialog = new CustomDialog(getActivity());
        customDialog.setTitle("不再上传新的单据了吗?");
        customDialog.setCancleBt("新增单据");
        customDialog.setSureBt("结束订单");
        customDialog.setOnSureClickedListener(new CustomDialog.OnSureClickedListener() {
            @Override
            public void onSureClicked() {
                orderArrive();
                customDialog.dismiss();
            }
        });
        customDialog.setOnCancleClickedListener(new CustomDialog.OnCancleClickedListener() {
            @Override
            public void onCancleClicked() {
                startActivityForResult(new Intent(getActivity(), BillDetailActivity.class).putExtra("type", "add").putExtra("oid", oid), ADD_BILL_REQUEST);
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from either the add screen or the edit screen triggers a reload; any other
        // result leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            // A delay of 0 posts the reload to the main thread's queue, so it runs after this
            // callback has returned.
            fubPtrLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Clearing and notifying first shows an empty list while the request runs;
                    // refreshComplete is called right after the request is sent, not when the
                    // response arrives.
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    getData();
                    fubPtrLayout.refreshComplete();
                }
            }, 0);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull may start only when the content can be pulled down and the list cannot scroll
        // further up, that is, when its first row is at the top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) &&
                !fubRv.canScrollVertically(-1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The 1800 ms delay keeps the refresh header visible before reloading; refreshComplete
        // then closes the header right after the request is sent.
        frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view is gone when the user left the screen during the delay.
                if (fubPtrLayout == null) return;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                getData();
                fubPtrLayout.refreshComplete();
            }
        }, 1800);
    }
}
