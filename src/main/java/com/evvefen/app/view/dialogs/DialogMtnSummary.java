/*
 * Acts as the confirm step at the end of the chain that DialogMtnCategory starts. Cancel only
 * closes this dialog, and confirm closes it and opens DialogSucessfulPayement on the same
 * Activity.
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

public class DialogMtnSummary extends Dialog {

    public Activity c;
    public   Context mContext;
    public String identification;

    /**
     * Stores the Activity so onConfirmClicked can build the next dialog from it after this one is
     * dismissed.
     */
    public DialogMtnSummary(Activity c) {
        super(c);
        this.c = c;
    }

    @OnClick(R.id.btnCancel)
    public void onCancelClicked(){ dismiss(); }

    /**
     * Closes this dialog first and then shows the next one, so the summary never stays under the
     * result dialog.
     */
    @OnClick(R.id.btnConfirm)
    public void onConfirmClicked(){
        dismiss();
        new DialogSucessfulPayement(c,null).show();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dailog_mtnsummery);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ButterKnife.bind(this);
        mContext = c ;

    }
}
