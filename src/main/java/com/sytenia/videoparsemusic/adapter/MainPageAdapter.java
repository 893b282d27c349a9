/*
 * Serves fragments and tab titles to a fragment pager from two parallel lists, where the title at
 * each index labels the fragment at the same index.
 */
package com.sytenia.videoparsemusic.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MainPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    protected MainPageAdapter() {
        super(null);
    }
}
