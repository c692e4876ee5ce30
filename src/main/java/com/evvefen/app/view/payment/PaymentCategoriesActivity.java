/*
 * Shows a searchable list of bill-payment categories: on creation it binds views, reads cached
 * categories from Realm in a background transaction, shows them sorted, then asks the presenter
 * for fresh categories. The server reply comes back through onSuccessHandler, which parses the
 * JSON, replaces the shared paymentCategoryModels list, saves it to Realm asynchronously and
 * redisplays it. Search text goes to SearchPaymentCategoryFilter, whose matches return through
 * onFilteringComplete; clearing the text restores the full list. Tapping a category opens
 * LocalBillPaymentsActivity, and a "bill-payment-event" broadcast closes this screen.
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
import android.widget.ImageView;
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
import com.evvefen.app.models.PaymentCategoryModel;
import com.evvefen.app.networking.ResponseListener;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.ListUtils;
import com.evvefen.app.utils.SearchPaymentCategoryFilter;
import com.evvefen.app.utils.ToastUtil;
import com.evvefen.app.view.adapter.PaymentCategoryAdapter;
import com.evvefen.app.view.dialogs.CategoryFilterListener;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentCategoriesActivity extends BaseBillPaymentActivity implements ResponseListener, TextWatcher,
        CategoryFilterListener {

    @BindView(R.id.category_listing_recyclerview)
    public RecyclerView categoryListingView;

    @BindView(R.id.search_input)
    public TextInputEditText searchInput;

    @BindView(R.id.imgBack)
    public ImageView imgBack;

    @BindView(R.id.txtActionbarTitle)
    public TextView txtActionbarTitle;

    public Activity hostActivity;
    public Context mContext;
    public ResponsePresenter mPresenter;
    public PaymentCategoryAdapter mPaymentCategoryAdapter;

    public PaymentCategoryModel paymentCategoryModel;
    public PaymentCategoryListener paymentCategoryListener;
    /**
     * The cache load, the server reply and the empty-search reset all read or replace this list.
     * It starts as an empty list so it is non-null before either load assigns it.
     */
    public ArrayList<PaymentCategoryModel> paymentCategoryModels = new ArrayList<>();
    public SearchPaymentCategoryFilter searchPaymentCategoryFilter;

    public static Intent getPaymentCategoriesIntent(Activity activity) {
        return new Intent(activity, PaymentCategoriesActivity.class);
    }

    /**
     * Any "bill-payment-event" broadcast closes this screen while the receiver is registered; the
     * intent's contents are never read.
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
        setContentView(R.layout.activity_payment_categories);
        ButterKnife.bind(this);
        mContext = this;
        AnalyticsManager.sendScreenView(this, "Bill Payments Screen");
        mPresenter = new ResponsePresenter(mContext, this);
        txtActionbarTitle.setText(mContext.getString(R.string.biller_categories_label));
        initializeViews();
        // Paired with the unregisterReceiver call in onDestroy, so the receiver is only live
        // between onCreate and onDestroy.
        registerReceiver(this, broadcastReceiver, new IntentFilter("bill-payment-event"));
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy so the receiver is removed while the activity is still
        // intact.
        unregisterReceiver(this, broadcastReceiver);
        super.onDestroy();
    }

    @OnClick(R.id.imgBack)
    public void onBackClicked() {
        onBackPressed();
    }

    private void initializeViews() {
        searchInput.addTextChangedListener(this);
        categoryListingView.setLayoutManager(new LinearLayoutManager(mContext));
        // Turns off nested-scroll dispatch from the list to its parent views.
        categoryListingView.setNestedScrollingEnabled(false);
        mPaymentCategoryAdapter = new PaymentCategoryAdapter(mContext);
        categoryListingView.setAdapter(mPaymentCategoryAdapter);
        // A tapped item's model is passed straight into the LocalBillPaymentsActivity intent.
        mPaymentCategoryAdapter.setEventListener(paymentCategoryModel1 -> {
            startActivity(LocalBillPaymentsActivity.getLocalBillPaymentsIntent(activity,
                    paymentCategoryModel1));
        });
        // The filter receives this activity as its CategoryFilterListener, so its results arrive
        // in onFilteringComplete.
        searchPaymentCategoryFilter = new SearchPaymentCategoryFilter(this);
        // Called last so that the adapter and the filter already exist when loadData fills them.
        loadCachedCategories();
    }

    private void loadCachedCategories() {
        // execute runs on a Realm background thread. copyFromRealm detaches the rows so the list
        // stays usable after the transaction ends and in the onSuccess callback.
        final Realm cacheRealm = Realm.getDefaultInstance();
        cacheRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<PaymentCategoryModel> result = realm.where(PaymentCategoryModel.class).findAll();
                paymentCategoryModels = (ArrayList<PaymentCategoryModel>) realm.copyFromRealm(result);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                cacheRealm.close();
                loadData();
                // Fresh categories are requested every time the cache read succeeds. The flag is
                // true only when the cache returned no rows.
                mPresenter.getBillerCategories(ListUtils.isEmpty(paymentCategoryModels));
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                // A failed cache read is logged and loadData is skipped, but fresh categories
                // are still requested from the server.
                cacheRealm.close();
                Debug.e(error);
                mPresenter.getBillerCategories(ListUtils.isEmpty(paymentCategoryModels));
            }
        });
    }

    /**
     * Sorts in place by PaymentCategoryModel's natural ordering, then gives the same list to the
     * adapter and the filter. An empty list changes neither of them, so an empty server reply
     * leaves the previous rows on screen.
     */
    private void loadData() {
        if (ListUtils.isNotEmpty(paymentCategoryModels)) {
            Collections.sort(paymentCategoryModels);
            mPaymentCategoryAdapter.setItems(paymentCategoryModels);
            searchPaymentCategoryFilter.setItems(paymentCategoryModels);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text counts as empty. For example, "  " restores the full list, while "
        // gas" goes to the filter untrimmed and is also sent as an analytics event on every such
        // change.
        if (!s.toString().trim().isEmpty()) {
            String query = s.toString();
            searchPaymentCategoryFilter.filter(query);
            AnalyticsManager.sendEvent("Biller_Category_Search",
                    AnalyticsBundleHelper.createBillerCategorySearchBundle(query));
        } else {
            // Shows the full sorted list directly, without going through the filter.
            mPaymentCategoryAdapter.setItems(paymentCategoryModels);
        }
    }

    @Override
    public void onSuccessHandler(String showMessage, String identifier) {
        // The identifier is lowercased, so the match ignores case. Any other identifier is
        // ignored.
        switch (identifier.toLowerCase()) {
            case "get-biller-categories":
                try {
                    JSONObject jsonObject = new JSONObject(showMessage);
                    // Any status other than "success" shows the server's "message" in an error
                    // toast. If "message" is missing, the JSONException is caught below.
                    if (jsonObject.has("status") && jsonObject.getString("status").equals("success")) {
                        // A missing "data" or "categorys" key throws here, before the field is
                        // reassigned, so the current list is kept.
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("categorys");
                        paymentCategoryModels = new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<PaymentCategoryModel>>() {
                        }.getType());
                        // The save runs in the background and is not awaited. loadData renders
                        // from the in-memory list straight away, sorting it, so the save writes
                        // a copy.
                        ArrayList<PaymentCategoryModel> categories = new ArrayList<>(paymentCategoryModels);
                        Realm saveRealm = Realm.getDefaultInstance();
                        saveRealm.executeTransactionAsync(realm -> {
                            realm.insertOrUpdate(categories);
                        }, () -> {
                            Debug.w("Save Payment Categories", "Payment Categories saved");
                            saveRealm.close();
                        }, error -> {
                            Debug.e(error);
                            saveRealm.close();
                        });
                        loadData();
                    } else {
                        ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel),
                                jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    // Parse failures are only logged; the user sees no toast.
                    Debug.e(e);
                }
                break;
        }
    }

    @Override
    public void onFailureHandler(String failureMessage) {

    }

    /**
     * The parameter shadows the field. Only the adapter shows the filtered subset; the full list
     * in the field is kept so that clearing the search can restore it.
     */
    @Override
    public void onFilteringComplete(ArrayList<PaymentCategoryModel> paymentCategoryModels) {
        mPaymentCategoryAdapter.setItems(paymentCategoryModels);
    }
}
