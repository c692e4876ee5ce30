/*
 * Lets the user pick one of a biller's payment items, enter customer references and an amount,
 * choose a billable wallet asset, and then hands a composed PaymentBillerRequest to the selection
 * listener. onCreate binds the views, reads cached asset balances, fills the header and reference
 * fields, and wires the spinners. It then asks the presenter for fresh balances, while payment
 * items come first from the Realm cache and then from the server; both server replies arrive in
 * onSuccessHandler. Each change of item, asset or amount calls getCryptoEquivalentAmount for a new
 * quote, and the returned CurrencyValue drives the total cost, the remaining balance and whether
 * Proceed is enabled. paymentItemModel, tokenAsset and currencyValue are shared state that all of
 * these callbacks read and overwrite.
 */
package com.evvefen.app.view.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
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
import com.evvefen.app.models.CurrencyValue;
import com.evvefen.app.models.PaymentBillerModel;
import com.evvefen.app.models.PaymentBillerRequest;
import com.evvefen.app.models.PaymentItemModel;
import com.evvefen.app.models.TokenAsset;
import com.evvefen.app.models.TokenModel;
import com.evvefen.app.models.WalletModel;
import com.evvefen.app.networking.NetworkUtility;
import com.evvefen.app.networking.ResponseHandler;
import com.evvefen.app.networking.ResponseListener;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.CustomNumericEditText;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.ListUtils;
import com.evvefen.app.utils.ToastFunction;
import com.evvefen.app.utils.ToastUtil;
import com.evvefen.app.utils.Utils;
import com.evvefen.app.view.adapter.PaymentItemSpinnerAdapter;
import com.evvefen.app.view.adapter.UserAssetAdapter;
import com.evvefen.app.view.payment.PaymentItemSelectionListener;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * The dialog is the ResponseListener for its presenter's requests and the editor-action listener
 * for all three text inputs.
 */
public class DialogBillerPaymentItems extends BaseDialog implements
        ResponseListener,
        TextView.OnEditorActionListener {

    /**
     * Holds the latest quote request so that the next one can cancel it before starting; the
     * callback checks isCanceled so that a stale answer is dropped.
     */
    public Call<ResponseBody> currencyValueCallObject;
    @BindView(R.id.header_label)
    public TextView headerView;
    @BindView(R.id.payment_item_spinner)
    public AppCompatSpinner paymentItemSpinner;
    @BindView(R.id.container)
    public View containerView;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.customer_reference_field_one_label)
    public TextView firstCustomerReferenceLabel;
    @BindView(R.id.customer_reference_field_one)
    public EditText customerReferenceInput;
    @BindView(R.id.customer_reference_field_two_label)
    public TextView secondCustomerReferenceLabel;
    @BindView(R.id.customer_reference_field_two_container)
    public View secondCustomerReferenceContainer;
    @BindView(R.id.customer_reference_field_two)
    public EditText secondCustomerReferenceInput;
    @BindView(R.id.currency_symbol_view)
    public TextView currencySymbolView;
    @BindView(R.id.fee_value)
    public TextView feeValueView;
    @BindView(R.id.amount_input)
    public CustomNumericEditText amountInput;
    @BindView(R.id.asset_spinner)
    public AppCompatSpinner assetSpinner;
    @BindView(R.id.balance_view)
    public TextView balanceView;
    @BindView(R.id.total_cost_view)
    public TextView totalCostView;
    @BindView(R.id.proceed_button)
    public AppCompatButton proceedButton;

    /**
     * Replaced by the cache read and again by the server reply, and passed as-is to the spinner
     * adapter, so a spinner position indexes straight into this list.
     */
    public ArrayList<PaymentItemModel> paymentItemModels = new ArrayList<>();
    public PaymentItemSpinnerAdapter paymentItemSpinnerAdapter;
    public UserAssetAdapter userAssetAdapter;
    /**
     * After loadBillableAssetList runs, this holds only billable assets in the same order as the
     * adapter, so the asset spinner's position indexes it directly.
     */
    public ArrayList<TokenAsset> assetBalanceList = new ArrayList<>();
    public PaymentItemSelectionListener paymentItemSelectionListener;
    /**
     * Latest quote. It is set to null after a failed or unparsable quote, and
     * getConvertedTotalCost reads null as a cost of 0, which stops onProceedButtonClicked.
     */
    public CurrencyValue currencyValue = new CurrencyValue(0d);
    /**
     * The selected asset. It is null until loadBillableAssetList or an asset spinner selection
     * sets it.
     */
    public TokenAsset tokenAsset;

    public Activity c;
    /**
     * Balance left after subtracting a cost, worked out by updateCryptoValue and
     * updateBalanceAmount; it is 0 when there is no asset or the asset's balance is negative.
     */
    public double displayedBalance = 0;

    public ResponsePresenter mPresenter;
    public ResponsePresenter customResponsePresenter;
    public Context mContext;
    public PaymentBillerModel paymentBillerModel;
    public PaymentBillerRequest paymentBillerRequest;
    public PaymentItemModel paymentItemModel;

    /**
     * Only stores its arguments, because the views are not available until onCreate binds them.
     */
    public DialogBillerPaymentItems(Activity activity, int themeId, PaymentBillerModel paymentBillerModel,
                                    PaymentItemSelectionListener paymentItemSelectionListener) {
        super(activity, themeId);
        this.c = activity;
        this.paymentBillerModel = paymentBillerModel;
        this.paymentItemSelectionListener = paymentItemSelectionListener;
    }


    /**
     * The order matters here: bind must follow setContentView, and mContext must be set before the
     * presenter and AppPreferences use it. init and initializeAdapters write to the bound views,
     * and the balance request comes last so that its reply finds the asset adapter already
     * created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_biller_payment_items);

        if (this.getWindow() != null)
            this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ButterKnife.bind(this);

        mContext = c;
        mPresenter = new ResponsePresenter((Activity)mContext, this);

        // Get token asset list
        assetBalanceList = AppPreferences.getInstance(mContext).getTokenAssets(mContext);

        // Get the global list of tokens
        loadGlobalTokenListFromPreferences();

        init();

        // Set up input listeners, payment item and asset spinners
        initializeAdapters();

        // The reply is handled under "get-balances" in onSuccessHandler and replaces the asset
        // list loaded from preferences.
        mPresenter.getUserBalances(
                AppPreferences.getInstance(mContext).getAccountId()
        );

        // With back-press cancelling off, the dialog closes only through Cancel, a successful
        // Proceed, or a failed payment-item reply.
        DialogBillerPaymentItems.this.setCancelable(false);
    }


    /**
     * Hides the keyboard on Done for any of the three inputs; returning false still lets the
     * editor run its default handling for the action.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // hide virtual keyboard
            hideKeyboard(c);
        }

        return false;
    }


    @Override
    public void onSuccessHandler(String response, String action) {

        // Picks the handler by the lowercased action name, and replies for any other action are
        // ignored.
        switch (action.toLowerCase()) {

            case "get-biller-payment-items":
                try {
                    // The progress bar is hidden before parsing, so it does not stay on screen if
                    // parsing throws.
                    toggleProgressBarVisibility(false);

                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.has("status") && jsonObject.getString("status").equals("success")) {

                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONArray paymentItemsJSONArray = dataObject.getJSONArray("paymentitems");
                        // Gson maps the paymentitems array straight into model objects, with no
                        // filtering.
                        paymentItemModels = new Gson().fromJson(paymentItemsJSONArray.toString(), new TypeToken<ArrayList<PaymentItemModel>>() {
                        }.getType());

                        // Saves the fresh items to Realm on a background thread so that the next
                        // opening for this biller can show them from cache; the Realm instance is
                        // closed in both the success and the error callback.
                        final Realm saveRealm = Realm.getDefaultInstance();
                        saveRealm.executeTransactionAsync(realm -> {

                            realm.insertOrUpdate(paymentItemModels);
                        },
                                () -> {
                                    Debug.w("Save Payment Items", "Payment Items saved");
                                    saveRealm.close();
                                },
                                throwable -> {
                                    Debug.e(throwable);
                                    saveRealm.close();
                                }
                        );

                        // The spinner is filled at once instead of waiting for the save to finish.
                        loadData(paymentItemModels);
                    } else {
                        // A reply whose status is not success shows its message and closes the
                        // dialog, because no item can be chosen.
                        String message = jsonObject.getString("message");
                        ToastUtil.showErrorToast(
                                mContext,
                                mContext.getString(R.string.alertlabel),
                                message
                        );

                        DialogBillerPaymentItems.this.dismiss();
                    }
                } catch (Exception exception) {
                    // Parse errors are only logged, and the form stays visible because the
                    // progress bar is already hidden.
                    Debug.e(exception);
                }
                break;
            case "get-balances":

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.has("data")) {
                        JSONObject dataJSONObject = jsonObject.getJSONObject("data");
                        // The balances arrive as a JSON array encoded as a string under
                        // data.stellar, so they are parsed to a JSONArray first and then mapped by
                        // Gson.
                        JSONArray jsonArray = new JSONArray(dataJSONObject.getString("stellar"));
                        assetBalanceList = new Gson().fromJson(jsonArray.toString(),
                                new TypeToken<ArrayList<TokenAsset>>() {
                                }.getType());

                        // Save token asset list
                        AppPreferences.getInstance(mContext).saveTokenAssets(mContext, assetBalanceList);

                        // Each asset is enriched after the raw list has been saved. A non-numeric
                        // balance makes Double.valueOf throw, and the catch below then skips the
                        // rest of the update, leaving only the raw save.
                        for (TokenAsset tokenAsset : assetBalanceList) {
                            tokenAsset.assetBalance = Double.valueOf(tokenAsset.balance);
                            TokenModel token = getTokenModel(globalTokenList, tokenAsset.code);

                            // Only tokens that are found in the global list and marked billable
                            // get their display name and userCanAdd copied.
                            if (token != null && token.isBillable) {
                                tokenAsset.name = token.description;
                                tokenAsset.userCanAdd = token.userCanAdd;
                            }
                        }

                        // Collections.sort uses TokenAsset's natural ordering. The sorted,
                        // enriched list is saved again before the spinner is refilled.
                        Collections.sort(assetBalanceList);

                        // Save token asset list
                        AppPreferences.getInstance(mContext).saveTokenAssets(mContext, assetBalanceList);

                        loadBillableAssetList(assetBalanceList);
                    }

                } catch (Exception e) {
                    Debug.e(e);
                }

                break;
        }
    }

    /**
     * A failed request only hides the progress bar; it shows no message and leaves the dialog
     * open.
     */
    @Override
    public void onFailureHandler(String response) {

        toggleProgressBarVisibility(false);
    }


    /**
     * Fills the header and reference fields from the biller and shows the progress bar until the
     * payment items load. With a null biller the views keep their layout defaults.
     */
    private void init() {

        if (paymentBillerModel != null) {

            headerView.setText(paymentBillerModel.realmGet$billername());

            toggleProgressBarVisibility(true);

            totalCostView.setText("");

            // The first reference field stays visible in every case; only its label and hint
            // depend on the biller defining customerfield1.
            if (!TextUtils.isEmpty(paymentBillerModel.realmGet$customerfield1())) {
                firstCustomerReferenceLabel.setText(paymentBillerModel.realmGet$customerfield1());
                customerReferenceInput.setHint(mContext.getString(R.string.enter_here_label));
            }

            // The second reference field is shown only when the biller names it, and the same
            // condition makes it required in onProceedButtonClicked.
            if (!TextUtils.isEmpty(paymentBillerModel.realmGet$customerfield2())) {
                secondCustomerReferenceLabel.setText(paymentBillerModel.realmGet$customerfield2());
                secondCustomerReferenceContainer.setVisibility(View.VISIBLE);
                secondCustomerReferenceInput.setHint(mContext.getString(R.string.enter_here_label));
            } else
                secondCustomerReferenceContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Wires the amount watcher, the editor actions and both spinners, then shows cached payment
     * items and the billable assets read from preferences.
     */
    private void initializeAdapters() {

        amountInput.addNumericValueChangedListener(new CustomNumericEditText.NumericValueWatcher() {
            @Override
            public void onChanged(double d) {

                // Waits 100 ms on the UI thread before reading the shared selection. Each change
                // posts its own runnable, and each resulting quote request cancels the one before
                // it through getCryptoEquivalentAmount.
                new Handler().postDelayed(() -> {

                    if (tokenAsset != null && paymentItemModel != null) {

                        // The typed amount is already in major units and is stored as it is, while
                        // itemFee is in minor units and is divided by 100, so "5000" becomes 50.0.
                        if (d > 0) {
                            paymentItemModel.realmSet$convertedAmount(d);
                            paymentItemModel.realmSet$convertedItemFee(
                                    Double.parseDouble(paymentItemModel.realmGet$itemFee()) / 100d
                            );

                            getCryptoEquivalentAmount();
                        } else
                            totalCostView.setText("");
                    }
                }, 100);
            }

            @Override
            public void onCleared() {

                totalCostView.setText("");
            }
        });

        amountInput.setOnEditorActionListener(this);
        customerReferenceInput.setOnEditorActionListener(this);
        secondCustomerReferenceInput.setOnEditorActionListener(this);

        paymentItemSpinnerAdapter = new PaymentItemSpinnerAdapter(mContext, R.layout.layout_payment_item_view);
        paymentItemSpinner.setAdapter(paymentItemSpinnerAdapter);

        // Keeps paymentItemModel in step with the item spinner and switches between a fixed price
        // and an amount the user enters.
        paymentItemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position > -1) {

                    if (paymentItemModels != null && paymentItemModels.size() > 0) {

                        paymentItemModel = paymentItemModels.get(position);
                        // Amount and fee strings are in minor units, so amount "250000" becomes
                        // 2500.0 and itemFee "10000" becomes 100.0 before anything is displayed.
                        paymentItemModel.realmSet$convertedAmount(Double.parseDouble(paymentItemModel.realmGet$amount()) / 100d);
                        paymentItemModel.realmSet$convertedItemFee(Double.parseDouble(paymentItemModel.realmGet$itemFee()) / 100d);

                        feeValueView.setText(getFormattedFee(paymentItemModel, 2));

                        currencySymbolView.setText(paymentItemModel.realmGet$currencySymbol());

                        // An item with a positive price locks the amount field to that price. An
                        // item priced at zero leaves the amount for the user to type.
                        if (paymentItemModel.realmGet$convertedAmount() > 0) {

                            // Payment Item Amount
                            amountInput.setEnabled(false);
                            amountInput.setText(formatAmountWithDecimalPlaces(paymentItemModel, 2));

                            // Next moves from the first reference to the second when there is one,
                            // and Done is put on whichever reference field comes last.
                            if (!TextUtils.isEmpty(paymentBillerModel.realmGet$customerfield2())) {
                                customerReferenceInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                secondCustomerReferenceInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            } else
                                customerReferenceInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

                            // Payment Item wallet token asset
                            if (tokenAsset != null && paymentItemModel != null && paymentItemModel.realmGet$convertedAmount() > 0)
                                getCryptoEquivalentAmount();
                        } else {

                            // For a user-entered amount, the field is cleared and the total shows
                            // a zero cost in the asset's code next to the full balance until a new
                            // amount is typed.
                            amountInput.clear();
                            amountInput.setEnabled(true);

                            // Payment Item wallet token asset
                            if (tokenAsset != null && !TextUtils.isEmpty(tokenAsset.code)) {
                                totalCostView.setText(mContext.getString(R.string.total_cost_placeholder, getFormattedAssetBalanceWithCode(tokenAsset.code, 0d)));
                                balanceView.setText(mContext.getString(R.string.current_balance_placeholder, formatAmountWithDecimalPlaces(tokenAsset.assetBalance, tokenAsset.code)));
                            }

                            customerReferenceInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Load cached payment items if any
        loadCachedPaymentItems();

        // User assets list
        userAssetAdapter = new UserAssetAdapter(mContext, R.layout.layout_asset_item);

        // Keeps tokenAsset in step with the asset spinner and asks for a new quote when an item
        // amount is already known.
        assetSpinner.setAdapter(userAssetAdapter);
        assetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position > -1) {

                    if (assetBalanceList != null && assetBalanceList.size() > 0) {

                        tokenAsset = assetBalanceList.get(position);
                        // Resets the total to zero and the balance to the full amount, so that no
                        // figures from the previous asset remain while the new quote is pending.
                        totalCostView.setText(mContext.getString(R.string.total_cost_placeholder, getFormattedAssetBalanceWithCode(tokenAsset.code, 0d)));
                        balanceView.setText(mContext.getString(R.string.current_balance_placeholder, formatAmountWithDecimalPlaces(tokenAsset.assetBalance, tokenAsset.code)));

                        if (paymentItemModel != null && paymentItemModel.realmGet$convertedAmount() > 0)
                            getCryptoEquivalentAmount();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // This first fill uses the balances from preferences; the "get-balances" reply later calls
        // the method again with server data.
        loadBillableAssetList(assetBalanceList);
    }


    /**
     * Keeps only the assets whose token is found in the global list and marked billable, replaces
     * assetBalanceList with them, and selects the first one. A null or empty input leaves
     * assetBalanceList and the adapter unchanged.
     */
    private void loadBillableAssetList(ArrayList<TokenAsset> _assetBalanceList) {

        ArrayList<TokenAsset> billableAssetList = new ArrayList<>();

        if (ListUtils.isNotEmpty(_assetBalanceList)) {

            Collections.sort(_assetBalanceList);

            for (TokenAsset tokenAsset : _assetBalanceList) {

                // Check if currency is still billable
                TokenModel tokenModel = getTokenModel(globalTokenList, tokenAsset.code);

                if (tokenModel != null && tokenModel.isBillable)
                    billableAssetList.add(tokenAsset);
            }

            // Update asset balance list
            assetBalanceList = billableAssetList;
        }

        if (ListUtils.isNotEmpty(billableAssetList)) {

            // Defaults tokenAsset to the first billable asset, matching the row that
            // setSelection(0) picks, so a quote can run before the user touches the asset spinner.
            tokenAsset = assetBalanceList.get(0);

            Collections.sort(assetBalanceList);
            userAssetAdapter.setItems(assetBalanceList);
            assetSpinner.setSelection(0);
        }
    }


    /**
     * Reads this biller's cached items from Realm on a background thread. On success with items,
     * it shows them and still requests fresh ones, passing false. With no items or on error, it
     * requests them passing true.
     */
    private void loadCachedPaymentItems() {

        final Realm cacheRealm = Realm.getDefaultInstance();
        cacheRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                RealmResults realmResults = realm.where(PaymentItemModel.class)
                        .equalTo("billerid", paymentBillerModel.realmGet$billerid())
                        .findAll();

                // copyFromRealm detaches the results, so they stay readable after the Realm is
                // closed and on the UI thread.
                paymentItemModels = (ArrayList) realm.copyFromRealm(realmResults);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

                // Closing here is fine because the items were already copied out of the Realm.
                cacheRealm.close();

                Debug.w("Payment Items retrieved", paymentItemModels.size() + " records");

                if (ListUtils.isNotEmpty(paymentItemModels)) {

                    loadData(paymentItemModels);

                    mPresenter.getBillerPaymentItems(paymentBillerModel.realmGet$billerid(), false);
                } else
                    mPresenter.getBillerPaymentItems(paymentBillerModel.realmGet$billerid(), true);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {

                cacheRealm.close();

                Debug.e(error);

                mPresenter.getBillerPaymentItems(paymentBillerModel.realmGet$billerid(), true);
            }
        });
    }

    /**
     * Closes without calling the selection listener.
     */
    @OnClick(R.id.cancel_button)
    public void onCancelClicked() {

        DialogBillerPaymentItems.this.dismiss();
    }

    /**
     * Runs the checks in order and stops at the first failure: first reference, second reference
     * if the biller defines it, amount, funds, quote, and only then builds the request.
     */
    @OnClick(R.id.proceed_button)
    public void onProceedButtonClicked() {

        if (Utils.isEmpty(customerReferenceInput)) {

            Utils.showError(customerReferenceInput, mContext.getString(R.string.customer_reference_error, paymentBillerModel.realmGet$customerfield1()));
            return;
        }

        if (!TextUtils.isEmpty(paymentBillerModel.realmGet$customerfield2()) &&
                Utils.isEmpty(secondCustomerReferenceInput)) {

            Utils.showError(secondCustomerReferenceInput, mContext.getString(R.string.customer_reference_error, paymentBillerModel.realmGet$customerfield2()));
            return;
        }

        // Also fails when no item is selected or when the selected item's converted amount is
        // zero.
        if (Utils.isEmpty(amountInput) || paymentItemModel == null || paymentItemModel.realmGet$convertedAmount() == 0d) {

            Utils.showError(mContext, amountInput, R.string.amount_input_error);
            return;
        }

        // Check if user has sufficient funds
        if (tokenAsset == null || getConvertedTotalCost(paymentItemModel, currencyValue) > tokenAsset.assetBalance) {

            ToastFunction.customToast(
                    mContext,
                    mContext.getString(R.string.bill_payment_insufficient_funds_error)
            );
            return;
        }

        // Check if entered bill amount is valid
        if (getConvertedTotalCost(paymentItemModel, currencyValue) == 0) {

            ToastFunction.customToast(
                    mContext,
                    mContext.getString(R.string.invalid_bill_amount)
            );
            return;
        }

        // Compose payment request object
        if (paymentItemModel != null && currencyValue != null) {

            paymentBillerRequest = new PaymentBillerRequest();

            paymentBillerRequest.billerName = paymentBillerModel.realmGet$billername();
            paymentBillerRequest.customerfield1 = paymentBillerModel.realmGet$customerfield1();
            paymentBillerRequest.customerfield2 = paymentBillerModel.realmGet$customerfield2();
            // amount is the fiat price plus the fee, so 2500.0 + 100.0 gives 2600.0;
            // transactionFee is the fee alone, and cryptoAmount is the quoted asset cost.
            paymentBillerRequest.amount = paymentItemModel.realmGet$convertedAmount() + paymentItemModel.realmGet$convertedItemFee();
            paymentBillerRequest.transactionFee = paymentItemModel.realmGet$convertedItemFee();
            paymentBillerRequest.cryptoAmount = getConvertedTotalCost(paymentItemModel, currencyValue);
            paymentBillerRequest.billerId = paymentItemModel.realmGet$billerid();
            paymentBillerRequest.assetCode = tokenAsset.code;
            paymentBillerRequest.memo = paymentBillerModel.realmGet$narration();
            paymentBillerRequest.iswCustomerId = customerReferenceInput.getText().toString();
            paymentBillerRequest.iswCustomerId2 = secondCustomerReferenceInput.getText().toString();
            paymentBillerRequest.paymentCode = paymentItemModel.realmGet$paymentCode();
            paymentBillerRequest.paymentItemId = paymentItemModel.realmGet$paymentitemid();
            paymentBillerRequest.currencySymbol = paymentItemModel.realmGet$currencySymbol();
            paymentBillerRequest.paymentItemName = paymentItemModel.realmGet$paymentitemname();
            paymentBillerRequest.paymentItemCategory = paymentBillerModel.realmGet$categoryname();
            paymentBillerRequest.formattedCryptoValue = getFormattedAssetBalanceWithCode(
                    tokenAsset.code,
                    getConvertedTotalCost(paymentItemModel, currencyValue)
            );

            // The listener receives the finished request, and the dialog then closes.
            paymentItemSelectionListener.onPaymentItemSelected(paymentBillerRequest);

            DialogBillerPaymentItems.this.dismiss();
        }
    }

    /**
     * Hides the progress bar and replaces the spinner's items with the list given.
     */
    private void loadData(ArrayList<PaymentItemModel> _paymentItemModels) {

        toggleProgressBarVisibility(false);

        paymentItemSpinnerAdapter.setItems(_paymentItemModels);
    }


    /**
     * The progress bar and the form container are always shown one at a time, never both.
     */
    private void toggleProgressBarVisibility(boolean shouldShow) {

        progressBar.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        containerView.setVisibility(shouldShow ? View.GONE : View.VISIBLE);
    }


    /**
     * Every caller checks that paymentItemModel and tokenAsset are non-null first. Proceed stays
     * disabled and the totals stay blank until fetchCurrencyValue gets a usable quote.
     */
    private void getCryptoEquivalentAmount() {

        proceedButton.setEnabled(false);
        totalCostView.setText("");
        balanceView.setText("");

        if (currencyValueCallObject != null)
            currencyValueCallObject.cancel();

        String currentCurrencySymbol = paymentItemModel.realmGet$currencySymbol();
        String code = tokenAsset.code;
        double amount = paymentItemModel.realmGet$convertedAmount();
        double fee = paymentItemModel.realmGet$convertedItemFee();

        // The fiat total is sent as a string, so an amount of 2500.0 with a fee of 100.0 is sent
        // as "2600.0".
        fetchCurrencyValue(
                currentCurrencySymbol,
                code,
                String.valueOf(amount + fee)
        );
    }


    /**
     * Stores the call so the next request can cancel it, and then handles the quote reply
     * asynchronously.
     */
    private void fetchCurrencyValue(String currencySymbol, String assetCode, String amountInFiat) {
        currencyValueCallObject = NetworkUtility.getClientInterface(mContext).getCryptoValue(currencySymbol, assetCode, amountInFiat);

        currencyValueCallObject.enqueue(new ResponseHandler(mContext) {
            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {

                try {

                    // A cancelled call returns early, so an older quote cannot overwrite the
                    // figures for a newer selection.
                    if (call.isCanceled())
                        return;

                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.has("status") && jsonObject.getString("status").equals("success")) {
                        if (jsonObject.has("data")) {

                            String valueJsonString = jsonObject.getString("data");

                            Gson gson = new Gson();

                            // data is read as a string and then mapped by Gson onto CurrencyValue.
                            currencyValue = gson.fromJson(valueJsonString, CurrencyValue.class);

                            // The total and balance views are updated before the message check, so
                            // they change even when the quote carries a message.
                            updateCryptoValue(currencyValue);

                            // Proceed is enabled only when the quote has no message and a non-zero
                            // availableAmount; otherwise a toast explains why it stays disabled.
                            if (TextUtils.isEmpty(currencyValue.message)) {

                                if (currencyValue.availableAmount == null || currencyValue.availableAmount == 0d) {

                                    proceedButton.setEnabled(false);

                                    ToastFunction.customToast(
                                            mContext,
                                            mContext.getString(R.string.invalid_bill_amount)
                                    );
                                } else
                                    proceedButton.setEnabled(true);
                            } else {

                                proceedButton.setEnabled(false);

                                ToastFunction.customToast(
                                        mContext,
                                        currencyValue.message
                                );
                            }

                        }
                    } else {
                        // Clearing the quote makes getConvertedTotalCost return 0, so Proceed is
                        // refused even if the button is somehow enabled.
                        currencyValue = null;

                        ToastUtil.showErrorToast(getOwnerActivity(), jsonObject.getString("message"));

                        DialogBillerPaymentItems.this.proceedButton.setEnabled(false);
                    }
                } catch (Exception e) {
                    currencyValue = null;
                    Debug.e(e);
                }
            }

            @Override
            public void onFinished() {
            }

            // A network failure is only logged. Proceed stays disabled and the totals stay blank,
            // as getCryptoEquivalentAmount left them.
            @Override
            public void onFailed(Call<ResponseBody> call, Throwable e) {
                Debug.e(e);
            }
        });
    }


    /*
     * Update total cost and balance views with the equivalent crypto value
     * of the entered amount
     */
    private void updateCryptoValue(CurrencyValue currencyValue) {

        // Shows the quoted cost and the balance left after it; for example, a balance of 10 and a
        // cost of 2.5 show 7.5. Nothing changes when no item amount is set.
        if (paymentItemModel != null && paymentItemModel.realmGet$convertedAmount() > 0) {

            double convertedTotalCost = getConvertedTotalCost(paymentItemModel, currencyValue);

            totalCostView.setText(mContext.getString(R.string.total_cost_placeholder, getFormattedAssetBalanceWithCode(tokenAsset.code, convertedTotalCost)));

            if (tokenAsset != null && tokenAsset.assetBalance >= 0)
                displayedBalance = tokenAsset.assetBalance - convertedTotalCost;
            else
                displayedBalance = 0;

            balanceView.setText(mContext.getString(R.string.current_balance_placeholder, formatAmountWithDecimalPlaces(displayedBalance, tokenAsset.code)));
        }
    }


    /**
     * Never returns null, so callers can unbox the result and compare it directly.
     */
    private Double getConvertedTotalCost(PaymentItemModel item, CurrencyValue currencyValue) {

        double amount = item.realmGet$convertedAmount();
        double fee = item.realmGet$convertedItemFee();

        // The result depends only on the quoted availableAmount. A missing quote or a null value
        // yields 0, which the proceed checks treat as invalid.
        Double cost = currencyValue != null ? currencyValue.availableAmount : null;

        return cost != null ? cost : 0d;
    }


    /**
     * Subtracts the typed fiat amount, not the quoted cost, from the asset balance. The balance
     * turns wine-coloured when negative: a balance of 10 with 12 entered shows -2.
     */
    private void updateBalanceAmount() {

        if (tokenAsset != null && tokenAsset.assetBalance >= 0)
            displayedBalance = tokenAsset.assetBalance - amountInput.getNumericValue();
        else
            displayedBalance = 0;

        if (displayedBalance >= 0)
            balanceView.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlue));
        else
            balanceView.setTextColor(ContextCompat.getColor(mContext, R.color.colorWine));

        balanceView.setText(mContext.getString(R.string.current_balance_placeholder, formatAmountWithDecimalPlaces(displayedBalance, tokenAsset.code)));
    }


    /**
     * Copies the balance of the first asset whose code matches the wallet's code, ignoring case.
     * The wallet comes back unchanged when nothing matches, and a non-numeric balance makes
     * parseDouble throw.
     */
    private WalletModel getAssetBalance(WalletModel wallet, ArrayList<TokenAsset> assetBalanceList) {

        for (TokenAsset tokenAsset : assetBalanceList) {

            if (wallet.assetCode.equalsIgnoreCase(tokenAsset.code)) {

                wallet.assetBalance = Double.parseDouble(tokenAsset.balance);
                break;
            }
        }

        return wallet;
    }

    /*
     * Hide the virtual keyboard
     */
    public static void hideKeyboard(Activity activity) {

        // A null activity, or a missing input service, makes the call do nothing. The keyboard is
        // hidden using the activity's decor view window token, with no flags.
        if (activity != null) {

            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }
}
