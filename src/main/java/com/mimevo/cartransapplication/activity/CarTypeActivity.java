/*
 * Shows two four-column grids of tags loaded from the server: car lengths with tag type 1 and car
 * types with tag type 2, each allowing one checked item. Both grids are built by initRv, which
 * binds an adapter to an initially empty list, sets the click handler and starts the request that
 * later appends the loaded tags to that list. Clicks record the chosen name in length or type, and
 * confirm returns both only when each has been picked.
 */
package com.mimevo.cartransapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.adapter.CarTypeAdapter;
import com.mimevo.cartransapplication.base.BaseActivity;
import com.mimevo.cartransapplication.bean.CatTypeBean;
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
 * Picks one car length (tag type 1) and one car type (tag type 2) and returns their names as
 * "length" and "type".
 */
public class CarTypeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_length_rv)
    RecyclerView actLengthRv;
    @BindView(R.id.act_type_rv)
    RecyclerView actTypeRv;

    private List<CatTypeBean> lengthList = new ArrayList<>();
    private List<CatTypeBean> typeList = new ArrayList<>();
    /**
     * Each stays null until an item in the matching grid is clicked; confirm requires both.
     */
    private String length, type;

    @Override
    protected void initContentLL() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_type);
        ButterKnife.bind(this);
        CustomToolbarHelper helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("车长车型");
        // Each call starts its own request, so the two grids may fill in either order.
        initRv(actLengthRv, lengthList, 1);
        initRv(actTypeRv, typeList, 2);
    }

    /**
     * The same list object is shared by the adapter, the click handler and the response callback,
     * so appending to it is what makes the loaded tags appear.
     */
    private void initRv(RecyclerView rv, final List<CatTypeBean> list, final int tagType) {
        final CarTypeAdapter adapter = new CarTypeAdapter(this, list);
        rv.setLayoutManager(new GridLayoutManager(this, 4));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Single selection within each list.
                for (CatTypeBean bean : list) {
                    bean.setChecked(false);
                }
                // With list [A, B, C] and a click on B, all three are unchecked and then B alone
                // is checked, and its name goes to length or to type depending on tagType.
                list.get(position).setChecked(true);
                if (tagType == 1) {
                    length = list.get(position).getName();
                } else {
                    type = list.get(position).getName();
                }
                adapter.notifyDataSetChanged();
            }
        });

        Observable<ResponseEntity<List<CatTypeBean>>> observable = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class)
                .getCarType(Sp.getSp(this, "user").get("token"), tagType);
        RtHttp.with(this).setObservable(observable).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<CatTypeBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<CatTypeBean>> entity) {
                // Tags are appended whenever data is present, without checking the response code;
                // a null payload leaves the grid empty.
                if (entity.getData() != null) {
                    list.addAll(entity.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        }));
    }

    @OnClick(R.id.act_confirm_tv)
    public void onViewClicked() {
        // Length is checked first, so with nothing picked only the length prompt shows.
        if (length == null) {
            Toast.makeText(this, "请选择车长", Toast.LENGTH_SHORT).show();
        } else if (type == null) {
            Toast.makeText(this, "请选择车型", Toast.LENGTH_SHORT).show();
        } else {
            setResult(RESULT_OK, new Intent().putExtra("length", length).putExtra("type", type));
            finish();
        }
    }
}
