/*
 * Gives fragments shared wallet helpers: asset-code lookups, locale-aware amount formatting and a
 * few UI utilities. The lookups match codes case-insensitively against token, balance, wallet or
 * currency-value lists and return the first hit. The formatters use 8 fraction digits for BTC and
 * ETH and 2 for other codes. mContext must be set before any method that reads AppPreferences, and
 * mPresenter before loadGlobalTokenListFromPreferences. Several helpers write into the WalletModel
 * they receive and return that same object.
 */
package com.evvefen.app.view.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evvefen.app.R;
import com.evvefen.app.models.CurrencyValueRequest;
import com.evvefen.app.models.TokenAsset;
import com.evvefen.app.models.TokenModel;
import com.evvefen.app.models.WalletModel;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.AppPreferences;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class BaseFragment extends Fragment {
    public ResponsePresenter mPresenter;
    public Context mContext;

    /**
     * Overwritten with whatever preferences hold when loadGlobalTokenListFromPreferences runs.
     */
    public ArrayList<TokenModel> globalTokenList = new ArrayList<>();

    public BaseFragment() {
    }

    /**
     * Returns true at the first wallet whose code equals "BTC" ignoring case, and false for a null
     * or empty list. Each wallet's assetCode must be non-null.
     */
    public boolean checkIfUserWalletContainsBitcoin(ArrayList<WalletModel> list) {
        boolean isBitcoinAvailable = false;
        if (list != null && list.size() > 0) {
            for (WalletModel wallet : list) {
                if (wallet.assetCode.equalsIgnoreCase("BTC")) {
                    isBitcoinAvailable = true;
                    break;
                }
            }
        }
        return isBitcoinAvailable;
    }

    /**
     * Same scan as the BTC check, but it looks for "XLM".
     */
    public boolean checkIfUserWalletContainsStellar(ArrayList<WalletModel> list) {
        boolean isStellarAvailable = false;
        if (list != null && list.size() > 0) {
            for (WalletModel wallet : list) {
                if (wallet.assetCode.equalsIgnoreCase("XLM")) {
                    isStellarAvailable = true;
                    break;
                }
            }
        }
        return isStellarAvailable;
    }

    public void endSwipeRefreshLayout(SwipeRefreshLayout simpleSwipeRefreshLayout) {
        // A null layout is ignored. Refreshing is turned off whenever the layout is refreshing or
        // visible.
        if (simpleSwipeRefreshLayout != null && (simpleSwipeRefreshLayout.isRefreshing() || simpleSwipeRefreshLayout.isShown())) {
            simpleSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Use the decor view's window token to hide the keyboard.
                View view = activity.getWindow().getDecorView();
                // Flag 0 hides the keyboard however it was opened.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Falls back to the code itself when no token matches. For example, a list without "EDC"
     * returns "EDC" unchanged. The list must be non-null.
     */
    public String getAssetName(ArrayList<TokenModel> list, String assetCode) {
        String name = assetCode;

        for (TokenModel token : list) {
            if (token.code.equalsIgnoreCase(assetCode)) {
                name = token.description;
                break;
            }
        }
        return name;
    }

    /**
     * For example, name "Bitcoin" and code "BTC" give "BTC Bitcoin".
     */
    public String getTokenSummary(String name, String assetCode) {
        return assetCode.concat(" ").concat(name);
    }


    public int getAssetLogo(String assetCode) {
        int logo;
        // Unlike the lookups, this switch is case-sensitive, so "btc" falls to the default KBX
        // logo. GHSX reuses the GHCX icon. A null code throws.
        switch (assetCode) {
            case "KBX": {
                logo = R.drawable.ic_kbx_logo;
                break;
            }
            case "NGNX": {
                logo = R.drawable.ic_ngnx_logo;
                break;
            }
            case "KSHX": {
                logo = R.drawable.ic_kshx_logo;
                break;
            }
            case "ETH": {
                logo = R.drawable.ic_ethereum_icon;
                break;
            }
            case "BTC": {
                logo = R.drawable.ic_bitcoin_icon;
                break;
            }
            case "EDNG": {
                logo = R.drawable.ic_edng_logo;
                break;
            }
            case "GHCX": {
                logo = R.drawable.ic_ghcx_logo;
                break;
            }
            case "GHSX": {
                logo = R.drawable.ic_ghcx_logo;
                break;
            }
            case "USD": {
                logo = R.drawable.ic_ausd_logo;
                break;
            }
            case "EDC": {
                logo = R.drawable.ic_edc_logo;
                break;
            }
            case "XLM": {
                logo = R.drawable.ic_stellar_lumens_coin;
                break;
            }
            default:
                logo = R.drawable.ic_kbx_logo;
                break;
        }
        return logo;
    }

    /**
     * Returns the first token whose code matches ignoring case, or null when none does. Callers
     * must handle null.
     */
    public TokenModel getTokenModel(ArrayList<TokenModel> tokenModels, String assetCode) {
        TokenModel chosenToken = null;
        ArrayList<TokenModel> tempList = new ArrayList<>();
        for (TokenModel token : tokenModels) {
            if (token.code.equalsIgnoreCase(assetCode)) {
                chosenToken = token;
                break;
            }
        }
        return chosenToken;
    }

    public Float getAssetBalance(ArrayList<TokenAsset> assetBalanceList, String assetCode) {
        Float balance = 0.0F;
        // Yields 0.0 for a null or empty list or when no code matches.
        if (assetBalanceList != null && assetBalanceList.size() != 0) {
            for (TokenAsset assetBalance : assetBalanceList) {
                if (assetBalance.code.equalsIgnoreCase(assetCode)) {
                    balance = Float.valueOf(assetBalance.balance);
                    break;
                }
            }
        }
        return balance;
    }

    /**
     * Returns the matching balance entry itself, or null when the list is null, empty or has no
     * match.
     */
    public TokenAsset getAssetBalanceData(ArrayList<TokenAsset> assetBalanceList, String assetCode) {
        TokenAsset balanceData = null;
        if (assetBalanceList != null && assetBalanceList.size() != 0) {
            for (TokenAsset assetBalance : assetBalanceList) {
                if (assetBalance.code.equalsIgnoreCase(assetCode)) {
                    balanceData = assetBalance;
                    break;
                }
            }
        }
        return balanceData;
    }


    public ArrayList<TokenModel> loadGlobalTokenListFromPreferences() {
        globalTokenList = AppPreferences.getInstance(mContext).getTokens(mContext);
        // When preferences hold no tokens, a fetch is started through the presenter. The method
        // still returns the stored null or empty list immediately, so fetched tokens arrive
        // through the presenter's callback, not this return value.
        if (globalTokenList == null || globalTokenList.size() < 1) {
            mPresenter.getTokens(false, AppPreferences.getInstance(mContext).getUserId());
        }
        return globalTokenList;
    }

    /**
     * In an English locale, ("BTC", 0.5) gives "0.50000000 BTC" and ("KBX", 1234.5) gives
     * "1,234.50 KBX". Separators follow the device locale.
     */
    public String formatAmountWithAssetCode(String assetCode, Double amount) {
        NumberFormat numformat = NumberFormat.getNumberInstance(Locale.getDefault());
        switch (assetCode) {
            case "BTC":
            case "ETH": {
                numformat.setMinimumFractionDigits(8);
                numformat.setMaximumFractionDigits(8);
                break;
            }
            default: {
                numformat.setMinimumFractionDigits(2);
                numformat.setMaximumFractionDigits(2);
                break;
            }
        }
        String formattedAmount = numformat.format(amount);
        return formattedAmount.concat(" ").concat(assetCode);
    }

    /**
     * Pads or rounds to exactly decimalPlaces digits. For example, (3.14159, 3) gives "3.142".
     */
    public String formatAmountWithDecimalPlaces(Object value, int decimalPlaces) {
        NumberFormat numformat = NumberFormat.getNumberInstance(Locale.getDefault());
        numformat.setMinimumFractionDigits(decimalPlaces);
        numformat.setMaximumFractionDigits(decimalPlaces);
        return numformat.format(value);
    }

    public String formatAmountWithDecimalPlaces(Object value, int decimalPlaces, String assetCode) {
        NumberFormat numformat = NumberFormat.getNumberInstance(Locale.getDefault());
        // A null or empty code uses the 2-digit format instead of entering the switch, which would
        // throw on null.
        if (!TextUtils.isEmpty(assetCode)) {
            switch (assetCode) {
                case "BTC":
                case "ETH": {
                    numformat.setMinimumFractionDigits(8);
                    numformat.setMaximumFractionDigits(8);
                    break;
                }
                default: {
                    numformat.setMinimumFractionDigits(2);
                    numformat.setMaximumFractionDigits(2);
                    break;
                }
            }
        } else {
            numformat.setMinimumFractionDigits(2);
            numformat.setMaximumFractionDigits(2);
        }

        return numformat.format(value);
    }

    /**
     * Shows up to 4 fraction digits and drops trailing zeros. For example, 2.5 gives "2.5" and
     * 1.234567 gives "1.2346".
     */
    public String formatAmountWithDecimalPlaces(Object value) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        numberFormat.setMaximumFractionDigits(4);
        numberFormat.setMinimumFractionDigits(0);
        return numberFormat.format(value);
    }

    /**
     * Writes the matching balance into walletModel.assetBalance and returns the same object. With
     * no match the wallet is returned unchanged. The list must be non-null.
     */
    public WalletModel getAssetBalance(WalletModel walletModel, ArrayList<TokenAsset> assetBalanceList) {
        for (TokenAsset assetBalance : assetBalanceList) {
            if (walletModel.assetCode.equalsIgnoreCase(assetBalance.code)) {
                walletModel.assetBalance = Double.valueOf(assetBalance.balance);
                break;
            }
        }
        return walletModel;
    }


    public ArrayList<WalletModel> loadGlobalWalletList() {
        ArrayList<WalletModel> walletList = AppPreferences.getInstance(mContext).getWallets(mContext);
        // A null or empty stored list becomes a new empty list, so callers can iterate without
        // null checks.
        if (walletList == null || walletList.size() == 0) {
            return new ArrayList<>();
        } else {
            return walletList;
        }
    }

    public ArrayList<String> getAssetCodeList(ArrayList<WalletModel> list) {
        ArrayList<String> assetCodeList = new ArrayList<>();
        for (WalletModel walletModel : list) {
            assetCodeList.add(walletModel.assetCode);
        }
        return assetCodeList;
    }

    /**
     * On a match the balance is also stored in walletModel.assetBalance. With no match it returns
     * 0.0 and leaves the wallet's existing balance untouched.
     */
    public Double getAssetBalanceValue(WalletModel walletModel, ArrayList<TokenAsset> assetBalanceList) {
        for (TokenAsset assetBalance : assetBalanceList) {
            if (walletModel.assetCode.equalsIgnoreCase(assetBalance.code)) {
                return walletModel.assetBalance = Double.valueOf(assetBalance.balance);
            }
        }
        return 0.0;
    }

    public WalletModel updateCurrencyValues(WalletModel walletModel, ArrayList<CurrencyValueRequest> currencyValueRequestList) {
        if (currencyValueRequestList != null && currencyValueRequestList.size() > 0) {
            for (CurrencyValueRequest currencyValueRequest : currencyValueRequestList) {
                // The first matching entry's raw and formatted values are copied over and the
                // method returns early.
                if (walletModel.assetCode.equalsIgnoreCase(currencyValueRequest.assetCode)) {
                    walletModel.currencyAmount = currencyValueRequest.currencyValue;
                    walletModel.formattedCurrencyAmount = currencyValueRequest.formattedCurrencyValue;
                    return walletModel;
                }
            }
        }
        // No matching currency value
        walletModel.formattedCurrencyAmount = getFormattedCurrencyAmount(0.00);
        // The zero fallback is formatted with the stored currency symbol, so mContext must be set.
        walletModel.currencyAmount = 0.00;
        return walletModel;
    }

    /**
     * The currency text goes before the amount with a space. For example, ("USD", 5) gives "USD
     * 5.00".
     */
    public String getFormattedCurrencyAmount(Object value, String currency) {
        NumberFormat numformat = NumberFormat.getNumberInstance(Locale.getDefault());
        numformat.setMaximumFractionDigits(2);
        numformat.setMinimumFractionDigits(2);
        String formattedAmount = numformat.format(value);
        return currency.concat(" ").concat(formattedAmount);
    }

    public String getFormattedCurrencyAmount(Object value) {
        NumberFormat numformat = NumberFormat.getNumberInstance(Locale.getDefault());
        numformat.setMaximumFractionDigits(2);
        numformat.setMinimumFractionDigits(2);
        String formattedAmount = numformat.format(value);
        // The stored symbol is joined with no space. For example, a symbol "$" and value 5 give
        // "$5.00".
        return AppPreferences.getInstance(mContext).getCurrencySymbol().concat(formattedAmount);
    }

    /**
     * Uses the same digit rule and amount-then-code order as formatAmountWithAssetCode.
     */
    public String getFormattedAssetBalanceWithCode(String assetCode, Double amount) {
        NumberFormat numformat = NumberFormat.getNumberInstance(Locale.getDefault());
        switch (assetCode) {
            case "BTC":
            case "ETH": {
                numformat.setMinimumFractionDigits(8);
                numformat.setMaximumFractionDigits(8);
                break;
            }
            default: {
                numformat.setMinimumFractionDigits(2);
                numformat.setMaximumFractionDigits(2);
                break;
            }
        }
        String formattedAmount = numformat.format(amount);
        return formattedAmount.concat(" ").concat(assetCode);
    }

    /**
     * Always uses 2 fraction digits whatever the code. For example, (0.5, "BTC") gives "0.50 BTC".
     */
    public String getFormattedAmount(double amount, String code) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setMaximumFractionDigits(2);
        String formattedAmount = numberFormat.format(amount);
        return formattedAmount.concat(" ").concat(code);
    }

    public String getStringValue(double value) {
        // Uses Java's plain double-to-string form, for example 1234.5 gives "1234.5". Very large
        // or small values come out in scientific notation, such as "1.0E7".
        return String.valueOf(value).replace(",", "");
    }

    public String getFormattedAmountWithCode(String assetCode, Double amount) {
        NumberFormat numformat = NumberFormat.getNumberInstance(Locale.getDefault());
        switch (assetCode) {
            case "BTC":
            case "ETH": {
                numformat.setMinimumFractionDigits(8);
                numformat.setMaximumFractionDigits(8);
                break;
            }
            default: {
                numformat.setMinimumFractionDigits(2);
                numformat.setMaximumFractionDigits(2);
                break;
            }
        }
        String formattedAmount = numformat.format(amount);
        // The code goes before the amount. For example, ("ETH", 1.5) gives "ETH 1.50000000".
        return assetCode.concat(" ").concat(formattedAmount);
    }
}
