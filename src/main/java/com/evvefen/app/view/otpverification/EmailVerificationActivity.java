/*
 * Shows a screen whose action bar title comes from a string resource, and both of its actions only
 * close it. ButterKnife.bind in onCreate fills the view fields and wires the back and continue
 * clicks. The fields are usable only after both setContentView and binding have run.
 */
package com.evvefen.app.view.otpverification;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvefen.app.R;

public class EmailVerificationActivity extends AppCompatActivity {

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /*--- Binding View ---*/
    @BindView(R.id.txtActionbarTitle)
    public TextView txtActionbarTitle;
    @BindView(R.id.tvIns1)
    public TextView tvIns1;
    @BindView(R.id.smsVerificationLayout)
    public LinearLayout smsVerificationLayout;

    public Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emailverification);
        // Binding has to come after setContentView, because the view lookups need the inflated
        // layout.
        ButterKnife.bind(this);
        mContext = EmailVerificationActivity.this;
        initText();
    }

    @OnClick(R.id.imgBack)
    public void onBackClicked() {
        onBackPressed();
    }

    public void initText() {
        txtActionbarTitle.setText(getResources().getString(R.string.msg19));
    }

    @OnClick(R.id.continueButton)
    public void oncontinueClicked() {
        // No result is set before closing, so a caller started for a result receives the default
        // RESULT_CANCELED.
        finish();
    }


}
