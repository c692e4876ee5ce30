/*
 * Callback receiving a picker widget and whether its input is valid.
 */
package com.evvefen.app.view.countrypicker;

public interface PhoneNumberInputValidityListener {
    void onFinish(CountryPickerWidget ccpView, boolean isValid);
}
