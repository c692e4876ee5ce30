/*
 * Shows the KAP commission list with the user's rank, subtotal and bonus, backed by a Realm cache
 * and refreshed from the server page by page. On view creation it reads the rows tagged mode "kap"
 * from Realm in the background and shows them if there are any. It then always requests a page
 * through ResponsePresenter. onSuccessHandler parses each get-kap-data response, rewrites the
 * cache when the page is the first, and passes the rows and Meta to loadData. loadData updates the
 * adapter, the header views and the EarningsListener. meta serves as the page cursor, and it is
 * shared with commissions, hasListEnded and isLoading among the scroll listener, refresh listener,
 * Realm callbacks and response handler.
 */
package com.evvefen.app.view.earnings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovex.android.presentation.adapters.CommissionsAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvefen.app.R;
import com.evvefen.app.analytics.AnalyticsManager;
import com.evvefen.app.models.Commission;
import com.evvefen.app.models.Meta;
import com.evvefen.app.networking.ResponseListener;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.Constants;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.ListUtils;
import com.evvefen.app.utils.PaginationScrollListener;
import com.evvefen.app.view.base.BaseFragment;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KAPFragment extends BaseFragment implements ResponseListener {
    @BindView(R.id.rank_view)
    public TextView userRankView;

    @BindView(R.id.total_commissions_view)
    public TextView totalCommissionsView;

    @BindView(R.id.total_bonus_view)
    public TextView totalBonusView;

    @BindView(R.id.commissions_recyclerview)
    public RecyclerView commissionsRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;

    public ResponsePresenter mPresenter;

    public CommissionsAdapter commissionsAdapter;
    public ArrayList<Commission> commissions = new ArrayList<>();
    /**
     * Page cursor: its startPage, perPage and pageCount drive fetchKAPData and the scroll listener
     * until a cached or server Meta replaces it.
     */
    public Meta meta = new Meta(true);

    /**
     * Recomputed in loadData from each Meta; it becomes true when the current page equals the page
     * count, and then the scroll listener stops requesting pages.
     */
    public boolean hasListEnded = false;
    /**
     * Set when a next-page request starts and cleared by the next get-kap-data response; the
     * scroll listener reads it so requests do not overlap.
     */
    public boolean isLoading = false;

    public EarningsListener earningsListener;

    /**
     * Leaves earningsListener null; loadData checks for that before reporting.
     */
    public KAPFragment() {}

    public  KAPFragment (EarningsListener earningsListener) {
        this.earningsListener = earningsListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken in onCreate so mContext is ready before onCreateView builds the presenter and
        // reads the refresh colors.
        mContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kap, container, false);
        ButterKnife.bind(this, view);
        initView();

        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        return view;
    }

    private void initView() {
        mPresenter = new ResponsePresenter(mContext, this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.green),
                ContextCompat.getColor(mContext, R.color.blue),
                ContextCompat.getColor(mContext, R.color.orange));

        // A pull-to-refresh swaps in a new Meta, so the request uses that Meta's initial startPage
        // instead of the advanced cursor.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            meta = new Meta(true);
            fetchKAPData(false);
        });

        initializeAdapter();
        loadCachedData();
    }

    private void initializeAdapter() {
        // The adapter outlives the view: when the view is rebuilt, the existing adapter and its
        // rows are reattached instead of replaced.
        if (commissionsAdapter == null) {
            commissionsAdapter = new CommissionsAdapter(true);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                RecyclerView.VERTICAL, false);

        commissionsRecyclerView.setLayoutManager(linearLayoutManager);
        commissionsRecyclerView.setAdapter(commissionsAdapter);
        commissionsRecyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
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
                if (!hasListEnded) {
                    isLoading = true;
                    // Worked example: with startPage 2 and pageCount 3, the cursor moves to 3 and
                    // page 3 is requested; that response then sets hasListEnded because 3 equals
                    // 3.
                    meta.setStartPage(meta.getStartPage() + 1);
                    if (meta.getStartPage() <= meta.getPageCount()) {
                        fetchKAPData(true);
                    }
                }
            }
        });
        commissionsAdapter.setListener(null);
    }

    private void fetchKAPData(final boolean isNextPage) {
        // The last argument is true for first-page and refresh loads and false for
        // scroll-triggered pages.
        mPresenter.getKAPData(Constants.EARNINGS.KAP.getType(),
                AppPreferences.getInstance(mContext).getUserId(),
                meta.getStartPage(),
                meta.getPerPage(),
                !isNextPage);
    }

    private void loadCachedData() {
        // The transaction body runs off the main thread, while onSuccess and onError run back on
        // the calling thread, where views may be touched.
        final Realm cacheRealm = Realm.getDefaultInstance();
        final ArrayList<Commission> cachedCommissions = new ArrayList<>();
        final Meta[] cachedMeta = new Meta[1];
        cacheRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                RealmResults<Commission> commissionsLists = realm.where(Commission.class)
                        .equalTo("mode", "kap")
                        .findAll();
                // copyFromRealm yields unmanaged objects, so the list stays usable after this
                // transaction's Realm instance is gone.
                cachedCommissions.addAll(realm.copyFromRealm(commissionsLists));

                Meta result = realm.where(Meta.class)
                        .equalTo("mode", "kap")
                        .findFirst();
                if (result != null) cachedMeta[0] = realm.copyFromRealm(result);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                cacheRealm.close();
                commissions = cachedCommissions;
                // If no Meta is cached, the current cursor is kept.
                if (cachedMeta[0] != null) meta = cachedMeta[0];
                // Cached rows appear at once with the spinner hidden; with an empty cache the
                // spinner shows until onSuccessHandler hides it.
                if (ListUtils.isNotEmpty(commissions)) {
                    progressBar.setVisibility(View.GONE);
                    loadData(commissions, meta);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }

                // Fetches whether or not the cache had rows, so cached data only fills the screen
                // until fresh data arrives.
                fetchKAPData(false);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(@NonNull Throwable error) {
                Debug.e(error);
                cacheRealm.close();
                // A failed cache read still falls through to the network request.
                fetchKAPData(false);
            }
        });
    }

    private void loadData(ArrayList<Commission> commissionsList, Meta meta) {
        commissions = commissionsList;
        // Page 1 replaces the list; later pages first drop the trailing loading footer and then
        // append, so the footer can be re-added at the end.
        if (meta.getStartPage() == 1) {
            commissionsAdapter.setData(commissionsList);
        } else {
            commissionsAdapter.removeLoadingFooter();
            commissionsAdapter.addData(commissionsList);
        }

        // Worked example: a Meta with startPage 1 and pageCount 0 gives false here and adds a
        // footer, which the pageCount check below removes again.
        hasListEnded = meta.getStartPage() == meta.getPageCount();
        if (!hasListEnded) {
            commissionsAdapter.addLoadingFooter();
        }

        if (meta.getPageCount() < 2) {
            commissionsAdapter.removeLoadingFooter();
        }

        // Cached loads report too, so the host header can show a total before the network
        // responds.
        if (earningsListener != null) {
            earningsListener.onEarningsFetched(meta);
        }

        userRankView.setText(meta.getUserRank());
        totalCommissionsView.setText(getString(R.string.total_commissions_label,
                getFormattedCurrencyAmount(meta.getSubTotal())));
        totalBonusView.setText(getString(R.string.bonus_label,
                getFormattedCurrencyAmount(meta.getTotalBonus())));
    }

    @Override
    public void onSuccessHandler(String response, String action) {
        switch (action.toLowerCase()) {
            case "get-kap-data":
                try {
                    // These resets run before parsing, so even a malformed response clears the
                    // spinner, the refresh indicator and the loading flag.
                    progressBar.setVisibility(View.GONE);
                    endSwipeRefreshLayout(swipeRefreshLayout);
                    isLoading = false;
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("data")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Gson gson = new Gson();
                        commissions = gson.fromJson(jsonArray.toString(),
                                new TypeToken<ArrayList<Commission>>() {}.getType());
                        // A missing meta object throws JSONException here, which skips both the
                        // cache write and loadData.
                        meta = gson.fromJson(jsonObject.getJSONObject("meta").toString(),
                                new TypeToken<Meta>() {}.getType());

                        // Only the first page is cached; its rows are tagged kap so the cache
                        // queries in loadCachedData find them.
                        if (meta.getStartPage() == 1) {
                            for (Commission item : commissions) {
                                item.setMode("kap");
                            }
                            meta.setMode("kap");
                            final ArrayList<Commission> pageCommissions = new ArrayList<>(commissions);
                            final Meta pageMeta = gson.fromJson(jsonObject.getJSONObject("meta").toString(),
                                    new TypeToken<Meta>() {}.getType());

                            final Realm saveRealm = Realm.getDefaultInstance();
                            saveRealm.executeTransactionAsync(new Realm.Transaction() {
                                @Override
                                public void execute(@NonNull Realm realm) {
                                    pageMeta.setMode("kap");
                                    // The old kap rows are deleted before the insert, so the cache
                                    // holds exactly the latest first page instead of merging it
                                    // with stale rows.
                                    RealmResults<Commission> results = realm.where(Commission.class)
                                            .equalTo("mode", "kap")
                                            .findAll();
                                    results.deleteAllFromRealm();

                                    realm.insertOrUpdate(pageCommissions);
                                    realm.insertOrUpdate(pageMeta);
                                }
                            }, () -> {
                                Debug.w("Save KAP", "KAP saved");
                                saveRealm.close();
                            }, error -> {
                                Debug.e(error);
                                saveRealm.close();
                            });
                        }
                        loadData(commissions, meta);
                    }
                } catch (JSONException ex) {
                    Debug.e(ex);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sends a screen view only when the fragment becomes visible.
        if (isVisibleToUser) {
            AnalyticsManager.sendScreenView(getActivity(), "KAP Data Screen");
        }
    }

    @Override
    public void onFailureHandler(String error) {
        progressBar.setVisibility(View.GONE);
        endSwipeRefreshLayout(swipeRefreshLayout);
        // The page that failed is asked for again on the next scroll.
        if (isLoading) meta.setStartPage(meta.getStartPage() - 1);
        isLoading = false;
    }
}
