// Stand-in for the Freshchat support-chat SDK: no chat service is reached; the config, user,
// restore id and push token are kept in memory, and chat pushes are only logged.
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.util.Log;

import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.firebase.messaging.RemoteMessage;

import java.util.UUID;

public class Freshchat {
    private static final String TAG = "Freshchat";
    private static Freshchat instance;
    private static FreshchatImageLoader imageLoader;

    private FreshchatConfig config;
    private FreshchatUser user = new FreshchatUser();
    private String pushToken;

    private Freshchat() {
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat();
        }
        return instance;
    }

    public static void setImageLoader(FreshchatImageLoader loader) {
        imageLoader = loader;
    }

    public void init(FreshchatConfig config) {
        this.config = config;
    }

    public FreshchatUser getUser() {
        return user;
    }

    public void setUser(FreshchatUser user) throws MethodNotAllowedException {
        if (config == null) {
            throw new MethodNotAllowedException("init must be called before setUser");
        }
        this.user = user;
    }

    /** Links the user to an external id; a missing restore id gets a new one. */
    public void identifyUser(String externalId, String restoreId) {
        user.externalId = externalId;
        user.restoreId = restoreId == null || restoreId.isEmpty() ? UUID.randomUUID().toString() : restoreId;
    }

    public void setPushRegistrationToken(String token) {
        pushToken = token;
    }

    public static boolean isFreshchatNotification(RemoteMessage message) {
        return "freshchat_user".equals(message.getData().get("source"));
    }

    public static void handleFcmMessage(Context context, RemoteMessage message) {
        Log.i(TAG, "Chat message: " + message.getData().get("body"));
    }
}
