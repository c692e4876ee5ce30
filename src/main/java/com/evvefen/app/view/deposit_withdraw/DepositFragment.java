/*
 * Runs the deposit screen, where a user picks an added stable coin, enters a fiat amount and pays
 * through one of two payment SDKs. Tokens come from preferences and from a refresh through
 * mPresenter, whose replies land in onSuccessHandler; that reply rebuilds userWalletList, which
 * backs the spinner. Picking an item sets the provider radio buttons from the asset's
 * paymentMethod string. Each amount or selection change either mirrors the amount locally or
 * requests a swap quote, keeping swapPriceInfo and the read-only result field current. Submitting
 * calls initiateDeposit on customResponsePresenter, whose reply starts the IswMobileSdk or
 * RaveUiManager flow, and each flow's result is confirmed through completeDeposit.
 */
package com.evvefen.app.view.deposit_withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flutterwave.raveandroid.RavePayActivity;
import com.flutterwave.raveandroid.RaveUiManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dalverel.iswmobilesdk.IswMobileSdk;
import com.dalverel.iswmobilesdk.shared.models.core.Environment;
import com.dalverel.iswmobilesdk.shared.models.core.IswPaymentInfo;
import com.dalverel.iswmobilesdk.shared.models.core.IswPaymentResult;
import com.dalverel.iswmobilesdk.shared.models.core.IswSdkConfig;
import com.evvefen.app.KBXWalletApplication;
import com.evvefen.app.R;
import com.evvefen.app.analytics.AnalyticsBundleHelper;
import com.evvefen.app.analytics.AnalyticsManager;
import com.evvefen.app.models.ConfigData;
import com.evvefen.app.models.ExternalUserModel;
import com.evvefen.app.models.SwapPriceInfo;
import com.evvefen.app.models.TokenModel;
import com.evvefen.app.models.WalletModel;
import com.evvefen.app.networking.CustomResponseListener;
import com.evvefen.app.networking.NetworkUtility;
import com.evvefen.app.networking.ResponseHandler;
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
import com.evvefen.app.utils.prefixsuffix.PrefixSuffixEditText;
import com.evvefen.app.view.adapter.AssetAdapter;
import com.evvefen.app.view.base.BaseFragment;
import com.evvefen.app.view.wallet.AddandRemoveAssetActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Serves as the ResponseListener for mPresenter and as the IswMobileSdk payment callback. Deposit
 * and quote replies go to the separate customResponseListener instead, because that listener also
 * receives a provider string.
 */
public class DepositFragment extends BaseFragment implements ResponseListener, IswMobileSdk.IswPaymentCallback {
    /**
     * Fiat amount typed by the user. Every text change reruns preparePayGetView, and
     * getNumericValue supplies the amount for quotes, deposit requests, the fee calculation and
     * analytics.
     */
    @BindView(R.id.etYouPay)
    public CustomNumericEditText etYouPay;
    /**
     * Shows the computed amount and token. It is disabled in initializeTextFieldWatchers, so only
     * updateAmountField and the clearing paths write to it.
     */
    @BindView(R.id.etYouGet)
    public AppCompatEditText etYouGet;
    /**
     * Lists userWalletList through assetAdapter. Its selected position indexes straight into
     * userWalletList, so both must hold the same items in the same order.
     */
    @BindView(R.id.spDefaultPaymentMethod)
    public AppCompatSpinner spDefaultPaymentMethod;
    /**
     * The checked state of this button and of rbFlutterWave decides whether onSubmitClick sends
     * ISW or FLW. loadPaymentOptions sets the visibility of both buttons and which one is checked
     * by default.
     */
    @BindView(R.id.rbInterSwitch)
    public RadioButton rbInterSwitch;
    @BindView(R.id.rbFlutterWave)
    public RadioButton rbFlutterWave;

    @BindView(R.id.btnSubmit)
    public AppCompatButton btnSubmit;
    @BindView(R.id.tvCurrency)
    public TextView tvCurrency;
    @BindView(R.id.exchange_rate_info)
    public TextView exchangeRateInfoView;

    /**
     * Made visible by loadPaymentOptions when the selected asset has no paymentMethod, or has one
     * outside the four recognised strings.
     */
    @BindView(R.id.deposit_not_supported_view)
    public TextView depositNotSupportedView;


    @BindView(R.id.rbDepositeToOtherAcc)
    public RadioButton otherAccountRadioButton;

    @BindView(R.id.rbDepositeToAcc)
    public RadioButton userAccountRadioButton;

    @BindView(R.id.rbMonnify)
    public RadioButton rbMonnify;

    @BindView(R.id.rbCelluLant)
    public RadioButton rbCelluLant;

    /**
     * Text in this field drives two delayed address lookups. Their replies set
     * addressValidationView in the find-address branch of onSuccessHandler.
     */
    @BindView(R.id.recipient_address)
    public PrefixSuffixEditText recipientAddress;

    @BindView(R.id.address_container_view)
    public View addressContainerView;

    @BindView(R.id.address_validation_view)
    public TextView addressValidationView;

    @OnClick(R.id.btnCancel)
    public void onCancelClicked() {
        // Guarded because getActivity returns null once the fragment is detached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Code of the asset last selected. preparePayGetView passes it as the source asset of swap
     * quotes, and sendDepositEventAnalytics reports it.
     */
    public String assetCode;
    public AssetAdapter assetAdapter;
    /**
     * Backs the spinner. loadStableCoinSpinner replaces this reference with a fresh list and hands
     * it to assetAdapter.setItems, so positions from spDefaultPaymentMethod index into it.
     */
    public ArrayList<WalletModel> userWalletList = new ArrayList<>();
    /**
     * Second presenter, whose replies go to customResponseListener. That listener receives the
     * provider string needed to route init-deposit and complete-deposit.
     */
    public ResponsePresenter customResponsePresenter;
    public WalletModel selectedAsset;
    /**
     * Quote for the current amount. It is null while a quote is pending or has failed, and when
     * the amount is empty. It is a fresh empty instance when the asset is received as itself.
     */
    public SwapPriceInfo swapPriceInfo;
    /**
     * Account id of the last resolved recipient. Only a find-address reply that carries data sets
     * it.
     */
    public String recipientAccountId;
    /**
     * Main-thread handler that delays address lookups. Posted runnables are never removed, so each
     * edit schedules its own lookup.
     */
    public Handler validateAddressHandler;
    /**
     * Latest swap quote call. It is kept so that a newer amount or a cleared field can cancel it,
     * and the callback drops replies for cancelled calls.
     */
    public Call<ResponseBody> swapCallObject;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deposit, container, false);
        // Binding must happen before any view field below is touched.
        ButterKnife.bind(this, view);
        mContext = getActivity();

        validateAddressHandler = new Handler();
        // mPresenter must exist before loadStableCoinSpinner runs, because that method calls
        // getTokens when no tokens are cached.
        mPresenter = new ResponsePresenter(getActivity(), this);
        customResponsePresenter = new ResponsePresenter(getActivity(), customResponseListener);

        /*
         * Retrieve the global token list saved in the preferences
         * */
        loadGlobalTokenListFromPreferences();


        addressContainerView.setVisibility(View.GONE);

        initializeTextFieldWatchers();
        // initializeSpinner creates assetAdapter, and loadStableCoinSpinner calls setItems on it,
        // so these two calls must stay in this order.
        initializeSpinner();

        loadStableCoinSpinner();

        /*
         *  Here we check for any updates to the tokens
         *  */
        String userId = AppPreferences.getInstance(mContext).getUserId();
        // This refresh runs even when cached tokens exist. Its reply rebuilds the spinner through
        // the tokens branch of onSuccessHandler.
        mPresenter.getTokens(Boolean.FALSE, userId);

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A screen view is sent only when the fragment becomes visible while attached.
        if (isVisibleToUser && getActivity() != null) {
            AnalyticsManager.sendScreenView(getActivity(), "Deposit Screen");
        }
    }

    private void initializeTextFieldWatchers() {
        // The quote refresh runs on every character, so each keystroke may cancel the previous
        // swap call and start a new one.
        etYouPay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                preparePayGetView();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Returning false lets the editor's default Done handling continue after the keyboard is
        // hidden.
        etYouPay.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(getActivity());
            }
            return false;
        });
        etYouGet.setEnabled(false);

        // First lookup. Text whose trimmed form is longer than three characters is looked up after
        // 500 ms, with no suffix. Shorter text only clears the validation label; for example,
        // "abcd" leads to findAddress("abcd").
        recipientAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // not implemented
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!((s.toString().trim().length() > 3))) {
                    addressValidationView.setText("");
                    return;
                }

                recipientAddress.setError(null);

                validateAddressHandler.postDelayed(() -> {
                    String search = s.toString().trim();

                    if (search.length() > 0) {
                        mPresenter.findAddress(search);
                    }
                }, 500);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Second lookup on the same field. Any non-blank text is looked up after 100 ms. Both
        // watchers post for the same edit, so one keystroke can schedule two findAddress calls,
        // and their replies may arrive in any order.
        recipientAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //  not implemented
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //  not implemented
            }

            @Override
            public void afterTextChanged(Editable s) {
                String search = s.toString();

                if (search.trim().length() <= 0) {
                    addressValidationView.setText("");
                    return;
                }

                recipientAddress.setError(null);

                // short input is treated as an internal address and gets the federation suffix
                validateAddressHandler.postDelayed(() -> {

                    // Example: "bob" becomes "bob*wallet.example", while a 56-character string is
                    // sent as typed. The length test uses trimmed text, but the value that is sent
                    // keeps any surrounding spaces.
                    if (search.trim().length() <= 40) {
                        mPresenter.findAddress(search.concat("*wallet.example"));
                    } else {
                        mPresenter.findAddress(search);
                    }
                }, 100);
            }
        });
    }

    private void initializeSpinner() {
        // The adapter starts on the list held at this moment. Later rebuilds swap in a new list
        // through setItems.
        assetAdapter = new AssetAdapter(getActivity(), R.layout.custom_spinner_items, userWalletList);
        spDefaultPaymentMethod.setAdapter(assetAdapter);

        spDefaultPaymentMethod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Runs loadPaymentOptions first so that the radio buttons match the asset before
                // preparePayGetView requests a quote.
                loadPaymentOptions();
                preparePayGetView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void loadPaymentOptions() {
        int getSelectedItem = spDefaultPaymentMethod.getSelectedItemPosition();

        // Position -1 means nothing is selected, as with an empty spinner, and then every update
        // below is skipped.
        if (getSelectedItem > -1) {
            selectedAsset = userWalletList.get(spDefaultPaymentMethod.getSelectedItemPosition());

            // update fiat currency view
            tvCurrency.setText(selectedAsset.fiatSymbol);
            assetCode = selectedAsset.assetCode;
            String accepted_payment_methods = selectedAsset.paymentMethod;

            depositNotSupportedView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(accepted_payment_methods)) {
                btnSubmit.setEnabled(true);
                int selectedPaymentChannel = -1;

                // remove white spaces and convert to uppercase for accurate string comparison
                accepted_payment_methods = accepted_payment_methods.trim().replace(" ", "").toUpperCase();

                // Example: " isw, flw " trims to "isw, flw", loses the inner space and is
                // uppercased to "ISW,FLW", which selects channel 1. Only space characters are
                // removed. Just these four exact strings are recognised, so "ISW,FLW,X" falls
                // through to the default branch.
                switch (accepted_payment_methods) {
                    case "ISW,FLW":
                        // both interswitch and flutterwave are supported
                        selectedPaymentChannel = 1;
                        break;
                    case "FLW,ISW":
                        // both interswitch and flutterwave are supported
                        selectedPaymentChannel = 0;
                        break;
                    case "FLW":
                        // only flutterwave is supported
                        selectedPaymentChannel = 2;
                        break;
                    case "ISW":
                        // only interswitch is supported
                        selectedPaymentChannel = 3;
                        break;
                }

                // Channels 0 and 1 render the same way, so ISW is checked by default whichever
                // order the string lists the providers in.
                switch (selectedPaymentChannel) {
                    case 0:
                    case 1:
                        // both interswitch and flutterwave
                        rbInterSwitch.setVisibility(View.VISIBLE);
                        rbFlutterWave.setVisibility(View.VISIBLE);
                        rbInterSwitch.setChecked(true);
                        break;
                    case 2:
                        // only flutterwave
                        rbInterSwitch.setVisibility(View.GONE);
                        rbFlutterWave.setVisibility(View.VISIBLE);
                        rbFlutterWave.setChecked(true);
                        break;
                    case 3:
                        // only interswitch
                        rbInterSwitch.setVisibility(View.VISIBLE);
                        rbInterSwitch.setChecked(true);
                        rbFlutterWave.setVisibility(View.GONE);
                        break;

                    // Reached for a non-empty string that was not recognised. btnSubmit keeps the
                    // enabled state set above.
                    default:
                        depositNotSupportedView.setVisibility(View.VISIBLE);
                        rbInterSwitch.setVisibility(View.GONE);
                        rbFlutterWave.setVisibility(View.GONE);
                        break;
                }
            } else {
                // An empty paymentMethod disables submit outright.
                btnSubmit.setEnabled(false);
                depositNotSupportedView.setVisibility(View.VISIBLE);
                rbInterSwitch.setVisibility(View.GONE);
                rbFlutterWave.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onSuccessHandler(String response, String responseType) {
        // responseType is lowercased first, so route names match regardless of case. Any type
        // other than tokens or find-address is ignored.
        switch (responseType.toLowerCase()) {
            case "tokens": /*
             *
             * This handles the response obtained from getting the list of supported tokens.
             *
             * */
                ArrayList<TokenModel> tokenList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.has("data")) {
                        JSONArray dataArray = jsonObject.getJSONArray("data");

                        // Gson maps each element of data to a TokenModel. The list is saved before
                        // the in-memory global list is reloaded, so the reload sees the new
                        // tokens.
                        tokenList = new GsonBuilder()
                                .create()
                                .fromJson(dataArray.toString(), new TypeToken<ArrayList<TokenModel>>() {
                                }.getType());

                        /* Persist the token list inside preferences */
                        AppPreferences.getInstance(mContext).saveTokens(mContext, tokenList);

                        /*
                         * We re-initialize the global token list in this case again to ensure it contains the
                         * most up to date tokens and added tokens
                         * */
                        loadGlobalTokenListFromPreferences();
                        /*
                         * Then we reload the asset spinner with the added tokens that are stable coins
                         * */
                        if (globalTokenList != null && globalTokenList.size() > 0) {
                            loadStableCoinSpinner();
                        }

                        /*
                         * Persisting the payment metadata in preferences to ensure it can be gotten
                         * anywhere in the app during wallet transactions
                         * */
                        JSONObject metaObject = jsonObject.getJSONObject("meta");
                        // Reading meta happens after the tokens are saved and the spinner is
                        // rebuilt. A reply without meta or paymentChannels therefore still updates
                        // the tokens and only skips this step through the catch.
                        // addSupportedPaymentChannels reads back the JSON saved here.
                        JSONObject paymentChannelsObject = metaObject.getJSONObject("paymentChannels");
                        AppPreferences.getInstance(mContext).savePaymentMetaData(paymentChannelsObject.toString());

                    }

                } catch (JSONException e) {
                    Debug.e(e);
                }
                break;
            case "find-address":
                try {
                    JSONObject responseObject = new JSONObject(response);
                    if (responseObject.has("data")) {

                        String data = responseObject.getString("data");

                        // A missing user arrives as empty text or the string "null". The label
                        // then shows what was searched, with the suffix added only for 2 to 40
                        // characters, so a one-character input is shown bare.
                        if (data.isEmpty() || data.equalsIgnoreCase("null")) {
                            String inputAddress = recipientAddress.getText().toString().trim();

                            if (inputAddress.trim().length() > 1 && inputAddress.trim().length() <= 40) {
                                inputAddress = inputAddress.concat("*wallet.example");
                            }

                            updateAddressValidationState(false, inputAddress, null);
                            return;
                        }

                        JSONObject dataObject = new JSONObject(data);
                        Gson gson = new Gson();
                        // On a match, the account id is kept and the label shows the federated
                        // address together with the user's names.
                        ExternalUserModel externalUserModel = gson.fromJson(dataObject.toString(), ExternalUserModel.class);
                        recipientAccountId = externalUserModel.accountId;
                        updateAddressValidationState(true, externalUserModel.federatedAddress, externalUserModel);
                    }
                } catch (Exception e) {
                    // Any parse failure, including a data value that is not an object, is only
                    // logged and leaves the label as it was.
                    Debug.e(e);
                }
                break;
        }
    }

    /**
     * Failures of getTokens and findAddress are ignored here, so the spinner and the validation
     * label keep their previous state.
     */
    @Override
    public void onFailureHandler(String response) {

    }

    private void loadStableCoinSpinner() {
        // A new list is created instead of clearing the old one, so the adapter sees the change
        // only when setItems runs below.
        userWalletList = new ArrayList<>();

        // With no cached tokens this requests them again and leaves the spinner empty. The tokens
        // reply then calls back into this method when it returns tokens.
        if (globalTokenList == null || globalTokenList.size() <= 0) {
            mPresenter.getTokens(Boolean.FALSE, AppPreferences.getInstance(mContext).getUserId());
        } else {
            for (TokenModel tokenModel : globalTokenList) {
                // A token is offered only if it is non-null, has a code and a type, its type
                // matches the stable coin type ignoring case, and the user has added it.
                if (tokenModel != null
                        && !TextUtils.isEmpty(tokenModel.code)
                        && !TextUtils.isEmpty(tokenModel.type)
                        && tokenModel.type.equalsIgnoreCase(Constants.AssetType.STABLE_COIN.getType())
                        && tokenModel.isAdded) {
                    WalletModel userWallet = new WalletModel();
                    userWallet.assetCode = tokenModel.code;
                    userWallet.assetName = tokenModel.description;
                    userWallet.paymentMethod = tokenModel.paymentMethod;
                    userWallet.assetLogo = getAssetLogo(tokenModel.code);
                    userWallet.fiatSymbol = tokenModel.fiatSymbol;

                    // receivedToken falls back to the token's own code. A token without a separate
                    // received token is then mirrored one-to-one in preparePayGetView rather than
                    // quoted.
                    if (!TextUtils.isEmpty(tokenModel.receivedToken)) {
                        userWallet.receivedToken = tokenModel.receivedToken;
                    } else {
                        userWallet.receivedToken = tokenModel.code;
                    }

                    userWalletList.add(userWallet);
                }
            }

            assetAdapter.setItems(userWalletList);

            // Selecting the first entry gives getSelectedItemPosition a valid index for
            // loadPaymentOptions and preparePayGetView.
            if (ListUtils.isNotEmpty(userWalletList)) {
                spDefaultPaymentMethod.setSelection(0);
            }

            // check if button should be enabled
            btnSubmit.setEnabled(userWalletList.size() > 0);

            // prompt the user to add a stable coin when none is available
            if (userWalletList.size() == 0 || assetAdapter.getCount() == 0) {
                // This prompt appears after every rebuild that yields no usable token, including a
                // rebuild triggered by the tokens reply. Proceed opens AddandRemoveAssetActivity
                // and leaves this screen open underneath; the later option closes the host
                // activity.
                Utils.showAlertDialog(mContext, getString(R.string.alertlabel),
                        getString(R.string.add_stable_coin_prompt),
                        getString(R.string.proceed),
                        (dialog, which) -> startActivity(new Intent(mContext, AddandRemoveAssetActivity.class)),
                        getString(R.string.later_label),
                        (dialog, which) -> {
                            dialog.dismiss();
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        });
            }
        }
    }

    @Override
    public void onUserCancel() {
        // Any exception from the toast, for example from a null context after the fragment is
        // detached, is caught here so it does not escape the SDK callback.
        try {
            ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), mContext.getString(R.string.lbl_transaction_cancelled));
        } catch (Exception e) {
        }
    }

    /**
     * provider selects the payment flow in init-deposit and is passed on to analytics in
     * complete-deposit.
     */
    public final CustomResponseListener customResponseListener = new CustomResponseListener() {
        @Override
        public void onSuccessHandler(String response, String responseType, String provider) {
            switch (responseType.toLowerCase()) {
                case "init-deposit":
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The status must equal "success" exactly. Otherwise the server's message
                        // is toasted and no payment starts.
                        if (jsonObject.has("status") && jsonObject.getString("status").equals("success")) {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            String transactionReference = dataObject.getString("transactionReference");
                            // The provider is uppercased, and any value other than ISW or FLW
                            // starts nothing. Every key read below comes from this reply, and a
                            // missing key throws into the catch, which only logs.
                            switch (provider.toUpperCase()) {
                                case "ISW":
                                    String depositClientId = dataObject.getString("iswDepositClientId");
                                    String depositSecretKey = dataObject.getString("iswDepositSecretKey");
                                    String depositClientCode = dataObject.getString("iswDepositClientCode");
                                    String iswCurrencyCode = dataObject.getString("iswCurrencyCode");
                                    String iswCurrency = dataObject.getString("iswCurrency");
                                    // The SDK is configured with this reply's credentials before
                                    // payment starts, because makePaymentWithInterswitch looks up
                                    // the SDK instance.
                                    initializeInterswitchSDK(depositClientId, depositSecretKey, depositClientCode, iswCurrencyCode);
                                    makePaymentWithInterswitch(transactionReference, iswCurrency);
                                    break;
                                case "FLW":
                                    String flwPublicKey = dataObject.getString("flwPublicKey");
                                    String flwCurrency = dataObject.getString("flwCurrency");
                                    String flwEncryptionKey = dataObject.getString("flwEncryptionKey");
                                    String flwCountry = dataObject.getString("flwCountry");
                                    makePaymentWithFlutterwave(transactionReference, flwPublicKey, flwEncryptionKey, flwCountry, flwCurrency);
                                    break;
                            }
                        } else {
                            ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), jsonObject.getString("message"));
                        }
                    } catch (Exception e) {
                        Debug.e(e);
                    }
                    break;
                case "complete-deposit":
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Success needs an outer status of "success" and a data object. A nested
                        // data.status of "fail" still counts as a failed deposit.
                        if (jsonObject.has("data") && jsonObject.has("status") && jsonObject.getString("status").equals("success")) {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            if (dataObject.has("status") && dataObject.get("status").equals("fail")) {
                                sendDepositEventAnalytics(etYouPay.getNumericValue(), provider, false);
                                ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), getString(R.string.deposit_failure_message));
                            } else {
                                // Only this path closes the activity; the failure paths keep the
                                // screen open so the user can retry.
                                sendDepositEventAnalytics(etYouPay.getNumericValue(), provider, true);
                                ToastUtil.showSuccessToast(mContext, mContext.getString(R.string.alertlabel), getString(R.string.completed_deposit_success_message));
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        } else {
                            sendDepositEventAnalytics(etYouPay.getNumericValue(), provider, false);
                            ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), jsonObject.getString("message"));
                            Utils.showAlertDialog(mContext, mContext.getString(R.string.alertlabel), jsonObject.getString("message"), mContext.getString(R.string.ok), (dialog, which) -> dialog.dismiss());
                        }
                    } catch (JSONException e) {
                        // A parse failure is also reported to analytics as a failed deposit, and
                        // the exception message is shown.
                        sendDepositEventAnalytics(etYouPay.getNumericValue(), provider, false);
                        ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), e.getMessage());
                    }
                    break;
                // Quote replies here follow the same rules as the success branch of
                // performSwapPriceCheck: a success reply stores and shows the quote, and anything
                // else nulls it.
                case "get-balance-value":
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("status") && jsonObject.getString("status").equals("success")) {
                            if (jsonObject.has("data")) {
                                String balanceObject = jsonObject.getString("data");
                                Gson gson = new Gson();
                                swapPriceInfo = gson.fromJson(balanceObject, SwapPriceInfo.class);
                                updateAmountField(swapPriceInfo);
                            }
                        } else {
                            swapPriceInfo = null;
                            ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        swapPriceInfo = null;
                        Debug.e(e);
                    }
                    break;
            }
        }

        @Override
        public void onFailureHandler(String errorMessage) {

        }
    };

    private void initializeInterswitchSDK(String depositClientId, String depositSecretKey, String depositClientCode, String iswCurrencyCode) {
        IswSdkConfig config = new IswSdkConfig(
                depositClientId,
                depositSecretKey,
                depositClientCode,
                iswCurrencyCode
        );
        // The production environment is fixed here; this path has no staging switch.
        config.env = Environment.PRODUCTION;

        // The SDK is initialized with the application instance rather than the fragment's context.
        IswMobileSdk.initialize(
                (KBXWalletApplication.getInstance()), // pass the application context in here
                config                       // SDK configurations
        );
    }

    @OnClick(R.id.btnSubmit)
    public void onSubmitClick() {
        if (!Utils.isEmpty(etYouPay)) {
            int getSelectedItem = spDefaultPaymentMethod.getSelectedItemPosition();
            if (getSelectedItem > -1) {
                // The chosen WalletModel must carry both an asset code and a payment method. If
                // either is missing, lbl_invalid_asset_selection is shown on the amount field.
                WalletModel insuranceType = userWalletList.get(getSelectedItem);
                if (insuranceType == null
                        || TextUtils.isEmpty(insuranceType.assetCode)
                        || TextUtils.isEmpty(insuranceType.paymentMethod)) {
                    Utils.showError(mContext, etYouPay, R.string.lbl_invalid_asset_selection);
                    return;
                }

                String description = "Payment for ".concat(insuranceType.assetCode);
                // The amount is sent as String.valueOf of the parsed number, so an entry of 5000
                // goes out as "5000.0".
                String amount = String.valueOf(etYouPay.getNumericValue());
                String assetCode = insuranceType.assetCode;


                // A request is sent only when one of the two provider buttons is checked; if
                // neither is, the click does nothing. The init-deposit branch of
                // customResponseListener then starts the matching payment flow.
                if (rbInterSwitch.isChecked()) {
                    customResponsePresenter.initiateDeposit(description, amount, assetCode, "ISW");
                } else if (rbFlutterWave.isChecked()) {
                    customResponsePresenter.initiateDeposit(description, amount, assetCode, "FLW");
                }

            }
        } else {
            Utils.showError(mContext, etYouPay, R.string.lbl_not_valid_payment_error);

        }
    }

    /**
     * Turns the paymentChannels JSON saved by the tokens reply into a map from channel name to
     * flag, and applies each flag to the matching accept call on the builder.
     */
    private RaveUiManager addSupportedPaymentChannels(RaveUiManager uiManager) {
        // enable supported payment channels
        Map<String, Boolean> paymentChannelsMetaData = new Gson().fromJson(AppPreferences.getInstance(mContext).getPaymentMetaData(), new TypeToken<HashMap<String, Boolean>>() {
        }.getType());

        // With no saved map, or an empty one, the manager is returned with its own defaults.
        if (paymentChannelsMetaData != null && paymentChannelsMetaData.size() > 0) {
            for (Map.Entry<String, Boolean> data : paymentChannelsMetaData.entrySet()) {
                if (!TextUtils.isEmpty(data.getKey())) {
                    // Keys are mapped through Constants.PaymentChannel.fromString. A channel with
                    // no case here reaches default and is skipped, and blank keys are skipped
                    // before that.
                    switch (Constants.PaymentChannel.fromString(data.getKey())) {
                        case AccountPayments:
                            // The builder result is reassigned at each step, so the chain
                            // continues on whatever instance each accept call returns.
                            uiManager = uiManager.acceptAccountPayments(data.getValue());
                            break;
                        case AchPayments:
                            uiManager = uiManager.acceptAchPayments(data.getValue());
                            break;
                        case BankTransferPayments:
                            uiManager = uiManager.acceptBankTransferPayments(data.getValue());
                            break;
                        case BarterPayments:
                            uiManager = uiManager.acceptBarterPayments(data.getValue());
                            break;
                        case CardPayments:
                            uiManager = uiManager.acceptCardPayments(data.getValue());
                            break;
                        case FrancMobileMoneyPayments:
                            uiManager = uiManager.acceptFrancMobileMoneyPayments(data.getValue());
                            break;
                        case GHMobileMoneyPayments:
                            uiManager = uiManager.acceptGHMobileMoneyPayments(data.getValue());
                            break;
                        case MpesaPayments:
                            uiManager = uiManager.acceptMpesaPayments(data.getValue());
                            break;
                        case RwfMobileMoneyPayments:
                            uiManager = uiManager.acceptRwfMobileMoneyPayments(data.getValue());
                            break;
                        case UgMobileMoneyPayments:
                            uiManager = uiManager.acceptUgMobileMoneyPayments(data.getValue());
                            break;
                        case UkPayments:
                            uiManager = uiManager.acceptUkPayments(data.getValue());
                            break;
                        case UssdPayments:
                            uiManager = uiManager.acceptUssdPayments(data.getValue());
                            break;
                        case ZmMobileMoneyPayments:
                            uiManager = uiManager.acceptZmMobileMoneyPayments(data.getValue());
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        return uiManager;
    }

    private void makePaymentWithFlutterwave(String transactionRefId, String flwPublicKey, String flwEncryptionKey, String flwCountry, String flwCurrency) {
        // The entered amount is passed as it is, with no fee added, unlike the ISW path;
        // shouldDisplayFee leaves the fee display to the payment UI. Staging is off. The outcome
        // comes back through onActivityResult, which checks the RavePayActivity result codes.
        addSupportedPaymentChannels(new RaveUiManager(getActivity()))
                .setTxRef(transactionRefId)
                .setAmount(etYouPay.getNumericValue())
                .setPublicKey(flwPublicKey)
                .setEncryptionKey(flwEncryptionKey)
                .setCountry(flwCountry)
                .setCurrency(flwCurrency)
                .allowSaveCardFeature(false)
                .setEmail(AppPreferences.getInstance(getContext()).getEmail())
                .shouldDisplayFee(true)
                .onStagingEnv(false)
                .showStagingLabel(false)
                .withTheme(R.style.FlutterWaveCustomStyle)
                .initialize();
    }

    @Override
    public void onPaymentCompleted(IswPaymentResult iswPaymentResult) {
        // Only a successful result is confirmed with the server, using the SDK's transaction
        // reference and response description. A failed result only shows an error toast.
        if (iswPaymentResult.isSuccessful) {
            customResponsePresenter.completeDeposit(iswPaymentResult.transactionReference, "successful", iswPaymentResult.responseDescription, "INTERSWITCH");
        } else {
            ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), mContext.getString(R.string.lbl_transaction_error));
        }
    }

    private void makePaymentWithInterswitch(String transactionReference, String iswCurrency) {
        try {
            ConfigData configData = AppPreferences.getInstance(mContext).getConfigData();
            // Without saved config data, no dialog is shown and no payment starts.
            if (configData != null) {
                Double depositFeeRate = Double.valueOf(configData.getIswDepositFeeRate());
                Double depositFeeCapAmount = Double.valueOf(configData.getIswDepositFeeCapAmount());
                double currentAmount = etYouPay.getNumericValue();
                double feeAmount = depositFeeRate * currentAmount;
                // The fee is the rate times the amount, capped at the cap amount. Example: amount
                // 5000, rate 0.015 and cap 2000 give a fee of 75, so payable is 5075. With amount
                // 200000 the fee of 3000 is capped at 2000, so payable is 202000.
                double payableAmount = currentAmount + (feeAmount > depositFeeCapAmount ? depositFeeCapAmount : feeAmount);
                // Multiplying by 100 and rounding converts the payable amount to minor units. For
                // example, 5075 becomes 507500 and 5075.456 becomes 507546.
                long finalAmount = Math.round(payableAmount * 100L);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
                dialogBuilder.setMessage(mContext.getString(R.string.interswitch_fee_prompt, getFormattedAmount(payableAmount, iswCurrency)));
                // Payment starts only after the user accepts the fee prompt, which shows the
                // formatted payable amount. Declining only dismisses the dialog.
                dialogBuilder.setPositiveButton(R.string.btn_yes, (dialog, which) -> {
                    dialog.dismiss();
                    // Create an instance of the IswPaymentInfo class
                    IswPaymentInfo iswPaymentInfo = new IswPaymentInfo(
                            AppPreferences.getInstance(mContext).getUserId(),
                            AppPreferences.getInstance(mContext).getFullName(),
                            AppPreferences.getInstance(mContext).getEmail(),
                            AppPreferences.getInstance(mContext).getCountryCode().concat(AppPreferences.getInstance(mContext).getPhoneNumber()),
                            transactionReference,
                            finalAmount // must be in the minor unit of the currency
                    );
                /* start the payment with the payment info from above; this fragment is notified
                 * on payment completion.
                 */
                    IswMobileSdk iswMobileSdk = IswMobileSdk.getInstance();
                    // A null instance skips payment without any message.
                    if (iswMobileSdk != null) {
                        iswMobileSdk.pay(iswPaymentInfo, this);
                    }
                });
                dialogBuilder.setNegativeButton(R.string.no_label, (dialog, which) -> dialog.dismiss());
                dialogBuilder.show();
            }
        } catch (Exception e) {
            // Any failure while reading the config or building the dialog, such as a fee value
            // that does not parse, is logged and shown as a transaction error.
            Debug.e(e);
            ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), mContext.getString(R.string.lbl_transaction_error));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 4199 with non-null data is handled here; the payment response JSON
        // arrives in the "response" extra. Every other result goes to the superclass.
        if (requestCode == 4199 && data != null) {
            String message = data.getStringExtra("response");
            if (resultCode == RavePayActivity.RESULT_SUCCESS) {
                String txRef = "";
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    if (jsonObject.has("data")) {
                        JSONObject flutterwaveObject = jsonObject.getJSONObject("data");
                        txRef = flutterwaveObject.getString("txRef");
                    }
                    // When the response has no data object, txRef stays empty and completeDeposit
                    // is still called with that empty reference. The whole raw response string is
                    // passed along as well.
                    customResponsePresenter.completeDeposit(txRef, "successful", message, "FLUTTERWAVE");
                } catch (JSONException e) {
                    Debug.e(e);
                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), e.getMessage());
                }
            } else if (resultCode == RavePayActivity.RESULT_ERROR) {
                Debug.e("ERROR ", message);
                // getActivity is dereferenced here, so this path needs the fragment to still be
                // attached.
                ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), getActivity().getResources().getString(R.string.lbl_transaction_error));
            } else if (resultCode == RavePayActivity.RESULT_CANCELLED) {
                Debug.e("CANCELLED ", message);
                ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), getActivity().getResources().getString(R.string.lbl_transaction_cancelled));
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void preparePayGetView() {
        // Runs on every amount change and every spinner selection. With no selection, it only
        // shows the add-stable-coin toast.
        if (spDefaultPaymentMethod.getSelectedItemPosition() > -1) {
            selectedAsset = userWalletList.get(spDefaultPaymentMethod.getSelectedItemPosition());
            tvCurrency.setText(selectedAsset.fiatSymbol);
            assetCode = selectedAsset.assetCode;
            String receivedToken;

            if (!TextUtils.isEmpty(selectedAsset.receivedToken)) {
                receivedToken = selectedAsset.receivedToken;
            } else {
                receivedToken = selectedAsset.assetCode;
            }

            // Check for a valid amount input
            if (etYouPay.getText() == null || etYouPay.getText().toString().length() == 0) {
                // An empty amount cancels any pending quote and clears the result, so a late reply
                // cannot refill the field.
                if (swapCallObject != null) {
                    swapCallObject.cancel();
                }
                etYouGet.setText("");
                exchangeRateInfoView.setVisibility(View.GONE);
                swapPriceInfo = null;
                return;
            }

            // When the asset is received as itself, no quote is needed. A fresh SwapPriceInfo goes
            // straight to updateAmountField, which multiplies its price by the amount.
            if (receivedToken.equalsIgnoreCase(selectedAsset.assetCode)) {
                swapPriceInfo = new SwapPriceInfo();
                updateAmountField(swapPriceInfo);
                return;
            }

            // Before a new quote, the old result is cleared and submit is disabled.
            // updateAmountField enables submit again once a good reply arrives.
            etYouGet.setText("");
            exchangeRateInfoView.setVisibility(View.GONE);
            swapPriceInfo = null;
            btnSubmit.setEnabled(false);

            if (swapCallObject != null) {
                swapCallObject.cancel();
            }
            // The arguments are the selected asset's code, then the received token, then the
            // amount as the string form of a double.
            performSwapPriceCheck(assetCode, receivedToken, String.valueOf(etYouPay.getNumericValue()));

        } else {
            ToastFunction.customToast(mContext, getString(R.string.add_stable_coin_prompt));
        }
    }


    /*
     * Fetches the swap price info between the selected stable coin and the token
     * the user receives for the entered amount
     * */
    private void performSwapPriceCheck(String assetUnit, String
            assetCode, String amount) {
        // The first parameter, assetUnit, carries the selected asset's code, and the second, named
        // assetCode, carries the received token. Both go to getSwapPriceInfoModified in that
        // order.
        swapCallObject = NetworkUtility.getClientInterface(mContext).getSwapPriceInfoModified(
                AppPreferences.getInstance(mContext).getUserId(),
                assetUnit,
                assetCode, amount);

        swapCallObject.enqueue(new ResponseHandler(mContext) {
            @Override
            public void onFailed(Call<ResponseBody> call, Throwable t) {
                // A failure is only logged. The field stays cleared and submit stays disabled, as
                // preparePayGetView left them.
                Debug.e(t);
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String responseString) {

                // A reply for a call that preparePayGetView has since cancelled is dropped, so it
                // cannot overwrite a newer result.
                if (call.isCanceled()) {
                    exchangeRateInfoView.setText("");
                    etYouGet.setText("");
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.has("status") && jsonObject.getString("status").equals("success")) {
                        if (jsonObject.has("data")) {
                            String balanceObject = jsonObject.getString("data");
                            Gson gson = new Gson();
                            swapPriceInfo = gson.fromJson(balanceObject, SwapPriceInfo.class);
                            updateAmountField(swapPriceInfo);
                        }
                    } else {
                        // A non-success reply clears the result, disables submit and toasts the
                        // server's message.
                        swapPriceInfo = null;
                        // show relevant error
                        exchangeRateInfoView.setText("");
                        etYouGet.setText("");
                        btnSubmit.setEnabled(false);
                        ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    swapPriceInfo = null;
                    exchangeRateInfoView.setText("");
                    etYouGet.setText("");
                    btnSubmit.setEnabled(false);
                    Debug.e(e);
                }

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void updateAmountField(SwapPriceInfo swapPriceInfo) {
        // Returns early when no asset is selected or there is no quote, leaving submit in whatever
        // state it had.
        if (selectedAsset == null || TextUtils.isEmpty(selectedAsset.assetCode) || swapPriceInfo == null) {
            return;
        }

        // Any quote that gets this far enables submit.
        btnSubmit.setEnabled(true);
        int decimalPlaces = 4;
        double amount = etYouPay.getNumericValue();
        // The default is price times amount; for example, price 1.0 and amount 250 give 250.0.
        Double receivedAmount = swapPriceInfo.price * amount;

        // the received token is the deposited asset itself
        if (selectedAsset.assetCode.equalsIgnoreCase(selectedAsset.receivedToken)) {
            // A same-token deposit shows two decimals and hides the rate line. The check compares
            // against receivedToken, which loadStableCoinSpinner fills with the code when the
            // token has none.
            decimalPlaces = 2;
            exchangeRateInfoView.setVisibility(View.GONE);
        } else {
            // use the number of tokens that can be gotten for the entered amount
            receivedAmount = swapPriceInfo.availableAmount;
            // For a real swap, the server's availableAmount replaces the computed product and is
            // shown with four decimals. For price 0.0025 and amount 1000, the product 2.5 is
            // discarded.
            exchangeRateInfoView.setVisibility(View.VISIBLE);
        }
        // The rate text is built from "1", the asset code, the formatted price and the received
        // token. It is set in both cases but is visible only for a swap.
        exchangeRateInfoView.setText(getString(R.string.deposit_exchange_rate_info, "1",
                selectedAsset.assetCode, formatAmountWithDecimalPlaces(swapPriceInfo.price),
                selectedAsset.receivedToken));
        etYouGet.setText(String.format("%s %s", formatAmountWithDecimalPlaces(receivedAmount, decimalPlaces), selectedAsset.receivedToken));
    }

    private void sendDepositEventAnalytics(Double amount, String depositMethod, boolean isSuccessful) {
        // Reports the assetCode field and values from preferences rather than the submitted
        // WalletModel, so changing the spinner while a payment is open changes the asset that gets
        // reported.
        AnalyticsManager.sendEvent("Deposit", AnalyticsBundleHelper.createDepositBundle(
                depositMethod,
                amount,
                assetCode,
                AppPreferences.getInstance(mContext).getDefaultCurrency(),
                AppPreferences.getInstance(mContext).getCountryName(),
                isSuccessful
        ));
    }


    private void updateAddressValidationState(boolean isValid, String inputString, ExternalUserModel externalUserModel) {

        // A valid result shows "federatedAddress (firstName lastName)" in colorBlue, and an
        // invalid one shows the searched text in colorWine. externalUserModel must be non-null
        // whenever isValid is true.
        if (isValid) {
            String fullAddress = externalUserModel.federatedAddress
                    .concat(" (")
                    .concat(externalUserModel.firstName)
                    .concat(" ")
                    .concat(externalUserModel.lastName)
                    .concat(")");
            addressValidationView.setText(fullAddress);
            addressValidationView.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlue));
        } else {
            addressValidationView.setTextColor(ContextCompat.getColor(mContext, R.color.colorWine));
            addressValidationView.setText(inputString);
        }
    }

    /**
     * Only delegates to the superclass; this fragment reloads nothing when it resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

}
