/*
 * Base dialog that gives subclasses shared helpers: locale-aware formatting of amounts, balances
 * and fees, a case-insensitive token lookup, a token list cached in app preferences, and email and
 * KYC verification checks. The token loader reads mContext and mPresenter, which this class never
 * assigns, so a subclass must set both before calling it. The verification click handler checks
 * email first and moves on to KYC only once email is verified. Each prompt offers to open the
 * screen that completes the missing step.
 */
package com.evvefen.app.view.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.evvefen.app.R;
import com.evvefen.app.models.PaymentItemModel;
import com.evvefen.app.models.TokenModel;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.Utils;
import com.evvefen.app.view.profile.ProfileActivity;
import com.evvefen.app.view.shuftipro.KYCActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class BaseDialog extends Dialog {

    /**
     * Holds the last list read by loadGlobalTokenListFromPreferences; it starts empty but becomes
     * null if preferences return null.
     */
    public ArrayList<TokenModel> globalTokenList = new ArrayList<>();
    public ResponsePresenter mPresenter;
    public Context mContext;

    /**
     * Hides the soft keyboard using the activity's decor view window token; it does nothing for a
     * null activity or when the input method service is unavailable.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    public BaseDialog(Activity activity) {
        super(activity);
    }

    public BaseDialog(Activity activity, int themeId) {
        super(activity, themeId);
    }

    public String formatAmountWithDecimalPlaces(PaymentItemModel paymentItem, int decimalPlaces) {

        // A NaN converted amount yields an empty string instead of formatted text.
        if (!Double.isNaN(paymentItem.realmGet$convertedAmount())) {
            String amount = "";

            // Minimum and maximum fraction digits are both set, so the result is padded or rounded
            // to exactly decimalPlaces, with grouping per the default locale; e.g. 1234.5 with 2
            // places gives "1,234.50" in an English locale.
            NumberFormat decimalFormat = NumberFormat.getNumberInstance(Locale.getDefault());
            decimalFormat.setMinimumFractionDigits(decimalPlaces);
            decimalFormat.setMaximumFractionDigits(decimalPlaces); // rounding to decimal places
            amount = decimalFormat.format(paymentItem.realmGet$convertedAmount());

            return amount;

        } else {
            return "";
        }
    }

    /**
     * BTC and ETH get exactly 8 fraction digits and every other currency gets exactly 2. Currency
     * must not be null, since switching on a null string throws, and oAmount must be a Number for
     * NumberFormat.format to accept it.
     */
    public String formatAmountWithDecimalPlaces(Object oAmount, String currency) {
        String amount = "";

        NumberFormat decimalFormat = NumberFormat.getNumberInstance(Locale.getDefault());

        switch (currency) {
            case "BTC":
            case "ETH":
                decimalFormat.setMinimumFractionDigits(8);
                decimalFormat.setMaximumFractionDigits(8); // rounding to 8 decimal places
                break;
            default:
                decimalFormat.setMinimumFractionDigits(2);
                decimalFormat.setMaximumFractionDigits(2); // rounding to 2 decimal places
                break;
        }

        amount = decimalFormat.format(oAmount);

        return amount;
    }

    /**
     * Uses the same 8-or-2 digit rule as the currency overload, then appends a space and the code;
     * e.g. ("ETH", 0.5) gives "0.50000000 ETH" in an English locale. A null balance cannot be
     * formatted.
     */
    public String getFormattedAssetBalanceWithCode(String assetCode, Double balance) {

        NumberFormat decimalFormat = NumberFormat.getNumberInstance(Locale.getDefault());

        switch (assetCode) {
            case "BTC":
            case "ETH":
                decimalFormat.setMinimumFractionDigits(8);
                decimalFormat.setMaximumFractionDigits(8); // rounding to 8 decimal places
                break;
            default:
                decimalFormat.setMinimumFractionDigits(2);
                decimalFormat.setMaximumFractionDigits(2); // rounding to 2 decimal places
                break;
        }

        return decimalFormat.format(balance).concat(" ").concat(assetCode);
    }

    public String getFormattedFee(PaymentItemModel paymentItem, int decimalPlaces) {
        String fee = "";

        NumberFormat decimalFormat = NumberFormat.getNumberInstance(Locale.getDefault());

        // Only the maximum is set, so trailing zeros are dropped: with 2 places a fee of 2.5
        // prints as "2.5" and 2.0 as "2", prefixed by the currency symbol and a space.
        decimalFormat.setMaximumFractionDigits(decimalPlaces); // rounding to decimal places

        fee = paymentItem.realmGet$currencySymbol() + " " + decimalFormat.format(paymentItem.realmGet$convertedItemFee());

        return fee;

    }

    /**
     * Returns the first token whose code matches symbol ignoring case, or null when none does; a
     * null list or a token with a null code throws.
     */
    public TokenModel getTokenModel(ArrayList<TokenModel> tokenList, String symbol) {

        for (TokenModel tokenModel : tokenList) {
            if (tokenModel.code.equalsIgnoreCase(symbol)) {
                return tokenModel;
            }
        }

        return null;
    }

    public ArrayList<TokenModel> loadGlobalTokenListFromPreferences() {

        globalTokenList = AppPreferences.getInstance(mContext).getTokens(mContext);

        // A missing or empty cache triggers a token request through the presenter, but the method
        // still returns the cached value as it stood, which can be null or empty.
        if (globalTokenList == null || globalTokenList.size() < 1)
            mPresenter.getTokens(false, AppPreferences.getInstance(mContext).getUserId());

        return globalTokenList;
    }

    public boolean checkUserVerification(Context context, int userType) {
        boolean verified = false;

        // Only user types 1 and 2 consult the stored email flag; any other type is reported as
        // unverified.
        switch (userType) {
            case 1:
            case 2:

                verified = AppPreferences.getInstance(context).getEmailVerified();

                break;
        }

        return verified;
    }

    public void userVerificationClickHandler(Context context) {

        // Email is checked before KYC, so a user missing both only sees the email prompt, and if
        // both are verified nothing happens. Proceed opens the profile screen and cancel just
        // dismisses.
        if (!AppPreferences.getInstance(context).getEmailVerified()) {

            Utils.showAlertDialog(context, context.getString(R.string.alertlabel), context.getString(R.string.err_msg_verify_phone_email), context.getString(R.string.proceed), (dialog, which) -> {
                Intent phoneVerificationIntent = new Intent(context, ProfileActivity.class);

                context.startActivity(phoneVerificationIntent);

            }, context.getString(R.string.cancel), (dialog, which) -> dialog.dismiss());

        } else if (!AppPreferences.getInstance(context).getKYCVerified()) {
            /*KYC is not verified yet so show alert*/
            Utils.showAlertDialog(context, context.getString(R.string.alertlabel), context.getString(R.string.err_msg_verify_kyc), context.getString(R.string.proceed), (dialog, which) -> {

                // Proceed on the KYC alert opens the KYC screen; that alert's cancel button only
                // dismisses it.
                Intent countryListIntent = new Intent(context, KYCActivity.class);

                context.startActivity(countryListIntent);

            }, context.getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        }
    }
}
