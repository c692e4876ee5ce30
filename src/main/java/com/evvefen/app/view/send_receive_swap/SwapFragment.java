/*
 * Runs a token swap screen: the user picks a selling and a buying asset from their balances, types
 * an amount on either side, gets a price quote, and submits the swap with a PIN. When the screen
 * becomes visible, setUserVisibleHint asks the presenter for fresh balances, and onSuccessHandler
 * passes them to loadAssetList, which fills both spinners with the swappable assets. An edit in
 * the focused amount field goes through its watcher to getSwapPriceInfo and performSwapPriceCheck.
 * The quote response then goes to updateSwapExchangeRatioView and setSwapAmounts, which fill the
 * other field. onSwapClicked checks the inputs against the last quote and sends a
 * SwapTokenRequest, and the result comes back to onSuccessHandler as "swap-tokens". The focus
 * flags, isSellSide, swapCallObject and swapPriceInfo are fields that all these steps share.
 */
package com.evvefen.app.view.send_receive_swap;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.evvefen.app.models.WalletModel;
import com.evvefen.app.networking.NetworkUtility;
import com.evvefen.app.networking.ResponseHandler;
import com.evvefen.app.networking.ResponseListener;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.Constants;
import com.evvefen.app.utils.CustomNumericEditText;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.ToastFunction;
import com.evvefen.app.utils.ToastUtil;
import com.evvefen.app.utils.Utils;
import com.evvefen.app.view.BaseActivity;
import com.evvefen.app.view.adapter.UserAssetAdapter;
import com.evvefen.app.view.base.BaseFragment;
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

/**
 * Acts as the presenter's ResponseListener, so balance and swap results arrive in onSuccessHandler
 * keyed by request type, and as the focus listener for both amount fields.
 */
public class SwapFragment extends BaseFragment implements ResponseListener, View.OnFocusChangeListener {
    public Context mContext;
    public ResponsePresenter mPresenter;
    /**
     * Both spinners index into this list, so a spinner position is used directly as an index here;
     * it is replaced in initView, loadAssetList and the "get-balances" handler, and must stay the
     * same list the adapters were given.
     */
    public ArrayList<TokenAsset> assetBalanceList = new ArrayList<>();

    /**
     * Starts as an empty TokenAsset rather than null and is replaced with a list entry on each
     * spinner selection; sellingToken is also set directly in loadAssetList.
     */
    public TokenAsset sellingToken = new TokenAsset();
    public TokenAsset buyingToken = new TokenAsset();

    public boolean hasBeenInitialized = false;
    /**
     * Selling balance minus the typed selling amount; a negative value means the user typed more
     * than they hold, and updateBalanceAmount colours it differently.
     */
    public double displayedBalance = 0;
    /**
     * Records which field asked for the last quote, because the price is read differently for each
     * side in updateSwapExchangeRatioView and setSwapAmounts.
     */
    public boolean isSellSide = false;
    /**
     * Compared against the buying amount in onSwapClicked, while swapMaxAmount goes to the stable
     * coin limit check; both stay 0 when no config data is stored.
     */
    public double swapMinimumAmount = 0;
    public double swapMaxAmount = 0;

    @BindView(R.id.exchange_rate_label)
    public TextView exchangeRateInfoLabel;
    @BindView(R.id.exchange_rate_info)
    public TextView exchangeRateInfoView;
    @BindView(R.id.balance_view)
    public TextView balanceView;
    @BindView(R.id.selling_token_spinner)
    public AppCompatSpinner sellingTokenSpinner;
    @BindView(R.id.buying_token_spinner)
    public AppCompatSpinner buyingTokenSpinner;
    @BindView(R.id.swap_assets_view)
    public ImageView swapAssetsView;
    @BindView(R.id.pin_input)
    public EditText pinInput;
    @BindView(R.id.selling_amount)
    public CustomNumericEditText sellingAmountInput;
    @BindView(R.id.buying_amount)
    public CustomNumericEditText buyingAmountInput;

    public UserAssetAdapter sellingAssetAdapter;
    public UserAssetAdapter buyingAssetAdapter;

    @BindView(R.id.btnSwap)
    public AppCompatButton btnSwap;
    @BindView(R.id.btnCancel)
    public AppCompatButton btnCancel;

    /**
     * Holds the quote call in flight so a newer request or a cleared field can cancel it; the
     * callbacks check isCanceled so a superseded response is ignored.
     */
    public Call<ResponseBody> swapCallObject;
    /**
     * Last parsed quote; it stays null until the first successful response, and onSwapClicked
     * takes quoteAlias, side and price from it.
     */
    public SwapPriceInfo swapPriceInfo;

    /**
     * Swap Data
     */
    public SwapTokenRequest swapTokenRequest;

    //region Private Methods
    private void initView(Bundle savedInstanceState) {
        // Order matters: the presenter and context come first, the global token list must be
        // loaded before loadAssetList looks up swappable tokens, and adapters are set before the
        // watchers and spinner listeners that read them.
        mContext = getActivity();
        mPresenter = new ResponsePresenter(getActivity(), this);
        // Cached balances from preferences fill the list at once; fresh ones replace them after
        // the delayed request in setUserVisibleHint.
        assetBalanceList = AppPreferences.getInstance(mContext).getTokenAssets(mContext);
        loadGlobalTokenListFromPreferences();
        initializeAdapters();
        initializeTextFieldWatchers();
        initializeSwapAmounts();
    }

    /**
     * With a stored minimum of "5" the minimum becomes 5.0, an empty value gives 1, and an empty
     * maximum falls back to the KYC limit constant; text that is not numeric makes
     * Double.parseDouble throw NumberFormatException.
     */
    private void initializeSwapAmounts() {
        ConfigData configData = AppPreferences.getInstance(mContext).getConfigData();
        if (configData != null) {
            if (!TextUtils.isEmpty(configData.getSwapMinimumAmount())) {
                swapMinimumAmount = Double.parseDouble(configData.getSwapMinimumAmount());
            } else {
                swapMinimumAmount = 1;
            }
            if (!TextUtils.isEmpty(configData.getSwapMaxAmount())) {
                swapMaxAmount = Double.parseDouble(configData.getSwapMaxAmount());
            } else {
                swapMaxAmount = WithdrawalValidation.MAXIMUM_SWAP_KYC_LIMIT;
            }
        }
    }

    private void initializeAdapters() {
        // Both adapters use the same layout and later get the same item list, so a position means
        // the same asset in either spinner.
        sellingAssetAdapter = new UserAssetAdapter(getActivity(), R.layout.custom_spinner_items);
        sellingTokenSpinner.setAdapter(sellingAssetAdapter);
        sellingTokenSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Fires on user picks and also after the programmatic setSelection calls in
                // loadAssetList and onSwapAssetsClicked, so every pair change re-reads both
                // spinners and may re-quote.
                checkTokenSpinnerSelection();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        buyingAssetAdapter = new UserAssetAdapter(getActivity(), R.layout.custom_spinner_items);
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
     * Acts only while the selling field has focus, so text set into it by code does not start a
     * quote unless the user is editing it.
     */
    public CustomNumericEditText.NumericValueWatcher sellingAmountNumericWatcher = new CustomNumericEditText.NumericValueWatcher() {
        @Override
        public void onChanged(double value) {
            if (isSellingInputFocused) {
                updateBalanceAmount();
                if (sellingToken != null && buyingToken != null) {
                    // Sell-side quote: selling code first, the typed amount, and true so the
                    // response is read as buying units per selling unit.
                    getSwapPriceInfo(sellingToken.code, buyingToken.code, String.valueOf(value), true);
                }
            }
        }

        @Override
        public void onCleared() {
            /**
             * Clear value and remove previous typed value.
             */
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

    public CustomNumericEditText.NumericValueWatcher buyingAmountNumericValueWatcher = new CustomNumericEditText.NumericValueWatcher() {
        @Override
        public void onChanged(double value) {
            if (isBuyingInputFocused) {
                if (sellingToken != null && buyingToken != null) {
                    // Buy-side quote passes the codes in reverse order, buying token first, with
                    // the amount wanted and false for isSellSide.
                    getSwapPriceInfo(buyingToken.code, sellingToken.code, String.valueOf(value), false);
                }
            }
        }

        @Override
        public void onCleared() {
            if (swapCallObject != null) {
                swapCallObject.cancel();
            }
            exchangeRateInfoView.setText("");
        }
    };
    //endregion

    private void getSwapPriceInfo(String tokenToSwapCode, String buyingTokenCode, String value, boolean isSellSide) {
        // Nothing is sent, and the old call is not cancelled, while both fields are zero or empty;
        // otherwise the previous call is cancelled so only the newest quote's callbacks act, and
        // isSellSide is set before sending so the reply is read on the right side.
        if (sellingAmountInput.getNumericValue() > 0 || buyingAmountInput.getNumericValue() > 0) {
            if (swapCallObject != null) {
                swapCallObject.cancel();
            }
            this.isSellSide = isSellSide;
            exchangeRateInfoView.setText(getString(R.string.fetch_swap_details));
            performSwapPriceCheck(tokenToSwapCode, buyingTokenCode, value);
        }
    }

    private void loadAssetList(ArrayList<TokenAsset> tokenAssets) {
        // Sorts the incoming list in place, keeps only assets the global token list marks as
        // swappable, and copies each token's type onto the asset because onSwapClicked checks it
        // for stable coins. A null or empty input gives an empty list.
        ArrayList<TokenAsset> validAssets = new ArrayList<>();

        if (tokenAssets != null && tokenAssets.size() > 0) {
            Collections.sort(tokenAssets);

            for (TokenAsset asset : tokenAssets) {
                TokenModel tokenModel = getTokenModel(globalTokenList, asset.code);
                if (tokenModel.isSwappable) {
                    asset.type = tokenModel.type;
                    validAssets.add(asset);
                }
            }
        }

        assetBalanceList = validAssets;
        sellingAssetAdapter.setItems(assetBalanceList);
        buyingAssetAdapter.setItems(assetBalanceList);

        // With fewer than two swappable assets no pair is possible, so swapping is disabled, the
        // exchange icon hidden and both amounts cleared.
        if (assetBalanceList.size() < 2) {
            ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), mContext.getString(R.string.swap_single_asset_error));
            btnSwap.setEnabled(false);
            swapAssetsView.setVisibility(View.GONE);
            sellingAmountInput.setText("");
            buyingAmountInput.setText("");
        } else {
            // enable functions
            btnSwap.setEnabled(true);
            swapAssetsView.setVisibility(View.VISIBLE);
            // The first two assets become the default pair; sellingToken is set here so
            // updateBalanceAmount below shows the right balance before the spinner callback runs.
            sellingToken = assetBalanceList.get(0);
            sellingTokenSpinner.setSelection(0);
            buyingTokenSpinner.setSelection(1);
        }

        updateBalanceAmount();
    }

    private void performSwapPriceCheck(String tokenToSwap, String buyingTokenCode, String value) {
        // Sent with Retrofit's enqueue, so the callbacks run later; the call is kept in
        // swapCallObject so the next edit can cancel it.
        swapCallObject = NetworkUtility.getClientInterface(mContext).getSwapPriceInfoModified(AppPreferences.getInstance(mContext).getUserId(),
                tokenToSwap, buyingTokenCode, value);
        swapCallObject.enqueue(new ResponseHandler(mContext) {
            @Override
            public void onFailed(Call<ResponseBody> call, Throwable e) {
                Debug.e(e);
                // A call cancelled by a newer request also ends up here; returning keeps a
                // superseded request from disabling the button.
                if (call.isCanceled()) {
                    return;
                }
                btnSwap.setEnabled(false);
                exchangeRateInfoView.setText("");
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                try {
                    if (call.isCanceled()) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(response);
                    // Expects status "success" and a data object that Gson maps to SwapPriceInfo;
                    // a success status without data changes nothing on screen.
                    if (jsonObject.has("status") && jsonObject.getString("status").equals("success")) {
                        if (jsonObject.has("data")) {
                            Object data = jsonObject.get("data");
                            String dataString = jsonObject.getString("data");
                            Gson gson = new Gson();
                            swapPriceInfo = gson.fromJson(dataString, SwapPriceInfo.class);

                            // A quote flagged as an error disables swapping, clears the buying
                            // field and shows the server message, or a fixed text when the message
                            // is empty.
                            if (swapPriceInfo.error) {
                                // Disable Swap
                                btnSwap.setEnabled(false);
                                exchangeRateInfoView.setText("");
                                buyingAmountInput.clear();
                                String message = "";
                                if (!swapPriceInfo.message.isEmpty())
                                    message = swapPriceInfo.message;
                                else
                                    message = mContext.getString(R.string.swap_unavailable_error);

                                ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), message);
                            } else {
                                // A valid quote shows the rate and then fills the other amount
                                // field through setSwapAmounts.
                                updateSwapExchangeRatioView(swapPriceInfo);
                            }
                        }
                    } else {
                        ToastFunction.customToast(mContext, jsonObject.getString("message"));
                        btnSwap.setEnabled(false);
                        exchangeRateInfoView.setText("");
                        buyingAmountInput.setText("");
                    }
                } catch (Exception e) {
                    // Any failure while parsing or applying the quote leaves swapping disabled
                    // with the rate and buying amount cleared.
                    Debug.e(e);
                    btnSwap.setEnabled(false);
                    exchangeRateInfoView.setText("");
                    buyingAmountInput.setText("");
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void resetInputFocus() {
        // Watchers are detached before the fields are cleared so the clearing does not run
        // onCleared or request a quote, then attached again for later edits.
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

    private void checkTokenSpinnerSelection() {
        // Spinner positions are used as indices into assetBalanceList, which only works while the
        // adapters hold that same list.
        this.sellingToken = assetBalanceList.get(sellingTokenSpinner.getSelectedItemPosition());
        this.buyingToken = assetBalanceList.get(buyingTokenSpinner.getSelectedItemPosition());

        // Reset first so a selling token without a balance shows 0 and not the previous token's
        // balance.
        this.displayedBalance = 0;
        if (this.sellingToken != null && this.sellingToken.assetBalance != null) {
            this.displayedBalance = this.sellingToken.assetBalance;
        }

        updateBalanceAmount();
        exchangeRateInfoView.setText("");
        // Picking the same asset on both sides shows a mismatch toast, clears both amounts and
        // disables swapping. Otherwise the quote is requested again from the field holding a
        // value, selling first: with 10 typed to sell, choosing a new buying asset requests a
        // sell-side quote for 10.
        if (assetBalanceList.size() >= 2 && buyingTokenSpinner.getSelectedItemPosition() != sellingTokenSpinner.getSelectedItemPosition()) {
            btnSwap.setEnabled(true);
            if (sellingAmountInput.getNumericValue() > 0) {
                getSwapPriceInfo(sellingToken.code, buyingToken.code, String.valueOf(sellingAmountInput.getNumericValue()), true);
            } else if (buyingAmountInput.getNumericValue() > 0) {
                getSwapPriceInfo(buyingToken.code, sellingToken.code, String.valueOf(buyingAmountInput.getNumericValue()), false);
            }
        } else {
            ToastFunction.customToast(mContext, mContext.getString(R.string.swap_asset_mismatch_error));
            sellingAmountInput.setText("");
            buyingAmountInput.setText("");
            btnSwap.setEnabled(false);
        }
    }

    /**
     * Set by onFocusChange and read by the two watchers to decide which edit may request a quote.
     */
    public boolean isSellingInputFocused = false;
    public boolean isBuyingInputFocused = false;

    private void initializeTextFieldWatchers() {
        // Both fields share this fragment as focus listener, and onFocusChange tells them apart by
        // view id.
        sellingAmountInput.setOnFocusChangeListener(this);
        sellingAmountInput.addNumericValueChangedListener(sellingAmountNumericWatcher);
        buyingAmountInput.setOnFocusChangeListener(this);
        buyingAmountInput.addNumericValueChangedListener(buyingAmountNumericValueWatcher);
        // Shows the starting balance from displayedBalance, which is 0 here, with two decimals and
        // the selling token's code.
        balanceView.setText(getString(R.string
                .balance_placeholder, formatAmountWithDecimalPlaces(displayedBalance, 2, sellingToken != null ? sellingToken.code : "")));

        sellingAmountInput.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                BaseFragment.hideKeyboard(getActivity());
            }
            // Returning false leaves the action unconsumed, so the default Done handling still
            // runs after the keyboard is hidden.
            return handled;
        });
    }

    private void updateBalanceAmount() {
        // A balance of 100 with 30 typed shows 70 in blue; with 120 typed it shows -20 in wine. A
        // missing or negative stored balance shows 0.
        if (this.sellingToken != null && this.sellingToken.assetBalance != null && this.sellingToken.assetBalance >= 0) {
            displayedBalance = this.sellingToken.assetBalance - sellingAmountInput.getNumericValue();
        } else {
            displayedBalance = 0.0;
        }

        if (displayedBalance >= 0) {
            balanceView.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlue));
        } else {
            balanceView.setTextColor(ContextCompat.getColor(mContext, R.color.colorWine));
        }

        balanceView.setText(getString(R.string
                .balance_placeholder, formatAmountWithDecimalPlaces(displayedBalance, 2, sellingToken != null ? sellingToken.code : "")));
    }

    private void updateSwapExchangeRatioView(SwapPriceInfo swapPriceInfo) {
        // Skipped while the fragment is detached or hidden, because quote callbacks can arrive
        // after the user has left.
        if (!isAdded() || !isVisible()) {
            return;
        }

        if (swapPriceInfo != null) {
            // A zero or NaN price counts as no quote available; swapping is disabled and a toast
            // is shown.
            if (swapPriceInfo.price != 0 && !Double.isNaN(swapPriceInfo.price)) {
                btnSwap.setEnabled(true);
                if (isSellSide) {
                    // The rate always reads as 1 selling unit to x buying units: a sell-side price
                    // is shown as it is, and a buy-side price is inverted, so a buy-side price of
                    // 2.5 shows as 0.4.
                    exchangeRateInfoView.setText(getString(R.string.exchange_rate_info_placeholder,
                            "1", sellingToken.code,
                            formatAmountWithDecimalPlaces(swapPriceInfo.price), buyingToken.code));
                } else {
                    exchangeRateInfoView.setText(getString(R.string.exchange_rate_info_placeholder,
                            "1", sellingToken.code,
                            formatAmountWithDecimalPlaces(1.0 / swapPriceInfo.price), buyingToken.code));
                }

                setSwapAmounts(swapPriceInfo);
            } else {
                // Disable Swap
                ToastFunction.customToast(mContext, mContext.getString(R.string.swap_unavailable_error));
                btnSwap.setEnabled(false);
                exchangeRateInfoView.setText("");
            }
        } else {
            exchangeRateInfoView.setText("");
        }
    }

    private void setSwapAmounts(SwapPriceInfo swapPriceInfo) {
        // Commas are stripped because the fields may show grouped numbers, and Double.valueOf
        // below would reject them.
        String sellingAmount = sellingAmountInput.getText().toString().trim().replace(",", "");
        String receivingAmount = buyingAmountInput.getText().toString().trim().replace(",", "");

        // Watchers are detached while both fields are rewritten; otherwise the new texts would
        // fire onChanged and request another quote for the value just computed.
        sellingAmountInput.removeAllNumericValueChangedListeners();
        buyingAmountInput.removeAllNumericValueChangedListeners();

        if (swapPriceInfo != null) {
            if (sellingAmount.isEmpty() && receivingAmount.isEmpty()) {
                sellingAmountInput.setText("");
                buyingAmountInput.setText("");
            } else {
                // get the side to modify
                if (isSellSide) {
                    double amount = Double.valueOf(sellingAmount);
                    // Sell side: 10 sold at a price of 3 fills the buying field with 30.
                    double price = amount * swapPriceInfo.price;
                    sellingAmountInput.setText(formatAmountWithDecimalPlaces(amount));
                    buyingAmountInput.setText(formatAmountWithDecimalPlaces(price));
                } else {
                    double amount = Double.valueOf(receivingAmount);
                    // This is the buy side, so the price is selling units per buying unit. With 25
                    // wanted at a price of 2.5, the selling field shows 62.5.
                    double price = amount * swapPriceInfo.price;
                    sellingAmountInput.setText(formatAmountWithDecimalPlaces(price));
                    buyingAmountInput.setText(formatAmountWithDecimalPlaces(amount));
                }
            }
        } else {
            sellingAmountInput.setText("");
            buyingAmountInput.setText("");
        }

        // Both watchers are reattached here, so later edits on either field request prices again.
        sellingAmountInput.addNumericValueChangedListener(sellingAmountNumericWatcher);
        buyingAmountInput.addNumericValueChangedListener(buyingAmountNumericValueWatcher);
    }

    //region Analytics Methods
    private void sendSwapTokenAnalyticsEvent(boolean isSuccess) {
        // On success the count is incremented before this call, so the event includes the current
        // swap.
        int swapFrequency = AppPreferences.getInstance(mContext).getSwapFrequency();
        AnalyticsManager.sendEvent("Swap_Token", AnalyticsBundleHelper.createSwapTokenBundle(sellingToken.code, buyingToken.code, sellingAmountInput.getNumericValue(), swapFrequency, isSuccess));
    }
    //endregion

    //region Life-Cycle Methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views must be bound before initView, since it sets adapters and listeners on them.
        View view = inflater.inflate(R.layout.fragment_swap, container,
                false);
        ButterKnife.bind(this, view);

        initView(savedInstanceState);

        if (getActivity()!=null && getActivity().getWindow()!=null) {
            // Resize mode keeps the amount fields and buttons above the soft keyboard.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return view;
    }

    /**
     * Refreshes the balances when the fragment becomes visible to the user
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can run before onCreateView, so the delayed task checks mPresenter and quits if the
        // view has not been set up yet.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AnalyticsManager.sendScreenView(getActivity(), "Swap Tokens Screen");
            // Posted on the calling thread's looper after 50 ms. It asks for fresh balances, whose
            // result arrives as "get-balances", and meanwhile shows the cached list.
            new Handler().postDelayed(() -> {
                if (mPresenter == null) {
                    return;
                }
                hasBeenInitialized = true;
                mPresenter.getUserBalances(AppPreferences.getInstance(mContext).getAccountId());
                if (assetBalanceList != null && assetBalanceList.size() > 0) {
                    loadAssetList(assetBalanceList);
                }
            }, 50);
        }
    }
    //endregion

    //region Button Handlers
    @OnClick(R.id.btnCancel)
    public void onCancelClicked() {
        // Cancel closes the whole host activity, not just this fragment.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @OnClick(R.id.btnSwap)
    public void onSwapClicked() {
        // Checks run in order: general verification, the stable coin limit at level 3 against
        // swapMaxAmount, non-empty amounts, enough selling balance, the buying minimum and a
        // received quote. Each failure shows its message and returns before any request is built.
        BaseActivity parent = (BaseActivity) getActivity();

        if (parent != null) {
            if (parent.checkUserVerification(mContext, 1)) {
                if (sellingToken.type.equalsIgnoreCase(Constants.AssetType.STABLE_COIN.getType()) && !parent.checkUserVerificationForSwapLimit(mContext, 3, sellingAmountInput.getNumericValue(), swapMaxAmount)) {
                    parent.userVerificationClickHandler(mContext);
                    return;
                }

                if (TextUtils.isEmpty(sellingAmountInput.getText().toString())) {
                    Utils.showError(mContext, sellingAmountInput, R.string.please_input_amount);
                    return;
                } else if (TextUtils.isEmpty(buyingAmountInput.getText().toString())) {
                    Utils.showError(mContext, buyingAmountInput, R.string.please_input_amount);
                    return;
                } else if (sellingAmountInput.getNumericValue() > sellingToken.assetBalance) {
                    Utils.showError(mContext, sellingAmountInput, R.string.insufficient_swap_funds);
                    return;
                } else if (buyingAmountInput.getNumericValue() < swapMinimumAmount) {
                    ToastFunction.customToast(mContext, mContext.getString(R.string.swap_minimum_amount_error, formatAmountWithDecimalPlaces(swapMinimumAmount, 2, buyingToken != null ? buyingToken.code : "")));
                    return;
                } else if (swapPriceInfo == null) {
                    ToastFunction.customToast(mContext, mContext.getString(R.string.swap_unavailable_error));
                    return;
                }

                swapTokenRequest = new SwapTokenRequest();

                // The summaries use the raw field text, while amountOfSellingBeingSold below uses
                // the parsed numeric value.
                swapTokenRequest.sellingTokenInfo = getTokenSummary(sellingToken.code, sellingAmountInput.getText().toString());
                swapTokenRequest.buyingTokenInfo = getTokenSummary(buyingToken.code, buyingAmountInput.getText().toString());
                swapTokenRequest.sellingToken = sellingToken.code;
                swapTokenRequest.buyingToken = buyingToken.code;
                // This uses the most recent quote. Its presence was checked above, because
                // swapPriceInfo is not set until a quote is received.
                swapTokenRequest.quoteAlias = swapPriceInfo.quoteAlias;
                swapTokenRequest.side = swapPriceInfo.side;
                swapTokenRequest.amountOfSellingBeingSold = String.valueOf(sellingAmountInput.getNumericValue());
                swapTokenRequest.pricePerSelling = String.valueOf(swapPriceInfo.price);
                // The PIN goes to the presenter as typed; the outcome arrives in onSuccessHandler
                // as "swap-tokens".
                mPresenter.swapTokens(swapTokenRequest, pinInput.getText().toString());
            } else {
                parent.userVerificationClickHandler(mContext);
            }
        }
    }

    @OnClick(R.id.swap_assets_view)
    public void onSwapAssetsClicked() {
        // Positions are saved first, because setting an adapter can reset a spinner's selection.
        int previousSellingToken = sellingTokenSpinner.getSelectedItemPosition();
        int previousBuyingToken = buyingTokenSpinner.getSelectedItemPosition();

        if (sellingTokenSpinner.getAdapter().equals(buyingTokenSpinner.getAdapter())) {
            sellingTokenSpinner.setAdapter(buyingAssetAdapter);
            buyingTokenSpinner.setAdapter(sellingAssetAdapter);
        } else {
            sellingTokenSpinner.setAdapter(sellingAssetAdapter);
            buyingTokenSpinner.setAdapter(buyingAssetAdapter);
        }

        // Exchanges the selections, so selling at position 0 and buying at position 2 become 2 and
        // 0; the selection listeners then re-read the pair and may request a new quote.
        sellingTokenSpinner.setSelection(previousBuyingToken);
        buyingTokenSpinner.setSelection(previousSellingToken);
    }
    //endregion

    //region ResponseListener
    @Override
    public void onSuccessHandler(String jsonResponse, String requestType) {
        // The request type is lowercased before matching, and types other than these three are
        // ignored.
        switch (requestType.toLowerCase()) {
            case "get-balances":
                try {
                    JSONObject response = new JSONObject(jsonResponse);
                    if (response.has("data")) {
                        JSONObject assetBalances = response.getJSONObject("data");
                        // Balances are read from data.stellar, a JSON array held as a string, and
                        // mapped to TokenAsset objects by Gson.
                        JSONArray jsonArray = new JSONArray(assetBalances.getString("stellar"));
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<TokenAsset>>(){}.getType();
                        ArrayList<TokenAsset> tokens = gson.fromJson(jsonArray.toString(), type);
                        for (TokenAsset token : tokens) {
                            // Each balance string becomes a number; one that is not numeric
                            // throws, and the catch below then leaves the current list untouched.
                            token.assetBalance = Double.valueOf(token.balance);
                        }
                        this.assetBalanceList = tokens;
                        // Saved so the next initView can show these balances before any network
                        // call.
                        AppPreferences.getInstance(mContext).saveTokenAssets(mContext,assetBalanceList);

                        loadAssetList(assetBalanceList);
                    }
                } catch(Exception e){
                    Debug.e(e);
                }
                break;
            case "get-swap-price":
                try {
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    // On a failed status the rate shows as 0 to 0 and the inputs are reset, so the
                    // old amounts cannot be submitted against a missing quote.
                    if(jsonObject.has("status") && jsonObject.getString("status").equals("success")) {
                    if(jsonObject.has("data")) {
                        Object data=jsonObject.get("data");
                        String dataString=jsonObject.getString("data");
                        Gson gson = new Gson();
                        swapPriceInfo = gson.fromJson(dataString,SwapPriceInfo.class);
                        updateSwapExchangeRatioView(swapPriceInfo);
                    }
                    } else {

                        ToastFunction.customToast(mContext, jsonObject.getString("message"));
                        btnSwap.setEnabled(false);
                        exchangeRateInfoView.setText(getString(R.string.exchange_rate_info_placeholder,
                                "0", sellingToken.code,
                                "0", buyingToken.code));
                        resetInputFocus();
                    }
                } catch(Exception e){
                    // Parse errors disable swapping and show the zero rate but keep the typed
                    // amounts.
                    Debug.e(e);
                    btnSwap.setEnabled(false);
                    exchangeRateInfoView.setText(getString(R.string.exchange_rate_info_placeholder,
                            "0", sellingToken.code,
                            "0", buyingToken.code));
                }
                break;
            case "swap-tokens":
                try {
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    if(jsonObject.has("status") && jsonObject.getString("status").equals("success")) {
                        if(jsonObject.has("data")) {
                            Object data=jsonObject.get("data");
                            String dataString=jsonObject.getString("data");
                            JSONObject dataObject=new JSONObject(dataString);
                            // An error field inside a success status counts as a failed swap for
                            // analytics, and the inputs are kept so the user can retry.
                            if(dataObject.has("error")) {
                                ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), dataObject.getString("error"));

                                sendSwapTokenAnalyticsEvent(false);
                            } else {
                                // Only a successful swap increments the frequency counter, clears
                                // the inputs and shows the success dialog with the submitted
                                // request.
                                AppPreferences.getInstance(mContext).incrementSwapFrequency();
                                sendSwapTokenAnalyticsEvent(true);
                                resetInputFocus();
                                new DialogSwapSuccess(getActivity(), swapTokenRequest).show();
                            }
                        }
                    } else {
                        // A failed status is reported twice to the user, as a toast and as an
                        // alert dialog with the same message.
                        sendSwapTokenAnalyticsEvent(false);
                        ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), jsonObject.getString("message"));
                        Utils.showAlertDialog(mContext, mContext.getString(R.string.alertlabel), jsonObject.getString("message"), mContext.getString(
                                R.string.ok), (d, w) -> d.dismiss());
                    }

                } catch(JSONException e){
                    // Only JSON errors are caught here; they count as a failed swap and show the
                    // parser's message.
                    sendSwapTokenAnalyticsEvent(false);
                    Debug.e(e);
                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), e.getMessage());
                }
                break;
        }
    }
    //endregion

    //region ResponseListener
    @Override
    public void onFailureHandler(String errorMessage) {
        // Failures are only logged; buttons and fields stay as they were.
        Debug.e(SwapFragment.class.getSimpleName(), errorMessage);
    }
    //endregion

    private void loadWalletData(ArrayList<WalletModel> walletData) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // These flags decide which watcher may request a quote. Only one field is ever marked
        // focused at a time. Both fields register this listener in initializeTextFieldWatchers.
        switch (v.getId()) {
            case R.id.buying_amount:
                if (hasFocus) {
                    isSellingInputFocused = false;
                    isBuyingInputFocused = true;
                } else {
                    // Losing focus clears only this field's flag, so once both fields lose focus
                    // neither watcher requests quotes until the user focuses one again.
                    isBuyingInputFocused = false;
                }
                break;
            case R.id.selling_amount:
                if (hasFocus) {
                    isSellingInputFocused = true;
                    isBuyingInputFocused = false;
                } else {
                    isSellingInputFocused = false;
                }
                break;
        }
    }
}
