/*
 * Shows a paged list of cashback entries with a total earnings figure, loaded straight from the
 * server with no local cache. initView creates the presenter and the adapter and immediately
 * requests the current page. Responses under the action get-kap-data are parsed into a commission
 * list and a Meta. The handler then adjusts the loading footer and calls loadData, which fills the
 * adapter, the total view and the EarningsListener. meta is the shared page cursor: the scroll
 * listener advances it and each response replaces it.
 */
package com.evvefen.app.view.earnings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.evvefen.app.utils.PaginationScrollListener;
import com.evvefen.app.view.base.BaseFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoyaltyFragment extends BaseFragment implements ResponseListener {
    @BindView(R.id.total_commissions_view)
    public TextView totalCommissionsView;

    @BindView(R.id.commissions_recyclerview)
    public RecyclerView commissionsRecyclerView;

    public ResponsePresenter mPresenter;

    public CommissionsAdapter commissionsAdapter;
    public ArrayList<Commission> commissions = new ArrayList<>();
    /**
     * Page cursor: its startPage and perPage form each request until a response's Meta replaces
     * it.
     */
    public Meta meta = new Meta(true);

    /**
     * Set by onSuccessHandler when the returned page equals the page count; while true, the scroll
     * listener requests nothing more.
     */
    public boolean hasListEnded = false;
    public boolean isLoading = false;

    public EarningsListener earningsListener;

    /**
     * Leaves earningsListener null; loadData checks for that before reporting.
     */
    public LoyaltyFragment() {}

    public LoyaltyFragment (EarningsListener earningsListener) {
        this.earningsListener = earningsListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loyalty, container, false);
        ButterKnife.bind(this, view);
        initView();

        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        return view;
    }

    private void initView() {
        mPresenter = new ResponsePresenter(mContext, this);
        initializeAdapter();
        // Requested on every view creation, since nothing is stored locally.
        meta.setStartPage(1);
        fetchCashbacks(false);
    }

    private void initializeAdapter() {
        if (commissionsAdapter == null) {
            // Reuses an existing adapter so a rebuilt view keeps the rows already loaded.
            commissionsAdapter = new CommissionsAdapter(false);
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
                    // Worked example: after page 1 of 2 the cursor becomes 2 and page 2 is
                    // requested; once the cursor passes pageCount, no request is sent.
                    meta.setStartPage(meta.getStartPage() + 1);
                    if (meta.getStartPage() <= meta.getPageCount()) {
                        fetchCashbacks(true);
                    }
                }
            }
        });
        commissionsAdapter.setListener(null);
    }

    private void fetchCashbacks(final boolean isNextPage) {
        // The last argument is true for the initial load and false for scroll-triggered pages.
        mPresenter.getCashbacks(Constants.EARNINGS.LOYALTY.getType(),
                AppPreferences.getInstance(mContext).getUserId(),
                meta.getStartPage(),
                meta.getPerPage(),
                !isNextPage);
    }

    private void loadData(ArrayList<Commission> commissionsList, Meta meta) {
        commissions = commissionsList;
        // Page 1 replaces the rows and later pages append; footer handling is done in
        // onSuccessHandler, not here.
        if (meta.getStartPage() == 1) {
            commissionsAdapter.setData(commissionsList);
        } else {
            commissionsAdapter.addData(commissionsList);
        }

        if (earningsListener != null) {
            earningsListener.onEarningsFetched(meta);
        }

        // Shows the Meta's total earnings, the same figure the listener passes to the host header.
        totalCommissionsView.setText(getFormattedCurrencyAmount(meta.getTotalEarnings()));
    }

    @Override
    public void onSuccessHandler(String response, String action) {
        switch (action.toLowerCase()) {
            // Only this action name is handled; any other action falls to default and is ignored.
            case "get-kap-data":
                try {
                    // Cleared before parsing, so a malformed response does not leave the scroll
                    // listener blocked.
                    isLoading = false;
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("data")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Gson gson = new Gson();
                        commissions = gson.fromJson(jsonArray.toString(),
                                new TypeToken<ArrayList<Commission>>() {}.getType());
                        meta = gson.fromJson(jsonObject.getJSONObject("meta").toString(),
                                new TypeToken<Meta>() {}.getType());
                        hasListEnded = meta.getStartPage() == meta.getPageCount();

                        // The footer is always removed first so at most one exists, then re-added
                        // only while pages remain.
                        commissionsAdapter.removeLoadingFooter();
                        if (!hasListEnded) {
                            commissionsAdapter.addLoadingFooter();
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
        // Fires only when the fragment becomes visible while attached to an activity.
        if (isVisibleToUser && getActivity() != null) {
            AnalyticsManager.sendScreenView(getActivity(), "Cashbacks Screen Screen");
        }
    }

    @Override
    public void onFailureHandler(String error) {
        if (isLoading) {
            isLoading = false;
            meta.setStartPage(meta.getStartPage() - 1);
        }
    }
}
