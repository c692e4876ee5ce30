/*
 * Confirmation screen for a bill payment. It shows the amount, the crypto equivalent and the
 * customer references from the PaymentBillerRequest in its intent, checks the customer with the
 * server, and submits the purchase. The purchase is authorized by a typed PIN or by biometrics
 * over a stored PIN. onCreate binds views, builds the presenter and reads the request, then init
 * fills the screen and starts validation; server answers come back through onSuccessHandler, keyed
 * by operation name. savedPin is shared by the PIN field, the biometric callback and the purchase
 * call.
 */
package com.evvefen.app.view.payment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.google.gson.reflect.TypeToken;
import com.evvefen.app.R;
import com.evvefen.app.analytics.AnalyticsBundleHelper;
import com.evvefen.app.analytics.AnalyticsManager;
import com.evvefen.app.models.ISWCustomerData;
import com.evvefen.app.models.PaymentBillerRequest;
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
import com.evvefen.app.view.dialogs.DialogSucessfulPayement;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * Implements ResponseListener to receive presenter results, and PinCreationListener so
 * DialogCreatePin can report a new PIN back here.
 */
public class BillPaymentSummaryActivity extends BaseBillPaymentActivity implements ResponseListener, PinCreationListener {

    @BindView(R.id.txtActionbarTitle)
    public TextView txtActionbarTitle;
    @BindView(R.id.pin_input)
    public EditText pinInput;
    @BindView(R.id.amount_value)
    public TextView amountValue;
    @BindView(R.id.customer_reference_value)
    public TextView customerReferenceValue;
    @BindView(R.id.customer_reference_field)
    public TextView customerReferenceField;
    @BindView(R.id.second_customer_reference_value)
    public TextView secondCustomerReferenceValue;
    @BindView(R.id.second_customer_reference_field)
    public TextView secondCustomerReferenceField;
    @BindView(R.id.payment_amount_value)
    public TextView paymentAmountValue;
    @BindView(R.id.second_customer_reference_container)
    public View secondCustomerReferenceContainer;
    @BindView(R.id.confirm_button)
    public AppCompatButton confirmButton;
    @BindView(R.id.container)
    public View containerView;
    @BindView(R.id.customer_name_container)
    public View customerNameContainerView;
    @BindView(R.id.customer_name_value)
    public TextView customerNameView;
    @BindView(R.id.validation_status)
    public TextView validationStatusView;
    @BindView(R.id.retry_validation_button)
    public TextView retryValidationButton;
    @BindView(R.id.biometric_authentication_view)
    public ImageView biometricAuthenticationView;
    public Context mContext;
    public ResponsePresenter mPresenter;
    public PaymentBillerRequest paymentBillerRequest;
    /**
     * Loaded from preferences in onCreate, replaced by the field text on each confirm tap that
     * passes input checks (before the server answers), and sent unchanged by the biometric path;
     * written back to preferences only after a successful purchase.
     */
    public String savedPin;
    public Activity hostActivity;
    public BillerPaymentListener billerPaymentListener;
    /**
     * Set only when the device reports BIOMETRIC_SUCCESS; otherwise these stay null and the
     * biometric icon gets no click listener here.
     */
    public Executor executor;
    public BiometricPrompt biometricPrompt;
    public BiometricPrompt.PromptInfo promptInfo;
    /**
     * Filled only by a successful validate-isw-customer answer and null until then.
     */
    public ISWCustomerData iswCustomerData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_payment_summary);
        // Views must be bound before init, which writes to them.
        ButterKnife.bind(this);
        mContext = this;
        hostActivity = this;
        AnalyticsManager.sendScreenView(this, "Bill Payment Summary Screen");
        // The presenter must exist before init, because init starts the customer validation call
        // through it.
        mPresenter = new ResponsePresenter(mContext, this);
        // May be null when the intent lacks the extra; init then leaves the views as laid out and
        // sends no validation.
        paymentBillerRequest = getIntent().getParcelableExtra(Constants.PAYMENT_REQUEST);
        init();
        // Any bill-payment-event broadcast finishes this activity; the matching unregister in
        // onDestroy keeps the receiver from outliving the screen.
        registerReceiver(this, broadcastReceiver, new IntentFilter("bill-payment-event"));
        savedPin = AppPreferences.getInstance(mContext).getSavedPin();
        checkBiometricStatus();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(this, broadcastReceiver);
        super.onDestroy();
    }

    private void init() {
        // Only hides the keyboard on Done; returning false lets the default editor action still
        // run.
        pinInput.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_DONE) {
                BaseActivity.hideKeyboard(hostActivity);
            }
            return false;
        });

        if (paymentBillerRequest != null) {
            // The answer reaches onSuccessHandler under validate-isw-customer and fills or hides
            // the customer name row.
            mPresenter.validateISWCustomer(paymentBillerRequest.iswCustomerId, paymentBillerRequest.paymentCode, true);

            txtActionbarTitle.setText(mContext.getString(R.string.confirmation_placeholder_label, paymentBillerRequest.billerName));
            amountValue.setText(formatAmountWithDecimalPlaces(2));
            paymentAmountValue.setText(getFormattedAssetBalanceWithCode(paymentBillerRequest.assetCode, paymentBillerRequest.cryptoAmount));
            customerReferenceValue.setText(paymentBillerRequest.iswCustomerId);
            customerReferenceField.setText(paymentBillerRequest.customerfield1);

            // The second reference row appears only when both its label and its value are
            // non-empty; otherwise it is removed from the layout with GONE.
            if (!TextUtils.isEmpty(paymentBillerRequest.customerfield2) && !TextUtils.isEmpty(paymentBillerRequest.iswCustomerId2)) {
                secondCustomerReferenceContainer.setVisibility(View.VISIBLE);
                secondCustomerReferenceValue.setText(paymentBillerRequest.iswCustomerId2);
                secondCustomerReferenceField.setText(paymentBillerRequest.customerfield2);
            } else secondCustomerReferenceContainer.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.imgHome)
    public void onHomeClicked() {
        // Cancels any pending presenter call first; homeButtonAction then broadcasts
        // bill-payment-event, which this screen's own receiver also catches and finishes on.
        mPresenter.cancelPendingAPICall();
        homeButtonAction();
    }

    @OnClick(R.id.imgSearch)
    public void onSearchClicked() {
        // Same cancel step before opening the biller list.
        mPresenter.cancelPendingAPICall();
        searchButtonAction();
    }

    @OnClick(R.id.imgBack)
    public void onBackClicked() {
        mPresenter.cancelPendingAPICall();
        onBackPressed();
    }

    @OnClick(R.id.confirm_button)
    public void onConfirmButtonClicked() {
        // false means the typed PIN must pass validation and is the one sent.
        completePayment(false);
    }

    /**
     * Prefixes the currency symbol and a space to the locale-formatted amount, capped at
     * decimalPlaces fraction digits with no minimum, so trailing zeros drop: 1234.5 with symbol
     * "$" and two places in an en-US locale gives "$ 1,234.5". A NaN amount returns "0.00" with no
     * symbol.
     */
    public String formatAmountWithDecimalPlaces(int decimalPlaces) {
        if (!Double.isNaN(paymentBillerRequest.amount)) {
            NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
            numberFormat.setMaximumFractionDigits(decimalPlaces);
            return paymentBillerRequest.currencySymbol.concat(" ").concat(numberFormat.format(paymentBillerRequest.amount));
        } else return "0.00";
    }

    @Override
    public String getFormattedAssetBalanceWithCode(String assetCode, Double assetBalance) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        numberFormat.setMinimumFractionDigits(0);
        numberFormat.setMaximumFractionDigits(Integer.MAX_VALUE);

        return numberFormat.format(assetBalance).concat(" ").concat(assetCode);
    }

    @Override
    public void onSuccessHandler(String response, String operation) {
        // Operation names are matched case-insensitively; any other operation is ignored.
        switch (operation.toLowerCase()) {
            case "complete-biller-purchase":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only an exact lowercase "success" status counts; anything else is treated as
                    // a declined purchase and the server message is shown.
                    if (jsonObject.has("status") && jsonObject.getString("status").equals("success")) {
                        jsonObject.getJSONObject("data");
                        // The PIN is persisted only after the server accepts the purchase, and the
                        // biometric path later reuses this stored value.
                        AppPreferences.getInstance(mContext).setSavedPin(savedPin);
                        // Incremented before the analytics event so the event carries the updated
                        // payment count.
                        AppPreferences.getInstance(mContext).incrementBillPaymentsFrequency();
                        sendBillPaymentAnalyticsEvent(true);
                        // Shows the success dialog; both of its buttons finish this screen.
                        sendPaymentCompletedBroadcast();
                    } else {
                        sendBillPaymentAnalyticsEvent(false);
                        savedPin = AppPreferences.getInstance(mContext).getSavedPin();
                        // The server message appears both as a toast and in a dismiss-only alert.
                        ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), jsonObject.getString("message"));
                        Utils.showAlertDialog(mContext, mContext.getString(R.string.alertlabel), jsonObject.getString("message"), mContext.getString(R.string.ok), (dialog, which) -> dialog.dismiss());
                    }
                } catch (Exception ex) {
                    // Unparseable JSON or a missing message field lands here and is reported to
                    // analytics as a failed payment, with nothing shown to the user.
                    sendBillPaymentAnalyticsEvent(false);
                    Debug.e(ex);
                }
                break;
            case "validate-isw-customer":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("status") && jsonObject.getString("status").equals("success")) {
                        // The data field is read as a string and mapped to ISWCustomerData by
                        // Gson.
                        iswCustomerData = new Gson().fromJson(jsonObject.getString("data"), new TypeToken<ISWCustomerData>() {
                        }.getType());

                        if (iswCustomerData != null) {
                            // A blank full name hides the name row but leaves the status text and
                            // retry button as they were.
                            if (!TextUtils.isEmpty(iswCustomerData.getFullName())) {
                                customerNameContainerView.setVisibility(View.VISIBLE);
                                validationStatusView.setVisibility(View.GONE);
                                retryValidationButton.setVisibility(View.GONE);
                                customerNameView.setText(iswCustomerData.getFullName());
                            } else customerNameContainerView.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-success answer swaps the name row for the server message and a
                        // retry button that sends the same validation again.
                        customerNameContainerView.setVisibility(View.GONE);
                        validationStatusView.setVisibility(View.VISIBLE);
                        retryValidationButton.setVisibility(View.VISIBLE);
                        ToastUtil.showErrorToast(activity, jsonObject.getString("message"));
                        validationStatusView.setText(jsonObject.getString("message"));
                    }
                } catch (Exception ex) {
                    // On a parsing error only the name row is hidden; the status text and retry
                    // button keep their current visibility.
                    customerNameContainerView.setVisibility(View.GONE);
                    Debug.e(ex);
                }
                break;
        }
    }

    @Override
    public void onFailureHandler(String operation) {

    }

    private void checkIfPinSetup() {
        // Runs each time the PIN field gains focus; when a PIN already exists it does nothing.
        Boolean pinIsSetUp = AppPreferences.getInstance(mContext).getHasPin();
        if (!pinIsSetUp) {
            // Clears any earlier PIN error so it does not sit under the alert.
            pinInput.setError(null);
            Utils.showOnlyMsgAlert(mContext, mContext.getString(R.string.pin_set_up_title), mContext.getString(R.string.pin_setup_content), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Passing this screen as the PinCreationListener routes a successful creation
                    // back to onPinCreated.
                    DialogCreatePin dialogCreatePin = new DialogCreatePin(hostActivity, R.style.DialogStyle, BillPaymentSummaryActivity.this);
                    dialogCreatePin.show();
                    // Focus is dropped so the field can gain it again later and repeat the check.
                    pinInput.clearFocus();
                }
            });
        }
    }

    @Override
    public void onPinCreated() {
        ToastFunction.customToast(mContext, mContext.getString(R.string.successful_pin_set_up_message));
        // Refocusing fires onFocusChanged, so checkIfPinSetup runs again.
        pinInput.requestFocus();
    }

    private void completePayment(boolean usingBiometric) {
        // When checkUserVerification(mContext, 1) fails, userVerificationClickHandler runs instead
        // and nothing is sent.
        if (checkUserVerification(mContext, 1)) {
            // The biometric path skips the field and sends savedPin as it stands; the PIN path
            // takes the field text once Utils.isPinInputValid accepts it, or shows pin_prompt on
            // the field and stops.
            if (!usingBiometric) {
                if (!Utils.isPinInputValid(pinInput)) {
                    Utils.showError(mContext, pinInput, R.string.pin_prompt);
                    return;
                } else savedPin = pinInput.getText().toString();
            }
            // The answer returns to onSuccessHandler under complete-biller-purchase.
            mPresenter.completeBillerPurchase(paymentBillerRequest, savedPin);
        } else userVerificationClickHandler(mContext);
    }

    @OnFocusChange(R.id.pin_input)
    public void onFocusChanged(View view, boolean focused) {
        if (focused) checkIfPinSetup();
    }

    private void checkBiometricStatus() {
        Constants.BiometricState biometricState = Constants.BiometricState.DISABLED;
        String biometricAuthenticationState = AppPreferences.getInstance(mContext).isBiometricAuthenticationEnabled();
        // A stored state of "DISABLED" in any letter case hides the icon without asking
        // BiometricManager.
        if (biometricAuthenticationState.equalsIgnoreCase("DISABLED"))
            biometricAuthenticationView.setVisibility(View.GONE);
        else {
            BiometricManager biometricManager = BiometricManager.from(mContext);
            // Only BIOMETRIC_SUCCESS shows the icon and builds the prompt; the three listed errors
            // hide it, and any other result leaves the icon's visibility as the layout set it.
            switch (biometricManager.canAuthenticate()) {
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
    }

    private void initializeBiometricAuthentication() {
        // The main executor runs the prompt callbacks on the UI thread, where they touch views and
        // start the payment.
        executor = ContextCompat.getMainExecutor(mContext);
        biometricPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                errString.toString().equalsIgnoreCase(mContext.getString(R.string.biometric_prompt_fallback));
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // A passed biometric check alone is not enough: a saved PIN must exist, because
                // completePayment(true) sends savedPin instead of reading the field. On success
                // the biometric preference is also set to ENABLED.
                if (!TextUtils.isEmpty(savedPin)) {
                    AppPreferences.getInstance(mContext).saveBiometricAuthenticationState(Constants.BiometricState.ENABLED.getType());
                    completePayment(true);
                } else
                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), getString(R.string.biometric_pin_prompt));
            }
        });
        // No extra confirmation tap after a passive biometric match; the negative button carries
        // the fallback label.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.biometric_pin_prompt_title))
                .setConfirmationRequired(false)
                .setNegativeButtonText(getString(R.string.biometric_prompt_fallback))
                .build();

        biometricAuthenticationView.setOnClickListener(view -> {
            // Same verification gate as the confirm button; the prompt opens only if a PIN is
            // already saved, otherwise the PIN field shows biometric_pin_prompt.
            if (checkUserVerification(mContext, 1)) {
                if (!TextUtils.isEmpty(savedPin)) biometricPrompt.authenticate(promptInfo);
                else Utils.showError(mContext, pinInput, R.string.biometric_pin_prompt);
            } else userVerificationClickHandler(mContext);
        });
    }

    @OnClick(R.id.retry_validation_button)
    public void onRetryValidationClicked() {
        // Sends the same validation request as init; the result again lands in onSuccessHandler.
        if (paymentBillerRequest != null) {
            mPresenter.validateISWCustomer(paymentBillerRequest.iswCustomerId, paymentBillerRequest.paymentCode, true);
        }
    }

    private void sendBillPaymentAnalyticsEvent(boolean successful) {
        // Reads the stored count at send time, so after a success it already includes this
        // payment.
        int frequency = AppPreferences.getInstance(mContext).getBillPaymentsFrequency();
        AnalyticsManager.sendEvent("Bill_payment", AnalyticsBundleHelper.createBillPaymentBundle(paymentBillerRequest.currencySymbol, paymentBillerRequest.assetCode, paymentBillerRequest.amount, paymentBillerRequest.cryptoAmount, frequency, paymentBillerRequest.paymentItemName, paymentBillerRequest.paymentItemCategory, successful));
    }

    /**
     * Finishes on any intent it receives; extras such as the home action are not checked.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private void sendPaymentCompletedBroadcast() {
        // Shows a success dialog rather than sending a broadcast; both the history and home
        // buttons just finish this screen.
        DialogSucessfulPayement dialog = new DialogSucessfulPayement(this, new DialogSucessfulPayement.ActionListener() {
            @Override
            public void onHistoryButtonClicked() {
                finish();
            }

            @Override
            public void onHomeButtonClicked() {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Puts the request under Constants.PAYMENT_REQUEST, the key onCreate reads back.
     */
    public static Intent getBillPaymentSummaryIntent(Activity activity, PaymentBillerRequest paymentBillerRequest) {
        Intent intent = new Intent(activity, BillPaymentSummaryActivity.class);
        intent.putExtra(Constants.PAYMENT_REQUEST, paymentBillerRequest);
        return intent;
    }
}
