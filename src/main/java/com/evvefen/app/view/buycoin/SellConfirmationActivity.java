/*
 * Shows the outcome of a sell or send. It reads an identification string from the launching intent
 * and uses it to pick the title. The back arrow is hidden on this screen.
 */
package com.evvefen.app.view.buycoin;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvefen.app.R;
import com.evvefen.app.utils.Constants;

public class SellConfirmationActivity extends AppCompatActivity {


    @BindView(R.id.imgBack)
    public ImageView imgBack;
    @BindView(R.id.txtActionbarTitle)
    public TextView txtActionbarTitle;
    @BindView(R.id.txtPrice)
    public TextView txtPrice;
    @BindView(R.id.txtKbxBalance)
    public TextView txtKbxBalance;
    @BindView(R.id.txtOk)
    public TextView txtOk;
    public Context mContext;
    /**
     * The empty default is replaced in onCreate by the intent extra, which is null when the sender
     * added none.
     */
    public String strIdentification = "";

    private void iniview() {
        // Hiding the back arrow leaves no back control in this screen's bar.
        imgBack.setVisibility(View.GONE);
        // TextUtils.isEmpty treats null and empty alike, so a missing extra reaches the sold title
        // without a separate null check.
        if (!TextUtils.isEmpty(strIdentification)) {
            // The comparison ignores case, so any casing of SEND_CONFIRMATION_ACTIVITY selects the
            // sent title and every other non-empty value selects sold.
            if (strIdentification.equalsIgnoreCase(Constants.SEND_CONFIRMATION_ACTIVITY)) {
                txtActionbarTitle.setText(mContext.getResources().getString(R.string.title_you_sent_kubitcoin));
            } else {
                txtActionbarTitle.setText(mContext.getResources().getString(R.string.title_you_sold_kubitcoin));
            }
        } else {
            txtActionbarTitle.setText(mContext.getResources().getString(R.string.title_you_sold_kubitcoin));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_confirmation);
        ButterKnife.bind(this);
        mContext = SellConfirmationActivity.this;
        // Must run before iniview, which reads this value to choose the title.
        strIdentification = getIntent().getStringExtra(Constants.IDENTIFICATION);
        iniview();
    }

    @OnClick(R.id.txtOk)
    public void onViewClicked() {
    }
}
