/*
 * Lets the user withdraw a stable-coin balance to one of their saved bank accounts or to an
 * external account entered through a name-enquiry dialog. When the fragment first becomes visible,
 * setUserVisibleHint loads bank accounts, tokens and balances, and onSuccessHandler stores each
 * response in the shared lists and rebuilds the spinners. Selecting an asset filters the bank
 * accounts by its fiat currency and asks a second presenter for a rate, which
 * customResponseListener stores in currencyValue. Every amount edit reruns
 * updateWithdrawalValidation, which converts the amount with that rate, derives the fee and
 * updates the balance. Submitting, or passing the biometric prompt, runs validateWithdrawalChecks,
 * shows a confirmation dialog and sends the withdrawal, whose result comes back as the "withdraw"
 * service.
 */
package com.evvefen.app.view.deposit_withdraw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.evvefen.app.R;
import com.evvefen.app.analytics.AnalyticsBundleHelper;
import com.evvefen.app.analytics.AnalyticsManager;
import com.evvefen.app.models.BankAccount;
import com.evvefen.app.models.BankListModel;
import com.evvefen.app.models.ConfigData;
import com.evvefen.app.models.CurrencyValue;
import com.evvefen.app.models.TokenAsset;
import com.evvefen.app.models.TokenModel;
import com.evvefen.app.models.WalletModel;
import com.evvefen.app.networking.CustomResponseListener;
import com.evvefen.app.networking.ResponseListener;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.Constants;
import com.evvefen.app.utils.CustomNumericEditText;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.ListUtils;
import com.evvefen.app.utils.ToastFunction;
import com.evvefen.app.utils.ToastUtil;
import com.evvefen.app.utils.Utils;
import com.evvefen.app.view.BaseActivity;
import com.evvefen.app.view.PinCreationListener;
import com.evvefen.app.view.adapter.BankAccountSpinnerAdapter;
import com.evvefen.app.view.adapter.WithdrawAssetAdapter;
import com.evvefen.app.view.base.BaseFragment;
import com.evvefen.app.view.dialogs.DialogAccountNameEnquiry;
import com.evvefen.app.view.dialogs.DialogCreatePin;
import com.evvefen.app.view.dialogs.DialogExternalAccountDetailsSummary;
import com.evvefen.app.view.profile.addbank.AccountCreatedListener;
import com.evvefen.app.view.profile.addbank.AccountValidationListener;
import com.evvefen.app.view.profile.addbank.AddBankActivity;
import com.evvefen.app.view.wallet.AddandRemoveAssetActivity;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives network results for mPresenter, the external-account dialog callbacks, PIN creation and
 * account creation, so every dialog it opens can pass this fragment as its listener.
 */
public class WithdrawFragment extends BaseFragment implements ResponseListener,
        AccountValidationListener, ExternalAccountListener, PinCreationListener, AccountCreatedListener {
    /**
     * Wallets shown in the asset spinner; its positions index this list directly, so the list and
     * the adapter items must be replaced together.
     */
    public ArrayList<WalletModel> userWalletList = new ArrayList<>();
    /**
     * The master list holds every account from the "get-bank-account" response, while the filtered
     * list holds only those with a positive id and the selected wallet's fiat currency; bank
     * spinner positions index the filtered list.
     */
    public ArrayList<BankAccount> masterBankAccountList, filteredBankAccountList;
    /**
     * selectedBankAccount follows the bank spinner and externalBankAccount comes from the summary
     * dialog; the external-account radio button decides which one completeWithdrawal pays into.
     */
    public BankAccount selectedBankAccount, externalBankAccount;
    /**
     * Per-asset balances, first read from preferences in onCreateView and later replaced by the
     * "get-balances" response; loadStableCoinSpinner copies them into each wallet's assetBalance.
     */
    public ArrayList<TokenAsset> assetBalanceList = new ArrayList<>();
    @BindView(R.id.spAssetToWithdraw)
    public AppCompatSpinner assetToWithdrawSpinner;
    @BindView(R.id.fee_view)
    public TextView feeView;
    @BindView(R.id.withdrawal_delay_warning)
    public View withdrawalDelayWarning;
    @BindView(R.id.edtAmount)
    public CustomNumericEditText withdrawalAmountInput;
    @BindView(R.id.etYouGet)
    public EditText youGetAmountInput;
    @BindView(R.id.add_account_view)
    public TextView addAccountView;
    @BindView(R.id.bank_accounts_spinner)
    public AppCompatSpinner bankAccountsSpinner;
    @BindView(R.id.bank_account_spinner_container)
    public View bankAccountSpinnerContainer;
    @BindView(R.id.bank_account_container)
    public View userBankAccountContainer;
    @BindView(R.id.add_external_account_view)
    public View externalAccountView;
    @BindView(R.id.balance_view)
    public TextView balanceView;
    @BindView(R.id.external_account_details)
    public TextView externalAccountDetails;
    @BindView(R.id.user_account_radio_button)
    public RadioButton userAccountRadioButton;
    @BindView(R.id.external_account_radio_button)
    public RadioButton externalAccountRadioButton;
    @BindView(R.id.pin_input)
    public EditText pinInput;
    @BindView(R.id.btnSubmit)
    public AppCompatButton submitButton;
    @BindView(R.id.minimum_withdrawal_view)
    public TextView minimumWithdrawalView;
    @BindView(R.id.minimum_balance_view)
    public TextView minimumBalanceView;
    @BindView(R.id.change_external_account)
    public TextView changeExternalAccountView;
    @BindView(R.id.biometric_authentication_view)
    public ImageView biometricAuthenticationView;
    public BankAccountSpinnerAdapter bankAccountSpinnerAdapter;
    public WithdrawAssetAdapter assetSpinnerAdapter;
    public WalletModel selectedWalletModel;
    /**
     * Rate for the selected asset, null until the rate response arrives; every fiat amount here is
     * currencyValue.price multiplied by the typed amount, so it is cleared on asset change to
     * avoid converting with the previous asset's price.
     */
    public CurrencyValue currencyValue;
    /**
     * Set inside the posted task in setUserVisibleHint so that the initial loading runs only the
     * first time the page is shown.
     */
    public boolean hasBeenInitialized = false;
    /**
     * Written only by initializeWithdrawalValidationValues, from configuration or the KYC limit
     * constant.
     */
    public double maximumWithdrawalLimit = 0.0;
    /**
     * Balance left after the typed amount and its fee; a negative value is drawn in the wine
     * colour to flag an overdraw.
     */
    public double displayedBalance = 0.0;
    /**
     * PIN sent with withdrawal requests: read from preferences in onViewCreated, replaced by the
     * typed PIN on a manual submit, persisted after success and restored from preferences after a
     * rejected withdrawal. The biometric path can only proceed while it is non-empty.
     */
    public String savedPin;
    public Executor executor;
    public BiometricPrompt biometricPrompt;
    public BiometricPrompt.PromptInfo promptInfo;
    /**
     * Separate presenter that reports to customResponseListener instead of the fragment, so rate
     * lookups get their own handler with a model-class argument.
     */
    public ResponsePresenter customResponsePresenter;

    public CustomResponseListener customResponseListener = new CustomResponseListener() {
        @Override
        public void onSuccessHandler(String response, String serviceName, String modelClass) {

            // Only the rate lookup is handled; any other service name falls through and changes
            // nothing.
            switch (serviceName.toLowerCase()) {

                case "get-balance-value":
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A successful response with data becomes the new rate, and validation
                        // reruns immediately so the converted amount and fee use it.
                        if (jsonObject.has("status") && jsonObject.getString("status").equals("success")) {
                            if (jsonObject.has("data")) {
                                String dataString = jsonObject.get("data").toString();
                                // getString yields the data value as JSON text, which Gson maps
                                // onto CurrencyValue.
                                dataString = jsonObject.getString("data");
                                Gson gson = new Gson();
                                currencyValue = gson.fromJson(dataString, CurrencyValue.class);
                                updateWithdrawalValidation();
                            }
                        } else {
                            // A non-success status drops the rate and disables submit, so no
                            // withdrawal can be confirmed until a later lookup succeeds.
                            currencyValue = null;
                            ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), jsonObject.getString("message"));
                            submitButton.setEnabled(false);
                        }
                    } catch (JSONException e) {
                        // Clearing the rate on a parse error makes every later check treat it as
                        // unavailable rather than reusing a stale price.
                        currencyValue = null;
                        Debug.e(e);
                    }
                    break;
            }
        }

        // Transport failures leave currencyValue and the button state as they were.
        @Override
        public void onFailureHandler(String errorMessage) {

        }
    };

    /**
     * Refreshes the converted amount and fee display for the typed amount; without a selected
     * wallet it only shows a toast asking the user to pick an asset.
     */
    private void calculateWithdrawalFee() {
        if (this.selectedWalletModel != null) {
            convertInputIntoStableCoinEquivalent(currencyValue);
        } else {
            ToastFunction.customToast(mContext, mContext.getString(R.string.select_asset_to_withdraw_prompt));
        }
    }

    /**
     * The fee is the percentage of the fiat amount, raised to the initial fee when below the cap
     * and clamped to the cap otherwise. With 1% fee, initial fee 2 and cap 10: amount 100 gives 1
     * → 2, amount 500 gives 5 → 5, and amount 2000 gives 20 → 10. Zero or negative amounts give 0.
     */
    private double calculateFees(double withdrawalAmount) {
        double fees = 0.0;
        if (withdrawalAmount > 0) {
            fees = withdrawalAmount * selectedWalletModel.withdrawFeePercent;
            // GHS mobile-money accounts return the plain percentage with neither the minimum nor
            // the cap applied, so amount 100 at 1% costs exactly 1.
            if (selectedBankAccount != null && selectedBankAccount.getBankAccountCurrency().equalsIgnoreCase("GHS") && selectedBankAccount.isMomo()) {
                return fees;
            }
            if (fees < selectedWalletModel.withdrawFeeCap) {
                fees = Math.max(fees, selectedWalletModel.initialWithdrawFee);
            } else {
                fees = Math.min(fees, selectedWalletModel.withdrawFeeCap);
            }
        }
        return fees;
    }

    /**
     * The icon stays hidden when the user disabled biometrics in preferences; otherwise the
     * device's capability decides. Return codes other than the four listed leave the icon's
     * visibility unchanged.
     */
    private void checkBiometricStatus() {
        String biometricAuthenticationState = AppPreferences.getInstance(mContext).isBiometricAuthenticationEnabled();
        if (biometricAuthenticationState.equalsIgnoreCase(Constants.BiometricState.DISABLED.name())) {
            biometricAuthenticationView.setVisibility(View.GONE);
            return;
        }
        switch (BiometricManager.from(mContext).canAuthenticate()) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                biometricAuthenticationView.setVisibility(View.VISIBLE);
                // The prompt and the icon's click handler are built only when the device can
                // authenticate.
                initializeBiometricAuthentication();
                break;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                biometricAuthenticationView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Runs when the PIN field gains focus; if no PIN exists yet, the alert's button opens the PIN
     * creation dialog. Clearing focus lets onPinCreated's requestFocus act as a fresh focus
     * change, which reruns this check against the now-stored PIN.
     */
    private void checkIfPinSetup() {
        if (!AppPreferences.getInstance(mContext).getHasPin()) {
            Utils.showOnlyMsgAlert(mContext, mContext.getString(R.string.pin_set_up_title),
                    mContext.getString(R.string.pin_setup_content), (dialog, which) -> {
                        new DialogCreatePin(getActivity(), R.style.DialogStyle, WithdrawFragment.this).show();
                        pinInput.clearFocus();
                    });
        }
    }

    /**
     * The delay warning appears only for GHS accounts that are not mobile money; a null selection
     * hides it.
     */
    private void checkSelectedBank() {
        if (selectedBankAccount != null && selectedBankAccount.getBankAccountCurrency().equalsIgnoreCase("GHS") && !selectedBankAccount.isMomo()) {
            withdrawalDelayWarning.setVisibility(View.VISIBLE);
        } else {
            withdrawalDelayWarning.setVisibility(View.GONE);
        }
    }

    /**
     * Validates the amount, then takes the PIN from the field on a manual submit or reuses
     * savedPin after biometric success. It picks the account from the radio buttons and requires a
     * matching currency before the confirmation dialog sends the request.
     */
    private void completeWithdrawal(boolean isBiometricAuthentication) {
        if (validateWithdrawalChecks()) {
            if (!isBiometricAuthentication) {
                // An invalid PIN stops here with an error on the field, before any account checks
                // or dialogs.
                if (!Utils.isPinInputValid(pinInput)) {
                    Utils.showError(mContext, pinInput, R.string.pin_prompt);
                    return;
                } else {
                    savedPin = pinInput.getText().toString();
                }
            }
            // Fiat amount sent to the server, e.g. price 1.5 and 40 units give 60.0, later sent as
            // the string "60.0".
            double withdrawalAmount = currencyValue.price * withdrawalAmountInput.getNumericValue();
            calculateFees(withdrawalAmount);
            // An account from the name enquiry is not saved, so it has no id and is paid by its
            // details.
            final boolean toExternalAccount = externalAccountRadioButton.isChecked();
            final BankAccount withdrawalAccount = toExternalAccount ? externalBankAccount : selectedBankAccount;
            // Saved accounts must carry a positive id because the request refers to them by id; a
            // missing account or a saved one without an id leads to the add-account prompt
            // instead.
            if (withdrawalAccount != null && (toExternalAccount || withdrawalAccount.getId() > 0)) {
                // The account's currency must equal the wallet's fiat symbol, ignoring case, or
                // the withdrawal is refused with a mismatch toast.
                if (!TextUtils.isEmpty(withdrawalAccount.getBankAccountCurrency()) &&
                        withdrawalAccount.getBankAccountCurrency().equalsIgnoreCase(selectedWalletModel.fiatSymbol)) {
                    Utils.showAlertDialog(mContext, mContext.getString(R.string.alertlabel),
                            mContext.getString(R.string.withdrawal_confirmation_message,
                                    getFormattedCurrencyAmount(withdrawalAmount, withdrawalAccount.getBankAccountCurrency()),
                                    withdrawalAccount.getBankName(),
                                    withdrawalAccount.getBankAccountName(), withdrawalAccount.getBankAccountNumber()),
                            mContext.getString(R.string.btn_proceed), (dialog, which) -> {
                                // External accounts are paid by number, bank code and name, while
                                // saved accounts are paid by id; both responses arrive as the
                                // "withdraw" service.
                                if (toExternalAccount) {
                                    mPresenter.withdrawIntoExternalAccount(String.valueOf(withdrawalAmount), withdrawalAccount.getBankAccountNumber(),
                                            withdrawalAccount.getBankCode(), withdrawalAccount.getBankAccountName(), savedPin, selectedWalletModel.assetCode);
                                } else {
                                    mPresenter.withdraw(String.valueOf(withdrawalAccount.getId()), String.valueOf(withdrawalAmount), savedPin,
                                            selectedWalletModel.assetCode);
                                }
                            }, mContext.getString(R.string.cancel),
                            (dialog, which) -> dialog.dismiss());
                } else {
                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), mContext.getString(R.string.withdrawal_currency_mismatch_error));
                }
            } else {
                showCreateBankAccountDialog();
            }
        }
    }

    /**
     * With a positive rate it shows the fiat amount and its fee and enables submit; without one it
     * shows zero and disables submit. Submit state here depends only on the rate, and the balance
     * and limit rules are checked at submit time.
     */
    private void convertInputIntoStableCoinEquivalent(CurrencyValue currencyValue) {
        if (currencyValue != null && currencyValue.price != null && currencyValue.price > 0) {
            double withdrawalAmount = currencyValue.price * withdrawalAmountInput.getNumericValue();
            double fee = calculateFees(withdrawalAmount);
            youGetAmountInput.setText(getFormattedCurrencyAmount(withdrawalAmount,
                    selectedWalletModel.fiatSymbol));
            feeView.setText(getString(R.string.fee_placeholder,
                    getFormattedCurrencyAmount(fee,
                            selectedWalletModel.fiatSymbol)));
            submitButton.setEnabled(true);
        } else {
            youGetAmountInput.setText(getFormattedCurrencyAmount(0.0, selectedWalletModel.fiatSymbol));
            submitButton.setEnabled(false);
        }
    }

    /**
     * Bank of whichever account the radio buttons select, used only for the analytics event.
     */
    private String getBankName() {
        return externalAccountRadioButton.isChecked() ? externalBankAccount.getBankName() : selectedBankAccount.getBankName();
    }

    /**
     * The minimum-withdrawal label is refreshed only while the fragment is attached, because
     * getString needs a host; the balance update runs either way.
     */
    private void getWalletBalanceObject() {
        if (selectedWalletModel != null && !TextUtils.isEmpty(selectedWalletModel.assetCode) && isAdded()) {
            minimumWithdrawalView.setText(getString(R.string.minimum_withdrawal_placeholder, getFormattedAssetBalanceWithCode(
                    selectedWalletModel.assetCode, selectedWalletModel.minimumWithdrawAmount)));
        }
        updateBalanceAmount(selectedWalletModel);
    }

    /**
     * Builds both spinners; the bank spinner reacts by selecting from the filtered list, and the
     * asset spinner resets everything that depends on the asset.
     */
    private void initializeAdapters() {
        bankAccountSpinnerAdapter = new BankAccountSpinnerAdapter(mContext,
                R.layout.layout_bank_account_spinner_view);
        bankAccountsSpinner.setAdapter(bankAccountSpinnerAdapter);
        bankAccountsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions come from the adapter filled with filteredBankAccountList, so the same
                // index is valid in that list.
                if (position > -1 && ListUtils.isNotEmpty(filteredBankAccountList)) {
                    selectedBankAccount = filteredBankAccountList.get(position);
                    checkSelectedBank();
                    updateWithdrawalValidation();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        assetSpinnerAdapter = new WithdrawAssetAdapter(getActivity(),
                R.layout.layout_asset_item);
        assetToWithdrawSpinner.setAdapter(assetSpinnerAdapter);
        assetToWithdrawSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > -1 && userWalletList != null && userWalletList.size() > 0) {
                    // Changing the asset clears the rate and fee, refilters bank accounts by the
                    // new fiat currency and requests the rate for an amount of "1"; the fee and
                    // amount appear once customResponseListener receives it.
                    selectedWalletModel = userWalletList.get(position);
                    modifyWithdrawalLimits(selectedWalletModel);
                    currencyValue = null;
                    feeView.setText("");
                    loadBankAccounts(masterBankAccountList, selectedWalletModel);
                    customResponsePresenter.getBalanceValueForCurrency(selectedWalletModel.assetCode, selectedWalletModel.fiatSymbol, "1");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Callbacks run on the main thread through the main executor. A successful scan marks
     * biometrics as enabled and completes the withdrawal with savedPin, and needs that PIN to be
     * present.
     */
    private void initializeBiometricAuthentication() {
        executor = ContextCompat.getMainExecutor(mContext);
        biometricPrompt = new BiometricPrompt(getActivity(), executor,
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode,
                                                      @NonNull CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                        // Compares the error text with the negative button's label; the branch
                        // takes no action, so cancelling leaves the PIN field as the way to
                        // continue.
                        if (errString.toString().equalsIgnoreCase(mContext.getString(R.string.biometric_prompt_fallback))) {
                            // User wants to use Pin/Biometric
                        }
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                    }

                    @Override
                    public void onAuthenticationSucceeded(
                            @NonNull BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        // Without a stored PIN there is nothing to send, so the user is asked to
                        // enter it instead.
                        if (!TextUtils.isEmpty(savedPin)) {
                            AppPreferences.getInstance(mContext).saveBiometricAuthenticationState(Constants.BiometricState.ENABLED.getType());
                            completeWithdrawal(true);
                        } else {
                            ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), getString(R.string.biometric_pin_prompt));
                        }

                    }
                });
        // The negative button carries the fallback label, and no explicit confirmation is required
        // after a successful scan.
        promptInfo =
                new BiometricPrompt.PromptInfo.Builder()
                        .setTitle(getString(R.string.biometric_pin_prompt_title))
                        .setConfirmationRequired(false)
                        .setNegativeButtonText(getString(R.string.biometric_prompt_fallback))
                        .build();
        // The prompt opens only after the amount passes validateWithdrawalChecks and a PIN has
        // been stored, so a scan never starts for a withdrawal that would be rejected.
        biometricAuthenticationView.setOnClickListener(v -> {
            if (validateWithdrawalChecks()) {
                if (!TextUtils.isEmpty(savedPin)) {
                    biometricPrompt.authenticate(promptInfo);
                } else {
                    Utils.showError(mContext, pinInput, R.string.biometric_pin_prompt);
                }
            }
        });
    }

    /**
     * Wires the amount field to recompute on every edit and closes the keyboard on Done for both
     * inputs.
     */
    private void initializeTextFieldWatchers() {
        withdrawalAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The 100 ms delay runs the recompute after the edit has settled; if the rate is
                // still missing it is requested again before recomputing.
                new Handler().postDelayed(() -> {
                    if ((currencyValue == null || currencyValue.price == null || currencyValue.price == 0) && selectedWalletModel != null && !TextUtils.isEmpty(selectedWalletModel.assetCode) ) {
                        // Get balance value
                        customResponsePresenter.getBalanceValueForCurrency(selectedWalletModel.assetCode, selectedWalletModel.fiatSymbol, "1");
                    }
                    updateWithdrawalValidation();
                }, 100);
            }
        });

        withdrawalAmountInput.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) //Enter key pressed
                {
                    hideKeyboard(getActivity());
                }
                // Returning false lets the editor's default Done handling continue after the
                // keyboard is hidden.
                return false;
            }
        });
        pinInput.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) //Enter key pressed
                {
                    hideKeyboard(getActivity());
                }
                return false;
            }
        });
        // The received amount is computed by convertInputIntoStableCoinEquivalent, so the user
        // cannot edit it.
        youGetAmountInput.setEnabled(false);
    }

    /**
     * Shows zero-valued placeholders before any wallet is selected.
     */
    private void initializeValidationFields() {
        minimumBalanceView.setText(getString(R.string.minimum_balance_placeholder, formatAmountWithDecimalPlaces(0, 2)));
        balanceView.setText(getString(R.string.balance_placeholder, formatAmountWithDecimalPlaces(0, 2, "")));
        minimumWithdrawalView.setText(getString(R.string.minimum_withdrawal_placeholder, ""));
    }

    /**
     * Reads withdrawal limits from stored configuration. Only the maximum has a fallback for empty
     * text, the KYC limit constant; the other values are parsed with Double.parseDouble, which
     * throws on empty or malformed text, into static WithdrawalValidation fields shared by every
     * instance.
     */
    private void initializeWithdrawalValidationValues() {
        ConfigData configData = AppPreferences.getInstance(mContext).getConfigData();
        if(configData != null) {
            // Maximum withdrawal amount - either KYC level or admin configuration based
            if (!TextUtils.isEmpty(configData.getWithdrawMaxAmount())) {
                maximumWithdrawalLimit = Double.parseDouble(configData.getWithdrawMaxAmount());
            } else {
                maximumWithdrawalLimit = WithdrawalValidation.MAXIMUM_WITHDRAWAL_KYC_LIMIT;
            }

            // Admin configured minimum balance
            WithdrawalValidation.MINIMUM_BALANCE = Double.parseDouble(configData.getWithdrawMinimumBalance());

            // Minimum withdrawal amount
            WithdrawalValidation.MINIMUM_WITHDRAWAL = Double.parseDouble(configData.getWithdrawMinimumAmount());

            // Initial fees
            WithdrawalValidation.INITIAL_FEES = Double.parseDouble(configData.getWithdrawInitialFee());

            // Initial cap amount
            WithdrawalValidation.INITIAL_CAP_AMOUNT = Double.parseDouble(configData.getWithdrawInitialCapAmount());

            // Fees beyond initial cap
            WithdrawalValidation.FEES_RATE_BEYOND_CAP = Double.parseDouble(configData.getWithdrawFeeRateBeyondCap());

            // Maximum amount to charge upon
            WithdrawalValidation.MAXIMUM_RATE_CAP = Double.parseDouble(configData.getWithdrawFeeCap());
        }
    }

    /**
     * Requires a positive rate and a fiat amount at or above the wallet minimum; e.g. minimum 10
     * at price 1 rejects 9 and accepts 10. Without a rate it returns false.
     */
    private boolean isAmountAboveMinimumWithdrawal() {
        if (this.currencyValue != null && this.currencyValue.price != null && this.currencyValue.price > 0) {
            double withdrawalAmount = currencyValue.price * withdrawalAmountInput.getNumericValue();
            calculateFees(withdrawalAmount);
            return (withdrawalAmount > 0 && withdrawalAmount >= selectedWalletModel.minimumWithdrawAmount);
        }
        return false;
    }

    /**
     * Checks that the balance minus amount and fee stays at or above the wallet's minimum balance;
     * e.g. balance 100, amount 80, fee 2 leaves 18, which passes a minimum of 10. It dereferences
     * currencyValue directly and is reached only after the two earlier checks confirmed a positive
     * rate.
     */
    private boolean isRemainingBalanceValid() {
        double withdrawalAmount = currencyValue.price * withdrawalAmountInput.getNumericValue();
        double feeAmount = calculateFees(withdrawalAmount);
        withdrawalAmount += feeAmount;
        return (selectedWalletModel.assetBalance - withdrawalAmount) >= selectedWalletModel.minimumWithdrawBalance;
    }

    /**
     * Passes when amount plus fee is positive and does not exceed the wallet balance; e.g. balance
     * 100, amount 98, fee 2 passes, but a fee of 3 fails.
     */
    private boolean isUserBalanceAdequate() {
        if (this.currencyValue != null && this.currencyValue.price != null && this.currencyValue.price > 0) {
            double withdrawalAmount = currencyValue.price * withdrawalAmountInput.getNumericValue();
            double feeAmount = calculateFees(withdrawalAmount);
            double totalAmount = withdrawalAmount + feeAmount;
            return (totalAmount > 0 && withdrawalAmount > 0 && totalAmount <= selectedWalletModel.assetBalance);
        }
        return false;
    }

    /**
     * Rebuilds the filtered list for the wallet's fiat currency and preselects its first account.
     * If the wallet or its fiat symbol is missing, only the list and selection are reset and the
     * views stay as they were.
     */
    private void loadBankAccounts(ArrayList<BankAccount> bankAccountList,
                                  WalletModel selectedWalletModel) {
        filteredBankAccountList = new ArrayList<>();
        selectedBankAccount = null;
        if (selectedWalletModel != null && !TextUtils.isEmpty(selectedWalletModel.fiatSymbol)) {
            if (ListUtils.isNotEmpty(bankAccountList)) {
                int bankAccountNumber = 1;
                for (BankAccount bankAccount : bankAccountList) {
                    if (bankAccount != null && bankAccount.getId() > 0 &&
                            selectedWalletModel.fiatSymbol.equalsIgnoreCase(bankAccount.getBankAccountCurrency())) {
                        // Labels follow list order ("Account 1", "Account 2", ...) and are written
                        // onto the shared BankAccount objects, so the master list carries them
                        // too.
                        bankAccount.setLabel("Account ".concat(String.valueOf(bankAccountNumber)));
                        filteredBankAccountList.add(bankAccount);
                        bankAccountNumber++;
                    }
                }
            }
            if (ListUtils.isNotEmpty(filteredBankAccountList)) {
                // The adapter is emptied before the new items are set, so it never shows leftover
                // rows from the previous currency.
                bankAccountSpinnerAdapter.setItems(new ArrayList<>());
                bankAccountSpinnerAdapter.setItems(filteredBankAccountList);
                addAccountView.setVisibility(View.GONE);
                bankAccountSpinnerContainer.setVisibility(View.VISIBLE);
                // The selection is set directly so the fee rules and the delay warning have an
                // account before the spinner reports one.
                selectedBankAccount = filteredBankAccountList.get(0);
                bankAccountsSpinner.setSelection(0, false);
                checkSelectedBank();
                // The add-account link depends on the total number of saved accounts, not the
                // filtered count; e.g. two accounts in any currency still show it.
                if (bankAccountList.size() < 3) {
                    addAccountView.setVisibility(View.VISIBLE);
                } else {
                    addAccountView.setVisibility(View.GONE);
                }
            } else {
                selectedBankAccount = null;
                addAccountView.setVisibility(View.VISIBLE);
                bankAccountSpinnerAdapter.setItems(new ArrayList<>());
                bankAccountSpinnerContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds one wallet per stable-coin token the user has added, copying fee and limit settings
     * from the token and the balance from assetBalanceList. When no tokens are loaded it requests
     * them, and the "tokens" response calls this method again.
     */
    private void loadStableCoinSpinner() {
        userWalletList = new ArrayList<>();

        if (globalTokenList != null && globalTokenList.size() > 0) {
            // Iterate and find stable coins
            for (TokenModel tokenModel : globalTokenList) {
                if (tokenModel.type.equalsIgnoreCase(Constants.AssetType.STABLE_COIN.getType()) && tokenModel.isAdded) {
                    WalletModel walletModel = new WalletModel();
                    walletModel.assetCode = tokenModel.code;
                    walletModel.fiatSymbol = tokenModel.fiatSymbol;
                    walletModel.assetName = tokenModel.description;
                    walletModel.assetLogo = getAssetLogo(walletModel.assetCode);
                    walletModel.assetBalance = getAssetBalanceValue(walletModel, assetBalanceList);
                    walletModel.kycWithdrawLimit = tokenModel.kycWithdrawLimit;
                    walletModel.initialWithdrawFee = tokenModel.initialWithdrawFee;
                    walletModel.minimumWithdrawAmount = tokenModel.minimumWithdrawAmount;
                    walletModel.minimumWithdrawBalance = tokenModel.minimumWithdrawBalance;
                    walletModel.withdrawFeeCap = tokenModel.withdrawFeeCap;
                    walletModel.withdrawFeePercent = tokenModel.withdrawFeePercent;
                    userWalletList.add(walletModel);
                }
            }

            assetSpinnerAdapter.setItems(userWalletList);
            submitButton.setEnabled(userWalletList.size() > 0);
            // With no stable coins the user can add one or leave; choosing later closes the host
            // activity.
            if (userWalletList.size() == 0 || assetSpinnerAdapter.getCount() == 0) {
                Utils.showAlertDialog(mContext, getString(R.string.alertlabel), getString(R.string.add_stable_coin_prompt),
                        getString(R.string.proceed), (dialog, which) -> {
                            startActivity(new Intent(mContext, AddandRemoveAssetActivity.class));
                        }, getString(R.string.later_label), (dialog, which) -> {
                            dialog.dismiss();
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        });
            } else {
                // Set selected fiat wallet
                selectedWalletModel = userWalletList.get(0);
                assetToWithdrawSpinner.setSelection(0);
                modifyWithdrawalLimits(selectedWalletModel);
                updateBalanceAmount(selectedWalletModel);
            }
        } else {
            // GET ASSETS
            mPresenter.getTokens(false, AppPreferences.getInstance(mContext).getUserId());
        }
    }

    /**
     * Refreshes the labels for the wallet, then reruns the amount, fee and balance calculation.
     */
    private void modifyWithdrawalLimits(WalletModel selectedWalletModel) {
        updateValidationFieldValues(selectedWalletModel);
        updateWithdrawalValidation();
    }

    /**
     * Reports the raw amount typed in the asset, not the converted fiat value, together with the
     * account type and bank name.
     */
    private void sendWithdrawalEventAnalytics(Double amount, boolean isSuccessful) {
        AnalyticsManager.sendEvent("Withdrawal", AnalyticsBundleHelper.createWithdrawalBundle(
                userAccountRadioButton.isChecked(), getBankName(), amount, selectedWalletModel.assetCode,
                AppPreferences.getInstance(mContext).getDefaultCurrency(),
                AppPreferences.getInstance(mContext).getCountryName(), isSuccessful));
    }

    /**
     * Offers to open AddBankActivity; the result returns to onActivityResult, which reloads the
     * accounts.
     */
    private void showCreateBankAccountDialog() {
        if(getActivity() != null) {
            Utils.showAlertDialog(getActivity(), getActivity().getString(R.string.alertlabel),
                    getActivity().getResources().getString(R.string.create_bank_account_label), getActivity().getString(R.string.btn_proceed),
                    (dialog, which) -> {
                        dialog.dismiss();
                        startActivityForResult(new Intent(mContext, AddBankActivity.class), Constants.BANK_ACCOUNT_REQUEST_CODE);
                    }, getActivity().getString(R.string.btn_cancel), (dialog, which) -> dialog.dismiss());
        }
    }

    /**
     * Refreshes each wallet's balance in place from the given list; an empty or null list leaves
     * balances untouched.
     */
    private void updateAssetBalanceAmount(ArrayList<TokenAsset> assetBalanceList) {
        if (assetBalanceList != null && assetBalanceList.size() > 0) {
            for (int i = 0; i < userWalletList.size(); i++) {
                WalletModel walletModel = userWalletList.get(i);
                getAssetBalance(walletModel, assetBalanceList);
                userWalletList.set(i, walletModel);
            }
        }
    }

    /**
     * Shows the balance minus the amount and its fee, e.g. balance 100, price 1, amount 50 and fee
     * 1 leaves 49 in blue, while amount 100 leaves -1 in wine. With no rate it shows the full
     * balance, and with no wallet it shows 0.
     */
    private void updateBalanceAmount(WalletModel selectedWalletModel) {
        if (selectedWalletModel != null && selectedWalletModel.assetBalance >= 0) {
            if (currencyValue != null && currencyValue.price != null && currencyValue.price > 0) {
                double withdrawalAmount = currencyValue.price * withdrawalAmountInput.getNumericValue();
                double feeAmount = calculateFees(withdrawalAmount);
                double totalAmount = withdrawalAmount + feeAmount;
                displayedBalance = selectedWalletModel.assetBalance - totalAmount;
            } else {
                displayedBalance = selectedWalletModel.assetBalance;
            }
        } else {
            displayedBalance = 0;
        }
        if (displayedBalance >= 0) {
            balanceView.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlue));
        } else {
            balanceView.setTextColor(ContextCompat.getColor(mContext, R.color.colorWine));
        }

        // The colour always updates, but the text is set only while the fragment is added and
        // visible, since getString needs a host.
        if (this.isAdded() && this.isVisible()) {
            balanceView.setText(getString(R.string.balance_placeholder, formatAmountWithDecimalPlaces(displayedBalance, 2,
                    selectedWalletModel != null ? selectedWalletModel.assetCode : "")));
        }

    }

    /**
     * Callers pass the selectedWalletModel field itself, so the parameter and
     * this.selectedWalletModel refer to the same wallet; it must not be null.
     */
    private void updateValidationFieldValues(WalletModel selectedWalletModel) {
        minimumBalanceView.setText(getString(R.string.minimum_balance_placeholder, formatAmountWithDecimalPlaces(selectedWalletModel.minimumWithdrawBalance, 2)));
        balanceView.setText(getString(R.string.balance_placeholder, formatAmountWithDecimalPlaces(displayedBalance, 2,
                !TextUtils.isEmpty(selectedWalletModel.assetCode) ? selectedWalletModel.assetCode : "")));
        minimumWithdrawalView.setText(getString(R.string.minimum_withdrawal_placeholder, getFormattedAssetBalanceWithCode(
                this.selectedWalletModel.assetCode, this.selectedWalletModel.minimumWithdrawAmount)));
    }

    /**
     * The central recompute after any input, asset or account change; an empty or zero amount
     * clears the derived fields and disables submit.
     */
    private void updateWithdrawalValidation() {
        getWalletBalanceObject();
        if (withdrawalAmountInput.getNumericValue() > 0) {
            calculateWithdrawalFee();
        } else {
            youGetAmountInput.setText("");
            feeView.setText("");
            submitButton.setEnabled(false);
        }
    }

    /**
     * Checks in order the minimum amount, the balance cover, the remaining minimum balance and the
     * user's verification level. Each failure shows its own message on the amount field, and it
     * returns true only when all four pass. It needs a BaseActivity host and returns false without
     * one.
     */
    private boolean validateWithdrawalChecks() {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            if (isAmountAboveMinimumWithdrawal()) {
                if (isUserBalanceAdequate()) {
                    if (isRemainingBalanceValid()) {
                        double withdrawalAmount = currencyValue.price * withdrawalAmountInput.getNumericValue();
                        // The verification check receives level 3 and the fiat amount; when it
                        // fails, the activity's handler is shown instead of continuing.
                        if (baseActivity.checkUserVerification(mContext, 3, withdrawalAmount, selectedWalletModel)) {
                            return true;
                        } else {
                            baseActivity.userVerificationClickHandler(mContext);
                        }


                    } else {
                        Utils.showError(mContext, withdrawalAmountInput,
                                mContext.getString(R.string.withdrawal_balance_error, getFormattedAssetBalanceWithCode(
                                        this.selectedWalletModel.assetCode, this.selectedWalletModel.minimumWithdrawBalance)));
                    }
                } else {
                    Utils.showError(mContext, withdrawalAmountInput, R.string.invalid_withdrawal_amount);
                }
            } else {
                Utils.showError(mContext, withdrawalAmountInput, getString(R.string.minimum_withdrawal_error,
                        getFormattedAssetBalanceWithCode(this.selectedWalletModel.assetCode, this.selectedWalletModel.minimumWithdrawAmount)));
            }
        }
        return false;
    }

    /**
     * Stores the account confirmed in the summary dialog as the external destination and reveals
     * the option to change it.
     */
    @Override
    public void onAccountSelected(BankAccount bankAccount) {
        externalBankAccount = bankAccount;
        changeExternalAccountView.setVisibility(View.VISIBLE);
        externalAccountDetails.setText(String.format("%s (%s)", bankAccount.getAccountName(), bankAccount.getBankAccountNumber()));
    }

    /**
     * Reloads bank accounts for any result from AddBankActivity, including cancellation.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.BANK_ACCOUNT_REQUEST_CODE) {
            mPresenter.getBankInfo(false);
        }
    }

    @OnClick(R.id.add_account_view)
    public void onAddAccountClicked() {
        startActivityForResult(new Intent(mContext, AddBankActivity.class), Constants.BANK_ACCOUNT_REQUEST_CODE);
    }

    /**
     * Adding and changing an external account open the same name-enquiry dialog, which reports
     * back to this fragment through both listener roles.
     */
    @OnClick({R.id.add_external_account_view, R.id.change_external_account})
    public void onAddExternalAccountClicked() {
        new DialogAccountNameEnquiry(getActivity(), this, this,
                true).show();
    }

    @OnClick(R.id.btnCancel)
    public void onCancelClicked() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Views are bound before the watchers and adapters use them, and mContext is set before either
     * presenter is created. Stored balances and tokens are read here, but the network loading
     * waits for setUserVisibleHint.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw, container, false);
        ButterKnife.bind(this, view);
        mContext = getContext();
        initializeTextFieldWatchers();
        initializeAdapters();
        mPresenter = new ResponsePresenter(mContext, this);
        customResponsePresenter = new ResponsePresenter(getActivity(), customResponseListener);
        assetBalanceList = AppPreferences.getInstance(mContext).getTokenAssets(mContext);
        loadGlobalTokenListFromPreferences();
        initializeValidationFields();
        return view;
    }

    /**
     * Unregisters the bank account receiver; the wrapper swallows the exception thrown if it was
     * never registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(getContext(), bankAccountReceiver);
    }

    /**
     * Each time the PIN field gains focus, the user is asked to create a PIN if none exists.
     */
    @OnFocusChange(R.id.pin_input)
    public void onFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            checkIfPinSetup();
        }
    }

    /**
     * Copies the chosen bank's title and currency onto the enquired account so
     * completeWithdrawal's currency check has a value to compare, then shows the summary for
     * confirmation.
     */
    @Override
    public void onNameEnquiryCompleted(BankAccount bankAccount, BankListModel bankListModel) {
        bankAccount.setBankName(bankListModel.title);
        bankAccount.setBankAccountCurrency(bankListModel.currency);
        new DialogExternalAccountDetailsSummary(getActivity(), bankAccount, this).show();
    }

    /**
     * Refocusing the PIN field after creation lets the user type the new PIN straight away.
     */
    @Override
    public void onPinCreated() {
        ToastUtil.showSuccessToast(mContext, mContext.getString(R.string.alertlabel), mContext.getString(R.string.successful_pin_set_up_message));
        pinInput.requestFocus();
    }

    /**
     * Only the newly checked button acts, so each toggle shows exactly one of the two account
     * sections.
     */
    @OnCheckedChanged({R.id.external_account_radio_button, R.id.user_account_radio_button})
    public void onRadioButtonCheckChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.user_account_radio_button:
                    externalAccountView.setVisibility(View.GONE);
                    userBankAccountContainer.setVisibility(View.VISIBLE);
                    break;
                case R.id.external_account_radio_button:
                    userBankAccountContainer.setVisibility(View.GONE);
                    externalAccountView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @OnClick(R.id.btnSubmit)
    public void onSubmitClicked() {
        completeWithdrawal(false);
    }

    /**
     * Maps each service name, ignoring case, to a case code; unknown names stay at -1 and are
     * ignored.
     */
    @Override
    public void onSuccessHandler(String response, String serviceName) {
        int switchCase = -1;
        switch (serviceName.toLowerCase()) {
            case "get-bank-account":
                switchCase = 1;
                break;
            case "get-balances":
                switchCase = 0;
                break;
            case "withdraw":
                switchCase = 2;
                break;
            case "wallet":
                switchCase = 3;
                break;
            case "tokens":
                switchCase = 4;
                break;
        }
        switch (switchCase) {
            // Balances come from the "stellar" array inside data, are cached in preferences, and
            // the wallet list is rebuilt so each wallet picks up its new balance.
            case 0:
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    if (jsonResponse.has("data")) {
                        JSONObject dataObject = jsonResponse.getJSONObject("data");
                        JSONArray balanceList = new JSONArray(dataObject.getString("stellar"));
                        assetBalanceList = new Gson().fromJson(balanceList.toString(), new TypeToken<ArrayList<TokenAsset>>() {
                        }.getType());
                        AppPreferences.getInstance(mContext).saveTokenAssets(mContext, assetBalanceList);
                        loadStableCoinSpinner();
                    }
                } catch (Exception e) {
                    Debug.e(e);
                }
                break;
            case 1:
                try {
                    // Starting from an empty list means a parse failure leaves no stale accounts
                    // behind.
                    masterBankAccountList = new ArrayList<>();
                    JSONObject getBankAccountResponse = new JSONObject(response);
                    if (getBankAccountResponse.has("data")) {
                        String dataObject = getBankAccountResponse.get("data").toString();
                        dataObject = getBankAccountResponse.getString("data");
                        JSONArray dataArray = new JSONArray(dataObject);
                        Gson gson = new Gson();
                        masterBankAccountList = gson.fromJson(dataArray.toString(), new TypeToken<ArrayList<BankAccount>>() {
                        }.getType());
                        loadBankAccounts(masterBankAccountList, selectedWalletModel);
                    }
                } catch (JSONException e) {
                    Debug.e(e);
                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), e.getMessage());
                }
                break;
            // On success with data it logs the event, clears the inputs, persists the PIN that
            // worked, refreshes balances and opens the withdrawal requests screen. A success
            // without data changes nothing.
            case 2:
                try {
                    JSONObject withdrawalJsonObject = new JSONObject(response);
                    if (withdrawalJsonObject.getString("status").equals("success")) {
                        if (withdrawalJsonObject.has("data")) {
                            withdrawalJsonObject.getJSONObject("data");
                            sendWithdrawalEventAnalytics(withdrawalAmountInput.getNumericValue(), true);
                            withdrawalAmountInput.setText("");
                            youGetAmountInput.setText("");
                            pinInput.setText("");
                            AppPreferences.getInstance(mContext).setSavedPin(savedPin);
                            AnalyticsManager.sendEvent("successful_withdrawal");
                            ToastUtil.showSuccessToast(mContext, mContext.getString(R.string.alertlabel), withdrawalJsonObject.getString("message"));
                            mPresenter.getUserBalances(AppPreferences.getInstance(mContext).getAccountId());
                            if (getActivity() != null) {
                                startActivity(new Intent(mContext, WithdrawalRequestsActivity.class));
                                getActivity().finish();
                            }
                        }
                    } else {
                        sendWithdrawalEventAnalytics(withdrawalAmountInput.getNumericValue(), false);
                        // After a rejection, savedPin falls back to the stored PIN, so a biometric
                        // retry does not reuse the PIN just typed.
                        savedPin = AppPreferences.getInstance(mContext).getSavedPin();
                        ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), withdrawalJsonObject.getString("message"));
                        Utils.showAlertDialog(mContext, mContext.getString(R.string.alertlabel),
                                withdrawalJsonObject.getString("message"), mContext.getString(R.string.ok), (dialog, which) -> {
                                    dialog.dismiss();
                                });
                    }
                } catch (JSONException e) {
                    sendWithdrawalEventAnalytics(withdrawalAmountInput.getNumericValue(), false);
                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), e.getMessage());
                }
                break;
            // Keeps only wallets whose token is a stable coin, adding type, name and balance, and
            // caches them. A response without data yields a single placeholder entry with id "0".
            case 3:
                userWalletList = new ArrayList<>();
                try {
                    JSONObject walletResponseObject = new JSONObject(response);
                    if (walletResponseObject.has("data")) {
                        JSONObject dataObject = walletResponseObject.getJSONObject("data");
                        JSONArray dataArray = dataObject.getJSONArray("wallets");
                        Gson gson = new GsonBuilder().create();
                        for (int i = 0; i < dataArray.length(); i++) {
                            WalletModel walletModel = gson.fromJson(dataArray.getJSONObject(i).toString(), WalletModel.class);
                            // Specify asset type
                            TokenModel tokenModel = getTokenModel(globalTokenList, walletModel.assetCode);
                            if (tokenModel != null && tokenModel.type.equalsIgnoreCase(Constants.AssetType.STABLE_COIN.getType())) {
                                walletModel.type = tokenModel.type;
                                walletModel.assetName = tokenModel.description;
                                walletModel.userCanAdd = tokenModel.userCanAdd;
                                getAssetBalance(walletModel, assetBalanceList);
                                userWalletList.add(walletModel);
                            }
                        }
                        AppPreferences.getInstance(mContext).saveWallets(mContext, userWalletList);
                    } else {
                        WalletModel w = new WalletModel();
                        w.assetCode = "Select Asset";
                        w.id = "0";
                        w.userId = "0";
                        userWalletList.add(w);
                    }
                } catch (JSONException e) {
                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel),
                            e.getMessage());
                }
                assetSpinnerAdapter.setItems(userWalletList);
                break;
            // Caches the tokens and any payment channel metadata, reloads the global token list
            // from preferences and rebuilds the stable-coin spinner from it.
            case 4: {
                ArrayList<TokenModel> tokenModelList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("data")) {
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        Gson gson = new GsonBuilder().create();
                        for (int i = 0; i < dataArray.length(); i++) {
                            TokenModel tokenModel = gson.fromJson(dataArray.getJSONObject(i).toString(), TokenModel.class);
                            tokenModelList.add(tokenModel);
                        }
                        AppPreferences.getInstance(mContext).saveTokens(mContext, tokenModelList);
                        JSONObject metaObject = jsonObject.optJSONObject("meta");
                        JSONObject paymentChannels = metaObject != null ? metaObject.optJSONObject("paymentChannels") : null;
                        if (paymentChannels != null) {
                            AppPreferences.getInstance(mContext).savePaymentMetaData(paymentChannels.toString());
                        }
                        loadGlobalTokenListFromPreferences();
                        loadStableCoinSpinner();
                    }
                } catch (JSONException e) {
                    Debug.e(e);
                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), e.getMessage());
                }
            }
            break;

        }
    }

    /**
     * Registers for bank account broadcasts, restores the stored PIN and sets up biometrics once
     * the views exist.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerReceiver(getContext(), bankAccountReceiver, new IntentFilter("bank-account-intent-filter"));
        savedPin = AppPreferences.getInstance(mContext).getSavedPin();
        checkBiometricStatus();
    }

    /**
     * Registers bankAccountReceiver with the given filter; a failed registration is ignored.
     */
    public void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        try {
            context.registerReceiver(bankAccountReceiver, filter);
        } catch (Exception ignored) {
        }
    }

    /**
     * A screen view is sent each time the page becomes visible. The first time, loading is posted
     * to a Handler so it runs after the current message, and the flag blocks repeats.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AnalyticsManager.sendScreenView(getActivity(), "Withdrawals Screen");
        }
        if (isVisibleToUser && !hasBeenInitialized) {
            new Handler().postDelayed(() -> {
                hasBeenInitialized = true;
                mPresenter.getBankInfo(false);
                loadStableCoinSpinner();
                mPresenter.getUserBalances(AppPreferences.getInstance(mContext).getAccountId());
            }, 0);
        }
    }

    /**
     * Exceptions, such as unregistering a receiver that was never registered, are swallowed.
     */
    public void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
    }

    /**
     * Account creation through the dialogs needs no action here; new accounts arrive through the
     * broadcast receiver or onActivityResult.
     */
    @Override
    public void onAccountCreated() {

    }

    /**
     * Failures reported to mPresenter leave the screen unchanged.
     */
    @Override
    public void onFailureHandler(String error) {

    }

    /**
     * Any broadcast with the action "bank-account-intent-filter" reloads the bank accounts, which
     * refilters them for the selected wallet.
     */
    public BroadcastReceiver bankAccountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mPresenter.getBankInfo(false);
        }
    };

}
