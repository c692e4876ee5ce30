/*
 * Runs a dialog where the user picks a country, then a bank, then a branch when the bank has
 * branches, then types an account number and sometimes a name, and either saves the account or
 * asks the server for a name enquiry. onCreate binds the views, starts the bank-list request and
 * fills the spinners from lists cached in AppPreferences. Each spinner selection narrows the next
 * one through getBanksForCountry, validateSelectedBank and showAccountDetailViews. Server replies
 * arrive in onSuccessHandler, keyed by request type, which refreshes the cached lists, fills the
 * branch spinner or closes the dialog. The skipApiValidation flag, set while the fields are laid
 * out, decides what Confirm does.
 */
package com.evvefen.app.view.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvefen.app.R;
import com.evvefen.app.models.BankAccount;
import com.evvefen.app.models.BankBranch;
import com.evvefen.app.models.BankCountry;
import com.evvefen.app.models.BankListModel;
import com.evvefen.app.networking.ResponseListener;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.ListUtils;
import com.evvefen.app.utils.ToastUtil;
import com.evvefen.app.utils.Utils;
import com.evvefen.app.view.adapter.BankBranchAdapter;
import com.evvefen.app.view.adapter.BankCountryListAdapter;
import com.evvefen.app.view.adapter.BankListAdapter;
import com.evvefen.app.view.profile.addbank.AccountCreatedListener;
import com.evvefen.app.view.profile.addbank.AccountValidationListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The BankAccount Name Enquiry Dialog
 */

public class DialogAccountNameEnquiry extends BaseDialog implements ResponseListener {

    @BindView(R.id.edtAccountName_til)
    public TextInputLayout edtAccountName_til;
    @BindView(R.id.edtAccountNumber_til)
    public TextInputLayout edtAccountNumberTil;
    @BindView(R.id.edtAccountName)
    public TextInputEditText edtAccountName;
    @BindView(R.id.edtAccountNumber)
    public TextInputEditText edtAccountNumber;
    @BindView(R.id.btnConfirm)
    public AppCompatButton btnConfirm;

    public int bankId = -1;
    public String identification;

    @BindView(R.id.spBankList)
    public AppCompatSpinner spBankList;
    @BindView(R.id.bank_branch_spinner_container)
    public View bankBranchContainer;
    @BindView(R.id.bank_account_spinner_container)
    public View bankAccountContainer;
    @BindView(R.id.spBankCountryList)
    public AppCompatSpinner spBankCountryList;

    @BindView(R.id.spBankBranchList)
    public AppCompatSpinner spBankBranchList;
    @BindView(R.id.imgClose)
    public ImageView imgClose;

    /**
     * Bank currently chosen, taken from filteredBankList by spinner position. It stays null until
     * a bank is picked, which is the first thing Confirm checks.
     */
    public BankListModel bankAccount;
    /**
     * Set only when a country at position above 0 is chosen. The mobile money path reads its
     * prefix, so that path needs a country to be picked first.
     */
    public BankCountry bankCountry;
    public BankBranch bankBranch;
    /**
     * Every known bank: read first from the preferences cache, then replaced when the "banks"
     * reply arrives. filteredBankList holds the current country's subset, and its indexes must
     * match the bank spinner's positions.
     */
    public ArrayList<BankListModel> masterBankList = new ArrayList<>();
    public ArrayList<BankListModel> filteredBankList = new ArrayList<>();

    public ArrayList<BankCountry> bankCountries = new ArrayList<>();
    /**
     * Branches of the selected bank from the last "bank-branches" reply; its indexes match the
     * branch spinner's positions.
     */
    public ArrayList<BankBranch> bankBranchList = new ArrayList<>();
    public Activity c;

    public BankListAdapter bankListAdapter;
    public BankCountryListAdapter bankCountryListAdapter;
    public BankBranchAdapter bankBranchAdapter;

    public AccountValidationListener accountValidationListener;
    public AccountCreatedListener accountCreatedListener;
    /**
     * True means Confirm checks the input locally and then saves it or hands it back; false means
     * Confirm sends a bank name enquiry to the server instead.
     */
    public boolean skipApiValidation = false;
    /**
     * When true, a locally checked account is handed to the validation listener rather than saved,
     * and mobile money banks label the button as confirm instead of save.
     */
    public boolean isAccountInquiryMode = false;

    /**
     * Leaves inquiry mode off, so a locally checked account is saved through the presenter.
     */
    public DialogAccountNameEnquiry(Activity c, AccountValidationListener accountValidationListener, AccountCreatedListener accountCreatedListener) {
        super(c, R.style.DialogStyle);
        this.c = c;
        this.accountCreatedListener = accountCreatedListener;
        this.accountValidationListener = accountValidationListener;
    }

    public DialogAccountNameEnquiry(Activity c, AccountValidationListener accountValidationListener,
                                    AccountCreatedListener accountCreatedListener, boolean isAccountInquiryMode) {
        super(c, R.style.DialogStyle);
        this.c = c;
        this.accountValidationListener = accountValidationListener;
        this.accountCreatedListener = accountCreatedListener;
        this.isAccountInquiryMode = isAccountInquiryMode;
    }

    // Keeps the country prefix at the start of a mobile money number
    public TextWatcher accountNumberTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Restores the prefix whenever the text no longer starts with it. With prefix "+12",
        // deleting its last character from "+12555" leaves "+1555"; that starts with "+1", so the
        // number is "555" and the text becomes "+12555" again. With an empty prefix every text
        // starts with it, so nothing changes.
        @Override
        public void afterTextChanged(Editable editable) {
            String prefix = bankCountry.prefix;
            if (!editable.toString().startsWith(prefix)) {
                // The prefix without its last character, to detect the common case of a single
                // backspace into the prefix.
                String newTrimmedString = prefix.substring(0, prefix.length()-1);
                String number;
                if (editable.toString().startsWith(newTrimmedString))
                    number = editable.toString().substring(newTrimmedString.length());
                else
                    number = editable.toString().replace(prefix, "");

                // setText calls this watcher again, but the new text starts with the prefix, so
                // the second call changes nothing and the recursion stops.
                edtAccountNumber.setText(String.format("%s%s", prefix, number));
                // Places the cursor just after the prefix, so further typing lands in the number
                // part.
                edtAccountNumber.setSelection(prefix.length());
            }
        }
    };

    /**
     * Keeps the banks whose country matches the country code, ignoring case, and sorts them by
     * BankListModel's own ordering. If the master list is empty the result is empty and the bank
     * spinner gets no items.
     */
    private ArrayList<BankListModel> getBanksForCountry(BankCountry bankCountry) {

        ArrayList<BankListModel> filteredBankList = new ArrayList<>();
        if (ListUtils.isNotEmpty(masterBankList)) {
            for (BankListModel bank : masterBankList) {
                if (bank.country.equalsIgnoreCase(bankCountry.code))
                    filteredBankList.add(bank);
            }

            Collections.sort(filteredBankList);
        }
        return filteredBankList;
    }

    /**
     * Wires the three spinners and the Done-key handling. It uses mContext and the bound views, so
     * onCreate must set both first. A bank selection can reach the presenter, which is why
     * onCreate creates mPresenter before this method runs.
     */
    private void initializeAdapters() {
        bankCountryListAdapter = new BankCountryListAdapter(mContext, R.layout.custom_spinner_items);
        // Load data into the Spinner

        spBankCountryList.setAdapter(bankCountryListAdapter);
        spBankCountryList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 counts as "no country". Choosing it clears both inputs and hides the
                // bank, branch and account fields. A real country resets the inputs and reloads
                // the bank spinner with that country's banks.
                if (position > 0 && ListUtils.isNotEmpty(bankCountries)) {
                    bankCountry = bankCountries.get(position);
                    edtAccountName_til.setVisibility(View.GONE);
                    edtAccountNumber.setText("");
                    edtAccountName.setText("");
                    filteredBankList = getBanksForCountry(bankCountry);
                    loadBankData(filteredBankList);
                } else {
                    edtAccountNumber.setText("");
                    edtAccountName.setText("");
                    bankAccountContainer.setVisibility(View.GONE);
                    bankBranchContainer.setVisibility(View.GONE);
                    edtAccountName_til.setVisibility(View.GONE);
                    edtAccountNumberTil.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Starts from the cached country list, so the spinner has items before the server reply
        // arrives; the reply later replaces both this list and the adapter's items.
        ArrayList<BankCountry> countries = AppPreferences.getInstance(mContext).getBankCountries();
        bankCountries = countries;
        loadBankCountryData(countries);


        bankListAdapter = new BankListAdapter(mContext, R.layout.custom_spinner_items);
        // Load data into the Spinner

        spBankList.setAdapter(bankListAdapter);
        spBankList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads filteredBankList by the same position, which holds only while that list is
                // the one last given to the adapter in loadBankData.
                if (position > -1 && ListUtils.isNotEmpty(filteredBankList)) {
                    bankAccount = filteredBankList.get(position);
                    validateSelectedBank();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        bankBranchAdapter = new BankBranchAdapter(mContext, R.layout.custom_spinner_items);
        // Load data into the Spinner

        spBankBranchList.setAdapter(bankBranchAdapter);
        spBankBranchList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > -1 && ListUtils.isNotEmpty(bankBranchList)) {
                    bankBranch = bankBranchList.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Cached banks are loaded here; getBanksForCountry filters this list each time a country
        // is chosen.
        masterBankList = AppPreferences.getInstance(mContext).getBanks();

        // The Done key only hides the keyboard. Returning false leaves the rest of the editor
        // action to the default handling.
        edtAccountNumber.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE)
                hideKeyboard((Activity) c);
            return false;
        });

        edtAccountName.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE)
                hideKeyboard((Activity) c);
            return false;
        });

    }

    private void loadBankCountryData(ArrayList<BankCountry> countryList) {
        bankCountryListAdapter.setItems(countryList);
    }

    /**
     * Shows the country's banks and selects the first one. The first bank is then validated
     * directly, so its fields appear even when the spinner reports no change of selection, for
     * example when position 0 was already selected.
     */
    private void loadBankData(ArrayList<BankListModel> bankList) {
        bankListAdapter.setItems(bankList);
        bankAccountContainer.setVisibility(View.VISIBLE);
        spBankList.setSelection(0);

        if (spBankList.getSelectedItemPosition() > -1 && ListUtils.isNotEmpty(filteredBankList)) {
            bankAccount = filteredBankList.get(spBankList.getSelectedItemPosition());
            validateSelectedBank();
        }
    }

    /**
     * Fills the branch spinner and records the selected branch in bankBranch. Only after that does
     * it lay out the account fields, so Confirm's branch check sees a branch when the list is not
     * empty.
     */
    private void loadBranchList(ArrayList<BankBranch> branches) {
        bankBranchAdapter.setItems(branches);
        bankBranchContainer.setVisibility(View.VISIBLE);

        if (spBankBranchList.getSelectedItemPosition() > -1 && ListUtils.isNotEmpty(bankBranchList)) {
            bankBranch = bankBranchList.get(spBankBranchList.getSelectedItemPosition());
        }

        showAccountDetailViews();
    }

    /**
     * Lays out the inputs for the selected bank. Mobile money shows the name, starts the number
     * with the country prefix and skips the server check. Other banks clear the number field. For
     * country "gh" they ask for a name and skip the check; for any other country they hide the
     * name and let Confirm validate through the server.
     */
    private void showAccountDetailViews() {

        if (bankAccount.isMomo) {
            edtAccountName_til.setVisibility(View.VISIBLE);
            edtAccountNumberTil.setVisibility(View.VISIBLE);
            if (isAccountInquiryMode) {
                btnConfirm.setText(R.string.confirm_account_label);
            } else {
                btnConfirm.setText(R.string.save_account_label);
            }
            edtAccountNumberTil.setHint(c.getString(R.string.mobile_money_hint, bankCountry.prefix));
            edtAccountNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The prefix is written before the watcher is attached, and validateSelectedBank has
            // already removed any earlier watcher, so this setText runs without the watcher.
            edtAccountNumber.setText(bankCountry.prefix);
            edtAccountNumber.setSelection(bankCountry.prefix.length());
            edtAccountNumber.addTextChangedListener(accountNumberTextWatcher);
            InputFilter[] filterArray = new InputFilter[1];
            // Caps the field at 15 characters; for mobile money this count includes the prefix.
            filterArray[0] = new InputFilter.LengthFilter(15);
            edtAccountNumber.setFilters(filterArray);

            skipApiValidation = true;
        } else {
            edtAccountNumberTil.setVisibility(View.VISIBLE);
            // Removes the watcher before the text is cleared, because it would otherwise put the
            // mobile money prefix back into the empty field.
            edtAccountNumber.removeTextChangedListener(accountNumberTextWatcher);
            edtAccountNumberTil.setHint(c.getString(R.string.account_number_label));
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(15);
            edtAccountNumber.setFilters(filterArray);
            edtAccountNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
            edtAccountNumber.setText(null);
            edtAccountNumber.setSelection(0);

            // Banks in country "gh" take the name from the user and save without the enquiry;
            // banks in other countries get their name from the bankNameEnquiry reply.
            if (bankAccount.country.equalsIgnoreCase("gh")) {
                edtAccountName_til.setVisibility(View.VISIBLE);
                btnConfirm.setText(R.string.save_account_label);
                skipApiValidation = true;
            } else {
                edtAccountName_til.setVisibility(View.GONE);
                btnConfirm.setText(R.string.validate_label);
                skipApiValidation = false;
            }
        }
    }

    /**
     * Resets the errors and the prefix watcher whenever the bank changes. A bank with branches
     * requests its branch list and hides the account fields until loadBranchList shows them. A
     * bank without branches clears bankBranch and lays out the fields at once.
     */
    private void validateSelectedBank() {
        edtAccountNumber.removeTextChangedListener(accountNumberTextWatcher);
        edtAccountName.setError(null);
        edtAccountNumber.setError(null);
        if (bankAccount.hasBranch) {
            mPresenter.getBankBranchList(bankAccount.id);
            bankBranchContainer.setVisibility(View.GONE);
            edtAccountNumberTil.setVisibility(View.GONE);
            edtAccountName_til.setVisibility(View.GONE);
        } else {
            btnConfirm.setVisibility(View.VISIBLE);
            bankBranchContainer.setVisibility(View.GONE);
            bankBranch = null;
            showAccountDetailViews();
        }
    }

    /**
     * Closes the dialog without saving or calling any listener.
     */
    @OnClick(R.id.btnCancel)
    public void onBtnCancelClicked() {
        dismiss();
    }

    /**
     * Requires a bank with a non-empty code. On the local path it checks the branch, the name and
     * the number, then hands the details back or saves them. On the server path it sends the typed
     * number and the bank code for a name enquiry. Every failed check shows an error and stops
     * without dismissing.
     */
    @OnClick(R.id.btnConfirm)
    public void onBtnConfirmClicked() {
        if (bankAccount == null || TextUtils.isEmpty(bankAccount.code)) {
            ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), mContext.getString(R.string.select_bank_account_prompt));
            return;
        }

        if (skipApiValidation) {
            // A bank with branches needs a branch picked; loadBranchList sets one when the reply
            // held any branches.
            if (bankAccount.hasBranch && bankBranch == null) {
                ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), mContext.getString(R.string.select_bank_branch_prompt));
                return;
            }

            if (TextUtils.isEmpty(edtAccountName.getText().toString())) {
                Utils.showError(mContext, edtAccountName, R.string.invalid_account_name_error);
                return;
            }

            if (!TextUtils.isEmpty(edtAccountNumber.getText().toString())) {
                String accountNumber = edtAccountNumber.getText().toString().trim();
                // A mobile money number must start with the prefix and be longer than it. With
                // prefix "+12", "+12" alone is rejected and "+12555" passes. The cursor then goes
                // to the end of the text so the user can keep typing.
                if (bankAccount.isMomo &&
                        (!accountNumber.startsWith(bankCountry.prefix) || accountNumber.equalsIgnoreCase(bankCountry.prefix))) {
                    Utils.showError(mContext, edtAccountNumber, R.string.invalid_momo_number_error);
                    edtAccountNumber.setSelection(edtAccountNumber.getText().length());
                    return;
                }

                String accountName = edtAccountName.getText().toString();
                // Inquiry mode builds a BankAccount from the typed values and the selected bank,
                // hands it with the bank to the listener and closes. Otherwise the account is
                // saved with the bank id parsed as an int and an empty branch code when there is
                // no branch; the dialog closes later, on the "add-bank-account" reply.
                if (isAccountInquiryMode) {
                    BankAccount bankAccount = new BankAccount();
                    bankAccount.setBankAccountName(accountName);
                    bankAccount.setAccountName(accountName);
                    bankAccount.setBankAccountNumber(accountNumber);
                    bankAccount.setBankCode(this.bankAccount.code);
                    bankAccount.setBankName(this.bankAccount.title);
                    bankAccount.setBankAccountCurrency(this.bankAccount.currency);

                    if (accountValidationListener != null)
                        accountValidationListener.onNameEnquiryCompleted(bankAccount, this.bankAccount);
                    dismiss();
                } else
                    mPresenter.addBankAccount(
                            Integer.parseInt(this.bankAccount.id),
                            accountNumber,
                            accountName,
                            this.bankAccount.currency,
                            bankBranch == null || TextUtils.isEmpty(bankBranch.branch_code) ? "" : bankBranch.branch_code);
            } else {
                Utils.showError(mContext, edtAccountNumber, bankAccount.isMomo ? R.string.invalid_momo_number_error : R.string.account_number_error);
            }
        } else {
            // Sends the text untrimmed. The dialog stays open until the "bank-name-enquiry" reply
            // brings back an account name.
            if (!TextUtils.isEmpty(edtAccountNumber.getText().toString()))
                mPresenter.bankNameEnquiry(edtAccountNumber.getText().toString(), bankAccount.code);
            else
                Utils.showError(mContext, edtAccountNumber, R.string.account_number_error);
        }

    }

    /**
     * Both fields are null until onCreate runs; mContext is then the Activity passed to the
     * constructor.
     */
    public Context mContext;
    public ResponsePresenter mPresenter;

    /**
     * Sets the content view before ButterKnife.bind, because bind looks the fields up in that
     * layout. The bank-list request is sent before the adapters are built, and its reply later
     * overwrites the cached data they start from.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_name_enquiry);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ButterKnife.bind(this);

        mContext = c;

        mPresenter = new ResponsePresenter(c, this);
        mPresenter.getBankList();

        initializeAdapters();
    }

    /**
     * Handles replies by request type, ignoring case. Request types not listed here do nothing.
     * Any JSONException ends the case with an error toast showing the exception message.
     */
    @Override
    public void onSuccessHandler(String response, String requestType) {
        switch (requestType.toLowerCase()) {
            case "banks":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("data")) {
                        JSONArray bankListArray = jsonObject.getJSONArray("data");
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<BankListModel>>() {
                        }.getType();
                        // The banks in "data" become the new master list, sorted and cached for
                        // the next time the dialog opens. The bank spinner is not refreshed here;
                        // the new list is used the next time a country is chosen.
                        masterBankList = gson.fromJson(bankListArray.toString(), listType);

                        Collections.sort(masterBankList);
                        AppPreferences.getInstance(mContext).saveBanks(masterBankList);
                    } else {
                        ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), mContext.getString(R.string.err_msg_no_bank_list));
                    }

                    if (jsonObject.has("meta")) {
                        if (jsonObject.getJSONObject("meta").has("countries")) {
                            JSONArray countryListArray = jsonObject.getJSONObject("meta").getJSONArray("countries");
                            Gson gson = new Gson();
                            Type listType = new TypeToken<ArrayList<BankCountry>>() {
                            }.getType();
                            bankCountries = gson.fromJson(countryListArray.toString(), listType);
                            // The "Select Country" placeholder is added before sorting, so where
                            // it ends up depends on BankCountry's ordering. The country listener
                            // treats position 0 as no selection.
                            bankCountries.add(0, new BankCountry("Select Country", "", ""));
                            Collections.sort(bankCountries);
                            AppPreferences.getInstance(mContext).saveBankCountries(bankCountries);

                            loadBankCountryData(bankCountries);
                        }
                    }

                } catch (JSONException e) {
                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), e.getMessage());
                }
                break;
            case "bank-branches":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("data")) {
                        JSONArray bankListArray = jsonObject.getJSONArray("data");
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<BankBranch>>() {
                        }.getType();
                        // Sorts the branches before loading them, so spinner positions and
                        // bankBranchList indexes refer to the same order.
                        bankBranchList = gson.fromJson(bankListArray.toString(), listType);

                        Collections.sort(bankBranchList);

                        loadBranchList(bankBranchList);

                    } else {
                        ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), mContext.getString(R.string.err_msg_no_branch_list));
                    }
                } catch (JSONException e) {
                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), e.getMessage());
                }
                break;
            case "bank-name-enquiry":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("data")) {
                        // getString returns the JSON text of "data", which Gson then parses into a
                        // BankAccount.
                        String bankAccountJson = jsonObject.getString("data");
                        Gson gson = new Gson();
                        BankAccount bankAccount = gson.fromJson(bankAccountJson, BankAccount.class);

                        // A reply without an account name counts as a failed check and keeps the
                        // dialog open. A reply without "data" does nothing at all.
                        if (bankAccount != null && bankAccount.getAccountName() != null) {
                            dismiss();
                            if (accountValidationListener != null)
                                accountValidationListener.onNameEnquiryCompleted(bankAccount, this.bankAccount);
                        } else {
                            ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), mContext.getString(R.string.check_account_details_error));
                        }
                    }
                } catch (JSONException e) {
                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), e.getMessage());
                }
                break;
            case "add-bank-account":
                // The dialog closes before the reply is parsed, even if parsing fails. The created
                // listener runs only when the reply holds a "message".
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("message")) {
                        ToastUtil.showSuccessToast(mContext, mContext.getString(R.string.alertlabel), jsonObject.getString("message"));
                        if (accountCreatedListener != null)
                            accountCreatedListener.onAccountCreated();
                    }
                } catch (JSONException e) {
                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), e.getMessage());
                }
                break;
        }
    }

    @Override
    public void onFailureHandler(String errorMessage) {

    }
}
