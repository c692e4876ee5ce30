/*
 * Shows a review screen for a pending transfer and submits it once the user confirms with a typed
 * PIN or a biometric prompt. The SendAssetRequest comes in as an intent extra in onCreate.
 * initView fills in the summary and starts one or two currency-value lookups, whose replies reach
 * customResponseListener and replace the "..." text. The continue button, or a successful
 * biometric match, calls completeTransfer, which calls either sendToken or swapSend on mPresenter.
 * Those replies come back to onSuccessHandler, which on success stores the PIN, raises the send
 * count, logs analytics and finishes with the request as the result.
 */
package com.evvefen.app.view.sendcoin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.google.gson.Gson;
import com.evvefen.app.R;
import com.evvefen.app.analytics.AnalyticsBundleHelper;
import com.evvefen.app.analytics.AnalyticsManager;
import com.evvefen.app.models.CurrencyValue;
import com.evvefen.app.models.SendAssetRequest;
import com.evvefen.app.networking.CustomResponseListener;
import com.evvefen.app.networking.ResponseListener;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.Constants;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.ToastFunction;
import com.evvefen.app.utils.ToastUtil;
import com.evvefen.app.utils.Utils;
import com.evvefen.app.view.BaseActivity;
import com.evvefen.app.view.PinCreationListener;
import com.evvefen.app.view.dialogs.DialogCreatePin;

import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public class SendConfirmationActivity extends BaseActivity implements ResponseListener, PinCreationListener {

    @BindView(R.id.imgBack)                 public ImageView imgBack;
    @BindView(R.id.txtActionbarTitle)       public TextView txtActionbarTitle;
    @BindView(R.id.txtcancel)               public TextView txtcancel;
    @BindView(R.id.request_summmary)        public TextView requestSummaryView;
    @BindView(R.id.fee_summary)             public TextView feeSummaryView;
    @BindView(R.id.recipient_address)       public TextView recipientAddressView;
    @BindView(R.id.btnCountine)             public AppCompatButton btnCountine;
    @BindView(R.id.asset_type_label)        public TextView assetTypeLabel;
    @BindView(R.id.pin_input)               public EditText pinInput;
    @BindView(R.id.biometric_authentication_view) public ImageView biometricAuthenticationView;

    /**
     * Set to this activity in onCreate; every preference, string and toast call below goes through
     * it.
     */
    public Context mContext;
    public ResponsePresenter mPresenter;
    /**
     * Separate presenter so balance-value replies go to customResponseListener, with a type tag
     * ("amount" or "fees") that picks which view to update, instead of to onSuccessHandler.
     */
    public ResponsePresenter customResponsePresenter;
    /**
     * Null when the launching intent lacks the "send-asset-request" extra; initView then skips all
     * summary setup and completeTransfer returns before sending.
     */
    public SendAssetRequest sendAssetRequest;
    public boolean isBtcEthSend = false;
    /**
     * Loaded from preferences in onCreate and replaced from pinInput on each manual confirm; the
     * biometric path sends whatever this holds, so it works only after a PIN has been saved once.
     */
    public String savedPin;
    public BiometricPrompt biometricPrompt;
    public BiometricPrompt.PromptInfo promptInfo;
    public Executor executor;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_confirmation);
        AnalyticsManager.sendScreenView(this, "Send Token Confirmation Screen");
        // Binding has to come before initView and checkBiometricStatus, because both read the
        // bound views.
        ButterKnife.bind(this);
        mContext = this;
        mPresenter = new ResponsePresenter(this, this);
        savedPin = AppPreferences.getInstance(mContext).getSavedPin();
        // customResponseListener is an instance field initializer, so it already exists when this
        // presenter is built.
        customResponsePresenter = new ResponsePresenter(this, customResponseListener);

        if (getIntent() != null && getIntent().hasExtra("send-asset-request")) {
            sendAssetRequest = getIntent().getParcelableExtra("send-asset-request");
        }
        initView();
        checkBiometricStatus();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Puts the current request back as a RESULT_OK result whenever the screen is destroyed,
        // whichever path closed it.
        setResult(RESULT_OK, new Intent()
                .putExtra("send-asset-request", sendAssetRequest));
    }

    private void initView() {
        txtActionbarTitle.setText(mContext.getResources().getString(R.string.title_review));
        txtcancel.setVisibility(View.VISIBLE);

        // Returning false leaves the editor's default handling of the action in place after the
        // keyboard is hidden.
        pinInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(this);
            }
            return false;
        });

        if (sendAssetRequest != null) {
            // The fiat value starts as "..." and is replaced when the "amount" balance reply
            // arrives in customResponseListener.
            requestSummaryView.setText(getString(R.string.review_request_summary,
                    "...", sendAssetRequest.walletModel.assetName, sendAssetRequest.formattedAmount));
            recipientAddressView.setText(sendAssetRequest.recipientAddress);

            customResponsePresenter.getBalanceValueForCurrency(sendAssetRequest.assetCode,
                    AppPreferences.getInstance(mContext).getDefaultCurrency(), String.valueOf(sendAssetRequest.netAmount),"amount");
            // A fee line and its second lookup are made only for a positive fee; with zero fees
            // the fee view keeps its layout visibility.
            if (sendAssetRequest.fees > 0) {
                feeSummaryView.setVisibility(View.VISIBLE);
                feeSummaryView.setText(getString(R.string.request_fee_summary,
                        formatAmountWithDecimalPlaces(sendAssetRequest.fees, sendAssetRequest.walletModel.assetCode),
                        "..."));
                customResponsePresenter.getBalanceValueForCurrency(sendAssetRequest.assetCode,
                        AppPreferences.getInstance(mContext).getDefaultCurrency(), String.valueOf(sendAssetRequest.fees), "fees");
            }

            // An address containing "*wallet.example" gets that label whatever the asset is.
            // Otherwise the switch matches the code exactly, so "btc" in lowercase falls to the
            // public-key label.
            if (sendAssetRequest.recipientAddress.contains("*wallet.example")) {
                assetTypeLabel.setText(getString(R.string.txt_kubitcoin_address));
            } else {
                switch (sendAssetRequest.assetCode) {
                    case "BTC":
                        assetTypeLabel.setText(getString(R.string.txt_bitcoin_address));
                        break;
                    case "ETH":
                        assetTypeLabel.setText(getString(R.string.txt_ethereum_address));
                        break;
                    default:
                        assetTypeLabel.setText(getString(R.string.txt_public_key_address));

                }
            }

        }
    }

    /**
     * Back and cancel only close the screen; continue takes the typed-PIN path, so the PIN field
     * is validated.
     */
    @OnClick({R.id.imgBack, R.id.btnCountine, R.id.txtcancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
            case R.id.txtcancel:
                finish();
                break;
            case R.id.btnCountine:
                completeTransfer(false);
                break;
        }
    }

    /**
     * Any stored state other than "DISABLED" (compared ignoring case) goes on to the hardware
     * check. The prompt and the icon's click listener are set up only on BIOMETRIC_SUCCESS, and
     * codes not listed leave the icon as the layout sets it.
     */
    private void checkBiometricStatus() {
        String biometricAuthenticationState = AppPreferences.getInstance(mContext).isBiometricAuthenticationEnabled();


        if (biometricAuthenticationState.equalsIgnoreCase("DISABLED")) {
            biometricAuthenticationView.setVisibility(View.GONE);
            return;
        }
        BiometricManager manager = BiometricManager.from(mContext);

        switch (manager.canAuthenticate()) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                biometricAuthenticationView.setVisibility(View.VISIBLE);
                initializeBiometricAuthentication();
                break;

            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                biometricAuthenticationView.setVisibility(View.GONE);
                break;
        }

    }

    @SuppressWarnings("deprecation")
    private void checkIfPinSetup(){
        if (!AppPreferences.getInstance(mContext).getHasPin()) {
            Utils.showOnlyMsgAlert(mContext, mContext.getString(R.string.pin_set_up_title),
                    mContext.getString(R.string.pin_setup_content),
                    (dialog, which) -> {
                        new DialogCreatePin(SendConfirmationActivity.this, R.style.DialogStyle, SendConfirmationActivity.this).show();
                        pinInput.clearFocus();
                    });
        }
    }

    private void initializeBiometricAuthentication() {
        // Main-thread executor, so the callbacks below can touch views and call completeTransfer
        // directly.
        executor = ContextCompat.getMainExecutor(mContext);
        biometricPrompt = new BiometricPrompt(SendConfirmationActivity.this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);

                if(errString.toString().equalsIgnoreCase(mContext.getString(R.string.biometric_prompt_fallback)));
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);

                // Biometrics only unlocks the saved PIN. With one present, the state is stored as
                // ENABLED and completeTransfer(true) skips pinInput validation; without one, the
                // user is told to enter a PIN first.
                if (!TextUtils.isEmpty(savedPin)){
                    AppPreferences.getInstance(mContext).saveBiometricAuthenticationState(Constants.BiometricState.ENABLED.getType());
                    completeTransfer(true);

                }else {
                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel),
                            getString(R.string.biometric_pin_prompt));
                }


            }
        });

        // No extra confirmation tap after a passive match; the negative button shows the same
        // fallback string that onAuthenticationError compares against.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.biometric_pin_prompt_title))
                .setConfirmationRequired(false)
                .setNegativeButtonText(getString(R.string.biometric_prompt_fallback))
                .build();

        // The prompt is shown only when a PIN has already been saved; otherwise the error is shown
        // on the PIN field.
        biometricAuthenticationView.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(savedPin)) {
                biometricPrompt.authenticate(promptInfo);
            }
            else {
                Utils. showError(mContext, pinInput, R.string.biometric_pin_prompt);
            }
        });
    }
    @OnFocusChange(R.id.pin_input)
    public void onFocusChanged(View view, boolean hasFocus){
        if (hasFocus){
            this.checkIfPinSetup();
        }
    }

    /**
     * On the manual path the typed PIN is validated and saved to preferences before the null
     * check, so it is stored even when there is no request to send.
     */
    private void completeTransfer(boolean hasEnabledBiometric){
        if (!hasEnabledBiometric) {
            if (!Utils.isPinInputValid(pinInput)) {
                Utils.showError(mContext, pinInput, R.string.pin_prompt);
                return;
            }
            savedPin = pinInput.getText().toString();
            AppPreferences.getInstance(mContext).setSavedPin(savedPin);
        }


        if (sendAssetRequest == null) {
            return;
        }
        // Same-asset, BTC and ETH transfers are sent directly; other cross-asset transfers go through a swap.
        if (sendAssetRequest.assetCode.equalsIgnoreCase(sendAssetRequest.recipientAssetCode) || sendAssetRequest.assetCode.equalsIgnoreCase("BTC") ||
               sendAssetRequest.assetCode.equalsIgnoreCase("ETH")) {
            mPresenter.sendToken(
                    sendAssetRequest.assetCode,
                    sendAssetRequest.recipientFederatedAddress,
                    sendAssetRequest.memo,
                    sendAssetRequest.netAmount,
                    sendAssetRequest.fees,
                    savedPin);
        } else {
            mPresenter.swapSend(
                    sendAssetRequest.assetCode,
                    sendAssetRequest.recipientFederatedAddress,
                    sendAssetRequest.memo,
                    sendAssetRequest.memo,
                    sendAssetRequest.netAmount,
                    savedPin,
                    sendAssetRequest.quoteAlias,
                    sendAssetRequest.recipientAssetCode,
                    String.valueOf(sendAssetRequest.availableAmount),
                    sendAssetRequest.price,
                    true);
        }

    }

    @Override
    public void onSuccessHandler(String response, String request) {
        switch (request.toLowerCase()){
            case "swap-send":
            case "send-token":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A transfer counts as done only if status is exactly "success", "data" is
                    // present, and the JSON string inside "data" has no "error" key. A success
                    // status without "data" shows nothing at all.
                    if (jsonObject.has("status") && jsonObject.getString("status").equals("success")) {
                        if (jsonObject.has("data")) {
                            JSONObject data = new JSONObject(jsonObject.getString("data"));
                            if (data.has("error")) {
                                ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), data.getString("error"));
                                sendSendAnalyticsEvent(false);
                            } else {
                                // Stored again only after the server accepts the transfer, and the
                                // count is raised before analytics, so the event reports a
                                // frequency that includes this send.
                                AppPreferences.getInstance(mContext).setSavedPin(savedPin);
                                AppPreferences.getInstance(mContext).incrementSendFrequency();
                                sendSendAnalyticsEvent(true);
                                setResult(RESULT_OK, new Intent()
                                        .putExtra("send-asset-request", sendAssetRequest));
                                finish();
                            }
                        }
                    } else {
                        sendSendAnalyticsEvent(false);
                        // Falls back to "error" when there is no "message". If neither key exists,
                        // getString throws and the catch below shows the exception text instead.
                        String errorMsg = jsonObject.has("message") ?
                                jsonObject.getString("message") : jsonObject.getString("error");
                        ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), errorMsg);
                        Utils.showAlertDialog(mContext, mContext.getString(R.string.alertlabel), errorMsg, mContext.getString(R.string.ok),
                                (dialog, which) -> {
                                    dialog.dismiss();
                                });
                    }

                } catch (JSONException e) {
                    Debug.e(e);
                    sendSendAnalyticsEvent(false);
                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), e.getMessage());
                }
                break;
            // Copies the returned user flags into preferences in order. A missing boolean key
            // throws after the earlier setters have run, so the flags are only partly updated, and
            // the error is logged.
            case "get-user-details":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject sourceObject = new JSONObject(jsonObject.getString("data"));
                    if (sourceObject.has("user")){
                        JSONObject user = sourceObject.getJSONObject("user");
                        AppPreferences.getInstance(this.mContext).saveUserModel(user.toString());
                        AppPreferences.getInstance(this.mContext).setCallVerified(user.getBoolean("phoneVerified"));
                        AppPreferences.getInstance(this.mContext).setEmailVerified(user.getBoolean("emailVerified"));
                        AppPreferences.getInstance(this.mContext).setKYCVerified(user.getBoolean("kycVerified"));
                        AppPreferences.getInstance(this.mContext).setHasMultiSig(user.getBoolean("hasMultiSig"));
                        AppPreferences.getInstance(this.mContext).setHasPin(user.getBoolean("hasPin"));

                        ToastFunction.customToast(this.mContext, this.mContext.getString(R.string.successful_pin_set_up_message));

                    }
                } catch (Exception e) {
                    Debug.e(e);
                }
                break;
        }
    }
    /**
     * Receives the balance-value lookups started in initView and writes the fiat figures into the
     * summary views.
     */
    public CustomResponseListener customResponseListener = new CustomResponseListener() {
        @Override
        public void onSuccessHandler(String response, String request, String type) {
            String noun = request.toLowerCase();
            // c starts non-zero and becomes 0 only when the request equals "get-balance-value";
            // any other request returns without parsing.
            char c = 65535;
            switch (noun.hashCode()) {
                case -1965231863:
                    if (noun.equals("get-balance-value")) {
                        c = 0;
                        break;
                    }
                    break;
            }
            if (c != 0) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("status") && jsonObject.getString("status").equals("success")) {
                    if (jsonObject.has("data")) {
                        String data = jsonObject.getString("data");
                        // A null result or a null price is ignored, so the "..." text stays.
                        CurrencyValue responseValue = new Gson().fromJson(data, CurrencyValue.class);
                        if (responseValue != null) {
                            if (responseValue.price != null) {
                                final String formattedAmount = getFormattedCurrencyAmount(responseValue.price);
                                // "amount" also stores the figure on the request's walletModel,
                                // which goes back to the caller in the result. Any other tag is
                                // treated as the fee figure.
                                if (type.equalsIgnoreCase("amount")) {
                                    sendAssetRequest.walletModel.formattedCurrencyAmount = formattedAmount;
                                    requestSummaryView.setText(getString(R.string.review_request_summary,
                                            sendAssetRequest.walletModel.formattedCurrencyAmount,
                                            sendAssetRequest.walletModel.assetName, sendAssetRequest.formattedAmount));
                                } else {
                                    feeSummaryView.setVisibility(View.VISIBLE);
                                    feeSummaryView.setText(getString(R.string.request_fee_summary,
                                            formatAmountWithDecimalPlaces(sendAssetRequest.fees, sendAssetRequest.walletModel.assetCode),
                                            formattedAmount));
                                }
                            }

                        }
                    }
                }
            } catch (JSONException e) {
                Debug.e(e);
            }
        }

        // Failed lookups are ignored, so the summaries keep showing "...".
        @Override
        public void onFailureHandler(String message) {

        }
    };
    @Override
    public void onFailureHandler(String message) {
        ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), message);
    }

    @Override
    public void onPinCreated() {
        ToastFunction.customToast(this.mContext, this.mContext.getString(R.string.successful_pin_set_up_message));
        pinInput.requestFocus();
    }

    /**
     * Reads the stored send count; after a success it was raised just before this call.
     */
    private void sendSendAnalyticsEvent(boolean success){
        int sendFrequency = AppPreferences.getInstance(mContext).getSendFrequency();
        AnalyticsManager.sendEvent("Send_Token", AnalyticsBundleHelper.createSendTokenBundle(sendAssetRequest.assetCode,
                sendAssetRequest.recipientAssetCode,
                sendAssetRequest.netAmount,
                sendFrequency,
                success));
    }

}
