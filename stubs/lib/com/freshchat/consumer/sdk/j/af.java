// Stand-in for the Freshchat support-chat SDK: its internal default image loader factory, under the short name the caller uses.
package com.freshchat.consumer.sdk.j;

import android.content.Context;

import com.freshchat.consumer.sdk.FreshchatImageLoader;

public class af {
    public static FreshchatImageLoader aw(Context context) {
        return new FreshchatImageLoader() {
        };
    }
}
