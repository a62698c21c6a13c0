/*
 * Serves fragments and tab titles by position from a list of FmtModel, for a ViewPager whose
 * TabLayout reads getPageTitle.
 */
package com.syrifen.liblibrary.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syrifen.liblibrary.adapter.model.FmtModel;

import java.util.List;

/**
 * Fragment pages with titles, for a ViewPager and its TabLayout.
 */
public class FmtBaseAdapter extends FragmentPagerAdapter {

    /**
     * The list is kept as given. Changing it needs notifyDataSetChanged on the adapter.
     */
    private final List<FmtModel> models;

    public FmtBaseAdapter(FragmentManager manager, List<FmtModel> models) {
        super(manager);
        this.models = models;
    }

    @Override
    public Fragment getItem(int position) {
        return models.get(position).fragment;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return models.get(position).title;
    }
}
