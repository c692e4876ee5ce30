/*
 * Shows the user's withdrawal requests as a paged list. On creation it first shows rows and paging
 * data cached in Realm, then asks the server for the page that `meta` points to. Server replies
 * come back through `onSuccessHandler`. There they are parsed with Gson, the first page is saved
 * over the cache, and everything goes through `loadData` to reach the adapter. The fields `meta`,
 * `hasListEnded` and `isLoading` are shared by the scroll listener, the swipe-refresh listener,
 * the Realm callbacks and the response handler, and each of them can replace `meta` outright.
 */
package com.evvefen.app.view.deposit_withdraw;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lannovex.android.presentation.adapters.WithdrawalRequestsAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvefen.app.R;
import com.evvefen.app.analytics.AnalyticsManager;
import com.evvefen.app.models.Meta;
import com.evvefen.app.models.WithdrawalRequestModel;
import com.evvefen.app.networking.ResponseListener;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.ListUtils;
import com.evvefen.app.utils.PaginationAdapterCallback;
import com.evvefen.app.utils.PaginationScrollListener;
import com.evvefen.app.view.BaseActivity;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WithdrawalRequestsActivity extends BaseActivity implements ResponseListener, PaginationAdapterCallback {

    @BindView(R.id.imgBack)
    public ImageView imgBack;

    @BindView(R.id.txtActionbarTitle)
    public TextView txtActionbarTitle;

    @BindView(R.id.rvToolbar)
    public RelativeLayout rvToolbar;

    @BindView(R.id.rlToolbar)
    public RelativeLayout rlToolbar;

    @BindView(R.id.rvWithdrawalRequests)
    public RecyclerView rvWithdrawalRequests;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    public ArrayList<WithdrawalRequestModel> withdrawalRequestModels = new ArrayList<>();

    /**
     * The scroll listener reads both flags to decide whether to ask for more. `isLoading` is set
     * when the next page is requested and cleared only when a successful reply arrives.
     */
    public boolean hasListEnded = false, isLoading = false;
    /**
     * Paging cursor holding the start page, page size and page count. It is replaced wholesale by
     * the cached copy, by each server reply, or by a fresh instance on pull-to-refresh.
     */
    public Meta meta = new Meta(true);



    public Context mContext;
    public ResponsePresenter mPresenter;
    public WithdrawalRequestsAdapter adapter;

    @OnClick(R.id.imgBack)
    public void onBackClicked() {
        onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_withdrawal_requests);
        ButterKnife.bind(this);

        AnalyticsManager.sendScreenView(this, "User Withdrawal Requests Screen");

        mContext = this;

        // The activity is passed in both roles. Because it implements `ResponseListener`, replies
        // are handled in `onSuccessHandler` and `onFailureHandler` below.
        mPresenter = new ResponsePresenter(this, this);
        // This must run before `loadCachedData`, whose completion callback calls `loadData`, which
        // uses `adapter`.
        initializeAdapter();
        loadCachedData();

    }

    // A quiet update does not show the loading indicator
    private void fetchWithdrawalRequests(boolean doUpdateQuietly) {
        // The page requested is whatever `meta` holds at call time, so callers set `meta` before
        // calling this.
        mPresenter.getWithdrawalRequests(AppPreferences.getInstance(mContext).getUserId(), meta.getStartPage(), meta.getPerPage(), !doUpdateQuietly);
    }

    private void initializeAdapter() {
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.green), ContextCompat.getColor(mContext, R.color.blue), ContextCompat.getColor(mContext, R.color.orange));
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Dropping the cursor makes the refresh ask with `Meta`'s initial paging values
            // instead of the last page loaded.
            meta = new Meta(true);
            fetchWithdrawalRequests(false);
        });
        if (adapter == null)
            adapter = new WithdrawalRequestsAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvWithdrawalRequests.setLayoutManager(linearLayoutManager);
        rvWithdrawalRequests.setAdapter(adapter);
        rvWithdrawalRequests.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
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
                // The start page is advanced before the bounds check. For example, with start page
                // 2 and page count 4 it becomes 3, and since 3 <= 4 the next page is fetched
                // quietly.
                if (!hasListEnded) {
                    isLoading = true;
                    meta.setStartPage(meta.getStartPage() + 1);
                    if (meta.getStartPage() <= meta.getPageCount()) {
                        fetchWithdrawalRequests(true);
                    }
                }
            }
        });

        adapter.setListener(new WithdrawalRequestsAdapter.EventListener<WithdrawalRequestModel>() {
            @Override
            public void onClick(int pos, WithdrawalRequestModel commission) {
            }

            @Override
            public void onItemClick(int pos, WithdrawalRequestModel commission) {

            }
        });

        adapter.setPaginationCallback(new PaginationAdapterCallback() {
            @Override
            public void loadMoreItems() {

            }
        });
    }

    private void loadCachedData() {
        // The first lambda runs on a background thread and assigns the fields. The success
        // callback then reads them. `copyFromRealm` makes detached copies that stay usable after
        // the transaction closes.
        Realm cacheRealm = Realm.getDefaultInstance();
        cacheRealm.executeTransactionAsync(realm -> {
            RealmResults<WithdrawalRequestModel> realmResults = realm.where(WithdrawalRequestModel.class).findAll();
            withdrawalRequestModels = (ArrayList<WithdrawalRequestModel>) realm.copyFromRealm(realmResults);
            // Matches the `"withdrawals"` mode set on `meta` before it is saved in
            // `onSuccessHandler`.
            Meta dbMeta = realm.where(Meta.class).equalTo("mode", "withdrawals").findFirst();
            if (dbMeta != null) {
                meta = realm.copyFromRealm(dbMeta);
            }
        }, () -> {
            cacheRealm.close();
            // If cached rows are already visible, the refresh runs quietly. With an empty cache or
            // a read error, the fetch shows the loading indicator.
            if (ListUtils.isNotEmpty(withdrawalRequestModels)) {
                loadData(withdrawalRequestModels, meta);
                fetchWithdrawalRequests(true);
            } else {
                fetchWithdrawalRequests(false);
            }
        }, error -> {
            cacheRealm.close();
            Debug.e(error);
            fetchWithdrawalRequests(false);
        });
    }

    private void loadData(@NonNull ArrayList<WithdrawalRequestModel> withdrawalRequestModels, @NonNull Meta meta) {
        this.withdrawalRequestModels = withdrawalRequestModels;
        this.meta = meta;
        // Page 1 replaces the adapter contents. Later pages drop the loading footer first, then
        // append the new rows.
        if (meta.getStartPage() == 1) {
            adapter.setData(withdrawalRequestModels);
        } else {
            adapter.removeLoadingFooter();
            adapter.addData(withdrawalRequestModels);
        }

        // The list counts as ended only when start page equals page count exactly. Page 2 of 5
        // gives false, so a footer is added. Page 5 of 5 gives true.
        hasListEnded = meta.getStartPage() == meta.getPageCount();

        if (!hasListEnded)
            adapter.addLoadingFooter();

        // With fewer than two pages the footer never stays. For example, page count 0 with start
        // page 1 gives `hasListEnded` false and adds a footer, which is removed here.
        if (meta.getPageCount() < 2)
            adapter.removeLoadingFooter();
    }


    @Override
    public void loadMoreItems() {

    }


    @Override
    public void onSuccessHandler(String response, String tag) {
        // The tag is lower-cased, so matching ignores case. Other tags are ignored.
        switch (tag.toLowerCase()) {
            case "get-withdrawal-requests":
                try {
                    // The loading flag and the refresh spinner are reset before parsing, so they
                    // are cleared even if parsing throws below.
                    isLoading = false;
                    endSwipeRefreshLayout(swipeRefreshLayout);
                    JSONObject responseObject = new JSONObject(response);
                    // A reply without `"data"` leaves the list and the cursor unchanged.
                    if (responseObject.has("data")) {
                        JSONArray jsonArray = responseObject.getJSONArray("data");
                        Gson gson = new Gson();
                        withdrawalRequestModels = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<WithdrawalRequestModel>>() {
                        }.getType());
                        // If `"meta"` is absent this throws. The exception is caught below, after
                        // `withdrawalRequestModels` has already been reassigned.
                        JSONObject metaJSON = responseObject.getJSONObject("meta");
                        meta = gson.fromJson(metaJSON.toString(), new TypeToken<Meta>() {
                        }.getType());
                        // Only the first page is persisted. It deletes every cached withdrawal row
                        // before inserting the new ones, so the cache mirrors page 1 alone. It saves
                        // a copy, because the adapter adds its loading row to the list it is given.
                        ArrayList<WithdrawalRequestModel> firstPage = new ArrayList<>(withdrawalRequestModels);
                        if (meta.getStartPage() == 1) {
                            // A separate copy of the paging data is saved, so later changes to
                            // `meta` do not reach it.
                            Meta savedMeta = gson.fromJson(metaJSON.toString(), new TypeToken<Meta>() {
                            }.getType());
                            savedMeta.setMode("withdrawals");
                            Realm saveRealm = Realm.getDefaultInstance();
                            saveRealm.executeTransactionAsync(realm -> {
                                realm.where(WithdrawalRequestModel.class).findAll().deleteAllFromRealm();
                                realm.insertOrUpdate(firstPage);
                                realm.insertOrUpdate(savedMeta);
                            }, () -> {
                                saveRealm.close();
                                Debug.w("Save Withdrawals", "Withdrawals saved");
                            }, error -> {
                                saveRealm.close();
                                Debug.e(error);
                            });
                        }
                        // This runs at once, without waiting for the asynchronous save to finish.
                        loadData(withdrawalRequestModels, meta);
                    }
                } catch (Exception e) {
                    // Any parse failure is only logged, and the adapter keeps what it showed
                    // before.
                    Debug.e(e);
                }
                break;
        }
    }

    @Override
    public void onFailureHandler(String tag) {
        endSwipeRefreshLayout(swipeRefreshLayout);
        // The page that failed is asked for again on the next scroll.
        if (isLoading) meta.setStartPage(meta.getStartPage() - 1);
        isLoading = false;
    }
}
