/*
 * Shows the task screen: a toolbar with a title and a message icon, three tab text views and a
 * container showing one of three task-list child fragments. onCreateView binds the views, sets up
 * the toolbar, then calls initFragments to put the first list in the container and highlight the
 * first tab. Each tab click calls switchFragment to hide the current list and show the chosen one,
 * then switchTv to move the highlight; mFragment remembers the visible list between clicks.
 */
package com.mimevo.cartransapplication.fragment;

import android.content.Intent;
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
import com.mimevo.cartransapplication.activity.MessageActivity;
import com.mimevo.cartransapplication.view.CustomToolbarHelper;

/**
 * 任务
 */

public class TaskFragment extends Fragment {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.task_one_item_tv)
    TextView taskOneItemTv;
    @BindView(R.id.task_two_item_tv)
    TextView taskTwoItemTv;
    @BindView(R.id.task_three_item_tv)
    TextView taskThreeItemTv;
    @BindView(R.id.task_content_layout)
    FrameLayout taskContentLayout;

    private CustomToolbarHelper toolbarHelper;
    /**
     * Must always be a fragment already in the container, since switchFragment hides it without
     * checking.
     */
    private Fragment mFragment;
    Unbinder unbinder;

    /**
     * Built with types 1, 2 and 3, so tab position i shows the fragment built with type i + 1.
     */
    private TaskItemFragment toLoadFragment, inTransitFragment, completedFragment;

    private TextView[] mTextArray;

    public TaskFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_task, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Array index equals tab position: 0, 1 and 2 are the first, second and third tab views;
        // built after bind, when the fields are set.
        mTextArray = new TextView[]{taskOneItemTv, taskTwoItemTv, taskThreeItemTv};
        toolbarHelper = new CustomToolbarHelper(getActivity(), toolbar);
        toolbarHelper.showToolBarTitle("任务");
        // The right-hand toolbar icon opens MessageActivity.
        toolbarHelper.showToolBarRightImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MessageActivity.class));
            }
        }, R.drawable.icon_message_white);
        initFragments();
        return view;
    }

    private void initFragments() {
        toLoadFragment = TaskItemFragment.newInstance(1);
        inTransitFragment = TaskItemFragment.newInstance(2);
        completedFragment = TaskItemFragment.newInstance(3);
        // The lists are this fragment's children. Those restored with its state are dropped
        // before any view of theirs exists, so the container holds only the one added here.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            transaction.remove(fragment);
        }
        // commitNow runs the removals and the add synchronously, so toLoadFragment is added before
        // the first tab click checks isAdded.
        transaction.add(R.id.task_content_layout, toLoadFragment).commitNow();
        mFragment = toLoadFragment;

        switchTv(0);
    }

    /**
     * On first use a list is added to the container, later it is only shown; adding an
     * already-added fragment throws, hence the isAdded test. The commit is asynchronous while
     * mFragment is updated at once.
     */
    private void switchFragment(Fragment to) {
        if (to.isAdded()) {
            getChildFragmentManager().beginTransaction().hide(mFragment).show(to).commit();
        } else {
            getChildFragmentManager().beginTransaction().hide(mFragment).add(R.id.task_content_layout, to).show(to).commit();
        }
        mFragment = to;
    }

    /**
     * Grays every tab then colours position blue, e.g. switchTv(2) highlights taskThreeItemTv; a
     * position outside 0 to 2 throws ArrayIndexOutOfBoundsException. It reads the bound views, so
     * it only works while the view exists.
     */
    public void switchTv(@IntRange(from = 0, to = 2) int position) {
        for (TextView textView : mTextArray) {
            textView.setTextColor(getResources().getColor(R.color.gray_a3));
        }

        mTextArray[position].setTextColor(getResources().getColor(R.color.blue_2c9bfa));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; a new binder is made on each onCreateView, so this is one
        // unbind per binding.
        unbinder.unbind();
    }


    @OnClick({R.id.task_one_item_tv, R.id.task_two_item_tv, R.id.task_three_item_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.task_one_item_tv:
                switchFragment(toLoadFragment);
                switchTv(0);
                break;
            case R.id.task_two_item_tv:
                switchFragment(inTransitFragment);
                switchTv(1);
                break;
            case R.id.task_three_item_tv:
                switchFragment(completedFragment);
                switchTv(2);
                break;
        }
    }
}
