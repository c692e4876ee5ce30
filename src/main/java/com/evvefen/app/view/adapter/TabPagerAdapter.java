/*
 * Feeds a tab pager with fragments and titles that the caller supplies as two parallel lists.
 */
package com.evvefen.app.view.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public Context mContext;
    public ArrayList<Fragment> fragments;
    public ArrayList<String> fragmentTitles;

    public TabPagerAdapter(FragmentManager fragmentManager, Context mContext) {
        super(fragmentManager);
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null or empty fragment list gives zero pages, so getItem is never reached before
        // setItems.
        return (fragments != null && fragments.size() > 0) ? fragments.size() : 0;
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are looked up by the same index as fragments, so the title list must be at least
        // as long as the fragment list.
        return fragmentTitles.get(position);
    }


    public void setItems(ArrayList<Fragment> fragmentArrayList, ArrayList<String> fragmentTitleArrayList) {
        this.fragments = fragmentArrayList;
        this.fragmentTitles = fragmentTitleArrayList;
        // Tells the pager to re-query the count and pages for the new lists.
        notifyDataSetChanged();
    }
}
