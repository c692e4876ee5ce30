/*
 * Shows a confirmation summary for a bill payment, checks the customer reference with the server,
 * and submits the purchase once the user enters a PIN. onCreate binds the views, builds the
 * ResponsePresenter and calls init, which starts customer validation and fills the summary fields
 * from the PaymentBillerRequest. Server replies arrive in onSuccessHandler, routed by request
 * name. Validation results toggle the customer-name and retry views, while a purchase result
 * either notifies the BillerPaymentListener and dismisses, or shows an error. While a validation
 * call is pending, toggleProgressBarVisibility swaps the summary container for the progress bar.
 */
package com.evvefen.app.view.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.widget.AppCompatButton;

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
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.ToastFunction;
import com.evvefen.app.utils.ToastUtil;
import com.evvefen.app.utils.Utils;
import com.evvefen.app.view.PinCreationListener;
import com.evvefen.app.view.payment.BillerPaymentListener;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONObject;

/**
 * A dialog for asking user for PIN while giving a confirmation of payment process for a selected service
 */
public class DialogBillerPaymentSummary extends BaseDialog implements ResponseListener, PinCreationListener {

    @BindView(R.id.header_label)
    public TextView headerView;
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
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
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

    /**
     * The Activity the dialog was created with; onCreate copies it into mContext, and it is also
     * handed to the create-PIN dialog.
     */
    public Activity c;
    public PaymentBillerRequest paymentBillerRequest;
    public Context mContext;
    /**
     * Created in onCreate, so it is null until the dialog is first shown; every call into the
     * presenter assumes onCreate has run.
     */
    public ResponsePresenter mPresenter;
    public BillerPaymentListener billerPaymentListener;
    /**
     * Filled from the data object of a successful validation reply; it stays null until then, or
     * if validation fails.
     */
    public ISWCustomerData iswCustomerData;

    public DialogBillerPaymentSummary(@NonNull Activity context, @StyleRes int themeResId, PaymentBillerRequest paymentBillerRequest, BillerPaymentListener paymentListener) {
        super(context, themeResId);
        c = context;
        this.paymentBillerRequest = paymentBillerRequest;
        billerPaymentListener = paymentListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_biller_payment_summary);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Binding must follow setContentView because the views are looked up in the window's
        // content; init below reads those fields and calls the presenter, so it must follow both
        // the binding and the presenter creation.
        ButterKnife.bind(this);

        mContext = c;
        mPresenter = new ResponsePresenter((Activity) mContext, this);

        init();
        // With cancelling disabled, back presses and outside touches do not dismiss; within this
        // class the close view and a successful purchase are what dismiss it.
        setCancelable(false);
    }

    @OnFocusChange(R.id.pin_input)
    public void onFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            checkIfPinSetup();
        }
    }

    /**
     * If no PIN is stored, an alert asks the user to create one, and confirming it opens a
     * DialogCreatePin with this dialog as its listener. Clearing focus from the input lets
     * onPinCreated's requestFocus fire a fresh focus change, which then finds a PIN and shows
     * nothing.
     */
    private void checkIfPinSetup() {
        boolean isPinAvailable = AppPreferences.getInstance(mContext).getHasPin();
        if (!isPinAvailable) {
            pinInput.setError(null);
            Utils.showOnlyMsgAlert(mContext,
                    mContext.getString(R.string.pin_set_up_title),
                    mContext.getString(R.string.pin_setup_content), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            new DialogCreatePin(c, R.style.DialogStyle, DialogBillerPaymentSummary.this).show();
                            pinInput.clearFocus();
                        }
                    });
        }
    }

    /**
     * Callback fired after a successful pin creation.
     */
    @Override
    public void onPinCreated() {
        ToastFunction.customToast(mContext, mContext.getString(R.string.successful_pin_set_up_message));
        pinInput.requestFocus();
    }

    private void init() {
        // Returning false lets the field's default Done handling still run after the keyboard is
        // hidden.
        pinInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(c);
            }
            return false;
        });

        // With no request, no fields are filled in and no validation starts, so the layout keeps
        // its defaults.
        if (paymentBillerRequest != null) {
            // The summary container stays hidden until onSuccessHandler or onFailureHandler
            // answers this validation call.
            toggleProgressBarVisibility(true);
            mPresenter.validateISWCustomer(paymentBillerRequest.iswCustomerId, paymentBillerRequest.paymentCode, true);

            headerView.setText(paymentBillerRequest.billerName);
            amountValue.setText(formatAmountWithDecimalPlaces(2));
            paymentAmountValue.setText(getFormattedAssetBalanceWithCode(paymentBillerRequest.assetCode, paymentBillerRequest.cryptoAmount));
            customerReferenceValue.setText(paymentBillerRequest.iswCustomerId);
            customerReferenceField.setText(paymentBillerRequest.customerfield1);
            // The second reference row appears only when both its label and its value are
            // non-empty.
            if (!TextUtils.isEmpty(paymentBillerRequest.customerfield2) && !TextUtils.isEmpty(paymentBillerRequest.iswCustomerId2)) {
                secondCustomerReferenceContainer.setVisibility(View.VISIBLE);
                secondCustomerReferenceValue.setText(paymentBillerRequest.iswCustomerId2);
                secondCustomerReferenceField.setText(paymentBillerRequest.customerfield2);
            } else {
                secondCustomerReferenceContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Prefixes the currency symbol and a space to the amount, which is rounded to at most
     * decimalPlaces fraction digits with trailing zeros dropped. In an English locale, 1234.567
     * with symbol "$" and 2 places gives "$ 1,234.57", and 1234.5 gives "$ 1,234.5". A NaN amount
     * gives "0.00" with no symbol.
     */
    public String formatAmountWithDecimalPlaces(int decimalPlaces) {
        if (!Double.isNaN(paymentBillerRequest.amount)) {
            NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
            numberFormat.setMaximumFractionDigits(decimalPlaces);
            return paymentBillerRequest.currencySymbol.concat(" " + numberFormat.format(paymentBillerRequest.amount));
        } else {
            return "0.00";
        }
    }

    @Override
    public String getFormattedAssetBalanceWithCode(String assetCode, Double balance) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        numberFormat.setMinimumFractionDigits(0);
        numberFormat.setMaximumFractionDigits(Math.max(0, BigDecimal.valueOf(balance).scale()));
        return numberFormat.format(balance).concat(" ").concat(assetCode);
    }

    @OnClick(R.id.close_view)
    public void onCancelClicked() {
        dismiss();
    }

    @OnClick(R.id.confirm_button)
    public void onConfirmButtonClicked() {
        // The PIN format check comes first. Only a valid PIN reaches the user-verification check,
        // and only a verified user sends the purchase with the typed PIN.
        if (!Utils.isPinInputValid(pinInput)) {
            Utils.showError(mContext, pinInput, R.string.pin_prompt);
            return;
        }
        if (checkUserVerification(mContext, 1)) {
            mPresenter.completeBillerPurchase(paymentBillerRequest, pinInput.getText().toString());
        } else {
            userVerificationClickHandler(mContext);
        }
    }

    @Override
    public void onSuccessHandler(String response, String requestName) {
        // Dispatches on the lowercased request name, so the case labels must be lowercase; any
        // other name is ignored.
        switch (requestName.toLowerCase()) {
            case "complete-biller-purchase":
                try {
                    JSONObject responseObject = new JSONObject(response);
                    // Only an explicit "success" status counts; a missing status takes the error
                    // path, which shows "message" when present.
                    if (responseObject.has("status") && responseObject.getString("status").equals("success")) {
                        JSONObject billerResponseObject = responseObject.getJSONObject("data");

                        // The counter is bumped before the analytics event, so the event reports a
                        // frequency that includes this payment.
                        AppPreferences.getInstance(mContext).incrementBillPaymentsFrequency();

                        sendBillPaymentAnalyticsEvent(true);

                        if (billerPaymentListener != null) {
                            // A successful purchase is the one path in this class that notifies
                            // the listener.
                            billerPaymentListener.onBillPaymentCompleted();
                        }
                        dismiss();
                    } else {
                        sendBillPaymentAnalyticsEvent(false);

                        ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), responseObject.optString("message"));
                    }
                } catch (Exception e) {
                    // Unparseable JSON, or a success reply without a data object, ends up here:
                    // the failure is recorded and logged, but the user sees no message and the
                    // dialog stays open.
                    sendBillPaymentAnalyticsEvent(false);
                    Debug.e(e);
                }
                break;

            case "validate-isw-customer":
                // Hidden before parsing, so the summary reappears whatever the reply holds.
                toggleProgressBarVisibility(false);
                try {
                    JSONObject responseObject = new JSONObject(response);
                    if (responseObject.has("status") && responseObject.getString("status").equals("success")) {
                        // The data field is read as a string and parsed by Gson into
                        // ISWCustomerData.
                        iswCustomerData = new Gson().fromJson(responseObject.getString("data"), new TypeToken<ISWCustomerData>() {
                        }.getType());
                        if (iswCustomerData != null) {
                            if (!TextUtils.isEmpty(iswCustomerData.getFullName())) {
                                customerNameContainerView.setVisibility(View.VISIBLE);
                                validationStatusView.setVisibility(View.GONE);
                                retryValidationButton.setVisibility(View.GONE);
                                customerNameView.setText(iswCustomerData.getFullName());
                            } else {
                                // A success with no full name hides the name row but leaves the
                                // status text and retry button as they were.
                                customerNameContainerView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        customerNameContainerView.setVisibility(View.GONE);
                        validationStatusView.setVisibility(View.VISIBLE);
                        retryValidationButton.setVisibility(View.VISIBLE);
                        // If the reply has no message, getString throws here and the catch below
                        // only hides the name row. The status and retry views are then already
                        // visible, but their text is not set.
                        ToastUtil.showErrorToast(getOwnerActivity(), responseObject.getString("message"));
                        validationStatusView.setText(responseObject.getString("message"));
                    }
                } catch (Exception e) {
                    customerNameContainerView.setVisibility(View.GONE);
                    Debug.e(e);
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.retry_validation_button)
    public void onRetryValidationClicked() {
        // Repeats the validation call from init with the same reference and payment code.
        if (paymentBillerRequest != null) {
            toggleProgressBarVisibility(true);
            mPresenter.validateISWCustomer(paymentBillerRequest.iswCustomerId, paymentBillerRequest.paymentCode, true);
        }
    }

    @Override
    public void onFailureHandler(String response) {
        // Any failed request restores the summary view, including a failed purchase, for which the
        // progress bar was never shown.
        toggleProgressBarVisibility(false);
    }

    private void sendBillPaymentAnalyticsEvent(boolean eventSucceeded) {
        // The counter is read after any increment, so a success reports the updated count and a
        // failure reports the count of earlier payments.
        int billPaymentFrequency = AppPreferences.getInstance(mContext).getBillPaymentsFrequency();
        AnalyticsManager.sendEvent("Bill_payment",
                AnalyticsBundleHelper.createBillPaymentBundle(
                        paymentBillerRequest.currencySymbol,
                        paymentBillerRequest.assetCode,
                        paymentBillerRequest.amount,
                        paymentBillerRequest.cryptoAmount,
                        billPaymentFrequency,
                        paymentBillerRequest.paymentItemName,
                        paymentBillerRequest.paymentItemCategory,
                        eventSucceeded
                )
        );
    }

    private void toggleProgressBarVisibility(boolean visible) {
        // The progress bar and the summary container are always shown one at a time.
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        containerView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
