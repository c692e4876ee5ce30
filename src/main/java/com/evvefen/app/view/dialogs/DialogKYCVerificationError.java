/*
 * Shows a title-less dialog on a transparent window with the declined-verification reason passed
 * in at construction. ButterKnife wires the reason text view and two close controls, and each
 * control only dismisses the dialog.
 */
package com.evvefen.app.view.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvefen.app.R;

public class DialogKYCVerificationError extends Dialog {

    public Activity c;
    public Context mContext;
    /**
     * Read only once, in onCreate, where it is copied into the bound text view, so changing it
     * after the dialog is created has no visible effect.
     */
    public String declinedReason;

    @BindView(R.id.verification_error)
    public TextView verificationErrorView;

    public DialogKYCVerificationError(Activity c, String declinedReason) {
        super(c);
        this.c = c;
        this.declinedReason = declinedReason;
    }

    @OnClick(R.id.imgClose)
    public void onBtnCancelClicked() {
        dismiss();
    }

    @OnClick(R.id.btnClose)
    public void onBtnCloseClicked() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_kyc_error);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Must follow setContentView so the ids resolve in the inflated layout;
        // verificationErrorView is null until this runs.
        ButterKnife.bind(this);
        mContext = c;
        verificationErrorView.setText(declinedReason);

    }
}
