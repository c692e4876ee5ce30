/*
 * Shows a review screen for a coin purchase. It inflates activity_buy_review, binds the card,
 * price, balance and time views, sets the title and reveals the cancel text. Taps on back, cancel
 * and buy are all routed through one handler.
 */
package com.evvefen.app.view.buycoin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvefen.app.R;

public class BuyReviewActivity extends AppCompatActivity {


    @BindView(R.id.imgBack)
    public ImageView imgBack;
    @BindView(R.id.txtActionbarTitle)
    public TextView txtActionbarTitle;
    @BindView(R.id.txtcancel)
    public TextView txtcancel;
    @BindView(R.id.imgCardType)
    public ImageView imgCardType;
    @BindView(R.id.txtCardType)
    public TextView txtCardType;
    @BindView(R.id.txtCardNumber)
    public TextView txtCardNumber;
    @BindView(R.id.txtTotalPrice)
    public TextView txtTotalPrice;
    @BindView(R.id.txtKubitBalance)
    public TextView txtKubitBalance;
    @BindView(R.id.txtTime)
    public TextView txtTime;
    @BindView(R.id.btnBuyCoin)
    public AppCompatButton btnBuyCoin;
    public Context mContext;

    /**
     * Uses both mContext and the bound views, so it must run only after onCreate has set both.
     */
    private void iniview() {
        txtActionbarTitle.setText(mContext.getResources().getString(R.string.title_review));
        // The cancel text is made visible here regardless of the visibility the layout gives it.
        txtcancel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_review);
        ButterKnife.bind(this);
        mContext = BuyReviewActivity.this;
        iniview();

    }


    /**
     * All three ids share this method. The binding attaches a listener to each view and passes in
     * the tapped view, and its id selects the branch.
     */
    @OnClick({R.id.imgBack, R.id.txtcancel, R.id.btnBuyCoin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                // finish closes only this screen and returns to whichever activity started it.
                finish();
                break;
            case R.id.txtcancel:
                break;
            case R.id.btnBuyCoin:
                break;
        }
    }

}
