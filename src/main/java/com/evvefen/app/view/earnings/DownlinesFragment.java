/*
 * Shows the user's downlines, looked up by username, as a paged list with a referral count, using
 * the same cache-then-network flow as the commissions screen. The Realm cache is read first and
 * its rows are shown, then the server is asked for a page. onSuccessHandler parses each response
 * into downlineList and meta, rewrites the cache for page one, and calls loadData to fill the
 * adapter and set the count text. The scroll listener advances the page through meta, guarded by
 * the shared flags isLoading and hasListEnded. A long press on a username copies it to the
 * clipboard.
 */
package com.evvefen.app.view.earnings;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovex.android.presentation.adapters.DownlinesAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvefen.app.R;
import com.evvefen.app.analytics.AnalyticsManager;
import com.evvefen.app.models.Downline;
import com.evvefen.app.models.Meta;
import com.evvefen.app.networking.ResponseListener;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.ListUtils;
import com.evvefen.app.utils.PaginationScrollListener;
import com.evvefen.app.utils.ToastFunction;
import com.evvefen.app.view.base.BaseFragment;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownlinesFragment extends BaseFragment implements ResponseListener {

    @BindView(R.id.total_downlines_view) public TextView totalDownlinesView;
    @BindView(R.id.downlines_recyclerview) public RecyclerView downlinesRecyclerView;
    @BindView(R.id.swipe_refresh_layout) public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.progress_bar) public ProgressBar progressBar;

    /**
     * Set only by the one-argument constructor; while it is null, loadData does not report meta.
     */
    public EarningsListener earningsListener;
    public DownlinesAdapter adapter;

    public ResponsePresenter mPresenter;
    /**
     * Holds only the latest page or the cached rows; the adapter keeps the pages it has appended.
     */
    public ArrayList<Downline> downlineList = new ArrayList<>();
    /**
     * Paging state read by every fetch; it is replaced by the cached meta, by each response's
     * meta, and by a new Meta(true) on refresh.
     */
    public Meta meta = new Meta(true);
    /**
     * hasListEnded is set by loadData when the loaded page equals pageCount. isLoading is set by a
     * load-more scroll and cleared when a response or failure arrives.
     */
    public boolean hasListEnded = false, isLoading = false;

    public DownlinesFragment() {
    }

    @SuppressLint("ValidFragment")
    public DownlinesFragment(EarningsListener callback) {
        this.earningsListener = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored here because initView, the fetches and loadData all read mContext.
        mContext = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downlines, container, false);
        // Binding must come before initView, which touches the bound views.
        ButterKnife.bind(this, view);

        initView();

        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        return view;
    }

    /**
     * Requests the page held in meta for the stored username, so meta is adjusted before each
     * call. The final argument is true for first loads and refreshes and false for load-more.
     */
    private void fetchDownlines(boolean isLoadMore) {
        mPresenter.getDownlines(
                AppPreferences.getInstance(mContext).getUsername(),
                meta.getStartPage(),
                meta.getPerPage(),
                !isLoadMore);
    }

    private void initView() {
        mPresenter = new ResponsePresenter(mContext, this);
        swipeRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(mContext, R.color.green),
                ContextCompat.getColor(mContext, R.color.blue),
                ContextCompat.getColor(mContext, R.color.orange));
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The page reached by scrolling is discarded, so the request uses the start page of a
            // new Meta(true).
            meta = new Meta(true);
            fetchDownlines(false);
        });

        // The adapter is set up before the cache load, whose success callback calls loadData.
        initializeAdapter();
        loadCachedData();
    }

    private void initializeAdapter() {
        // Kept across view recreation, so a new view reattaches the same adapter.
        if (adapter == null) {
            adapter = new DownlinesAdapter();
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        downlinesRecyclerView.setLayoutManager(linearLayoutManager);
        downlinesRecyclerView.setAdapter(adapter);

        downlinesRecyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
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
                    // Flags loading and advances the page before the request. For example, after
                    // page 1 of 4 it asks for page 2. Nothing is sent once the page passes
                    // pageCount.
                    isLoading = true;
                    meta.setStartPage(meta.getStartPage() + 1);
                    if (meta.getStartPage() <= meta.getPageCount()) {
                        fetchDownlines(true);
                    }
                }
            }
        });

        // Item clicks do nothing; only a long press on a username is acted on.
        adapter.setListener(new DownlinesAdapter.EventListener<Downline>() {
            @Override
            public void onItemClick(int position) { }

            @Override
            public void onUsernameLongClicked(@Nullable String username) {
                if (getActivity() != null) {
                    AnalyticsManager.sendEvent("Copy_Downline_Username");

                    // The username goes onto the clipboard as plain text under the downline label.
                    // The toast appears only when the clipboard service was obtained.
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(getString(R.string.downline_username_label), username);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                        ToastFunction.customToast(getContext(), getString(R.string.username_copied_toast));
                    }
                }
            }
        });
    }

    /**
     * Loads the cached downlines and the meta tagged "downlines" in an async transaction. The
     * transaction body writes downlineList and meta directly, and onSuccess then reads those
     * fields. Either outcome ends with a server fetch.
     */
    private void loadCachedData() {
        final Realm cacheRealm = Realm.getDefaultInstance();
        cacheRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Every Downline row is read, with no mode filter. This matches the save
                        // path, which deletes all Downline rows before inserting.
                        RealmResults<Downline> results = realm.where(Downline.class).findAll();
                        // copyFromRealm detaches the rows so they outlive the transaction's realm.
                        downlineList = new ArrayList<>(realm.copyFromRealm(results));
                        Meta temp = realm.where(Meta.class).equalTo("mode", "downlines").findFirst();
                        if (temp != null) {
                            meta = realm.copyFromRealm(temp);
                        }
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        cacheRealm.close();
                        // The spinner is shown only when the cache had no rows to display.
                        if (ListUtils.isNotEmpty(downlineList)) {
                            progressBar.setVisibility(View.GONE);
                            loadData(downlineList, meta);
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        // Cached meta comes only from page-one responses, so after a cache hit
                        // this fetch asks for page one.
                        fetchDownlines(false);
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        cacheRealm.close();
                        Debug.e(error);
                        fetchDownlines(false);
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void loadData(ArrayList<Downline> data, Meta meta) {
        this.downlineList = data;

        if (meta.getStartPage() == 1) {
            adapter.setData(downlineList);
        } else {
            adapter.removeLoadingFooter();
            adapter.addData(downlineList);
        }

        hasListEnded = meta.getStartPage() == meta.getPageCount();
        if (!hasListEnded) {
            adapter.addLoadingFooter();
        }

        // With pageCount 0, a start page of 1 never matches it, so the footer added above is
        // removed here.
        if (meta.getPageCount() < 2)
            adapter.removeLoadingFooter();

        if (earningsListener != null)
            earningsListener.onEarningsFetched(meta);

        // The count text has three cases. Zero records fills the placeholder with "No", exactly
        // one record gives "1 referral", and any other number, such as 7, fills the placeholder
        // with "7".
        if (meta.getTotalRecords() == 0) {
            totalDownlinesView.setText(mContext.getString(R.string.downlines_placeholder_string, "No"));
        } else if (meta.getTotalRecords() != 1) {
            totalDownlinesView.setText(mContext.getString(R.string.downlines_placeholder_string, String.valueOf(meta.getTotalRecords())));
        } else {
            totalDownlinesView.setText("" + meta.getTotalRecords() + " referral");
        }
    }

    @Override
    public void onSuccessHandler(final String response, final String context) {
        switch (context.toLowerCase()) {
            case "get-downlines":
                try {
                    progressBar.setVisibility(View.GONE);
                    endSwipeRefreshLayout(swipeRefreshLayout);
                    isLoading = false;
                    JSONObject rootJSON = new JSONObject(response);

                    // Without "data", the list and meta stay as they were. A missing "meta" throws
                    // a JSONException, which is only logged.
                    if (rootJSON.has("data")) {
                        JSONArray jsonArray = rootJSON.getJSONArray("data");
                        Gson gson = new Gson();
                        downlineList = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<Downline>>() {}.getType());
                        meta = gson.fromJson(rootJSON.getJSONObject("meta").toString(), new TypeToken<Meta>() {}.getType());

                        // Only page one is cached. The list and meta are parsed a second time, so
                        // the background write and the mode change work on objects separate from
                        // the fields the UI uses.
                        if (meta.getStartPage() == 1) {
                            final ArrayList<Downline> cacheList = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<Downline>>() {}.getType());
                            final Meta cacheMeta = gson.fromJson(rootJSON.getJSONObject("meta").toString(), new TypeToken<Meta>() {}.getType());
                            final Realm saveRealm = Realm.getDefaultInstance();
                            saveRealm.executeTransactionAsync(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            cacheMeta.setMode("downlines");
                                            // All old rows are removed before insertOrUpdate, so
                                            // downlines the server no longer returns drop out of
                                            // the cache.
                                            realm.where(Downline.class).findAll().deleteAllFromRealm();
                                            realm.insertOrUpdate(cacheList);
                                            realm.insertOrUpdate(cacheMeta);
                                        }
                                    }, new Realm.Transaction.OnSuccess() {
                                        @Override
                                        public void onSuccess() {
                                            saveRealm.close();
                                            Debug.w("Save Downlines", "Downlines saved");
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

                        // The page is shown without waiting for the cache write.
                        loadData(downlineList, meta);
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
     * Reports a screen view only when the fragment becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AnalyticsManager.sendScreenView(getActivity(), "Earning Dowlines Screen");
        }
    }
}
