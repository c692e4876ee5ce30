/*
 * Shows the user's receive address for a chosen asset as text and as a QR code, with copy and
 * share actions. initView fills the spinner from assets cached in AppPreferences, then requests
 * fresh balances and starts a DynamicAssetAddressExecutor. Both callbacks rerun buildAssetList,
 * which assigns each asset its address, refills the adapter and selects the first entry. The
 * spinner, the QR code and the copy and share handlers all read the shared assetBalanceList and
 * selectedAsset.
 */
package com.evvefen.app.view.send_receive_swap;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.evvefen.app.R;
import com.evvefen.app.analytics.AnalyticsManager;
import com.evvefen.app.models.TokenAsset;
import com.evvefen.app.networking.ResponseListener;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.DynamicAddressListener;
import com.evvefen.app.utils.DynamicAssetAddressExecutor;
import com.evvefen.app.utils.ToastFunction;
import com.evvefen.app.view.adapter.TokenAssetAdapter;
import com.evvefen.app.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReceiveFragment extends BaseFragment implements ResponseListener, DynamicAddressListener {

    @BindView(R.id.sprAsset)
    public Spinner userAssetSpinner;
    @BindView(R.id.address_view)
    public TextView addressView;
    @BindView(R.id.imgShare)
    public ImageView imgShare;
    @BindView(R.id.qr_code_viewer)
    public ImageView qrCodeViewer;
    @BindView(R.id.imgCopy)
    public ImageView imgCopy;
    @BindView(R.id.btnBack)
    public AppCompatButton btnBack;
    @BindView(R.id.btnHistroy)
    public AppCompatButton btnHistroy;
    public ResponsePresenter mPresenter;
    public TokenAssetAdapter tokenAssetAdapter;
    /**
     * Spinner positions index straight into this list, so it must hold the same items in the same
     * order as the adapter. buildAssetList keeps the two aligned by passing this list to setItems.
     */
    public ArrayList<TokenAsset> assetBalanceList = new ArrayList<>();
    public TokenAsset selectedAsset;
    /**
     * The account id from AppPreferences, used as the address of every asset other than BTC and
     * ETH.
     */
    public String address;

    /**
     * Runs on first load and after each balance or address callback, so an asset the user picked
     * is replaced by the first one each time. It does nothing on a null or empty list.
     */
    private void buildAssetList() {

        if (assetBalanceList != null && assetBalanceList.size() > 0) {

            for (TokenAsset asset : assetBalanceList) {
                switch (asset.code) {
                    case "BTC":
                        asset.address = AppPreferences.getInstance(mContext).getBTCAddress();
                        break;
                    case "ETH":
                        asset.address = AppPreferences.getInstance(mContext).getETHAddress();
                        break;
                    default:
                        asset.address = address;
                        break;
                }
            }
            tokenAssetAdapter.setItems(assetBalanceList);
            userAssetSpinner.setSelection(0);
            this.selectedAsset = assetBalanceList.get(0);
            generateQRCode(this.selectedAsset);
        }
    }

    private String buildShareText(String assetName, String address) {
        // Name "Bitcoin" with address "abc" gives "My Bitcoin address is abc", and a null name or
        // address makes replace throw.
        String msg = "My %% address is &&";
        msg = msg.replace("%%", assetName);
        msg = msg.replace("&&", address);
        return msg;
    }

    private void generateQRCode(TokenAsset asset) {
        try {
            // With no address, both the text and the image are cleared so that the previous
            // asset's address is not left on screen.
            if (!TextUtils.isEmpty(asset.address)) {
                addressView.setText(asset.address);
                BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                Bitmap bitmap = barcodeEncoder.encodeBitmap(asset.address, BarcodeFormat.QR_CODE, 400, 400);
                qrCodeViewer.setImageBitmap(bitmap);
            } else {
                addressView.setText("");
                qrCodeViewer.setImageBitmap(null);
            }
        } catch (Exception e) {
            // Encoding errors are only logged, so the address text is already updated but the
            // earlier QR image stays.
            Debug.e(e);
        }
    }

    private void initView() {
        // The adapter is filled from the cache before the network work starts, so the screen has
        // content at once and the callbacks overwrite it later.
        mPresenter = new ResponsePresenter(getContext(), this);
        address = AppPreferences.getInstance(mContext).getAccountId();
        assetBalanceList = AppPreferences.getInstance(mContext).getTokenAssets(mContext);
        initializeAdapter();
        mPresenter.getUserBalances(AppPreferences.getInstance(mContext).getAccountId());
        new DynamicAssetAddressExecutor(mContext, this).execute(null);
        hideKeyboard(getActivity());
    }

    private void initializeAdapter() {

        tokenAssetAdapter = new TokenAssetAdapter(getActivity(), R.layout.item_choose_asset);
        userAssetSpinner.setAdapter(tokenAssetAdapter);
        userAssetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i is used directly as an index into assetBalanceList, which relies on
                // the adapter holding that same list.
                selectedAsset = assetBalanceList.get(i);
                generateQRCode(selectedAsset);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        if (assetBalanceList != null && assetBalanceList.size() > 0) {
            // The list is sorted by TokenAsset's natural order before buildAssetList takes index 0
            // as the default selection.
            Collections.sort(assetBalanceList);
            buildAssetList();
        }
    }

    @OnClick(R.id.imgCopy)
    public void onCopyButtonClicked() {

        if (getActivity() != null && selectedAsset != null) {
            AnalyticsManager.sendEvent("Copy_Address");

            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // selectedAsset is set by buildAssetList or by a spinner choice.
            ClipData clip = ClipData.newPlainText(getString(R.string.address_label), selectedAsset.address);

            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                ToastFunction.customToast(getContext(), getString(R.string.address_copied_toast));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receive, container, false);
        // The views must be bound before initView, which sets up the spinner and may draw the QR
        // code.
        ButterKnife.bind(this, view);
        initView();
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        return view;
    }


    @Override
    public void onDynamicAddressFetched(String asset, String address) {
        // Rebuilds every asset's address from AppPreferences and resets the selection to the first
        // asset.
        buildAssetList();
    }

    @Override
    public void onFailureHandler(String error) {
        Debug.e(ReceiveFragment.class.getSimpleName(), error);
    }

    @OnClick(R.id.imgShare)
    public void onShareButtonClicked() {
        if (selectedAsset == null || selectedAsset.address == null) {
            return;
        }
        AnalyticsManager.sendEvent("Share_Address");

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, buildShareText(selectedAsset.name, selectedAsset.address));
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_coin_address_label)));
    }

    @Override
    public void onSuccessHandler(String response, String tag) {
        // tag is lower-cased before matching, so any casing of get-balances matches, and other
        // tags are ignored.
        switch (tag.toLowerCase()) {
            case "get-balances":
                try {
                    JSONObject rootObject = new JSONObject(response);
                    if (rootObject.has("data")) {
                        JSONObject dataObject = rootObject.getJSONObject("data");
                        // Balances arrive as a JSON array held as a string under data.stellar.
                        // They are parsed with Gson, sorted, cached for the next open and then
                        // shown. A parse error is logged and leaves the previous list in place.
                        JSONArray balancesArray = new JSONArray(dataObject.getString("stellar"));
                        assetBalanceList = new Gson().fromJson(balancesArray.toString(), new TypeToken<ArrayList<TokenAsset>>() {
                        }.getType());
                        Collections.sort(assetBalanceList);
                        AppPreferences.getInstance(mContext).saveTokenAssets(mContext, assetBalanceList);
                        buildAssetList();
                    }
                } catch (Exception e) {
                    Debug.e(e);
                }
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports the screen view only when the fragment is becoming visible.
        if (isVisibleToUser) {
            AnalyticsManager.sendScreenView(getActivity(), "Receive Tokens Screen");
        }
    }
}
