/*
 * Lets the user search billers. The list is shown first from the Realm cache and then refreshed
 * from the "get-billers" request, and text typed in the search box is filtered into the same
 * adapter. loadCachedBillers reads the cache in a background transaction; its success callback
 * shows the cache and asks the presenter for billers. The JSON response replaces
 * paymentBillerModels, is saved back to Realm and shown again. Tapping a biller opens its items,
 * and any "bill-payment-event" broadcast closes the screen.
 */
package com.evvefen.app.view.payment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvefen.app.R;
import com.evvefen.app.analytics.AnalyticsBundleHelper;
import com.evvefen.app.analytics.AnalyticsManager;
import com.evvefen.app.models.PaymentBillerModel;
import com.evvefen.app.networking.ResponseListener;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.ListUtils;
import com.evvefen.app.utils.SearchPaymentBillerFilter;
import com.evvefen.app.utils.ToastUtil;
import com.evvefen.app.view.adapter.PaymentBillerSearchAdapter;
import com.evvefen.app.view.dialogs.BillerFilterListener;

import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentBillersActivity extends BaseBillPaymentActivity implements ResponseListener, TextWatcher, BillerFilterListener {
    @BindView(R.id.txtActionbarTitle)
    public TextView txtActionbarTitle;
    @BindView(R.id.search_input)
    public TextInputEditText searchInput;
    @BindView(R.id.biller_listing_recyclerview)
    public RecyclerView billerListingRecyclerView;

    public Context mContext;
    public Activity hostActivity;
    public ResponsePresenter mPresenter;
    /**
     * The full, unfiltered biller list, shared by the adapter, the filter and the blank-search
     * reset; the cache read and each successful response replace it whole.
     */
    public ArrayList<PaymentBillerModel> paymentBillerModels = new ArrayList<>();

    public PaymentBillerListener paymentBillerListener;
    public PaymentBillerSearchAdapter paymentBillerSearchAdapter;
    /**
     * Built with this activity as its listener, so filter results arrive in onFilteringComplete.
     */
    public SearchPaymentBillerFilter searchPaymentBillerFilter;

    /**
     * Cancels the presenter's pending request before leaving the screen.
     */
    @OnClick(R.id.imgBack)
    public void onBackClicked() {
        mPresenter.cancelPendingAPICall();
        onBackPressed();
    }

    /**
     * Used by PaymentActivity's search box to open this screen.
     */
    public static Intent getPaymentBillersIntent(Activity activity) {
        return new Intent(activity, PaymentBillersActivity.class);
    }

    /**
     * The adapter and filter must exist before loadCachedBillers runs, because its success
     * callback feeds both of them.
     */
    private void initializeViews() {

        searchInput.addTextChangedListener(this);

        billerListingRecyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        billerListingRecyclerView.setNestedScrollingEnabled(false);
        paymentBillerSearchAdapter = new PaymentBillerSearchAdapter(mContext);
        billerListingRecyclerView.setAdapter(paymentBillerSearchAdapter);

        // A tapped biller opens its item list.
        paymentBillerSearchAdapter.setEventListener(item -> startActivity(PaymentItemsActivity.getPaymentItemsIntent(activity, item)));

        searchPaymentBillerFilter = new SearchPaymentBillerFilter(this);
        loadCachedBillers();
    }

    /**
     * Copies every cached biller out of Realm inside an async transaction, so the list stays
     * usable after the transaction closes. On success, which Realm delivers on this thread, the
     * cache is shown and getBillers gets true when the cache was empty and false otherwise. If the
     * read fails, the error is logged and getBillers gets true.
     */
    private void loadCachedBillers() {
        Realm cacheRealm = Realm.getDefaultInstance();
        cacheRealm.executeTransactionAsync(
                realm -> {
                    RealmResults<PaymentBillerModel> realmResults =
                            realm.where(PaymentBillerModel.class).findAll();
                    paymentBillerModels = (ArrayList<PaymentBillerModel>) realm.copyFromRealm(realmResults);

                }, () -> {
                    cacheRealm.close();
                    loadData();
                    mPresenter.getBillers(ListUtils.isEmpty(paymentBillerModels));

                }, error -> {
                    cacheRealm.close();
                    Debug.e(error);
                    mPresenter.getBillers(true);
                }
        );
    }

    /**
     * Does nothing for an empty list, so an empty cache or response leaves whatever is already on
     * screen. Otherwise it sorts the list in place by the models' natural order and gives that
     * same list to the adapter and the filter, so a search runs over exactly what is shown.
     */
    private void loadData() {
        if (ListUtils.isNotEmpty(paymentBillerModels)) {
            Collections.sort(paymentBillerModels);
            paymentBillerSearchAdapter.setItems(paymentBillerModels);
            searchPaymentBillerFilter.setItems(paymentBillerModels);
        }
    }

    /**
     * Views must be bound and mContext set before initializeViews, which builds the adapter with
     * mContext and starts the cache read.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_billers);
        ButterKnife.bind(this);
        mContext = this;
        AnalyticsManager.sendScreenView(
                this,
                "Bill Payments Screen");
        mPresenter = new ResponsePresenter(mContext, this);

        txtActionbarTitle.setText(mContext.getString(R.string.biller_search_label));

        initializeViews();
        registerReceiver(this, broadcastReceiver, new IntentFilter("bill-payment-event"));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(this, broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Any "bill-payment-event" broadcast closes this screen, whatever extras it carries.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Handles only "get-billers", comparing the path in lower case. A success body such as
     * {"status":"success","data":{"billers":[...]}} is decoded with Gson into a new list, saved
     * asynchronously and shown at once; any other status shows the server's "message" in an error
     * toast.
     */
    @Override
    public void onSuccessHandler(String response, String path) {
        switch (path.toLowerCase()) {
            case "get-billers":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("status") && jsonObject.getString("status").equals("success")) {

                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = dataObject.getJSONArray("billers");

                        Gson gson = new Gson();
                        Type collectionType = new TypeToken<ArrayList<PaymentBillerModel>>() {
                        }.getType();
                        // Replaces the shared list, so later blank searches reset to the fresh
                        // data.
                        paymentBillerModels = gson.fromJson(jsonArray.toString(), collectionType);

                        // The save writes a copy, since loadData sorts the shown list meanwhile.
                        ArrayList<PaymentBillerModel> billers = new ArrayList<>(paymentBillerModels);
                        Realm saveRealm = Realm.getDefaultInstance();
                        saveRealm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // insertOrUpdate replaces a cached row that has the same primary
                                // key rather than adding a duplicate.
                                realm.insertOrUpdate(billers);
                            }
                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                saveRealm.close();
                                Debug.w("Save Payment Billers", "Payment Billers saved");

                            }
                        }, error -> {
                            saveRealm.close();
                            Debug.e(error);
                        });

                        // Runs right after the save is queued, so the screen updates even if the
                        // save later fails.
                        loadData();
                    } else {
                        ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    // A malformed body, such as one without "data" or "billers", throws and is
                    // only logged here; the list keeps its earlier contents.
                    Debug.e(e);
                }
                break;
        }
    }

    @Override
    public void onFailureHandler(String errorText) {

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    /**
     * Empty or whitespace-only text restores the full list. Otherwise the untrimmed text goes to
     * the filter, whose matches come back through onFilteringComplete, and each change is also
     * sent to analytics as a search event.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!s.toString().trim().isEmpty()) {
            String text = s.toString();
            searchPaymentBillerFilter.filter(text);
            AnalyticsManager.sendEvent("Biller_Search", AnalyticsBundleHelper.createBillerSearchBundle(text));
        } else {
            paymentBillerSearchAdapter.setItems(paymentBillerModels);
        }
    }

    /**
     * Shows only the filter's matches; paymentBillerModels itself is left as it was.
     */
    @Override
    public void onFilteringComplete(ArrayList<PaymentBillerModel> billerModelArrayList) {
        //Update Data with new Models From Filter
        paymentBillerSearchAdapter.setItems(billerModelArrayList);
    }
}
