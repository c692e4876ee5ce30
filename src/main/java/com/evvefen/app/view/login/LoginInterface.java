/*
 * Callbacks a view implements to receive LoginPresenter's validation result.
 */
package com.evvefen.app.view.login;

public interface LoginInterface {
    void onResult();

    void onError();
}
