/*
 * Hosts a two-page pager, with a deposit page and a withdraw page, linked to a tab strip and a
 * toolbar. onCreate binds the views with Butter Knife, attaches the adapter, ties the tabs to the
 * pager and then gives each tab a custom text view. The toolbar menu action, which opens the
 * withdrawal requests screen, is shown only while the second page is selected. Activity results
 * are forwarded to every fragment the fragment manager holds.
 */
package com.evvefen.app.view.deposit_withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.evvefen.app.R;
import com.evvefen.app.view.BaseActivity;

public class DepositWithdrawActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    @BindView(R.id.imgBack)
    public ImageView imgBack;

    @BindView(R.id.txtActionbarTitle)
    public TextView txtActionbarTitle;

    @BindView(R.id.txtMenuAction)
    public TextView txtMenuAction;

    @BindView(R.id.rlToolbar)
    public RelativeLayout rlToolbar;

    public DepositFragment depositFragment;
    public WithdrawFragment withdrawFragment;
    public PageAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depsitwithdraw);
        // Binding must come right after setContentView, because every annotated field used below
        // is null until then.
        ButterKnife.bind(this);
        mContext = this;

        txtActionbarTitle.setText(getString(R.string.txt_depositwithdraw));

        adapter = new PageAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);

        // Tabs are built here from the adapter's count and page titles, which is why setCustomFont
        // runs after this call, once both tabs exist.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // Page 0 is the deposit page, where the menu action is hidden; with a count of 2,
                // any other index means page 1, which shows it.
                if (i == 0) {
                    txtMenuAction.setVisibility(View.GONE);
                } else {
                    txtMenuAction.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        setCustomFont();
    }

    private void setCustomFont() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView tabview = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_textview, null);
            tabLayout.getTabAt(i).setCustomView(tabview);
        }

    }

    @OnClick(R.id.imgBack)
    public void onBackClicked() {
        onBackPressed();
    }

    @OnClick(R.id.txtMenuAction)
    public void onActionMenuClicked() {
        Intent intent = new Intent(mContext, WithdrawalRequestsActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every attached fragment receives every result, not only the one that made the request,
        // so each fragment must check requestCode itself.
        for (final Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public class PageAdapter extends FragmentPagerAdapter {

        public Context mContext;

        public PageAdapter(FragmentManager fragmentManager, Context context) {
            super(fragmentManager);
            mContext = context;
        }

        /**
         * FragmentPagerAdapter asks for an item only when it holds no fragment for that position
         * yet, and each call replaces the activity's reference with the new instance.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0 : {

                    depositFragment = new DepositFragment();
                    return depositFragment;
                }
                case 1 : {

                    withdrawFragment = new WithdrawFragment();
                    return withdrawFragment;
                }
            }
            // Reached only for positions other than 0 and 1, which getCount never offers.
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0 : {
                    return  mContext.getString(R.string.txt_tab1);
                }
                case 1: {
                    return mContext.getString(R.string.txt_tab2);
                }
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2; //No of Tabs
        }
    }


}
