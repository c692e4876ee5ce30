/*
 * Hosts a three-tab earnings screen with a header that shows total earnings. onCreate binds the
 * views and builds a TabPagerAdapter holding DownlinesFragment, CommissionsFragment and
 * KAPFragment. Each of those fragments gets this activity as its EarningsListener. When a tab
 * finishes loading, it calls onEarningsFetched, which rewrites the header from that tab's Meta.
 * The header therefore shows the figure from whichever tab reported last.
 */
package com.evvefen.app.view.earnings;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.evvefen.app.R;
import com.evvefen.app.models.Meta;
import com.evvefen.app.networking.ResponseListener;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.Constants;
import com.evvefen.app.view.BaseActivity;
import com.evvefen.app.view.adapter.TabPagerAdapter;

import java.util.ArrayList;

public class EarningsActivity extends BaseActivity implements ResponseListener, EarningsListener {

    @BindView(R.id.imgBack)
    public ImageView imgBack;

    @BindView(R.id.total_earnings_view)
    public TextView totalEarningsView;

    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    @BindView(R.id.rvToolbar)
    public RelativeLayout rvToolbar;

    public ResponsePresenter mPresenter;
    public TabPagerAdapter tabPagerAdapter;
    public Meta meta = new Meta(true);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnings);
        // Must run after setContentView so the bound ids exist in the inflated layout; the
        // annotated fields stay null until this call.
        ButterKnife.bind(this);
        // Set before initializeAdapter because the TabPagerAdapter is constructed with mContext.
        mContext = this;
        initializeAdapter();
        mPresenter = new ResponsePresenter(this, this);
    }

    //initialize adapter
    private void initializeAdapter() {
        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), mContext);
        viewPager.setAdapter(tabPagerAdapter);
        // There are three pages, so a limit of 3 keeps every tab's fragment alive once created;
        // swiping between tabs then never destroys and recreates them.
        viewPager.setOffscreenPageLimit(3);
        // The true flag tells TabLayout to rebuild its tabs whenever the adapter signals a data
        // change.
        tabLayout.setupWithViewPager(viewPager, true);

        Pair<ArrayList<Fragment>, ArrayList<String>> menus = this.buildFragments();
        this.tabPagerAdapter.setItems(menus.first, menus.second);
        // Runs after setItems so it iterates over the tabs created for the fragments just added.
        setCustomFont();
    }

    //update tabs layout
    private void setCustomFont() {
        for(int i = 0; i < tabLayout.getTabCount(); i++) {
            // A new view is inflated for each tab because one view can have only one parent; with
            // a null parent, the root's layout params from custom_textview are not applied.
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_textview,null);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(tv);
            }
        }
    }

    //build fragments
    private Pair<ArrayList<Fragment>, ArrayList<String>> buildFragments() {
        final ArrayList<Fragment> items = new ArrayList<Fragment>();
        items.add(new DownlinesFragment(this));
        items.add(new CommissionsFragment(this));
        items.add(new KAPFragment(this));

        final ArrayList<String> menus = new ArrayList<String>();
        menus.add(Constants.EARNINGS.DOWNLINES.getLabel());
        menus.add(Constants.EARNINGS.COMMISSION.getLabel());
        menus.add(Constants.EARNINGS.KAP.getLabel());

        return new Pair<ArrayList<Fragment>, ArrayList<String>>(items, menus);
    }

    @OnClick(R.id.imgBack)
    public void onBackClicked() {
        onBackPressed();
    }

    @Override
    public void onSuccessHandler(String response, String action) {
        switch (action.toLowerCase()) {
            default:
                break;
        }
    }

    @Override
    public void onFailureHandler(String error) {

    }

    @Override
    public void onEarningsFetched(Meta meta) {
        // Called by a tab fragment after each load, including loads from its local cache; formats
        // the total earnings with the base class currency formatter.
        totalEarningsView.setText(getFormattedCurrencyAmount(meta.getTotalEarnings()));
    }
}
