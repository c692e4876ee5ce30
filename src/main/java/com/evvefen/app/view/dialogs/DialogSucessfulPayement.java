/*
 * Shows a payment confirmation that cannot be cancelled, with Home and History buttons. Each
 * button first calls the matching ActionListener method if one was given. It then sends a
 * bill-payment-event broadcast whose Constants.ACTION extra is "home" or "history", and finally
 * closes the dialog. Both the direct caller and any broadcast receiver learn the choice.
 */
package com.evvefen.app.view.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvefen.app.R;
import com.evvefen.app.utils.Constants;

public class DialogSucessfulPayement extends Dialog {
    /**
     * Optional callback: each method runs before the broadcast is sent and before the dialog is
     * dismissed.
     */
    public interface ActionListener{
        void onHomeButtonClicked();
        void onHistoryButtonClicked();
    }

    public Activity c;
    public ActionListener actionListener;


    public DialogSucessfulPayement(Activity context,ActionListener actionListener) {
        super(context);
        this.actionListener  = actionListener;
        this.c = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dailog_successfulpayment);
        if (getWindow() != null)
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ButterKnife.bind(this);
        // Back presses and outside taps cannot close the dialog, so one of the two buttons must be
        // used.
        this.setCancelable(false);
    }



    @OnClick({R.id.home_button})
    public void onHomeButtonClicked() {
        if(this.actionListener!=null){
            this.actionListener.onHomeButtonClicked();
        }

        // The intent names no component, so the broadcast reaches receivers registered for the
        // bill-payment-event action.
        Intent intent = new Intent();
        intent.setAction("bill-payment-event");
        intent.putExtra(Constants.ACTION, "home");
        getContext().sendBroadcast(intent);
        dismiss();

    }


    @OnClick({R.id.history_button})
    public void onHistoryButtonClicked() {
        if(this.actionListener!=null){
            this.actionListener.onHistoryButtonClicked();
        }
        // Same broadcast as the Home button; only the "history" extra differs, so receivers must
        // read Constants.ACTION to tell the two apart.
        Intent intent = new Intent();
        intent.setAction("bill-payment-event");
        intent.putExtra(Constants.ACTION, "history");
        getContext().sendBroadcast(intent);
        dismiss();
    }

}
