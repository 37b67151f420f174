/*
 * Holds parallel lists of fragments and titles, filled in page order by addFragment, and serves
 * them to a ViewPager by index. Index i of both lists always describes the same page, because
 * addFragment is the only method that adds to them.
 */
package com.renbetec.downloadmusic.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a ViewPager, each a fragment with its tab title.
 */
public class PagerAdapter extends FragmentPagerAdapter {

    public ArrayList<Fragment> lstFragment = new ArrayList<>();
    public ArrayList<String> lstTitle = new ArrayList<>();

    public PagerAdapter(FragmentManager fm) {
        // Only the visible page's fragment is moved to resumed; the other pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment, String title) {
        lstFragment.add(fragment);
        lstTitle.add(title);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return lstFragment.get(position);
    }

    @Override
    public int getCount() {
        return lstFragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return lstTitle.get(position);
    }
}
