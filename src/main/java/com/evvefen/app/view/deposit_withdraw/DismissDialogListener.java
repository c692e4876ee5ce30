/*
 * Dialog button listener that dismisses the dialog whichever button was pressed. The private
 * constructor means only the shared `INSTANCE` exists.
 */
package com.evvefen.app.view.deposit_withdraw;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private DismissDialogListener() {

    }
}
