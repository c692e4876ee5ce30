/*
 * Shows the user's saved bank accounts in a list and lets them add or remove accounts through
 * dialogs and server calls. On every resume the presenter fetches the accounts, and its reply
 * comes back to onSuccessHandler, which filters and numbers them, toggles the empty-state text and
 * the add button, and fills the adapter. Adding runs a warning dialog, then a name-enquiry dialog,
 * then a summary dialog, with this activity as the callback target; a created account triggers
 * another fetch. Deleting asks for confirmation, calls the presenter, and reloads on its reply.
 * Leaving broadcasts the bankAccount field to receivers.
 */
package com.evvefen.app.view.profile.addbank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvefen.app.R;
import com.evvefen.app.models.BankAccount;
import com.evvefen.app.models.BankListModel;
import com.evvefen.app.networking.ResponseListener;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.ListUtils;
import com.evvefen.app.utils.ToastUtil;
import com.evvefen.app.utils.Utils;
import com.evvefen.app.view.adapter.BankAccountAdapter;
import com.evvefen.app.view.dialogs.DialogAccountDetailsSummary;
import com.evvefen.app.view.dialogs.DialogAccountNameEnquiry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes on four callback roles so the presenter, the list adapter and the add dialogs all report
 * back to this one screen.
 */
public class AddBankActivity extends AppCompatActivity implements ResponseListener,
        BankAccountAdapter.EventListener,
        AccountCreatedListener, AccountValidationListener {

    @BindView(R.id.imgBack)
    public ImageView imgBack;
    @BindView(R.id.txtActionbarTitle)
    public TextView txtActionbarTitle;
    @BindView(R.id.txtAddBank)
    public TextView txtAddBank;
    @BindView(R.id.existing_account_status)
    public TextView existinAccountStatusView;
    @BindView(R.id.bank_accounts_recyclerview)
    public RecyclerView bankAccountRecyclerView;

    public BankAccountAdapter bankAccountAdapter;
    /**
     * The same object as the activity, kept as a field for the dialog, toast and string calls.
     */
    public Context mContext;
    public ResponsePresenter mPresenter;
    /**
     * Sent as the "bank-account" extra in both the broadcast and the activity result.
     */
    public BankAccount bankAccount;
    /**
     * Replaced on each fetch by the filtered list that is handed to the adapter.
     */
    public ArrayList<BankAccount> bankAccountArrayList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbankdetails);

        // Binding must come after setContentView, because the binder looks the views up in the
        // window's decor view, and the adapter setup below needs them.
        ButterKnife.bind(this);
        mContext = this;
        txtActionbarTitle.setText(getString(R.string.lbl_manage_bank_accounts));
        // The activity is both the context and the ResponseListener, so every server reply lands
        // in onSuccessHandler, keyed by a request id.
        mPresenter = new ResponsePresenter(this, this);
        initializeAdapter();
    }

    private void initializeAdapter() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bankAccountRecyclerView.setLayoutManager(mLayoutManager);
        bankAccountRecyclerView.setNestedScrollingEnabled(false);
        bankAccountAdapter = new BankAccountAdapter(mContext);
        bankAccountRecyclerView.setAdapter(bankAccountAdapter);
        bankAccountAdapter.setEventListener(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(bankAccountRecyclerView.getContext(),
                mLayoutManager.getOrientation());
        bankAccountRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Any receiver registered for this action gets the bankAccount field. It runs both on back
     * press and in onDestroy, so one exit can send it twice.
     */
    private void sendBankAccountBroadcast(){
        Intent intent = new Intent();
        intent.setAction("bank-account-intent-filter");
        intent.putExtra("bank-account",bankAccount);
        sendBroadcast(intent);
    }

    @Override
    public void onSuccessHandler(String json, String id) {
        // Request ids are matched case-insensitively, and ids other than the two below are
        // ignored.
        switch (id.toLowerCase()) {
            case "get-bank-account":
                // Starts empty, so a reply without "data", or one that fails to parse, leaves the
                // adapter with an empty list.
                bankAccountArrayList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.has("data")) {
                        String responseData = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(responseData);
                        Gson gson = new Gson();
                        // Gson maps the "data" array into BankAccount objects; the TypeToken
                        // supplies the generic list type that a plain class literal cannot
                        // express.
                        bankAccountArrayList = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<BankAccount>>() {
                        }.getType());
                        ArrayList<BankAccount> bankAccounts = new ArrayList<>();

                        // Keeps only non-null accounts with a positive id and numbers them in
                        // order. For example, ids 7, 0 and 12 give "Account 1" for 7 and "Account
                        // 2" for 12, and the 0 is dropped.
                        int count = 1;
                        for (BankAccount account : bankAccountArrayList) {
                            if (account != null && account.getId() > 0) {
                                account.setLabel("Account " + String.valueOf(count));
                                bankAccounts.add(account);
                                count++;
                            }
                        }
                        bankAccountArrayList = bankAccounts;
                        // With accounts present the empty-state text is hidden. With none it is
                        // shown, and the add button keeps whatever visibility it had.
                        if (ListUtils.isNotEmpty(bankAccounts)) {
                            existinAccountStatusView.setVisibility(View.GONE);
                            // Adding is hidden once three accounts exist
                            if (bankAccountArrayList.size() == 3) {
                                txtAddBank.setVisibility(View.GONE);
                            } else {
                                txtAddBank.setVisibility(View.VISIBLE);
                            }
                        } else {
                            existinAccountStatusView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // With no "data" key, the empty-state text is shown and the add button's
                        // label is reset.
                        existinAccountStatusView.setVisibility(View.VISIBLE);
                        txtAddBank.setText(mContext.getString(R.string.lbl_addaccount));
                        if (jsonObject.has("message")) {
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged, and the adapter still receives the empty
                    // list set above.
                    Debug.e(e);
                }
                bankAccountAdapter.setItems(bankAccountArrayList);
                break;
            case "remove-bank-account":
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.has("message")) {
                        // The server's message is shown as a success toast, then the list is
                        // fetched again so the removed account disappears.
                        ToastUtil.showSuccessToast(mContext, mContext.getString(R.string.alertlabel), jsonObject.getString("message"));
                    }
                    mPresenter.getBankInfo(false);
                } catch (JSONException ex) {
                    // A malformed reply shows the parser's message as an error and skips the
                    // reload.
                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), ex.getMessage());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailureHandler(String message) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the list whenever the screen comes back into view.
        mPresenter.getBankInfo(true);
    }

    @OnClick(R.id.txtAddBank)
    public void onAddBankClicked() {
        // Shows a warning first; only Proceed opens the name-enquiry dialog, which gets this
        // activity for its context and the two listener interfaces it implements.
        Utils.showAlertDialog(mContext, mContext.getString(R.string.alertlabel),
                mContext.getString(R.string.user_bank_account_warning),
                mContext.getString(R.string.btn_proceed),
                (dialogInterface, i) -> {
                    DialogAccountNameEnquiry dialogAccountNameEnquiry = new DialogAccountNameEnquiry(this,
                            this, this);
                    dialogAccountNameEnquiry.show();
                },
                mContext.getString(R.string.cancel),
                (dialogInterface, i) -> dialogInterface.dismiss());
    }

    @OnClick(R.id.imgBack)
    public void onBackClicked() {
        // Broadcasts before leaving, so receivers get the account even before onDestroy broadcasts
        // it again.
        sendBankAccountBroadcast();
        onBackPressed();
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onDeleteAccountClicked(int position, BankAccount bankAccount) {

        // The confirmation guards the delete: only Proceed sends the removal for that row's
        // account id, and the reply arrives as "remove-bank-account".
        Utils.showAlertDialog(mContext, mContext.getString(R.string.alertlabel),
                mContext.getString(R.string.remove_bank_account_prompt),
                mContext.getString(R.string.btn_proceed),
                (dialogInterface, i) -> mPresenter.removeBankAccount(bankAccount.getId()),

                mContext.getString(R.string.no_label),
                (dialogInterface, i) -> dialogInterface.dismiss());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Broadcasts the bankAccount field again on the way out.
        sendBankAccountBroadcast();
    }

    @Override
    public void finish() {
        // Returns RESULT_OK with the bankAccount field as the "bank-account" extra.
        setResult(RESULT_OK, new Intent().putExtra("bank-account", this.bankAccount));
        super.finish();
    }

    @Override
    public void onAccountCreated() {
        // Reloads the list after the add flow reports a new account; the reply comes back through
        // onSuccessHandler.
        mPresenter.getBankInfo(false);
    }

    @Override
    public void onNameEnquiryCompleted(BankAccount account, BankListModel bankListModel) {
        account.setBankName(bankListModel.title);
        // Integer.parseInt throws NumberFormatException when the bank id is not a plain integer
        // string, so a non-numeric id stops the flow here.
        account.setId(Integer.parseInt(bankListModel.id));
        DialogAccountDetailsSummary dialogAccountDetailsSummary = new DialogAccountDetailsSummary(this, account, this);
        dialogAccountDetailsSummary.show();
    }
}
