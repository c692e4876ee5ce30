/*
 * Shows the signed-in user's bill-payment history as a paged list, first from the Realm cache and
 * then from the server. onCreate binds views, builds the list and starts loadCachedData, which
 * copies the cached BillPaymentModel rows and the Meta stored under mode "bill-payments" on a
 * Realm background thread, then calls fetchBillPaymentsHistory. Server replies reach
 * onSuccessHandler, which parses the data array and the meta object, rewrites the cache when page
 * 1 arrives, and passes both to loadData. The swipe-refresh listener, the scroll paginator and the
 * reply handler share meta, hasListEnded and isLoading to decide which page to request next.
 */
package com.evvefen.app.view.payment;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lannovex.android.presentation.adapters.UserBillPaymentsAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvefen.app.R;
import com.evvefen.app.analytics.AnalyticsManager;
import com.evvefen.app.models.BillPaymentModel;
import com.evvefen.app.models.Meta;
import com.evvefen.app.networking.ResponseListener;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.ListUtils;
import com.evvefen.app.utils.PaginationScrollListener;
import com.evvefen.app.view.BaseActivity;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserBillPaymentsActivity extends BaseActivity implements ResponseListener {

    @BindView(R.id.imgBack) public ImageView imgBack;
    @BindView(R.id.txtActionbarTitle) public TextView txtActionbarTitle;
    @BindView(R.id.rvToolbar) public RelativeLayout rvToolbar;
    @BindView(R.id.rlToolbar) public RelativeLayout rlToolbar;
    @BindView(R.id.rvUserBillPayments) public RecyclerView rvUserBillPayments;
    @BindView(R.id.swipe_refresh_layout) public SwipeRefreshLayout swipeRefreshLayout;

    public Context mContext;
    public ResponsePresenter mPresenter;

    /**
     * Holds the rows of the most recent load, cached or fetched; each load replaces it rather than
     * appending to it.
     */
    public ArrayList<BillPaymentModel> billPaymentModels = new ArrayList<>();
    public UserBillPaymentsAdapter adapter;
    /**
     * Set by loadData when the current page equals the page count; the scroll listener reads it to
     * stop requesting pages.
     */
    public boolean hasListEnded = false;
    /**
     * Set by loadMoreItems and cleared when a get-user-bill-payments reply arrives, so the
     * paginator does not request the next page while one is pending.
     */
    public boolean isLoading = false;
    /**
     * Paging state (start page, page size, page count) used to build each request; every server
     * reply replaces it with the meta it returns.
     */
    public Meta meta = new Meta(true);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bill_payments);
        ButterKnife.bind(this);

        /*Track Screen in Analytics*/
        AnalyticsManager.sendScreenView(this, "User Bill Payments Screen");

        mContext = this;
        // The activity is both the context and the ResponseListener, so server replies come back
        // through onSuccessHandler.
        mPresenter = new ResponsePresenter(this, this);

        // The adapter must exist before loadCachedData runs, because its success callback may call
        // loadData, which writes to the adapter.
        initializeAdapter();
        loadCachedData();
    }

    @OnClick(R.id.imgBack) public void onBackClicked() {
        onBackPressed();
    }

    private void initializeAdapter() {
        /*Swipe Layout*/
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.green),
                ContextCompat.getColor(mContext, R.color.blue),
                ContextCompat.getColor(mContext, R.color.orange));
        // Refresh resets paging to a fresh Meta, so the next fetch asks for the starting page
        // again.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            meta = new Meta(true);
            fetchBillPaymentsHistory(false);
        });

        if (adapter == null) adapter = new UserBillPaymentsAdapter();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvUserBillPayments.setLayoutManager(layoutManager);
        rvUserBillPayments.setAdapter(adapter);
        rvUserBillPayments.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            public boolean hasListEnded() {
                return hasListEnded;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public void loadMoreItems() {
                // The page is advanced before fetching. With start page 2 and page count 3, it
                // requests page 3; once start page passes the page count, no request is sent.
                if (!hasListEnded) {
                    isLoading = true;
                    meta.setStartPage(meta.getStartPage()+1);
                    if (meta.getStartPage() <= meta.getPageCount()) fetchBillPaymentsHistory(true);
                }
            }
        });

        // Item and button clicks reach these callbacks, but the callbacks do nothing.
        adapter.setListener(new UserBillPaymentsAdapter.EventListener<BillPaymentModel>() {
            @Override
            public void onItemClick(int position, BillPaymentModel model) {
            }

            @Override
            public void onClick(int position, BillPaymentModel model) {
            }
        });
    }

    private void loadCachedData() {
        // copyFromRealm makes detached copies of the rows and the Meta, so they can still be read
        // on the UI thread after the background transaction ends.
        final Realm cacheRealm = Realm.getDefaultInstance();
        cacheRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override public void execute(Realm realm) {
                RealmResults<BillPaymentModel> realmResults = realm.where(BillPaymentModel.class).findAll();
                billPaymentModels = (ArrayList<BillPaymentModel>)realm.copyFromRealm(realmResults);

                // Only the Meta stored with mode "bill-payments" belongs to this screen; if none
                // is stored, the current meta stays.
                Meta piDetails = realm.where(Meta.class).equalTo("mode", "bill-payments").findFirst();
                if (piDetails != null) meta = (Meta)realm.copyFromRealm(piDetails);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override public void onSuccess() {
                cacheRealm.close();
                // Cached rows are shown at once and then refreshed from the server with
                // showProgress true. With no cached rows, the fetch runs with showProgress false.
                if (ListUtils.isNotEmpty(billPaymentModels)) {
                    loadData(billPaymentModels, meta);
                    fetchBillPaymentsHistory(true);
                } else {
                    fetchBillPaymentsHistory(false);
                }
            }
        }, new Realm.Transaction.OnError() {
            // If the cache read fails, the screen falls back to a server fetch.
            @Override public void onError(Throwable e) {
                cacheRealm.close();
                Debug.e(e);
                fetchBillPaymentsHistory(false);
            }
        });
    }

    private void fetchBillPaymentsHistory(boolean showProgress) {
        // Requests page meta.getStartPage() of size meta.getPerPage() for the stored user id. The
        // last argument is the inverse of showProgress.
        mPresenter.getUserBillPayments(AppPreferences.getInstance(mContext).getUserId(), meta.getStartPage(), meta.getPerPage(), !showProgress);
    }


    /**
     * Page 1 replaces the adapter's rows; any later page first removes the loading footer and then
     * appends. For example, page 2 of 3 appends and adds a footer back, while page 3 of 3 sets
     * hasListEnded and adds none.
     */
    private void loadData(ArrayList<BillPaymentModel> billPaymentModels, Meta meta) {
        this.billPaymentModels = billPaymentModels;
        this.meta = meta;

        if (meta.getStartPage() == 1) {
            adapter.setData(billPaymentModels);
        } else {
            adapter.removeLoadingFooter();
            adapter.addData(billPaymentModels);
        }

        hasListEnded = meta.getStartPage() == meta.getPageCount();
        if (!hasListEnded) adapter.addLoadingFooter();

        // Handles results with a page count below 2. For example, page 1 with page count 0 leaves
        // hasListEnded false and adds a footer, which this line removes.
        if (meta.getPageCount() < 2) adapter.removeLoadingFooter();
    }


    @Override
    public void onSuccessHandler(String response, String tag) {
        // The tag is lower-cased before matching, and only get-user-bill-payments replies are
        // handled.
        switch (tag.toLowerCase()) {
            case "get-user-bill-payments":
                try {
                    // Loading and the swipe spinner are cleared first, so they reset even if the
                    // parsing below throws.
                    isLoading = false;
                    endSwipeRefreshLayout(swipeRefreshLayout);

                    JSONObject responseJson = new JSONObject(response);
                    if (responseJson.has("data")) {
                        JSONArray transactionsArray = responseJson.getJSONArray("data");

                        Gson gson = new Gson();
                        // Gson maps the data array to BillPaymentModel rows and the meta object to
                        // Meta. A missing meta key throws, the exception is caught below, and
                        // loadData is skipped.
                        billPaymentModels = gson.fromJson(transactionsArray.toString(), new TypeToken<ArrayList<BillPaymentModel>>() {}.getType());
                        meta = gson.fromJson(responseJson.getJSONObject("meta").toString(), new TypeToken<Meta>() {}.getType());

                        // Only page 1 is cached: the old rows are deleted and replaced, and meta
                        // is tagged "bill-payments" so loadCachedData finds it on the next start.
                        // The write takes a copy of the page, since the adapter adds its loading
                        // footer to the shown list while the write runs.
                        if (meta.getStartPage() == 1) {
                            ArrayList<BillPaymentModel> page = new ArrayList<>(billPaymentModels);
                            Meta cachedMeta = gson.fromJson(responseJson.getJSONObject("meta").toString(), new TypeToken<Meta>() {}.getType());
                            cachedMeta.setMode("bill-payments");
                            Realm cacheRealm = Realm.getDefaultInstance();
                            cacheRealm.executeTransactionAsync(realm -> {
                                realm.where(BillPaymentModel.class).findAll().deleteAllFromRealm();
                                realm.insertOrUpdate(page);

                                realm.insertOrUpdate(cachedMeta);
                            }, () -> {
                                cacheRealm.close();
                                Debug.w("Save User Bill Payments", "Bill Payments saved");
                            }, error -> {
                                cacheRealm.close();
                                Debug.e(error);
                            });
                        }

                        // Runs without waiting for the asynchronous cache write to finish.
                        loadData(billPaymentModels, meta);
                    }
                } catch (Exception e) {
                    Debug.e(e);
                }
                break;
        }
    }

    @Override public void onFailureHandler(String errorBody) {
        if (isLoading && meta.getStartPage() > 1) meta.setStartPage(meta.getStartPage()-1);
        isLoading = false;
        endSwipeRefreshLayout(swipeRefreshLayout);
    }
}
