/*
 * Tells the user that an app update exists, worded by whether the current version is mandatory,
 * and passes the user's choice to an UpdateCheckerListener. onCreate sets the layout, binds the
 * views, fills the message through loadData, and makes the dialog non-cancelable. Because of that,
 * back presses and outside taps cannot close it; only the two buttons can. Filling the message
 * also sets an application-wide flag that the prompt has been shown. The dismiss button calls
 * onExitAppClicked when the version is mandatory and onDismissClicked otherwise, while upgrade
 * calls onUpgradeClicked.
 */
package com.evvefen.app.view.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvefen.app.KBXWalletApplication;
import com.evvefen.app.R;
import com.evvefen.app.models.VersionCheckerResponse;
import com.evvefen.app.view.interfaces.UpdateCheckerListener;

public class DialogUpdateChecker extends Dialog {

    @BindView(R.id.btn_dismiss)
    public TextView dismissButton;
    @BindView(R.id.btn_upgrade)
    public TextView upgradeButton;
    @BindView(R.id.content_view)
    public TextView contentView;

    public VersionCheckerResponse versionCheckerResponse;
    public Activity activity;
    public UpdateCheckerListener updateCheckerListener;

    public DialogUpdateChecker(Activity activity, VersionCheckerResponse versionCheckerResponse, UpdateCheckerListener updateCheckerListener) {
        super(activity);
        this.activity = activity;
        this.versionCheckerResponse = versionCheckerResponse;
        this.updateCheckerListener = updateCheckerListener;
    }

    /**
     * The response is dereferenced at once, and contentView must already be bound, so this runs
     * only after ButterKnife.bind.
     */
    private void loadData(VersionCheckerResponse responseData) {
        if (responseData.getCurrentVersionMandatory()) {
            contentView.setText(R.string.mandatory_update_available_message);
        } else {
            contentView.setText(R.string.update_available_message);
        }

        // This static flag is shared by the whole application. It is set when the message is
        // filled, not when a button is pressed, so it is true whichever way the dialog is later
        // closed.
        KBXWalletApplication.hasUpdatePromptBeenShown = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update_checker);
        // getWindow can return null, and the null check guards only the transparent background.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        ButterKnife.bind(this);

        loadData(versionCheckerResponse);
        // Turning off cancel means the listener always hears about the closing through one of the
        // button callbacks.
        setCancelable(false);
    }

    @OnClick(R.id.btn_dismiss)
    public void onDismissButtonClicked() {
        // The dialog is dismissed before the listener is told, so the listener already sees this
        // dialog closed.
        dismiss();
        if (updateCheckerListener != null) {
            // With a mandatory version, the same dismiss button means leaving the app:
            // getCurrentVersionMandatory true routes to onExitAppClicked instead of
            // onDismissClicked.
            if (versionCheckerResponse.getCurrentVersionMandatory()) {
                updateCheckerListener.onExitAppClicked(versionCheckerResponse);
            } else {
                updateCheckerListener.onDismissClicked(versionCheckerResponse);
            }
        }
    }

    @OnClick(R.id.btn_upgrade)
    public void onUpgradeButtonClicked() {
        dismiss();
        if (updateCheckerListener != null) {
            updateCheckerListener.onUpgradeClicked(versionCheckerResponse);
        }
    }
}
