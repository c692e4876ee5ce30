/*
 * Shows the buy-coin screen. On creation it inflates activity_buycoin, binds its views through
 * ButterKnife and sets the action-bar title. Taps on back close the screen, and taps on continue
 * open SellAmountActivity.
 */
package com.evvefen.app.view.buycoin;

import android.content.Context;
import android.content.Intent;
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

public class BuyCoinActivity extends AppCompatActivity {

    @BindView(R.id.imgBack)
    public ImageView imgBack;
    @BindView(R.id.txtActionbarTitle)
    public TextView txtActionbarTitle;
    @BindView(R.id.txtBalance)
    public TextView txtBalance;
    @BindView(R.id.txtPaypalId)
    public TextView txtPaypalId;
    @BindView(R.id.txtBankName)
    public TextView txtBankName;
    @BindView(R.id.txtBankId)
    public TextView txtBankId;
    @BindView(R.id.btnCountine)
    public AppCompatButton btnCountine;
    public Context mContext;

    /**
     * Reads the title from resources through mContext, so onCreate must assign mContext before
     * calling this.
     */
    private void iniview() {
        txtActionbarTitle.setText(mContext.getResources().getString(R.string.title_buy_kubitcoin));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buycoin);
        // Binding must follow setContentView, because the binder looks up each required view in
        // the inflated layout and throws if one is absent.
        ButterKnife.bind(this);
        mContext = BuyCoinActivity.this;
        iniview();

    }

    @OnClick({R.id.imgBack, R.id.btnCountine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.btnCountine:
                // The intent carries no extras, so nothing from this screen reaches
                // SellAmountActivity.
                Intent intent = new Intent(mContext, SellAmountActivity.class);
                startActivity(intent);
                break;
        }
    }
}
