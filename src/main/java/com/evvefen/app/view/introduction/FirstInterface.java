/*
 * Declares one no-argument callback, setInitView, with no return value.
 */
package com.evvefen.app.view.introduction;

public interface FirstInterface {
    void setInitView();
}
