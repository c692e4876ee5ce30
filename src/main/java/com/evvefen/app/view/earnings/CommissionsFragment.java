/*
 * Shows the user's commissions as a paged list with a subtotal. It first fills the list from the
 * Realm cache and then asks the server for a page. Responses come back through onSuccessHandler,
 * which parses the JSON into the commissions list and meta, rewrites the cache when page one
 * arrives, and passes both to loadData to update the adapter and the total. When the scroll
 * listener calls loadMoreItems, it advances meta's start page and fetches the next page. The
 * hasListEnded and isLoading fields are shared with that listener and are cleared or set by the
 * response handlers. Pull-to-refresh replaces meta and fetches again.
 */
package com.evvefen.app.view.earnings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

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

/**
 * Acts as its own ResponseListener: the presenter built in initView reports back through
 * onSuccessHandler and onFailureHandler on this instance.
 */
public class CommissionsFragment extends BaseFragment implements ResponseListener {

    @BindView(R.id.total_commissions_view) public TextView totalCommissionsView;
    @BindView(R.id.commissions_recyclerview) public RecyclerView commissionsRecyclerView;
    @BindView(R.id.swipe_refresh_layout) public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.progress_bar) public ProgressBar progressBar;

    /**
     * Set only by the one-argument constructor; while it is null, loadData skips reporting meta.
     */
    public EarningsListener earningsListener;
    public CommissionsAdapter commissionsAdapter;

    public ResponsePresenter mPresenter;
    /**
     * Holds only the page last loaded, whether from the cache or the server; earlier pages live in
     * the adapter, which appends them itself.
     */
    public ArrayList<Commission> commissions = new ArrayList<>();
    /**
     * Paging state read by every fetch: the start page to request, the per-page size and page
     * count, and the subtotal that loadData shows. It is replaced by the cached meta, by each
     * response's meta, and by a new Meta(true) on refresh.
     */
    public Meta meta = new Meta(true);
    /**
     * Set by loadData once the loaded page equals the page count, and read by the scroll listener
     * and by loadMoreItems.
     */
    public boolean hasListEnded = false;
    /**
     * True from a load-more scroll until onSuccessHandler or onFailureHandler clears it;
     * onFailureHandler uses it to tell whether a page step must be undone.
     */
    public boolean isLoading = false;

    public CommissionsFragment() {

    }

    @SuppressLint("ValidFragment")
    public CommissionsFragment(EarningsListener callback) {
        // The callback is kept only in this field, so an instance made through the empty
        // constructor has no listener.
        this.earningsListener = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before onCreateView runs, because initView, the fetches and loadData all read
        // mContext.
        mContext = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_commissions, container, false);
        // Binding has to come before initView, which uses the swipe layout, the recycler view and
        // the progress bar.
        ButterKnife.bind(this, view);

        initView();

        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        return view;
    }

    /**
     * Takes the page to request from meta, so callers must adjust meta first: refresh replaces it,
     * and load-more increments its start page. It passes the inverse of isLoadMore as the final
     * argument, so first loads and refreshes send true.
     */
    private void fetchCommissions(boolean isLoadMore) {
        mPresenter.getCommissions(
                Constants.EARNINGS.COMMISSION.getType(),
                AppPreferences.getInstance(mContext).getUserId(),
                meta.getStartPage(),
                meta.getPerPage(),
                !isLoadMore);
    }

    private void initView() {
        // The presenter must exist before loadCachedData, whose callbacks call fetchCommissions.
        mPresenter = new ResponsePresenter(mContext, this);
        swipeRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(mContext, R.color.green),
                ContextCompat.getColor(mContext, R.color.blue),
                ContextCompat.getColor(mContext, R.color.orange));
        // Drops the paging state reached by scrolling, so the request uses the start page of a new
        // Meta(true) rather than the last page loaded.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            meta = new Meta(true);
            fetchCommissions(false);
        });

        // The adapter is set up before the cache load, because the cache success callback calls
        // loadData, which uses commissionsAdapter.
        initializeAdapter();
        loadCachedData();
    }

    private void initializeAdapter() {
        // Reused when the view is created again, so a recreated view gets the same adapter
        // instance back.
        if (commissionsAdapter == null) {
            commissionsAdapter = new CommissionsAdapter(true);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        commissionsRecyclerView.setLayoutManager(linearLayoutManager);
        commissionsRecyclerView.setAdapter(commissionsAdapter);

        // The overrides expose this fragment's two flags to PaginationScrollListener, and
        // loadMoreItems is where the next page is requested.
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
                    // Marks loading and steps to the next page before fetching. For example, after
                    // page 2 of 5 the request asks for page 3. The fetch is skipped when the
                    // advanced page passes pageCount.
                    meta.setStartPage(meta.getStartPage() + 1);
                    if (meta.getStartPage() <= meta.getPageCount()) {
                        fetchCommissions(true);
                    }
                }
            }
        });

        commissionsAdapter.setListener(null);
    }

    /**
     * Reads the commissions and meta tagged with mode "commissions" inside Realm's async
     * transaction, then shows them on success. Whether the read succeeds or fails, a server fetch
     * follows.
     */
    private void loadCachedData() {
        final Realm cacheRealm = Realm.getDefaultInstance();
        final ArrayList<Commission> cachedCommissions = new ArrayList<>();
        // A one-element array lets the anonymous transaction hand the meta back through a final
        // local.
        final Meta[] cachedMeta = new Meta[1];
        cacheRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        RealmResults<Commission> results =
                                realm.where(Commission.class)
                                        .equalTo("mode", "commissions")
                                        .findAll();
                        // copyFromRealm gives detached objects, so the list stays usable after the
                        // transaction's realm is gone.
                        cachedCommissions.addAll(realm.copyFromRealm(results));
                        Meta temp = realm.where(Meta.class).equalTo("mode", "commissions").findFirst();
                        if (temp != null) {
                            cachedMeta[0] = realm.copyFromRealm(temp);
                        }
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // Both callbacks close the instance opened at the start of this method.
                        cacheRealm.close();
                        commissions = cachedCommissions;
                        if (cachedMeta[0] != null) {
                            meta = cachedMeta[0];
                        }
                        // The spinner shows only when there are no cached rows to display.
                        if (ListUtils.isNotEmpty(commissions)) {
                            progressBar.setVisibility(View.GONE);
                            loadData(commissions, meta);
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        // Cached meta is written only for page-one responses, so after a cache hit
                        // this fetch asks for page one.
                        fetchCommissions(false);
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        cacheRealm.close();
                        Debug.e(error);
                        fetchCommissions(false);
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void loadData(ArrayList<Commission> commissions, Meta meta) {
        this.commissions = commissions;

        if (meta.getStartPage() == 1) {
            commissionsAdapter.setData(commissions);
        } else {
            commissionsAdapter.removeLoadingFooter();
            commissionsAdapter.addData(commissions);
        }

        hasListEnded = meta.getStartPage() == meta.getPageCount();
        if (!hasListEnded) {
            commissionsAdapter.addLoadingFooter();
        }

        // Covers a page count of 0, where a start page of 1 never equals pageCount, so a footer
        // was added and is taken off here. With pageCount 1 the list has already ended.
        if (meta.getPageCount() < 2)
            commissionsAdapter.removeLoadingFooter();

        if (earningsListener != null)
            earningsListener.onEarningsFetched(meta);

        // The subtotal is formatted by getFormattedCurrencyAmount, a method not defined in this
        // class.
        totalCommissionsView.setText(getFormattedCurrencyAmount(meta.getSubTotal()));
    }

    @Override
    public void onSuccessHandler(final String response, final String context) {
        switch (context.toLowerCase()) {
            case "get-commissions":
                try {
                    progressBar.setVisibility(View.GONE);
                    endSwipeRefreshLayout(swipeRefreshLayout);
                    isLoading = false;
                    JSONObject rootJSON = new JSONObject(response);

                    // A body without "data" leaves the list and meta as they were. If "data" is
                    // present but "meta" is missing, getJSONObject throws, and the catch only logs
                    // it.
                    if (rootJSON.has("data")) {
                        JSONArray jsonArray = rootJSON.getJSONArray("data");
                        Gson gson = new Gson();
                        commissions = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<Commission>>() {
                        }.getType());

                        meta = gson.fromJson(rootJSON.getJSONObject("meta").toString(), new TypeToken<Meta>() {
                        }.getType());

                        // Only page one is cached. Each row is tagged "commissions" so that the
                        // cache query and the delete below touch only these rows.
                        if (meta.getStartPage() == 1) {
                            for (Commission earning : commissions)
                                earning.setMode("commissions");

                            // The list is copied and meta is parsed a second time, so the
                            // background transaction sets the mode on an object apart from the
                            // meta field that loadData and later pages use.
                            final ArrayList<Commission> cacheCommissions = new ArrayList<>(commissions);
                            final Meta cacheMeta = gson.fromJson(rootJSON.getJSONObject("meta").toString(), new TypeToken<Meta>() {
                            }.getType());
                            final Realm saveRealm = Realm.getDefaultInstance();
                            saveRealm.executeTransactionAsync(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            cacheMeta.setMode("commissions");
                                            // Old rows are deleted before inserting, so items the
                                            // server no longer returns leave the cache.
                                            realm.where(Commission.class).equalTo("mode", "commissions").findAll().deleteAllFromRealm();
                                            realm.insertOrUpdate(cacheCommissions);
                                            realm.insertOrUpdate(cacheMeta);
                                        }
                                    }, new Realm.Transaction.OnSuccess() {
                                        @Override
                                        public void onSuccess() {
                                            saveRealm.close();
                                            Debug.w("Save Commissions", "Commissions saved");
                                        }
                                    }, new Realm.Transaction.OnError() {
                                        @Override
                                        public void onError(Throwable error) {
                                            saveRealm.close();
                                            Debug.e(error);
                                        }
                                    }
                            );
                        }

                        // The list is shown right away and does not wait for the cache write to
                        // finish.
                        loadData(commissions, meta);
                    }
                } catch (JSONException err) {
                    Debug.e(err);
                }
        }
    }

    /**
     * Failures hide the spinner, end the refresh indicator, step back the page and clear isLoading.
     */
    @Override
    public void onFailureHandler(String errorMessage) {
        progressBar.setVisibility(View.GONE);
        endSwipeRefreshLayout(swipeRefreshLayout);
        // The page that failed is asked for again on the next scroll.
        if (isLoading) meta.setStartPage(meta.getStartPage() - 1);
        isLoading = false;
    }

    /**
     * Sends a screen view only when the fragment becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AnalyticsManager.sendScreenView(getActivity(), "Earning Commissions Screen");
        }
    }
}
