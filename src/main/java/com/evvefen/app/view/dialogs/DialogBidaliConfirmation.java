/*
 * Shows a confirmation dialog for a Bidali PaymentRequest, where the user picks one of their
 * swappable token balances to pay with and authorizes payment by PIN or biometrics. onCreate fills
 * the asset spinner from cached assets, then asks ResponsePresenter for fresh balances, and the
 * "get-balances" reply refills the spinner. Picking an asset in the request's own currency shows
 * the cost at once, while any other asset starts a swap-price request whose quote sets
 * swapPriceInfo and costAmount. Completing the payment makes one swapPayForInternationalBills
 * call, and its "send-token-international-payments" reply either shows an error or stores the PIN,
 * sends analytics, notifies the listener and dismisses. Fields such as tokenAsset, costAmount and
 * savedPin are shared state written by these callbacks and read at payment time.
 */
package com.evvefen.app.view.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.bidali.commerce.PaymentRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvefen.app.R;
import com.evvefen.app.analytics.AnalyticsBundleHelper;
import com.evvefen.app.analytics.AnalyticsManager;
import com.evvefen.app.models.PaymentDetailModel;
import com.evvefen.app.models.SwapPriceInfo;
import com.evvefen.app.models.TokenAsset;
import com.evvefen.app.models.TokenModel;
import com.evvefen.app.networking.NetworkUtility;
import com.evvefen.app.networking.ResponseHandler;
import com.evvefen.app.networking.ResponseListener;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.Constants;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.ListUtils;
import com.evvefen.app.utils.ToastFunction;
import com.evvefen.app.utils.ToastUtil;
import com.evvefen.app.utils.Utils;
import com.evvefen.app.view.PinCreationListener;
import com.evvefen.app.view.adapter.PaymentDetailsAdapter;
import com.evvefen.app.view.adapter.UserAssetAdapter;
import com.evvefen.app.view.payment.BidaliPaymentListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Executor;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements ResponseListener to get presenter replies by tag, and PinCreationListener so
 * DialogCreatePin can hand control back here after a PIN is made.
 */
public class DialogBidaliConfirmation extends BaseDialog implements ResponseListener, PinCreationListener {

    public Activity c;
    @BindView(R.id.imgClose)
    public ImageView closeDialogButton;

    @BindView(R.id.balance_view)
    public TextView balanceView;

    @BindView(R.id.total_cost_view)
    public TextView totalCostView;

    @BindView(R.id.payment_details_recyclerview)
    public RecyclerView paymentDetailsRecyclerView;

    @BindView(R.id.asset_spinner)
    public AppCompatSpinner assetSpinner;

    @BindView(R.id.pin_input)
    public EditText pinInput;

    @BindView(R.id.btn_complete_payment)
    public AppCompatButton completePaymentButton;

    @BindView(R.id.biometric_authentication_view)
    public ImageView biometricAuthenticationView;

    public Context mContext;
    public UserAssetAdapter userAssetAdapter;
    public ArrayList<TokenAsset> assetBalanceList = new ArrayList<>();
    public PaymentDetailsAdapter paymentDetailsAdapter;
    public ArrayList<PaymentDetailModel> paymentDetailModelArrayList = new ArrayList<>();
    /**
     * Cost of the payment in the selected asset's units; validatePaymentChecks needs the asset
     * balance to be above it. It stays 0 until an asset is priced, so before any quote a balance
     * of 5 passes that check.
     */
    public double costAmount = 0d;
    public double balanceAmount = 0d;
    public ResponsePresenter mPresenter;
    public PaymentRequest paymentRequest;
    /**
     * Most recent swap-price request, kept so a new asset choice can cancel the pending one before
     * it sends another.
     */
    public Call<ResponseBody> swapCallObject;
    /**
     * Latest quote parsed in performSwapPriceCheck; completePayment reads its quoteAlias,
     * availableAmount and price when the asset code differs from the request currency.
     */
    public SwapPriceInfo swapPriceInfo;
    /**
     * Asset currently picked in the spinner; it is null until loadAssetList or onItemSelected sets
     * it, and while null validatePaymentChecks fails.
     */
    public TokenAsset tokenAsset;
    public BidaliPaymentListener listener;
    public Executor executor;
    public BiometricPrompt biometricPrompt;
    public BiometricPrompt.PromptInfo promptInfo;
    /**
     * PIN sent with the payment: loaded from preferences in onCreate, replaced by typed input on
     * the button path, stored again only after a successful payment and reloaded from preferences
     * after a rejected one. The biometric path sends it without reading pinInput.
     */
    public String savedPin;

    /**
     * Only keeps the request, listener and activity; views, mContext and the presenter are set up
     * later in onCreate.
     */
    public DialogBidaliConfirmation(Activity activity, PaymentRequest paymentRequest, BidaliPaymentListener bidaliPaymentListener, int themeResId) {
        super(activity, themeResId);
        this.paymentRequest = paymentRequest;
        this.listener = bidaliPaymentListener;
        this.c = activity;
    }

    /**
     * Hides the fingerprint icon when the stored state equals DISABLED (case ignored). Otherwise
     * it shows the icon and wires the prompt only when BiometricManager reports success; the three
     * listed error results hide it, and any other result leaves the layout's visibility as it was.
     */
    private void checkBiometricStatus() {
        String authState = AppPreferences.getInstance(mContext).isBiometricAuthenticationEnabled();
        if (authState.equalsIgnoreCase(Constants.BiometricState.DISABLED.toString())) {
            biometricAuthenticationView.setVisibility(View.GONE);
        } else {
            BiometricManager biometricManager = BiometricManager.from(mContext);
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

    /**
     * Runs each time the PIN field gains focus; if no PIN exists, the alert's button opens
     * DialogCreatePin with this dialog as its listener, so onPinCreated later brings focus back
     * here.
     */
    private void checkIfPinSetup() {
        if (!AppPreferences.getInstance(mContext).getHasPin()) {
            Utils.showOnlyMsgAlert(mContext, mContext.getString(R.string.pin_set_up_title), mContext.getString(R.string.pin_setup_content), (dialog, which) -> {
                DialogCreatePin dialogCreatePin = new DialogCreatePin(c, R.style.DialogStyle, this);
                dialogCreatePin.show();
                // Clearing focus lets a later focus gain run this check again, so the alert comes
                // back while there is still no PIN.
                pinInput.clearFocus();
            });
        }
    }

    /**
     * Checks funds and verification first. With biometricIsAllowed false it takes the typed PIN
     * and stops with an error if the PIN is not valid; with true it reuses savedPin. The swap-only
     * arguments, quote alias and price, are sent as null when no swap is needed.
     */
    private void completePayment(boolean biometricIsAllowed) {
        if (validatePaymentChecks()) {
            if (!biometricIsAllowed) {
                if (Utils.isPinInputValid(pinInput)) {
                    savedPin = pinInput.getText().toString();
                } else {
                    Utils.showError(mContext, pinInput, R.string.pin_prompt);
                    return;
                }
            }
            // Example: a request in USD paid with an asset whose code is usd gives false, so the
            // request amount itself is sent; paying with another code gives true, and the quoted
            // availableAmount is sent instead.
            boolean isSwappable = !tokenAsset.code.equalsIgnoreCase(paymentRequest.getCurrency());

            mPresenter.swapPayForInternationalBills(
                    paymentRequest.getCurrency(),
                    paymentRequest.getAddress(),
                    paymentRequest.getExtraId(),
                    paymentRequest.getChargeDescription(),
                    paymentRequest.getAmount().doubleValue(),
                    savedPin,
                    isSwappable ? swapPriceInfo.quoteAlias : null,
                    tokenAsset.code,
                    String.valueOf(isSwappable ? this.swapPriceInfo.availableAmount : paymentRequest.getAmount()),
                    isSwappable ? String.valueOf(swapPriceInfo.price) : null,
                    isSwappable
            );
        }
    }

    /**
     * Puts the dialog in a waiting state: button and spinner disabled, cost shown as zero, balance
     * blank. It cancels any pending quote before asking for a new one, so only the newest choice
     * can update the views. toPlainString sends the amount without exponent notation.
     */
    private void getSwapPriceInformation(PaymentRequest paymentRequest, TokenAsset tokenAsset) {
        completePaymentButton.setEnabled(false);
        totalCostView.setText(mContext.getString(R.string.total_cost_placeholder, getFormattedAssetBalanceWithCode(tokenAsset.code, 0d)));
        balanceView.setText("");
        if (swapCallObject != null) {
            swapCallObject.cancel();
        }
        assetSpinner.setEnabled(false);
        performSwapPriceCheck(paymentRequest.getCurrency(), tokenAsset.code, paymentRequest.getAmount().toPlainString());
    }

    /**
     * Sets up both adapters and the spinner listener, then fills the spinner from the cached list
     * that onCreate loaded before calling this.
     */
    private void initializeAdapter() {
        pinInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(c);
            }
            // Returning false lets the editor still do its default Done handling after the
            // keyboard is hidden.
            return false;
        });
        paymentDetailsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        paymentDetailsRecyclerView.setNestedScrollingEnabled(false);
        paymentDetailsAdapter = new PaymentDetailsAdapter(mContext);
        paymentDetailsRecyclerView.setAdapter(paymentDetailsAdapter);
        paymentDetailsAdapter.setEventListener(item -> {
        });

        userAssetAdapter = new UserAssetAdapter(mContext, R.layout.layout_asset_item);
        assetSpinner.setAdapter(userAssetAdapter);
        assetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes assetBalanceList, the same list loadAssetList gave the
                // adapter, so spinner rows and list entries line up.
                if (position > -1) {
                    if (ListUtils.isNotEmpty(assetBalanceList)) {
                        tokenAsset = assetBalanceList.get(position);
                        // Same currency needs no quote. Example: balance 50 and a request of 20
                        // show cost 20 and a remaining balance of 30, and costAmount becomes 20.
                        if (tokenAsset.code.equalsIgnoreCase(paymentRequest.getCurrency())) {
                            totalCostView.setText(mContext.getString(R.string.total_cost_placeholder, getFormattedAssetBalanceWithCode(tokenAsset.code, paymentRequest.getAmount().doubleValue())));
                            Double availableAmount = tokenAsset.assetBalance - paymentRequest.getAmount().doubleValue();
                            costAmount = paymentRequest.getAmount().doubleValue();
                            balanceView.setText(mContext.getString(R.string.current_balance_placeholder, getFormattedAssetBalanceWithCode(tokenAsset.code, availableAmount)));
                        } else if (paymentRequest != null && paymentRequest.getAmount().doubleValue() > 0) {
                            getSwapPriceInformation(paymentRequest, tokenAsset);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        loadAssetList(assetBalanceList);
    }

    /**
     * Builds the prompt on the main executor so its callbacks can touch views on the UI thread;
     * the cast needs the dialog's activity to be a FragmentActivity.
     */
    private void initializeBiometricAuthentication() {
        executor = ContextCompat.getMainExecutor(mContext);

        biometricPrompt = new BiometricPrompt((FragmentActivity) c, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                if (!(errString.toString().equalsIgnoreCase(mContext.getString(R.string.biometric_prompt_fallback)))) {
                }
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // Biometrics only unlock a PIN stored earlier; without one there is nothing to
                // send, so the user is asked for the PIN instead.
                if (!TextUtils.isEmpty(savedPin)) {
                    //set biometric authentication to true
                    AppPreferences.getInstance(mContext).saveBiometricAuthenticationState(Constants.BiometricState.ENABLED.getType());
                    completePayment(true);
                } else {
                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), mContext.getString(R.string.biometric_pin_prompt));
                }
            }
        });

        // Confirmation is not required, so a recognised fingerprint goes straight to
        // onAuthenticationSucceeded; the negative button gives the fallback label.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(mContext.getString(R.string.biometric_pin_prompt_title))
                .setConfirmationRequired(false)
                .setNegativeButtonText(mContext.getString(R.string.biometric_prompt_fallback))
                .build();

        // Runs the same fund and verification checks as the button before showing the prompt, so a
        // scan can't start a payment the button would refuse.
        biometricAuthenticationView.setOnClickListener(view -> {
            if (validatePaymentChecks()) {
                if (!TextUtils.isEmpty(savedPin)) {
                    biometricPrompt.authenticate(promptInfo);
                } else {
                    Utils.showError(mContext, pinInput, R.string.biometric_pin_prompt);
                }
            }
        });
    }

    /**
     * Keeps only assets whose token in globalTokenList is marked swappable, makes that subset the
     * new assetBalanceList and selects its first entry. If none are swappable, assetBalanceList
     * becomes empty while the adapter and tokenAsset keep their earlier values.
     */
    private void loadAssetList(ArrayList<TokenAsset> assetList) {
        ArrayList<TokenAsset> swappableAssetList = new ArrayList<>();
        if (ListUtils.isNotEmpty(assetList)) {
            // Sorts the caller's list in place, so the list passed in is reordered too.
            Collections.sort(assetList);
            for (TokenAsset asset : assetList) {
                TokenModel tokenModel = getTokenModel(globalTokenList, asset.code);
                if (tokenModel != null && tokenModel.isSwappable) {
                    swappableAssetList.add(asset);
                }
            }
            assetBalanceList = swappableAssetList;
            if (ListUtils.isNotEmpty(assetBalanceList)) {
                Collections.sort(assetBalanceList);
                userAssetAdapter.setItems(assetBalanceList);
                // tokenAsset is set directly because setSelection(0) may not fire onItemSelected
                // when row 0 is already selected.
                tokenAsset = assetBalanceList.get(0);
                assetSpinner.setSelection(0);
            }
        }
    }

    /**
     * Builds the three detail rows. Example: an amount of 12.5 shows as 12.50, with the decimal
     * mark of the default locale.
     */
    private void loadData(PaymentRequest paymentRequest) {
        if (paymentRequest != null) {
            paymentDetailModelArrayList = new ArrayList<PaymentDetailModel>();
            paymentDetailModelArrayList.add(new PaymentDetailModel("Amount", String.format(Locale.getDefault(), "%.2f", paymentRequest.getAmount())));
            paymentDetailModelArrayList.add(new PaymentDetailModel("Currency", paymentRequest.getCurrency()));
            paymentDetailModelArrayList.add(new PaymentDetailModel("Description", paymentRequest.getChargeDescription()));
            paymentDetailsAdapter.setItems(paymentDetailModelArrayList);
        }
    }

    /**
     * Re-enables input and takes the quote's availableAmount as the cost in the selected asset;
     * the remaining balance is the asset balance minus that. Example: balance 100 and
     * availableAmount 37.5 show cost 37.5 and balance 62.5.
     */
    private void loadSwapPriceInformation(SwapPriceInfo priceInfo) {
        assetSpinner.setEnabled(true);
        completePaymentButton.setEnabled(true);
        double price = priceInfo.price;
        costAmount = paymentRequest.getAmount().doubleValue() * price;
        costAmount = priceInfo.availableAmount;
        balanceAmount = tokenAsset.assetBalance - costAmount;
        totalCostView.setText(mContext.getString(R.string.total_cost_placeholder, getFormattedAssetBalanceWithCode(tokenAsset.code, costAmount)));
        balanceView.setText(
                mContext.getString(R.string.current_balance_placeholder, getFormattedAssetBalanceWithCode(tokenAsset.code, balanceAmount)));
    }

    /**
     * Asks for a quote to pay amount of originalTicker using conversionTicker. The call is stored
     * before enqueue so getSwapPriceInformation can cancel it.
     */
    private void performSwapPriceCheck(String originalTicker, String conversionTicker, String amount) {
        final String userId = AppPreferences.getInstance(mContext).getUserId();
        swapCallObject = NetworkUtility.getClientInterface(mContext).getSwapPayPrice(userId, originalTicker, conversionTicker, amount);
        swapCallObject.enqueue(new ResponseHandler(mContext) {
            @Override
            public void onFailed(Call<ResponseBody> call, Throwable t) {
                // A network failure re-enables only the spinner; the button stays disabled from
                // getSwapPriceInformation, so the user has to pick an asset again.
                Debug.e(t);
                assetSpinner.setEnabled(true);
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                try {
                    // A cancelled call belongs to an earlier choice, so its reply must not
                    // overwrite the current asset's views.
                    if (call.isCanceled()) {
                        return;
                    }
                    JSONObject jsonResponse = new JSONObject(response);
                    if (jsonResponse.has("status") && jsonResponse.getString("status").equals("success")) {
                        if (jsonResponse.has("data")) {
                            String jsonData = jsonResponse.getString("data");
                            Gson gson = new Gson();
                            swapPriceInfo = gson.fromJson(jsonData, SwapPriceInfo.class);
                            // The quote can report its own error inside a success response; then
                            // payment stays blocked and the full balance is shown again.
                            if (!swapPriceInfo.error) {
                                loadSwapPriceInformation(swapPriceInfo);
                            } else {
                                assetSpinner.setEnabled(true);
                                completePaymentButton.setEnabled(false);
                                totalCostView.setText("");
                                balanceView.setText(mContext.getString(R.string.current_balance_placeholder, getFormattedAssetBalanceWithCode(tokenAsset.code, tokenAsset.assetBalance)));
                                // Falls back to a generic swap message when the server message is
                                // empty.
                                ToastFunction.customToast(mContext, swapPriceInfo.message.isEmpty() ? mContext.getString(R.string.swap_unavailable_error) : swapPriceInfo.message);
                            }
                        }
                    } else {
                        // A non-success status blocks payment; balanceView stays blank, as
                        // getSwapPriceInformation left it.
                        assetSpinner.setEnabled(true);
                        ToastFunction.customToast(mContext, jsonResponse.getString("message"));
                        completePaymentButton.setEnabled(false);
                        totalCostView.setText("");
                    }
                } catch (Exception e) {
                    // Parse failures show the full balance again but block payment until another
                    // choice is priced.
                    assetSpinner.setEnabled(true);
                    Debug.e(e);
                    completePaymentButton.setEnabled(false);
                    totalCostView.setText("");
                    balanceView.setText(mContext.getString(R.string.current_balance_placeholder, getFormattedAssetBalanceWithCode(tokenAsset.code, tokenAsset.assetBalance)));
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @OnClick(R.id.imgClose)
    public void onCancelClicked() {
        dismiss();
    }


    /**
     * The button path always needs the typed PIN; only the fingerprint icon reuses savedPin.
     */
    @OnClick(R.id.btn_complete_payment)
    public void onCompletePaymentClicked() {
        completePayment(false);
    }


    /**
     * Order matters: the layout and ButterKnife binding come before any view use, mContext before
     * the presenter and preferences, and the cached asset and global token lists before
     * initializeAdapter filters them. Fresh balances come later through onSuccessHandler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bidali_confirmation);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ButterKnife.bind(this);
        // mContext is set only here, so every helper that reads it must run after this line.
        mContext = c;
        mPresenter = new ResponsePresenter((Activity) mContext, this);
        assetBalanceList = AppPreferences.getInstance(mContext).getTokenAssets(mContext);
        loadGlobalTokenListFromPreferences();
        initializeAdapter();
        mPresenter.getUserBalances(AppPreferences.getInstance(mContext).getAccountId());
        loadData(paymentRequest);
        // Loaded after the spinner is set up; the biometric path depends on this stored PIN.
        savedPin = AppPreferences.getInstance(mContext).getSavedPin();
        checkBiometricStatus();
    }

    @OnFocusChange(R.id.pin_input)
    public void onFocusChanged(View focus, boolean isFocused) {
        if (isFocused) {
            checkIfPinSetup();
        }
    }

    @Override
    public void onPinCreated() {
        ToastFunction.customToast(mContext, mContext.getString(R.string.successful_pin_set_up_message));
        // Brings focus back to the PIN field so the user can type the new PIN at once.
        pinInput.requestFocus();
    }

    @Override
    public void onSuccessHandler(String response, String tag) {
        // Sends presenter replies on by lower-cased tag; any other tag is ignored.
        switch (tag.toLowerCase()) {
            case "get-balances":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("data")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Only the stellar array of the balances payload is used.
                        JSONArray stellarAssets = new JSONArray(data.getString("stellar"));
                        Gson gson = new Gson();
                        assetBalanceList = gson.fromJson(stellarAssets.toString(),
                                new TypeToken<ArrayList<TokenAsset>>() {
                                }.getType());
                        AppPreferences.getInstance(mContext).saveTokenAssets(mContext, assetBalanceList);
                        for (TokenAsset asset : assetBalanceList) {
                            // The balance comes as a string; text Double.valueOf can't parse
                            // throws here and the catch below logs it, leaving the spinner
                            // unchanged.
                            asset.assetBalance = Double.valueOf(asset.balance);
                            TokenModel tokenModel = getTokenModel(globalTokenList, asset.code);
                            // Name and userCanAdd are copied only when the token is known and the
                            // asset's own isSwappable flag is set.
                            if (tokenModel != null && asset.isSwappable) {
                                asset.name = tokenModel.description;
                                asset.userCanAdd = tokenModel.userCanAdd;
                            }
                        }
                        Collections.sort(assetBalanceList);
                        // Saved again so the cache holds the parsed balances, names and sort
                        // order, not just the raw list saved above.
                        AppPreferences.getInstance(mContext).saveTokenAssets(mContext, assetBalanceList);
                        loadAssetList(assetBalanceList);
                    }
                } catch (Exception e) {
                    Debug.e(e);
                }
                break;

            case "send-token-international-payments":
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    if (jsonResponse.has("status") && jsonResponse.getString("status").equals("success")) {
                        if (jsonResponse.has("data")) {
                            JSONObject data = new JSONObject(jsonResponse.getString("data"));
                            // A success status can still carry an error inside data; that counts
                            // as a failed payment.
                            if (data.has("error")) {
                                sendVoucherPaymentAnalyticsEvent(false);
                                String errorMessage = data.getString("error");
                                ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), errorMessage);
                            } else {
                                // The PIN is stored only here, after the server accepted it, so a
                                // mistyped PIN is not kept for biometric reuse.
                                AppPreferences.getInstance(mContext).setSavedPin(savedPin);
                                // The count goes up before the success event, so that event
                                // reports a total that includes this payment.
                                AppPreferences.getInstance(mContext).incrementVoucherPaymentsFrequency();
                                sendVoucherPaymentAnalyticsEvent(true);
                                if (listener != null) {
                                    listener.onPaymentCompleted(paymentRequest);
                                }
                                dismiss();
                            }
                        }
                    } else {
                        sendVoucherPaymentAnalyticsEvent(false);
                        // Reloads the stored PIN so a rejected typed PIN isn't reused by the
                        // fingerprint icon.
                        savedPin = AppPreferences.getInstance(mContext).getSavedPin();
                        String errorMessage;
                        if (jsonResponse.has("message")) {
                            errorMessage = jsonResponse.getString("message");
                        } else {
                            // If neither message nor error exists, getString throws, and the catch
                            // below shows that exception's message.
                            errorMessage = jsonResponse.getString("error");
                        }
                        ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), errorMessage);
                    }
                } catch (JSONException e) {
                    // Malformed replies count as failed payments for analytics.
                    sendVoucherPaymentAnalyticsEvent(false);
                    Debug.e(e);
                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), e.getMessage());
                }
                break;
        }
        
    }

    /**
     * Reads the stored payment count and sends one Voucher_Payment event built from the request's
     * currency, amount and description plus the outcome.
     */
    private void sendVoucherPaymentAnalyticsEvent(boolean isSuccess) {
        int voucherPaymentsFrequency = AppPreferences.getInstance(mContext).getVoucherPaymentsFrequency();
        AnalyticsManager.sendEvent(
                "Voucher_Payment",
                AnalyticsBundleHelper.createVoucherPaymentBundle(
                        paymentRequest.getCurrency(),
                        paymentRequest.getAmount().doubleValue(),
                        voucherPaymentsFrequency,
                        paymentRequest.getChargeDescription(),
                        isSuccess));
    }

    /**
     * Fails when no asset is chosen or when the balance would not stay strictly above zero after
     * costAmount; example: balance 10 and cost 10 leave 0, which is rejected. It then needs
     * checkUserVerification with 2 to pass, and starts userVerificationClickHandler when it
     * doesn't.
     */
    private boolean validatePaymentChecks() {
        if (tokenAsset == null || tokenAsset.assetBalance - costAmount <= 0d) {
            ToastFunction.customToast(mContext, mContext.getString(R.string.insufficient_swap_pay_funds));
            return false;
        }

        if (!checkUserVerification(mContext, 2)) {
            userVerificationClickHandler(mContext);
            return false;
        }

        return true;
    }

    @Override
    public void onFailureHandler(String error) {

    }

}
