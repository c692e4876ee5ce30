/*
 * Receives the parsed ConfigData after a refreshed config has been stored.
 */
package com.evvefen.app.utils;

import com.evvefen.app.models.ConfigData;

public interface ConfigDataListener {
    void onConfigDataRefreshed(ConfigData configData);
}
