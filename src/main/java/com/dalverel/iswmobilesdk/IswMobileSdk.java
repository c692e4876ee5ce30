package com.dalverel.iswmobilesdk;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.dalverel.iswmobilesdk.modules.IswPaymentActivity;
import com.dalverel.iswmobilesdk.shared.repository.ServiceLocator;
import com.dalverel.iswmobilesdk.shared.models.core.IswPaymentInfo;
import com.dalverel.iswmobilesdk.shared.models.core.IswPaymentResult;
import com.dalverel.iswmobilesdk.shared.models.core.IswSdkConfig;

/**
 * Process-wide entry point; initialize() must run before pay() or getInstance(), which otherwise
 * returns null.
 */
public class IswMobileSdk {

    /**
     * Implement this interface to receive payment callbacks (user exit or completion).
     */
    public interface IswPaymentCallback {
        void onPaymentCompleted(IswPaymentResult paymentResult);
        void onUserCancel();
    }

    /* static fields */
    public static boolean initialized = false;
    public static Application application;
    public static IswMobileSdk instance;

    /* instance fields */
    public IswSdkConfig config;
    public IswPaymentCallback callback;

    public IswMobileSdk(IswSdkConfig config) {
        this.config = config;
    }

    public static IswMobileSdk getInstance() {
        return instance;
    }

    /**
     * Initializes the Context needed for the SDK to work.
     * @param app the current Application instance
     */
    public static IswMobileSdk initialize(Application app, @NonNull IswSdkConfig config) {
        // Only the first call builds the instance, so a later call keeps the original config and
        // ignores the one passed in.
        if (!initialized) {

            synchronized (IswMobileSdk.class) {
                // create instance
                instance = new IswMobileSdk(config);
            }
        }

        // save ref to globals
        application = app;

        // set initialized to true
        initialized = true;

        // Later calls still replace the saved Application, but not the instance.
        return instance;
    }

    /**
     * Cancel a running payment from anywhere.
     */
    public void cancelPayment() {
        finishPayment(true, null);
    }

    /**
     * Get the Sdk configuration used in this session
     * @return the SDK config
     */
    public IswSdkConfig getConfig() {
        return config;
    }

    /**
     * Call to initialize a new payment
     * @param paymentInfo the payment information for this session
     * @param callback the result handler for this session
     */
    public void pay(IswPaymentInfo paymentInfo, IswPaymentCallback callback) {

        // A non-null callback means a payment is already running, so a second call is dropped
        // silently and its callback never fires.
        if(this.callback != null) {
            return;
        }
        this.callback = callback;

        // start activity here
        Intent intent = new Intent(application, IswPaymentActivity.class)
                .putExtra(IswPaymentActivity.paymentInfoExtra, paymentInfo)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // FLAG_ACTIVITY_NEW_TASK is required because this starts from the Application context, not
        // an Activity.
        application.startActivity(intent);

        ServiceLocator.clearCache();
    }

    /**
     * Call to set results from a running payment
     * @param paymentResult the result of the payment
     */
    public void setResult(IswPaymentResult paymentResult) {
        finishPayment(false, paymentResult);
    }

    /* INTERNALS */

    private void finishPayment(boolean cancelled, IswPaymentResult result) {

        // The callback is cleared after it is notified, so the next pay() is accepted, including
        // one started from inside the callback.
        ServiceLocator.releaseCache();

        if (callback != null) {
            if (cancelled) {
                callback.onUserCancel();
            } else {
                callback.onPaymentCompleted(result);
            }
        }
        // clear this callback
        callback = null;
    }
}
