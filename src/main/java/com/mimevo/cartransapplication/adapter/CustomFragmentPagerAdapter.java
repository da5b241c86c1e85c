/*
 * Feeds a ViewPager from a list of fragments the caller supplies. getItem returns the fragment at
 * that position and getCount returns the list size, so the pager shows exactly the list's entries,
 * in order.
 */
package com.mimevo.cartransapplication.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a fixed list of fragments, kept in memory once shown.
 */
public class CustomFragmentPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> mFragments;

    public CustomFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        // The list is stored by reference, so later changes to it change what getItem and getCount
        // report.
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
