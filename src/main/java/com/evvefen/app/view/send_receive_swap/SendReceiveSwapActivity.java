/*
 * Hosts a two-tab pager with the send page first and the receive page second, each titled from a
 * string resource. onCreate sets the content view before binding because the binding looks views
 * up in the window. It then links the tab strip to the pager and gives each tab an inflated text
 * view. The back image triggers the normal back behaviour.
 */
package com.evvefen.app.view.send_receive_swap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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

public class SendReceiveSwapActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.imgBack)
    public ImageView imgBack;
    @BindView(R.id.txtActionbarTitle)
    public TextView txtActionbarTitle;
    @BindView(R.id.rlToolbar)
    public RelativeLayout rlToolbar;

    /**
     * The adapter fills sendFragment and receiveFragment whenever it builds a page, so they point
     * to the most recent instances it created and stay null until then.
     */
    public PageAdapter adapter;
    public ReceiveFragment receiveFragment;
    public SendFragment sendFragment;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_receive_swap);
        ButterKnife.bind(this);
        txtActionbarTitle.setText(getString(R.string.btn_balance3));

        adapter = new PageAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter's count and titles, so
        // setCustomFont must run after it or it would find no tabs.
        tabLayout.setupWithViewPager(viewPager);
        setCustomFont();
    }

    private void setCustomFont() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // A new view per tab, because a view can have only one parent; with a null parent the
            // root's layout parameters are not applied.
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_textview, null);
            tab.setCustomView(textView);
        }
    }

    @OnClick(R.id.imgBack)
    public void onBackClicked() {
        onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates, which keeps the default forwarding of results to the activity's
        // fragments.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public class PageAdapter extends FragmentPagerAdapter {
        public Context mContext;

        public PageAdapter(FragmentManager fm, Context context) {
            super(fm);
            mContext = context;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    sendFragment = new SendFragment();
                    return sendFragment;
                case 1:
                    receiveFragment = new ReceiveFragment();
                    return receiveFragment;
            }
            // The pager asks only for positions below getCount, which is 2, so this null and the
            // one in getPageTitle are not reached.
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return mContext.getString(R.string.btn_mystate_3);
                case 1:
                    return mContext.getString(R.string.btn_mystate_2);
            }
            return null;
        }
    }

}
