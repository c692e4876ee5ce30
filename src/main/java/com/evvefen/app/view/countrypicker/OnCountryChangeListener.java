/*
 * Receives the country after the widget has displayed a new selection.
 */
package com.evvefen.app.view.countrypicker;

import com.evvefen.app.models.Country;

public interface OnCountryChangeListener {
    void onCountrySelected(Country country);
}
