/*
 * Shows a title-less success dialog with two close controls on a transparent window. Only the
 * btnClose path reports back through the supplied CloseListener; imgClose just dismisses.
 */
package com.evvefen.app.view.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvefen.app.R;
import com.evvefen.app.view.interfaces.CloseListener;

public class DialogKYCVerificationSuccess extends Dialog {

    public Activity c;
    public Context mContext ;
    /**
     * May be null; onBtnCloseClicked checks it before every call.
     */
    public CloseListener closeListener;

    public DialogKYCVerificationSuccess(Activity c, CloseListener closeListener) {
        super(c);
        this.c = c;
        this.closeListener = closeListener;
    }

    @OnClick(R.id.imgClose)
    public void onBtnCancelClicked(){
        dismiss();
    }

    /**
     * Dismisses first and then notifies, so the listener runs after the dialog has been asked to
     * close. Closing through imgClose or a cancel never reaches the listener.
     */
    @OnClick(R.id.btnClose)
    public void onBtnCloseClicked(){
        dismiss();
        if (closeListener != null) {
            closeListener.onViewClosed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_kyc_success);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ButterKnife.bind(this);
        mContext = c ;

    }
}
