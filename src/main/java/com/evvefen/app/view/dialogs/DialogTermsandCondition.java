/*
 * Shows a terms-and-conditions dialog over an Activity. Agreeing dismisses it and opens
 * Stacking1Activity. Cancelling dismisses it and also finishes the owning Activity, so declining
 * leaves that screen as well. Both buttons are wired through ButterKnife in onCreate, after the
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
import com.evvefen.app.view.stacking1.Stacking1Activity;

public class DialogTermsandCondition extends Dialog {

        public Activity activity;
        public Context mContext;
        public String identification;

        public DialogTermsandCondition(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dailog_teamsandcondition);
            this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            ButterKnife.bind(this);
            // mContext is assigned only here. The click handlers can fire only once the layout
            // exists, so it is set by the time they run.
            mContext = activity;
        }

        @OnClick(R.id.btnAggree)
        public void onBtnConfirmClicked() {
            dismiss();
            Intent intent = new Intent(mContext, Stacking1Activity.class);
            mContext.startActivity(intent);
        }

        @OnClick(R.id.txtCancel)
        public void onBtnCancelClicked() {
            dismiss();
            // Finishing the Activity after dismissing means the user does not stay on the screen
            // that opened the terms.
            activity.finish();
        }

}
