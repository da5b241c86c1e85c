/*
 * Detail query screen: inflates its layout, binds the toolbar and uses `CustomToolbarHelper` to
 * show the title "明细". The bindings made in `onCreateView` are released in `onDestroyView`.
 */
package com.mimevo.cartransapplication.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.view.CustomToolbarHelper;

/**
 * 明细查询
 */
public class DetailFragment extends Fragment {


    @BindView(R.id.toolbar)
    Toolbar    toolbar;
    Unbinder unbinder;
    private CustomToolbarHelper toolbarHelper;
    public DetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The helper takes the activity and the bound toolbar, so it must be created after
        // `ButterKnife.bind`.
        toolbarHelper = new CustomToolbarHelper(getActivity(), toolbar);
        toolbarHelper.showToolBarTitle("明细");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the toolbar binding when the view is destroyed.
        unbinder.unbind();
    }

}
