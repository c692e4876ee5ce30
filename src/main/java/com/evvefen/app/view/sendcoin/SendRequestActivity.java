/*
 * Shows the send-request screen: binds its views, sets the action-bar title and handles the back
 * and next actions. Back closes the screen. Next opens SendAmountActivity on top of it. The
 * balance, price, email, memo and QR views are bound, but this activity never writes to them.
 */
package com.evvefen.app.view.sendcoin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvefen.app.R;

public class SendRequestActivity extends AppCompatActivity {

    /**
     * Holds this activity so the handlers below can build intents and read resources. It is set in
     * onCreate before intView runs.
     */
    public Context mContext;

    @BindView(R.id.imgBack)
    public ImageView imgBack;
    @BindView(R.id.txtActionbarTitle)
    public TextView txtActionbarTitle;
    @BindView(R.id.imgQrCode)
    public ImageView imgQrCode;
    @BindView(R.id.rvToolbar)
    public RelativeLayout rvToolbar;
    @BindView(R.id.txtKbxBalance)
    public TextView txtKbxBalance;
    @BindView(R.id.txtPrice)
    public TextView txtPrice;
    @BindView(R.id.txtEmail)
    public TextView txtEmail;
    @BindView(R.id.txtMemoId)
    public TextView txtMemoId;
    @BindView(R.id.txtQRCode)
    public TextView txtQRCode;
    @BindView(R.id.btnNext)
    public AppCompatButton btnNext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_request);
        // Binding must come after setContentView, because views are looked up in the inflated
        // layout. Every bound field is null until this call returns.
        ButterKnife.bind(this);

        mContext = this;

        intView();
    }

    /**
     * Init view instances*/
    private void intView() {
        txtActionbarTitle.setText(mContext.getResources().getString(R.string.title_send));

    }

    @OnClick({R.id.imgBack, R.id.btnNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                // Closes this screen and returns to whichever screen is below it on the back
                // stack.
                finish();
                break;
            case R.id.btnNext:
                // A plain intent with no extras. This screen stays on the back stack beneath the
                // amount screen.
                Intent intent = new Intent(mContext, SendAmountActivity.class);
                startActivity(intent);
                break;
        }
    }
}
