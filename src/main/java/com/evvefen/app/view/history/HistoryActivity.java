/*
 * Shows the signed-in account's payment history in a list. onCreate first fills the list from the
 * copy saved in AppPreferences, so earlier results appear at once, then asks ResponsePresenter for
 * fresh history. onSuccessHandler parses the reply, keeps only payment entries, saves them back
 * and refreshes the adapter. onCurrencyValueFetched later attaches a formatted amount to each
 * entry by matching hashes. Tapping a row opens a DialogTransactionDetails for the entry at that
 * position, so accountHistoryList and the adapter's items must always be the same list in the same
 * order.
 */
package com.evvefen.app.view.history;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.evvefen.app.models.CurrencyValueRequest;
import com.evvefen.app.models.HistoryModel;
import com.evvefen.app.networking.ResponseListener;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.ListUtils;
import com.evvefen.app.view.BaseActivity;
import com.evvefen.app.view.adapter.HistoryAdapter;
import com.evvefen.app.view.dashboard.CurrencyValueBackgroundTask;
import com.evvefen.app.view.dialogs.DialogTransactionDetails;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryActivity extends BaseActivity implements ResponseListener,
        CurrencyValueBackgroundTask.CurrencyValueListener {

    @BindView(R.id.imgBack)
    public ImageView imgBack;

    @BindView(R.id.txtActionbarTitle)
    public TextView txtActionbarTitle;

    @BindView(R.id.rvToolbar)
    public RelativeLayout rvToolbar;

    @BindView(R.id.rlToolbar)
    public RelativeLayout rlToolbar;

    @BindView(R.id.rvHistory)
    public RecyclerView rvHistory;
    public Context mContext;
    public ResponsePresenter mPresenter;
    public HistoryAdapter mHistoryAdapter;
    /**
     * Backing list shared by the adapter, the row-click handler and the currency update. Every
     * change is followed by setItems with this same list, so adapter positions index it directly.
     */
    public ArrayList<HistoryModel> accountHistoryList = new ArrayList<>();

    @OnClick(R.id.imgBack)
    public void onBackClicked() {
        HistoryActivity.this.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        AnalyticsManager.sendScreenView(this, "Account History Screen");
        mContext = this;
        // Loads the cached history before the adapter is built, so initializeAdapter shows it
        // immediately.
        accountHistoryList = AppPreferences.getInstance(this).getTransactionHistoryList();
        mPresenter = new ResponsePresenter(this, this);
        initializeAdapter();
        // The second argument is true only when the cache gave no entries.
        mPresenter.getAccountHistory(AppPreferences.getInstance(this).getAccountId(), ListUtils.isEmpty(accountHistoryList));
    }

    @Override
    public void onCurrencyValueFetched(ArrayList<CurrencyValueRequest> currencyValueResponseArrayList) {
        // Ignores a missing or empty result, and a result that arrives after the activity has been
        // destroyed, since the screen is gone by then.
        if (currencyValueResponseArrayList == null || currencyValueResponseArrayList.size() <= 0 || isDestroyed()) {
            return;
        }
        // An entry whose hash matches no result gets an empty formatted value, which replaces any
        // earlier one.
        for (HistoryModel historyModel : accountHistoryList) {
            String historyFormattedValue = getFormattedCurrencyAmount(historyModel.getHash(), currencyValueResponseArrayList);
            historyModel.setFormattedValue(historyFormattedValue);
        }
        mHistoryAdapter.setItems(accountHistoryList);
    }

    /**
     * Linear search that returns the first result whose id equals the hash ignoring case, so a
     * hash "ab12" matches an id "AB12". With no match it returns an empty string.
     */
    private String getFormattedCurrencyAmount(String hash, ArrayList<CurrencyValueRequest> currencyList) {
        for (CurrencyValueRequest currencyValueRequest : currencyList) {
            if (currencyValueRequest.id.equalsIgnoreCase(hash)) {
                return currencyValueRequest.formattedCurrencyValue;
            }
        }
        return "";
    }

    private void initializeAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvHistory.setLayoutManager(linearLayoutManager);
        rvHistory.setNestedScrollingEnabled(false);

        mHistoryAdapter = new HistoryAdapter(mContext);
        rvHistory.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setEventListener(new HistoryAdapter.EventListener() {
            @Override
            public void onClick(int position) {

            }

            @Override
            public void onItemclick(int position) {
                // Rejects negative positions and a null or empty list before indexing.
                if (position > -1 && accountHistoryList != null && accountHistoryList.size() > 0) {
                    HistoryModel historyModel = accountHistoryList.get(position);
                    DialogTransactionDetails dialogTransactionDetails = new DialogTransactionDetails(HistoryActivity.this, historyModel, R.style.DialogStyle);
                    dialogTransactionDetails.show();
                }
            }
        });
        mHistoryAdapter.setItems(accountHistoryList);
    }

    @Override
    public void onSuccessHandler(String successResponse, String requestTag) {
        // The tag is lower-cased first, so a tag sent as "Get-Account-History" still reaches this
        // case. Other tags are ignored.
        switch (requestTag.toLowerCase()) {
            case "get-account-history":
                try {
                    JSONObject rootObject = new JSONObject(successResponse);
                    if (rootObject.has("data")) {
                        Object historyListObject = rootObject.get("data");
                        // Reads data as a string and reparses it, so a data value that is not a
                        // JSON array throws and ends in the catch block before the adapter is
                        // touched.
                        JSONArray historyListArray = new JSONArray(rootObject.getString("data"));
                        Gson gson = new Gson();
                        ArrayList<HistoryModel> parsedList = gson.fromJson(historyListArray.toString(), new TypeToken<ArrayList<HistoryModel>>() {
                        }.getType());
                        // Only payment entries are shown in the history
                        ArrayList<HistoryModel> paymentList = new ArrayList<>();
                        for (HistoryModel historyModel : parsedList) {
                            // The comparison is case-sensitive, and entries with a null type are
                            // dropped. For example, five entries of which two have type payment
                            // leave a list of two.
                            if ("payment".equals(historyModel.getType())) {
                                paymentList.add(historyModel);
                            }
                        }
                        accountHistoryList = paymentList;
                        // The filtered list replaces the cached copy that onCreate reads on the
                        // next launch of this screen.
                        AppPreferences.getInstance(mContext).saveTransactionHistoryList(accountHistoryList);
                        mHistoryAdapter.setItems(accountHistoryList);
                        // Each entry is priced in the default currency by its hash; the values arrive in
                        // onCurrencyValueFetched.
                        ArrayList<CurrencyValueRequest> valueRequests = new ArrayList<>();
                        for (HistoryModel historyModel : accountHistoryList) {
                            valueRequests.add(new CurrencyValueRequest(historyModel.getAsset(), historyModel.getHash(), Float.valueOf(historyModel.getAmount())));
                        }
                        new CurrencyValueBackgroundTask(mContext, valueRequests, this).execute();
                    }
                } catch (Exception e) {
                    // Parsing errors are only logged, and the adapter keeps showing its previous
                    // items.
                    Debug.e(e);
                }
                break;
        }
    }

    @Override
    public void onFailureHandler(String errorMessage) {
    }
}
