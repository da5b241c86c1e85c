/*
 * One page of the hall: a paged task list whose kind comes from the "type" argument, filtered by
 * departure and destination province and city ids. newInstance stores the type in the arguments
 * and onCreate reads it back. getNetData then sends the type, the page start, the page size and
 * the four ids along with the stored token. setAddressSeclect replaces the filter, resets the page
 * start to 0 and reloads. Each answer passes through handleLoadMore with mList, which backs the
 * TaskAdapter built in initAdapter; tapping a row opens its order details.
 */
package com.mimevo.cartransapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.mimevo.cartransapplication.activity.OrderDetailFromHallActivity;
import com.mimevo.cartransapplication.adapter.TaskAdapter;
import com.mimevo.cartransapplication.bean.TaskBean;
import com.mimevo.cartransapplication.net.ApiSubscriber;
import com.mimevo.cartransapplication.net.Novate;
import com.mimevo.cartransapplication.net.ResponseEntity;
import com.mimevo.cartransapplication.net.RtHttp;
import com.mimevo.cartransapplication.net.SubscriberOnNextListener;
import com.mimevo.cartransapplication.net.UserApi;
import com.mimevo.cartransapplication.util.Sp;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class HallItemFragment extends BlankFragment{
    /**
     * The list kind sent to the server. It is -1 when the arguments lack the key, and stays 0 when
     * there are no arguments at all.
     */
    private int type;
    private int sProvinceId,sCityId,eProvinceId,eCityId;//发货地和目的地（省/市ID）

    /**
     * The adapter is built over this same list, and row clicks read task ids from it by position.
     */
    private ArrayList<TaskBean>mList=new ArrayList<>();

    public static  HallItemFragment newInstance(int type) {
        HallItemFragment fragment = new HallItemFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setAddressSeclect(int sProvinceId,int sCityId,int eProvinceId,int eCityId){
        this.sProvinceId=sProvinceId;
        this.sCityId=sCityId;
        this.eProvinceId=eProvinceId;
        this.eCityId=eCityId;

        // Resetting to the first page means an empty answer shows the empty state instead of
        // ending load-more.
        mPATE_START=0;
        getNetData();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            // The default of -1 applies when the "type" key is absent.
            type=getArguments().getInt("type",-1);
        }

    }

    @Override
    protected void getNetData() {
        Observable<ResponseEntity<List<TaskBean>>> observable=new Novate.NetworkApiBuilder(getActivity()).build().getRetrofit().create(UserApi.class)
                .getHallList(Sp.getSp(getActivity(),"user").get("token"),type,mPATE_START,mPAGE_COUNT,sProvinceId,sCityId,
                        eProvinceId ,eCityId);

        RtHttp.with(getActivity())
                .setObservable(observable)
                .setBindLifeCycle(false)
                .subscriber(new ApiSubscriber<ResponseEntity<List<TaskBean>>>(new SubscriberOnNextListener<ResponseEntity<List<TaskBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<TaskBean>> result) {
                        // This request is not bound to the screen, so it may answer after the
                        // view is gone.
                        if (statusLayout == null) return;
                        List<TaskBean> list=result.getData();
                        // An empty or null first page shows the empty state; a later one ends
                        // load-more, and the items already loaded stay in mList.
                        if(list!=null&&list.size()>0){
                            handleLoadMore(mList,result.getData());
                            statusLayout.showContent();
                        }else {
                            // For example, a new filter sets mPATE_START to 0, so an empty answer
                            // shows the empty view. At a later page start, an empty answer calls
                            // loadMoreEnd instead.
                            if(mPATE_START==0){
                                statusLayout.showEmpty();
                            }else {
                                mAdapter.loadMoreEnd();
                            }
                        }
                    }
                }, new ApiSubscriber.SubscriberCustomHandler() {
                    @Override
                    public void customHandler() {
                        // A failed request shows the retry state, with the same guard against a
                        // view that is already gone.
                        if (statusLayout == null) return;
                        statusLayout.showRetry();
                    }
                })
                );
    }

    @Override
    public void initAdapter() {
        // The adapter is built over mList itself, so its rows follow that list.
        mAdapter=new TaskAdapter(getActivity(),2,mList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mList because the adapter shows that list. The task's id is
                // passed on as the "oid" extra.
                startActivity(new Intent(getActivity(), OrderDetailFromHallActivity.class)
                        .putExtra("oid",mList.get(position).getId()));
            }
        });
    }
}
