/*
 * Holds one lazily created shared instance whose map links string keys to any objects, letting
 * code store an object under a key and fetch it elsewhere.
 */
package com.solvania.sdk.helpers;

import java.util.HashMap;

public class IntentHelper {

    public static IntentHelper intentHelper = null;

    public HashMap<String, Object> hashMap = new HashMap<>();

    public static IntentHelper getInstance() {
        if (intentHelper == null) {
            intentHelper = new IntentHelper();
        }
        return intentHelper;
    }

    public void insertObject(String key, Object object) {
        if (hashMap != null) {
            hashMap.put(key, object);
        }
    }

    public boolean containsKey(String key) {
        return hashMap.containsKey(key);
    }

    /**
     * Returns null for a missing key, and also for a key stored with a null value.
     */
    public Object getObject(String key) {
        if (hashMap.containsKey(key)) {
            return hashMap.get(key);
        }
        return null;
    }

}
