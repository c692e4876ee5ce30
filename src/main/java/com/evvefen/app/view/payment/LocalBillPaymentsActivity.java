/*
 * Shows the billers of one payment category as a list sorted by name, and opens a biller's payment
 * items when a row is tapped. The category arrives as an intent extra. Cached billers are read
 * from Realm on a background thread and shown if any exist. Then the server is always asked for a
 * fresh list, with a loader shown only when the cache was empty. When the category has an
 * alternate id, the cache lookup and the network request cover both ids and their results are
 * concatenated. A fresh response replaces the cached rows for those ids and the list on screen,
 * and a "bill-payment-event" broadcast closes the screen.
 */
package com.evvefen.app.view.payment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvefen.app.R;
import com.evvefen.app.analytics.AnalyticsManager;
import com.evvefen.app.models.PaymentBillerModel;
import com.evvefen.app.models.PaymentCategoryModel;
import com.evvefen.app.models.ZippedResponse;
import com.evvefen.app.networking.NetworkUtility;
import com.evvefen.app.networking.ResponseListener;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.Constants;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.ListUtils;
import com.evvefen.app.utils.ToastUtil;
import com.evvefen.app.view.adapter.PaymentBillersAdapter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements ResponseListener so that onSuccessHandler and onFailureHandler receive callbacks from
 * the ResponsePresenter built in onCreate.
 */
public class LocalBillPaymentsActivity extends BaseBillPaymentActivity implements ResponseListener {

    @BindView(R.id.txtActionbarTitle)
    public TextView txtActionbarTitle;

    @BindView(R.id.biller_listing_recycelview)
    public RecyclerView billerListingView;

    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;

    public Activity activity;

    public Context mContext;

    public ResponsePresenter mPresenter;

    public PaymentCategoryModel paymentCategoryModel;

    public PaymentBillersAdapter billersAdapter;

    private Realm mRealm;

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Billers currently shown. loadData sorts this list before handing it to the adapter, and the
     * row click handler indexes into it by adapter position, so the two must stay in the same
     * order.
     */
    public ArrayList<PaymentBillerModel> paymentBillerModels = new ArrayList<>();
    /**
     * Billers parsed from the latest network response. They are filled in onNext, then saved and
     * shown in onComplete. On the single-category path the list keeps its previous value, at first
     * empty, when a response lacks a billers array.
     */
    public ArrayList<PaymentBillerModel> tempPaymentBillerModels = new ArrayList<>();

    /**
     * The category travels as a parcelable extra under Constants.PAYMENT_CATEGORY and is read back
     * in onCreate.
     */
    public static Intent getLocalBillPaymentsIntent(Activity activity, PaymentCategoryModel paymentCategoryModel) {
        Intent intent = new Intent(activity, LocalBillPaymentsActivity.class);
        intent.putExtra(Constants.PAYMENT_CATEGORY, paymentCategoryModel);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_bill_payments);
        // Binding must come before initializeViews, which uses the bound title and list views.
        ButterKnife.bind(this);
        this.mContext = this;
        this.activity = this;
        AnalyticsManager.sendScreenView(this, "Biller Listing Screen");
        mPresenter = new ResponsePresenter(mContext, this);
        mRealm = Realm.getDefaultInstance();
        // The caching and network code read this without a null check, so the extra must be
        // present for the screen to load.
        paymentCategoryModel = getIntent().getParcelableExtra(Constants.PAYMENT_CATEGORY);
        initializeViews();
        // Any broadcast with this action finishes the screen. The receiver is removed again in
        // onDestroy.
        registerReceiver(this, broadcastReceiver, new IntentFilter("bill-payment-event"));
    }

    private void initializeViews() {
        if (paymentCategoryModel != null) {
            txtActionbarTitle.setText(mContext.getString(R.string.biller_list_placeholder, paymentCategoryModel.realmGet$categoryname()));
        }
        billerListingView.setLayoutManager(new LinearLayoutManager(mContext));
        billerListingView.setNestedScrollingEnabled(false);
        billersAdapter = new PaymentBillersAdapter(mContext);
        billerListingView.setAdapter(billersAdapter);

        // The position maps to paymentBillerModels because loadData sorts that same list before
        // giving it to the adapter.
        billersAdapter.setEventListener(position -> {
            PaymentBillerModel paymentBillerModel = paymentBillerModels.get(position);
            startActivity(PaymentItemsActivity.getPaymentItemsIntent(activity, paymentBillerModel));
        });

        // Loading the cache also starts the network refresh, so this single call drives all data
        // loading for the screen.
        loadCachedBillers();
    }

    /**
     * The query runs on Realm's background thread. copyFromRealm turns the results into unmanaged
     * objects that stay usable after the transaction closes. The completion callbacks then render
     * the list and start the refresh.
     */
    private void loadCachedBillers() {
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                if (TextUtils.isEmpty(paymentCategoryModel.realmGet$alternateCategoryId())) {
                    RealmResults<PaymentBillerModel> paymentBillers = realm.where(PaymentBillerModel.class)
                            .equalTo("categoryid", paymentCategoryModel.realmGet$categoryid())
                            .findAll();
                    paymentBillerModels = (ArrayList<PaymentBillerModel>) realm.copyFromRealm(paymentBillers);
                } else {
                    // Cached billers of both the main and the alternate category are shown together
                    RealmResults<PaymentBillerModel> paymentBillers1 = realm.where(PaymentBillerModel.class)
                            .equalTo("categoryid", paymentCategoryModel.realmGet$categoryid())
                            .findAll();
                    ArrayList<PaymentBillerModel> paymentBillerModelArrayList1 = (ArrayList<PaymentBillerModel>) realm.copyFromRealm(paymentBillers1);

                    RealmResults<PaymentBillerModel> paymentBillers2 = realm.where(PaymentBillerModel.class)
                            .equalTo("categoryid", paymentCategoryModel.realmGet$alternateCategoryId())
                            .findAll();
                    ArrayList<PaymentBillerModel> paymentBillerModelArrayList2 = (ArrayList<PaymentBillerModel>) realm.copyFromRealm(paymentBillers2);

                    // Main-category billers come first here, but loadData re-sorts by name, so
                    // this order never reaches the screen.
                    paymentBillerModels = new ArrayList<>();
                    paymentBillerModels.addAll(paymentBillerModelArrayList1);
                    paymentBillerModels.addAll(paymentBillerModelArrayList2);
                }
            }
        }, () -> {
            // Realm delivers this callback on the thread that started the transaction, here the
            // main thread, so the adapter can be updated directly. For example, with 3 cached
            // billers the list shows at once and the refresh runs without a loader; with 0 cached,
            // nothing is shown and the loader appears.
            if (ListUtils.isNotEmpty(paymentBillerModels)) {
                loadData(paymentBillerModels);
            }
            // The loader is only shown when there is nothing cached to display
            fetchBillerListing(!ListUtils.isNotEmpty(paymentBillerModels));
        }, error -> {
            // A failed cache read is treated like an empty cache, so the refresh runs with the
            // loader.
            Debug.e(error);
            fetchBillerListing(true);
        });
    }

    /**
     * The show flag decides only whether the presenter's loader appears. Each path expects a JSON
     * body holding status, data and billers, parses the billers with Gson, replaces the matching
     * cached rows and renders the result in onComplete.
     */
    private void fetchBillerListing(boolean show) {
        if (show) {
            mPresenter.showLoader();
        }
        // This is the main category's request. It is subscribed alone when there is no alternate
        // id, and otherwise zipped as the first of two requests.
        Observable<ResponseBody> airtimeBillers = NetworkUtility.getClientInterface(mContext)
                .getObservableBillerByCategoryId(paymentCategoryModel.realmGet$categoryid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // TextUtils.isEmpty treats both null and "" as empty, so either value takes the
        // single-request path below.
        if (! TextUtils.isEmpty(paymentCategoryModel.realmGet$alternateCategoryId())) {
            // Billers of the main and the alternate category are requested together and merged
            Observable.zip(airtimeBillers, NetworkUtility.getClientInterface(mContext)
                            .getObservableBillerByCategoryId(paymentCategoryModel.realmGet$alternateCategoryId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()),
                    (airtimeResponse, dataResponse) -> new ZippedResponse(airtimeResponse, dataResponse))
                    .subscribe(new Observer<ZippedResponse>() {
                        private boolean parseFailed;
                        private boolean received;

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            disposables.add(d);
                        }

                        // zip emits once, after both responses have arrived, pairing the first
                        // request's body with the second's. Saving and display wait for
                        // onComplete.
                        @Override
                        public void onNext(@NonNull ZippedResponse zippedResponse) {
                            try {
                                ArrayList<PaymentBillerModel> airtimeBillers = new ArrayList<>();
                                ArrayList<PaymentBillerModel> dataBillers = new ArrayList<>();
                                // Each response yields an empty list unless its status is
                                // "success" and its data holds a billers array.
                                String airtimeResponse = zippedResponse.getAirtimeBillers().source().readString(StandardCharsets.UTF_8);
                                JSONObject jsonObj = new JSONObject(airtimeResponse);
                                if (jsonObj.has("status")) {
                                    String status = jsonObj.getString("status");
                                    if (status.equals("success")) {
                                        JSONObject dataObj = jsonObj.getJSONObject("data");
                                        if (dataObj.has("billers")) {
                                            JSONArray billersArr = dataObj.getJSONArray("billers");
                                            Gson gson = new Gson();
                                            // The TypeToken carries the generic ArrayList type so
                                            // that Gson builds PaymentBillerModel elements rather
                                            // than untyped maps.
                                            airtimeBillers = gson.fromJson(billersArr.toString(), new TypeToken<ArrayList<PaymentBillerModel>>() {
                                            }.getType());
                                            received = true;
                                        }
                                    }
                                }

                                // The second response is checked on its own, so a non-success
                                // status in one response does not stop the other's billers from
                                // being used. A parse exception, however, skips everything after
                                // it.
                                String dataResponse = zippedResponse.getDataBillers().source().readString(StandardCharsets.UTF_8);
                                jsonObj = new JSONObject(dataResponse);
                                if (jsonObj.has("status")) {
                                    String status = jsonObj.getString("status");
                                    if (status.equals("success")) {
                                        JSONObject dataObj = jsonObj.getJSONObject("data");
                                        if (dataObj.has("billers")) {
                                            JSONArray billersArr = dataObj.getJSONArray("billers");
                                            Gson gson = new Gson();
                                            dataBillers = gson.fromJson(billersArr.toString(), new TypeToken<ArrayList<PaymentBillerModel>>() {
                                            }.getType());
                                            received = true;
                                        }
                                    }
                                }

                                // A new list is built, so billers from an earlier response do not
                                // carry over. For example, 4 billers from the first response and 2
                                // from the second give 6 entries, main category first.
                                tempPaymentBillerModels = new ArrayList<>();
                                tempPaymentBillerModels.addAll(airtimeBillers);
                                tempPaymentBillerModels.addAll(dataBillers);
                            } catch (Exception e) {
                                // Parse errors land here before the merge, so
                                // tempPaymentBillerModels keeps its previous contents.
                                parseFailed = true;
                                mPresenter.dismissLoadingDialog();
                                e.printStackTrace();
                            } finally {
                                zippedResponse.getAirtimeBillers().close();
                                zippedResponse.getDataBillers().close();
                            }
                        }

                        // A failed request ends the stream without calling onComplete, so the
                        // cache and the list on screen stay as they were.
                        @Override
                        public void onError(@NonNull Throwable e) {
                            mPresenter.dismissLoadingDialog();
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                            mPresenter.dismissLoadingDialog();
                            // Without a billers array in either response, the cache and the list on
                            // screen stay as they were.
                            if (parseFailed || !received) {
                                return;
                            }
                            // Deleting the cached rows for the category before inserting means
                            // billers the server no longer returns drop out of the cache. The
                            // save writes a copy, since loadData sorts the list meanwhile.
                            ArrayList<PaymentBillerModel> billers = new ArrayList<>(tempPaymentBillerModels);
                            mRealm.executeTransactionAsync(realm -> {
                                        if (TextUtils.isEmpty(paymentCategoryModel.realmGet$alternateCategoryId())) {
                                            realm.where(PaymentBillerModel.class).equalTo("categoryid", paymentCategoryModel.realmGet$categoryid())
                                                    .findAll().deleteAllFromRealm();
                                        } else {
                                            realm.where(PaymentBillerModel.class).equalTo("categoryid", paymentCategoryModel.realmGet$categoryid())
                                                    .findAll().deleteAllFromRealm();
                                            realm.where(PaymentBillerModel.class).equalTo("categoryid", paymentCategoryModel.realmGet$alternateCategoryId())
                                                    .findAll().deleteAllFromRealm();
                                        }
                                        realm.insertOrUpdate(billers);
                                    }, () -> Debug.w("Save Payment Billers", tempPaymentBillerModels.size() + " Payment Billers saved"),
                                    error -> Debug.e(error));
                            // The list is shown at once without waiting for the save. The save
                            // callbacks only log the count or the error.
                            loadData(tempPaymentBillerModels);
                        }
                    });
        } else {
            // This path follows the same flow as the zipped one, for a single request.
            airtimeBillers.subscribe(new Observer<ResponseBody>() {
                private boolean received;

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    disposables.add(d);
                }

                @Override
                public void onNext(@NonNull ResponseBody responseBody) {
                    try {
                        String response = responseBody.source().readString(StandardCharsets.UTF_8);
                        JSONObject jsonObj = new JSONObject(response);
                        if (jsonObj.has("status")) {
                            String status = jsonObj.getString("status");
                            if (status.equals("success")) {
                                JSONObject dataObj = jsonObj.getJSONObject("data");
                                if (dataObj.has("billers")) {
                                    JSONArray billersArr = dataObj.getJSONArray("billers");
                                    Gson gson = new Gson();
                                    // Only a "success" body with a billers array replaces
                                    // tempPaymentBillerModels. Any other body leaves the cache and
                                    // the list on screen as they were.
                                    tempPaymentBillerModels = gson.fromJson(billersArr.toString(), new TypeToken<ArrayList<PaymentBillerModel>>() {
                                    }.getType());
                                    received = true;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors are only printed here. The stream still completes, and
                        // onComplete dismisses the loader.
                        e.printStackTrace();
                    } finally {
                        responseBody.close();
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    mPresenter.dismissLoadingDialog();
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {
                    mPresenter.dismissLoadingDialog();
                    if (!received) {
                        return;
                    }
                    ArrayList<PaymentBillerModel> billers = new ArrayList<>(tempPaymentBillerModels);
                    mRealm.executeTransactionAsync(realm -> {
                                // Only the main id's cached rows are cleared, because no alternate
                                // id applies on this path.
                                realm.where(PaymentBillerModel.class).equalTo("categoryid", paymentCategoryModel.realmGet$categoryid())
                                        .findAll().deleteAllFromRealm();
                                realm.insertOrUpdate(billers);
                            }, () -> Debug.w("Save Payment Billers", tempPaymentBillerModels.size() + " Payment Billers saved"),
                            error -> Debug.e(error));
                    loadData(tempPaymentBillerModels);
                }
            });
        }
    }

    /**
     * The given list becomes the current one and is sorted in place by biller name, ignoring case.
     * For example, "bank", "Airtel", "cable" become "Airtel", "bank", "cable". The caller's list
     * is the same object, so it is reordered too.
     */
    private void loadData(ArrayList<PaymentBillerModel> paymentBillerModels) {
        this.paymentBillerModels = paymentBillerModels;
        Collections.sort(this.paymentBillerModels, (model1, model2) -> model1.realmGet$billername().compareToIgnoreCase(model2.realmGet$billername()));
        billersAdapter.setItems(this.paymentBillerModels);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the biller request flow closes this screen whatever the resultCode.
        if (requestCode == Constants.PAYMENT_BILLER_REQUEST_CODE) {
            finish();
        }
    }

    @OnClick(R.id.imgHome)
    public void onHomeClicked() {
        // Any request still running through the presenter is cancelled before navigating away.
        mPresenter.cancelPendingAPICall();
        homeButtonAction();
    }

    @OnClick(R.id.imgBack)
    public void onBackClicked() {
        mPresenter.cancelPendingAPICall();
        onBackPressed();
    }

    @OnClick(R.id.imgSearch)
    public void onSearchClicked() {
        mPresenter.cancelPendingAPICall();
        searchButtonAction();
    }

    /**
     * Only the "get-biller-by-category-id" api name is acted on, compared in lower case; other
     * names are ignored. Unlike the Rx path, this handler adds to the current list instead of
     * replacing it, and saves without deleting older rows.
     */
    @Override
    public void onSuccessHandler(String response, String apiName) {
        switch (apiName.toLowerCase()) {
            case "get-biller-by-category-id": {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    if (jsonObj.has("status") && jsonObj.getString("status").equals("success")) {
                        JSONObject dataObj = jsonObj.getJSONObject("data");
                        if (dataObj != null && dataObj.has("billers")) {
                            JSONArray billersArr = dataObj.getJSONArray("billers");
                            Gson gson = new Gson();
                            ArrayList<PaymentBillerModel> tempPaymentBillerModels = gson.fromJson(billersArr.toString(), new TypeToken<ArrayList<PaymentBillerModel>>() {
                            }.getType());
                            // When billers are already shown, the new ones are appended; otherwise
                            // the parsed list becomes the current one.
                            if (paymentBillerModels != null && paymentBillerModels.size() > 0) {
                                paymentBillerModels.addAll(tempPaymentBillerModels);
                            } else {
                                paymentBillerModels = tempPaymentBillerModels;
                            }

                            // insertOrUpdate writes without deleting anything, so cached billers
                            // missing from this response remain in the cache.
                            mRealm.executeTransactionAsync(realm -> {
                                        realm.insertOrUpdate(paymentBillerModels);
                                    }, () -> Debug.w("Save Payment Billers", paymentBillerModels.size() + " Payment Billers saved"),
                                    error -> Debug.e(error));

                            loadData(paymentBillerModels);
                        } else {
                            // A success response without a billers array shows the empty-billers
                            // message.
                            ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), mContext.getString(R.string.empty_billers_message));
                        }
                    } else {
                        // A non-success status shows the server's own message. If the "message"
                        // key is missing, getString throws and the error is logged below.
                        ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), jsonObj.getString("message"));
                    }
                } catch (Exception e) {
                    Debug.e(e);
                }
            }
            break;
        }
    }

    @Override
    public void onFailureHandler(String error) {
        // Only the loader is dismissed; the list on screen is left unchanged.
        mPresenter.dismissLoadingDialog();
    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with the registration in onCreate, so the receiver does not outlive
        // the activity.
        unregisterReceiver(this, broadcastReceiver);
        disposables.dispose();
        mRealm.close();
        super.onDestroy();
    }

    /**
     * Any broadcast that matches the filter from onCreate closes this screen. The intent's
     * contents are not read.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
}
