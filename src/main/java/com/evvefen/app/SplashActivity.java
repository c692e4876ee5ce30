/*
 * Shows the splash layout for two seconds, then starts the login screen if the introduction was
 * already viewed, or the introduction screen otherwise. At the same time it asks Firebase Dynamic
 * Links for a link carried by the launch intent. If that link has a non-empty utm_referrer value,
 * the decoded value is stored in preferences as referrer information.
 */
package com.evvefen.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.ToastUtil;
import com.evvefen.app.view.introduction.IntroductionActivity;
import com.evvefen.app.view.login.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SplashActivity extends AppCompatActivity {

    /**
     * Set in onCreate and later used by the link success callback to reach preferences.
     */
    public Context mContext;

    /**
     * Group 2 captures the utm_referrer value up to the next &, # or =, and the parameter must be
     * at the start or after a ? or &; e.g. "a=1&utm_referrer=x%20y#f" yields "x%20y".
     */
    public final Pattern REFERRER_SOURCE_PATTERN = Pattern.compile("(^|[?&])utm_referrer=([^&#=]*)([#&]|$)");

    /**
     * Returns the URL-decoded group 2 of the first match, or null when nothing matches or decoding
     * fails; for example "x%20y" becomes "x y" and "a+b" becomes "a b".
     */
    private String find(Matcher matcher) {
        final int VALUE_GROUP_INDEX = 2;
        if (matcher.find()) {
            final String value = matcher.group(VALUE_GROUP_INDEX);
            if (value != null) {
                try {
                    return URLDecoder.decode(value, "UTF-8");
                } catch (UnsupportedEncodingException u) {
                    Debug.e(u.fillInStackTrace());
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * The success callback returns early when there is no link or it is empty. Failures show an
     * error toast; that listener is bound to this activity, so it is removed once the activity
     * stops.
     */
    private void getDynamicLink() {
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(pendingDynamicLinkData -> {
                    if (pendingDynamicLinkData != null) {
                        Uri deepLink = null;
                        deepLink = pendingDynamicLinkData.getLink();

                        if (deepLink == null || TextUtils.isEmpty(deepLink.toString())) {
                            return;
                        }

                        Matcher matcher = REFERRER_SOURCE_PATTERN.matcher(deepLink.toString());
                        String referrerSource = find(matcher);

                        if (!TextUtils.isEmpty(referrerSource)) {
                            AppPreferences.getInstance(mContext).setReferrerInformation(referrerSource);
                        }
                    }
                })
                .addOnFailureListener(this, e -> ToastUtil.showErrorToast(SplashActivity.this, e.getMessage()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mContext = this;

        getDynamicLink();

        // The 2000 ms delay runs independently of the dynamic link request, so navigation can
        // happen before any referrer is stored. Each branch calls finish so this activity closes
        // after starting the next screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // This method will be executed once the timer is over
                if (AppPreferences.getInstance(SplashActivity.this).hasUserViewedIntroductionScreen()) {
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(mContext, IntroductionActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        }, 2000);


    }

}
