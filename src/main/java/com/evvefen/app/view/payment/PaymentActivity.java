/*
 * Shows the bill-payment home screen: a two-column grid of fixed payment tiles, where a tap opens
 * the voucher SDK, the full category list or a per-category bill screen. The grid's tap handler
 * looks up the tapped row in paymentOptionsList, the same list given to the adapter, so positions
 * and models stay aligned. Tapping or focusing the search box opens PaymentBillersActivity, and
 * the action-bar menu opens the payment history. Selection screens and payment dialogs report back
 * through the listener methods here, each opening the next screen or dialog, and a
 * "bill-payment-event" broadcast can close this screen or open the history.
 */
package com.evvefen.app.view.payment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.bidali.commerce.BidaliSDK;
import com.bidali.commerce.BidaliSDKOptions;
import com.bidali.commerce.PaymentRequest;
import com.evvefen.app.R;
import com.evvefen.app.analytics.AnalyticsBundleHelper;
import com.evvefen.app.analytics.AnalyticsManager;
import com.evvefen.app.models.ConfigData;
import com.evvefen.app.models.PaymentBillerModel;
import com.evvefen.app.models.PaymentBillerRequest;
import com.evvefen.app.models.PaymentCategoryModel;
import com.evvefen.app.networking.ResponseListener;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.Constants;
import com.evvefen.app.view.adapter.PaymentOptionsAdapter;
import com.evvefen.app.view.dialogs.DialogBidaliConfirmation;
import com.evvefen.app.view.dialogs.DialogBillerPaymentSummary;
import com.evvefen.app.view.dialogs.DialogPaymentSummary;
import com.evvefen.app.view.dialogs.DialogSucessfulPayement;

import java.util.ArrayList;

public class PaymentActivity extends BaseBillPaymentActivity implements BidaliPaymentListener, ResponseListener, PaymentBillerListener, PaymentCategoryListener, PaymentItemSelectionListener, BillerPaymentListener, DialogSucessfulPayement.ActionListener {
    @BindView(R.id.imgBack)
    public ImageView imgBack;
    @BindView(R.id.txtActionbarTitle)
    public TextView txtActionbarTitle;
    @BindView(R.id.txtMenuAction)
    public TextView txtMenuAction;

    @BindView(R.id.rvCategoryList)
    public RecyclerView rvCategoryList;

    @BindView(R.id.search_input)
    public EditText searchInput;
    @BindView(R.id.txtCategory)
    public TextView txtCategory;


    public Context mContext;
    public ResponsePresenter mPresenter;
    public ArrayList<PaymentCategoryModel> arrPaymentCategory = new ArrayList<>();

    public PaymentOptionsAdapter paymentOptionsAdapter;

    /**
     * Created in onCreate before the grid is wired, so it exists by the time a voucher tile can be
     * tapped.
     */
    public BidaliSDK bidaliSDK;

    @OnClick(R.id.imgBack)
    public void onBackClicked() {
        onBackPressed();
    }

    /**
     * Opens the payment history; mContext is this activity, set in onCreate before any view can be
     * clicked.
     */
    @OnClick(R.id.txtMenuAction)
    public void onActionMenuClicked() {
        Intent intent = new Intent(mContext, UserBillPaymentsActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Home leaves the payment flow by finishing this screen outright.
     */
    @Override
    public void onHomeButtonClicked() {
        finish();
    }

    /**
     * Opens the history on top of this screen, which stays in the back stack.
     */
    @Override
    public void onHistoryButtonClicked() {
        Intent intent = new Intent(this, UserBillPaymentsActivity.class);
        startActivity(intent);
    }

    /**
     * Gaining focus opens the biller search screen, so this box is only a launcher and typing
     * happens on PaymentBillersActivity.
     */
    @OnFocusChange(R.id.search_input)
    public void onFocusChanged(View view, boolean hasFocus) {
        if (hasFocus)
            startActivity(PaymentBillersActivity.getPaymentBillersIntent(activity));
    }


    /**
     * A tap opens the same screen; when the box already has focus no focus change fires, and only
     * this path runs.
     */
    @OnClick(R.id.search_input)
    public void onSearchInputClicked() {
        startActivity(PaymentBillersActivity.getPaymentBillersIntent(activity));
    }




    /**
     * Filled by buildPaymentOptionsList; the grid's tap handler indexes into this list, so it must
     * hold exactly the items the adapter shows.
     */
    public ArrayList<PaymentCategoryModel> paymentOptionsList = new ArrayList<>();

    /**
     * Replaces paymentOptionsList with a fresh list of ten fixed tiles and returns it. The ids
     * "10001" and "10010" used here are the ones the tap handler's switch treats specially; every
     * other tile falls to its default branch.
     */
    private ArrayList<PaymentCategoryModel> buildPaymentOptionsList() {
        paymentOptionsList = new ArrayList<>();
        paymentOptionsList.add(new PaymentCategoryModel("10001", "Gift Vouchers", "Buy Gift Vouchers here", R.drawable.ic_gift_vouchers));
        paymentOptionsList.add(new PaymentCategoryModel("2", "Cable TV", "Pay your cable TV bill here", R.drawable.ic_cable_tv));
        paymentOptionsList.add(new PaymentCategoryModel("3", "4", "Airtime and Mobile Data", "Pay for Airtime and Mobile Data here", R.drawable.ic_airtime));
        paymentOptionsList.add(new PaymentCategoryModel("41", "Lottery", "Betting and Lottery", R.drawable.ic_lottery));
        paymentOptionsList.add(new PaymentCategoryModel("5", "Internet Services", "Pay for your other subscriptions", R.drawable.ic_internet_services));
        paymentOptionsList.add(new PaymentCategoryModel("11", "Travel and Hotel", "Airline tickets and hotel reservation payments", R.drawable.ic_flights));
        paymentOptionsList.add(new PaymentCategoryModel("33", "School and Exams", "Pay School Fees and Exams here", R.drawable.ic_education));
        paymentOptionsList.add(new PaymentCategoryModel("1", "Power and Utility", "Pay Utility Bills here", R.drawable.ic_utility));
        paymentOptionsList.add(new PaymentCategoryModel("27", "Religious Institutions", "Pay for Religious Institutions", R.drawable.ic_religious_donations_icon));
        paymentOptionsList.add(new PaymentCategoryModel("10010", "View More", "Buy anything here", R.drawable.ic_view_more));

        return paymentOptionsList;
    }


    /**
     * The listener is attached before setItems, but it reads paymentOptionsList only when a tap
     * happens, and by then buildPaymentOptionsList has filled it.
     */
    private void initializeAdapter() {
        // Two columns, so the ten tiles form five rows.
        rvCategoryList.setLayoutManager(new GridLayoutManager(this, 2));
        rvCategoryList.setNestedScrollingEnabled(false);
        paymentOptionsAdapter = new PaymentOptionsAdapter(mContext);
        rvCategoryList.setAdapter(paymentOptionsAdapter);

        paymentOptionsAdapter.setEventListener(position -> {
            // Negative positions such as -1 have no row, so they are skipped rather than passed to
            // get(), which would throw.
            if (position > -1) {
                PaymentCategoryModel paymentCategoryModel = paymentOptionsList.get(position);
                // Chooses by the tapped tile's id: "10001" launches the voucher SDK, "10010" opens
                // the full category list, and any other id opens that category's bill screen;
                // tapping "Cable TV", for example, sends its model with id "2" to
                // LocalBillPaymentsActivity.
                switch (paymentCategoryModel.realmGet$categoryid()) {
                    case "10001":
                        ConfigData config = AppPreferences.getInstance(mContext).getConfigData();
                        // The SDK starts only when stored config exists with a non-empty key;
                        // otherwise the tap does nothing.
                        if (config != null && !config.getBidaliKey().isEmpty()) {
                            BidaliSDKOptions bidaliSDKOptions = new BidaliSDKOptions(config.getBidaliKey());
                            // Prefills the saved email and limits payment to the single currency
                            // code "XLM".
                            bidaliSDKOptions.email = AppPreferences.getInstance(getApplicationContext()).getEmail();
                            bidaliSDKOptions.paymentCurrencies = new ArrayList<String>() {{
                                add("XLM");
                            }};

                            // When the SDK raises a payment request, a confirmation dialog shows
                            // it with this activity as its listener; because it is not cancelable,
                            // back or an outside touch cannot dismiss it.
                            bidaliSDKOptions.listener = request -> {
                                Dialog dialog = new DialogBidaliConfirmation(PaymentActivity.this, request, PaymentActivity.this, R.style.DialogStyle);
                                dialog.setCancelable(false);
                                dialog.show();
                            };

                            // The callback passed to show reports the vouchers screen view and a
                            // visit event to analytics.
                            bidaliSDK.show(PaymentActivity.this, bidaliSDKOptions, () -> {
                                AnalyticsManager.sendScreenView(
                                        PaymentActivity.this,
                                        "Vouchers Screen");
                                AnalyticsManager.sendEvent("voucher_payment_visit");
                            });
                        }
                        break;
                    case "10010":
                        startActivity(PaymentCategoriesActivity.getPaymentCategoriesIntent(activity));
                        break;
                    default:
                        // Records which category was chosen before opening its bill screen with
                        // that model.
                        AnalyticsManager.sendEvent("frequent_biller_category", AnalyticsBundleHelper.createFrequentBillerCategoryBundle(paymentCategoryModel.realmGet$categoryname()));
                        startActivity(LocalBillPaymentsActivity.getLocalBillPaymentsIntent(activity, paymentCategoryModel));
                        break;
                }
            }
        });

        paymentOptionsAdapter.setItems(buildPaymentOptionsList());
    }





    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // Binding needs the layout that setContentView just inflated; every view field used below
        // is filled here.
        ButterKnife.bind(this);
        // Must be set before initializeAdapter, which builds the adapter with it.
        mContext = this;
        AnalyticsManager.sendScreenView(
                this,
                "Bill Payments Screen");
        mPresenter = new ResponsePresenter(mContext, this);

        txtActionbarTitle.setText(mContext.getString(R.string.txt_payments));
        // Makes the history shortcut in the action bar visible.
        txtMenuAction.setVisibility(View.VISIBLE);

        bidaliSDK = new BidaliSDK(getApplicationContext());

        initializeAdapter();
        // Listens for "bill-payment-event" broadcasts until onDestroy, which unregisters the same
        // receiver before calling super.
        registerReceiver(this, broadcastReceiver, new IntentFilter("bill-payment-event"));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(this, broadcastReceiver);
        super.onDestroy();
    }

    /**
     * An ACTION extra of "home" closes this screen and "history" opens the payment history on top
     * of it. Any other non-empty action is ignored, and a broadcast with no ACTION or an empty one
     * also closes the screen.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.hasExtra(Constants.ACTION) && !TextUtils.isEmpty(intent.getStringExtra(Constants.ACTION))) {
                String action = intent.getStringExtra(Constants.ACTION);
                switch (action) {
                    case "home":
                        finish();
                        break;

                    case "history":
                        Intent returnIntent = new Intent(PaymentActivity.this, UserBillPaymentsActivity.class);
                        startActivity(returnIntent);
                        break;
                }
            } else {
                finish();
            }
        }
    };

    @Override
    public void onSuccessHandler(String responseData, String path) {
        switch (path.toLowerCase()) {
            case "get-biller-categories":
                break;
            case "get-biller-by-category-id":
                break;
        }
    }

    @Override
    public void onFailureHandler(String errorText) {

    }


    /**
     * Opens the chosen category's bill screen, the same place a grid tile's default branch leads.
     */
    @Override
    public void onPaymentCategorySelected(PaymentCategoryModel paymentCategoryModel) {
        startActivity(LocalBillPaymentsActivity.getLocalBillPaymentsIntent(activity, paymentCategoryModel));
    }

    /**
     * Shows a full-screen summary of the chosen biller item, with this activity passed in as the
     * dialog's listener.
     */
    @Override
    public void onPaymentItemSelected(PaymentBillerRequest paymentBillerRequest) {
        DialogBillerPaymentSummary dialog = new DialogBillerPaymentSummary(
                PaymentActivity.this,
                R.style.FullDialogStyle,
                paymentBillerRequest,
                PaymentActivity.this);

        dialog.show();
    }

    /**
     * Opens the item list for the chosen biller.
     */
    @Override
    public void onBillerSelected(PaymentBillerModel paymentBillerModel) {
        startActivity(PaymentItemsActivity.getPaymentItemsIntent(activity, paymentBillerModel));
    }

    /**
     * Receives a completed voucher payment request and shows its summary dialog.
     */
    @Override
    public void onPaymentCompleted(PaymentRequest paymentRequest) {
        DialogPaymentSummary dialog = new DialogPaymentSummary(PaymentActivity.this, paymentRequest);
        dialog.show();
    }

    /**
     * The success dialog gets this activity as its listener, so its actions come back through this
     * class's ActionListener methods.
     */
    @Override
    public void onBillPaymentCompleted() {
        DialogSucessfulPayement dialogSucessfulPayement = new DialogSucessfulPayement(PaymentActivity.this, this);
        dialogSucessfulPayement.show();
    }
}
