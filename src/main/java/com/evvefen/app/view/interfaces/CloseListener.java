/*
 * Declares one no-argument callback, onViewClosed, for implementers to handle.
 */
package com.evvefen.app.view.interfaces;

public interface CloseListener {
    void onViewClosed();
}
