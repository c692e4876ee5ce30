/*
 * Callback pair for a result: a failure message, or data with its message.
 */
package com.evvefen.app.networking;

public interface ResponseListener {

    void onFailureHandler(String message);

    void onSuccessHandler(String data, String message);

}
