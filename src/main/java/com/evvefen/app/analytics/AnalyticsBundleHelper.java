/*
 * Builds the Android Bundle of parameters for each analytics event, with one static factory per
 * event that puts its arguments under keys from AnalyticsConstants and returns a new Bundle. A
 * bundle passed to AnalyticsManager.sendEvent(String, Bundle) goes whole to Firebase, but only its
 * String entries are copied to Mixpanel, so the amounts, frequencies and success flags set here
 * reach Firebase only. No state is shared between calls.
 */
package com.evvefen.app.analytics;

import android.os.Bundle;

public class AnalyticsBundleHelper {

    /**
     * A null search text is stored as a key with a null value rather than left out, so it also
     * fails the instanceof String test in AnalyticsManager.sendEvent and reaches Firebase only.
     */
    public static Bundle createBillerSearchBundle(String searchParameter) {
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsConstants.SEARCH_PARAMETER, searchParameter);
        return bundle;
    }

    /**
     * The category is stored under biller_category (BILLER_CATEGORY_PARAMETER), not under the
     * frequent_biller_category key.
     */
    public static Bundle createFrequentBillerCategoryBundle(String billerCategory) {
        Bundle bundle = new Bundle();

        bundle.putString(AnalyticsConstants.BILLER_CATEGORY_PARAMETER, billerCategory);
        return bundle;
    }

    /**
     * Writes the same single key as createBillerSearchBundle, so the two return equal bundles for
     * the same text.
     */
    public static Bundle createBillerCategorySearchBundle(String searchParameter) {
        Bundle bundle = new Bundle();

        bundle.putString(AnalyticsConstants.SEARCH_PARAMETER, searchParameter);
        return bundle;
    }

    /**
     * The String and primitive arguments may take any value, but putDouble unboxes amount and
     * cryptoAmount, so a null in either throws NullPointerException before any bundle is returned.
     */
    public static Bundle createBillPaymentBundle(String currency,
                                                 String cryptoAsset, Double amount,
                                                 Double cryptoAmount, int billPaymentFrequency,
                                                 String billPaymentItem,
                                                 String billPaymentCategoryName,
                                                 boolean successfulBillPayment) {
        Bundle bundle = new Bundle();

        bundle.putString(AnalyticsConstants.CURRENCY, currency);
        bundle.putString(AnalyticsConstants.CRYPTO_ASSET, cryptoAsset);
        bundle.putString(AnalyticsConstants.BILL_PAYMENT_ITEM, billPaymentItem);
        bundle.putString(AnalyticsConstants.BILL_PAYMENT_CATEGORY, billPaymentCategoryName);
        // Example: currency "USD", amount 25.0, frequency 3 and success true give eight entries,
        // and when sent, Mixpanel receives only currency, crypto_asset, bill_payment_item and
        // bill_payment_category.
        bundle.putDouble(AnalyticsConstants.AMOUNT, amount);
        bundle.putDouble(AnalyticsConstants.CRYPTO_AMOUNT, cryptoAmount);
        bundle.putInt(AnalyticsConstants.BILL_PAYMENT_FREQUENCY, billPaymentFrequency);
        bundle.putBoolean(AnalyticsConstants.SUCCESSFUL_BILL_PAYMENT, successfulBillPayment);

        return bundle;
    }

    /**
     * As with bill payments, a null amount fails at unboxing, and only currency and
     * voucher_description are String entries that Mixpanel would receive.
     */
    public static Bundle createVoucherPaymentBundle(String currency, Double amount,
                                                    int voucherPaymentFrequency,
                                                    String voucherDescription,
                                                    boolean successfulVoucherPurchase) {
        Bundle bundle = new Bundle();

        bundle.putString(AnalyticsConstants.CURRENCY, currency);
        bundle.putString(AnalyticsConstants.VOUCHER_DESCRIPTION, voucherDescription);
        bundle.putDouble(AnalyticsConstants.AMOUNT, amount);
        bundle.putInt(AnalyticsConstants.VOUCHER_PAYMENT_FREQUENCY, voucherPaymentFrequency);
        bundle.putBoolean(AnalyticsConstants.SUCCESSFUL_VOUCHER_PURCHASE, successfulVoucherPurchase);

        return bundle;
    }

    /**
     * Example: ("BTC", "ETH", 0.5, 2, true) yields swapped_asset, received_asset, amount 0.5,
     * swap_frequency 2 and successful_swap true, while a null amount throws NullPointerException.
     */
    public static Bundle createSwapTokenBundle(String swappedAsset, String receivedAsset,
                                               Double amount, int swapFrequency,
                                               boolean successfulSwap) {
        Bundle bundle = new Bundle();

        bundle.putString(AnalyticsConstants.SWAPPED_ASSET_CODE, swappedAsset);
        bundle.putString(AnalyticsConstants.RECEIVED_ASSET_CODE, receivedAsset);
        bundle.putDouble(AnalyticsConstants.AMOUNT, amount);
        bundle.putInt(AnalyticsConstants.SWAP_FREQUENCY, swapFrequency);
        bundle.putBoolean(AnalyticsConstants.SUCCESSFUL_SWAP, successfulSwap);

        return bundle;
    }

    /**
     * Same shape as the swap bundle, but the values go under source_asset, destination_asset and
     * send_frequency, with a separate success key.
     */
    public static Bundle createSendTokenBundle(String sourceAssetCode,
                                               String destinationAssetCode, Double amount,
                                               int sendFrequency, boolean successfulTokenSending) {
        Bundle bundle = new Bundle();

        bundle.putString(AnalyticsConstants.SOURCE_ASSET_CODE, sourceAssetCode);
        bundle.putString(AnalyticsConstants.DESTINATION_ASSET_CODE, destinationAssetCode);
        bundle.putDouble(AnalyticsConstants.AMOUNT, amount);
        bundle.putInt(AnalyticsConstants.SEND_FREQUENCY, sendFrequency);
        bundle.putBoolean(AnalyticsConstants.SUCCESSFUL_TOKEN_SENDING, successfulTokenSending);

        return bundle;
    }

    /**
     * The userId argument is written under the email key, and putBoolean unboxes successfulLogin,
     * so a null flag throws NullPointerException.
     */
    public static Bundle createLoginBundle(String userId, String gender, String dateOfBirth,
                                           Boolean successfulLogin) {
        Bundle bundle = new Bundle();

        bundle.putString(AnalyticsConstants.EMAIL_PARAM, userId);
        bundle.putString(AnalyticsConstants.GENDER_PARAM, gender);
        bundle.putString(AnalyticsConstants.DATE_OF_BIRTH_PARAM, dateOfBirth);
        bundle.putBoolean(AnalyticsConstants.SUCCESSFUL_LOGIN, successfulLogin);

        return bundle;
    }

    /**
     * Holds only the id and the flag, two entries instead of the four in createLoginBundle, with
     * the same rule that the flag must not be null.
     */
    public static Bundle createLoginFailedBundle(String userId,
                                           Boolean successfulLogin) {
        Bundle bundle = new Bundle();

        bundle.putString(AnalyticsConstants.EMAIL_PARAM, userId);
        bundle.putBoolean(AnalyticsConstants.SUCCESSFUL_LOGIN, successfulLogin);

        return bundle;
    }

    /**
     * Both values are strings, so when the bundle is sent, every entry reaches Mixpanel as well as
     * Firebase.
     */
    public static Bundle updateDefaultCurrencyBundle(String oldCurrency,
                                                     String newCurrency) {
        Bundle bundle = new Bundle();

        bundle.putString(AnalyticsConstants.OLD_CURRENCY_PARAM, oldCurrency);
        bundle.putString(AnalyticsConstants.NEW_CURRENCY_PARAM, newCurrency);

        return bundle;
    }

    /**
     * wasSuccessful is unboxed, so it must not be null, while error may be null and is then stored
     * as a null entry.
     */
    public static Bundle createChangeAttributeBundle(Boolean wasSuccessful, String error) {
        Bundle bundle = new Bundle();

        bundle.putBoolean(AnalyticsConstants.SUCCESSFUL_FLAG, wasSuccessful);
        bundle.putString(AnalyticsConstants.ERROR_PARAMETER, error);

        return bundle;
    }

    /**
     * Keys are unique, so this makes six entries whatever the order of the puts, and amount and
     * the Boolean flag must not be null.
     */
    public static Bundle createDepositBundle(String paymentGateway, Double amount, String assetCode,
                                             String currency, String country,
                                             Boolean successfulDeposit) {
        Bundle bundle = new Bundle();

        bundle.putString(AnalyticsConstants.PAYMENT_GATEWAY, paymentGateway);
        bundle.putString(AnalyticsConstants.COUNTRY, country);
        bundle.putDouble(AnalyticsConstants.AMOUNT, amount);
        bundle.putString(AnalyticsConstants.ASSET_CODE, assetCode);
        bundle.putString(AnalyticsConstants.CURRENCY, currency);
        bundle.putBoolean(AnalyticsConstants.SUCCESSFUL_DEPOSIT, successfulDeposit);

        return bundle;
    }

    /**
     * isSavedBankAccount is a primitive and cannot be null, while amount and successfulWithdrawal
     * are boxed and throw NullPointerException on null.
     */
    public static Bundle createWithdrawalBundle(boolean isSavedBankAccount, String bankName,
                                                Double amount, String assetCode,
                                                String currency, String country,
                                                Boolean successfulWithdrawal) {
        Bundle bundle = new Bundle();

        bundle.putBoolean(AnalyticsConstants.IS_SAVED_BANK_ACCOUNT, isSavedBankAccount);
        bundle.putString(AnalyticsConstants.BANK_NAME, bankName);
        bundle.putString(AnalyticsConstants.COUNTRY, country);
        bundle.putDouble(AnalyticsConstants.AMOUNT, amount);
        bundle.putString(AnalyticsConstants.ASSET_CODE, assetCode);
        bundle.putString(AnalyticsConstants.CURRENCY, currency);
        bundle.putBoolean(AnalyticsConstants.SUCCESSFUL_WITHDRAWAL, successfulWithdrawal);

        return bundle;
    }


}
