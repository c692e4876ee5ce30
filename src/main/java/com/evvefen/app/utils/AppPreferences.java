/*
 * Persists the app's user, session, device and cached reference data in one private
 * SharedPreferences file, reached through the shared instance returned by getInstance. Simple
 * values are stored directly under the string constants below. Lists and models are turned into
 * strings by StringUtils or Gson before storage and parsed back on each read. Every writer puts
 * through the single mEditor and commits at once, so a value is on disk when the setter returns.
 * clearAll wipes the file but first snapshots a few entries and writes them back afterwards.
 */
package com.evvefen.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.evvefen.app.models.BankCountry;
import com.evvefen.app.models.BankListModel;
import com.evvefen.app.models.ConfigData;
import com.evvefen.app.models.Country;
import com.evvefen.app.models.HistoryModel;
import com.evvefen.app.models.PaymentBillerModel;
import com.evvefen.app.models.PaymentCategoryModel;
import com.evvefen.app.models.TokenAsset;
import com.evvefen.app.models.TokenModel;
import com.evvefen.app.models.UserBitcoin;
import com.evvefen.app.models.UserModel;
import com.evvefen.app.models.WalletModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Getters read straight from storage on every call and return a fixed default when a key is absent
 * (mostly "", false or 1), so a caller cannot tell an unset value from one stored equal to that
 * default.
 */
public class AppPreferences {

    public static final String TAG = "AppPreferences";
    /**
     * Holds the instance built by the first getInstance call; being public and static, it can also
     * be read or replaced directly.
     */
    public static AppPreferences mAppPreferences;

    /****************** START OF ALL SHARED PREF FIELDS *******************/
    public static final String APP_PREF = "rnappz";

    /**
     * Each constant is both the name callers use and the literal storage key, so changing a value
     * strands data already stored under the old key; every getter reads only its own key.
     */
    public static final String countryName = "countryName";
    public static final String GENDER = "gender";
    public static final String iso2 = "iso2";
    public static final String iso3 = "iso3";
    public static final String federatedAddress = "federatedAddress";
    public static final String DEVICETOKEN = "deviceToken";
    public static final String loginToken = "loginToken";
    public static final String defaultCurrency = "defaultCurrency";
    public static final String defaultCurrencyCountryCode = "defaultCurrencyCountryCode";
    public static final String hasMultiSig = "hasMultiSig";
    public static final String HasPin = "HasPin";
    public static final String pinEncrypted = "pinEncrypted";
    public static final String savedPin = "savedPin";
    public static final String accountId = "accountId";
    public static final String phoneNumber = "phoneNumber";
    public static final String email = "email";
    public static final String CallVerified = "CallVerified";
    public static final String EmailVerified = "EmailVerified";
    public static final String KYCVerified = "KYCVerified";
    public static final String countryCode = "countryCode";
    public static final String countryID = "countryID";
    public static final String firstName = "firstName";
    public static final String lastName = "lastName";
    public static final String USERIMAGE = "USERIMAGE";
    public static final String ISLOGIN = "islogin";
    public static final String LOGINDATA = "logindata";
    public static final String USERTYPE = "userType";
    public static final String LOGINTYPE = "loginType";
    /**
     * USERNAME maps to "userName" and is used by setUsername and getUsername, while the lower-case
     * username constant below maps to "username" and holds the login name from
     * saveLoginCredentials.
     */
    public static final String USERNAME = "userName";
    public static final String USERSID = "usersId";
    public static final String PROFILEDATA = "profileData";
    public static final String SESSIONID = "sessionId";
    /**
     * The currency symbol is stored under the key "symbol", not under a key matching the
     * constant's name.
     */
    public static final String currencySymbol = "symbol";

    public static final String REFERRER = "referrer";
    /**
     * These two keys hold the login credentials and are among the entries that clearAll writes
     * back after wiping the file.
     */
    public static final String username = "username";
    public static final String password = "password";
    public static final String REALM_ENCRYPTION_KEY = "encryption-key";
    public static final String CONFIG_DATA = "config-data";
    public static final String dashboard = "dashboard";
    public static final String wallets = "wallets";
    public static final String userModel = "userModel";
    public static final String tokens = "tokens";
    public static final String tokenAssets = "tokenAssets";
    public static final String countries = "countries";
    public static final String bankCountries = "bankCountries";
    public static final String banks = "banks";
    public static final String billerCategories = "billerCategories";
    public static final String billers = "billers";
    public static final String USER_ALIASES = "userAliases";
    public static final String transactionHistory = "transaction-history";

    public static final String BTC_ADDRESS = "BTC-address";
    public static final String ETH_ADDRESS = "ETH-address";

    public static final String DATE_OF_BIRTH = "date-of-birth";

    public static final String ipAddress = "ip-address";
    public static final String ipAddressCity = "ip-address-city";

    public static final String DYNAMIC_LINK = "dynamic_link";

    public static final String invitationCode = "invitationCode";
    public static final String device = "device";
    public static final String platform = "platform";
    public static final String versionNumber = "version-number";

    /**
     * Usage counters stored as ints; the increment methods treat a missing value as 0 while the
     * getters treat it as 1.
     */
    public static final String SEND_FREQUENCY = "sendFrequency";
    public static final String BILL_PAYMENTS_FREQUENCY = "billPaymentsFrequency";
    public static final String SWAP_FREQUENCY = "swapFrequency";
    public static final String VOUCHER_PAYMENTS_FREQUENCY = "voucherPaymentsFrequency";

    public static final String paymentMetaData = "payment-meta-data";

    public static final String introductionScreen = "introduction-screen";
    public static final String biometricAuthentication = "biometric-authentication";
    /**
     * Holds a string state taken from Constants.BiometricState, not a boolean, and survives
     * clearAll.
     */
    public static final String biometricAuthenticationState = "biometric-authentication-state";

    public static final String USER_BITCOIN = "user-bitcoin";


    /****************** END OF ALL SHARED PREF FIELDS *******************/

    public Map<String, Object> retainedData = new HashMap<>();
    /**
     * Opened in MODE_PRIVATE by the constructor and opened again by clearAll.
     */
    public SharedPreferences mSharedPreferences;
    /**
     * One editor shared by every writer; because each writer commits right after its puts, edits
     * from separate calls are not batched together.
     */
    public SharedPreferences.Editor mEditor;

    /**
     * The context is only used to open the file and is not stored in any field.
     */
    public AppPreferences(Context context) {

        mSharedPreferences = context.getSharedPreferences(APP_PREF, Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
    }

    /**
     * Creates the instance lazily on the first call; later calls return that same object and
     * ignore their context argument, so the first caller's context decides which file handle is
     * held.
     */
    public static AppPreferences getInstance(Context context) {

        if (mAppPreferences == null) {
            mAppPreferences = new AppPreferences(context);
        }
        return mAppPreferences;
    }

    // Collects the values that must survive clearAll()
    private void generateRetainedData(Context context) {
        // Only the username half of this pair is kept; the password is read raw just below, so
        // clearAll does not decrypt and re-encrypt it.
        Pair<String, String> credentials = AppPreferences.getInstance(context).getLoginCredentials();

        // A fresh map replaces any earlier snapshot, so entries from a previous clearAll cannot
        // carry over into this one.
        retainedData = new HashMap<>();
        // The password kept here is the raw stored string, so it is written back in the same
        // form that saveLoginCredentials stored it.
        retainedData.put(username, credentials.first);
        retainedData.put(password, mSharedPreferences.getString(password, ""));
        // This is a String state, so saveRetainedData writes it back with putString; a state that
        // was never set is captured as the NONE default and becomes an explicitly stored value
        // after the clear.
        retainedData.put(biometricAuthenticationState, isBiometricAuthenticationEnabled());
        // Booleans such as this flag and ISLOGIN keep their type because saveRetainedData checks
        // for Boolean exactly.
        retainedData.put(introductionScreen, hasUserViewedIntroductionScreen());
        // Token assets are kept as their serialized string, not parsed, so they are written back
        // unchanged; like username and password, an unset value comes back as a stored "".
        retainedData.put(tokenAssets, mSharedPreferences.getString(tokenAssets, ""));
        retainedData.put(ISLOGIN, getIslogin());
    }

    private void saveRetainedData(Map<String, Object> dataToBeRetained) {
        // With nothing to write it returns without committing; clearAll commits afterwards anyway,
        // so the clear still takes effect.
        if (dataToBeRetained == null || dataToBeRetained.isEmpty()) {
            return;
        }

        for (Map.Entry<String, Object> entry : dataToBeRetained.entrySet()) {
            String key = entry.getKey();

            // The check compares the exact class: only Boolean values go to putBoolean, and
            // everything else is stored as String.valueOf text, so an Integer 3 would be saved as
            // the string "3".
            if (entry.getValue().getClass() == Boolean.class) {
                mEditor.putBoolean(key, (Boolean) entry.getValue());
            } else {
                mEditor.putString(key, String.valueOf(entry.getValue()));
            }
        }

        // One commit writes all retained entries together with any clear() already pending on the
        // same editor.
        mEditor.commit();
    }

    /**
     * Adds five properties to the given object in place and returns that same object, so the call
     * can be chained. The JSON names are "ipAddress", "location", "platform", "appVersion" and
     * "device", read from the values saveDeviceMetaData stored, and each is "" if it never ran.
     */
    public JsonObject addDeviceMetadata(JsonObject jsonObject) {
        jsonObject.addProperty("ipAddress", mSharedPreferences.getString(ipAddress, ""));
        jsonObject.addProperty("location", mSharedPreferences.getString(ipAddressCity, ""));
        jsonObject.addProperty(platform, mSharedPreferences.getString(platform, ""));
        jsonObject.addProperty("appVersion", mSharedPreferences.getString(versionNumber, ""));
        jsonObject.addProperty(device, mSharedPreferences.getString(device, ""));

        return jsonObject;


    }

    /**
     * Removes every key except those captured by generateRetainedData. The snapshot has to be
     * taken first, because once the clear is committed the values are gone.
     */
    public void clearAll(Context context) {
        // A newly created editor carries no earlier uncommitted puts, so the following commit
        // contains only the clear and the retained values.
        mSharedPreferences = context.getSharedPreferences(APP_PREF, Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();

        generateRetainedData(context);
        // SharedPreferences applies an editor's clear() before its puts at commit time, so the
        // retained values put next survive even though they are added after this call.
        mEditor.clear();
        saveRetainedData(retainedData);
        // After saveRetainedData has committed, this normally has nothing left to write; it is
        // what applies the clear if saveRetainedData returned early.
        mEditor.commit();
    }

    public String getAccountId() {
        return mSharedPreferences.getString(accountId, "");
    }

    /**
     * The context parameter is not read. Like the other list getters, this passes the stored
     * string ("" if never saved) to StringUtils for parsing.
     */
    public ArrayList<PaymentBillerModel> getAllBillers(Context context) {
        return StringUtils.billersFromString(mSharedPreferences.getString(billers, ""));
    }


    public String getBTCAddress() {
        return mSharedPreferences.getString(BTC_ADDRESS, "");
    }

    public ArrayList<BankCountry> getBankCountries() {
        return StringUtils.bankCountriesFromString(mSharedPreferences.getString(bankCountries, ""));
    }

    public ArrayList<BankListModel> getBanks() {
        return StringUtils.banksFromString(mSharedPreferences.getString(banks, ""));
    }

    /**
     * The default here is 1 while incrementBillPaymentsFrequency starts from 0, so the value reads
     * 1 before any increment and still 1 after the first; the second increment makes it 2.
     */
    public int getBillPaymentsFrequency() {
        return mSharedPreferences.getInt(BILL_PAYMENTS_FREQUENCY, 1);
    }

    public ArrayList<PaymentCategoryModel> getBillerCategories(Context context) {
        return StringUtils.billerCategoriesFromString(mSharedPreferences.getString(billerCategories, ""));
    }

    public boolean getCallVerified() {
        return mSharedPreferences.getBoolean(CallVerified, false);
    }

    /**
     * Gson returns null for an empty string, so this yields null until setConfigData has stored
     * JSON; malformed JSON makes fromJson throw instead.
     */
    public ConfigData getConfigData() {
        String configDataJson = mSharedPreferences.getString(CONFIG_DATA, "");
        return new Gson().fromJson(configDataJson, new TypeToken<ConfigData>() {
        }.getType());
    }

    public ArrayList<Country> getCountries(Context context) {
        return StringUtils.countriesFromString(mSharedPreferences.getString(countries, ""));
    }

    public String getCountryCode() {
        return mSharedPreferences.getString(countryCode, "");
    }

    public String getCountryID() {
        return mSharedPreferences.getString(countryID, "");
    }

    public String getCountryName() {
        return mSharedPreferences.getString(countryName, "");
    }

    public String getCurrencySymbol() {
        return mSharedPreferences.getString(currencySymbol, "");
    }

    /**
     * Reads the dashboard key, which saveDashboard writes; getWallets reads a separate wallets key
     * holding the same model type.
     */
    public ArrayList<WalletModel> getDashboardData(Context context) {
        return StringUtils.walletsFromString(mSharedPreferences.getString(dashboard, ""));
    }

    public String getDateOfBirth() {
        return mSharedPreferences.getString(DATE_OF_BIRTH, "");
    }

    public String getDefaultCurrency() {
        return mSharedPreferences.getString(defaultCurrency, "");
    }

    public String getDefaultCurrencyCountryCode() {
        return mSharedPreferences.getString(defaultCurrencyCountryCode, "");
    }

    public String getDevicetoken() {
        return mSharedPreferences.getString(DEVICETOKEN, "");
    }

    public String getDynamicLink() {
        return mSharedPreferences.getString(DYNAMIC_LINK, "");
    }

    public String getETHAddress() {
        return mSharedPreferences.getString(ETH_ADDRESS, "");
    }

    public String getEmail() {
        return mSharedPreferences.getString(email, "");
    }

    public boolean getEmailVerified() {
        return mSharedPreferences.getBoolean(EmailVerified, false);
    }

    public String getFederatedAddress() {
        return mSharedPreferences.getString(federatedAddress, "");
    }

    public String getFirstName() {
        return mSharedPreferences.getString(firstName, "");
    }

    /**
     * Joins the two names with one space and no trimming: "Ana" with no last name gives "Ana ",
     * and nothing stored gives " ".
     */
    public String getFullName() {
        return mSharedPreferences.getString(firstName, "").concat(" ").concat(mSharedPreferences.getString(lastName, ""));
    }

    public String getGender() {
        return mSharedPreferences.getString(GENDER, "");
    }

    public boolean getHasMultiSig() {
        return mSharedPreferences.getBoolean(hasMultiSig, false);
    }

    public boolean getHasPin() {
        return mSharedPreferences.getBoolean(HasPin, false);
    }

    public String getInvitationCode() {
        return mSharedPreferences.getString(invitationCode, "");
    }

    /**
     * This flag is one of the values clearAll keeps, so it is not reset by that method.
     */
    public boolean getIslogin() {
        return mSharedPreferences.getBoolean(ISLOGIN, false);
    }

    public String getIso2() {
        return mSharedPreferences.getString(iso2, "");
    }

    public String getIso3() {
        return mSharedPreferences.getString(iso3, "");
    }

    public boolean getKYCVerified() {
        return mSharedPreferences.getBoolean(KYCVerified, false);
    }

    public String getLastName() {
        return mSharedPreferences.getString(lastName, "");
    }

    /**
     * Pairs the stored username with the password decrypted using the same key argument that
     * saveLoginCredentials passes to encrypt. If decryption throws, the raw stored string is
     * returned as the password instead, which also covers a password that was stored in plain text
     * when encryption failed.
     */
    public Pair<String, String> getLoginCredentials() {
        try {
            return new Pair<>(
                    mSharedPreferences.getString(username, ""),
                    com.evvefen.app.utils.SymmetricEncryptionUtil.decrypt(
                            mSharedPreferences.getString(password, ""),
                            "com.evvefen.app"
                    )
            );
        } catch (Exception e) {
            return new Pair<>(
                    mSharedPreferences.getString(username, ""),
                    mSharedPreferences.getString(password, "")
            );
        }
    }

    public String getLoginPrefe() {
        return mSharedPreferences.getString(LOGINDATA, "");
    }

    public String getLoginToken() {
        return mSharedPreferences.getString(loginToken, "");
    }

    /**
     * Returns the login name from saveLoginCredentials, not the USERNAME value returned by
     * getUsername.
     */
    public String getLoginUsername() {
        return mSharedPreferences.getString(username, "");
    }

    public String getLogintype() {
        return mSharedPreferences.getString(LOGINTYPE, "");
    }

    public String getPaymentMetaData() {
        return mSharedPreferences.getString(paymentMetaData, "");
    }

    public String getPhoneNumber() {
        return mSharedPreferences.getString(phoneNumber, "");
    }

    public String getPinEncrypted() {
        return mSharedPreferences.getString(pinEncrypted, "");
    }

    public String getProfileData() {
        return mSharedPreferences.getString(PROFILEDATA, "");
    }

    public String getRealmEncryptionKey() {
        return mSharedPreferences.getString(REALM_ENCRYPTION_KEY, "");
    }

    public String getReferrerInformation() {
        return mSharedPreferences.getString(REFERRER, "");
    }

    /**
     * Decrypts the value written by setSavedPin; if decryption throws, the stack trace is printed
     * and the stored string is returned as it is.
     */
    public String getSavedPin() {
        try {
            return com.evvefen.app.utils.SymmetricEncryptionUtil.decrypt(
                    mSharedPreferences.getString(savedPin, ""),
                    "com.evvefen.app"
            );
        } catch (Exception e) {
            e.printStackTrace();
            return mSharedPreferences.getString(savedPin, "");
        }
    }

    /**
     * Same default of 1 as the other frequency getters; see getBillPaymentsFrequency for how it
     * lines up with the increment.
     */
    public int getSendFrequency() {
        return mSharedPreferences.getInt(SEND_FREQUENCY, 1);
    }

    public String getSessionid() {
        return mSharedPreferences.getString(SESSIONID, "");
    }

    public int getSwapFrequency() {
        return mSharedPreferences.getInt(SWAP_FREQUENCY, 1);
    }

    public ArrayList<TokenAsset> getTokenAssets(Context context) {
        return StringUtils.tokenAssetsFromString(mSharedPreferences.getString(tokenAssets, ""));
    }

    public ArrayList<TokenModel> getTokens(Context context) {
        return StringUtils.tokensFromString(mSharedPreferences.getString(tokens, ""));
    }

    public ArrayList<HistoryModel> getTransactionHistoryList() {
        return StringUtils.transactionHistoryFromString(mSharedPreferences.getString(transactionHistory, ""));
    }

    public String getUSERIMAGE() {
        return mSharedPreferences.getString(USERIMAGE, "");
    }

    public String getUserAliases() {
        return mSharedPreferences.getString(USER_ALIASES, "");
    }

    /**
     * Behaves like getConfigData: null while nothing is stored, parsed by Gson from the string
     * setUserBitcoin saved.
     */
    public UserBitcoin getUserBitcoin() {
        String userBitcoinJson = mSharedPreferences.getString(USER_BITCOIN, "");
        return new Gson().fromJson(userBitcoinJson, new TypeToken<UserBitcoin>() {
        }.getType());
    }

    public String getUserId() {
        return mSharedPreferences.getString(USERSID, "");
    }

    /**
     * Reads the string written by either saveUserModel overload and parses it with StringUtils.
     */
    public UserModel getUserModel() {
        String userJson = mSharedPreferences.getString(userModel, "");
        UserModel userModel = StringUtils.userModelFromString(userJson);

        return userModel;
    }

    /**
     * Reads the USERNAME key set by setUsername; the login name is read by getLoginUsername.
     */
    public String getUsername() {
        return mSharedPreferences.getString(USERNAME, "");
    }

    public String getUsertype() {
        return mSharedPreferences.getString(USERTYPE, "");
    }

    public int getVoucherPaymentsFrequency() {
        return mSharedPreferences.getInt(VOUCHER_PAYMENTS_FREQUENCY, 1);
    }

    public ArrayList<WalletModel> getWallets(Context context) {
        return StringUtils.walletsFromString(mSharedPreferences.getString(wallets, ""));
    }

    public boolean hasUserViewedIntroductionScreen() {
        return mSharedPreferences.getBoolean(introductionScreen, false);
    }

    /**
     * Reads the count with a default of 0, adds one and commits, so after k calls the stored count
     * is k.
     */
    public void incrementBillPaymentsFrequency() {
        int frequency = mSharedPreferences.getInt(BILL_PAYMENTS_FREQUENCY, 0);
        frequency++;

        mEditor.putInt(BILL_PAYMENTS_FREQUENCY, frequency);
        mEditor.commit();
    }

    /**
     * Same read, add and commit pattern as incrementBillPaymentsFrequency, applied to the send
     * counter.
     */
    public void incrementSendFrequency() {
        int frequency = mSharedPreferences.getInt(SEND_FREQUENCY, 0);
        frequency++;

        mEditor.putInt(SEND_FREQUENCY, frequency);
        mEditor.commit();
    }

    /**
     * Same pattern for the swap counter.
     */
    public void incrementSwapFrequency() {
        int frequency = mSharedPreferences.getInt(SWAP_FREQUENCY, 0);
        frequency++;

        mEditor.putInt(SWAP_FREQUENCY, frequency);
        mEditor.commit();
    }

    /**
     * Same pattern for the voucher payments counter.
     */
    public void incrementVoucherPaymentsFrequency() {
        int frequency = mSharedPreferences.getInt(VOUCHER_PAYMENTS_FREQUENCY, 0);
        frequency++;

        mEditor.putInt(VOUCHER_PAYMENTS_FREQUENCY, frequency);
        mEditor.commit();
    }

    /**
     * Returns the stored state string, or the type string of Constants.BiometricState.NONE when
     * saveBiometricAuthenticationState has never run.
     */
    public String isBiometricAuthenticationEnabled() {
        return mSharedPreferences.getString(
                biometricAuthenticationState,
                Constants.BiometricState.NONE.getType()
        );
    }

    /**
     * Serializes with StringUtils and replaces the whole stored list; the context is not read.
     */
    public void saveAllBillers(Context context, List<PaymentBillerModel> billerModels) {
        mEditor.putString(billers, StringUtils.billersToString(billerModels));
        mEditor.commit();
    }

    /**
     * The parameter has the same name as the key constant, so the key is written as
     * AppPreferences.bankCountries.
     */
    public void saveBankCountries(List<BankCountry> bankCountries) {
        mEditor.putString(AppPreferences.bankCountries, StringUtils.bankCountriesToString(bankCountries));
        mEditor.commit();
    }

    public void saveBanks(List<BankListModel> bankListModels) {
        mEditor.putString(banks, StringUtils.banksToString(bankListModels));
        mEditor.commit();
    }

    public void saveBillerCategories(Context context, List<PaymentCategoryModel> billerCategoryModels) {
        mEditor.putString(billerCategories, StringUtils.billerCategoriesToString(billerCategoryModels));
        mEditor.commit();
    }

    public void saveBiometricAuthenticationState(String state) {
        mEditor.putString(biometricAuthenticationState, state);
        mEditor.commit();
    }

    public void saveCountries(Context context, List<Country> countryModels) {
        mEditor.putString(countries, StringUtils.countriesToString(countryModels));
        mEditor.commit();
    }

    public void saveDashboard(Context context, List<WalletModel> walletModels) {

        mEditor.putString(dashboard, StringUtils.walletsToString(walletModels));
        mEditor.commit();
    }

    /**
     * The platform and device parameters share names with the key constants, which is why those
     * keys are qualified; addDeviceMetadata reads these five values back.
     */
    public void saveDeviceMetaData(String IpClientAddress, String cityAndCountry, String platform, String device, String appVersion) {
        mEditor.putString(ipAddress, IpClientAddress);
        mEditor.putString(ipAddressCity, cityAndCountry);
        mEditor.putString(AppPreferences.platform, platform);
        mEditor.putString(AppPreferences.device, device);
        mEditor.putString(versionNumber, appVersion);
        mEditor.commit();
    }

    public void saveDynamicLink(String dynamicLink) {
        mEditor.putString(DYNAMIC_LINK, dynamicLink);
        mEditor.commit();
    }

    /**
     * Read by hasUserViewedIntroductionScreen and kept across clearAll.
     */
    public void saveIntroductionScreenState(boolean hasViewedIntroductionScreen) {
        mEditor.putBoolean(introductionScreen, hasViewedIntroductionScreen);
        mEditor.commit();
    }

    /**
     * The username is stored as given and the password encrypted; if encryption throws, the plain
     * password is stored instead and the trace printed. Both puts go out in one commit, and
     * getLoginCredentials accepts either stored form.
     */
    public void saveLoginCredentials(String username, String password) {

        mEditor.putString(AppPreferences.username, username);

        try {
            mEditor.putString(
                    AppPreferences.password,
                    SymmetricEncryptionUtil.encrypt(password, "com.evvefen.app")
            );
        } catch (Exception e) {
            // Writing the plain value keeps login credentials present even when encryption fails,
            // matching the fallback in getLoginCredentials.
            mEditor.putString(AppPreferences.password, password);
            e.printStackTrace();
        }

        mEditor.commit();
    }

    public void savePaymentMetaData(String paymentMetaData) {
        mEditor.putString(AppPreferences.paymentMetaData, paymentMetaData);
        mEditor.commit();
    }

    /**
     * Stored as one serialized string, which clearAll copies back unchanged.
     */
    public void saveTokenAssets(Context context, List<TokenAsset> tokenAssetModels) {
        mEditor.putString(tokenAssets, StringUtils.tokenAssetsToString(tokenAssetModels));
        mEditor.commit();
    }

    public void saveTokens(Context context, List<TokenModel> tokenModels) {
        mEditor.putString(tokens, StringUtils.tokensToString(tokenModels));
        mEditor.commit();
    }

    public void saveTransactionHistoryList(List<HistoryModel> historyModels) {
        mEditor.putString(transactionHistory, StringUtils.transactionHistoryToString(historyModels));
        mEditor.commit();
    }

    /**
     * Serializes through StringUtils; the String overload at the end of the class stores
     * ready-made JSON under the same key.
     */
    public void saveUserModel(Context context, UserModel userModel) {

        mEditor.putString(AppPreferences.userModel, StringUtils.userModelToString(userModel));
        mEditor.commit();
    }

    public void saveWallets(Context context, List<WalletModel> walletModels) {
        mEditor.putString(wallets, StringUtils.walletsToString(walletModels));
        mEditor.commit();
    }

    public void setAccountId(String accountId) {
        mEditor.putString(AppPreferences.accountId, accountId);
        mEditor.commit();
    }

    public void setBTCAddress(String btcAddress) {
        mEditor.putString(BTC_ADDRESS, btcAddress);
        mEditor.commit();
    }

    public void setCallVerified(boolean callVerified) {
        mEditor.putBoolean(CallVerified, callVerified);
        mEditor.commit();
    }

    /**
     * Stored as given without parsing; getConfigData parses it with Gson on every read.
     */
    public void setConfigData(String configData) {
        mEditor.putString(CONFIG_DATA, configData);
        mEditor.commit();
    }

    public void setCountryCode(String countryCode) {
        mEditor.putString(AppPreferences.countryCode, countryCode);
        mEditor.commit();
    }

    public void setCountryID(String countryId) {
        mEditor.putString(countryID, countryId);
        mEditor.commit();
    }

    public void setCountryName(String countryName) {
        mEditor.putString(AppPreferences.countryName, countryName);
        mEditor.commit();
    }

    public void setCurrencySymbol(String symbol) {
        mEditor.putString(currencySymbol, symbol);
        mEditor.commit();
    }

    public void setDateOfBirth(String dateOfBirth) {
        mEditor.putString(DATE_OF_BIRTH, dateOfBirth);
        mEditor.commit();
    }

    public void setDefaultCurrency(String defaultCurrency) {
        mEditor.putString(AppPreferences.defaultCurrency, defaultCurrency);
        mEditor.commit();
    }

    public void setDefaultCurrencyCountryCode(String defaultCurrencyCountryCode) {
        mEditor.putString(AppPreferences.defaultCurrencyCountryCode, defaultCurrencyCountryCode);
        mEditor.commit();
    }

    public void setDevicetoken(String deviceToken) {
        mEditor.putString(DEVICETOKEN, deviceToken);
        mEditor.commit();
    }

    public void setETHAddress(String ethAddress) {
        mEditor.putString(ETH_ADDRESS, ethAddress);
        mEditor.commit();
    }

    public void setEmail(String email) {
        mEditor.putString(AppPreferences.email, email);
        mEditor.commit();
    }

    public void setEmailVerified(boolean emailVerified) {
        mEditor.putBoolean(EmailVerified, emailVerified);
        mEditor.commit();
    }

    public void setFederatedAddress(String federatedAddress) {
        mEditor.putString(AppPreferences.federatedAddress, federatedAddress);
        mEditor.commit();
    }

    public void setFirstName(String firstName) {
        mEditor.putString(AppPreferences.firstName, firstName);
        mEditor.commit();
    }

    public void setGender(String genderPrefe) {
        mEditor.putString(GENDER, genderPrefe);
        mEditor.commit();
    }

    public void setHasMultiSig(boolean hasMultiSig) {
        mEditor.putBoolean(AppPreferences.hasMultiSig, hasMultiSig);
        mEditor.commit();
    }

    public void setHasPin(boolean hasPin) {
        mEditor.putBoolean(HasPin, hasPin);
        mEditor.commit();
    }

    public void setInvitationCode(String code) {
        mEditor.putString(AppPreferences.invitationCode, code);
        mEditor.commit();
    }

    public void setIslogin(boolean isLogin) {
        mEditor.putBoolean(ISLOGIN, isLogin);
        mEditor.commit();
    }

    public void setIso2(String iso2) {
        mEditor.putString(AppPreferences.iso2, iso2);
        mEditor.commit();
    }

    public void setIso3(String iso3) {
        mEditor.putString(AppPreferences.iso3, iso3);
        mEditor.commit();
    }

    public void setKYCVerified(boolean kycVerified) {
        mEditor.putBoolean(KYCVerified, kycVerified);
        mEditor.commit();
    }

    public void setLastName(String lastName) {
        mEditor.putString(AppPreferences.lastName, lastName);
        mEditor.commit();
    }

    public void setLoginPrefe(String loginPrefre) {
        mEditor.putString(LOGINDATA, loginPrefre);
        mEditor.commit();
    }

    public void setLoginToken(String loginToken) {
        mEditor.putString(AppPreferences.loginToken, loginToken);
        mEditor.commit();
    }

    public void setLogintype(String loginType) {
        mEditor.putString(LOGINTYPE, loginType);
        mEditor.commit();
    }

    public void setPhoneNumber(String phoneNumber) {
        mEditor.putString(AppPreferences.phoneNumber, phoneNumber);
        mEditor.commit();
    }

    /**
     * Stores the given string as it is under pinEncrypted, a separate key from savedPin, which
     * setSavedPin encrypts itself.
     */
    public void setPinEncrypted(String mEncryptedPrefes) {
        mEditor.putString(pinEncrypted, mEncryptedPrefes);
        mEditor.commit();
    }

    public void setProfileData(String profiledataPref) {
        mEditor.putString(PROFILEDATA, profiledataPref);
        mEditor.commit();
    }

    public void setRealmEncryptionKey(String realmEncryptionKey) {
        mEditor.putString(REALM_ENCRYPTION_KEY, realmEncryptionKey);
        mEditor.commit();
    }

    public void setReferrerInformation(String referrerInformation) {
        mEditor.putString(REFERRER, referrerInformation);
        mEditor.commit();
    }

    /**
     * Encrypts the PIN before storing it. If encryption throws, only the trace is printed and
     * nothing is put, so the commit leaves any earlier savedPin value in place.
     */
    public void setSavedPin(String pin) {
        try {
            mEditor.putString(
                    savedPin,
                    com.evvefen.app.utils.SymmetricEncryptionUtil.encrypt(pin, "com.evvefen.app")
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        mEditor.commit();
    }

    public void setSessionid(String sessionid) {
        mEditor.putString(SESSIONID, sessionid);
        mEditor.commit();
    }

    public void setUSERIMAGE(String userimage) {
        mEditor.putString(USERIMAGE, userimage);
        mEditor.commit();
    }

    public void setUserAliases(String userAliasesJson) {
        mEditor.putString(USER_ALIASES, userAliasesJson);
        mEditor.commit();
    }

    /**
     * Stored without parsing; getUserBitcoin parses it with Gson when read.
     */
    public void setUserBitcoin(String userBitcoinJson) {
        mEditor.putString(USER_BITCOIN, userBitcoinJson);
        mEditor.commit();
    }

    public void setUserId(String uuid) {
        mEditor.putString(USERSID, uuid);
        mEditor.commit();
    }

    public void setUsername(String userName) {
        mEditor.putString(USERNAME, userName);
        mEditor.commit();
    }

    public void setUsertype(String usertype) {
        mEditor.putString(USERTYPE, usertype);
        mEditor.commit();
    }

    /**
     * Stores the given JSON as it is under the same key as the model overload; getUserModel parses
     * it with the same StringUtils reader.
     */
    public void saveUserModel(String userJson) {
        mEditor.putString(userModel, userJson);
        mEditor.commit();
    }
}
