// Stand-in for the Freshchat support-chat SDK: loads images shown in chat (no member is called).
package com.freshchat.consumer.sdk;

public interface FreshchatImageLoader {
}
