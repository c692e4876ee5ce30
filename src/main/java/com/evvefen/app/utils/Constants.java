/*
 * Holds app-wide constants: asset codes, identifier strings for requests and events, extra keys,
 * request codes, and five string-backed enums. Each enum constant carries a mutable string, and
 * EARNINGS also carries a label. Four enums offer fromString, a case-insensitive linear search
 * over values(). What fromString returns when nothing matches differs from one enum to the next.
 * Several fields and every enum string are non-final, so they can be reassigned at runtime.
 */
package com.evvefen.app.utils;

/**
 * This class contains application specific keys, flags, values, static final variables and the like
 * that are used throughout the application
 */
public class Constants {
	/**
	 * Asset code strings; unlike the enums below they have no lookup helper, so any matching
	 * against them is plain string comparison by the caller.
	 */
	public final static String KENYATETHER = "KSHX";
	public final static String NAIRATETHER = "NGNX";
	public final static String GHANA_TETHER = "GHCX";
	public final static String GHANA_TETHER_FIAT = "GHS";
	public final static String GHANA_TETHER_ALT = "GHSX";
	public final static String EDCOIN = "EDC";
	public final static String EDCOIN_TETHER = "EDNG";
	public final static String KUBITCOIN = "KBX";
	public final static String STELLAR = "XLM";
	public final static String BITCOIN = "BTC";
	public final static String ETHEREUM = "ETH";
	public static final String API_SIGNUP = "api_signup";
	public static final String API_LOGIN = "api_login";
	public static final String VERIFY_EMAIL = "verify-email";
	public static final String RESET_TOKEN = "reset-token";
	public static final String SEND_TOKEN = "send-token";
	public static final String WITHDRAW = "withdraw";
	/**
	 * Extra keys whose values equal their own constant names.
	 */
	public static final String COUNTRY_CODE = "COUNTRY_CODE";
	public static final String MOBILE_NUMBER = "MOBILE_NUMBER";
	public static final String GETTOKENS = "tokens";
	public static final String API_GET_COUNTRYCODE = "apigetcountrycode";
	public static final String EVVEFEN_SERVER_LABEL = "*walletserver.example";
	public static final int PUBLIC_KEY_ADDRESS_LENGTH = 56;
	/**
	 * These and several later fields are static but not final. They are not compile-time
	 * constants, so the compiler cannot inline them, and any code can reassign them at runtime.
	 */
	public static String EXTRA_COUNTRYFLAG = "countryflag";
	public static String EXTRA_COUNTRYCSYMBOL = "countrycsymbol";
	public static String EXTRA_COUNTRYNAME = "countryname";
	public static final String WALLET = "wallet";
	public static final String HISTORY = "history";
	public static final String HOME = "home";
	public static final int MAX_ADDRESS_APPEND_COUNT = 40;
    public static String SEND_CONFIRMATION_ACTIVITY = "SendConfirmation";
    public static int PAYMENT_ITEMS_REQUEST_CODE = 100;
    public static int PAYMENT_BILLER_REQUEST_CODE = 101;
    public static String PAYMENT_CATEGORY = "payment-category";
    public static String PAYMENT_BILLER = "payment-biller";
    public static String PAYMENT_REQUEST = "payment-request";
	public static final String COIN = "coin";
    public static final String CHECK_VERSION_UPDATE = "check-version-update";
	public static final String ANCHOR_USD = "USD";

	public static final String GET_BANK_LIST = "banks";
	public static final String GET_BANK_BRANCH_LIST = "bank-branches";
	public static final String ADD_BANK_ACCOUNT = "add-bank-account";
	public static final String ADD_WALLET = "add-wallet";
	public static final String CREATE_PIN = "create-pin";
	public static final String CHANGE_PIN = "change-pin";
	public static final String RESET_PIN = "reset-pin";
	public static final String CHANGE_PASSWORD = "change-password";

	public static final String BANK_ACCOUNT_FILTER = "bank-account-intent-filter";
	public static final int BANK_ACCOUNT_REQUEST_CODE = 100;

	public static final String CHANGE_PROFILE_PICTURE = "change-profile-picture";
	public static final String GET_PROFILE_PICTURE = "get-profile-picture";
	public static final String BANK_NAME_ENQUIRY = "bank-name-enquiry";
	public static final String GET_BALANCES = "get-balances";
	public static final String GET_RECIPIENT_BALANCES = "recipient-balances";
	public static final String GET_RECIPIENT_WALLETS = "recipient-wallets";
	public static final String KYC_VERIFICATION_STATUS = "kyc_verification_status";
	public static final String REMOVE_BANK_ACCOUNT = "remove-bank-account";
	public static final String REMOVE_WALLET = "remove-wallet";
	public static final String GET_BILLERS = "get-billers";
	public static final String GET_BILLER_CATEGORIES = "get-biller-categories";
	public static final String GET_BILLER_BY_CATEGORY_ID = "get-biller-by-category-id";
	public static final String GET_BILLER_PAYMENT_ITEMS = "get-biller-payment-items";
	public static final String GET_TRANSACTION_HISTORY = "get-transaction-history";
	public static final String GET_ACCOUNT_HISTORY = "get-account-history";
	public static final String GET_BALANCE_VALUE_CURRENCY = "get-balance-value";
	public static final String UPDATE_USER_BIO = "update-user-bio";
	public static final String BILL_PAYMENT_TRANSACTION_EVENT = "bill-payment-event";
	public static final String BANK_ACCOUNT = "bank-account";
	public static String REFRESH_USER_DATA = "refresh-user-data";
	public static String IDENTIFICATION = "Identification";
	public final static String COUNTRY = "country";
	public static final String START_PASSWORD_RESET = "start-password-reset";
	public static final String COMPLETE_PASSWORD_RESET = "complete-password-reset";
	public static final String GET_USER_DETAILS = "get-user-details";
	public static final String UPDATE_USER_DATA = "update-user-data";
	public static final String GET_COMMISSIONS = "get-commissions";
	public static final String GET_EARNINGS = "get-earnings";
	public static final String GET_DYNAMIC_ASSET_ADDRESS = "get-dynamic-asset-address";
	public static final String SEND_TOKEN_FOR_INTERNATIONAL_PAYMENTS = "send-token-international-payments";
	public static final String GET_CONFIG = "get-config";
	public static final String GET_KAP_DATA = "get-kap-data";
	public static final String GET_DOWNLINES = "get-downlines";
	public static final String GET_WITHDRAWAL_REQUESTS = "get-withdrawal-requests";
	public static final String GET_CASHBACKS = "get-cashbacks";
	public static final String GET_USER_BILL_PAYMENTS = "get-user-bill-payments";
	public static final String COMPLETE_BILLER_PURCHASE = "complete-biller-purchase";
	public static final String ImageType = "profile";
	public static final String UPDATE_DEFAULT_CURRENCY = "update-default-currency";
	public static final String GET_FEES = "get-fees";
	public static final String GET_CRYPTO_VALUE = "get-crypto-value";
	public static final String SEND_ASSET_REQUEST = "send-asset-request";
	public static final String INITIATE_DEPOSIT = "init-deposit";
	public static final String COMPLETE_DEPOSIT = "complete-deposit";
	public static final String VALIDATE_ISW_CUSTOMER = "validate-isw-customer";
	public static final String INITIATE_INTERSWITCH_DEPOSIT = "init-isw-deposit";
	public static final String COMPLETE_INTERSWITCH_DEPOSIT = "complete-isw-deposit";
	public static final String INIT_FLUTTERWAVE = "init-flutterwave";
	public static final String COMPLETE_DEPOSIT_FLUTTERWAVE = "complete-flutterwave-deposit";
	/**
	 * Each payment gateway has a name constant and a shorter code constant. Nothing here links a
	 * pair, so code that converts between name and code has to do it itself.
	 */
	public static final String FLUTTERWAVE_PAYMENT_GATEWAY = "FLUTTERWAVE";
	public static final String FLUTTERWAVE_PAYMENT_GATEWAY_CODE = "FLW";
	public static final String INTERSWITCH_PAYMENT_GATEWAY = "INTERSWITCH";
	public static final String INTERSWITCH_PAYMENT_GATEWAY_CODE = "ISW";
	public static final String GET_SWAP_PRICE = "get-swap-price";
	public static final String GET_WALLETS = "wallets";
	public static String MALE = "MALE";
	public static String FEMALE = "FEMALE";
	public static final int REQUEST_SELECT_CONTACT = 104;
	public static String ACTION = "action";
	public static final String FIND_ADDRESS = "find-address";
	public static final String GET_BANK_ACCOUNT = "get-bank-account";
	public static final String SWAP_SEND = "swap-send";
	public static final String SWAP_TOKENS = "swap-tokens";

	/**
	 * Transaction states; each constant's type string equals its own name.
	 */
	public enum TransactionStatus {
		PROCESSING("PROCESSING"),
		COMPLETED("COMPLETED"),
		FAILED("FAILED"),
		PENDING("PENDING");

		/**
		 * Case-insensitive lookup by type string: "completed" gives COMPLETED. An unknown value,
		 * or null (equalsIgnoreCase(null) is false), falls back to PROCESSING instead of failing.
		 */
		public static TransactionStatus fromString(String value) {
			for (TransactionStatus status : TransactionStatus.values()) {
				if (status.type.equalsIgnoreCase(value)) {
					return status;
				}
			}
			return PROCESSING;
		}
		/**
		 * Public and mutable; this is the string that fromString matches against.
		 */
		public String type;

		TransactionStatus(String str) {
			this.type = str;
		}

		public String getType() {
			return type;
		}

		/**
		 * Changes the string on the shared enum constant, which alters fromString results for
		 * every caller for the rest of the process.
		 */
		public void setType(String type) {
			this.type = type;
		}
	}
	/**
	 * Earnings categories, each with a lowercase type string and a display label. There is no
	 * fromString, so a lookup by type has to loop over values().
	 */
	public enum EARNINGS {
		DOWNLINES("downlines", "Referrals"),
		COMMISSION("commission", "Commissions"),
		BONUS("bonus", "Bonus"),
		LOYALTY("loyalty", "Loyalty"),
		KAP("kap", "KAP");

		public String type;
		public String label;

		EARNINGS(String str, String label) {
			this.type = str;
            this.label = label;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
	/**
	 * Channels whose type strings equal their constant names, so fromString accepts them in any
	 * casing.
	 */
	public enum PaymentChannel {
		AccountPayments("AccountPayments"),
		AchPayments("AchPayments"),
		BankTransferPayments("BankTransferPayments"),
		BarterPayments("BarterPayments"),
		CardPayments("CardPayments"),
		FrancMobileMoneyPayments("FrancMobileMoneyPayments"),
		GHMobileMoneyPayments("GHMobileMoneyPayments"),
		MpesaPayments("MpesaPayments"),
		RwfMobileMoneyPayments("RwfMobileMoneyPayments"),
		UgMobileMoneyPayments("UgMobileMoneyPayments"),
		UkPayments("UkPayments"),
		UssdPayments("UssdPayments"),
		ZmMobileMoneyPayments("ZmMobileMoneyPayments");

		/**
		 * Unmatched or null input falls back to AccountPayments, the first constant, so an unknown
		 * channel cannot be told apart from a real AccountPayments value.
		 */
		public static PaymentChannel fromString(String value) {
			for (PaymentChannel assetType : PaymentChannel.values()) {
				if (assetType.type.equalsIgnoreCase(value)) {
					return assetType;
				}
			}
			return AccountPayments;
		}
		public String type;

		PaymentChannel(String str) {
			this.type = str;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}
	/**
	 * Asset categories keyed by lowercase type strings.
	 */
	public enum AssetType {
		STABLE_COIN("stablecoin"),
		CRYPTO("crypto"),
		NATIVE("native");

		/**
		 * Unlike TransactionStatus and PaymentChannel, this returns null when nothing matches;
		 * "fiat" or null gives null, so callers must check the result before using it.
		 */
		public static AssetType fromString(String value) {
			for (AssetType assetType : AssetType.values()) {
				if (assetType.type.equalsIgnoreCase(value)) {
					return assetType;
				}
			}
			return null;
		}
		public String type;

		AssetType(String str) {
			this.type = str;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}
	/**
	 * Biometric settings whose string lives in the field state, although the accessors are named
	 * getType and setType.
	 */
	public enum BiometricState {
		ENABLED("enabled"),
		DISABLED("disabled"),
		NONE("none");

		/**
		 * The same case-insensitive search as above, so "ENABLED" matches ENABLED; unknown or null
		 * input returns null.
		 */
		public static BiometricState fromString(String value) {
			for (BiometricState appState : BiometricState.values()) {
				if (appState.state.equalsIgnoreCase(value)) {
					return appState;
				}
			}
			return null;
		}
		public String state;

		BiometricState(String state) {
			this.state = state;
		}

		public String getType() {
			return state;
		}

		public void setType(String state) {
			this.state = state;
		}
	}
}
