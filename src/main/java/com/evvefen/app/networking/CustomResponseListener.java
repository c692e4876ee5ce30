/*
 * Callback pair for a result: a failure message, or data with a message and status.
 */
package com.evvefen.app.networking;

public interface CustomResponseListener {

    void onFailureHandler(String message);

    void onSuccessHandler(String data, String message, String status);

}
