/*
 * Shows a dialog confirming a token swap, with no title bar and a transparent window background.
 * It can fill a summary line from the SwapTokenRequest passed in at construction. onCreate sets
 * the layout first and then lets ButterKnife bind swapSummaryView and the three click handlers, so
 * the summary can be written only after binding. The history button dismisses the dialog and opens
 * HistoryActivity from the owning Activity. The close icon and the close button only dismiss it.
 */
package com.evvefen.app.view.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvefen.app.R;
import com.evvefen.app.models.SwapTokenRequest;
import com.evvefen.app.view.history.HistoryActivity;

public class DialogSwapSuccess  extends Dialog {

    @BindView(R.id.swap_summary_view)
    public TextView swapSummaryView;

    public Activity activity;
    public SwapTokenRequest swapTokenRequest;
    public Context mContext;
    public String identification;

    public DialogSwapSuccess(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * The request is read only in onCreate, so it must be given before the dialog is first shown.
     * The one-argument constructor leaves it null, and the summary then keeps the layout's own
     * text.
     */
    public DialogSwapSuccess(Activity activity, SwapTokenRequest swapTokenRequest) {
        super(activity);
        this.activity = activity;
        this.swapTokenRequest = swapTokenRequest;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because the platform rejects
        // feature requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dailog_swapscess);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ButterKnife.bind(this);
        mContext = activity;

        if(swapTokenRequest != null){
            // The selling token info fills the first placeholder of swap_summary_message and the
            // buying token info fills the second, in that order.
            swapSummaryView.setText(mContext.getString(R.string.swap_summary_message,
                    swapTokenRequest.sellingTokenInfo,
                    swapTokenRequest.buyingTokenInfo));
        }
    }

    @OnClick(R.id.btnHistory)
    public void onBtnConfirmClicked() {
        dismiss();
        // mContext is the Activity assigned in onCreate, so HistoryActivity starts from that
        // Activity's task with no extra intent flags.
        Intent intent = new Intent(mContext, HistoryActivity.class);
        mContext.startActivity(intent);
    }

    @OnClick(R.id.imgClose)
    public void onBtnCancelClicked() {
        dismiss();
    }

    @OnClick(R.id.btnClose)
    public void onBtnCloseClicked() {
        dismiss();
    }
}
