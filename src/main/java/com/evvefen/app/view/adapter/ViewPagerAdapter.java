/*
 * Supplies a fixed three-page introduction pager, where each page is a FirstFragment. Each page is
 * built with arguments holding its page index under "position" and an empty "subHeading" string.
 */
package com.evvefen.app.view.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evvefen.app.view.introduction.FirstFragment;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    public Context mContext;

    public ViewPagerAdapter(FragmentManager fragmentManager, Context mContext) {
        super(fragmentManager);
        this.mContext = mContext;
    }

    @Override
    public Fragment getItem(int position) {
        // All three cases build identical fragments that differ only in the stored position. The
        // fragment reads that position from its arguments to decide what to show.
        switch (position) {
            case 0: {
                FirstFragment introFragment = new FirstFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putString("subHeading", "");
                introFragment.setArguments(bundle);
                return introFragment;
            }
            case 1: {
                FirstFragment introFragment = new FirstFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putString("subHeading", "");
                introFragment.setArguments(bundle);
                return introFragment;
            }
            case 2: {
                FirstFragment introFragment = new FirstFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putString("subHeading", "");
                introFragment.setArguments(bundle);
                return introFragment;
            }
            default:
                // Positions outside 0 to 2 return null. getCount keeps the pager from asking for
                // them.
                return null;
        }
    }

    @Override
    public int getCount() {
        // This count must match the number of cases in getItem. Raising it without adding a case
        // makes the pager receive a null fragment.
        return  3;
    }
}
