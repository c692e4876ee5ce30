package com.evvefen.app.view.countrypicker;

/**
 * OnCountryListEmptyListener will be called when no country is available.
 */
public interface OnCountryListEmptyListener {

    /**
     * Called when no country is available
     */
    void onCountryListEmpty();
}
