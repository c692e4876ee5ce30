/*
 * Shows a confirmation dialog with no title and a transparent background, with two actions. One
 * closes it; the other dismisses it and starts Stacking1_1Activity as the root of a fresh task.
 * The Activity passed in is kept as c and copied to mContext in onCreate, so the click handlers
 * rely on onCreate having run.
 */
package com.evvefen.app.view.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvefen.app.R;
import com.evvefen.app.view.stacking1_1.Stacking1_1Activity;

public class DialogPaymentSuccessFul extends Dialog {
    public Context mContext;
    public Activity c;
    public String identification;

    public DialogPaymentSuccessFul(Activity context) {
        super(context);
        this.c = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dailog_paymentsuccessfull);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ButterKnife.bind(this);
        mContext = c;

    }



    @OnClick({R.id.btnGotodashboard})
    public void onGotodashboardClicked() {
        dismiss();
        // Calling dismiss first closes the dialog before its activity's task is cleared.
        // CLEAR_TASK with NEW_TASK discards the whole current task, so pressing back from the new
        // screen does not return here.
        Intent intent = new Intent(mContext, Stacking1_1Activity.class);
        //Clear all activities above the dashboard
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @OnClick({R.id.imgClose})
    public void onBtnCancelClicked() {
        dismiss();
    }

}
