/*
 * Shows a bank account's bank name, account name and number, each on its own line, and lets the
 * user confirm or close. The account and an ExternalAccountListener come in through the
 * constructor. Confirming hands the same account back to the listener and then closes the dialog;
 * the close icon only dismisses.
 */
package com.evvefen.app.view.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvefen.app.R;
import com.evvefen.app.models.BankAccount;
import com.evvefen.app.view.deposit_withdraw.ExternalAccountListener;

public class DialogExternalAccountDetailsSummary extends Dialog
{
    public Context mContext;
    public Activity c;
    public BankAccount bankAccount;
    public ExternalAccountListener externalAccountListener;


    @BindView(R.id.account_details_summary)
    public TextView accountDetailsSummaryView;
    /**
     * Create a new instance of the dialog, given the context from the hosting activity.
     */
    public DialogExternalAccountDetailsSummary(Activity context, BankAccount bankAccount, ExternalAccountListener listener)
    {
        super(context);
        c = context;
        externalAccountListener = listener;
        this.bankAccount = bankAccount;
    }

 

    @OnClick(R.id.imgClose)
    public void onBtnCancelClicked()
    {
        dismiss();
    }

    @OnClick(R.id.btnConfirm)
    public void onBtnConfirmClicked()
    {
        // With a null listener, a confirm click leaves the dialog open and does nothing.
        if (externalAccountListener != null)
        {
            externalAccountListener.onAccountSelected(bankAccount);
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_external_account_details_summary);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ButterKnife.bind(this);
        this.mContext = c;

        // Without an account, the summary view keeps its layout text.
        if (bankAccount != null)
        {
            // For example, bank "Alpha", account name "Savings" and number "123" produce the three
            // lines Alpha, Savings, 123. A null part is written as the word null, as
            // StringBuilder.append does for null references.
            StringBuilder accountSummary = new StringBuilder();
            accountSummary.append(bankAccount.getBankName());
            accountSummary.append("\n");
            accountSummary.append(bankAccount.getAccountName());
            accountSummary.append("\n");
            accountSummary.append(bankAccount.getBankAccountNumber());

            accountDetailsSummaryView.setText(accountSummary.toString());

        }
    }

}
