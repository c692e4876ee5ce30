/*
 * Confirms a finished withdrawal in a dialog with no title bar and a transparent background, shown
 * over an Activity. The history button dismisses it and opens HistoryActivity from that Activity,
 * while the close icon only dismisses it. ButterKnife binds both handlers in onCreate, after the
 * layout is set.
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
import com.evvefen.app.view.history.HistoryActivity;

public class DialogWithdrawalSuceesfully  extends Dialog {

    public Activity activity;
    public Context mContext;
    public String identification;

    public DialogWithdrawalSuceesfully(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dailog_withdrawalsuccessful);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ButterKnife.bind(this);
        // mContext is assigned only here, and the history handler relies on it to start the next
        // screen.
        mContext = activity;
    }

    @OnClick(R.id.btnMyhistory)
    public void onBtnConfirmClicked() {
        dismiss();
        // mContext is the Activity assigned in onCreate, so the intent starts from that Activity's
        // task.
        Intent intent = new Intent(mContext, HistoryActivity.class);
        mContext.startActivity(intent);
    }

    @OnClick(R.id.imgClose)
    public void onBtnCancelClicked() {
        dismiss();
    }
}
