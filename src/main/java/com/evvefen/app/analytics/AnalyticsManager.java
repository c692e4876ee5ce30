/*
 * Keeps one process-wide FirebaseAnalytics instance and weak references to a Context and an
 * Activity in static fields, and forwards screen views and events to Firebase and to the Mixpanel
 * client that KBXWalletApplication provides. An initializeAnalyticsTracker overload or setTracker
 * must run first. Until then getFirebaseAnalytics returns null and Firebase calls throw
 * NullPointerException, which the send methods catch and pass to Debug.e, while setUserId lets it
 * propagate.
 */
package com.evvefen.app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evvefen.app.KBXWalletApplication;
import com.evvefen.app.utils.Debug;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class to handle analytical events capturing and propagating through firebase analytics
 * and Mixpanel
 */
public class AnalyticsManager {
    public static FirebaseAnalytics firebaseAnalytics;
    /**
     * These are held weakly, so the stored Context or Activity can still be garbage-collected.
     */
    public static WeakReference<Context> sContext;

    public static WeakReference<Activity> sActivity;

    /**
     * True only after the Context overload of initializeAnalyticsTracker has run and a tracker is
     * set. The Activity overload alone sets sActivity, not sContext, so after it this stays false.
     */
    public static boolean canSend() {
        if (sContext == null)
            return false;

        if (firebaseAnalytics == null)
            return false;

        return true;
    }

    public static FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    /**
     * names() returns null for an object with no keys, and a null argument also throws. Both cases
     * are caught and give an empty map, and a failure partway through the loop returns the entries
     * copied so far.
     */
    public static Map<String, Object> getMapFromJsonObject(JSONObject jsonObject) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            for (int i = 0; i < jsonObject.names().length(); i++) {
                String key = jsonObject.names().getString(i);
                Object value = jsonObject.get(key);
                map.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Initializes tracker with global application context - called when app is first started up
     *
     * @param context Application Context
     */
    public synchronized static void initializeAnalyticsTracker(Context context) {
        sContext = new WeakReference<Context>(context);
        // Only the first initialization creates the tracker, and later calls just replace the weak
        // reference. Both overloads are synchronized on the class, so concurrent first calls
        // cannot create two trackers.
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        }
    }

    /**
     * Initializes tracker with an activity - called by activities
     *
     * @param activity Calling activity
     */
    public synchronized static void initializeAnalyticsTracker(Activity activity) {
        sActivity = new WeakReference<Activity>(activity);
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        }
    }

    /**
     * Sets the firebaseAnalytics tracker instance
     *
     * @param tracker Tracking instance
     */
    public synchronized static void setTracker(FirebaseAnalytics tracker) {
        // Replaces the tracker unconditionally, even with null, which puts the manager back in its
        // uninitialized state.
        AnalyticsManager.firebaseAnalytics = tracker;
    }

    /**
     * Track a page view
     *
     * @param pageName
     */
    public static void sendScreenView(Activity activity, String pageName, String screenClass) {
        try {
            getFirebaseAnalytics().setCurrentScreen(activity, pageName, screenClass);
        } catch (Exception e) {
            Debug.e(e);
        }
    }

    /**
     * This overload sends to Mixpanel only, using the page name as the event name, while the
     * three-argument overload sends to Firebase only.
     */
    public static void sendScreenView(Activity activity, String pageName) {
        try {

            KBXWalletApplication.getMixPanelAPI().track(pageName);
        } catch (Exception e) {
            Debug.e(e);
        }
    }


    /**
     * Send an event
     *
     * @param event Event to send
     */
    public static void sendEvent(String event) {
        try {
            // Mixpanel is called first inside the same try, so if it throws, the Firebase call is
            // skipped. Firebase gets the lowercased name, so Copy_Address becomes copy_address.
            KBXWalletApplication.getMixPanelAPI().track(event);
            getFirebaseAnalytics().logEvent(event.toLowerCase(), null);

        } catch (Exception e) {
            Debug.e(e);
        }
    }

    public static void setUserId(String userId) {
        getFirebaseAnalytics().setUserId(userId);
    }

    public static void sendEvent(String eventName, Bundle bundle) {
        try {
            if (bundle != null) {

                // Only string values are passed on to Mixpanel
                JSONObject obj = new JSONObject();
                Set<String> keys = bundle.keySet();
                for (String key : keys) {
                    Object object = bundle.get(key);
                    if (object instanceof String) {
                        try {
                            obj.put(key, object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
                KBXWalletApplication.getMixPanelAPI().track(eventName, obj);
                getFirebaseAnalytics().logEvent(eventName.toLowerCase(), bundle);
            } else {
                // With no bundle the event reaches Mixpanel only, and nothing is logged to
                // Firebase in this branch.
                KBXWalletApplication.getMixPanelAPI().track(eventName);
            }
        } catch (Exception e) {
            Debug.e(e);
        }
    }
}
