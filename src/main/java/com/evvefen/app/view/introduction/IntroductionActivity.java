/*
 * Hosts the introduction screens. onCreate binds the layout with ButterKnife, then fills a
 * ViewPager from a ViewPagerAdapter built with the activity's fragment manager, and a
 * SpringDotsIndicator shows the current page. Binding must run before initView, because initView
 * uses both bound views.
 */
package com.evvefen.app.view.introduction;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvefen.app.R;
import com.evvefen.app.view.adapter.ViewPagerAdapter;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

public class IntroductionActivity extends AppCompatActivity {

    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    @BindView(R.id.spring_dots_indicator)
    public SpringDotsIndicator springDotsIndicator;
    public Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        ButterKnife.bind(this);
        mContext = this;
        initView();
    }

    private void initView() {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), IntroductionActivity.this);
        viewPager.setAdapter(viewPagerAdapter);
        // The indicator is attached after the adapter, so it follows a pager that already has its
        // pages.
        springDotsIndicator.setViewPager(viewPager);
    }
}
