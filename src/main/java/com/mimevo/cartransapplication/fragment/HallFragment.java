/*
 * Builds the order hall screen: a two-page pager of HallItemFragment lists under a custom title
 * strip, plus a departure and destination picker and a vehicle-status chooser. onCreateView binds
 * the views, sets the status label from the "user" preferences, then builds the indicator and the
 * pager. Picking an area launches AddressSelectActivity for a result; onActivityResult merges the
 * answer into four shared province and city ids and passes all four to both pages, which reload
 * from their first page. Choosing a status from the popup sends it to the server, and on success
 * the new value is stored and shown.
 */
package com.mimevo.cartransapplication.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.activity.AddressSelectActivity;
import com.mimevo.cartransapplication.adapter.CustomFragmentPagerAdapter;
import com.mimevo.cartransapplication.net.ApiSubscriber;
import com.mimevo.cartransapplication.net.Novate;
import com.mimevo.cartransapplication.net.ResponseEntity;
import com.mimevo.cartransapplication.net.RtHttp;
import com.mimevo.cartransapplication.net.SubscriberOnNextListener;
import com.mimevo.cartransapplication.net.UserApi;
import com.mimevo.cartransapplication.util.Sp;
import com.mimevo.cartransapplication.view.CustomToolbarHelper;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import rx.Observable;

public class HallFragment extends Fragment {
    /**
     * Request codes for the two area picks. Both picks launch the same activity, so
     * onActivityResult uses these codes to tell a departure answer from a destination answer.
     */
    private static final int SELECT_START_ZONE_CODE=0x1001;
    private static final int SELECT_END_ZONE_CODE=0x1002;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.hall_magic_indicator)
    MagicIndicator hallMagicIndicator;
    @BindView(R.id.hall_vp)
    ViewPager hallVp;
    @BindView(R.id.fh_start_tv)
    TextView fhStartTv;
    @BindView(R.id.fh_select_start_layout)
    LinearLayout fhSelectStartLayout;
    @BindView(R.id.fh_end_tv)
    TextView fhEndTv;
    @BindView(R.id.fh_select_end_layout)
    LinearLayout fhSelectEndLayout;
    @BindView(R.id.fh_car_condition_tv)
    TextView fhCarConditionTv;
    @BindView(R.id.car_condition_type_sp)
    Spinner carConditionTypeSp;
    /**
     * The two pages are kept as fields so that onActivityResult can hand each of them the picked
     * areas.
     */
    private HallItemFragment hallItemFragment;
    private HallItemFragment hallItemFragmentTask;

    /**
     * Set in onCreateView and released in onDestroyView, which clears every bound view field.
     */
    Unbinder unbinder;

    private CustomToolbarHelper toolbarHelper;

    /**
     * The two lists run in parallel: index 0 of mTitleDataList titles page 0 of mFragments, and
     * index 1 titles page 1. The indicator's title count and the pager's page order both depend on
     * this pairing.
     */
    private ArrayList<Fragment> mFragments;
    private ArrayList<String> mTitleDataList;
    private CustomFragmentPagerAdapter customFragmentPagerAdapter;

    /**
     * Labels indexed by the car condition code 0, 1 or 2. onCreateView and modifyCarCondition read
     * them by that code, and the popup menu items send codes in the same order.
     */
    private String carcondiArray[] = new String[]{"空车", "满载", "可配货"};
    /**
     * The current route filter is kept here, so a new departure pick keeps the last destination
     * and a new destination pick keeps the last departure. All four ids stay 0 until a pick
     * returns.
     */
    private int start_province_id, start_city_id, end_province_id, end_city_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hall, container, false);
        unbinder = ButterKnife.bind(this, view);

        toolbarHelper = new CustomToolbarHelper(getActivity(), toolbar);
        toolbarHelper.showToolBarTitle("接单大厅");

        mTitleDataList = new ArrayList<>();
        mFragments = new ArrayList<>();
        mTitleDataList.add("合作客户");
        mTitleDataList.add("任务大厅");
        // The stored code picks the label: 1 and 2 select their own entries, and any other value
        // falls back to index 0. For example, a stored 5 shows carcondiArray[0].
        int car_condition = Sp.getSp(getActivity(), "user").getInt("car_condition");
        if (1 == car_condition) {
            fhCarConditionTv.setText(carcondiArray[1]);
        } else if (2 == car_condition) {
            fhCarConditionTv.setText(carcondiArray[2]);
        } else {
            fhCarConditionTv.setText(carcondiArray[0]);
        }

        // initIndicator must run after the title list is filled, because getCount reads the list's
        // size when the navigator is set.
        initIndicator();
        initVP();

        return view;
    }

    /**
     * 车源状态
     */
    private void showPoupMenu(View view) {

        // The menu is anchored to the clicked status layout. Its three items map to codes 0, 1 and
        // 2, which match the order of carcondiArray.
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_wm, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {

                    case R.id.menu_wm_empty:
                        modifyCarCondition(0);
                        break;

                    case R.id.menu_wm_full:
                        modifyCarCondition(1);
                        break;

                    case R.id.menu_wm_avaliable:
                        modifyCarCondition(2);
                        break;

                }

                // Returning false leaves the click reported as not consumed. The choice has
                // already been acted on in the switch above.
                return false;
            }

        });

        popupMenu.show(); // 这一行代码不要忘记了

    }

    /**
     * The new code is sent together with the stored token. The label and the stored value are
     * changed only inside onNext, not when the request is sent.
     */
    private void modifyCarCondition(final int position) {
        Observable<ResponseEntity<Object>> observable = new Novate.NetworkApiBuilder(getActivity()).build().getRetrofit().create(UserApi.class)
                .modifyCarCondition(Sp.getSp(getActivity(), "user").get("token"), position);

        RtHttp.with(getActivity())
                .setObservable(observable)
                .subscriber(new ApiSubscriber<Object>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object result) {
                        // Runs after the response arrives; nothing is left to show once the view
                        // was unbound in the meantime.
                        if (fhCarConditionTv == null) return;
                        // Stored as login stores it, so a recreated view shows the new value.
                        Sp.getSp(getActivity(), "user").putInt("car_condition", position);
                        // position is 0, 1 or 2 from the menu, so it indexes carcondiArray
                        // directly. For example, the full item sends 1 and shows carcondiArray[1].
                        fhCarConditionTv.setText(carcondiArray[position]);
                        Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                    }
                })
                );
    }

    private void initVP() {
        // Page 0 asks for hall list type 1 and page 1 for type 2, matching the titles at the same
        // indexes.
        hallItemFragment = HallItemFragment.newInstance(1);
        hallItemFragmentTask = HallItemFragment.newInstance(2);

        mFragments.add(hallItemFragment);
        mFragments.add(hallItemFragmentTask);
        // The pages are this fragment's children. Those restored with its state are dropped, so
        // the pager adds the two made here, which the picked areas reach.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            transaction.remove(fragment);
        }
        // commitNow applies the removals at once, before the adapter below is attached to the same
        // child fragment manager.
        transaction.commitNow();
        customFragmentPagerAdapter = new CustomFragmentPagerAdapter(getChildFragmentManager(), mFragments);
        hallVp.setAdapter(customFragmentPagerAdapter);

        //关联ViewPager
        ViewPagerHelper.bind(hallMagicIndicator, hallVp);

        // Keeping the pager and the indicator in step comes from ViewPagerHelper.bind above; this
        // listener adds no behaviour of its own.
        hallVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode makes the titles share the strip's width instead of scrolling.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

                // 载入自定义布局
                commonPagerTitleView.setContentView(R.layout.indicator_pager_title_layout);

                // Each title draws its own underline and colour from the selection callbacks
                // below. For this reason getIndicator supplies no separate indicator.
                final View viewUnderline = commonPagerTitleView.findViewById(R.id.view_underline);
                final TextView tvTitle = (TextView) commonPagerTitleView.findViewById(R.id.tv_title);
                // index comes from the navigator and runs from 0 to getCount() - 1, so it is
                // always a valid position in mTitleDataList.
                tvTitle.setText(mTitleDataList.get(index));

                // 设置交互事件
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        viewUnderline.setVisibility(View.VISIBLE);
                        tvTitle.setTextColor(getResources().getColor(R.color.blue_2c9bfa));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        viewUnderline.setVisibility(View.GONE);
                        tvTitle.setTextColor(getResources().getColor(R.color.gray_6666));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager, and the bound indicator then follows
                        // the page change.
                        hallVp.setCurrentItem(index);
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });

        hallMagicIndicator.setNavigator(commonNavigator);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null. Callbacks that can arrive later, such as the one
        // in modifyCarCondition, check for null for this reason.
        unbinder.unbind();
    }

    /**
     * One handler serves all three clickable layouts. The two area layouts start the same activity
     * and differ only by request code.
     */
    @OnClick({R.id.fh_select_start_layout, R.id.fh_select_end_layout,R.id.fh_car_condition_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fh_select_start_layout:
                startActivityForResult(new Intent(getActivity(),AddressSelectActivity.class), SELECT_START_ZONE_CODE);
                break;

            case R.id.fh_select_end_layout:
                startActivityForResult(new Intent(getActivity(),AddressSelectActivity.class),SELECT_END_ZONE_CODE);
                break;

            case R.id.fh_car_condition_layout:
                showPoupMenu(view);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A pick that does not return RESULT_OK changes neither the labels nor the filter.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_START_ZONE_CODE:

                    String start = intent.getStringExtra("zone");
                    fhStartTv.setText(start);
                    int startProvinceId = intent.getIntExtra("leveloneId",-1);
                    // Any value above -1000 replaces the province id, including the -1 default
                    // used when the extra is missing. A value of -1000 or below keeps the previous
                    // id.
                    if(startProvinceId>-1000){
                        start_province_id=startProvinceId;
                    }
                    int startCityId=intent.getIntExtra("leveltwoId",-1);
                    // Only a positive city id is kept. For example, a missing extra gives -1, and
                    // 0 is stored instead.
                    if(startCityId>0){
                        start_city_id=startCityId;
                    }else {
                        start_city_id=0;
                    }

                    // Both pages receive all four ids, so each list filters by the full route and
                    // not only by the side just picked.
                    hallItemFragment.setAddressSeclect(start_province_id, start_city_id, end_province_id, end_city_id);
                    hallItemFragmentTask.setAddressSeclect(start_province_id, start_city_id, end_province_id, end_city_id);

                    break;

                case SELECT_END_ZONE_CODE:

                    String end = intent.getStringExtra("zone");
                    fhEndTv.setText(end);
                    int endProvinceId = intent.getIntExtra("leveloneId",-1);
                    // This branch follows the same rules as the departure branch. For example,
                    // leveloneId 12 with no leveltwoId gives end_province_id 12 and end_city_id 0.
                    if(endProvinceId>-1000){
                        end_province_id=endProvinceId;
                    }
                    int endCityId=intent.getIntExtra("leveltwoId",-1);
                    if(endCityId>0){
                        end_city_id=endCityId;
                    }else {
                        end_city_id=0;
                    }

                    hallItemFragment.setAddressSeclect(start_province_id, start_city_id, end_province_id, end_city_id);
                    hallItemFragmentTask.setAddressSeclect(start_province_id, start_city_id, end_province_id, end_city_id);

                    break;

            }
        }
    }
}
