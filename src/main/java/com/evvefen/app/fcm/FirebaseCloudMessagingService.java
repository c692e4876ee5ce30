/*
 * Receives Firebase Cloud Messaging callbacks and hands them to the Freshchat SDK. Messages that
 * Freshchat recognises go to its handler. Each refreshed token is logged and registered with
 * Freshchat for push.
 */
package com.evvefen.app.fcm;

import androidx.annotation.NonNull;

import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evvefen.app.utils.Debug;

public class FirebaseCloudMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        // Call Freshchat Notification Handler
        if (Freshchat.isFreshchatNotification(remoteMessage)) {
            Freshchat.handleFcmMessage(getApplicationContext(), remoteMessage);
        }
    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        Debug.w("FCM Token", s);
        Freshchat.getInstance(this).setPushRegistrationToken(s);
    }
}
