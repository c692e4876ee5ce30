/*
 * Screen that shows the activity_stacking1 layout with a toolbar title and two click actions: the
 * toolbar image calls BaseActivity's openDrawer, and the next button shows a
 * DialogPaymentSuccessFul. The view fields are filled by the generated
 * Stacking1Activity_ViewBinding when ButterKnife.bind runs, so they are null before that call.
 */
package com.evvefen.app.view.stacking1;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvefen.app.R;
import com.evvefen.app.view.BaseActivity;
import com.evvefen.app.view.dialogs.DialogPaymentSuccessFul;

public class Stacking1Activity extends BaseActivity {

    @BindView(R.id.btnNext)
    public AppCompatButton btnNext;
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
        setContentView(R.layout.activity_stacking1);
        // Must follow setContentView, because binding looks views up in the window's decor view;
        // the title set below relies on txtActionbarTitle being non-null after this call.
        ButterKnife.bind(this);
        mContext = this;
        initDrawer(null);
        txtActionbarTitle.setText(mContext.getString(R.string.btn_balance6));
    }

    @OnClick(R.id.imgBack)
    public void onMenuClicked() {
        openDrawer();
    }

    @OnClick(R.id.btnNext)
    public void onNextClicked() {
        new DialogPaymentSuccessFul(this).show();
    }
}
