/*
 * Runs a token-swap screen: the user picks a selling and a buying asset from two spinners fed by
 * the same filtered balance list, types an amount in either field, and receives a server quote
 * that fills in the other field and the rate line. Balances are shown at once from the preferences
 * cache and then refreshed through ResponsePresenter, whose replies arrive in onSuccessHandler
 * keyed by request type. Quotes are fetched by a separate cancellable Retrofit call kept in
 * swapCallObject, so only the newest request may update the screen. Focus flags and the isSellSide
 * flag decide which field drives the other. Confirming sends a SwapTokenRequest built from the
 * latest quote together with the PIN.
 */
package com.evvefen.app.view.swap;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvefen.app.R;
import com.evvefen.app.analytics.AnalyticsBundleHelper;
import com.evvefen.app.analytics.AnalyticsManager;
import com.evvefen.app.models.ConfigData;
import com.evvefen.app.models.SwapPriceInfo;
import com.evvefen.app.models.SwapTokenRequest;
import com.evvefen.app.models.TokenAsset;
import com.evvefen.app.models.TokenModel;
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
import com.evvefen.app.view.BaseActivity;
import com.evvefen.app.view.adapter.UserAssetAdapter;
import com.evvefen.app.view.deposit_withdraw.WithdrawalValidation;
import com.evvefen.app.view.dialogs.DialogSwapSuccess;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class SwapActivity extends BaseActivity implements ResponseListener, View.OnFocusChangeListener {

    @BindView(R.id.balance_view)
    public TextView balanceView;
    @BindView(R.id.selling_amount)
    public CustomNumericEditText sellingAmountInput;
    @BindView(R.id.buying_amount)
    public CustomNumericEditText buyingAmountInput;
    @BindView(R.id.exchange_rate_info)
    public TextView exchangeRateInfoView;
    @BindView(R.id.exchange_rate_label)
    public TextView exchangeRateInfoLabel;
    @BindView(R.id.pin_input)
    public EditText pinInput;
    @BindView(R.id.selling_token_spinner)
    public AppCompatSpinner sellingTokenSpinner;
    @BindView(R.id.buying_token_spinner)
    public AppCompatSpinner buyingTokenSpinner;

    /**
     * Both adapters receive the same filtered list in loadAssetList, so a spinner position indexes
     * the same item in either adapter and in assetBalanceList.
     */
    public UserAssetAdapter sellingAssetAdapter;
    public UserAssetAdapter buyingAssetAdapter;

    /**
     * After loadAssetList runs, holds only swappable assets in sorted order;
     * checkTokenSpinnerSelection indexes it by spinner position.
     */
    public ArrayList<TokenAsset> assetBalanceList = new ArrayList<>();

    /**
     * Starts as an empty TokenAsset and is replaced by list items once the spinners report a
     * selection.
     */
    public TokenAsset sellingToken = new TokenAsset();
    public TokenAsset buyingToken = new TokenAsset();
    @BindView(R.id.btnSwap)
    public AppCompatButton btnSwap;
    @BindView(R.id.swap_assets_view)
    public ImageView swapAssetsView;
    @BindView(R.id.btnCancel)
    public AppCompatButton btnCancel;
    public boolean hasBeenInitialized = false;

    public Context mContext;

    public ResponsePresenter mPresenter;

    /**
     * Set by onFocusChange; the amount watchers act only while their own field is focused, so text
     * written by code into the other field does not trigger a new quote.
     */
    public boolean isSellingInputFocused;
    public boolean isBuyingInputFocused;

    /**
     * Pending quote request; kept so a newer request, or clearing a field, can cancel it, and a
     * cancelled call's reply is dropped in onSuccess.
     */
    public Call<ResponseBody> swapCallObject;
    /**
     * Latest quote; its price, quoteAlias and side are copied into the swap request when the user
     * confirms.
     */
    public SwapPriceInfo swapPriceInfo;

    /**
     * Selling balance minus the typed selling amount; it can go negative, which turns the balance
     * text a different colour.
     */
    public double displayedBalance = 0.0d;
    /**
     * True when the latest quote was requested from the selling amount. It decides whether the
     * price multiplies the selling amount or divides the buying amount, and whether the rate line
     * shows price or 1/price.
     */
    public boolean isSellSide = false;

    /**
     * Kept after sending so the success dialog can show what was swapped.
     */
    public SwapTokenRequest swapTokenRequest;

    /**
     * Bounds come from config data in initializeSwapAmounts; both keep 0.0 when no config data is
     * stored.
     */
    public double swapMinimumAmount = 0.0d;
    public double swapMaxAmount = 0.0d;

    @BindView(R.id.txtActionbarTitle)
    public TextView txtActionbarTitle;
    @BindView(R.id.imgBack)
    public ImageView imgBack;
    /**
     * Views must be bound by ButterKnife before the title is set and before initView uses any of
     * the bound fields.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swap);
        ButterKnife.bind(this);
        mContext = this;
        txtActionbarTitle.setText(getString(R.string.btn_swap));
        initView(savedInstanceState);
    }

    /**
     * Presenter failures are only logged; no view state changes, so a failed balance refresh
     * leaves the cached list on screen.
     */
    @Override
    public void onFailureHandler(String message) {
        Debug.e(SwapActivity.class.getSimpleName(), message);
    }

    /**
     * Dispatches presenter replies by request type, compared in lower case, so "GET-BALANCES" also
     * matches; an unknown type leaves tag at -1 and nothing runs.
     */
    @Override
    public void onSuccessHandler(String response, String requestType) {
        int tag = -1;
        switch (requestType.toLowerCase()) {
            case "get-balances":
                tag = 0;
                break;
            case "get-swap-price":
                tag = 1;
                break;
            case "swap-tokens":
                tag = 2;
                break;
        }
        switch (tag) {
            case 0:

                try {
                    // The "stellar" value is read as a string and parsed again as an array, so the
                    // server may send it either as a JSON array or as a string holding one.
                    JSONObject balance = new JSONObject(response);

                    if (balance.has("data")) {
                        JSONObject balanceObject = balance.getJSONObject("data");
                        JSONArray stellarUserAssets = new JSONArray(balanceObject.getString("stellar"));
                        Type listType = new TypeToken<ArrayList<TokenAsset>>() {
                        }.getType();
                        Gson gson = new Gson();
                        assetBalanceList = gson.fromJson(stellarUserAssets.toString(), listType);
                        for (TokenAsset asset : assetBalanceList) {
                            // The string balance is turned into the numeric assetBalance used by
                            // the balance and funds checks; a non-numeric balance throws here, is
                            // caught below, and the list is then neither cached nor shown.
                            asset.assetBalance = Double.valueOf(asset.balance);
                        }
                        // The fresh list is cached so the next launch can fill the spinners before
                        // the network answers.
                        AppPreferences prefs = AppPreferences.getInstance(mContext);
                        prefs.saveTokenAssets(mContext, assetBalanceList);
                        loadAssetList(assetBalanceList);
                    }
                } catch (Exception e) {
                    Debug.e(e);
                }
                break;
            case 1:
                // Get swap PriceInfo model
                try {
                    JSONObject responseObject = new JSONObject(response);
                    if (responseObject.has("status") && responseObject.getString("status").equals("success")) {
                        if (responseObject.has("data")) {
                            Object data = responseObject.get("data");

                            String jsonString = responseObject.getString("data");
                            Gson gson = new Gson();
                            swapPriceInfo = gson.fromJson(jsonString, SwapPriceInfo.class);
                            updateSwapExchangeRatioView(swapPriceInfo);
                        }
                    } else {
                        // A non-success status shows the server message, disables swapping, shows
                        // a zero rate for the current pair, and clears the amounts and the PIN.
                        ToastFunction.customToast(mContext, responseObject.getString("message"));
                        btnSwap.setEnabled(false);
                        exchangeRateInfoView.setText(
                                getString(R.string.exchange_rate_info_placeholder,
                                        "0",
                                        sellingToken.code,
                                        "0",
                                        buyingToken.code
                                ));
                        resetInputFocus();
                    }
                } catch (Exception exception) {
                    Debug.e(exception);
                    btnSwap.setEnabled(false);
                    exchangeRateInfoView.setText(
                            getString(R.string.exchange_rate_info_placeholder,
                                    "0",
                                    sellingToken.code,
                                    "0",
                                    buyingToken.code
                            ));
                }
                break;
            case 2: {
                try {
                    JSONObject hasErrorObject = new JSONObject(response);
                    // A "success" status can still carry an "error" inside data, so a swap only
                    // counts as done when data has no such key.
                    if (hasErrorObject.has("status") && hasErrorObject.getString("status").equals("success")) {
                        if (hasErrorObject.has("data")) {
                            Object data = hasErrorObject.get("data");

                            JSONObject jsonObject = new JSONObject(hasErrorObject.getString("data"));
                            if (jsonObject.has("error")) {
                                ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), jsonObject.getString("error"));
                                Utils.showAlertDialog(
                                        mContext,
                                        mContext.getString(R.string.alertlabel),
                                        jsonObject.getString("error"),
                                        mContext.getString(R.string.ok),
                                        (dialog, which) -> dialog.dismiss());
                                sendSwapTokenAnalyticsEvent(false);
                            } else {
                                // The frequency is incremented before the analytics event so the
                                // event carries the count that includes this swap.
                                AppPreferences.getInstance(mContext).incrementSwapFrequency();
                                sendSwapTokenAnalyticsEvent(true);
                                // Runs after the analytics call because the event reads the
                                // selling amount, which this reset clears.
                                resetInputFocus();
                                new DialogSwapSuccess(this, swapTokenRequest).show();
                                mPresenter.getUserBalances(AppPreferences.getInstance(mContext).getAccountId());
                            }
                        }
                    } else {
                        // Rejected swaps keep the typed amounts and PIN, so the user can correct
                        // them and retry; the message comes from "message" and otherwise from
                        // "error".
                        sendSwapTokenAnalyticsEvent(false);
                        String message;
                        if (hasErrorObject.has("message")) {
                            message = hasErrorObject.getString("message");
                        } else {
                            message = hasErrorObject.getString("error");
                        }
                        ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), message);
                        Utils.showAlertDialog(
                                mContext,
                                mContext.getString(R.string.alertlabel),
                                message,
                                mContext.getString(R.string.ok),
                                (dialog, which) -> dialog.dismiss());
                    }
                } catch (JSONException e) {
                    // Unreadable swap replies also count as failed swaps for analytics.
                    sendSwapTokenAnalyticsEvent(false);
                    Debug.e(e);
                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), e.getMessage());
                }
            }
            break;
        }
    }

    /**
     * Detaches both watchers before clearing, so emptying the fields does not cancel calls or
     * start a quote through the watcher callbacks. Removing all listeners first also means
     * re-adding cannot register a watcher twice.
     */
    private void resetInputFocus() {
        sellingAmountInput.removeAllNumericValueChangedListeners();
        buyingAmountInput.removeAllNumericValueChangedListeners();

        sellingAmountInput.setText("");
        buyingAmountInput.setText("");
        pinInput.setText("");
        sellingAmountInput.clearFocus();
        buyingAmountInput.clearFocus();

        sellingAmountInput.addNumericValueChangedListener(sellingAmountNumericWatcher);
        buyingAmountInput.addNumericValueChangedListener(buyingAmountNumericValueWatcher);


    }

    /**
     * Reads the current selling amount and the stored swap count, so it must run before the inputs
     * are reset.
     */
    private void sendSwapTokenAnalyticsEvent(boolean success) {
        int freq = AppPreferences.getInstance(mContext).getSwapFrequency();
        AnalyticsManager.sendEvent("Swap_Token", AnalyticsBundleHelper.createSwapTokenBundle(sellingToken.code, buyingToken.code, sellingAmountInput.getNumericValue(), freq, success));
    }

    /**
     * Rewrites both fields from a quote: the driving side keeps its value and the other side is
     * derived. For example, selling 10 at price 2.5 gives buying 25. The buying side's quote is
     * asked for the reverse pair, so its price is selling units per buying unit: buying 25 at
     * price 2.5 gives selling 62.5.
     */
    private void setSwapAmounts(SwapPriceInfo swapPriceInfo) {
        // Commas are removed because the fields display grouped numbers that Double.valueOf cannot
        // parse.
        String sellingString = sellingAmountInput.getText().toString().trim().replace(",", "");
        String buyingString = buyingAmountInput.getText().toString().trim().replace(",", "");
        // Watchers are detached while code writes the fields; otherwise each write could start
        // another quote request.
        sellingAmountInput.removeAllNumericValueChangedListeners();
        buyingAmountInput.removeAllNumericValueChangedListeners();
        if (swapPriceInfo != null) {
            // If both fields were cleared while the quote was in flight, they stay empty and
            // nothing is derived.
            if (sellingString.isEmpty() && buyingString.isEmpty()) {
                sellingAmountInput.setText("");
                buyingAmountInput.setText("");
            } else {
                if (isSellSide) {
                    // Compute buying equivalent
                    double sellingUpdateAmount = Double.valueOf(sellingString);
                    double buyingNewAmount = sellingUpdateAmount * swapPriceInfo.price;
                    sellingAmountInput.setText(formatAmountWithDecimalPlaces(sellingUpdateAmount));
                    buyingAmountInput.setText(formatAmountWithDecimalPlaces(buyingNewAmount));
                } else {
                    double buyingUpdateAmount = Double.valueOf(buyingString);
                    double sellingNewAmount = buyingUpdateAmount * swapPriceInfo.price;
                    sellingAmountInput.setText(formatAmountWithDecimalPlaces(sellingNewAmount));
                    buyingAmountInput.setText(formatAmountWithDecimalPlaces(buyingUpdateAmount));
                }
            }
        } else {
            sellingAmountInput.setText("");
            buyingAmountInput.setText("");
        }
        sellingAmountInput.addNumericValueChangedListener(sellingAmountNumericWatcher);
        buyingAmountInput.addNumericValueChangedListener(buyingAmountNumericValueWatcher);
    }

    /**
     * Subtracts the typed selling amount from the selling token balance: a balance of 100 with 30
     * typed shows 70 in blue, and 120 typed shows -20 in wine. A missing or negative balance shows
     * 0.
     */
    private void updateBalanceAmount() {
        if (sellingToken != null && sellingToken.assetBalance != null && sellingToken.assetBalance >= 0) {
            displayedBalance = sellingToken.assetBalance - sellingAmountInput.getNumericValue();
        } else {
            displayedBalance = 0.0d;
        }
        if (displayedBalance >= 0) {
            balanceView.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlue));
        } else {
            balanceView.setTextColor(ContextCompat.getColor(mContext, R.color.colorWine));
        }
        balanceView.setText(getString(R.string.balance_placeholder, formatAmountWithDecimalPlaces(displayedBalance, 2, sellingToken != null ? sellingToken.code : "")));

    }

    private void updateSwapExchangeRatioView(SwapPriceInfo swapPriceInfo) {
        if (swapPriceInfo != null) {
            // Disable swap button if the exchange rate is 0 or not a number
            if (swapPriceInfo.price == 0 || swapPriceInfo.price.isNaN()) {
                ToastFunction.customToast(mContext, mContext.getString(R.string.swap_unavailable_error));
                btnSwap.setEnabled(false);
                exchangeRateInfoView.setText("");
            } else {
                btnSwap.setEnabled(true);
                // The quote price is per selling unit when the selling field drove it; otherwise
                // the rate shown is its inverse, so price 4 shows as 0.25.
                if (isSellSide) {
                    exchangeRateInfoView.setText(getString(R.string.exchange_rate_info_placeholder, "1", sellingToken.code, formatAmountWithDecimalPlaces(swapPriceInfo.price), buyingToken.code));
                } else {
                    exchangeRateInfoView.setText(getString(R.string.exchange_rate_info_placeholder, "1", sellingToken.code, formatAmountWithDecimalPlaces(1 / swapPriceInfo.price), buyingToken.code));
                }
                // Update the selling/buying amount
                setSwapAmounts(swapPriceInfo);
            }
        } else {
            exchangeRateInfoView.setText("");
        }
    }

    /**
     * Checks run in order: the general verification, then the stable-coin limit against
     * swapMaxAmount, then empty fields, then the amount against the selling balance, then the
     * buying amount against swapMinimumAmount. Only when all pass is a request sent.
     */
    @OnClick(R.id.btnSwap)
    public void onSwapClicked() {
        // Either verification failure goes to userVerificationClickHandler instead of showing a
        // field error.
        if (checkUserVerification(mContext, 1)) {
            // Check if selling is stable coin and limit is reached
            if (sellingToken.type.equalsIgnoreCase(Constants.AssetType.STABLE_COIN.getType()) &&
                    !checkUserVerificationForSwapLimit(mContext, 3, sellingAmountInput.getNumericValue(), swapMaxAmount)) {
                userVerificationClickHandler(mContext);
            } else {
                if (sellingAmountInput.getText().toString().isEmpty()) {
                    Utils.showError(mContext, sellingAmountInput, R.string.please_input_amount);
                } else if (buyingAmountInput.getText().toString().isEmpty()) {
                    Utils.showError(mContext, buyingAmountInput, R.string.please_input_amount);
                } else if (sellingAmountInput.getNumericValue() > sellingToken.assetBalance) {
                    Utils.showError(mContext, sellingAmountInput, R.string.insufficient_swap_funds);
                } else if (buyingAmountInput.getNumericValue() < swapMinimumAmount) {
                    ToastFunction.customToast(mContext, mContext.getString(R.string.swap_minimum_amount_error, formatAmountWithDecimalPlaces(swapMinimumAmount, 2, buyingToken != null ? buyingToken.code : "")));
                } else if (swapPriceInfo == null) {
                    ToastFunction.customToast(mContext, mContext.getString(R.string.swap_unavailable_error));
                } else {
                    // The token summaries keep the field text as displayed, while
                    // amountOfSellingBeingSold uses the parsed numeric value.
                    swapTokenRequest = new SwapTokenRequest();
                    swapTokenRequest.sellingTokenInfo = getTokenSummary(sellingToken.code, sellingAmountInput.getText().toString());
                    swapTokenRequest.buyingTokenInfo = getTokenSummary(buyingToken.code, buyingAmountInput.getText().toString());
                    swapTokenRequest.sellingToken = sellingToken.code;
                    swapTokenRequest.buyingToken = buyingToken.code;
                    // quoteAlias, side and price come from the latest quote in swapPriceInfo,
                    // which tie the swap to the rate the user was shown.
                    swapTokenRequest.quoteAlias = swapPriceInfo.quoteAlias;
                    swapTokenRequest.side = swapPriceInfo.side;
                    swapTokenRequest.amountOfSellingBeingSold = String.valueOf(sellingAmountInput.getNumericValue());
                    swapTokenRequest.pricePerSelling = String.valueOf(swapPriceInfo.price);

                    // The PIN travels separately from the request; the reply comes back through
                    // onSuccessHandler as "swap-tokens".
                    mPresenter.swapTokens(swapTokenRequest, pinInput.getText().toString());
                }
            }
        } else {
            userVerificationClickHandler(mContext);
        }
    }

    /**
     * Exchanges the selling and buying choices by swapping the spinner positions. Both adapters
     * hold the same list, so the position swap exchanges the tokens, and the selection listeners
     * then re-run checkTokenSpinnerSelection.
     */
    @OnClick(R.id.swap_assets_view)
    public void onSwapAssetsClicked() {
        int sellingSpinnerPos = sellingTokenSpinner.getSelectedItemPosition();
        int buyingSpinnerPos = buyingTokenSpinner.getSelectedItemPosition();
        // When both spinners share one adapter they are given the two adapters crosswise;
        // otherwise each gets its own adapter back.
        if (sellingTokenSpinner.getAdapter().equals(buyingTokenSpinner.getAdapter())) {
            sellingTokenSpinner.setAdapter(buyingAssetAdapter);
            buyingTokenSpinner.setAdapter(sellingAssetAdapter);
        } else {
            sellingTokenSpinner.setAdapter(sellingAssetAdapter);
            buyingTokenSpinner.setAdapter(buyingAssetAdapter);
        }

        sellingTokenSpinner.setSelection(buyingSpinnerPos);
        buyingTokenSpinner.setSelection(sellingSpinnerPos);
    }

    private void initView(Bundle savedInstanceState) {
        // The presenter is created first because getUserBalances below uses it, and the activity
        // is passed as listener so replies reach onSuccessHandler.
        mPresenter = new ResponsePresenter(this, this);
        // Cached balances let the spinners fill before the network reply; the reply in
        // onSuccessHandler replaces and re-caches them.
        assetBalanceList = AppPreferences.getInstance(this).getTokenAssets(this);
        // Load global token list from preferences
        loadGlobalTokenListFromPreferences();

        // Adapters must exist before loadAssetList, which calls setItems on both.
        initializeAdapters();
        initializeTextFieldWatchers();
        initializeSwapAmounts();
        // The balance request starts before the cached list is shown; either order ends with
        // loadAssetList applied to the newest data.
        mPresenter.getUserBalances(AppPreferences.getInstance(mContext).getAccountId());
        if (ListUtils.isNotEmpty(assetBalanceList)) {
            loadAssetList(assetBalanceList);
        }
    }

    /**
     * Both spinners use the same handler, so changing either one re-reads both selections and
     * re-quotes.
     */
    private void initializeAdapters() {
        sellingAssetAdapter = new UserAssetAdapter(this, R.layout.custom_spinner_items);
        sellingTokenSpinner.setAdapter(sellingAssetAdapter);
        sellingTokenSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                checkTokenSpinnerSelection();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        buyingAssetAdapter = new UserAssetAdapter(this, R.layout.custom_spinner_items);
        buyingTokenSpinner.setAdapter(buyingAssetAdapter);
        buyingTokenSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                checkTokenSpinnerSelection();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sellingTokenSpinner.setPrompt(getString(R.string.select_asset_label));
        buyingTokenSpinner.setPrompt(getString(R.string.select_asset_label));
    }

    /**
     * Reads swap bounds from stored config data. An empty minimum falls back to 1.0 and an empty
     * maximum to WithdrawalValidation.MAXIMUM_SWAP_KYC_LIMIT; a value that is not a number makes
     * parseDouble throw.
     */
    private void initializeSwapAmounts() {
        ConfigData configData = AppPreferences.getInstance(mContext).getConfigData();
        if (configData != null) {
            if (!TextUtils.isEmpty(configData.getSwapMinimumAmount())) {
                swapMinimumAmount = Double.parseDouble(configData.getSwapMinimumAmount());
            } else {
                swapMinimumAmount = 1.0d;
            }
            if (!TextUtils.isEmpty(configData.getSwapMaxAmount())) {
                swapMaxAmount = Double.parseDouble(configData.getSwapMaxAmount());
            } else {
                swapMaxAmount = WithdrawalValidation.MAXIMUM_SWAP_KYC_LIMIT;
            }
        }
    }

    /**
     * Both fields get this activity as focus listener and their watchers here;
     * resetInputFocus and setSwapAmounts manage the watchers afterwards.
     */
    private void initializeTextFieldWatchers() {
        sellingAmountInput.setOnFocusChangeListener(this);
        sellingAmountInput.addNumericValueChangedListener(sellingAmountNumericWatcher);
        buyingAmountInput.setOnFocusChangeListener(this);
        buyingAmountInput.addNumericValueChangedListener(buyingAmountNumericValueWatcher);

        balanceView.setText(getString(R.string.balance_placeholder,
                formatAmountWithDecimalPlaces(displayedBalance, 2, sellingToken != null ? sellingToken.code : "")));

        // Returning false lets the default Done handling continue after the keyboard is hidden.
        sellingAmountInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(SwapActivity.this);
            }
            return false;
        });
    }

    /**
     * Reacts to the selling amount changing: the balance line is updated, and a quote is requested
     * with the selling code first and isSellSide set to true.
     */
    public CustomNumericEditText.NumericValueWatcher sellingAmountNumericWatcher = new CustomNumericEditText.NumericValueWatcher() {

        @Override
        public void onChanged(double newValue) {
            // Gated on focus so the value written by setSwapAmounts does not start another quote.
            if (isSellingInputFocused) {
                updateBalanceAmount();
                if (sellingToken != null && buyingToken != null) {
                    getSwapPriceInfo(
                            sellingToken.code,
                            buyingToken.code,
                            String.valueOf(newValue), true);
                }
            }
        }

        // Clearing the selling field cancels any quote in flight, so a late reply cannot refill
        // the fields, and clears the buying field unless the user is typing there.
        @Override
        public void onCleared() {
            updateBalanceAmount();
            if (swapCallObject != null) {
                swapCallObject.cancel();
            }
            exchangeRateInfoView.setText("");
            if (!isBuyingInputFocused) {
                buyingAmountInput.setText("");
            }
        }
    };

    /**
     * Reacts to the buying amount changing; the quote is requested with the buying code as the
     * first token and isSellSide false, so the reply price multiplies the buying amount.
     */
    public CustomNumericEditText.NumericValueWatcher buyingAmountNumericValueWatcher = new CustomNumericEditText.NumericValueWatcher() {
        @Override
        public void onChanged(double newValue) {
            if (isBuyingInputFocused && sellingToken != null && buyingToken != null) {
                getSwapPriceInfo(
                        buyingToken.code,
                        sellingToken.code,
                        String.valueOf(newValue), false);
            }

        }

        // Cancels the pending quote and blanks the rate line; the selling field keeps its text.
        @Override
        public void onCleared() {
            if (swapCallObject != null) {
                swapCallObject.cancel();
            }
            exchangeRateInfoView.setText("");
        }
    };

    /**
     * Does nothing while both fields are zero or empty. Otherwise it cancels the previous quote,
     * records which side drives the calculation, and shows a loading text until the reply replaces
     * it.
     */
    private void getSwapPriceInfo(String sellingCode, String buyingCode, String amountToBeSwapped, boolean isSellAmountInput) {
        if (sellingAmountInput.getNumericValue() > 0 || buyingAmountInput.getNumericValue() > 0) {
            if (swapCallObject != null) {
                swapCallObject.cancel();
            }
            // Set before the request so the reply is read in the right direction even if focus
            // changes meanwhile.
            isSellSide = isSellAmountInput;

            exchangeRateInfoView.setText(getString(R.string.fetch_swap_details));
            // Call swap price with current sellingToken and buying Token amount values
            performSwapPriceCheck(
                    sellingCode,
                    buyingCode,
                    amountToBeSwapped
            );
        }
    }

    /**
     * Filters the balances to tokens whose global model is swappable and copies the model's type
     * onto each asset; the stable-coin check in onSwapClicked reads that type.
     */
    private void loadAssetList(ArrayList<TokenAsset> items) {
        // Update asset list in spinners

        // Filter out list to swappable only
        ArrayList<TokenAsset> filteredList = new ArrayList<>();
        if (ListUtils.isNotEmpty(items)) {
            // Sorts the passed list in place by TokenAsset's natural order, so spinner order is
            // stable across refreshes.
            Collections.sort(items);
            for (TokenAsset myAsset : items) {
                TokenModel assetItem = this.getTokenModel(globalTokenList, myAsset.code);
                if (assetItem != null && assetItem.isSwappable) {
                    myAsset.type = assetItem.type;
                    filteredList.add(myAsset);
                }
            }
        }
        // The field is replaced by the filtered list, so later position lookups match the adapters
        // exactly.
        assetBalanceList = filteredList;
        sellingAssetAdapter.setItems(filteredList);
        buyingAssetAdapter.setItems(assetBalanceList);

        // A swap needs two distinct assets; with fewer, swapping and the switch button are turned
        // off.
        if (assetBalanceList.size() < 2) {
            ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), mContext.getString(R.string.swap_single_asset_error));
            btnSwap.setEnabled(false);
            swapAssetsView.setVisibility(View.GONE);
            sellingAmountInput.setText("");
            buyingAmountInput.setText("");
        } else {
            btnSwap.setEnabled(true);
            swapAssetsView.setVisibility(View.VISIBLE);
            // Positions 0 and 1 are selected so the default pair never uses the same token twice.
            sellingToken = assetBalanceList.get(0);
            sellingTokenSpinner.setSelection(0);
            buyingTokenSpinner.setSelection(1);
        }
        updateBalanceAmount();
    }

    /**
     * Requests a quote for the user id and token pair and keeps the call in swapCallObject so it
     * can be cancelled. A network failure of a call that was not cancelled clears the rate line,
     * disables swapping and informs the user.
     */
    private void performSwapPriceCheck(String sellingCode, String buyingCode, String amount) {
        this.swapCallObject = NetworkUtility.getClientInterface(mContext).getSwapPriceInfoModified(AppPreferences.getInstance(mContext).getUserId(),
                sellingCode,
                buyingCode,
                amount
        );
        swapCallObject.enqueue(new ResponseHandler(mContext) {
            @Override
            public void onFinished() {

            }

            @Override
            public void onFailed(Call<ResponseBody> call, Throwable t) {
                Debug.e(t);
                if (call.isCanceled()) {
                    return;
                }
                btnSwap.setEnabled(false);
                exchangeRateInfoView.setText("");
                ToastFunction.customToast(mContext, mContext.getString(R.string.swap_unavailable_error));
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String responseStr) {
                try {

                    // A reply to a cancelled call is ignored, so a slower older quote cannot
                    // overwrite a newer one.
                    if (call.isCanceled()) {
                        return;
                    }

                    JSONObject responseObject = new JSONObject(responseStr);
                    if (responseObject.has("status") && responseObject.getString("status").equals("success")) {
                        if (responseObject.has("data")) {
                            Object data = responseObject.get("data");

                            String jsonString = responseObject.getString("data");
                            Gson gson = new Gson();
                            swapPriceInfo = gson.fromJson(jsonString, SwapPriceInfo.class);
                            // A quote flagged as error is still stored in swapPriceInfo, but
                            // swapping is disabled and the buying field cleared; an empty server
                            // message falls back to the generic unavailable text.
                            if (swapPriceInfo.error) {
                                btnSwap.setEnabled(false);
                                exchangeRateInfoView.setText("");
                                buyingAmountInput.clear();
                                ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), !swapPriceInfo.message.isEmpty() ? swapPriceInfo.message : mContext.getString(R.string.swap_unavailable_error));
                            } else {
                                updateSwapExchangeRatioView(swapPriceInfo);
                            }
                        }
                    } else {
                        // A non-success status shows the server message and clears the rate and
                        // buying amount.
                        ToastFunction.customToast(mContext, responseObject.getString("message"));
                        btnSwap.setEnabled(false);
                        exchangeRateInfoView.setText("");
                        buyingAmountInput.setText("");
                    }
                } catch (Exception exception) {
                    // Any parse or UI exception while reading the quote leaves swapping disabled
                    // and the buying field empty.
                    Debug.e(exception);
                    btnSwap.setEnabled(false);
                    exchangeRateInfoView.setText("");
                    buyingAmountInput.setText("");
                }
            }
        });

    }

    /**
     * Re-reads both selected tokens from assetBalanceList by spinner position, resets the balance
     * line, and either rejects a pair that uses the same position or re-quotes using the amount
     * already typed.
     */
    private void checkTokenSpinnerSelection() {
        sellingToken = assetBalanceList.get(sellingTokenSpinner.getSelectedItemPosition());
        buyingToken = assetBalanceList.get(buyingTokenSpinner.getSelectedItemPosition());
        // The starting balance is set here, but updateBalanceAmount recomputes it at once with the
        // typed amount subtracted.
        displayedBalance = sellingToken != null && sellingToken.assetBalance != null ? sellingToken.assetBalance : 0.0d;
        updateBalanceAmount();
        exchangeRateInfoView.setText("");
        swapPriceInfo = null;
        // Choosing the same position in both spinners clears the amounts and disables swapping
        // until the pair differs.
        if (assetBalanceList.size() < 2 || buyingTokenSpinner.getSelectedItemPosition() == sellingTokenSpinner.getSelectedItemPosition()) {
            ToastFunction.customToast(mContext, mContext.getString(R.string.swap_asset_mismatch_error));
            sellingAmountInput.setText("");
            buyingAmountInput.setText("");
            btnSwap.setEnabled(false);
        } else {
            btnSwap.setEnabled(true);

            // The selling amount takes priority: with 5 typed in selling and 3 in buying, the
            // quote is driven by the 5.
            if (sellingAmountInput.getNumericValue() > 0) {
                getSwapPriceInfo(sellingToken.code, buyingToken.code, String.valueOf(sellingAmountInput.getNumericValue()), true);
            } else if (buyingAmountInput.getNumericValue() > 0) {
                getSwapPriceInfo(buyingToken.code, sellingToken.code, String.valueOf(buyingAmountInput.getNumericValue()), false);
            }

        }

    }

    /**
     * Gaining focus sets its own flag and clears the other one; losing focus clears only its own
     * flag, so both can be false when neither field is focused.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.selling_amount:
                if (hasFocus) {
                    isSellingInputFocused = true;
                    isBuyingInputFocused = false;
                } else {
                    isSellingInputFocused = false;
                }
                break;

            case R.id.buying_amount:
                if (hasFocus) {
                    isSellingInputFocused = false;
                    isBuyingInputFocused = true;
                } else {
                    isBuyingInputFocused = false;
                }
                break;

        }

    }

    @OnClick(R.id.btnCancel)
    public void onCancelClicked() {
        // Closes the screen without sending anything; a pending quote call is not cancelled here.
        finish();
    }

    @OnClick(R.id.imgBack)
    public void onBackClicked() {
        // Delegates to onBackPressed so the toolbar arrow behaves like the system back action.
        this.onBackPressed();
    }
}
