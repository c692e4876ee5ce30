/*
 * Sets up process-wide services when the app process starts and keeps them in static fields for
 * the rest of the app. onCreate runs a fixed sequence: the crash-restart handler, a security
 * provider update, credential loading, Realm database setup, and the Mixpanel and Mailchimp
 * clients. It then starts recurring timers that refresh device metadata, config data and asset
 * addresses, and that clear the update-prompt flag. mInstance must be assigned before the Mixpanel
 * and Mailchimp setup, because those read it through getInstance. Other code can also wipe user
 * data tables through resetRealm, which reports back through a listener.
 */
package com.evvefen.app;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.core.util.Pair;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.evvefen.app.analytics.AnalyticsManager;
import com.evvefen.app.models.BillPaymentModel;
import com.evvefen.app.models.Commission;
import com.evvefen.app.models.ConfigData;
import com.evvefen.app.models.Downline;
import com.evvefen.app.models.Meta;
import com.evvefen.app.models.PaymentBillerModel;
import com.evvefen.app.models.PaymentCategoryModel;
import com.evvefen.app.models.PaymentItemModel;
import com.evvefen.app.models.TransactionHistoryModel;
import com.evvefen.app.models.WithdrawalRequestModel;
import com.evvefen.app.persistence.RealmConfigurationUtil;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.ConfigDataExecutor;
import com.evvefen.app.utils.CredentialUtil;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.DeviceMetadataExecutor;
import com.evvefen.app.utils.DynamicAssetAddressExecutor;
import com.evvefen.app.utils.InstallReferrerExecutor;
import com.evvefen.app.view.login.LoginActivity;
import com.evvefen.app.view.login.RealmManagerListener;
import com.mailchimp.sdk.core.MailchimpSdkConfiguration;
import com.mailchimp.sdk.main.Mailchimp;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmFileException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class KBXWalletApplication extends Application {

    public static final String TAG = "KBXWalletApplication";
    /**
     * Created lazily by initializeMixPanelAPI; getMixPanelAPI calls that again if it is still
     * null.
     */
    public static MixpanelAPI mixpanelAPI;
    public static Mailchimp mailchimp;
    public static final boolean DEVELOPER_MODE = false;

    /**
     * Assigned in onCreate, so static helpers called before then would get null from getInstance.
     */
    public static KBXWalletApplication mInstance;
    /**
     * Loaded once in onCreate from CredentialUtil and returned unchanged by getAPICredentials.
     */
    public static Pair<String, String> APICredentials;

    public static ArrayList<String> arrCountryList = new ArrayList<>();
    /**
     * Reset to false at start and every 30 minutes (30 * 60000 ms) by updateShownFlagResetTimer;
     * nothing in this class sets it to true.
     */
    public static boolean hasUpdatePromptBeenShown = false;

    public static synchronized KBXWalletApplication getInstance() {
        return mInstance;
    }

    private void enableStrictPolicyChecks() {
    }

    /**
     * True only when stored config data exists and its getBidaliKey value is non-empty;
     * initializeConfigDataExecutor uses this to pick the delay before its first run.
     */
    private boolean checkIfLookUpDataAlreadyFetched() {
        ConfigData configData = AppPreferences.getInstance(getApplicationContext()).getConfigData();
        if (configData == null) {
            return false;
        }
        return !TextUtils.isEmpty(configData.getBidaliKey());
    }

    public static Pair<String, String> getAPICredentials() {
        return APICredentials;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Order matters: initializeMixPanelAPI and initializeMailChimpAPI call getInstance, so
        // they must run after mInstance is assigned below.
        initUncaughtExceptionHandler();
        enableStrictPolicyChecks();
        modifyMessageDigestHash();
        updateAndroidSecurityProvider();

        mInstance = this;
        APICredentials = CredentialUtil.getAPICredentials();

        initializeRealm(this);
        initializeMixPanelAPI();
        initializeMailChimpAPI();
        initializeDeviceMetadataExecutor(this);
        initializeConfigDataExecutor(this);
        updateShownFlagResetTimer(this);
        AnalyticsManager.initializeAnalyticsTracker(this);
    }

    // After a crash, schedules the login screen to be relaunched before passing the crash on
    private void initUncaughtExceptionHandler() {
        // The handler is installed 5 seconds after start, so it wraps whatever default handler
        // exists at that moment; shutdown still lets this already scheduled task run.
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
        executor.schedule(() -> {
            final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                int pendingIntentId = 0;
                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), pendingIntentId, intent, PendingIntent.FLAG_ONE_SHOT);
                AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                if (alarmManager != null) {
                    // Fires the one-shot login intent 2000 ms after the crash, measured in
                    // wall-clock time; RTC alarms do not wake a sleeping device.
                    alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 2000, pendingIntent);
                }
                // Passing the crash on afterwards lets the earlier handler finish it as it
                // normally would.
                if (defaultUncaughtExceptionHandler != null) {
                    defaultUncaughtExceptionHandler.uncaughtException(t, e);
                }
            });
        }, 5, TimeUnit.SECONDS);
        executor.shutdown();
    }

    private void initializeInstallReferrerExecutor(KBXWalletApplication application) {
        InstallReferrerExecutor executor = new InstallReferrerExecutor(application);
        executor.execute(null);
    }

    /**
     * Runs DeviceMetadataExecutor at once and then every 300000 ms (5 minutes) on this Timer's
     * thread for as long as the process lives.
     */
    private void initializeDeviceMetadataExecutor(KBXWalletApplication application) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                DeviceMetadataExecutor executor = new DeviceMetadataExecutor(application, null);
                executor.execute(null);
            }
        }, 0, 300000);
    }

    /**
     * Config and asset address fetches run together every 120 * 60000 ms, which is 2 hours. If a
     * config with a key is already stored, the first run waits 120000 ms (2 minutes) instead of
     * starting at once.
     */
    private void initializeConfigDataExecutor(KBXWalletApplication application) {
        long delay = 0L;
        if (checkIfLookUpDataAlreadyFetched()) {
            delay = 120000L;
        }
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ConfigDataExecutor executor = new ConfigDataExecutor(application, null);
                executor.execute(null);
                DynamicAssetAddressExecutor dynamicAssetAddressExecutor = new DynamicAssetAddressExecutor(application, null);
                dynamicAssetAddressExecutor.execute(null);
            }
        }, delay, 120 * 60000);
    }

    public static MixpanelAPI getMixPanelAPI() {
        if (mixpanelAPI == null) {
            initializeMixPanelAPI();
        }

        return mixpanelAPI;
    }

    /**
     * Creates the client once, then links the stored username only if no distinct id exists yet.
     * For user "ann" with stored aliases {}, it sends alias, saves {"ann":true} and calls
     * identify; a later call with an empty id skips alias and only identifies.
     */
    public static void initializeMixPanelAPI() {
        if (mixpanelAPI == null) {
            mixpanelAPI = MixpanelAPI.getInstance(KBXWalletApplication.getInstance(),
                    "YOUR_MIXPANEL_TOKEN");
        }

        String distinct = mixpanelAPI.getPeople().getDistinctId();
        if (distinct == null || distinct.isEmpty()) {
            String username = AppPreferences.getInstance(getInstance()).getUsername();
            JSONObject aliases = getUserAliasesJson();

            if (!TextUtils.isEmpty(username)) {
                if (!aliases.optBoolean(username)) {
                    mixpanelAPI.alias(username, null);
                    saveUserAliases(aliases, username);
                }

                mixpanelAPI.getPeople().identify(username);
            }
        }
    }

    /**
     * If opening the configured Realm throws RealmFileException, that file is deleted and the
     * default switches to a plain builder configuration. Later getDefaultInstance calls then open
     * that database instead.
     */
    public static void initializeRealm(KBXWalletApplication app) {
        Realm.init(app);

        RealmConfiguration config = RealmConfigurationUtil.INSTANCE.initializeRealmConfiguration(app);
        Realm.setDefaultConfiguration(config);
        try {
            // Opening and closing an instance straight away surfaces file errors here rather than
            // at first real use.
            Realm.getDefaultInstance().close();
        } catch (RealmFileException e) {
            Debug.e(e);
            Realm.deleteRealm(config);
            Realm.setDefaultConfiguration(new RealmConfiguration.Builder().build());
        }
    }

    /**
     * Initializes Mailchimp at most once per process, with debug mode off and auto-tagging on.
     */
    public static void initializeMailChimpAPI() {
        if (mailchimp == null) {
            MailchimpSdkConfiguration sdkConfiguration =
                    new MailchimpSdkConfiguration.Builder(getInstance(),
                            "YOUR_MAILCHIMP_SDK_KEY").isDebugModeEnabled(false)
                            .isAutoTaggingEnabled(true)
                            .build();
            mailchimp = Mailchimp.initialize(sdkConfiguration);
        }
    }

    /**
     * Returns an empty object when nothing is stored or the stored text is not valid JSON, so
     * callers always get a usable object.
     */
    public static JSONObject getUserAliasesJson() {
        JSONObject aliases = new JSONObject();
        try {
            String rawJson = AppPreferences.getInstance(getInstance()).getUserAliases();
            if (rawJson != null) {
                aliases = new JSONObject(rawJson);
            }
        } catch (JSONException e) {
        }

        return aliases;
    }

    /**
     * Marks the username as aliased and writes the whole map back; a JSON error leaves the stored
     * preferences unchanged.
     */
    public static void saveUserAliases(JSONObject aliases, String username) {
        try {
            aliases.put(username, true);
            AppPreferences.getInstance(getInstance()).setUserAliases(aliases.toString());
        } catch (JSONException e) {
        }
    }

    /**
     * Computes a SHA digest of each signing certificate of this package and logs it Base64-encoded
     * under the tag "KeyHash:". A missing package or algorithm is silently ignored.
     */
    private void modifyMessageDigestHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.evvefen.app",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }
    }

    /**
     * Clears hasUpdatePromptBeenShown at time 0 and then every 30 minutes on a separate Timer
     * thread.
     */
    private void updateShownFlagResetTimer(KBXWalletApplication application) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                hasUpdatePromptBeenShown = false;
            }
        }, 0, 30 * 60000);
    }

    /**
     * Asks Google Play services to install or update the security provider synchronously on the
     * main thread. Failures are only logged, so startup continues either way.
     */
    private void updateAndroidSecurityProvider() {
        try {
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException e) {
            Debug.e(e);
        } catch (GooglePlayServicesNotAvailableException e) {
            Debug.e(e);
        }
    }

    /**
     * Deletes every row of the listed model classes in a background transaction. The realm is
     * closed in both the success and the error callback, and the listener, if given, receives
     * onDeletionComplete or onError. Model classes not in the list keep their rows.
     */
    public static void resetRealm(RealmManagerListener listener) {
        try {
            Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(realm1 -> {
                realm1.delete(Downline.class);
                realm1.delete(TransactionHistoryModel.class);
                realm1.delete(Commission.class);
                realm1.delete(BillPaymentModel.class);
                realm1.delete(PaymentBillerModel.class);
                realm1.delete(PaymentItemModel.class);
                realm1.delete(PaymentCategoryModel.class);
                realm1.delete(Meta.class);
                realm1.delete(WithdrawalRequestModel.class);
            }, () -> {
                realm.close();
                if (listener != null)
                    listener.onDeletionComplete();
            }, error -> {
                realm.close();
                if (listener != null)
                    listener.onError();
            });
        } catch (Exception e) {
            Debug.e(e);
            if (listener != null)
                listener.onError();
        }
    }
}
