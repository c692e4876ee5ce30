/*
 * Shows the payment items of one biller and lets the user enter customer references and an amount,
 * pick a billable token asset, and pass a built request to the summary screen. The biller comes
 * from the launch intent. Payment items are read from the Realm cache, then refreshed through the
 * presenter, whose success callback parses, caches and loads them into a spinner. Picking an item
 * or asset, or typing an amount, sets paymentItemModel and tokenAsset and starts a crypto quote
 * request; its result in currencyValue controls the proceed button and the cost and balance
 * labels. Proceed checks the inputs against that shared state before opening the summary screen,
 * and a "bill-payment-event" broadcast closes this screen.
 */
package com.evvefen.app.view.payment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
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
import com.evvefen.app.analytics.AnalyticsManager;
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
import com.evvefen.app.utils.Constants;
import com.evvefen.app.utils.CustomNumericEditText;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.ListUtils;
import com.evvefen.app.utils.ToastFunction;
import com.evvefen.app.utils.ToastUtil;
import com.evvefen.app.utils.Utils;
import com.evvefen.app.view.adapter.PaymentItemSpinnerAdapter;
import com.evvefen.app.view.adapter.UserAssetAdapter;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class PaymentItemsActivity extends BaseBillPaymentActivity implements ResponseListener, TextView.OnEditorActionListener {

    /**
     * Puts the biller in the intent as a parcelable extra under Constants.PAYMENT_BILLER, the key
     * onCreate reads it back from, so callers must use this method or the same key.
     */
    public static Intent getPaymentItemsIntent(Activity context, PaymentBillerModel paymentBillerModel) {
        Intent paymentItemsIntent = new Intent(context, PaymentItemsActivity.class);
        paymentItemsIntent.putExtra(Constants.PAYMENT_BILLER, paymentBillerModel);
        return paymentItemsIntent;
    }

    /**
     * Uses the window token of the activity's decor view, so the keyboard hides whichever field
     * has focus; a null activity or a missing input service does nothing.
     */
    public static void hideKeyboard(Activity context) {
        if (context != null) {
            InputMethodManager inputManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            if (inputManager != null) {
                View currentFocusedView = context.getWindow().getDecorView();
                inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
            }
        }
    }

    @BindView(R.id.txtActionbarTitle)
    public TextView txtActionbarTitle;
    @BindView(R.id.customer_reference_field_one_label)
    public TextView firstCustomerReferenceLabel;
    @BindView(R.id.customer_reference_field_two_label)
    public TextView secondCustomerReferenceLabel;
    @BindView(R.id.customer_reference_field_two_container)
    public View secondCustomerReferenceContainer;
    @BindView(R.id.customer_reference_field_one)
    public EditText customerReferenceInput;
    @BindView(R.id.customer_reference_field_two)
    public EditText secondCustomerReferenceInput;
    @BindView(R.id.amount_input)
    public CustomNumericEditText amountInput;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.container)
    public View containerView;
    @BindView(R.id.proceed_button)
    public AppCompatButton proceedButton;
    @BindView(R.id.payment_item_spinner)
    public AppCompatSpinner paymentItemSpinner;
    @BindView(R.id.asset_spinner)
    public AppCompatSpinner assetSpinner;
    @BindView(R.id.currency_symbol_view)
    public TextView currencySymbolView;
    @BindView(R.id.fee_value)
    public TextView feeValueView;
    @BindView(R.id.total_cost_view)
    public TextView totalCostView;
    @BindView(R.id.balance_view)
    public TextView balanceView;

    /**
     * Handed to hideKeyboard when the user presses Done; hideKeyboard does nothing while it is
     * null.
     */
    public Activity hostActivity;

    /**
     * Items for the current biller, replaced as a whole by the Realm cache read and by each server
     * response. Item spinner positions index into this list, and loadData sorts this same list
     * before the adapter gets it, so both keep one order.
     */
    public ArrayList<PaymentItemModel> paymentItemModels = new ArrayList<>();
    public Context mContext;
    /**
     * Biller read from the launch intent; its customerfield1 and customerfield2 labels decide
     * which reference fields are shown and which are required on proceed.
     */
    public PaymentBillerModel paymentBillerModel;
    public PaymentBillerRequest paymentBillerRequest;
    /**
     * Told about each request built on proceed, and only called when it is non-null.
     */
    public PaymentItemSelectionListener paymentItemSelectionListener;

    public ResponsePresenter mPresenter;
    public ResponsePresenter customResponsePresenter;


    public PaymentItemSpinnerAdapter paymentItemSpinnerAdapter;
    public UserAssetAdapter userAssetAdapter;
    /**
     * Assets the user can pay with. It starts from the balances saved in preferences and
     * loadBillableAssetList narrows it to billable assets. Asset spinner positions index into it.
     */
    public ArrayList<TokenAsset> assetBalanceList = new ArrayList<>();
    /**
     * Selected asset. loadBillableAssetList sets it to the first billable entry by default, and
     * the asset spinner replaces it on selection.
     */
    public TokenAsset tokenAsset;
    /**
     * Selected item. Its convertedAmount and convertedItemFee are overwritten when it is selected
     * and when the user types an amount, and both values feed the quote request and the built
     * request.
     */
    public PaymentItemModel paymentItemModel;

    /**
     * Latest quote call, kept so the next quote can cancel it; cancelled calls are ignored in
     * onSuccess.
     */
    public Call<ResponseBody> currencyValueCallObject;
    /**
     * Last quote result, replaced by each parsed quote and set to null when the quote status is
     * not success or the response cannot be parsed.
     */
    public CurrencyValue currencyValue = new CurrencyValue(0D);

    /**
     * Asset balance minus the current cost, recomputed by updateCryptoValue and
     * updateBalanceAmount; it is zero when there is no asset or its balance is negative.
     */
    public double displayedBalance = 0D;

    /**
     * Closes this screen when a broadcast matching the "bill-payment-event" filter set up in
     * onCreate arrives.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_items);

        // Binding must come before init and initializeAdapters, which both use the bound views.
        ButterKnife.bind(this);

        mContext = this;
        AnalyticsManager.sendScreenView(this, "Bill Payment Items Screen");

        mPresenter = new ResponsePresenter(mContext, this);

        // Read before init and the Realm lookup, which both depend on it.
        paymentBillerModel = getIntent().getParcelableExtra(Constants.PAYMENT_BILLER);

        // The cached balances and the global token list must be loaded before initializeAdapters,
        // which filters the balances to billable tokens through globalTokenList.
        assetBalanceList = AppPreferences.getInstance(mContext).getTokenAssets(mContext);
        loadGlobalTokenListFromPreferences();

        init();
        initializeAdapters();

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(this, broadcastReceiver, new IntentFilter("bill-payment-event"));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(this, broadcastReceiver);
        super.onDestroy();
    }

    @OnClick(R.id.backButton)
    public void onBackClicked() {
        // Stops the presenter's pending request before leaving, so a late item response has no
        // call left to deliver.
        mPresenter.cancelPendingAPICall();
        onBackPressed();
    }

    /**
     * Fills the title and reference labels from the biller and shows the progress bar; loadData or
     * onFailureHandler hides it again. The second reference field is shown only when the biller
     * has a customerfield2 label, and a null biller leaves every view as inflated.
     */
    private void init() {
        if (paymentBillerModel != null) {
            txtActionbarTitle.setText(paymentBillerModel.realmGet$billername());
            toggleProgressBarVisibility(true);
            totalCostView.setText("");
            if (!TextUtils.isEmpty(paymentBillerModel.realmGet$customerfield1())) {
                firstCustomerReferenceLabel.setText(paymentBillerModel.realmGet$customerfield1());
                customerReferenceInput.setHint(mContext.getString(R.string.enter_here_label));
            }
            if (!TextUtils.isEmpty(paymentBillerModel.realmGet$customerfield2())) {
                secondCustomerReferenceLabel.setText(paymentBillerModel.realmGet$customerfield2());
                secondCustomerReferenceContainer.setVisibility(View.VISIBLE);
                secondCustomerReferenceInput.setHint(mContext.getString(R.string.enter_here_label));
            } else {
                secondCustomerReferenceContainer.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.homeIcon)
    public void onHomeClicked() {
        mPresenter.cancelPendingAPICall();
        homeButtonAction();
    }

    @OnClick(R.id.search_button)
    public void onSearchClicked() {
        mPresenter.cancelPendingAPICall();
        searchButtonAction();
    }

    /**
     * Checks run in order: first reference, then the second reference when the biller defines one,
     * then amount and selected item, then funds (none without a billable asset), then a non-zero
     * quoted cost. The first failure
     * shows its error and stops, and the summary screen opens only when all pass.
     */
    @OnClick(R.id.proceed_button)
    public void onProceedButtonClicked() {

        if (Utils.isEmpty(customerReferenceInput)) {
            Utils.showError(customerReferenceInput, mContext.getString(R.string.customer_reference_error, paymentBillerModel.realmGet$customerfield1()));
        } else if (TextUtils.isEmpty(paymentBillerModel.realmGet$customerfield2()) || !Utils.isEmpty(secondCustomerReferenceInput)) {
            if (Utils.isEmpty(amountInput) || paymentItemModel == null || paymentItemModel.realmGet$convertedAmount() == 0D) {
                Utils.showError(mContext, amountInput, R.string.amount_input_error);
            } else if (tokenAsset == null || getConvertedTotalCost(paymentItemModel, currencyValue) > tokenAsset.assetBalance) {
                ToastFunction.customToast(mContext, mContext.getString(R.string.bill_payment_insufficient_funds_error));
            } else if (getConvertedTotalCost(paymentItemModel, currencyValue) == 0D) {
                ToastFunction.customToast(mContext, mContext.getString(R.string.invalid_bill_amount));
            } else if (paymentItemModel != null && currencyValue != null) {

                paymentBillerRequest = new PaymentBillerRequest();

                paymentBillerRequest.billerName = paymentBillerModel.realmGet$billername();
                paymentBillerRequest.customerfield1 = paymentBillerModel.realmGet$customerfield1();
                paymentBillerRequest.customerfield2 = paymentBillerModel.realmGet$customerfield2();
                // amount is the fiat total with the fee, so 2500.0 plus a fee of 100.0 gives
                // 2600.0, while transactionFee holds only the fee.
                paymentBillerRequest.amount = paymentItemModel.realmGet$convertedAmount() + paymentItemModel.realmGet$convertedItemFee();
                paymentBillerRequest.transactionFee = paymentItemModel.realmGet$convertedItemFee();
                paymentBillerRequest.cryptoAmount = getConvertedTotalCost(paymentItemModel, currencyValue);
                paymentBillerRequest.billerId = paymentItemModel.realmGet$billerid();
                paymentBillerRequest.assetCode = tokenAsset.code;
                paymentBillerRequest.memo = paymentBillerModel.realmGet$narration();
                // Both customer ids are sent as typed; the second is an empty string when the
                // biller has no second field.
                paymentBillerRequest.iswCustomerId = customerReferenceInput.getText().toString();
                paymentBillerRequest.iswCustomerId2 = secondCustomerReferenceInput.getText().toString();
                paymentBillerRequest.paymentCode = paymentItemModel.realmGet$paymentCode();
                paymentBillerRequest.paymentItemId = paymentItemModel.realmGet$paymentitemid();
                paymentBillerRequest.currencySymbol = paymentItemModel.realmGet$currencySymbol();
                paymentBillerRequest.paymentItemName = paymentItemModel.realmGet$paymentitemname();
                paymentBillerRequest.paymentItemCategory = paymentBillerModel.realmGet$categoryname();
                paymentBillerRequest.formattedCryptoValue = getFormattedAssetBalanceWithCode(tokenAsset.code, getConvertedTotalCost(paymentItemModel, currencyValue));

                if (this.paymentItemSelectionListener != null) {
                    this.paymentItemSelectionListener.onPaymentItemSelected(paymentBillerRequest);
                }

                Intent billPaymentSummaryIntent = BillPaymentSummaryActivity.getBillPaymentSummaryIntent(activity, paymentBillerRequest);
                // Started for a result with PAYMENT_ITEMS_REQUEST_CODE; onActivityResult only acts
                // on the contact picker code.
                startActivityForResult(billPaymentSummaryIntent, Constants.PAYMENT_ITEMS_REQUEST_CODE);
            }
        } else {
            Utils.showError(secondCustomerReferenceInput, mContext.getString(R.string.customer_reference_error, paymentBillerModel.realmGet$customerfield2()));
        }
    }

    /**
     * Starts the contact picker only when some app can handle the pick intent, so a device without
     * one does nothing instead of throwing.
     */
    @OnClick(R.id.contactPickerLayout)
    public void onPickContactIconClicked() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 104);
        }
    }

    /**
     * Wires the amount field, the IME actions and both spinners, then starts the item load and
     * fills the asset spinner. The adapters are created before loading because the load callbacks
     * end in loadData, which fills the item adapter.
     */
    private void initializeAdapters() {
        amountInput.addNumericValueChangedListener(new CustomNumericEditText.NumericValueWatcher() {
            @Override
            public void onChanged(double newNumericValue) {
                // Each change is handled 100 ms later with the value captured at change time.
                // Every keystroke schedules its own task, so several quotes can start, and each
                // new quote cancels the call before it.
                new Handler().postDelayed(() -> {
                    if(tokenAsset != null && paymentItemModel != null){
                        if(newNumericValue > 0){
                            paymentItemModel.realmSet$convertedAmount(newNumericValue);
                            // Only the fee is rescaled here, divided by 100, so an itemFee of
                            // "10000" becomes 100.0; the typed amount is used unchanged.
                            paymentItemModel.realmSet$convertedItemFee(Double.parseDouble(paymentItemModel.realmGet$itemFee()) / 100D);
                            getCryptoEquivalentAmount();
                        }else{
                            // A zero or negative amount clears the total but leaves the last quote
                            // in currencyValue.
                            paymentItemModel.realmSet$convertedAmount(0D);
                            proceedButton.setEnabled(false);
                            totalCostView.setText("");
                        }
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

        paymentItemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // Selections before the items load are skipped by the size check below.
                if (position > -1) {
                    if (paymentItemModels != null && paymentItemModels.size() > 0) {
                        paymentItemModel = paymentItemModels.get(position);
                        // The amount and fee strings are both divided by 100, so an amount of
                        // "250000" becomes 2500.0.
                        paymentItemModel.realmSet$convertedAmount(Double.parseDouble(paymentItemModel.realmGet$amount()) / 100D);
                        paymentItemModel.realmSet$convertedItemFee(Double.parseDouble(paymentItemModel.realmGet$itemFee()) / 100D);
                        feeValueView.setText(getFormattedFee(paymentItemModel, 2));
                        currencySymbolView.setText(paymentItemModel.realmGet$currencySymbol());
                        // A fixed-price item locks the amount field to its price and requests a
                        // quote at once; a zero-priced item clears and unlocks the field so the
                        // user types the amount.
                        if(paymentItemModel.realmGet$convertedAmount() > 0){
                            amountInput.setEnabled(false);
                            amountInput.setText(formatAmountWithDecimalPlaces(paymentItemModel, 2));
                            // With no second reference field, Done on the first field closes the
                            // keyboard; otherwise the first field moves Next and Done sits on the
                            // second.
                            if (TextUtils.isEmpty(paymentBillerModel.realmGet$customerfield2())) {
                                customerReferenceInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            } else {
                                customerReferenceInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                secondCustomerReferenceInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            }
                            // A quote needs both an asset and a positive amount; without an asset
                            // it waits for the asset spinner to trigger it.
                            if(tokenAsset != null && paymentItemModel != null && paymentItemModel.realmGet$convertedAmount() > 0){
                                getCryptoEquivalentAmount();
                            }
                        }else{
                            amountInput.clear();
                            amountInput.setEnabled(true);
                            if(tokenAsset != null && !TextUtils.isEmpty(tokenAsset.code)){
                                totalCostView.setText(mContext.getString(R.string.total_cost_placeholder, getFormattedAssetBalanceWithCode(tokenAsset.code, 0D)));
                                balanceView.setText(mContext.getString(R.string.current_balance_placeholder, formatAmountWithDecimalPlaces(tokenAsset.assetBalance, tokenAsset.code)));
                            }
                            customerReferenceInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Runs after the item adapter exists, because both success paths of the load call
        // loadData.
        loadCachedPaymentItems();

        userAssetAdapter = new UserAssetAdapter(mContext, R.layout.layout_asset_item);

        assetSpinner.setAdapter(userAssetAdapter);

        assetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                if (position > -1) {
                    if (assetBalanceList != null && assetBalanceList.size() > 0) {
                        // First shows a zero total and the full balance for the new asset, then
                        // requests a quote only when an item with a positive amount is chosen,
                        // since the quote depends on the asset code.
                        tokenAsset = assetBalanceList.get(position);
                        totalCostView.setText(mContext.getString(R.string.total_cost_placeholder, getFormattedAssetBalanceWithCode(tokenAsset.code, 0D)));
                        balanceView.setText(mContext.getString(R.string.current_balance_placeholder, formatAmountWithDecimalPlaces(tokenAsset.assetBalance, tokenAsset.code)));
                        if(paymentItemModel != null && paymentItemModel.realmGet$convertedAmount() > 0){
                            getCryptoEquivalentAmount();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Filters the preference balances once at start; the get-balances response runs the same
        // filter again.
        loadBillableAssetList(assetBalanceList);
    }

    /**
     * Shows the balance left after subtracting the typed fiat amount, in colorBlue when zero or
     * more and in colorWine when negative; for example, a balance of 50 and an input of 80 gives
     * -30 in colorWine.
     */
    private void updateBalanceAmount() {
        if (tokenAsset != null && tokenAsset.assetBalance >= 0) {
            displayedBalance = tokenAsset.assetBalance - amountInput.getNumericValue();
        } else {
            displayedBalance = 0D;
        }

        if (displayedBalance >= 0D) {
            balanceView.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlue));
        } else {
            balanceView.setTextColor(ContextCompat.getColor(mContext, R.color.colorWine));
        }

        balanceView.setText(mContext.getString(R.string.current_balance_placeholder, formatAmountWithDecimalPlaces(displayedBalance, tokenAsset.code)));
    }

    /**
     * Keeps only assets whose code maps to a billable token in globalTokenList, stores them in
     * assetBalanceList and selects the first. A null or empty input changes nothing. When no asset
     * is billable, the list becomes empty and the adapter and selection stay as they were.
     */
    private void loadBillableAssetList(ArrayList<TokenAsset> assetList) {

        ArrayList<TokenAsset> billableAssetList = new ArrayList<>();
        if (assetList != null && assetList.size() > 0) {

            Collections.sort(assetList);

            for (TokenAsset tokenAsset : assetList) {
                TokenModel assetablemodel = getTokenModel(globalTokenList, tokenAsset.code);
                if (assetablemodel != null) {
                    if (assetablemodel.isBillable) {
                        billableAssetList.add(tokenAsset);
                    }
                }
            }

            assetBalanceList = billableAssetList;

            if (assetBalanceList.size() > 0) {

                // The input was sorted first, so the first billable asset is still first after the
                // sort below.
                tokenAsset = assetBalanceList.get(0);

                Collections.sort(assetBalanceList);
                userAssetAdapter.setItems(assetBalanceList);
            }
        }
    }

    /**
     * Reads the biller's items from Realm in a background transaction and copies them out so they
     * outlive it. When the cache has items they are shown at once and refreshed with false; an
     * empty cache or a read error refreshes with true.
     */
    private void loadCachedPaymentItems() {
        Realm cacheRealm = Realm.getDefaultInstance();
        cacheRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NotNull Realm realm) {
                RealmResults<PaymentItemModel> results = realm.where(PaymentItemModel.class).equalTo("billerid", paymentBillerModel.realmGet$billerid()).findAll();
                paymentItemModels = (ArrayList<PaymentItemModel>) realm.copyFromRealm(results);
            }
        }, () -> {
            cacheRealm.close();
            Debug.w("Payment Items retrieved", paymentItemModels.size() + " records");
            if (ListUtils.isNotEmpty(paymentItemModels)) {
                loadData(paymentItemModels);
                mPresenter.getBillerPaymentItems(paymentBillerModel.realmGet$billerid(), false);
            }else {
                mPresenter.getBillerPaymentItems(paymentBillerModel.realmGet$billerid(), true);
            }
        }, error -> {
            cacheRealm.close();
            Debug.e(error);
            mPresenter.getBillerPaymentItems(paymentBillerModel.realmGet$billerid(), true);
        });
    }

    /**
     * Dispatches on the lower-cased screen title the presenter passes back; parse errors in either
     * case are only logged.
     */
    @Override
    public void onSuccessHandler(String result, String screenTitle) {

        switch (screenTitle.toLowerCase()) {
            case "get-biller-payment-items":
                try {
                    // The loader is hidden before parsing, so it also goes away when the status is
                    // not success or parsing throws.
                    toggleProgressBarVisibility(false);
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a status of "success" is parsed; any other status shows the server
                    // message and keeps the current items.
                    if (jsonObject.has("status") && jsonObject.getString("status").equals("success")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray dataObj = data.getJSONArray("paymentitems");
                        Gson gson = new Gson();
                        paymentItemModels = gson.fromJson(dataObj.toString(), new TypeToken<ArrayList<PaymentItemModel>>() {
                        }.getType());
                        // Saving to Realm runs in the background while the fresh list is sorted
                        // and loaded into the spinner at once, so the save writes a copy.
                        ArrayList<PaymentItemModel> items = new ArrayList<>(paymentItemModels);
                        Realm saveRealm = Realm.getDefaultInstance();
                        saveRealm.executeTransactionAsync(
                                realm -> realm.insertOrUpdate(items),
                                () -> {
                                    saveRealm.close();
                                    Debug.w("Save Payment Items", "Payment Items saved");
                                },
                                error -> {
                                    saveRealm.close();
                                    Debug.e(error);
                                }
                        );
                        loadData(paymentItemModels);
                    } else {
                        ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    Debug.e(e);
                }
                break;
            // Parses the "stellar" array, which arrives as a string inside data, then converts
            // each string balance to assetBalance and copies name and userCanAdd from billable
            // tokens. The list is sorted, saved and filtered again.
            case "get-balances":
                try {
                    JSONObject jsonDataObj = new JSONObject(result);
                    if (jsonDataObj.has("data")) {

                        JSONObject data = jsonDataObj.getJSONObject("data");
                        JSONArray stellarobj = new JSONArray(data.getString("stellar"));

                        Gson gson = new Gson();

                        assetBalanceList = gson.fromJson(stellarobj.toString(),
                                new TypeToken<ArrayList<TokenAsset>>() {
                                }.getType());

                        AppPreferences.getInstance(mContext).saveTokenAssets(mContext, assetBalanceList);

                        for (TokenAsset tokenAsset : assetBalanceList) {
                            // Double.valueOf throws on a non-numeric balance, which ends the whole
                            // update in the catch below.
                            tokenAsset.assetBalance = Double.valueOf(tokenAsset.balance);
                            TokenModel assetablemodel
                                    = getTokenModel(PaymentItemsActivity.this.globalTokenList, tokenAsset.code);

                            if (assetablemodel != null) {
                                if (assetablemodel.isBillable) {
                                    tokenAsset.name = assetablemodel.description;
                                    tokenAsset.userCanAdd = assetablemodel.userCanAdd;
                                }
                            }
                        }

                        Collections.sort(assetBalanceList);

                        AppPreferences.getInstance(mContext).saveTokenAssets(mContext, assetBalanceList);

                        loadBillableAssetList(assetBalanceList);
                    }
                } catch (Exception e) {
                    Debug.e(e);
                }
            default:
                break;
        }
    }

    /**
     * A failure only hides the loader and shows the content; no message is shown and the item list
     * stays as it was.
     */
    @Override
    public void onFailureHandler(String message) {
        toggleProgressBarVisibility(false);
    }

    /**
     * Sorts the list in place; it is the same list the item spinner indexes into, so positions and
     * items stay aligned.
     */
    private void loadData(ArrayList<PaymentItemModel> paymentItemModels) {
        Collections.sort(paymentItemModels);
        toggleProgressBarVisibility(false);
        paymentItemSpinnerAdapter.setItems(paymentItemModels);
    }

    /**
     * Shows either the progress bar or the content container, never both.
     */
    private void toggleProgressBarVisibility(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        containerView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns false so the default IME handling, such as moving to the next field, still runs
     * after the keyboard hides on Done.
     */
    @Override
    public boolean onEditorAction(TextView textView, int editorAction, KeyEvent keyEvent) {
        if (editorAction == EditorInfo.IME_ACTION_DONE) {
            hideKeyboard(hostActivity);
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 104 is the contact picker request
        if (requestCode != Constants.PAYMENT_ITEMS_REQUEST_CODE && requestCode == 104) {
            // A null result intent, as on a cancelled pick, is ignored.
            if (data != null) {
                data.getData();
            }
        }
    }

    /**
     * Disables proceed and clears both labels until a new quote arrives, cancels the earlier quote
     * call, and asks for the fiat amount plus fee in the selected asset; 2500.0 and 100.0 send
     * "2600.0". Callers must have set both paymentItemModel and tokenAsset first.
     */
    private void getCryptoEquivalentAmount() {
        proceedButton.setEnabled(false);
        totalCostView.setText("");
        balanceView.setText("");

        if (currencyValueCallObject != null) {
            currencyValueCallObject.cancel();
        }

        String symbol = paymentItemModel.realmGet$currencySymbol();
        String stellarCode = tokenAsset.code;
        double amount = paymentItemModel.realmGet$convertedAmount();
        double transactionFee = paymentItemModel.realmGet$convertedItemFee();
        String transactionValue = String.valueOf(amount + transactionFee);

        fetchCurrencyValue(symbol, stellarCode, transactionValue);
    }

    private void fetchCurrencyValue(String currencySymbol, String assetId, String amount) {
        // The call is stored before it is enqueued, so the next quote can cancel it.
        currencyValueCallObject = NetworkUtility.getClientInterface(mContext).getCryptoValue(currencySymbol, assetId, amount);

        currencyValueCallObject.enqueue(new ResponseHandler(mContext) {
            @Override
            public void onFailed(Call<ResponseBody> call, Throwable t) {
                Debug.e(t);
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String result) {
                try {
                    // A cancelled call's response is dropped, so an older quote cannot overwrite a
                    // newer one.
                    if (call.isCanceled()) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("status") && jsonObject.getString("status").equals("success")) {
                        if (jsonObject.has("data")) {

                            String dataStr = jsonObject.getString("data");

                            Gson gson = new Gson();

                            // The data field is read again as a string and parsed into
                            // CurrencyValue, and labels update before the proceed checks run.
                            currencyValue = gson.fromJson(dataStr, CurrencyValue.class);

                            updateCryptoValue(currencyValue);

                            // Proceed is enabled only when the quote has no message and a non-zero
                            // availableAmount; otherwise the message or an invalid amount toast is
                            // shown instead.
                            if (TextUtils.isEmpty(currencyValue.message)) {
                                if (currencyValue.availableAmount != null && currencyValue.availableAmount != 0D) {
                                    proceedButton.setEnabled(true);
                                } else {
                                    proceedButton.setEnabled(false);
                                    ToastFunction.customToast(mContext, mContext.getString(R.string.invalid_bill_amount));
                                }
                            } else {
                                proceedButton.setEnabled(false);
                                ToastFunction.customToast(mContext, currencyValue.message);
                            }
                        }
                    } else {
                        // When the status is not success, currencyValue is cleared, the server
                        // message is shown and proceed stays disabled.
                        currencyValue = null;
                        ToastUtil.showErrorToast(activity, jsonObject.getString("message"));
                        proceedButton.setEnabled(false);
                    }
                } catch (Exception e) {
                    currencyValue = null;
                    Debug.e(e);
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Shows the quoted total in the asset's code and the balance left after it; a balance of 10
     * and a quote of 2.5 leaves 7.5. Nothing changes unless an item with a positive amount is
     * selected.
     */
    private void updateCryptoValue(CurrencyValue cryptoValue) {
        if (paymentItemModel != null && paymentItemModel.realmGet$convertedAmount() > 0D) {
            double convertedTotalCost = getConvertedTotalCost(paymentItemModel, cryptoValue);

            totalCostView.setText(mContext.getString(R.string.total_cost_placeholder, getFormattedAssetBalanceWithCode(tokenAsset.code, convertedTotalCost)));

            if (tokenAsset != null && tokenAsset.assetBalance >= 0) {
                displayedBalance = tokenAsset.assetBalance - convertedTotalCost;
            } else {
                displayedBalance = 0D;
            }

            balanceView.setText(mContext.getString(R.string.current_balance_placeholder, formatAmountWithDecimalPlaces(displayedBalance, tokenAsset.code)));
        }
    }

    /**
     * Copies the parsed string balance of the first asset whose code matches the wallet's code,
     * ignoring case, onto the wallet and returns that same object; with no match the wallet is
     * returned unchanged.
     */
    private WalletModel getAssetBalance(WalletModel walletModel, ArrayList<TokenAsset> assetBalanceModels) {
        for (TokenAsset tokenAsset : assetBalanceModels) {
            if (walletModel.assetCode.equalsIgnoreCase(tokenAsset.code)) {
                walletModel.assetBalance = Double.parseDouble(tokenAsset.balance);
                break;
            }
        }
        return walletModel;
    }

    /**
     * Takes the asset cost from the quote's availableAmount, which was requested for amount plus
     * fee; a missing quote or value counts as zero, and onProceedButtonClicked treats zero as an
     * invalid amount.
     */
    private Double getConvertedTotalCost(PaymentItemModel paymentItemModel, CurrencyValue currencyValue) {
        double convertedAmount = paymentItemModel.realmGet$convertedAmount();
        double convertedFee = paymentItemModel.realmGet$convertedItemFee();
        return currencyValue != null && currencyValue.availableAmount != null ? currencyValue.availableAmount : 0D;
    }
}
