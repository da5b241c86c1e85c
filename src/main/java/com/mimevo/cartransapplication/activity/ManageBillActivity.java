/*
 * Builds a two-tab screen in which a title strip and a ViewPager switch between an upload fragment
 * and a bill list fragment, both created for the same order id taken from the launching intent.
 * onCreate fills the title list first. initIndicator then builds the strip, whose adapter reads
 * that list, and initVP creates the fragments and links the pager to the strip. Titles and
 * fragments are matched by index, so the first title opens the upload fragment and the second
 * opens the bill list. A new page therefore has to be added to both lists at the same position.
 */
package com.mimevo.cartransapplication.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.adapter.CustomFragmentPagerAdapter;
import com.mimevo.cartransapplication.base.BaseActivity;
import com.mimevo.cartransapplication.fragment.BillListFragment;
import com.mimevo.cartransapplication.fragment.UploadBillFragment;
import com.mimevo.cartransapplication.view.CustomToolbarHelper;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class ManageBillActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.amb_indicator)
    MagicIndicator ambIndicator;
    @BindView(R.id.amb_vp)
    ViewPager ambVp;
    /**
     * Tab titles in display order; getCount and getTitleView in the strip adapter read this list,
     * so it has to be filled before initIndicator runs.
     */
    private ArrayList<String> mTitleDataList;
    private ArrayList<Fragment> mFragments;
    private CustomFragmentPagerAdapter customFragmentPagerAdapter;
    private UploadBillFragment uploadBillFragment;
    private BillListFragment billListFragment;
    /**
     * Order id handed to both fragments; it is -1 when the intent carries no "oid" extra.
     */
    private int oid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_bill);
        ButterKnife.bind(this);
        oid = getIntent().getIntExtra("oid", -1);
        CustomToolbarHelper ctb = new CustomToolbarHelper(this, toolbar);
        ctb.showToolBarTitle("管理单据");
        ctb.showToolBarLeftBack();


        mTitleDataList = new ArrayList<>();
        mFragments = new ArrayList<>();

        // The title added first pairs with the fragment added first in initVP, and the second
        // title with the second fragment.
        mTitleDataList.add("签收单据");
        mTitleDataList.add("出库单据");

        initIndicator();
        initVP();

    }

    private void initVP() {
        uploadBillFragment = UploadBillFragment.newInstance(oid);
        billListFragment = BillListFragment.newInstance(oid);

        mFragments.add(uploadBillFragment);
        mFragments.add(billListFragment);
        // The pager adapter serves the fragments in list order, so page index 0 is the upload
        // fragment and 1 is the bill list.
        customFragmentPagerAdapter = new CustomFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        ambVp.setAdapter(customFragmentPagerAdapter);
        // Binding forwards the pager's scroll and selection events to the strip, which is what
        // fires onSelected and onDeselected on the title views built in initIndicator.
        ViewPagerHelper.bind(ambIndicator, ambVp);
        ambVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);   //设置自适应平分

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 while the list is null, so the strip shows no titles instead of
                // throwing.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

                // Each title is inflated from a layout holding a text view and an underline view;
                // the underline, not a separate indicator, marks the selected tab.
                commonPagerTitleView.setContentView(R.layout.indicator_pager_title_layout);
                final View viewUnderline = commonPagerTitleView.findViewById(R.id.view_underline);
                final TextView tvTitle = (TextView) commonPagerTitleView.findViewById(R.id.tv_title);
                tvTitle.setText(mTitleDataList.get(index));
                // Selection shows the underline and turns the text blue, and deselection hides the
                // underline with GONE and turns the text grey. The leave and enter callbacks are
                // empty, so nothing changes gradually during a swipe.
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
                    public void onClick(View view) {
                        // Tapping a title moves the pager to the same index, which relies on
                        // titles and fragments sharing positions.
                        ambVp.setCurrentItem(index);
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null leaves the strip without a drawn indicator; only the underline in
                // each title view shows the selection.
                return null;
            }
        });
        ambIndicator.setNavigator(commonNavigator);
    }


    /**
     * Overrides the BaseActivity hook with an empty body; this screen's content comes from the
     * layout set in onCreate.
     */
    @Override
    protected void initContentLL() {

    }
}
