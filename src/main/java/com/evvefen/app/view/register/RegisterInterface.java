/*
 * Callbacks for a registration result, a country code, and an error.
 */
package com.evvefen.app.view.register;

public interface RegisterInterface {
    void onResult();
    void onResultCuntryCode(String code);
    void onError();
}
