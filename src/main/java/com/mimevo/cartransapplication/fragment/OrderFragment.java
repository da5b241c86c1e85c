/*
 * Shows the order screen: a toolbar titled with the order label, a row of five tab text views and
 * a container that holds one of three order-list child fragments at a time. onCreateView binds the
 * views, builds the tab array, then calls initFragments, which puts the first list in the
 * container and highlights its tab. Tab clicks go through onViewClicked, which pairs
 * switchFragment with switchTv. mFragment tracks the visible list so the next switch knows what to
 * hide.
 */
package com.mimevo.cartransapplication.fragment;

import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.view.CustomToolbarHelper;

/**
 * 订单
 */

public class OrderFragment extends Fragment {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.order_one_item_tv)
    TextView orderOneItemTv;
    @BindView(R.id.order_two_item_tv)
    TextView orderTwoItemTv;
    @BindView(R.id.order_three_item_tv)
    TextView orderThreeItemTv;
    @BindView(R.id.order_four_item_tv)
    TextView orderFourItemTv;
    @BindView(R.id.order_five_item_tv)
    TextView orderFiveItemTv;
    @BindView(R.id.order_content_layout)
    FrameLayout orderContentLayout;

    private CustomToolbarHelper toolbarHelper;
    /**
     * The child now shown in the container; switchFragment hides it before showing the next one,
     * so it must always be a fragment already added.
     */
    private Fragment mFragment;
    Unbinder unbinder;

    private OrderItemFragment allFragment, ongoingFragment, completedFragment;

    /**
     * Tab highlight order: index 0, 1 and 2 map to the first, fourth and fifth tab views, matching
     * the positions onViewClicked passes to switchTv.
     */
    private TextView[] mTextArray;


    public OrderFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_order, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Built after bind, since the bound fields are null until then.
        mTextArray = new TextView[]{orderOneItemTv, orderFourItemTv, orderFiveItemTv};
        toolbarHelper = new CustomToolbarHelper(getActivity(), toolbar);
        toolbarHelper.showToolBarTitle("订单");
        initFragments();
        return view;
    }

    private void initFragments() {
        allFragment = OrderItemFragment.newInstance(0);
        ongoingFragment = OrderItemFragment.newInstance(1);
        completedFragment = OrderItemFragment.newInstance(2);
        // The lists are this fragment's children. Those restored with its state are dropped
        // before any view of theirs exists, so the container holds only the one added here.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            transaction.remove(fragment);
        }
        // commitNow applies the removals and the add at once, so allFragment is already added
        // before any later switchFragment checks isAdded.
        transaction.add(R.id.order_content_layout, allFragment).commitNow();
        mFragment = allFragment;

        switchTv(0);
    }

    /**
     * Grays every tab, then colours the one at position blue; for example switchTv(1) highlights
     * orderFourItemTv. A position outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    private void switchTv(@IntRange(from = 0, to = 2) int position) {
        for (TextView textView : mTextArray) {
            textView.setTextColor(getResources().getColor(R.color.gray_a3));
        }

        mTextArray[position].setTextColor(getResources().getColor(R.color.blue_2c9bfa));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and click listeners; each onCreateView makes a new binder,
        // so this runs once per binding.
        unbinder.unbind();
    }


    @OnClick({R.id.order_one_item_tv, R.id.order_two_item_tv, R.id.order_three_item_tv, R.id.order_four_item_tv, R.id.order_five_item_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_one_item_tv:
                switchFragment(allFragment);
                switchTv(0);
                break;
            // Clicks on the second and third tabs change neither the list nor the highlight.
            case R.id.order_two_item_tv:
                break;
            case R.id.order_three_item_tv:
                break;
            case R.id.order_four_item_tv:
                switchFragment(ongoingFragment);
                switchTv(1);
                break;
            case R.id.order_five_item_tv:
                switchFragment(completedFragment);
                switchTv(2);
                break;
        }
    }

    /**
     * Hides the current child and shows to, adding it to the container on first use; adding an
     * already-added fragment throws, so the isAdded check picks the path. The commit is
     * asynchronous, but mFragment is updated straight away.
     */
    private void switchFragment(Fragment to) {
        if (to.isAdded()) {
            getChildFragmentManager().beginTransaction().hide(mFragment).show(to).commit();
        } else {
            getChildFragmentManager().beginTransaction().hide(mFragment).add(R.id.order_content_layout, to).show(to).commit();
        }
        mFragment = to;
    }

}
