/*
 * Shared, stateless dialog-button listener that dismisses the dialog whichever button was pressed.
 * The constructor is private, so use INSTANCE.
 */
package com.evvefen.app.networking;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    private DismissDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
