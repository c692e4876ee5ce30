/*
 * Runs the screen for sending an asset. The user picks a sender asset in either of two spinners or
 * in a snapping horizontal carousel, and the three are kept in step through walletModelList
 * positions. A text watcher checks the recipient address by username lookup, by length check or by
 * the ETH/BTC validators, and a known recipient's balances fill the recipient spinner. When the
 * two asset codes differ, a swap price is fetched to fill amountToReceive. ETH and BTC sends need
 * a fee fetched for the exact amount. Next builds a SendAssetRequest for the confirmation screen,
 * and its result resets the form.
 */
package com.evvefen.app.view.send_receive_swap;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.evvefen.app.R;
import com.evvefen.app.analytics.AnalyticsManager;
import com.evvefen.app.models.ExternalUserModel;
import com.evvefen.app.models.SendAssetRequest;
import com.evvefen.app.models.SwapPriceInfo;
import com.evvefen.app.models.TokenAsset;
import com.evvefen.app.models.WalletModel;
import com.evvefen.app.networking.NetworkUtility;
import com.evvefen.app.networking.ResponseHandler;
import com.evvefen.app.networking.ResponseListener;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.CustomNumericEditText;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.DynamicAddressValidator;
import com.evvefen.app.utils.ListUtils;
import com.evvefen.app.utils.SnapScrollListener;
import com.evvefen.app.utils.ToastFunction;
import com.evvefen.app.utils.ToastUtil;
import com.evvefen.app.utils.Utils;
import com.evvefen.app.utils.prefixsuffix.PrefixSuffixEditText;
import com.evvefen.app.view.BaseActivity;
import com.evvefen.app.view.adapter.AssetAdapter;
import com.evvefen.app.view.base.BaseFragment;
import com.evvefen.app.view.dialogs.DialogCheckHistory;
import com.evvefen.app.view.sendcoin.SendConfirmationActivity;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * ResponseListener delivers presenter responses to onSuccessHandler, keyed by request name. The
 * snap listener reports carousel positions to onSnapPositionChange. The focus listener is
 * registered on amountToSend and on two of the spinners, and sets the focus flags that gate
 * recalculation.
 */
public class SendFragment extends BaseFragment implements ResponseListener,
        SnapScrollListener.OnSnapPositionChangeListener,
        View.OnFocusChangeListener {

    //<editor-fold defaultState="collapsed" desc="GLOBAL FIELDS">
    public CoinBalanceAdapter balanceAdapter;
    /**
     * Holds the sender's raw token balances. It is first read from preferences in onCreateView and
     * then replaced by every "get-balances" response. Each value is turned into walletModelList by
     * buildWalletList.
     */
    public ArrayList<TokenAsset> assetBalanceList;
    /**
     * Holds the amount the fee was computed for as first and the fee as second. Only a successful
     * getTransactionFees sets it. It is nulled by hiding the fee container, by a new fee request,
     * by a swap check and by updateAmountValues on zero. onNextClicked rejects a send whose amount
     * differs from first.
     */
    public Pair<Double, Double> feeInformation;
//</editor-fold>

    //<editor-fold defaultState="collapsed" desc="BOUND VIEWS">
    @BindView(R.id.amount_to_receive)
    public CustomNumericEditText amountToReceive;

    @BindView(R.id.amount_to_send)
    public CustomNumericEditText amountToSend;

    /**
     * Enabled and disabled by address validation, swap responses and updateAmountValues.
     * Validation then acts only through this state, because onNextClicked repeats its own checks.
     */
    @BindView(R.id.btnNext)
    public AppCompatButton btnNext;

    @BindView(R.id.address_validation_view)
    public TextView addressValidationView;

    @BindView(R.id.recipient_asset_spinner)
    public Spinner recipientAssetSpinner;

    @BindView(R.id.fee_amount)
    public EditText feeValueView;

    @BindView(R.id.fee_container)
    public View feeContainer;

    /**
     * When checked, onCheckedStateChanged disables edtMemoId. toggleMemoCheckboxState also sets it
     * from code.
     */
    @BindView(R.id.no_memo_checkbox)
    public CheckBox noMemoCheckBox;

    @BindView(R.id.get_fees_btn)
    public TextView getFeesButton;

    public AssetAdapter recipientAssetSpinnerAdapter;

    @BindView(R.id.memo_container)
    public View memoContainer;
    @BindView(R.id.recipient_address)
    public PrefixSuffixEditText recipientAddress;
    @BindView(R.id.nested_scroll_view)
    public NestedScrollView nestedScrollView;
    @BindView(R.id.txtQRCode)
    public TextView txtQRCode;
    @BindView(R.id.edtMemoId)
    public EditText edtMemoId;
    @BindView(R.id.save_address_button)
    public TextView saveAddressButton;
    /**
     * Horizontal carousel of sender balances, backed by balanceAdapter. Its snapped position
     * selects the sender asset.
     */
    @BindView(R.id.recyKubitcoin)
    public RecyclerView recyKubitcoin;

    /**
     * Both sender spinners show the same walletModelList with different item layouts. Each one
     * copies its position into the other only when the positions differ, so the pair does not keep
     * reselecting each other.
     */
    @BindView(R.id.user_asset_spinner)
    public Spinner userAssetSpinner;
    @BindView(R.id.user_asset_spinner_)
    public Spinner userAssetSpinner_;


//</editor-fold>

    //<editor-fold defaultState="collapsed" desc="ASSETS">

    public AssetAdapter assetAdapter, userAssetSpinnerAdapter;
    /**
     * Recipient asset picked from recipientWalletList by getSwapInformation. When it is null,
     * onNextClicked sends the sender's own asset code as the recipient code.
     */
    public WalletModel recipientAsset;
    /**
     * Sender assets, sorted by loadWalletData. A position in either sender spinner or in the
     * carousel is used directly as an index into this list.
     */
    public ArrayList<WalletModel> walletModelList = new ArrayList<>();
    /**
     * Recipient's assets built from a "recipient-balances" response. The code mostly assigns a new
     * list rather than mutating the old one, and clearing it happens when the sender switches
     * asset.
     */
    public ArrayList<WalletModel> recipientWalletList = new ArrayList<>();
    /**
     * userAsset is the current sender asset. It is set by spinner selection, by carousel snap and
     * by getSwapInformation.
     */
    public WalletModel userAsset, userAsset2;
    /**
     * Account id returned by a username lookup, set to "" when a raw address validates. Its
     * emptiness decides in onNextClicked whether a fee is needed and what
     * recipientFederatedAddress holds.
     */
    public String recipientAccountId;
    /**
     * The three calls are kept so that a new request of the same kind can cancel the previous one,
     * and so the watchers can cancel a pending swap price request.
     */
    public Call<ResponseBody> findAddressCallObject;
    public Call<ResponseBody> getFeesCallObject;
    public Call<ResponseBody> swapCallObject;
    /**
     * Identifies the SendConfirmationActivity result in onActivityResult. Any other request code
     * is handed to the QR scanner parser.
     */
    public final int SEND_CONFIRMATION_REQUEST_CODE = 1000;
//</editor-fold>

    //<editor-fold defaultState="collapsed" desc="SWAP PRICE INFORMATION">
    public boolean isAmountToSendFocused = false;
    /**
     * The focus flags are set only in onFocusChange. The numeric watchers act only when their own
     * field is focused, so text written from code into an unfocused field triggers no new swap
     * request.
     */
    public boolean isAmountToReceiveFocused = false;
    public SwapPriceInfo swapPriceInfo = null;
    public boolean isUserAssetSpinnerFocused = false, isRecipientAssetSpinnerFocused = false;
//</editor-fold>

    //<editor-fold defaultState="collapsed" desc="MISC FIELDS">
    public Handler validateAddressHandler;
    /**
     * Kept in a field so setAddressHint can call it directly and so afterTextChanged can detach it
     * while rewriting the text.
     */
    public TextWatcher recipientAddressWatcher;
    /**
     * isDynamicAsset is true while the sender asset is ETH or BTC. In that case typed addresses go
     * to validateDynamicAddress instead of the username or length checks.
     */
    public boolean isPublicKeyAddressMode = false, isDynamicAsset = false;
    /**
     * True once a typed address passed a local format check rather than a username lookup. In
     * onNextClicked it forces the fee check and skips appending the lookup suffix.
     */
    public Boolean isValidNonFederatedAddress = false;
    /**
     * When true, every sender selection change also moves the recipient spinner to the same
     * position. It is set only for raw ETH/BTC addresses, where the recipient spinner mirrors the
     * sender list.
     */
    public boolean cloneSenderAssetDropdown = false;
    //</editor-fold>

    public int selectedRecyclerPosition = 0;
    //<editor-fold defaultState="collapsed" desc="onCHECKED CHANGED EVENT HANDLER">
    @OnCheckedChanged(R.id.no_memo_checkbox)
    public void onCheckedStateChanged(CompoundButton view, boolean state) {
        // Checked means no memo, so the memo field is disabled. Unchecked enables it again.
        edtMemoId.setEnabled(!state);
    }
//</editor-fold>

    //<editor-fold defaultState="collapsed" desc="ONCREATEVIEW FUNCTION CALL">
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_send, container, false);
        ButterKnife.bind(this, rootView);

        // mContext must be set first, since AppPreferences, the presenter and every later helper
        // read it.
        mContext = getActivity();
        AppPreferences appPreferences = AppPreferences.getInstance(mContext);
        assetBalanceList = appPreferences.getTokenAssets(mContext);

        // The presenter sends results back to this fragment through onSuccessHandler and
        // onFailureHandler.
        mPresenter = new ResponsePresenter(getActivity(), this);

        // Adapters are set up before the watchers. initializeAdapters already fills the lists from
        // cached balances, so the screen shows assets before any network reply.
        initializeAdapters();
        initializeTextFieldWatchers();
        // The handler is used only when an address is typed, so it is enough that it exists before
        // the user can type.
        validateAddressHandler = new Handler();


        return rootView;
    }
//</editor-fold>

    //<editor-fold defaultState="collapsed" desc="INITIALIZE ADAPTER">


    private void buildWalletList(ArrayList<TokenAsset> tokenAssetList) {
        // The list is rebuilt from scratch. A null or empty input leaves walletModelList, the
        // adapters and saved wallets as they were.
        ArrayList<WalletModel> builtList = new ArrayList<>();
        if (tokenAssetList != null && tokenAssetList.size() > 0) {
            for (int i = 0; i < tokenAssetList.size(); i++) {
                TokenAsset tokenAsset = tokenAssetList.get(i);
                WalletModel walletModel = new WalletModel();
                walletModel.assetCode = tokenAsset.code;
                walletModel.assetName = tokenAsset.name;
                walletModel.assetLogo = getAssetLogo(walletModel.assetCode);
                // A balance that cannot be parsed throws out of the loop. walletModelList is then
                // left unchanged, because builtList is only assigned after the loop. In the
                // "get-balances" path the exception is caught and logged.
                walletModel.assetBalance = Double.valueOf(tokenAsset.balance);
                walletModel.formattedBalance = getFormattedAssetBalanceWithCode(walletModel.assetCode, walletModel.assetBalance);
                walletModel.currencyAmount = Double.valueOf(tokenAsset.fiatBalance);
                walletModel.formattedCurrencyAmount = getFormattedCurrencyAmount(Double.valueOf(tokenAsset.fiatBalance));
                builtList.add(walletModel);
            }

            // The list is swapped in only after it is fully built, so the adapters never see a
            // partly built list.
            walletModelList = builtList;
            // loadWalletData sorts this list in place, so the list saved next is in the same
            // sorted order the adapters show.
            loadWalletData(walletModelList);
            AppPreferences.getInstance(mContext).saveWallets(mContext, walletModelList);
        }
    }

    /**
     * Wires the two sender spinners, the recipient spinner and the snapping carousel, then fills
     * them from the cached balances. buildWalletList must run last, because loadWalletData writes
     * into all three sender adapters created here.
     */
    private void initializeAdapters() {
        // Sender asset spinner
        userAssetSpinnerAdapter = new AssetAdapter(getContext(), R.layout.item_asset_send);
        userAssetSpinner_.setAdapter(userAssetSpinnerAdapter);

        userAssetSpinner_.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position indexes walletModelList directly, because the adapter holds
                // that same list.
                userAsset = walletModelList.get(position);
                recyKubitcoin.smoothScrollToPosition(position);
                if (userAssetSpinner.getSelectedItemPosition() != position) {
                    userAssetSpinner.setSelection(position);
                }
                // cloneSenderAssetDropdown is set for raw ETH/BTC addresses, where the recipient
                // spinner shows the sender list. Copying the position keeps both sides on the same
                // asset.
                if (cloneSenderAssetDropdown) {
                    recipientAssetSpinner.setSelection(position);
                }
                // clear=true wipes the recipient and the amounts when the new asset needs a
                // different address mode.
                changeAddressValidationMode(userAsset, true);
                // The flag follows the focus of userAssetSpinner, because the focus listener is
                // registered on that spinner, not on this one.
                if (isUserAssetSpinnerFocused) {
                    getSwapInformation(userAssetSpinner.getSelectedItemPosition(), recipientAssetSpinner.getSelectedItemPosition());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Recipient asset spinner
        recipientAssetSpinnerAdapter = new AssetAdapter(getActivity(), R.layout.item_asset_send);
        recipientAssetSpinner.setAdapter(recipientAssetSpinnerAdapter);
        recipientAssetSpinner.setOnFocusChangeListener(this);
        recipientAssetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every recipient selection re-runs the swap check. The sender position is read
                // from userAssetSpinner.
                getSwapInformation(userAssetSpinner.getSelectedItemPosition(), position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        assetAdapter = new AssetAdapter(getActivity(), R.layout.custom_spinner_items);
        userAssetSpinner.setAdapter(assetAdapter);
        userAssetSpinner.setOnFocusChangeListener(this);
        userAssetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                userAsset = walletModelList.get(position);
                recyKubitcoin.smoothScrollToPosition(position);
                if (userAssetSpinner_.getSelectedItemPosition() != position) {
                    userAssetSpinner_.setSelection(position);
                }
                if (cloneSenderAssetDropdown) {
                    recipientAssetSpinner.setSelection(position);
                }
                changeAddressValidationMode(userAsset, true);
                if (isUserAssetSpinnerFocused) {
                    getSwapInformation(userAssetSpinner.getSelectedItemPosition(), recipientAssetSpinner.getSelectedItemPosition());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The snap helper centres one tile at a time. The listener reports the snapped position
        // only once scrolling goes idle, so passing positions mid-fling do not change the asset.
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyKubitcoin);
        SnapScrollListener snapOnScrollListener = new SnapScrollListener(snapHelper,
                SnapScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
                this);
        recyKubitcoin.addOnScrollListener(snapOnScrollListener);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyKubitcoin.setLayoutManager(mLayoutManager);
        balanceAdapter = new CoinBalanceAdapter(getActivity());
        recyKubitcoin.setAdapter(balanceAdapter);

        // Fills the sender views from preferences. A null or empty cache leaves them empty until
        // the "get-balances" reply arrives.
        buildWalletList(assetBalanceList);
    }

    /**
     * Balances are fetched again on every resume, and the reply is handled under "get-balances".
     * clear=false re-applies the hint, memo and fee visibility for the current asset without
     * wiping entered data. A null userAsset, as before the first selection, makes the call do
     * nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.getUserBalances(AppPreferences.getInstance(mContext).getAccountId());
        changeAddressValidationMode(userAsset, false);
    }
//</editor-fold>

    private void loadWalletData(ArrayList<WalletModel> walletModels) {
        // Sorting relies on WalletModel's own ordering. The one sorted list is shared by all three
        // adapters, so a position means the same asset in each.
        Collections.sort(walletModels);
        assetAdapter.setItems(walletModels);
        balanceAdapter.setItems(walletModels);
        userAssetSpinnerAdapter.setItems(walletModels);
    }

    //<editor-fold defaultState="collapsed" desc="ADDRESS VALIDATION SETUP">
    private void changeAddressValidationMode(WalletModel walletModel, boolean clear) {
        // A null asset or an empty asset code leaves the whole screen unchanged.
        if (walletModel != null) {
            if (!walletModel.assetCode.isEmpty()) {
                // The match is case-sensitive, so a code such as "eth" falls to the default branch
                // and gets the wallet-address mode.
                switch (walletModel.assetCode) {
                    case "ETH":
                        isDynamicAsset = true;
                        // clear=true resets the address, the recipient list and the amounts, then
                        // hides the fee. For example, switching the sender to BTC wipes the typed
                        // address, so the watcher then resets isValidNonFederatedAddress.
                        if (clear) {
                            addressValidationView.setText("");
                            recipientAddress.setText("");
                            recipientAssetSpinnerAdapter.clear();
                            recipientAsset = null;
                            recipientWalletList.clear();
                            recipientWalletList = new ArrayList<>();
                            amountToSend.clear();
                            amountToReceive.clear();
                            toggleFeeContainerVisibility(false);
                        }
                        // setAddressHint re-runs the watcher on the current text. With an empty
                        // address this sets isValidNonFederatedAddress to false before the next
                        // line reads it.
                        setAddressHint(mContext.getString(R.string.ethereum_address_hint));
                        memoContainer.setVisibility(View.GONE);

                        // Shows the fee box again only if the address already passed the local
                        // ETH/BTC check. A non-empty address is checked again after the watcher's
                        // delay, so this line uses the earlier result.
                        toggleFeeContainerVisibility(isValidNonFederatedAddress);
                        break;
                    case "BTC":

                        isDynamicAsset = true;
                        if (clear) {
                            addressValidationView.setText("");
                            recipientAddress.setText("");
                            recipientAssetSpinnerAdapter.clear();
                            recipientWalletList.clear();
                            recipientWalletList = new ArrayList<>();
                            recipientAsset = null;
                            amountToSend.clear();
                            amountToReceive.clear();
                            toggleFeeContainerVisibility(false);
                        }
                        setAddressHint(mContext.getString(R.string.bitcoin_address_hint));
                        memoContainer.setVisibility(View.GONE);

                        toggleFeeContainerVisibility(isValidNonFederatedAddress);
                        break;
                    // For other assets a memo can be entered and no fee is fetched, so the fee box
                    // is always hidden here.
                    default:
                        isDynamicAsset = false;
                        memoContainer.setVisibility(View.VISIBLE);
                        toggleFeeContainerVisibility(false);
                        setAddressHint(mContext.getString(R.string.wallet_address_hint));
                        if (clear) {
                            // The recipient list is kept while an address is typed, because that
                            // recipient's balances still apply. It is cleared only when the
                            // address is empty.
                            if (recipientAddress.getText() == null || recipientAddress.getText().toString().trim().length() == 0) {
                                recipientAssetSpinnerAdapter.clear();
                                recipientAsset = null;
                                recipientWalletList.clear();
                                recipientWalletList = new ArrayList<>();
                            }
                            amountToSend.clear();
                            amountToReceive.clear();
                        }
                        break;
                }
            }
        }
    }

    /**
     * The hint only matters on an empty field, so it is set only then.
     */
    private void setAddressHint(String text) {
        if (recipientAddress.getText().toString().isEmpty()) {
            recipientAddress.setHint(text);
        }
        // Calling the watcher by hand re-validates the current address under the mode just chosen.
        // This works because isDynamicAsset is set before this method is called.
        recipientAddressWatcher.afterTextChanged(recipientAddress.getText());
    }

    /**
     * Hiding the box also drops feeInformation and the shown fee, so a fee from an earlier address
     * or asset cannot reach onNextClicked.
     */
    private void toggleFeeContainerVisibility(boolean visibility) {
        feeContainer.setVisibility(visibility ? View.VISIBLE : View.GONE);
        if (!visibility) {
            feeInformation = null;
            feeValueView.setText("");
        }
    }
//</editor-fold>

    //<editor-fold defaultState="collapsed" desc="SWAP VALIDATION & GET PRICE INFORMATION">
    private void getSwapInformation(int senderAsset, int receiver) {

        // Does nothing until both lists have items and both positions are set; a spinner with no
        // selection reports -1. The positions index recipientWalletList and walletModelList
        // directly.
        if (ListUtils.isNotEmpty(recipientWalletList) && ListUtils.isNotEmpty(walletModelList) && senderAsset > -1 && receiver > -1) {
            {
                recipientAsset = recipientWalletList.get(receiver);
                userAsset = walletModelList.get(senderAsset);
                checkInputValues();
            }
        }

    }

    /**
     * Runs only while amountToSend is focused. It shrinks the focused carousel tile's shown
     * balance by the typed amount and re-runs the swap check. When cleared, it cancels any pending
     * price request and empties amountToReceive unless that field is focused.
     */
    public CustomNumericEditText.NumericValueWatcher amountToSendNumericWatcher = new CustomNumericEditText.NumericValueWatcher() {
        @Override
        public void onChanged(double value) {
            if (isAmountToSendFocused) {
                balanceAdapter.reduceAssetBalanceForFocusedTile((float) value);
                checkInputValues();
            }
        }

        @Override
        public void onCleared() {
            if (swapCallObject != null) {
                swapCallObject.cancel();
            }

            if (!isAmountToReceiveFocused) {
                amountToReceive.setText("");
            }
            balanceAdapter.reduceAssetBalanceForFocusedTile(0);
        }
    };
    /**
     * Recalculates only while amountToReceive is focused. It is attached in resetFields, and
     * updateAmountValues detaches it again without re-adding it.
     */
    public CustomNumericEditText.NumericValueWatcher amountToReceiveNumericWatcher = new CustomNumericEditText.NumericValueWatcher() {
        @Override
        public void onChanged(double value) {
            if (isAmountToReceiveFocused) {
                checkInputValues();
            }
        }

        @Override
        public void onCleared() {
            if (swapCallObject != null) {
                swapCallObject.cancel();
            }
        }
    };

    /**
     * The swap path runs only when both assets are set and their codes differ, ignoring case.
     * Otherwise swapPriceInfo is dropped and updateAmountValues(null) fills amountToReceive for a
     * same-asset send.
     */
    private void checkInputValues() {

        if (userAsset != null && recipientAsset != null && !recipientAsset.assetCode.equalsIgnoreCase(userAsset.assetCode)) {

            // A zero amount sends no request. Before a request, the old received amount and the
            // fee are cleared, so a fee must be fetched again for the new amount.
            if (amountToSend.getNumericValue() > 0) {
                amountToReceive.clear();
                feeInformation = null;
                feeValueView.setText("");
                getSwapPriceInfo(userAsset.assetCode, recipientAsset.assetCode, String.valueOf(amountToSend.getNumericValue()));
            }


        } else {
            swapPriceInfo = null;
            updateAmountValues(null);
        }
    }

    /**
     * Cancelling the previous call means only the latest amount's answer is applied, because
     * onSuccess ignores cancelled calls. swapPriceInfo stays null until that answer arrives, so
     * onNextClicked refuses a swap meanwhile.
     */
    private void getSwapPriceInfo(String assetFrom, String assetTo, String amount) {
        if (amountToSend.getNumericValue() > 0) {
            if (swapCallObject != null) {
                swapCallObject.cancel();
            }
            swapPriceInfo = null;
            performSwapPriceCheck(assetFrom, assetTo, amount);
        }
    }

    private void performSwapPriceCheck(String assetFrom, String assetTo, String amount) {
        AppPreferences appPreferences = AppPreferences.getInstance(mContext);
        swapCallObject = NetworkUtility.getClientInterface(mContext).getSwapPriceInfoModified(appPreferences.getUserId(), assetFrom, assetTo, amount);
        swapCallObject.enqueue(new ResponseHandler(mContext) {
            @Override
            public void onFailed(Call<ResponseBody> call, Throwable error) {
                Debug.e(error);
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                try {
                    // A reply for a call cancelled by a newer amount is dropped.
                    if (call.isCanceled()) {
                        return;
                    }

                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("status") && (jsonObject.getString("status").equals("success"))) {
                        if (jsonObject.has("data")) {
                            String object = jsonObject.get("data").toString();
                            Gson gson = new Gson();
                            swapPriceInfo = gson.fromJson(object, SwapPriceInfo.class);

                            // availableAmount defaults to 0 when missing.
                            if (swapPriceInfo.availableAmount == null) {
                                swapPriceInfo.availableAmount = 0d;
                            }
                            updateAmountValues(swapPriceInfo);
                        }
                    } else {
                        // A non-success status shows the server's message and disables Next.
                        // swapPriceInfo stays null, so a later Next also refuses the swap.
                        ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), jsonObject.getString("message"));
                        btnNext.setEnabled(false);
                    }

                } catch (Exception e) {
                    Debug.e(e);
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }
    //</editor-fold>


    //<editor-fold defaultState="collapsed" desc="TEXTFIELD WATCHER">
    private void initializeTextFieldWatchers() {

        // Sets isAmountToSendFocused through onFocusChange, which amountToSendNumericWatcher
        // depends on.
        amountToSend.setOnFocusChangeListener(this);
        amountToSend.addNumericValueChangedListener(amountToSendNumericWatcher);

        // Returning false leaves the default IME handling in place after the keyboard is hidden.
        amountToSend.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(getActivity());
            }

            return false;
        });

        // For Recipient Watcher for Address Checking
        recipientAddressWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count == 0 means nothing was inserted, as with a deletion. The validation label
                // and suffix are then cleared at once, before the delayed recheck.
                if (s == null || s.length() == 0 || count == 0) {
                    addressValidationView.setText("");
                    recipientAddress.setHideSuffix(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String lookupAddress = s.toString();
                if (lookupAddress.trim().length() > 0) {
                    recipientAddress.setError(null);
                    recipientAddress.setHideSuffix(false);
                    // Users may type or paste the full suffixed form. For example,
                    // "alice*wallet.example" is rewritten to "alice". The watcher is detached
                    // around setText so the rewrite does not call it again. This call then carries
                    // on with the shortened text.
                    if (lookupAddress.contains("*wallet.example")) {
                        lookupAddress = lookupAddress.replace("*wallet.example", "");
                        recipientAddress.removeTextChangedListener(recipientAddressWatcher);
                        recipientAddress.setText(lookupAddress);
                        recipientAddress.addTextChangedListener(recipientAddressWatcher);
                    }
                    String finalLookupAddress = lookupAddress;
                    // Each change posts its own check after 10 ms, and none of the earlier ones
                    // are removed. finalLookupAddress is copied because the lambda needs an
                    // effectively final value.
                    validateAddressHandler.postDelayed(() -> {
                        if (!isDynamicAsset) {
                            // For non-ETH/BTC senders, text of up to 40 characters is taken as a
                            // username: "bob" is looked up as "bob*wallet.example". Longer text
                            // goes to validatePublicKeyAddress.
                            if (finalLookupAddress.trim().length() <= 40) {
                                isPublicKeyAddressMode = false;
                                toggleMemoCheckboxState(false);
                                findMatchingUser(finalLookupAddress.concat("*wallet.example"));
                            } else {
                                toggleMemoCheckboxState(false);
                                validatePublicKeyAddress(finalLookupAddress);
                            }
                        } else {
                            // ETH/BTC senders try the asset's address format first.
                            // validateDynamicAddress falls back to a username lookup.
                            toggleMemoCheckboxState(false);
                            validateDynamicAddress(finalLookupAddress);
                        }
                    }, 10);
                } else {
                    // An empty field clears the raw-address flag, so onNextClicked stops assuming
                    // a raw address.
                    isValidNonFederatedAddress = false;
                    recipientAddress.setHideSuffix(true);
                    addressValidationView.setText("");
                }
            }
        };


        recipientAddress.addTextChangedListener(recipientAddressWatcher);
    }

    /**
     * Locks the checkbox in the given state. setChecked fires onCheckedStateChanged, so true
     * checks it and disables the memo field, and false unchecks it and enables the memo field.
     */
    private void toggleMemoCheckboxState(Boolean state) {
        noMemoCheckBox.setChecked(state);
        noMemoCheckBox.setEnabled(!state);
    }
//</editor-fold>

    //<editor-fold defaultState="collapsed" desc="RECIPIENT ASSET LOADED">
    private void loadRecipientAssetList(ArrayList<WalletModel> walletModels, int selectedItem) {
        // Re-enables the recipient spinner, which the raw ETH/BTC path may have locked. It
        // preselects the recipient's copy of the sender asset when senderAssetIndex found one; -1
        // keeps the current position.
        recipientAssetSpinnerAdapter.setItems(walletModels);
        recipientAssetSpinner.setEnabled(true);
        recipientAssetSpinner.setClickable(true);
        if (selectedItem > -1) {
            recipientAssetSpinner.setSelection(selectedItem);
        }
        // The swap check runs 200 ms later and reads both spinner positions as they are then, not
        // the index passed in.
        new Handler().postDelayed(() -> {
            getSwapInformation(userAssetSpinner.getSelectedItemPosition(), recipientAssetSpinner.getSelectedItemPosition());
        }, 200);
    }
//</editor-fold>

    //<editor-fold defaultState="collapsed" desc="NEXT BUTTON HANDLER">
    @OnClick(R.id.btnNext)
    public void onNextClicked() {
        // Checks run in this order: user verification, then non-empty address and amount, then
        // sender asset, then swap price, then fee, then balance. Each failure shows a message and
        // returns before the confirmation screen opens.
        BaseActivity mBaseActivityContext = (BaseActivity) getActivity();

        if (mBaseActivityContext != null) {
            // If verification at level 2 fails, the activity's own handler takes over instead of
            // sending.
            if (mBaseActivityContext.checkUserVerification(mContext, 2)) {

                Intent intent = new Intent(getActivity(), SendConfirmationActivity.class);
                if (recipientAddress.getText().toString().isEmpty()) {
                    Utils.showError(mContext, recipientAddress, R.string.please_input_recipient_address);
                } else if (amountToSend.getText().toString().isEmpty()) {
                    Utils.showError(mContext, amountToSend, R.string.please_input_amount);
                } else {
                    if (userAsset != null && !TextUtils.isEmpty(userAsset.assetCode)) {
                        SendAssetRequest sendAssetRequest = new SendAssetRequest();
                        sendAssetRequest.amount = amountToSend.getNumericValue();
                        // Starts as a plain send with no fee, no quote and net equal to amount.
                        // The swap and fee blocks below overwrite these.
                        sendAssetRequest.fees = 0;
                        sendAssetRequest.netAmount = sendAssetRequest.amount - sendAssetRequest.fees;
                        sendAssetRequest.availableAmount = 0;
                        sendAssetRequest.quoteAlias = "";
                        sendAssetRequest.assetCode = this.userAsset.assetCode;
                        sendAssetRequest.formattedAmount = getFormattedAmountWithCode(sendAssetRequest.assetCode, amountToSend.getNumericValue());
                        // Only BTC and ETH senders, in any case, can need a network fee.
                        boolean requiresFees = userAsset.assetCode.equalsIgnoreCase("BTC") || userAsset.assetCode.equalsIgnoreCase("ETH");
                        if (recipientAsset != null && !TextUtils.isEmpty(recipientAsset.assetCode)) {
                            sendAssetRequest.recipientAssetCode = recipientAsset.assetCode;
                            if (!userAsset.assetCode.equalsIgnoreCase(sendAssetRequest.recipientAssetCode)) {
                                // A cross-asset send needs a positive price from the last swap
                                // reply. availableAmount is price times amount; for example, 10
                                // units at price 0.25 gives 2.5.
                                if (swapPriceInfo == null || swapPriceInfo.price == null || swapPriceInfo.price <= 0) {
                                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), mContext.getString(R.string.invalid_swap_details_error));
                                    return;
                                }
                                sendAssetRequest.quoteAlias = swapPriceInfo.quoteAlias;
                                sendAssetRequest.price = String.valueOf(swapPriceInfo.price);
                                sendAssetRequest.availableAmount = swapPriceInfo.price * amountToSend.getNumericValue();
                            }
                        } else {
                            sendAssetRequest.recipientAssetCode = userAsset.assetCode;
                        }
                        // A fee is required when the fee box is shown, when no account id came
                        // from a lookup, or when the address was validated locally. A lookup with
                        // a found user and a hidden fee box skips it.
                        if (requiresFees && (feeContainer.getVisibility() == View.VISIBLE || TextUtils.isEmpty(recipientAccountId) || isValidNonFederatedAddress)) {
                            // The fee must have been fetched for exactly this amount. For example,
                            // a fee fetched for 0.5 after which the user typed 0.6 gives the
                            // "calculate fees" hint instead of sending.
                            if (feeInformation == null || feeInformation.first != sendAssetRequest.amount) {
                                ToastFunction.customToast(mContext, mContext.getString(R.string.calculate_transaction_fees_hint));
                                return;
                            } else {
                                sendAssetRequest.fees = feeInformation.second;
                                sendAssetRequest.netAmount = sendAssetRequest.amount - sendAssetRequest.fees;
                                // netAmount + fees equals amount, so this rejects an amount above
                                // the sender balance before the general check below.
                                if (sendAssetRequest.netAmount + sendAssetRequest.fees > userAsset.assetBalance) {
                                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), mContext.getString(R.string.network_fees_error));
                                    return;
                                }
                            }
                        }

                        sendAssetRequest.walletModel = userAsset;
                        if (sendAssetRequest.amount <= sendAssetRequest.walletModel.assetBalance) {
                            String lookupAddress = recipientAddress.getText().toString().trim();
                            // Usernames get the lookup suffix, so "bob" becomes
                            // "bob*wallet.example". Locally validated addresses and text that
                            // already has the suffix are kept as typed.
                            if (!isValidNonFederatedAddress && !lookupAddress.contains("*wallet.example")) {
                                lookupAddress = lookupAddress.concat("*wallet.example");
                            }

                            sendAssetRequest.recipientAddress = lookupAddress;
                            // A found account id is preferred. Otherwise the address just built is
                            // used.
                            sendAssetRequest.recipientFederatedAddress = !TextUtils.isEmpty(recipientAccountId) ? recipientAccountId : lookupAddress;
                            // The shown amount is recomputed from the net amount, so it leaves out
                            // the fee.
                            sendAssetRequest.formattedAmount = getFormattedAmountWithCode(this.userAsset.assetCode, sendAssetRequest.netAmount);

                            sendAssetRequest.memo = edtMemoId.getText().toString().trim();
                            intent.putExtra("send-asset-request", sendAssetRequest);
                            // The confirmation screen sends the request back under the same extra
                            // key, which onActivityResult reads.
                            startActivityForResult(intent, SEND_CONFIRMATION_REQUEST_CODE);
                        } else {
                            ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), mContext.getString(R.string.fund_wallet_error));
                        }

                    } else {
                        ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), mContext.getString(R.string.select_asset_prompt));
                    }

                }
            } else {
                mBaseActivityContext.userVerificationClickHandler(mContext);
            }
        }
    }

    /**
     * Both listeners are detached first, so the setText calls below do not trigger
     * checkInputValues again. Only amountToSend's watcher is re-attached at the end. Next is
     * enabled on every path.
     */
    private void updateAmountValues(SwapPriceInfo swapPriceInfo) {
        amountToSend.removeAllNumericValueChangedListeners();
        amountToReceive.removeAllNumericValueChangedListeners();
        btnNext.setEnabled(true);
        if (swapPriceInfo == null) {
            // With no price, the sent amount is copied to amountToReceive at 2 decimal places only
            // for a found user with no fee box and no raw address. Every other case leaves it
            // empty.
            if (feeContainer.getVisibility() != View.VISIBLE && !TextUtils.isEmpty(recipientAccountId) && !isValidNonFederatedAddress)
                amountToReceive.setText(String.valueOf(formatAmountWithDecimalPlaces(amountToSend.getNumericValue(), 2, recipientAsset == null ? userAsset.assetCode : recipientAsset.assetCode)));
            else
                amountToReceive.setText("");
        } else if (amountToSend.getNumericValue() > 0) {
            double price = swapPriceInfo.price;
            // The received amount is the sent amount times the quoted price. For example, 10 sent
            // at price 0.25 shows 2.5, formatted for the recipient code or, with no recipient, the
            // sender code.
            Double receivingAmount = amountToSend.getNumericValue() * price;
            amountToReceive.setText(String.valueOf(formatAmountWithDecimalPlaces(receivingAmount, 2, recipientAsset == null ? userAsset.assetCode : recipientAsset.assetCode)));
        } else {
            // A price reply while the amount is zero or empty clears the amounts and any fee.
            amountToSend.setText("");
            amountToReceive.setText("");
            feeValueView.setText("");
            feeInformation = null;
        }

        amountToSend.addNumericValueChangedListener(amountToSendNumericWatcher);
    }
//</editor-fold>

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here keeps the watchers from touching views after they are destroyed.
        amountToSend.removeAllNumericValueChangedListeners();
        amountToReceive.removeAllNumericValueChangedListeners();
    }

    // Requests the network fee for the entered amount
    @OnClick(R.id.get_fees_btn)
    public void onGetFeesButtonClicked() {
        Double amount = amountToSend.getNumericValue();
        String assetCode = userAsset.assetCode;
        // A zero or empty amount asks for input instead of fetching a fee.
        if (amount > 0) {
            getTransactionFees(assetCode, Double.toString(amount));
        } else {
            Utils.showError(mContext, amountToSend, R.string.please_input_amount);
        }
    }

    /**
     * For ETH/BTC senders only. An address passing the asset's format check is shown as valid,
     * non-swappable and fee-bearing. Otherwise the fee box is hidden and the text is looked up as
     * a username. Other codes fall through the switch and leave the label as it was.
     */
    private void validateDynamicAddress(String recipientAddress) {
        if (!recipientAddress.isEmpty()) {
            if (userAsset != null) {
                if (!userAsset.assetCode.isEmpty()) {
                    switch (userAsset.assetCode) {
                        case "ETH":
                            if (DynamicAddressValidator.validateETHAddress(recipientAddress)) {
                                // swappableAsset=false locks the recipient spinner to mirror the
                                // sender list, so ETH or BTC goes to the address unchanged.
                                updateAddressValidationState(false, true, recipientAddress);
                                toggleFeeContainerVisibility(true);
                            } else {
                                toggleFeeContainerVisibility(false);
                                findMatchingUser(recipientAddress.concat("*wallet.example"));
                            }
                            break;
                        case "BTC":
                            if (DynamicAddressValidator.validateBTCAddress(recipientAddress)) {
                                updateAddressValidationState(false, true, recipientAddress);
                                toggleFeeContainerVisibility(true);
                            } else {
                                toggleFeeContainerVisibility(false);
                                findMatchingUser(recipientAddress.concat("*wallet.example"));
                            }
                            break;
                    }
                } else {
                    addressValidationView.setText("");
                }
            } else {
                addressValidationView.setText("");
            }
        } else {
            addressValidationView.setText("");
        }
    }

    /**
     * Reached only for text longer than 40 characters. Exactly 56 characters marks it valid and
     * swappable and fetches that address's balances to fill the recipient spinner. Any other
     * length is shown as invalid, with the text itself as the message.
     */
    private void validatePublicKeyAddress(String recipientAddress) {

        if (!TextUtils.isEmpty(recipientAddress) && recipientAddress.length() == 56) {
            mPresenter.getRecipientBalances(recipientAddress);
            updateAddressValidationState(true, true, recipientAddress);
        } else {
            updateAddressValidationState(true, false, recipientAddress);
        }
    }

    /**
     * Cancels any earlier lookup so only the newest answer applies. A found user sets
     * recipientAccountId and userAsset.userAccountId, loads that user's balances and locks the
     * memo box checked. An empty answer clears the recipient and shows the typed text as invalid.
     */
    private void findMatchingUser(String recipientAddress) {


        if (findAddressCallObject != null) {
            findAddressCallObject.cancel();
        }
        findAddressCallObject = NetworkUtility.getClientInterface(mContext).findAddress(recipientAddress);
        findAddressCallObject.enqueue(new ResponseHandler(mContext) {
            @Override
            public void onFailed(Call<ResponseBody> call, Throwable t) {
                Debug.e(t);
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    if (jsonObject.has("data")) {
                        Object object = jsonObject.get("data");
                        String dataObject = jsonObject.getString("data");
                        // A JSON null "data" value comes back from getString as the text "null",
                        // so it is treated like an empty result.
                        if (!dataObject.isEmpty() && !dataObject.equalsIgnoreCase("null")) {
                            JSONObject jsonObject1 = new JSONObject(dataObject);
                            ExternalUserModel externalUserModel = new Gson().fromJson(jsonObject1.toString(), ExternalUserModel.class);
                            userAsset.userAccountId = externalUserModel.accountId;
                            recipientAccountId = externalUserModel.accountId;
                            mPresenter.getRecipientBalances(externalUserModel.accountId);
                            toggleMemoCheckboxState(true);
                            updateAddressValidationState(true, externalUserModel.federatedAddress, externalUserModel);
                        } else {
                            recipientAssetSpinnerAdapter.clear();
                            recipientAsset = null;

                            String validationText = SendFragment.this.recipientAddress.getText().toString().trim();
                            // Names of 2 to 40 characters are shown with the suffix. For example,
                            // "al" shows as "al*wallet.example", while a single character is shown
                            // as typed.
                            if (validationText.trim().length() > 1 && validationText.trim().length() <= 40) {
                                validationText = validationText.concat("*wallet.example");
                            }
                            updateAddressValidationState(false, validationText, null);
                        }
                    }
                } catch (Exception e) {
                    Debug.e(e);
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Username result. When valid, the label shows the federated address with first and last name
     * in blue, Next is enabled and the raw-address flag is cleared. BTC and ETH senders lose the
     * fee box, since the recipient is a found user. isValid=true needs a non-null model.
     */
    private void updateAddressValidationState(boolean isValid, String message, ExternalUserModel externalUserModel) {
        if (isValid) {
            String validationText = externalUserModel.federatedAddress.concat(" (").concat(externalUserModel.firstName).concat(" ").concat(externalUserModel.lastName).concat(")");
            cloneSenderAssetDropdown = false;
            addressValidationView.setText(validationText);
            addressValidationView.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlue));
            addressValidationView.requestFocus();
            btnNext.setEnabled(true);
            isValidNonFederatedAddress = false;
            if (userAsset.assetCode.equalsIgnoreCase("BTC") || userAsset.assetCode.equalsIgnoreCase("ETH")) {
                toggleFeeContainerVisibility(false);
            }
        } else {
            cloneSenderAssetDropdown = false;
            addressValidationView.setTextColor(ContextCompat.getColor(mContext, R.color.colorWine));
            addressValidationView.setText(message);
            addressValidationView.requestFocus();
            btnNext.setEnabled(false);
        }
    }

    /**
     * Local-format result. When valid, recipientAccountId is set to "" so onNextClicked builds the
     * address itself and requires a fee for BTC/ETH. Without swapping, the recipient spinner locks
     * onto the sender list at the sender position. With swapping, the adapter is emptied until the
     * "recipient-balances" reply reloads it.
     */
    private void updateAddressValidationState(boolean swappableAsset, boolean isValid, String message) {

        if (isValid) {
            isValidNonFederatedAddress = true;
            addressValidationView.setText(message);
            addressValidationView.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlue));
            addressValidationView.requestFocus();

            btnNext.setEnabled(true);

            recipientAddress.setHideSuffix(true);
            recipientAccountId = "";

            if (!swappableAsset) {
                recipientAssetSpinner.setEnabled(false);
                recipientAssetSpinner.setClickable(false);
                cloneSenderAssetDropdown = true;
                recipientAssetSpinnerAdapter.setItems(walletModelList);
                recipientAssetSpinner.setSelection(userAssetSpinner.getSelectedItemPosition());
            } else {
                recipientAssetSpinner.setEnabled(true);
                recipientAssetSpinner.setClickable(true);
                recipientAssetSpinnerAdapter.setItems(recipientWalletList);
                recipientAssetSpinner.setSelection(0);
                cloneSenderAssetDropdown = false;
                recipientAssetSpinnerAdapter.clear();
            }
        } else {
            // Invalid: the message appears in the error colour, the spinner is unlocked with
            // recipientWalletList, and Next stays disabled.
            isValidNonFederatedAddress = false;
            cloneSenderAssetDropdown = false;
            addressValidationView.setTextColor(ContextCompat.getColor(mContext, R.color.colorWine));
            addressValidationView.setText(message);
            addressValidationView.requestFocus();
            recipientAssetSpinner.setEnabled(true);
            recipientAssetSpinnerAdapter.setItems(recipientWalletList);
            recipientAssetSpinner.setSelection(recipientAssetSpinner.getSelectedItemPosition());
            recipientAddress.setHideSuffix(false);
            recipientAssetSpinner.setClickable(true);
            btnNext.setEnabled(false);
        }
    }

    // Scans the recipient address from a QR code
    @OnClick(R.id.scan_qr_btn)
    public void onScanQRCodeClicked() {
        IntentIntegrator intentIntegrator = new IntentIntegrator(getActivity());
        intentIntegrator.setPrompt(getString(R.string.scan_address_label));
        intentIntegrator.setBeepEnabled(true);
        intentIntegrator.setOrientationLocked(false);
        intentIntegrator.setBarcodeImageEnabled(true);
        // Started through forSupportFragment so the scan result comes back to this fragment's
        // onActivityResult, using the app's own capture activity.
        IntentIntegrator.forSupportFragment(this).setPrompt("").setBarcodeImageEnabled(true).setCaptureActivity(QRCodeScannerActivity.class).initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a returned confirmation request counts as a finished send. It opens the history
        // dialog and clears the form.
        if (requestCode == SEND_CONFIRMATION_REQUEST_CODE) {
            if (data != null) {
                if (data.hasExtra("send-asset-request")) {
                    SendAssetRequest sendAssetRequest = data.getParcelableExtra("send-asset-request");
                    new DialogCheckHistory(getActivity(), sendAssetRequest).show();
                    resetFields();
                }
            }
        } else {
            // Any other request code goes to the scanner parser. A blank scan is ignored. A
            // scanned suffix is removed and setText then triggers normal address validation
            // through the watcher.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null && !TextUtils.isEmpty(result.getContents())) {
                String addressContent = result.getContents();
                if (addressContent.contains("*wallet.example")) {
                    addressContent = addressContent.replace("*wallet.example", "");
                }
                recipientAddress.setText(addressContent);
            }
        }
    }

    /**
     * Listeners are detached while the amounts are emptied, so clearing sends no swap request.
     * Both watchers are then re-attached. The sender views return to the first asset, and balances
     * are fetched again.
     */
    private void resetFields() {

        addressValidationView.setText("");
        amountToSend.removeAllNumericValueChangedListeners();
        amountToReceive.removeAllNumericValueChangedListeners();
        amountToSend.setText("");
        amountToReceive.setText("");
        amountToSend.clearFocus();
        amountToReceive.clearFocus();
        amountToSend.addNumericValueChangedListener(amountToSendNumericWatcher);
        amountToReceive.addNumericValueChangedListener(amountToReceiveNumericWatcher);
        recipientAddress.setText("");
        recipientAssetSpinnerAdapter.clear();
        userAssetSpinner.setSelection(0);
        userAssetSpinner_.setSelection(0);
        recyKubitcoin.scrollToPosition(0);
        mPresenter.getUserBalances(AppPreferences.getInstance(mContext).getAccountId());
    }

    @Override
    public void onSuccessHandler(String response, String requestName) {
        // Dispatches on the lowercased request name. Names without a case are ignored.
        switch (requestName.toLowerCase()) {
            case "recipient-balances": {
                try {
                    ArrayList<TokenAsset> assetList = new ArrayList<>();
                    // The recipient list is replaced before parsing. If the reply fails to parse,
                    // the recipient keeps an empty list.
                    recipientWalletList = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("data")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        // The assets sit in "data" as a JSON array stored under "stellar".
                        JSONArray jsonArray = new JSONArray(dataObject.getString("stellar"));
                        assetList = new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<TokenAsset>>() {
                        }.getType());
                        if (assetList != null && assetList.size() > 0) {
                            int senderAssetIndex = -1;
                            // Assets are sorted before the list is built, so spinner positions
                            // follow sorted order. senderAssetIndex is the last match for the
                            // sender code, ignoring case, or -1 if the recipient lacks it.
                            Collections.sort(assetList);
                            for (int i = 0; i < assetList.size(); i++) {
                                TokenAsset tokenAsset = assetList.get(i);
                                WalletModel walletModel = new WalletModel();
                                walletModel.assetCode = tokenAsset.code;
                                walletModel.assetName = tokenAsset.name;
                                walletModel.assetLogo = getAssetLogo(walletModel.assetCode);
                                recipientWalletList.add(walletModel);
                                if (userAsset != null && !TextUtils.isEmpty(userAsset.assetCode)) {
                                    if (userAsset.assetCode.equalsIgnoreCase(walletModel.assetCode)) {
                                        senderAssetIndex = i;
                                    }
                                }
                            }
                            loadRecipientAssetList(recipientWalletList, senderAssetIndex);
                        }
                    }
                } catch (Exception e) {
                    Debug.e(e);
                }
                break;
            }

            case "get-balances": {
                try {
                    // The list is emptied first. A reply without "data" leaves it empty and does
                    // not rebuild the sender views.
                    assetBalanceList = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("data")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = new JSONArray(dataObject.getString("stellar"));
                        assetBalanceList = new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<TokenAsset>>() {
                        }.getType());
                        buildWalletList(assetBalanceList);
                    }
                } catch (Exception e) {
                    Debug.e(e);
                }
                break;
            }
            // Handles a lookup made through the presenter. Unlike findMatchingUser, it does not
            // lock the memo checkbox.
            case "find-address": {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("data")) {
                        Object object = jsonObject.get("data");
                        String dataObject = jsonObject.getString("data");
                        if (!dataObject.isEmpty() && !dataObject.equalsIgnoreCase("null")) {
                            JSONObject jsonObject1 = new JSONObject(dataObject);
                            ExternalUserModel externalUserModel = new Gson().fromJson(jsonObject1.toString(), ExternalUserModel.class);
                            userAsset.userAccountId = externalUserModel.accountId;
                            recipientAccountId = externalUserModel.accountId;
                            mPresenter.getRecipientBalances(externalUserModel.accountId);
                            updateAddressValidationState(true, externalUserModel.federatedAddress, externalUserModel);
                        } else {
                            recipientAssetSpinnerAdapter.clear();
                            recipientAsset = null;

                            String validationText = recipientAddress.getText().toString().trim();
                            if (validationText.trim().length() > 1 && validationText.trim().length() <= 40) {
                                validationText = validationText.concat("*wallet.example");
                            }
                            updateAddressValidationState(false, validationText, null);
                        }
                    }
                } catch (Exception e) {
                    Debug.e(e);
                }
                break;
            }
            // A non-success status clears the price and falls back to the same-asset amount. Only
            // JSONException is caught here.
            case "get-swap-price": {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("status") && (jsonObject.getString("status").equals("success"))) {
                        if (jsonObject.has("data")) {
                            String object = jsonObject.get("data").toString();
                            Gson gson = new Gson();
                            swapPriceInfo = gson.fromJson(object, SwapPriceInfo.class);
                            updateAmountValues(swapPriceInfo);

                        }
                    } else {
                        swapPriceInfo = null;
                        updateAmountValues(null);
                    }

                } catch (JSONException e) {
                    Debug.e(e);
                }
                break;
            }

        }
    }

    @Override
    public void onFailureHandler(String errorMessage) {
        Debug.e(SendFragment.class.getSimpleName(), errorMessage);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The screen view is logged only when the page becomes visible while attached to an
        // activity.
        if (isVisibleToUser && getActivity() != null) {
            AnalyticsManager.sendScreenView(getActivity(), "Send Tokens Screen");
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {

            // Gaining focus on one amount field clears the other field's flag, so at most one
            // amount watcher recalculates at a time.
            case R.id.amount_to_send:
                if (hasFocus) {
                    isAmountToReceiveFocused = false;
                    isAmountToSendFocused = true;
                } else {
                    isAmountToSendFocused = false;
                }
                break;
            case R.id.amount_to_receive:
                if (hasFocus) {
                    isAmountToReceiveFocused = true;
                    isAmountToSendFocused = false;
                } else {
                    isAmountToReceiveFocused = false;
                }
                break;
            case R.id.user_asset_spinner:
                isUserAssetSpinnerFocused = hasFocus;
                break;
            case R.id.recipient_asset_spinner:
                isRecipientAssetSpinnerFocused = hasFocus;
                break;
        }
    }

    // Fetches the network fee for the given asset and amount
    private void getTransactionFees(String assetCode, String amount) {
        // Cancels the previous fee call and clears the old fee before asking again, so a late
        // reply for an old amount cannot be applied.
        if (getFeesCallObject != null) {
            getFeesCallObject.cancel();
        }

        feeInformation = null;
        feeValueView.setText("");

        getFeesCallObject = NetworkUtility.getClientInterface(mContext).getFees(assetCode, amount);
        getFeesCallObject.enqueue(new ResponseHandler(mContext) {
            @Override
            public void onFailed(Call<ResponseBody> call, Throwable error) {
                Debug.e(error);
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, String response) {
                try {
                    // A reply for a call cancelled by a newer request is dropped.
                    if (call.isCanceled()) {
                        return;
                    }

                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("status") && (jsonObject.getString("status").equals("success"))) {
                        if (jsonObject.has("data")) {
                            Object object = jsonObject.get("data");
                            String dataObject = jsonObject.getString("data");
                            // The fee arrives as a number in "data", and the amount string is
                            // parsed back to match. For example, an amount of "0.5" with a fee of
                            // 0.0002 stores (0.5, 0.0002) and shows 0.4998 formatted to 2 places.
                            double fee = Double.valueOf(dataObject);
                            double amountValue = Double.valueOf(amount);

                            feeInformation = new Pair<>(amountValue, fee);
                            Double receivingAmount = amountValue - fee;
                            feeValueView.setText(formatAmountWithAssetCode(assetCode, fee));
                            amountToReceive.setText(String.valueOf(formatAmountWithDecimalPlaces(receivingAmount, 2, recipientAsset == null ? userAsset.assetCode : recipientAsset.assetCode)));
                        }
                    } else {
                        // On a non-success status the server's message is shown and feeInformation
                        // stays null, so onNextClicked keeps asking for a fee.
                        ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), jsonObject.getString("message"));
                    }

                } catch (Exception e) {
                    Debug.e(e);
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    // For Recycler View Moving its position
    @Override
    public void onSnapPositionChange(int position) {

        // Negative positions are ignored. Otherwise the snapped tile's asset becomes the sender,
        // and both spinners and, in clone mode, the recipient spinner follow.
        if (position > -1) {
            userAsset = walletModelList.get(position);
            if (userAssetSpinner_.getSelectedItemPosition() != position) {
                userAssetSpinner_.setSelection(position);
            }
            if (userAssetSpinner.getSelectedItemPosition() != position) {
                userAssetSpinner.setSelection(position);
            }
            if (cloneSenderAssetDropdown) {
                recipientAssetSpinner.setSelection(position);
            }
            changeAddressValidationMode(userAsset, true);
            // The shrunk-balance preview is applied to the new tile using the amount as it stands
            // after the mode change above.
            balanceAdapter.reduceAssetBalanceForFocusedTile((float) amountToSend.getNumericValue());
        }

    }
}
