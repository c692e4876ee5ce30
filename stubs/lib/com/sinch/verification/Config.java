// Stand-in for the Sinch verification SDK: the settings a verification is made with.
package com.sinch.verification;

import android.content.Context;

public final class Config {
    final String applicationKey;
    final Context context;

    Config(String applicationKey, Context context) {
        this.applicationKey = applicationKey;
        this.context = context;
    }

    public static final class Builder {
        private String applicationKey;
        private Context context;

        Builder() {
        }

        public Builder applicationKey(String applicationKey) {
            this.applicationKey = applicationKey;
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Config build() {
            return new Config(applicationKey, context);
        }
    }
}
