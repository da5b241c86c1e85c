/*
 * Pages through a caller's fragment list on FragmentStatePagerAdapter, which may destroy pages
 * that leave view and keep only their saved state. getItem hands back the same list instance each
 * time.
 */
package com.mimevo.cartransapplication.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of a fixed list of fragments.
 */
public class CustomFragmentStateAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> mFragments;

    public CustomFragmentStateAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Kept by reference; changing the list later changes the page count.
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
