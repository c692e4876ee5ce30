/*
 * Screen for the activity_stacking1_1 layout with three click actions: the toolbar image calls
 * openDrawer, the withdraw text shows a DialogWithdrawalSuceesfully, and the confirm button goes
 * to DashBoardActivity. Unlike the other view ids, txtWithDraw and btnConfirm have no fields here;
 * they exist only as click targets bound by the generated view binding.
 */
package com.evvefen.app.view.stacking1_1;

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
import com.evvefen.app.view.dashboard.DashBoardActivity;
import com.evvefen.app.view.dialogs.DialogWithdrawalSuceesfully;

public class Stacking1_1Activity extends BaseActivity {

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
    @BindView(R.id.txtMinimumDate)
    public TextView txtMinimumDate;
    public Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stacking1_1);
        ButterKnife.bind(this);
        mContext = this;
        initDrawer(null);
        // Reuses the title_s2e string, the same title Stacking1_2Activity sets.
        txtActionbarTitle.setText(mContext.getString(R.string.title_s2e));
    }

    @OnClick(R.id.imgBack)
    public void onMenuClicked() {
        openDrawer();
    }

    @OnClick(R.id.txtWithDraw)
    public void onWithDrawClicked() {
        new DialogWithdrawalSuceesfully(this).show();
    }

    @OnClick(R.id.btnConfirm)
    public void onConfirmClicked() {
        Intent intent = new Intent(mContext, DashBoardActivity.class);
        // CLEAR_TOP asks the system to close activities above an existing DashBoardActivity in the
        // task instead of stacking a new copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        // Finishes this screen explicitly so it is not left behind the dashboard when no existing
        // dashboard instance was cleared to.
        finish();
    }
}
