/*
 * Builds a page address, either a fixed link or an account link with the address appended. It
 * hands the address to whatever app handles a view intent, and logs instead of crashing when none
 * is installed.
 */
package com.evvefen.app.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's web pages in the browser.
 */
public class CustomTabUtil {

    public static final String PRIVACY_POLICY_URL = "https://wallet.example/privacy-policy";
    public static final String TERMS_AND_CONDITIONS_URL = "https://wallet.example/terms-and-conditions";
    public static final String STELLAR_EXPERT_ACCOUNT_URL = "https://stellar.expert/explorer/public/account/";

    public static void launchPrivacyPolicyPage(Context context) {
        launchPage(context, PRIVACY_POLICY_URL);
    }

    public static void launchTermsAndConditionsPage(Context context) {
        launchPage(context, TERMS_AND_CONDITIONS_URL);
    }

    public static void launchStellarExpertPage(Context context, String address) {
        // The address is appended as is, without encoding.
        launchPage(context, STELLAR_EXPERT_ACCOUNT_URL + address);
    }

    private static void launchPage(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // Only the missing-handler case is caught; other exceptions from startActivity
            // propagate.
            Debug.e(e);
        }
    }
}
