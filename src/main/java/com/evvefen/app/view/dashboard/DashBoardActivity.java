/*
 * Runs the wallet's main dashboard, which has a balance pane (action buttons, pie chart and asset
 * grid) and a transaction history pane on one screen, shown one at a time by toggling visibility.
 * onCreate binds the views, builds the button grid and history list, and asks the presenter for
 * user details and tokens. Each onResume redraws the chart from the cached assets, then requests
 * history, balances and a version check. Every network reply comes back through onSuccessHandler,
 * chosen by a mode string, and updates shared fields (assetBalanceList, chartModelArrayList,
 * notificationsList, meta) before redrawing. Paging state is held in meta, hasListEnded and
 * isLoading, which the history scroll listener and the history reply handler both read and write.
 */
package com.evvefen.app.view.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lannovex.android.presentation.adapters.TransactionHistoryAdapter;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.freshchat.consumer.sdk.j.af;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvefen.app.KBXWalletApplication;
import com.evvefen.app.R;
import com.evvefen.app.analytics.AnalyticsManager;
import com.evvefen.app.models.ActionButtonModel;
import com.evvefen.app.models.ChartModel;
import com.evvefen.app.models.ConfigData;
import com.evvefen.app.models.CurrencyValueRequest;
import com.evvefen.app.models.Meta;
import com.evvefen.app.models.TokenAsset;
import com.evvefen.app.models.TokenModel;
import com.evvefen.app.models.TransactionHistoryModel;
import com.evvefen.app.models.UserModel;
import com.evvefen.app.models.VersionCheckerResponse;
import com.evvefen.app.networking.ResponseListener;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.CurrencySymbolBackgroundAsyncTask;
import com.evvefen.app.utils.CustomBounceInterpolator;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.ListUtils;
import com.evvefen.app.utils.PaginationScrollListener;
import com.evvefen.app.utils.ToastFunction;
import com.evvefen.app.utils.Utils;
import com.evvefen.app.view.BaseActivity;
import com.evvefen.app.view.ExitActivity;
import com.evvefen.app.view.adapter.ChartAdapter;
import com.evvefen.app.view.adapter.DashboardActionButtonAdapter;
import com.evvefen.app.view.deposit_withdraw.DepositWithdrawActivity;
import com.evvefen.app.view.dialogs.DialogShowQRCode;
import com.evvefen.app.view.dialogs.DialogUpdateChecker;
import com.evvefen.app.view.history.HistoryActivity;
import com.evvefen.app.view.interfaces.UpdateCheckerListener;
import com.evvefen.app.view.payment.PaymentActivity;
import com.evvefen.app.view.send_receive_swap.SendReceiveSwapActivity;
import com.evvefen.app.view.shuftipro.KYCActivity;
import com.evvefen.app.view.swap.SwapActivity;
import com.evvefen.app.view.wallet.AddandRemoveAssetActivity;
import com.mikepenz.materialdrawer.Drawer;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResponseListener so that the presenter created in onCreate reports replies here. The
 * drawer listener is used only for analytics, and UpdateCheckerListener receives the update
 * dialog's button callbacks.
 */
public class DashBoardActivity extends BaseActivity implements ResponseListener, Drawer.OnDrawerListener,
        UpdateCheckerListener {
    @BindView(R.id.rvList)
    public RecyclerView rvList;
    @BindView(R.id.cvBalance)
    public LinearLayout cvBalance;
    @BindView(R.id.llHistory)
    public LinearLayout llHistory;
    @BindView(R.id.txtBalance)
    public TextView txtBalance;
    @BindView(R.id.txtHistory)
    public TextView txtHistory;
    @BindView(R.id.scroll_arrow_button)
    public View scrollArrowButton;
    @BindView(R.id.chart)
    public PieChartView chart;
    @BindView(R.id.rvChartData)
    public RecyclerView rvChartData;
    @BindView(R.id.rvHistory)
    public RecyclerView rvHistory;
    @BindView(R.id.nsBalance)
    public NestedScrollView nestedBalanceScrollView;
    @BindView(R.id.imgBack)
    public ImageView imgBack;
    @BindView(R.id.imgQrCode)
    public ImageView imgQrCode;
    @BindView(R.id.txtActionbarTitle)
    public TextView txtActionbarTitle;
    @BindView(R.id.empty_list_view)
    public View emptyListView;
    @BindView(R.id.balances_swipe_refresh_layout)
    public SwipeRefreshLayout balancesSwipeRefreshLayout;
    @BindView(R.id.activity_history_swipe_refresh_layout)
    public SwipeRefreshLayout activityHistorySwipeRefreshLayout;
    /**
     * Filled once in buildDashboardActionButtonList. Its order fixes which adapter position opens
     * which screen, so reordering entries changes the click switch's meaning.
     */
    public ArrayList<ActionButtonModel> arrBalanceList = new ArrayList<>();
    /**
     * Replaced by every buildChartModelList call. Grid item i and pie slice i both come from entry
     * i, and the grid click handler reads this field at click time.
     */
    public ArrayList<ChartModel> chartModelArrayList = new ArrayList<>();
    /**
     * Seeded from preferences in onCreate and replaced by each balances reply. It is sorted in
     * place before charting, so its order changes after each build.
     */
    public ArrayList<TokenAsset> assetBalanceList = new ArrayList<>();
    /**
     * Read only by updateAssetBalanceWithCurrencyValues when it totals values and copies them onto
     * matching chart models.
     */
    public ArrayList<CurrencyValueRequest> currencyValueRequestArrayList = new ArrayList<>();
    /**
     * Text shown in the pie's center circle. onCreate swaps it for a localized loading string, and
     * each chart build replaces it with the formatted fiat total.
     */
    public String formattedCurrencyTotalLabel = "loading...";
    public ChartAdapter mChartAdapter;
    public List<SliceValue> pieData = new ArrayList<>();
    public DashboardActionButtonAdapter actionButtonAdapter;
    public TransactionHistoryAdapter mTransactionHistoryAdapter;
    /**
     * Holds only the most recently received page of history. Later pages are appended inside the
     * adapter, not to this list.
     */
    public ArrayList<TransactionHistoryModel> notificationsList = new ArrayList<>();
    /**
     * Maps a token code to a hex color string that Color.parseColor will later parse. A token with
     * no colorCode gets the default "#1B75BC".
     */
    public Map<String, String> assetColorMap = new HashMap<>();
    public ArrayList<Integer> colorList = new ArrayList<>();
    /**
     * Paging cursor whose start page and per-page values drive each history request. It is reset
     * on pull-to-refresh and replaced by the server's meta object.
     */
    public Meta meta = new Meta(true);
    /**
     * Set by loadTransactionHistory when the current page equals the page count. The scroll
     * listener stops requesting pages while it is true.
     */
    public boolean hasListEnded = false;
    /**
     * Set true when the scroll listener asks for the next page and cleared when a history reply
     * arrives, so that scrolling does not fire duplicate page requests.
     */
    public boolean isLoading = false;
    public Context mContext;
    public DialogUpdateChecker dialogUpdateChecker;

    // WebSocket!
    public WebSocket socket;
    public OkHttpClient client;
    public static final String TAG = "SOCKET OPERATION";
    /**
     * Passed as the status code to WebSocket.close. 1000 is the normal-closure code in the
     * WebSocket standard.
     */
    public static final int SOCKET_TIMEOUT = 1000;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Must run before any bound view is touched below, or the annotated fields are still null.
        ButterKnife.bind(this);
        mContext = this;
        initDrawer(this);
        // The color map has to exist before the first chart build in onResume, so that slices and
        // grid items get token colors and not the default.
        initializeColorListMap(loadGlobalTokenListFromPreferences());
        buildDashboardActionButtonList();
        initializeTransactionHistoryAdapter();
        cvBalance.setVisibility(View.VISIBLE);
        llHistory.setVisibility(View.GONE);
        txtActionbarTitle.setText(mContext.getString(R.string.msg_dashboard));
        // The presenter must exist before the requests below. Their replies arrive in
        // onSuccessHandler as "get-user-details" and "tokens".
        mPresenter = new ResponsePresenter(this, this);
        mPresenter.getUserDetails();
        mPresenter.getTokens(false, AppPreferences.getInstance(mContext).getUserId());
        // The cached balances let onResume draw the chart right away, before the balances request
        // returns.
        assetBalanceList = AppPreferences.getInstance(mContext).getTokenAssets(mContext);
        formattedCurrencyTotalLabel = mContext.getString(R.string.loading_label);
        applyBounceAnimationToNavigationIcon();
        initializeSwipeRefreshListeners();

        buildShortDynamicLink();

        initializeFreshChat();

        // Handles the KYC flag on a fresh launch. Intents delivered to an already running instance
        // go through onNewIntent.
        checkIntent(getIntent());
    }

    /**
     * Perform a bouncing motion effect to a navigation icon arrow to hint the user to scroll down
     */
    private void applyBounceAnimationToNavigationIcon() {
        // Posting on the view runs the animation on the UI thread 5000 ms after creation, so the
        // hint appears only once the screen has settled.
        scrollArrowButton.postDelayed(() -> {
            Animation bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce_animation);
            CustomBounceInterpolator bounceInterpolator = new CustomBounceInterpolator(0.1, 20);
            bounceAnimation.setInterpolator(bounceInterpolator);
            scrollArrowButton.startAnimation(bounceAnimation);

        }, 5000);// 5 seconds delay
    }

    /**
     * Turns each asset into a ChartModel holding its parsed balance, fiat value, share of the
     * total and color, then rebuilds the pie and the two-column grid. Double.valueOf throws
     * NumberFormatException on a non-numeric balance string. Inside the balances reply, that case
     * is caught by the surrounding catch.
     */
    private void buildChartModelList(ArrayList<TokenAsset> tokenAssetArrayList) {
        // A new list is created instead of clearing the old one, so an adapter still holding the
        // previous list is not changed under it.
        chartModelArrayList = new ArrayList<>();
        // The total is computed once and used for every asset's share and for the center label.
        Double totalCurrencyEquivalentAmount = getTotalFiatAmount(tokenAssetArrayList);
        for (int x = 0; x < tokenAssetArrayList.size(); x++) {
            TokenAsset asset = tokenAssetArrayList.get(x);
            Double assetBalance = Double.valueOf(asset.balance);
            Double currencyEquivalent = Double.valueOf(asset.fiatBalance);

            ChartModel chartModel = new ChartModel();
            chartModel.setAssetBalance(assetBalance);
            chartModel.setCode(asset.code);
            chartModel.setName(asset.name);
            chartModel.setRange(getFormattedAssetBalanceWithCode(asset.code, assetBalance));
            chartModel.setPrice("");
            chartModel.setCurrencyAmount(currencyEquivalent);
            chartModel.setFormattedCurrencyAmount(getFormattedCurrencyAmount(currencyEquivalent));
            chartModel.setChartRange(getRangeForAssetUsingCurrencyEquivalent(currencyEquivalent,
                    totalCurrencyEquivalentAmount));
            // The default color is used when the map lacks the code. For example, an asset whose
            // code was not in the last token list is drawn in "#1B75BC".
            if (!chartModel.getCode().isEmpty() && assetColorMap != null && assetColorMap.size() > 0
                    && assetColorMap.containsKey(chartModel.getCode())) {
                chartModel.setColor(assetColorMap.get(chartModel.getCode()));
            } else {
                chartModel.setColor("#1B75BC");
            }
            chartModelArrayList.add(chartModel);
        }
        // Must be set before buildPieChartData, because the pie reads this field for its center
        // text.
        formattedCurrencyTotalLabel = getFormattedCurrencyAmount(totalCurrencyEquivalentAmount);
        buildPieChartData(totalCurrencyEquivalentAmount);
        mChartAdapter = new ChartAdapter(mContext);
        mChartAdapter.setItems(chartModelArrayList);
        rvChartData.setLayoutManager(new GridLayoutManager(this, 2));
        rvChartData.setNestedScrollingEnabled(false);
        rvChartData.setAdapter(mChartAdapter);
        mChartAdapter.setEventListener(new ChartAdapter.EventListener() {
            @Override
            public void onItemclick(int pos) {
                ChartModel chartModel = chartModelArrayList.get(pos);
                Intent intent = new Intent(mContext, HistoryActivity.class);
                // putExtra accepts the model only as Serializable or Parcelable, so
                // HistoryActivity receives a copy of the selected asset.
                intent.putExtra("coin", chartModel);
                startActivity(intent);
            }

            @Override
            public void onClick(int pos) {

            }
        });
    }

    /**
     * Adds four buttons in this order: deposit/withdraw, store, send/receive/swap and swap, so
     * positions 0 to 3 match the switch below. The list is never cleared, so calling this again
     * would append duplicates.
     */
    private void buildDashboardActionButtonList() {
        arrBalanceList.add(new ActionButtonModel(mContext.getString(R.string.deposit_withdraw_label),
                R.drawable.ic_bank_icon));
        arrBalanceList.add(new ActionButtonModel(mContext.getString(R.string.kbx_store_label),
                R.drawable.ic_cart_icon));
        arrBalanceList.add(new ActionButtonModel(mContext.getString(R.string.send_receive_swap_label),
                R.drawable.ic_send_and_receive));
        arrBalanceList.add(new ActionButtonModel(mContext.getString(R.string.swap_label), R.drawable.ic_swap_icon));
        rvList.setLayoutManager(new GridLayoutManager(this, 2));
        rvList.setNestedScrollingEnabled(false);
        actionButtonAdapter = new DashboardActionButtonAdapter(mContext, arrBalanceList);
        rvList.setAdapter(actionButtonAdapter);
        actionButtonAdapter.setEventListener(new DashboardActionButtonAdapter.EventListener() {
            @Override
            public void onItemclick(int pos) {
                // Every button is gated on the inherited verification check. Failing users are
                // sent to the inherited verification handler instead of the target screen.
                if (checkUserVerification(mContext, 1)) {
                    switch (pos) {
                        case 0:
                            Intent depositWithdrawIntent = new Intent(mContext, DepositWithdrawActivity.class);
                            mContext.startActivity(depositWithdrawIntent);
                            break;
                        case 1:
                            Intent intent_payment = new Intent(mContext, PaymentActivity.class);
                            mContext.startActivity(intent_payment);
                            break;
                        case 2:
                            Intent send_receive_swap = new Intent(mContext, SendReceiveSwapActivity.class);
                            mContext.startActivity(send_receive_swap);
                            break;
                        case 3:
                            Intent swap_intent = new Intent(mContext, SwapActivity.class);
                            mContext.startActivity(swap_intent);
                            break;
                        case 4:
                            Intent intent = new Intent(mContext, AddandRemoveAssetActivity.class);
                            mContext.startActivity(intent);
                            break;
                        case 5:
                            ToastFunction.customToast(mContext, mContext.getString(R.string.feature_not_activated_toast));
                            break;

                    }
                } else {
                    userVerificationClickHandler(mContext);
                }
            }

            @Override
            public void onClick(int pos) {

            }
        });
    }

    /**
     * Builds one slice per chart model in list order, sized from that asset's fiat amount against
     * the total. Color.parseColor throws IllegalArgumentException if a stored color string is not
     * valid hex.
     */
    private void buildPieChartData(Double totalCurrencyEquivalentAmount) {
        pieData = new ArrayList<>();
        for (ChartModel chartModel : chartModelArrayList) {
            float assetPercentageAmount = getPieChartValueForAsset(chartModel.getCurrencyAmount(),
                    totalCurrencyEquivalentAmount);
            SliceValue sliceValue = new SliceValue(assetPercentageAmount, Color.parseColor(chartModel.getColor()));
            pieData.add(sliceValue);
        }

        PieChartData pieChartData = new PieChartData(pieData);
        // The center circle shows the total label computed just before this call.
        pieChartData.setHasCenterCircle(true).setCenterText1(formattedCurrencyTotalLabel).setCenterText1FontSize(15)
                .setCenterText1Color(Color.parseColor("#7A7A7C"));
        chart.setPieChartData(pieChartData);
        // Selection is enabled, but the listener below only logs the touched arc index.
        chart.setValueSelectionEnabled(true);
        chart.setOnValueTouchListener(new PieChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int arcIndex, SliceValue value) {
                Debug.w("Arc Index", arcIndex + " " + value);

            }

            @Override
            public void onValueDeselected() {

            }
        });
    }

    /**
     * Opens the KYC page when the intent reports that KYC verification is not done
     *
     * @param intent startup intent
     */
    private void checkIntent(Intent intent) {
        // Does nothing when the extra is absent. When it is present and false, the KYC screen
        // opens after 2000 ms. A non-boolean value falls back to the default of true, so no screen
        // opens.
        if (intent != null) {
            boolean kycVerified = intent.hasExtra("kyc_verification_status");
            if (kycVerified && !intent.getBooleanExtra("kyc_verification_status", true)) {
                // This Handler is built on the main thread, so the delayed start runs on the UI
                // thread. The runnable keeps the activity reachable until it fires.
                new Handler().postDelayed(() -> {
                    startActivity(new Intent(mContext, KYCActivity.class));
                }, 2000);// 2 seconds delay
                // Removing the extra means a later check of this same Intent object does not open
                // the KYC screen a second time.
                intent.removeExtra("kyc_verification_status");
            }
        }
    }

    /**
     * The page number and page size come from meta, so callers must set meta first. The reply
     * comes back as "get-transaction-history".
     */
    private void fetchTransactionHistory(boolean isLoadMore) {
        String userId = AppPreferences.getInstance(mContext).getUserId();
        mPresenter.getTransactionHistory(userId, meta.getStartPage(), meta.getPerPage());
    }

    private void initializeColorList() {
        colorList.add(mContext.getResources().getColor(R.color.chart_color_1));
        colorList.add(mContext.getResources().getColor(R.color.chart_color_2));
        colorList.add(mContext.getResources().getColor(R.color.chart_color_3));
        colorList.add(mContext.getResources().getColor(R.color.chart_color_4));
        colorList.add(mContext.getResources().getColor(R.color.chart_color_5));
        colorList.add(mContext.getResources().getColor(R.color.chart_color_6));
        colorList.add(mContext.getResources().getColor(R.color.chart_color_7));
    }

    /**
     * Rebuilds the code-to-color map from the token list. A null or empty list leaves the existing
     * map untouched. If two tokens share a code, the later entry's color wins.
     */
    private void initializeColorListMap(ArrayList<TokenModel> tokenAssets) {
        if (tokenAssets != null && tokenAssets.size() > 0) {
            assetColorMap = new HashMap<>();
            for (int x = 0; x < tokenAssets.size(); x++) {
                TokenModel model = tokenAssets.get(x);
                String colorCode = model.colorCode;
                if (colorCode != null) {
                    assetColorMap.put(model.code, colorCode);
                } else {
                    assetColorMap.put(model.code, "#1B75BC");
                }
            }
        }
    }

    /**
     * Runs only when the stored config has both a chat app id and an app key. The SDK must be
     * initialized before the user object is read and set.
     */
    private void initializeFreshChat() {
        ConfigData configData = AppPreferences.getInstance(mContext).getConfigData();
        if (configData != null && !TextUtils.isEmpty(configData.getFreshChatAppId()) && !TextUtils.isEmpty
                (configData.getFreshChatAppKey())) {
            FreshchatConfig freshchatConfig = new FreshchatConfig(configData.getFreshChatAppId(), configData.getFreshChatAppKey());
            freshchatConfig.setCameraCaptureEnabled(true);
            freshchatConfig.setGallerySelectionEnabled(true);
            freshchatConfig.setResponseExpectationEnabled(true);
            // requireNonNull makes a null image loader fail here with NullPointerException instead
            // of later inside the SDK.
            Freshchat.setImageLoader(Objects.requireNonNull(af.aw(getApplicationContext())));
            Freshchat.getInstance(getApplicationContext()).init(freshchatConfig);
            UserModel userModel = AppPreferences.getInstance(mContext).getUserModel();
            // The user profile is sent only when a user model is cached, which the
            // "get-user-details" reply stores.
            if (userModel != null) {
                FreshchatUser freshchatUser = Freshchat.getInstance(getApplicationContext()).getUser();
                freshchatUser.setFirstName(userModel.getFirstname());
                freshchatUser.setLastName(userModel.getLastname());
                freshchatUser.setEmail(userModel.getEmail());
                freshchatUser.setPhone(AppPreferences.getInstance(mContext).getCountryCode(), userModel.getPhonenumber());
                try {
                    Freshchat.getInstance(getApplicationContext()).setUser(freshchatUser);
                    // The restore id read back after setUser is passed to identifyUser with the
                    // email, so the user's earlier conversations can be linked.
                    // MethodNotAllowedException is logged and ignored.
                    String restoreId = Freshchat.getInstance(getApplicationContext()).getUser().getRestoreId();
                    Debug.w("Restore ID", restoreId + " ||");
                    Freshchat.getInstance(getApplicationContext()).identifyUser(userModel.getEmail(), restoreId);
                } catch (MethodNotAllowedException e) {
                    Debug.e(e);
                }
            }
        }
    }

    /**
     * Both spinners are stopped by endSwipeRefreshLayout when a reply or a failure arrives.
     */
    private void initializeSwipeRefreshListeners() {
        balancesSwipeRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(mContext, R.color.green),
                ContextCompat.getColor(mContext, R.color.blue),
                ContextCompat.getColor(mContext, R.color.orange)
        );
        activityHistorySwipeRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(mContext, R.color.green),
                ContextCompat.getColor(mContext, R.color.blue),
                ContextCompat.getColor(mContext, R.color.orange)
        );
        balancesSwipeRefreshLayout.setOnRefreshListener(() -> {
            mPresenter.getUserBalances(AppPreferences.getInstance(mContext).getAccountId());
        });

        activityHistorySwipeRefreshLayout.setOnRefreshListener(() -> {
            // A fresh Meta restarts paging, so the refresh reloads the first page and
            // loadTransactionHistory replaces the list instead of appending to it.
            meta = new Meta(true);
            fetchTransactionHistory(false);
        });
    }

    private void initializeTransactionHistoryAdapter() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvHistory.setLayoutManager(linearLayoutManager);

        // The adapter is created only once, so a second call would reuse it with the existing
        // rows.
        if (mTransactionHistoryAdapter == null) {
            mTransactionHistoryAdapter = new TransactionHistoryAdapter();
        }
        rvHistory.setAdapter(mTransactionHistoryAdapter);
        rvHistory.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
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
                    meta.setStartPage(meta.getStartPage() + 1);
                    if (meta.getStartPage() <= meta.getPageCount()) {
                        fetchTransactionHistory(true);
                    }
                }
            }
        });
        mTransactionHistoryAdapter.setListener(new TransactionHistoryAdapter.EventListener<TransactionHistoryModel>() {
            @Override
            public void onItemClick(int position, TransactionHistoryModel data) {

            }

            @Override
            public void onClick(int position, TransactionHistoryModel data) {

            }
        });
    }

    /**
     * The Realm read runs on a background thread. copyFromRealm detaches the rows and the stored
     * "transaction-history" meta so they stay usable after the transaction closes. The success
     * callback then shows them on the UI thread, but only when there are rows.
     */
    private void loadCachedData() {
        Realm cacheRealm = Realm.getDefaultInstance();
        cacheRealm.executeTransactionAsync(realm -> {
            RealmResults<TransactionHistoryModel> results = realm.where(TransactionHistoryModel.class).findAll();
            notificationsList = (ArrayList) realm.copyFromRealm(results);
            Meta paginationMeta = realm.where(Meta.class).equalTo("mode", "transaction-history").findFirst();
            if (paginationMeta != null) {
                meta = realm.copyFromRealm(paginationMeta);
            }
        }, () -> {
            cacheRealm.close();
            if (ListUtils.isNotEmpty(notificationsList)) {
                loadTransactionHistory(notificationsList, meta);
            }
        }, error -> {
            cacheRealm.close();
            Debug.e(error);
        });
    }

    /**
     * Page 1 replaces the adapter's data and toggles the empty view, while later pages drop the
     * loading footer and append. The footer is shown only while more pages remain. For example,
     * page 1 of 3 sets data and adds a footer, page 3 of 3 appends and ends, and a page count of 0
     * or 1 adds and then removes the footer.
     */
    private void loadTransactionHistory(ArrayList<TransactionHistoryModel> dataList, Meta paginationMeta) {
        notificationsList = dataList;
        meta = paginationMeta;

        if (meta.getStartPage() == 1) {
            mTransactionHistoryAdapter.setData(notificationsList);
            if (notificationsList != null && notificationsList.size() > 0) {
                emptyListView.setVisibility(View.GONE);
            } else {
                emptyListView.setVisibility(View.VISIBLE);
            }
        } else {
            mTransactionHistoryAdapter.removeLoadingFooter();
            mTransactionHistoryAdapter.addData(notificationsList);
        }
        // This is an equality test, so the list counts as ended only when the current page exactly
        // equals the page count.
        hasListEnded = meta.getStartPage() == meta.getPageCount();
        if (!hasListEnded) {
            mTransactionHistoryAdapter.addLoadingFooter();
        }
        if (meta.getPageCount() < 2) {
            mTransactionHistoryAdapter.removeLoadingFooter();
        }
    }

    private void showExitConfirmationPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.alertlabel);
        builder.setMessage(R.string.exit_app_confirmation);
        builder.setPositiveButton(R.string.btn_yes, (dialog, which) -> {
            dialog.dismiss();
            // super.onBackPressed skips this class's override, so confirming performs the default
            // back action instead of showing the dialog again.
            super.onBackPressed();
        });
        builder.setNegativeButton(R.string.no_label, (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Shows the update dialog when an update is available and either no prompt has been shown yet
     * in this process or the new version is mandatory. Any exception is logged.
     */
    private void showUpdatePrompt(VersionCheckerResponse versionCheckerResponse) {
        try {
            if (versionCheckerResponse != null && versionCheckerResponse.getUpdateAvailable()) {
                if ((!KBXWalletApplication.hasUpdatePromptBeenShown || versionCheckerResponse
                        .getCurrentVersionMandatory())) {
                    if (mContext == null) return;
                    if (mContext instanceof Activity) {
                        Activity activity = (Activity) mContext;
                        // Showing a dialog on a finishing or destroyed activity throws, so those
                        // states return early.
                        if (activity.isFinishing() || activity.isDestroyed()) return;
                    }
                    dialogUpdateChecker = new DialogUpdateChecker(this,
                            versionCheckerResponse, this);
                    if (!dialogUpdateChecker.isShowing()) {
                        dialogUpdateChecker.show();
                    }
                }
            }
        } catch (Exception e) {
            Debug.e(e);
        }
    }

    /**
     * Applies the fetched currency values to the matching chart models
     */
    private Pair<Double, ArrayList<ChartModel>> updateAssetBalanceWithCurrencyValues() {
        Double totalCurrencyEquivalent = getTotalCurrencyEquivalent(currencyValueRequestArrayList);
        getMaxCurrencyEquivalent(currencyValueRequestArrayList);

        for (CurrencyValueRequest currencyRequest : currencyValueRequestArrayList) {
            for (ChartModel assetModel : chartModelArrayList) {
                if (assetModel.getCode().equalsIgnoreCase(currencyRequest.assetCode)) {
                    assetModel.setCurrencyAmount(currencyRequest.currencyValue);
                    assetModel.setFormattedCurrencyAmount(currencyRequest.formattedCurrencyValue);
                }
            }
        }
        return new Pair<>(totalCurrencyEquivalent, chartModelArrayList);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-checks the KYC flag for an intent delivered to this running instance.
        checkIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.sendScreenView(this, "Dashboard Screen");
        // Redraws from the last known assets before the requests below replace them. Sorting
        // relies on TokenAsset's natural ordering.
        if (assetBalanceList != null && assetBalanceList.size() > 0) {
            Collections.sort(assetBalanceList);
            buildChartModelList(assetBalanceList);
        }
        meta = new Meta(true);
        fetchTransactionHistory(false);
        mPresenter.getUserBalances(AppPreferences.getInstance(mContext).getAccountId());
        mPresenter.checkVersionUpdate(Utils.getVersionNumber(mContext));

    }

    @OnClick(R.id.imgMenu)
    public void onMenuClicked() {
        super.openDrawer();
    }

    @Override
    public void onBackPressed() {
        // The socket, if open, is closed on every back press, even one that only closes the
        // drawer.
        if (socket != null) {
            socket.close(SOCKET_TIMEOUT, "back pressed");
        }
        // Back is handled in priority order: an open drawer first, then the history pane, and only
        // then the exit prompt.
        if (drawer != null && drawer.isDrawerOpen()) {
            super.closeDrawer();
            return;
        }
        if (llHistory.getVisibility() == View.VISIBLE) {
            cvBalance.setVisibility(View.VISIBLE);
            llHistory.setVisibility(View.GONE);
            return;
        }
        showExitConfirmationPopup();
    }

    @OnClick(R.id.txtBalance)
    public void onTxtBalanceClicked() {
        cvBalance.setVisibility(View.VISIBLE);
        llHistory.setVisibility(View.GONE);
    }

    @OnClick(R.id.txtHistory)
    public void onTxtHistoryClicked() {
        cvBalance.setVisibility(View.GONE);
        llHistory.setVisibility(View.VISIBLE);
        AnalyticsManager.sendScreenView(this, "Activity History Screen");
    }

    @Override
    public void onSuccessHandler(String response, String mode) {
        Gson gson = new Gson();
        // The mode is lowercased, so matching ignores case. Modes not listed here are ignored.
        switch (mode.toLowerCase()) {
            case "get-user-details":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Reading data with getString and parsing it again accepts it whether it
                    // arrives as a nested object or as JSON text.
                    JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
                    if (dataObject.has("user")) {
                        JSONObject userObject = dataObject.getJSONObject("user");
                        AppPreferences.getInstance(mContext).saveUserModel(userObject.toString());
                        // getBoolean and getString throw JSONException when a key is missing.
                        // Preferences written before the missing key stay written, and the rest
                        // are skipped by the catch.
                        AppPreferences.getInstance(mContext).setCallVerified(userObject.getBoolean("phoneVerified"));
                        AppPreferences.getInstance(mContext).setUsername(userObject.getString("username"));
                        AppPreferences.getInstance(mContext).setEmailVerified(userObject.getBoolean("emailVerified"));
                        AppPreferences.getInstance(mContext).setKYCVerified(userObject.getBoolean("kycVerified"));
                        AppPreferences.getInstance(mContext).setHasMultiSig(userObject.getBoolean("hasMultiSig"));
                        AppPreferences.getInstance(mContext).setHasPin(userObject.getBoolean("hasPin"));
                        AppPreferences.getInstance(mContext).setDefaultCurrency(userObject.getString("defaultCurrency"));
                        AppPreferences.getInstance(mContext).setDefaultCurrencyCountryCode(userObject.getString
                                ("defaultCurrencyCountryCode"));
                        // The task is built from the currency values saved just above, so it uses
                        // this reply's data.
                        CurrencySymbolBackgroundAsyncTask currencySymbolBackgroundAsyncTask = new
                                CurrencySymbolBackgroundAsyncTask(AppPreferences.getInstance(mContext).getDefaultCurrency(), AppPreferences.getInstance(mContext).getDefaultCurrencyCountryCode());
                        currencySymbolBackgroundAsyncTask.execute();
                    }
                } catch (Exception ex) {
                    Debug.e(ex);
                }

                break;
            case "get-balances":
                try {
                    // The spinner is stopped first, so it ends even when parsing fails.
                    endSwipeRefreshLayout(balancesSwipeRefreshLayout);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("data")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONArray stellarAssetArray = new JSONArray(dataObject.getString("stellar"));
                        assetBalanceList = gson.fromJson(stellarAssetArray.toString(), new TypeToken<ArrayList<TokenAsset>>() {
                        }.getType());
                        for (TokenAsset tokenAsset : assetBalanceList) {
                            // Each asset's numeric balance is parsed from its string balance so
                            // later code can use the number.
                            tokenAsset.assetBalance = Double.valueOf(tokenAsset.balance);
                        }
                        // Saving before the empty check means an empty reply also clears the
                        // cached assets. The return then leaves the chart showing the earlier
                        // data.
                        AppPreferences.getInstance(mContext).saveTokenAssets(mContext, assetBalanceList);
                        if (assetBalanceList.isEmpty()) return;
                        Collections.sort(assetBalanceList);
                        buildChartModelList(assetBalanceList);

                    }
                } catch (Exception ex) {
                    endSwipeRefreshLayout(balancesSwipeRefreshLayout);
                    Debug.e(ex);
                }
                break;
            case "get-transaction-history":
                try {
                    // Clearing the flag before parsing allows the next scroll to request a page
                    // even if this reply fails.
                    isLoading = false;
                    endSwipeRefreshLayout(activityHistorySwipeRefreshLayout);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("data")) {
                        JSONArray accountHistoryArray = jsonObject.getJSONArray("data");
                        notificationsList = gson.fromJson(accountHistoryArray.toString(), new TypeToken<ArrayList<TransactionHistoryModel>>() {
                        }.getType());
                        if (jsonObject.has("meta")) {
                            JSONObject metaObj = jsonObject.getJSONObject("meta");
                            // When the reply has no meta, the previous meta is kept and drives the
                            // append-or-replace choice.
                            meta = gson.fromJson(metaObj.toString(), new TypeToken<Meta>() {
                            }.getType());
                        }
                        loadTransactionHistory(notificationsList, meta);
                    } else {
                        emptyListView.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException ex) {
                    Debug.e(ex);
                    emptyListView.setVisibility(View.VISIBLE);
                }
                break;
            case "check-version-update":
                try {
                    JSONObject versionCheckerJsonObject = new JSONObject(response);
                    if (versionCheckerJsonObject.has("status")) {
                        String status = versionCheckerJsonObject.getString("status");
                        // The prompt appears only for a "success" status that has data and no
                        // message key.
                        if (status.equals("success") && versionCheckerJsonObject.has("data") &&
                                !versionCheckerJsonObject.has("message")) {
                            Object versionCheckerData = versionCheckerJsonObject.get("data");
                            String versionCheckerObject = versionCheckerJsonObject.getString("data");
                            VersionCheckerResponse versionCheckerResponse = gson.fromJson(versionCheckerObject,
                                    VersionCheckerResponse.class);
                            showUpdatePrompt(versionCheckerResponse);
                        }
                    }
                } catch (JSONException e) {
                    Debug.e(e);
                }
                break;
            case "tokens":
                try {
                    JSONObject tokensJsonObject = new JSONObject(response);
                    if (tokensJsonObject.has("data")) {
                        JSONArray stellarTokensArray = tokensJsonObject.getJSONArray("data");
                        Gson gson1 = new Gson();
                        ArrayList<TokenModel> assetList = gson1.fromJson(stellarTokensArray.toString(),
                                new TypeToken<ArrayList<TokenModel>>() {
                                }.getType());
                        // The tokens are saved before the meta lookups. getJSONObject throws if
                        // "meta" or "paymentChannels" is missing, leaving the tokens saved but
                        // skipping the rest.
                        AppPreferences.getInstance(mContext).saveTokens(mContext, assetList);
                        JSONObject metaObject = tokensJsonObject.getJSONObject("meta");
                        JSONObject paymentChannels = metaObject.getJSONObject("paymentChannels");
                        AppPreferences.getInstance(mContext).savePaymentMetaData(paymentChannels.toString());
                        // Reloads the inherited global token list so the color map below uses the
                        // tokens just saved, and the chart is redrawn with the new colors.
                        loadGlobalTokenListFromPreferences();
                        initializeColorListMap(globalTokenList);
                        if (assetBalanceList != null && assetBalanceList.size() > 0) {
                            Collections.sort(assetBalanceList);
                            buildChartModelList(assetBalanceList);
                        }
                    }
                } catch (JSONException e) {
                }
                break;
        }
    }

    @Override
    public void onFailureHandler(String errorMessage) {
        // The failure callback carries no mode, so both spinners are stopped.
        endSwipeRefreshLayout(balancesSwipeRefreshLayout);
        endSwipeRefreshLayout(activityHistorySwipeRefreshLayout);
        // The page that failed is asked for again on the next scroll.
        if (isLoading) meta.setStartPage(meta.getStartPage() - 1);
        isLoading = false;
    }

    @Override
    public void endSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        if (swipeRefreshLayout != null) {
            // Stops the spinner when it is refreshing or when the layout is visible. A null layout
            // is skipped.
            if (swipeRefreshLayout.isRefreshing() || swipeRefreshLayout.isShown()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Opens a WebSocket whose listener only logs events. The returned socket is kept so
     * onBackPressed can close it.
     */
    public void startSocket() {
        client = new OkHttpClient();

        Request request = new Request.Builder()
                .url("ws://203.0.113.10:8080/prow/websocket")
                .build();

        socket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                Log.e(TAG, "onClosed: ");
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                Log.e(TAG, "onClosing: ");
                // Replies to the peer's close with the same reason, which completes the closing
                // handshake.
                webSocket.close(SOCKET_TIMEOUT, reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                Log.e(TAG, "onFailure: ");
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                Log.e(TAG, "onMessage: " + text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                // Binary frames are logged as URL-safe Base64 text.
                Log.e(TAG, "onMessage: " + bytes.base64Url());
            }

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                Log.e(TAG, "onOpen: " + response.toString());
            }
        });

        client.dispatcher().executorService().shutdown();
    }

    @Override
    public void onUpgradeClicked(VersionCheckerResponse versionCheckerResponse) {
        // The store opens first. For a mandatory version the app then exits, so the old version
        // cannot keep running.
        redirectToStore();
        if (versionCheckerResponse != null && versionCheckerResponse.getCurrentVersionMandatory()) {
            ExitActivity.exitApplication(activity);
        }
    }

    @Override
    public void onDismissClicked(VersionCheckerResponse versionCheckerResponse) {

    }

    @Override
    public void onDrawerOpened(View view) {
        AnalyticsManager.sendScreenView(this, "Sidebar Screen");
    }

    @Override
    public void onDrawerClosed(View view) {

    }

    @Override
    public void onExitAppClicked(VersionCheckerResponse versionCheckerResponse) {
        ExitActivity.exitApplication(activity);
    }

    @Override
    public void onDrawerSlide(View view, float v) {

    }

    public void redirectToStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id" +
                "=com.evvefen.app"));
        // FLAG_ACTIVITY_NEW_TASK opens the store listing in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.imgQrCode)
    public void onQrCodeClicked() {
        AnalyticsManager.sendEvent("View_QR_Code");
        // The QR dialog is built from the stored account id.
        new DialogShowQRCode(this, AppPreferences.getInstance(mContext).getAccountId()).show();
    }

    @OnClick(R.id.add_assets)
    public void onAddRemoveAssetsClicked() {
        Intent intent = new Intent(mContext, AddandRemoveAssetActivity.class);
        mContext.startActivity(intent);
    }

    @OnClick(R.id.scroll_arrow_button)
    public void onNavigationArrowClicked() {
        // Posting defers the scroll until pending layout passes finish, so fullScroll moves to the
        // content's real bottom.
        nestedBalanceScrollView.post(new Runnable() {
            @Override
            public void run() {
                nestedBalanceScrollView.setSmoothScrollingEnabled(true);
                nestedBalanceScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @OnClick(R.id.shareReferralButton)
    public void onShareReferralCodeClicked() {
        shareReferralCode(mContext);
    }
}
