/*
 * Shows a dialog with a searchable list of payment categories and reports the one the user picks.
 * On create it binds views, shows the progress bar, starts an asynchronous Realm read of cached
 * categories and asks the server for categories. The cache fills the adapter and filter only if no
 * server list has arrived yet. A successful server list always replaces the current one and is
 * saved back to Realm. Typing runs the text through SearchPaymentCategoryFilter, whose matches
 * come back through onFilteringComplete. Picking a row dismisses the dialog and passes the model
 * to the listener.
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
import com.evvefen.app.models.PaymentCategoryModel;
import com.evvefen.app.networking.ResponseListener;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.ListUtils;
import com.evvefen.app.utils.SearchPaymentCategoryFilter;
import com.evvefen.app.utils.ToastUtil;
import com.evvefen.app.view.adapter.PaymentCategoryAdapter;
import com.evvefen.app.view.payment.PaymentCategoryListener;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialogBillerCategorySearch extends Dialog
        implements ResponseListener, TextWatcher, CategoryFilterListener {

    @BindView(R.id.category_listing_recyclerview)
    public RecyclerView categoryListingView;

    @BindView(R.id.header_label)
    public TextView headerView;

    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;

    @BindView(R.id.search_input)
    public TextInputEditText searchInput;

    public Activity c;
    /**
     * Set only in onCreate, to the same activity as c; init and the response handlers use it, so
     * none of them may run before onCreate.
     */
    public Context mContext;
    public ResponsePresenter mPresenter;
    public PaymentCategoryAdapter mPaymentCategoryAdapter;
    /**
     * Replaced, never mutated, by the cached or server list; the cache callback checks whether it
     * is still empty to decide if the cache applies.
     */
    public ArrayList<PaymentCategoryModel> paymentCategoryModels = new ArrayList<>();
    public PaymentCategoryListener paymentCategoryListener;
    /**
     * Only checked for null; when non-null, the header switches to the biller list label,
     * otherwise the layout's own header text stays.
     */
    public PaymentCategoryModel paymentCategoryModel;

    public SearchPaymentCategoryFilter searchPaymentCategoryFilter;

    public DialogBillerCategorySearch(Activity context, int themeResId,
                                      PaymentCategoryModel categoryModel,
                                      PaymentCategoryListener paymentCategoryListener) {
        super(context, themeResId);
        this.c = context;
        this.paymentCategoryModel = categoryModel;
        this.paymentCategoryListener = paymentCategoryListener;
    }

    /**
     * Must run after binding and after mPresenter is created, because it uses both.
     */
    private void init() {
        if (paymentCategoryModel != null) {
            headerView.setText(mContext.getString(R.string.biller_list_label));
        }

        searchInput.addTextChangedListener(this);

        categoryListingView.setLayoutManager(new LinearLayoutManager(mContext));
        categoryListingView.setNestedScrollingEnabled(false);
        mPaymentCategoryAdapter = new PaymentCategoryAdapter(mContext);
        categoryListingView.setAdapter(mPaymentCategoryAdapter);
        // A row tap does nothing when no listener was given; otherwise the dialog is dismissed
        // before the selection is reported.
        mPaymentCategoryAdapter.setEventListener(model -> {
            if (paymentCategoryListener != null) {
                dismiss();
                paymentCategoryListener.onPaymentCategorySelected(model);
            }
        });

        searchPaymentCategoryFilter = new SearchPaymentCategoryFilter(this);

        // The progress bar stays up until loadData receives a non-empty list or the server call
        // returns.
        toggleProgressBarVisibility(true);
        loadCachedCategories();
        // The Realm callbacks are posted back to this thread, so the cache cannot have loaded yet,
        // and this argument is true on this path.
        mPresenter.getBillerCategories(paymentCategoryModels == null || paymentCategoryModels.size() == 0);
    }

    private void loadCachedCategories() {
        // This instance is closed in both the success and the error callback, so it stays open
        // until the transaction ends.
        Realm realm = Realm.getDefaultInstance();
        final ArrayList<PaymentCategoryModel> cached = new ArrayList<>();
        realm.executeTransactionAsync(bgRealm -> {
            RealmResults<PaymentCategoryModel> results = bgRealm.where(PaymentCategoryModel.class).findAll();
            // Runs on a background thread and fills a local list; the success callback below
            // uses it on the calling thread only if no server list has arrived yet.
            cached.addAll(bgRealm.copyFromRealm(results));
        }, () -> {
            realm.close();
            // If a non-empty server list is already in place, the cached copy is dropped.
            if (!ListUtils.isNotEmpty(paymentCategoryModels)) {
                paymentCategoryModels = cached;
                loadData();
            }
        }, error -> {
            realm.close();
            Debug.e(error);
        });
    }

    /**
     * Does nothing for a null or empty list, so on the cache path the progress bar keeps showing
     * and the adapter keeps its previous items.
     */
    private void loadData() {
        if (ListUtils.isNotEmpty(paymentCategoryModels)) {
            toggleProgressBarVisibility(false);
            mPaymentCategoryAdapter.setItems(paymentCategoryModels);
            searchPaymentCategoryFilter.setItems(paymentCategoryModels);
        }
    }

    /**
     * true shows only the progress bar; false hides it and shows the list and search box, so
     * search is unavailable while loading.
     */
    private void toggleProgressBarVisibility(boolean flag) {
        progressBar.setVisibility(flag ? View.VISIBLE : View.GONE);
        categoryListingView.setVisibility(flag ? View.GONE : View.VISIBLE);
        searchInput.setVisibility(flag ? View.GONE : View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        // Input that is only whitespace counts as empty. A non-empty query goes to the filter
        // untrimmed, so " gas" is filtered as " gas", and each such change sends one analytics
        // event.
        String searchString = s.toString().trim();
        if (!searchString.isEmpty()) {
            String filter = s.toString();
            searchPaymentCategoryFilter.filter(filter);
            Bundle bundle = AnalyticsBundleHelper.createBillerCategorySearchBundle(filter);
            AnalyticsManager.sendEvent("Biller_Category_Search", bundle);
        } else {
            // Restores the full list directly, bypassing the filter.
            mPaymentCategoryAdapter.setItems(paymentCategoryModels);
        }
    }

    @OnClick(R.id.close_view)
    public void onCancelClicked() {
        // Dismisses first, then asks the presenter to cancel its pending request.
        this.dismiss();
        mPresenter.cancelPendingAPICall();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView; calling it later
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_biller_category_search);

        if (getWindow() != null)
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Binding must follow setContentView, because views are looked up in the window's decor
        // view.
        ButterKnife.bind(this);

        mContext = c;
        // Passes this dialog as the ResponseListener, so results arrive in onSuccessHandler and
        // onFailureHandler.
        mPresenter = new ResponsePresenter(c, this);

        init();

        // Back presses and outside touches do not close the dialog; close_view and picking a row
        // are the ways out.
        setCancelable(false);
    }

    @Override
    public void onSuccessHandler(String response, String api) {
        // The API name is matched case-insensitively, and responses for any other API are ignored.
        switch (api.toLowerCase()) {
            case "get-biller-categories": {

                try {
                    // Hidden before parsing, so a malformed response still leaves the list and
                    // search box visible.
                    toggleProgressBarVisibility(false);
                    JSONObject res = new JSONObject(response);
                    if (res.has("status") &&
                            res.getString("status").equals("success")) {

                        JSONObject data = res.getJSONObject("data");
                        JSONArray categorysArray = data.getJSONArray("categorys");
                        // Replaces whatever list is in place, including cached data.
                        paymentCategoryModels = new Gson().fromJson(categorysArray.toString(),
                                new TypeToken<ArrayList<PaymentCategoryModel>>() {
                                }.getType());

                        Realm realm = Realm.getDefaultInstance();
                        // The save runs in the background; loadData below does not wait for it.
                        realm.executeTransactionAsync(bgRealm -> {
                            bgRealm.insertOrUpdate(paymentCategoryModels);
                        }, () -> {
                            realm.close();
                            Debug.w("Save Payment Categories", "Payment Categories saved");
                        }, error -> {
                            realm.close();
                            Debug.e(error);
                        });

                        loadData();

                    } else {
                        // If the response has no "message", getString throws and the catch below
                        // only logs it, with no toast.
                        ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), res.getString("message"));
                    }
                } catch (Exception e) {
                    // On any parse error the current list is left as it was.
                    Debug.e(e);
                }

                break;
            }
        }
    }

    @Override
    public void onFailureHandler(String message) {
        // Only hides the progress bar; a cached list that is already loaded stays on screen.
        toggleProgressBarVisibility(false);
    }

    @Override
    public void onFilteringComplete(ArrayList<PaymentCategoryModel> models) {
        // Matches replace only the adapter's items, not paymentCategoryModels, so clearing the
        // search restores the full list.
        mPaymentCategoryAdapter.setItems(models);
    }
}
