/*
 * Confirmation dialog that shows a bank account's bank name, account name and number, and on
 * confirm sends the account to the server through a ResponsePresenter. The presenter and context
 * are created only in onCreate, so the confirm handler works only after the dialog has been shown.
 * When the add-bank-account response arrives, the dialog closes, the server's message appears as a
 * success toast and the listener is told the account was created.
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
import com.evvefen.app.networking.ResponseListener;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.ToastUtil;
import com.evvefen.app.view.profile.addbank.AccountCreatedListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog to confirm bank account
 */
public class DialogAccountDetailsSummary extends Dialog implements ResponseListener {

    @BindView(R.id.account_details_summary)
    public TextView accountDetailsSummaryView;
    public Activity c;
    public BankAccount bankAccount;
    public String identification;
    public AccountCreatedListener accountCreatedListener;
    public Context mContext;
    public ResponsePresenter mPresenter;

    /**
     * Stores the activity in c; onCreate later copies it to mContext and uses it to build the
     * presenter.
     */
    public DialogAccountDetailsSummary(Activity activity, BankAccount bankAccount, AccountCreatedListener accountCreatedListener) {
        super(activity);
        this.c = activity;
        this.accountCreatedListener = accountCreatedListener;
        this.bankAccount = bankAccount;
    }

    @OnClick(R.id.imgClose)
    public void onBtnCancelClicked() {
        dismiss();
    }

    @OnClick(R.id.btnConfirm)
    public void onBtnConfirmClicked() {
        // Sends the account's id, number, name, currency and branch code; the dialog stays open
        // until the success callback dismisses it.
        mPresenter.addBankAccount(bankAccount.getId(), bankAccount.getBankAccountNumber(), bankAccount.getAccountName(), bankAccount.getBankAccountCurrency(), bankAccount.getAccountBranchCode());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_account_details_summary);

        // The transparent window background lets the layout's own shape show; binding must follow
        // setContentView so the views exist.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ButterKnife.bind(this);

        mContext = c;
        mPresenter = new ResponsePresenter(((Activity) mContext), this);

        // Summary lines are bank name, account name and account number, one per line; a null
        // account leaves the text view as laid out.
        if (bankAccount != null) {
            String accountDetailsSummary = bankAccount.getBankName() + "\n" + bankAccount.getAccountName() + "\n" + bankAccount.getBankAccountNumber();
            accountDetailsSummaryView.setText(accountDetailsSummary);
        }
    }

    @Override
    public void onSuccessHandler(String response, String apiMethod) {

        // API method names are compared in lower case, so any casing of add-bank-account matches;
        // other methods are ignored.
        switch (apiMethod.toLowerCase()) {

            case "add-bank-account":

                this.dismiss();

                try {
                    JSONObject responseJSONObject = new JSONObject(response);

                    // The listener is notified only when the response has a message field; a
                    // response without one closes the dialog silently.
                    if (responseJSONObject.has("message")) {

                        ToastUtil.showSuccessToast(mContext, mContext.getString(R.string.alertlabel), responseJSONObject.getString("message"));

                        if (accountCreatedListener != null)
                            accountCreatedListener.onAccountCreated();
                    }

                } catch (JSONException e) {
                    // Malformed JSON shows the parser's error text as an error toast after the
                    // dialog has already been dismissed.
                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), e.getMessage());
                }

                break;
        }
    }

    @Override
    public void onFailureHandler(String errorMessage) {


    }
}
