// Stand-in for the Mailchimp mobile SDK: the SDK key and options given to initialize.
package com.mailchimp.sdk.core;

import android.content.Context;

public class MailchimpSdkConfiguration {
    private final String sdkKey;
    private final boolean debugModeEnabled, autoTaggingEnabled;

    MailchimpSdkConfiguration(String sdkKey, boolean debugModeEnabled, boolean autoTaggingEnabled) {
        this.sdkKey = sdkKey;
        this.debugModeEnabled = debugModeEnabled;
        this.autoTaggingEnabled = autoTaggingEnabled;
    }

    public static class Builder {
        private final Context context;
        private final String sdkKey;
        private boolean debugModeEnabled, autoTaggingEnabled;

        public Builder(Context context, String sdkKey) {
            this.context = context;
            this.sdkKey = sdkKey;
        }

        public Builder isDebugModeEnabled(boolean enabled) {
            debugModeEnabled = enabled;
            return this;
        }

        public Builder isAutoTaggingEnabled(boolean enabled) {
            autoTaggingEnabled = enabled;
            return this;
        }

        public MailchimpSdkConfiguration build() {
            return new MailchimpSdkConfiguration(sdkKey, debugModeEnabled, autoTaggingEnabled);
        }
    }
}
