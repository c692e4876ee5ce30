/*
 * Callback that delivers an address fetched for the given asset.
 */
package com.evvefen.app.utils;

public interface DynamicAddressListener {
    void onDynamicAddressFetched(String asset, String address);
}
