/*
 * Supplies a FragmentPagerAdapter with its pages and tab titles from two parallel lists, which are
 * stored by reference, so the adapter and the caller share the same list objects.
 */
package com.talvator.smart.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talvator.smart.base.BaseFragment;

import java.util.List;

/**
 * One page per fragment; the tab of page i is titled titles.get(i).
 */
public class TabLayoutAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private List<BaseFragment> fragments;

    public TabLayoutAdapter(FragmentManager fm, List<String> titles, List<BaseFragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone; if titles is shorter, getPageTitle throws
        // IndexOutOfBoundsException for the extra pages.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
