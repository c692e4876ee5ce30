/*
 * Screen that shows six fixed labels as a two-column grid of buttons. onCreate sets the layout,
 * binds the views with ButterKnife, then builds the list and attaches MyStateListAdapter. Tapping
 * any grid button opens MyStates2Activity. The back icon ends the screen the same way as the
 * system back key.
 */
package com.evvefen.app.view.mystate;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvefen.app.R;
import com.evvefen.app.models.MyStateListModel;

import java.util.ArrayList;

import lecho.lib.hellocharts.view.PieChartView;

public class MyStateActivity extends AppCompatActivity {

    @BindView(R.id.imgBack)
    public ImageView imgBack;
    @BindView(R.id.txtActionbarTitle)
    public TextView txtActionbarTitle;

    @BindView(R.id.chart)
    public PieChartView chart;
    @BindView(R.id.btnPayment)
    public AppCompatButton btnPayment;
    @BindView(R.id.btnDeposits)
    public AppCompatButton btnDeposits;
    @BindView(R.id.btnEarning)
    public AppCompatButton btnEarning;
    @BindView(R.id.rvList)
    public RecyclerView rvList;

    /**
     * Holds this activity, so string lookups and the adapter use the activity as their context.
     */
    public Context mContext;
    /**
     * The same list instance goes to the adapter, so it must be filled before the adapter reads
     * it.
     */
    public ArrayList<MyStateListModel> arrStateList = new ArrayList<>();
    public MyStateListAdapter mMyStateListAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mystate);
        ButterKnife.bind(this);
        mContext = this;
        // Must run after ButterKnife.bind and after mContext is set, since it reads rvList and
        // calls mContext.getString.
        setBalanceValue();
        txtActionbarTitle.setText(mContext.getString(R.string.txt_mystates));
    }

    /**
     * Adds six entries from string resources in a fixed order, then sets up the grid and its
     * adapter.
     */
    public void setBalanceValue() {
        arrStateList.add(new MyStateListModel(mContext.getString(R.string.btn_mystate_1)));
        arrStateList.add(new MyStateListModel(mContext.getString(R.string.btn_mystate_2)));
        arrStateList.add(new MyStateListModel(mContext.getString(R.string.btn_mystate_3)));
        arrStateList.add(new MyStateListModel(mContext.getString(R.string.btn_mystate_4)));
        arrStateList.add(new MyStateListModel(mContext.getString(R.string.btn_mystate_5)));
        arrStateList.add(new MyStateListModel(mContext.getString(R.string.btn_mystate_6)));

        // Two columns, so the six entries fill three rows.
        rvList.setLayoutManager(new GridLayoutManager(this, 2));
        // Turns off the list's own nested scrolling so that an enclosing scroll container handles
        // the scrolling.
        rvList.setNestedScrollingEnabled(false);
        mMyStateListAdapter = new MyStateListAdapter(mContext, arrStateList);
        rvList.setAdapter(mMyStateListAdapter);
    }

    /**
     * Bound through the generated binding, which attaches a debounced click listener to imgBack.
     */
    @OnClick(R.id.imgBack)
    public void onBackClicked() {
        onBackPressed();
    }
}
