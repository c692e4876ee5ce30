/*
 * Callback with one method for an error text and one for a successful response text.
 */
package com.solvania.sdk.listeners;

public interface NetworkListener {

    void errorResponse(String error);

    void successResponse(String response);
}
