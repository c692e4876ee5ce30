/*
 * Shows the tips as pages of a ViewFlipper in a full-screen dialog. Next moves to the following
 * page, and proceed closes the dialog and then calls the listener.
 */
package com.evvefen.app.view.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ViewFlipper;

import com.evvefen.app.R;
import com.evvefen.app.view.interfaces.CloseListener;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Full-screen tips shown before identity verification; "proceed" closes it and hands on to the
 * verification.
 */
public class DialogKYCTipsFullScreen extends BaseDialog {

    @BindView(R.id.view_flipper)
    public ViewFlipper viewFlipper;

    public CloseListener proceedListener;

    public DialogKYCTipsFullScreen(Activity activity, CloseListener proceedListener) {
        super(activity, R.style.FullDialogStyle);
        this.proceedListener = proceedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_kyc_tips_full_screen);
        // Must run after setContentView, because the flipper is looked up in the inflated layout;
        // before that viewFlipper is null.
        ButterKnife.bind(this);
    }

    public void onNextButtonClicked() {
        // After the last page, the flipper wraps back to the first.
        viewFlipper.showNext();
    }

    public void onProceedButtonClicked() {
        // Dismissed before the callback, so the next step starts with the dialog gone; a null
        // listener makes proceed throw after the dismiss.
        dismiss();
        proceedListener.onViewClosed();
    }
}
