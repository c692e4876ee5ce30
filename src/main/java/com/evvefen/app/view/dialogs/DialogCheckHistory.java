/*
 * Shows a dialog that sums up an accepted asset request and offers to open the transaction history
 * screen. The request comes in through the constructor. onCreate inflates the layout, binds the
 * title view and, when a request is present, fills it with the formatted amount and the recipient
 * address. The confirm button closes the dialog and starts HistoryActivity; the close icon only
 * dismisses.
 */
package com.evvefen.app.view.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvefen.app.R;
import com.evvefen.app.models.SendAssetRequest;
import com.evvefen.app.view.history.HistoryActivity;

public class DialogCheckHistory extends BaseDialog
{

    public String identification;
    public Context mContext;
    public Activity c;

    @BindView(R.id.txtDialogTitle)
    public TextView requestSummary;

    // Accepted asset request
    public SendAssetRequest sendAssetRequest;

    /**
     * @param sendAssetRequest accepted asset request, used to populate dialog text
     */
    public DialogCheckHistory(Activity context, SendAssetRequest sendAssetRequest)
    {
        super(context);
        c = context;
        this.sendAssetRequest = sendAssetRequest;
    }

    private String getTokenSummary(String assetCode, String amount)
    {
        // Joins with single spaces: amount "2.5" and code "BTC" give "2.5 BTC". A null amount
        // throws.
        return amount.concat(" ").concat(assetCode);
    }

    /**
     * When the user clicks the confirm button, open the transaction history screen.
     */
    @OnClick(R.id.btnCheckhistory)
    public void onBtnConfirmClicked()
    {
        // mContext is still used after dismissal; this works because it is the hosting activity
        // kept from the constructor, not the dialog's own window.
        dismiss();
        Intent checkhistoryIntent = new Intent(mContext, HistoryActivity.class);
        mContext.startActivity(checkhistoryIntent);



    }

    @OnClick(R.id.imgClose)
    public void onBtnCancelClicked()
    {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_checkhistory);
        // getWindow is null-checked here before the transparent background is applied.
        if (getWindow() != null)
        {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        ButterKnife.bind(this);
        this.mContext = c;
        // Without a request, the title keeps whatever text the layout defines.
        if (sendAssetRequest != null)
        {
            // The amount is converted to Double before formatting with the asset code. That result
            // and the recipient address fill the format arguments of review_completed_summary, in
            // that order.
            requestSummary.setText(mContext.getString(R.string.review_completed_summary, getFormattedAssetBalanceWithCode(sendAssetRequest.assetCode, Double.valueOf(sendAssetRequest.amount)), sendAssetRequest.recipientAddress));
        }
    }






}
