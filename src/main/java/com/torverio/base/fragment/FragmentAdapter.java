/*
 * Feeds a ViewPager from a list of FragmentTab entries, each holding a ready fragment, an optional
 * arguments bundle and a title. The list is used as given, so the count, pages and titles all
 * follow it by position.
 */
package com.torverio.base.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentAdapter  extends FragmentPagerAdapter {
    private ArrayList<FragmentTab> tabs;


    /**
     * Constructor ViewPager FragmentAdapter
     *
     * @param fm FragmentManager
     */
    public FragmentAdapter(FragmentManager fm, ArrayList<FragmentTab> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    /**
     * ViewPager下面代表个数
     */
    @Override
    public int getCount() {
        return tabs.size();
    }


    @Override
    public Fragment getItem(int position) {

        // When a tab has a bundle, it is set as the fragment's arguments each time this position
        // is requested; a null bundle leaves any existing arguments unchanged.
        if (null != tabs.get(position).bundle) {
            tabs.get(position).fragment.setArguments(tabs.get(position).bundle);
        }
        return tabs.get(position).fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).name;
    }
}
