/*
 * Shows the token list with add and remove actions for each row. onCreate binds the views, takes
 * the cached list from loadGlobalTokenListFromPreferences, requests tokens from the server and
 * sets up the adapter. Add and remove taps send a request through the presenter and record the
 * tapped position. Replies come back to onSuccessHandler keyed by request name. A successful add
 * or remove updates that row's flag and requests the tokens again, and each "tokens" reply
 * replaces the list, adds logos, caches it and redraws.
 */
package com.evvefen.app.view.wallet;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.evvefen.app.R;
import com.evvefen.app.models.TokenModel;
import com.evvefen.app.models.WalletModel;
import com.evvefen.app.networking.ResponseListener;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.ToastUtil;
import com.evvefen.app.view.BaseActivity;
import com.evvefen.app.view.adapter.AddandRemoveAssetAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddandRemoveAssetActivity extends BaseActivity implements ResponseListener {

    @BindView(R.id.imgBack)
    public ImageView imgBack;
    @BindView(R.id.txtActionbarTitle)
    public TextView txtActionbarTitle;
    @BindView(R.id.rvToolbar)
    public RelativeLayout rvToolbar;
    @BindView(R.id.rlToolbar)
    public RelativeLayout rlToolbar;
    @BindView(R.id.cvSendReceive)
    public CardView cvSendReceive;
    @BindView(R.id.asset_list_recyclerview)
    public RecyclerView assetListRecyclerView;
    @BindView(R.id.btnStellarAssets)
    public AppCompatButton btnStellarAssets;
    @BindView(R.id.btnOtherCoin)
    public AppCompatButton btnOtherCoin;
    /**
     * Created in initializeAdapter; loadAssets and the add/remove replies dereference it, so it
     * must exist before any reply is handled.
     */
    public AddandRemoveAssetAdapter mAddandRemoveAssetAdapter;
    /**
     * Only the most recent add or remove tap is stored, so a reply always updates whichever row
     * was tapped last.
     */
    public int selectedPos = 0;
    public ResponsePresenter mPresenter;
    /**
     * Starts empty, is replaced by the cached list in onCreate, and is replaced again by each
     * parsed "tokens" reply.
     */
    public ArrayList<TokenModel> assetList = new ArrayList<>();

    private void initializeAdapter() {
        assetListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Scrolling is left to the enclosing layout rather than the list itself.
        assetListRecyclerView.setNestedScrollingEnabled(false);

        mAddandRemoveAssetAdapter = new AddandRemoveAssetAdapter(mContext);
        assetListRecyclerView.setAdapter(mAddandRemoveAssetAdapter);

        mAddandRemoveAssetAdapter.setEventListener(new AddandRemoveAssetAdapter.EventListener() {

            @Override
            public void onItemClicked(int position) {
            }

            @Override
            public void onClickAdd(int position) {
                // The asset code is taken from globalTokenList at the tapped position, so adapter
                // positions must line up with that list.
                mPresenter.addWallet(globalTokenList.get(position).code);
                selectedPos = position;
            }

            @Override
            public void onClickRemove(int position) {
                mPresenter.removeWallet(globalTokenList.get(position).code);
                selectedPos = position;
            }

            @Override
            public void onRestrictedAssetClicked(int position) {
                // Restricted assets only produce an error toast and send no request.
                ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), mContext.getString(R.string.restricted_asset_message));
            }
        });

        // Shows the cached list straight away when there is one, without waiting for the server's
        // reply.
        if (assetList != null && assetList.size() > 0) {
            mAddandRemoveAssetAdapter.setItems(assetList);
        }
    }

    /**
     * Only hands the list to the adapter, so initializeAdapter must have run first.
     */
    private void loadAssets(ArrayList<TokenModel> list) {
        mAddandRemoveAssetAdapter.setItems(list);
    }

    @OnClick(R.id.imgBack)
    public void onBackClicked() {
        onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // Binding has to follow setContentView, because the lookup searches the window's decor
        // view.
        ButterKnife.bind(this);
        mContext = this;
        txtActionbarTitle.setText(mContext.getString(R.string.lbl_add_remove_token));

        mPresenter = new ResponsePresenter(this, this);
        assetList = loadGlobalTokenListFromPreferences();
        // The first argument is true on this initial load and false on the refreshes after an add
        // or remove.
        mPresenter.getTokens(true, AppPreferences.getInstance(mContext).getUserId());
        initializeAdapter();
    }

    @OnClick(R.id.btnStellarAssets)
    public void onStellarAssetsClicked() {

        // The two buttons act as a visual toggle, green for the selected one and grey for the
        // other; the list itself is not filtered.
        btnStellarAssets.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_green_background));
        btnOtherCoin.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_grey_background));

    }

    @OnClick(R.id.btnOtherCoin)
    public void onOtherCoinClicked() {

        btnStellarAssets.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_grey_background));
        btnOtherCoin.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_green_background));
    }

    @Override
    public void onSuccessHandler(String response, String requestName) {

        // Lowercasing the request name makes matching case-insensitive, and names that match no
        // case are ignored.
        switch (requestName.toLowerCase()) {
            case "wallet":
                // Parses data.wallets into WalletModel objects and compares each assetCode with
                // the token codes in assetList.
                ArrayList<WalletModel> userTokenList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("data")) {
                        jsonObject = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = jsonObject.getJSONArray("wallets");
                        Gson gson = new GsonBuilder()
                                .create();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            WalletModel walletModel = gson.fromJson(jsonArray.getJSONObject(i).toString(), WalletModel.class);
                            userTokenList.add(walletModel);
                        }

                        for (int i = 0; i < userTokenList.size(); i++) {
                            for (int j = 0; j < assetList.size(); j++) {
                                if (userTokenList.get(i).assetCode.equals(assetList.get(j).code)) {
                                    TokenModel token = assetList.get(j);
                                    assetList.set(j, token);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // After a parse error the toast is shown but execution continues, so logos are
                    // still assigned and the current list is shown again.
                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), e.getMessage());
                }
                // Every token's logo is looked up again from its code before the adapter is
                // refreshed.
                for (TokenModel generalToken : assetList) {
                    generalToken.assetLogo = getAssetLogo(generalToken.code);
                }
                loadAssets(assetList);
                break;
            case "tokens":
                try {

                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.has("data")) {

                        JSONArray dataArray = jsonObject.getJSONArray("data");

                        // The TypeToken keeps the generic element type, so Gson builds TokenModel
                        // objects and not untyped maps.
                        Type generaltokenListType = new TypeToken<ArrayList<TokenModel>>() {
                        }.getType();

                        assetList = new Gson().fromJson(dataArray.toString(), generaltokenListType);

                        for (TokenModel token : assetList) {
                            token.assetLogo = getAssetLogo(token.code);
                        }

                        // Caching the list lets the next onCreate show it before the network
                        // replies.
                        AppPreferences.getInstance(mContext).saveTokens(mContext, assetList);

                        loadAssets(assetList);
                    }
                } catch (JSONException e) {
                    // On a parse error the failure is only logged, and assetList and the adapter
                    // stay as they were.
                    Debug.e(e);
                }
                break;
            case "add-wallet":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "status" or "message" key throws JSONException, which ends in the
                    // error toast below.
                    if (jsonObject.getString("status").equals("success")) {
                        mAddandRemoveAssetAdapter.setValue(selectedPos, true);
                        mPresenter.getTokens(false, AppPreferences.getInstance(mContext).getUserId());
                        ToastUtil.showSuccessToast(mContext, mContext.getString(R.string.alertlabel), mContext.getString(R.string.alert_msg_token_add));
                    } else {
                        ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), e.getMessage());
                }
                break;
            case "remove-wallet":
                try {

                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getString("status").equals("success")) {
                        // Mirrors add-wallet but clears the row's flag; here JSON errors are only
                        // logged, with no toast.
                        mAddandRemoveAssetAdapter.setValue(selectedPos, false);
                        mPresenter.getTokens(false, AppPreferences.getInstance(mContext).getUserId());
                        ToastUtil.showSuccessToast(mContext, mContext.getString(R.string.alertlabel), mContext.getString(R.string.alert_msg_token_remove));
                    } else {
                        ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), jsonObject.getString("message"));
                    }

                } catch (JSONException e) {
                    Debug.e(e);
                }
                break;
        }
    }

    @Override
    public void onFailureHandler(String errMessage) {

    }
}
