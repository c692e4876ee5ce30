/*
 * Holds the behaviour shared by the app's activities in public fields and methods that subclasses
 * call. initDrawer must run before openDrawer or closeDrawer do anything; it also sets activity,
 * which drawer clicks and logout then use for navigation. The verification checks read flags from
 * AppPreferences, and userVerificationClickHandler turns a failed check into the matching prompt.
 * The formatting helpers build a fresh locale-aware NumberFormat per call, so decimals and
 * grouping follow the device locale. loadGlobalTokenListFromPreferences and
 * getFormattedCurrencyAmount read through mContext, so they need it set first.
 */
package com.evvefen.app.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evvefen.app.KBXWalletApplication;
import com.evvefen.app.R;
import com.evvefen.app.models.BaseModel;
import com.evvefen.app.models.CurrencyValueRequest;
import com.evvefen.app.models.PaymentItemModel;
import com.evvefen.app.models.TokenAsset;
import com.evvefen.app.models.TokenModel;
import com.evvefen.app.models.WalletModel;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.Utils;
import com.evvefen.app.view.adapter.BaseAdapter;
import com.evvefen.app.view.buycoin.BuyCoinActivity;
import com.evvefen.app.view.dashboard.DashBoardActivity;
import com.evvefen.app.view.earnings.EarningsActivity;
import com.evvefen.app.view.login.LoginActivity;
import com.evvefen.app.view.mystate.MyStateActivity;
import com.evvefen.app.view.profile.ProfileActivity;
import com.evvefen.app.view.sendcoin.SendRequestActivity;
import com.evvefen.app.view.settings.SettingsActivity;
import com.evvefen.app.view.shuftipro.KYCActivity;
import com.evvefen.app.view.stacking1_2.Stacking1_2Activity;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Base of the app's screens: the navigation drawer, the email/KYC verification checks and
 * prompts, amount formatting, token lookups and the referral link. Subclasses set mContext (and
 * mPresenter where they load tokens) in onCreate.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Used by launchEmailApp as the mailto: recipient.
     */
    public static final String SUPPORT_EMAIL = "support@wallet.example";
    public static final String TELEGRAM_PAGE_URL = "https://t.me/wallet_example";
    /**
     * Prefix for referral links; the URL-encoded username is appended, both for the dynamic link
     * and for the plain link in shareReferralCode.
     */
    public static final String REFERRAL_LINK = "https://wallet.example/referral?utm_source=app&utm_referrer=";
    /**
     * Domain prefix given to Firebase Dynamic Links when shortening the referral link.
     */
    public static final String DYNAMIC_LINK_DOMAIN = "https://wallet.page.link";

    /** This screen, unless initDrawer hands the drawer to another activity. */
    public Activity activity = this;
    /**
     * Context for the preference reads in loadGlobalTokenListFromPreferences and
     * getFormattedCurrencyAmount; null until a subclass sets it.
     */
    public Context mContext;
    /**
     * When null, the token fetch in loadGlobalTokenListFromPreferences is skipped.
     */
    public ResponsePresenter mPresenter;
    /**
     * Replaced wholesale by loadGlobalTokenListFromPreferences, whose null check allows it to
     * become null.
     */
    public ArrayList<TokenModel> globalTokenList = new ArrayList<>();
    /**
     * Null until initDrawer builds it; openDrawer and closeDrawer do nothing until then.
     */
    public Drawer drawer;

    /**
     * Static so any activity can use it; the decor view's window token hides the keyboard
     * whichever view has focus.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    /**
     * Builds the drawer of screens that are reached from nowhere else. A null activity means this
     * one; an activity that listens for drawer events gets them.
     */
    public void initDrawer(Activity drawerActivity) {
        // Set before anything else: the drawer list, adapter, click routing and logout all run
        // against this field.
        activity = drawerActivity != null ? drawerActivity : this;
        ArrayList<BaseModel> items = new ArrayList<>();
        // Order matters: the first eight entries match the screen classes in onDrawerItemClicked
        // by position, the ninth is support and the tenth is logout.
        String[] names = {getString(R.string.msg_dashboard), getString(R.string.tittle_profile),
                getString(R.string.msg_settings), getString(R.string.msg_earnings),
                getString(R.string.msg_staking), getString(R.string.title_buy_kubitcoin),
                getString(R.string.txt_mystates), getString(R.string.msg_send_request),
                getString(R.string.msg_support), getString(R.string.msg_logout)};
        for (String name : names) {
            items.add(new BaseModel(name, null));
        }
        RecyclerView drawerList = new RecyclerView(activity);
        drawerList.setLayoutManager(new LinearLayoutManager(activity));
        drawerList.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
        BaseAdapter adapter = new BaseAdapter(activity, items, 0);
        // The adapter is captured so a click on the support row can toggle that row's extra
        // layout.
        adapter.setEventListener(new BaseAdapter.EventListener() {
            @Override
            public void onItemClick(int position) {
                onDrawerItemClicked(position, adapter);
            }

            @Override
            public void onEmailIconClicked(int position) {
                launchEmailApp();
            }

            @Override
            public void onSupportIconClicked(int position) {
                launchEmailApp();
            }

            @Override
            public void onTelegramIconClicked(int position) {
                launchTelegramPage();
            }

            @Override
            public void onSupportViewStateChanged(boolean isVisible, View itemView) {
            }
        });
        drawerList.setAdapter(adapter);
        DrawerBuilder builder = new DrawerBuilder().withActivity(activity).withCustomView(drawerList);
        if (activity instanceof Drawer.OnDrawerListener) {
            builder.withOnDrawerListener((Drawer.OnDrawerListener) activity);
        }
        drawer = builder.build();
    }

    private void onDrawerItemClicked(int position, BaseAdapter adapter) {
        Class<?>[] screens = {DashBoardActivity.class, ProfileActivity.class, SettingsActivity.class,
                EarningsActivity.class, Stacking1_2Activity.class, BuyCoinActivity.class,
                MyStateActivity.class, SendRequestActivity.class};
        // E.g. position 1 opens ProfileActivity, position 8 toggles the support layout and keeps
        // the drawer open, and 9 or higher logs out.
        if (position < screens.length) {
            closeDrawer();
            // Skips starting the screen that is already the host, so tapping the current entry
            // only closes the drawer.
            if (!screens[position].isInstance(activity)) {
                activity.startActivity(new Intent(activity, screens[position]));
            }
        } else if (position == screens.length) {
            adapter.toggleSupportLayoutVisibility(position);
        } else {
            closeDrawer();
            logout();
        }
    }

    public void logout() {
        // Preferences are cleared and the database reset before the login screen starts, so it
        // opens without the previous user's data.
        AppPreferences.getInstance(activity).clearAll(activity);
        KBXWalletApplication.resetRealm(null);
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the task, so Back cannot return to
        // the logged-out screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public void openDrawer() {
        if (drawer != null) {
            drawer.openDrawer();
        }
    }

    public void closeDrawer() {
        if (drawer != null) {
            drawer.closeDrawer();
        }
    }

    public void launchEmailApp() {
        launchIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUPPORT_EMAIL)));
    }

    public void launchTelegramPage() {
        launchIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(TELEGRAM_PAGE_URL)));
    }

    /**
     * Launches through this activity; when no app handles the mail or web intent, the
     * ActivityNotFoundException is only logged and the user sees nothing.
     */
    private void launchIntent(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Debug.e(e);
        }
    }

    /**
     * Makes the short referral link for the logged-in user and stores it; on failure the long
     * link is shared instead.
     */
    public void buildShortDynamicLink() {
        // Uri.encode escapes the username, so characters such as spaces or & cannot break the
        // query string.
        String referralLink = REFERRAL_LINK + Uri.encode(AppPreferences.getInstance(this).getUsername());
        try {
            // The listeners are bound to this activity, so Tasks drops them when it stops, and a
            // link that finishes after that is not saved.
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(Uri.parse(referralLink))
                    .setDomainUriPrefix(DYNAMIC_LINK_DOMAIN)
                    .buildShortDynamicLink()
                    .addOnSuccessListener(this, shortDynamicLink ->
                            AppPreferences.getInstance(this).saveDynamicLink(String.valueOf(shortDynamicLink.getShortLink())))
                    .addOnFailureListener(this, Debug::e);
        } catch (Exception e) {
            // Catches only exceptions thrown while building the request; asynchronous failures
            // reach the failure listener.
            Debug.e(e);
        }
    }

    public void shareReferralCode(Context context) {
        // Uses the context passed in for preferences and the share sheet, not this activity.
        String link = AppPreferences.getInstance(context).getDynamicLink();
        if (TextUtils.isEmpty(link)) {
            // Built exactly as buildShortDynamicLink builds it before shortening.
            link = REFERRAL_LINK + Uri.encode(AppPreferences.getInstance(context).getUsername());
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, link);
        context.startActivity(Intent.createChooser(shareIntent, null));
    }

    /**
     * Receivers for the app's own broadcasts; a failed registration or unregistration is ignored.
     */
    public void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        try {
            // RECEIVER_NOT_EXPORTED (API 33 and later) stops other apps' broadcasts from reaching
            // the receiver; older versions take only the two-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
            Debug.e(e);
        }
    }

    public void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // which lands in the catch.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            Debug.e(e);
        }
    }

    /**
     * User types 1 and 2 need a verified email, type 3 a completed KYC.
     */
    public boolean checkUserVerification(Context context, int userType) {
        switch (userType) {
            case 1:
            case 2:
                return AppPreferences.getInstance(context).getEmailVerified();
            case 3:
                return AppPreferences.getInstance(context).getKYCVerified();
            // Any other type, such as 0, is reported unverified.
            default:
                return false;
        }
    }

    /**
     * Without KYC a withdrawal passes only up to the asset's KYC withdrawal limit.
     */
    public boolean checkUserVerification(Context context, int userType, double amount, WalletModel walletModel) {
        // E.g. type 3, email verified, no KYC, limit 500: an amount of 300 passes and 600 fails.
        // For types 1 and 2 the second clause adds nothing, since it needs the same email flag the
        // first already tested.
        return checkUserVerification(context, userType)
                || (checkUserVerification(context, 1) && amount <= walletModel.kycWithdrawLimit);
    }

    /**
     * Without KYC a swap passes only up to the swap limit.
     */
    public boolean checkUserVerificationForSwapLimit(Context context, int userType, double amount, double maxAmount) {
        // Unlike the withdrawal check, the under-limit path needs no verified email; an amount
        // equal to maxAmount still passes.
        return checkUserVerification(context, userType) || amount <= maxAmount;
    }

    public void userVerificationClickHandler(Context context) {
        // Email comes first; the KYC prompt appears once the email is verified.
        if (!AppPreferences.getInstance(context).getEmailVerified()) {
            Utils.showAlertDialog(context, context.getString(R.string.alertlabel), context.getString(R.string.err_msg_verify_phone_email), context.getString(R.string.proceed),
                    (dialog, which) -> context.startActivity(new Intent(context, ProfileActivity.class)),
                    context.getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        } else if (!AppPreferences.getInstance(context).getKYCVerified()) {
            Utils.showAlertDialog(context, context.getString(R.string.alertlabel), context.getString(R.string.err_msg_verify_kyc), context.getString(R.string.proceed),
                    (dialog, which) -> context.startActivity(new Intent(context, KYCActivity.class)),
                    context.getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        }
    }

    public void endSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        // Stops the spinner whenever the layout is refreshing or visible; a null layout is
        // ignored.
        if (swipeRefreshLayout != null && (swipeRefreshLayout.isRefreshing() || swipeRefreshLayout.isShown())) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The cached tokens; when there are none and the screen has its presenter already, they are
     * fetched for next time.
     */
    public ArrayList<TokenModel> loadGlobalTokenListFromPreferences() {
        // Reads through mContext, so the screen must have set it.
        globalTokenList = AppPreferences.getInstance(mContext).getTokens(mContext);
        if ((globalTokenList == null || globalTokenList.size() < 1) && mPresenter != null) {
            // Only starts the fetch; this call still returns the empty or null list just read.
            mPresenter.getTokens(false, AppPreferences.getInstance(mContext).getUserId());
        }
        return globalTokenList;
    }

    public TokenModel getTokenModel(ArrayList<TokenModel> tokenList, String assetCode) {
        // Codes match case-insensitively and the first match wins; null when none matches,
        // including a null assetCode.
        for (TokenModel tokenModel : tokenList) {
            if (tokenModel.code.equalsIgnoreCase(assetCode)) {
                return tokenModel;
            }
        }
        return null;
    }

    public String getTokenSummary(String name, String assetCode) {
        // E.g. ("Bitcoin", "BTC") gives "BTC Bitcoin".
        return assetCode.concat(" ").concat(name);
    }

    public int getAssetLogo(String assetCode) {
        // Codes match case-sensitively, unlike getTokenModel; any unknown code falls back to the
        // default logo, and GHCX and GHSX share one.
        switch (assetCode) {
            case "NGNX":
                return R.drawable.ic_ngnx_logo;
            case "KSHX":
                return R.drawable.ic_kshx_logo;
            case "ETH":
                return R.drawable.ic_ethereum_icon;
            case "BTC":
                return R.drawable.ic_bitcoin_icon;
            case "EDNG":
                return R.drawable.ic_edng_logo;
            case "GHCX":
            case "GHSX":
                return R.drawable.ic_ghcx_logo;
            case "USD":
                return R.drawable.ic_ausd_logo;
            case "EDC":
                return R.drawable.ic_edc_logo;
            case "XLM":
                return R.drawable.ic_stellar_lumens_coin;
            default:
                return R.drawable.ic_kbx_logo;
        }
    }

    private static NumberFormat numberFormat(int minimumFractionDigits, int maximumFractionDigits) {
        // A new instance per call: NumberFormat is not thread-safe, and each caller sets its own
        // digit range.
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        numberFormat.setMinimumFractionDigits(minimumFractionDigits);
        numberFormat.setMaximumFractionDigits(maximumFractionDigits);
        return numberFormat;
    }

    /**
     * BTC and ETH amounts carry 8 decimals, everything else 2.
     */
    private static int decimalPlaces(String assetCode) {
        // Case-sensitive: "btc" or a null code gets 2.
        return "BTC".equals(assetCode) || "ETH".equals(assetCode) ? 8 : 2;
    }

    public String formatAmountWithDecimalPlaces(Object value) {
        // Between 0 and 4 decimals: 1234.5 gives "1,234.5" in an English locale and 2 gives "2".
        // The value must be a Number, or NumberFormat throws IllegalArgumentException.
        return numberFormat(0, 4).format(value);
    }

    public String formatAmountWithDecimalPlaces(Object value, String assetCode) {
        int places = decimalPlaces(assetCode);
        // Fixed decimals: 0.5 with "BTC" gives "0.50000000", with "USD" gives "0.50".
        return numberFormat(places, places).format(value);
    }

    public String formatAmountWithDecimalPlaces(Object value, int decimalPlaces, String assetCode) {
        // A non-empty asset code overrides decimalPlaces: (x, 6, "USD") uses 2, while (x, 6, "")
        // or a null code uses 6.
        int places = TextUtils.isEmpty(assetCode) ? decimalPlaces : decimalPlaces(assetCode);
        return numberFormat(places, places).format(value);
    }

    /**
     * Empty when the converted amount is not a number.
     */
    public String formatAmountWithDecimalPlaces(PaymentItemModel paymentItem, int decimalPlaces) {
        // NaN is caught first, so the screen shows blank text instead of a formatted NaN.
        if (Double.isNaN(paymentItem.realmGet$convertedAmount())) {
            return "";
        }
        return numberFormat(decimalPlaces, decimalPlaces).format(paymentItem.realmGet$convertedAmount());
    }

    public String getFormattedFee(PaymentItemModel paymentItem, int decimalPlaces) {
        // Trailing zeros are dropped, unlike the fixed-decimal formats: a fee of 1.5 with 2 places
        // gives the symbol, a space and "1.5".
        return paymentItem.realmGet$currencySymbol() + " " + numberFormat(0, decimalPlaces).format(paymentItem.realmGet$convertedItemFee());
    }

    public String getFormattedAssetBalanceWithCode(String assetCode, Double amount) {
        return formatAmountWithDecimalPlaces(amount, assetCode).concat(" ").concat(assetCode);
    }

    public String getFormattedCurrencyAmount(Object value) {
        // The symbol is joined with no space and always two decimals, e.g. the symbol followed by
        // "1,000.00" in an English locale.
        return AppPreferences.getInstance(mContext).getCurrencySymbol().concat(numberFormat(2, 2).format(value));
    }

    public Double getTotalFiatAmount(ArrayList<TokenAsset> tokenAssets) {
        double total = 0.0;
        for (TokenAsset tokenAsset : tokenAssets) {
            // Each fiatBalance must be a numeric string with a '.' decimal point, since
            // parseDouble ignores the locale and throws on null or other text. An empty list
            // totals 0.0.
            total += Double.parseDouble(tokenAsset.fiatBalance);
        }
        return total;
    }

    public Double getTotalCurrencyEquivalent(ArrayList<CurrencyValueRequest> currencyValues) {
        double total = 0.0;
        for (CurrencyValueRequest currencyValue : currencyValues) {
            total += currencyValue.currencyValue;
        }
        return total;
    }

    public Double getMaxCurrencyEquivalent(ArrayList<CurrencyValueRequest> currencyValues) {
        double max = 0.0;
        for (CurrencyValueRequest currencyValue : currencyValues) {
            // The running maximum starts at 0, so an empty list or all-negative values give 0.0.
            max = Math.max(max, currencyValue.currencyValue);
        }
        return max;
    }

    /**
     * The asset's share of the total, in percent; 0 when the total is 0.
     */
    public float getPieChartValueForAsset(Double amount, Double total) {
        // Narrowed to float for the chart only after the percentage is computed in double.
        return getRangeForAssetUsingCurrencyEquivalent(amount, total).floatValue();
    }

    public Double getRangeForAssetUsingCurrencyEquivalent(Double amount, Double total) {
        // E.g. 25 of 200 gives 12.5; a total of 0 or below gives 0.0 instead of dividing.
        return total > 0 ? amount * 100 / total : 0.0;
    }
}
