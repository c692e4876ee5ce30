/*
 * Lets the user pick a payment biller from a searchable list and passes the choice to a
 * PaymentBillerListener. On creation it shows a spinner and then loads stored billers from Realm
 * and asks the server through ResponsePresenter at the same time. Whichever list lands in
 * paymentBillerModels fills the adapter and the filter, and the server list is also written back
 * to Realm. Typing runs SearchPaymentBillerFilter, whose matches come back through
 * onFilteringComplete. setCancelable(false) means back presses and outside taps do not close the
 * dialog.
 */
package com.evvefen.app.view.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.evvefen.app.view.payment.PaymentBillerListener;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialogPaymentBillerSearch extends Dialog implements ResponseListener , TextWatcher , BillerFilterListener {

    public Activity c;
    public   Context mContext;
    public PaymentBillerListener paymentBillerListener;
    public ResponsePresenter mPresenter;
    /**
     * Both load paths replace this list rather than change it in place; loadCachedBillers relies
     * on that reference change to tell whether the server answered first.
     */
    public ArrayList<PaymentBillerModel> paymentBillerModels = new ArrayList<>();
    public PaymentBillerSearchAdapter paymentBillerSearchAdapter ;
    /**
     * Matches come back through onFilteringComplete, because this dialog passes itself in as the
     * BillerFilterListener.
     */
    public SearchPaymentBillerFilter searchPaymentBillerFilter ;

    @BindView(R.id.header_label)
    public TextView headerView ;

    @BindView(R.id.search_input)
    public TextInputEditText searchInput ;

    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;

    @BindView(R.id.biller_listing_recyclerview)
    public RecyclerView billerListingRecyclerView ;
    public DialogPaymentBillerSearch(Activity c,
                                     int theme, PaymentBillerListener paymentBillerListener) {
        super(c, theme);
        this.c = c ;
        this.paymentBillerListener = paymentBillerListener;
    }

    /**
     * Besides closing, tells the presenter to cancel any request still pending. mPresenter is only
     * set in onCreate, so this handler assumes the dialog has been created.
     */
    @OnClick(2131362047)
    public void onCancelClicked(){
        dismiss();
        mPresenter.cancelPendingAPICall();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_payment_biller_search);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        ButterKnife.bind(this);
        mContext = this.c;
        // The cast cannot fail, because mContext was just set to the Activity c. Replies arrive at
        // this dialog's onSuccessHandler and onFailureHandler.
        mPresenter = new ResponsePresenter((Activity) mContext, this);
        init();

        setCancelable(false);

    }

    private void init() {
        // The field stays hidden while the spinner shows, so searching only becomes possible once
        // a list has loaded or the request has failed.
        searchInput.addTextChangedListener(this);
        billerListingRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        billerListingRecyclerView.setNestedScrollingEnabled(false);
        PaymentBillerSearchAdapter adapter = new PaymentBillerSearchAdapter(mContext);
        billerListingRecyclerView.setAdapter(adapter);
        paymentBillerSearchAdapter = adapter ;
        // With no listener, a tap does nothing and the dialog stays open; otherwise the dialog
        // closes before the chosen biller is passed on.
        paymentBillerSearchAdapter.setEventListener(item -> {
            if (paymentBillerListener != null) {
                dismiss();
                paymentBillerListener.onBillerSelected(item);

            }
        });

        searchPaymentBillerFilter = new SearchPaymentBillerFilter(this);

        // Hides the list and the search field until one of the two loads below shows them again.
        toggleProgressBarVisibility(true);
        // The cache load and the network call run at the same time. The cached list is used only
        // if the server list has not arrived first.
        loadCachedBillers();
        mPresenter.getBillers(false);


    }

    /**
     * Reads every stored biller into detached copies inside an async Realm transaction. On success
     * it swaps them in only if paymentBillerModels is still the same list object that was captured
     * before the read. For example, if the server reply arrives mid-read, onSuccessHandler assigns
     * a new list, the reference check fails, and the cached copies are dropped.
     */
    private void loadCachedBillers() {
        final ArrayList<PaymentBillerModel> cachedModels = new ArrayList<>();
        final ArrayList<PaymentBillerModel> modelsBeforeLoad = paymentBillerModels;
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<PaymentBillerModel> paymentBillerModelRealmResults =
                        realm.where(PaymentBillerModel.class).findAll();
                cachedModels.addAll(realm.copyFromRealm(paymentBillerModelRealmResults));
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // This Realm instance is closed in both the success and the error callback, so
                // whichever one runs releases it.
                realm.close();
                // Cached billers are shown only if the server list has not replaced the list yet.
                if (paymentBillerModels == modelsBeforeLoad) {
                    paymentBillerModels = cachedModels;
                    // If the cache is empty, loadData leaves the spinner up and the server reply
                    // has to fill the list.
                    loadData();
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Debug.e(error);
                realm.close();
            }
        });

    }

    /**
     * Only a list that ListUtils.isNotEmpty accepts is pushed into both the adapter and the filter
     * and revealed; otherwise the views are left as they are.
     */
    private void loadData() {
        if (ListUtils.isNotEmpty(paymentBillerModels)) {
            toggleProgressBarVisibility(false);
            paymentBillerSearchAdapter.setItems(paymentBillerModels);
            searchPaymentBillerFilter.setItems(paymentBillerModels);
        }
    }

    private void toggleProgressBarVisibility(boolean isVisible) {
        progressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        billerListingRecyclerView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        searchInput.setVisibility(isVisible ? View.GONE : View.VISIBLE);

    }

    @Override
    public void onSuccessHandler(String response, String eventValue) {
        // The event name is lower-cased before matching, and any event other than get-billers is
        // ignored.
        switch (eventValue.toLowerCase()) {
            case "get-billers" :
            try {
                // Runs before parsing, so the spinner goes away even when the body fails to parse
                // or reports a status other than success.
                toggleProgressBarVisibility(false);

                JSONObject json = new JSONObject(response);
                if (json.has("status") && json.getString("status").equals("success")) {
                    JSONObject data = json.getJSONObject("data");
                    JSONArray billerArray = data.getJSONArray("billers");
                    Gson gson = new Gson();
                    // Assigning a new list here is what makes a still-running cache read discard
                    // its result.
                    paymentBillerModels = gson.fromJson(billerArray.toString(),
                            new TypeToken<ArrayList<PaymentBillerModel>>(){}.getType());

                    // Cache the result
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.insertOrUpdate(paymentBillerModels);
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            Debug.w("Save Payment Billers","Payment Billers saved");
                            realm.close();
                        }
                    }, error -> {
                        Debug.e(error);
                        realm.close();
                    });

                    loadData();
                } else {
                    // If the body lacks a message, getString throws, the catch below only logs it,
                    // and the dialog stays open.
                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel),
                            json.getString("message"));

                    dismiss();
                }
            } catch (Exception e) {
                // A parse or mapping error is only logged; the dialog stays open with the spinner
                // already hidden.
                Debug.e(e);
            }
        }

    }

    /**
     * Only hides the spinner, revealing whatever the adapter already holds, which may be nothing;
     * the message is not shown.
     */
    @Override
    public void onFailureHandler(String message) {
        toggleProgressBarVisibility(false);
    }

    @Override
    public void beforeTextChanged(CharSequence schotertr, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence schotertr, int i, int i1, int i2) {

    }

    /**
     * Whitespace-only input counts as empty and restores the full list. Any other input is
     * filtered untrimmed and sends one analytics event per change; for example, typing "ab" sends
     * one event for "a" and one for "ab".
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (!editable.toString().trim().isEmpty()) {
            String searchText = editable.toString();
            searchPaymentBillerFilter.filter(searchText);
            AnalyticsManager.sendEvent("Biller_Search", AnalyticsBundleHelper.createBillerSearchBundle(searchText));
        } else {
            paymentBillerSearchAdapter.setItems(paymentBillerModels);
        }
    }

    /**
     * The parameter shadows the field, so only the adapter receives the filtered list, while
     * paymentBillerModels keeps the full list for when the search is cleared.
     */
    @Override
    public void onFilteringComplete(ArrayList<PaymentBillerModel> paymentBillerModels) {
        paymentBillerSearchAdapter.setItems(paymentBillerModels);
    }
}
