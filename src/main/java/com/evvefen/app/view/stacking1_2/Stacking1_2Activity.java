/*
 * Screen for the activity_stacking1_2 layout whose toolbar image calls openDrawer and whose
 * confirm button opens StackingActivity. The view fields are filled by the generated
 * Stacking1_2Activity_ViewBinding during ButterKnife.bind; only imgBack and btnConfirm react to
 * clicks, the rest are plain text and layout views.
 */
package com.evvefen.app.view.stacking1_2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvefen.app.R;
import com.evvefen.app.view.BaseActivity;
import com.evvefen.app.view.stacking.StackingActivity;

public class Stacking1_2Activity extends BaseActivity {

    @BindView(R.id.imgBack)
    public ImageView imgBack;
    @BindView(R.id.txtActionbarTitle)
    public TextView txtActionbarTitle;
    @BindView(R.id.rvToolbar)
    public RelativeLayout rvToolbar;
    @BindView(R.id.txtDialogTitle)
    public TextView txtDialogTitle;
    @BindView(R.id.txtMinimumAmount)
    public TextView txtMinimumAmount;
    @BindView(R.id.txt100W)
    public TextView txt100W;
    @BindView(R.id.txtMinimumDate)
    public TextView txtMinimumDate;

    public Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stacking1_2);
        // Bound before the title is set, since txtActionbarTitle is null until this call.
        ButterKnife.bind(this);
        mContext = this;
        initDrawer(null);
        txtActionbarTitle.setText(mContext.getString(R.string.title_s2e));
    }

    @OnClick(R.id.imgBack)
    public void onMenuClicked(){
        openDrawer();
    }

    @OnClick(R.id.btnConfirm)
    public void onConfirmClicked() {
        // This screen is not finished, so back from StackingActivity returns here.
        startActivity(new Intent(mContext, StackingActivity.class));
    }
}
