/*
 * Reads the Play install referrer once and saves it in preferences. execute opens a connection to
 * the referrer service. When setup reports OK, the callback reads the referrer string, logs it,
 * shows it in a toast, stores it and closes the connection. Any other setup response code is not
 * handled by the switch, so nothing happens for it.
 */
package com.evvefen.app.utils;

import android.content.Context;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public class InstallReferrerExecutor implements Executor
{
    public static String TAG = InstallReferrerExecutor.class.getName();

    public WeakReference<Context> context;

    public InstallReferrerExecutor(Context context) {
        this.context = new WeakReference<>(context);
    }

    private void getInstallReferrerDetails() {
        // The client is built from the weak context, so that context must still be alive when
        // execute runs.
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context.get()).build();

        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        try {
                            // The context is read again inside this callback because the callback
                            // runs later, once setup has finished.
                            ReferrerDetails response = referrerClient.getInstallReferrer();

                            Debug.w("Install Referrer", response.getInstallReferrer());

                            ToastUtil.showSuccessToast(InstallReferrerExecutor.this.context.get(), "Referrer", response.getInstallReferrer());

                            AppPreferences.getInstance(InstallReferrerExecutor.this.context.get()).setReferrerInformation(response.getInstallReferrer());

                            response.getInstallReferrer();
                            response.getReferrerClickTimestampSeconds();
                            response.getInstallBeginTimestampSeconds();
                            response.getGooglePlayInstantParam();

                            // The connection is closed here, after every read from it is done.
                            referrerClient.endConnection();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {

            }
        });
    }

    @Override
    public void execute(Runnable command) {
        try {
            // Exceptions thrown while building or starting the client are logged and not passed on
            // to the caller.
            getInstallReferrerDetails();
        } catch (Exception e) {
            Debug.e(e);
        }
    }
}
