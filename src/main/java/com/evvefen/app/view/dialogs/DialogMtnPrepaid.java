/*
 * Acts as the middle step of the chain that DialogMtnCategory starts. Cancel only closes this
 * dialog, and confirm closes it and opens DialogMtnSummary on the same Activity.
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

public class DialogMtnPrepaid extends Dialog {

    public Activity c;
    public   Context mContext;
    public String identification;

    /**
     * The Activity is kept because the next dialog is built from it rather than from this dialog.
     */
    public DialogMtnPrepaid(Activity c) {
        super(c);
        this.c = c;

    }

    @OnClick(R.id.btnCancel)
    public void onCancelClicked(){ dismiss(); }

    /**
     * Dismisses before showing the next dialog, so only one dialog of the chain is on screen at a
     * time.
     */
    @OnClick(R.id.btnConfirm)
    public void onConfirmClicked(){
        dismiss();
        new DialogMtnSummary(c).show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dailog_mtnprepaid);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ButterKnife.bind(this);
        mContext = c ;

    }
}
