/*
 * Holds the fixed strings the analytics code uses: screen names, event names, Bundle and JSON
 * parameter keys, and a nested group of short uppercase keys. AnalyticsManager.sendEvent passes
 * event names to Mixpanel unchanged and lowercases them for Firebase, so BILL_PAYMENT_EVENT is
 * tracked as "Bill_payment" and logged as "bill_payment". Several parameter keys are shared across
 * events, so renaming one such as AMOUNT changes it in every bundle that uses it.
 */
package com.evvefen.app.analytics;

public class AnalyticsConstants {
    /**
     * Screen-name values contain spaces and are sent as they are, either as a Mixpanel event name
     * or as a Firebase screen name, depending on which sendScreenView overload is called.
     */
    public static final String FORGOT_PASSWORD_SCREEN = "Forgot Password Screen";
    public static final String SETTINGS_SCREEN = "Settings Screen";
    public static final String SIGN_UP_SCREEN = "Sign Up Screen";
    public static final String LOGIN_SCREEN = "Login Screen";
    public static final String TERMS_AND_CONDITIONS_LINK = "Terms_and Conditions Link";
    /**
     * Event names use underscores, and their lowercased form becomes the Firebase event name, so
     * Biller_Search is logged as biller_search.
     */
    public static final String BILLER_SEARCH_EVENT = "Biller_Search";
    public static final String BILLER_CATEGORY_SEARCH_EVENT = "Biller_Category_Search";
    /**
     * Both createBillerSearchBundle and createBillerCategorySearchBundle read this key, so the two
     * search bundles share one parameter name.
     */
    public static final String SEARCH_PARAMETER = "search_parameter";
    public static final String FREQUENT_BILLER_CATEGORY = "frequent_biller_category";
    public static final String BILLER_CATEGORY_PARAMETER = "biller_category";
    public static final String BILL_PAYMENT_EVENT = "Bill_payment";
    /**
     * CURRENCY is shared by the bill, voucher, deposit and withdrawal bundles.
     */
    public static final String CURRENCY = "currency";
    public static final String CRYPTO_ASSET = "crypto_asset";
    /**
     * All six transaction bundles (bill, voucher, swap, send, deposit, withdrawal) write AMOUNT
     * with putDouble, so it reaches Firebase only.
     */
    public static final String AMOUNT = "amount";
    public static final String CRYPTO_AMOUNT = "crypto_amount";
    public static final String BILL_PAYMENT_CATEGORY = "bill_payment_category";
    public static final String BILL_PAYMENT_ITEM = "bill_payment_item";
    /**
     * Frequency keys hold int values and, like every non-String entry, are left out of the
     * Mixpanel properties.
     */
    public static final String BILL_PAYMENT_FREQUENCY = "bill_payment_frequency";
    public static final String VOUCHER_PAYMENT_EVENT = "Voucher_Payment";
    public static final String VOUCHER_DESCRIPTION = "voucher_description";
    public static final String VOUCHER_PAYMENT_FREQUENCY = "voucher_payment_frequency";
    public static final String SWAP_TOKEN_EVENT = "Swap_Token";
    public static final String SWAPPED_ASSET_CODE = "swapped_asset";
    public static final String RECEIVED_ASSET_CODE = "received_asset";
    public static final String SWAP_FREQUENCY = "swap_frequency";
    public static final String SEND_TOKEN_EVENT = "Send_Token";
    public static final String SOURCE_ASSET_CODE = "source_asset";
    public static final String DESTINATION_ASSET_CODE = "destination_asset";
    public static final String SEND_FREQUENCY = "send_frequency";
    public static final String LOGIN_EVENT = "Login";
    /**
     * PROFILE_EVENT is the Mixpanel event that MixPanelAnalyticsHelper.updateUserProfile tracks.
     */
    public static final String PROFILE_EVENT = "Profile";
    public static final String BILL_PAYMENT_HISTORY_SCREEN = "User Bill Payments Screen";
    public static final String BILL_PAYMENTS_SCREEN = "Bill Payments Screen";
    public static final String BILL_PAYMENT_SUMMARY_SCREEN = "Bill Payment Summary Screen";
    public static final String BILLER_LISTING_SCREEN = "Biller Listing Screen";
    public static final String BILL_PAYMENT_ITEMS_SCREEN = "Bill Payment Items Screen";
    public static final String CASHBACKS_SCREEN = "Cashbacks Screen Screen";
    public static final String COMMISSIONS_SCREEN = "Earning Commissions Screen";
    public static final String DOWNLINES_SCREEN = "Earning Dowlines Screen";
    public static final String KAP_SCREEN = "KAP Data Screen";
    public static final String VOUCHERS_SCREEN = "Vouchers Screen";
    public static final String SWAP_TOKEN_SCREEN = "Swap Tokens Screen";
    public static final String SEND_TOKEN_SCREEN = "Send Tokens Screen";
    public static final String RECEIVE_TOKEN_SCREEN = "Receive Tokens Screen";
    public static final String SEND_TOKEN_CONFIRMATION_SCREEN = "Send Token Confirmation Screen";
    public static final String COUNTRY = "country";
    public static final String DEPOSIT_SCREEN = "Deposit Screen";
    public static final String EMAIL_LINK_CLICKED = "Email Link Clicked";
    public static final String PRIVACY_STATEMENT_LINK = "Privacy Statement Link";
    public static final String SUPPORT_LINK = "Support Link";
    public static final String TELEGRAM_LINK_CLICKED = "Telegram Link Clicked";
    public static final String RESET_PASSWORD_EVENT = "Reset_Password";
    /**
     * Kept distinct from LOGIN_EVENT, so sign-ups and logins are recorded under separate names.
     */
    public static final String SIGNUP_EVENT = "Sign_Up";
    public static final String RESET_PASSWORD_INITIATED_EVENT = "Reset_Password_Initiated";
    public static final String CREATE_PIN_EVENT = "Create_Pin";
    public static final String RESET_PIN_EVENT = "Reset_Pin";
    public static final String CHANGE_PASSWORD_EVENT = "Change_Password";
    public static final String CHANGE_PIN_EVENT = "Change_Pin";
    public static final String UPDATE_DEFAULT_CURRENCY_EVENT = "Update_Default_Currency";
    /**
     * The login bundles fill EMAIL_PARAM with the user id, and updateUserProfile fills it with the
     * profile's email field.
     */
    public static final String EMAIL_PARAM = "email";
    public static final String OLD_CURRENCY_PARAM = "old_currency";
    public static final String NEW_CURRENCY_PARAM = "new_currency";
    /**
     * SUCCESSFUL_FLAG and ERROR_PARAMETER are the two keys of createChangeAttributeBundle, and
     * only the error string would reach Mixpanel.
     */
    public static final String SUCCESSFUL_FLAG = "was_successful";
    public static final String ERROR_PARAMETER = "error";
    /**
     * These three keys name properties in the JSON object that updateUserProfile builds, which is
     * both tracked with the profile event and set as people properties.
     */
    public static final String FIRST_NAME_PARAM = "first_name";
    public static final String LAST_NAME_PARAM = "last_name";
    public static final String MOBILE_PARAM = "mobile";
    public static final String GENDER_PARAM = "gender";
    public static final String DATE_OF_BIRTH_PARAM = "date_of_birth";
    /**
     * The successful_* keys hold values put with putBoolean, so they appear in Firebase events
     * only.
     */
    public static final String SUCCESSFUL_LOGIN = "successful_login";
    public static final String SUCCESSFUL_SIGN_UP = "successful_signup";
    public static final String DEPOSIT_EVENT = "Deposit";
    public static final String PAYMENT_GATEWAY = "payment_gateway";
    /**
     * The deposit and withdrawal bundles both use ASSET_CODE, together with COUNTRY.
     */
    public static final String ASSET_CODE = "asset_code";
    public static final String SUCCESSFUL_DEPOSIT = "successful_deposit";
    public static final String SIDE_BAR_SCREEN = "Sidebar Screen";
    public static final String SCAN_QR_CODE_SCREEN = "Scan QR Code Address Screen";
    public static final String WITHDRAWAL_EVENT = "Withdrawal";
    /**
     * Holds a primitive boolean, the only withdrawal value that can never be null.
     */
    public static final String IS_SAVED_BANK_ACCOUNT = "is_saved_bank_account";
    public static final String BANK_NAME = "bank_name";
    public static final String SUCCESSFUL_WITHDRAWAL = "successful_withdrawal";
    public static final String WITHDRAWAL_REQUESTS_SCREEN = "Withdrawal Requests Screen";
    public static final String WITHDRAWALS_SCREEN = "Withdrawals Screen";
    public static final String SUCCESSFUL_SWAP = "successful_swap";
    public static final String SUCCESSFUL_TOKEN_SENDING = "successful_token_sending";
    /**
     * No bundle factory targets Copy_Address or Share_Address, so sent through sendEvent(String)
     * they would log as copy_address and share_address in Firebase.
     */
    public static final String COPY_ADDRESS_EVENT = "Copy_Address";
    public static final String SHARE_ADDRESS_EVENT = "Share_Address";
    public static final String SUCCESSFUL_BILL_PAYMENT = "successful_bill_payment";
    public static final String SUCCESSFUL_VOUCHER_PURCHASE = "successful_voucher_purchase";
    public static final String VOUCHER_PAYMENT_VISIT = "voucher_payment_visit";
    public static final String ACCOUNT_HISTORY_SCREEN = "Account History Screen";
    public static final String PROFILE_SCREEN = "Profile Screen";
    public static final String DASHBOARD_SCREEN = "Dashboard Screen";
    public static final String ACTIVITY_HISTORY_SCREEN = "Activity History Screen";
    public static final String TRANSACTION_HISTORY_SCREEN = "Transaction History Screen";
    public static final String COPY_DOWNLINE_USERNAME_EVENT = "Copy_Downline_Username";
    public static final String VIEW_QR_CODE = "View_QR_Code";

    /**
     * Interface fields are implicitly public, static and final, so these short uppercase values
     * are compile-time constants like the rest, kept in their own namespace apart from the
     * lowercase keys above.
     */
    public interface MailChimpConstants {
        String FIRST_NAME="FNAME";
        String LAST_NAME="LNAME";
        String PHONE_NUMBER="PHONE";
        String BIRTHDAY="BIRTHDAY";
        String GENDER="GENDER";
        String ADDRESS="ADDRESS";
    }

}
