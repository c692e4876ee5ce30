/*
 * Single-method callback telling a listener that a PIN has been created.
 */
package com.evvefen.app.view;

public interface PinCreationListener {
    void onPinCreated();
}
