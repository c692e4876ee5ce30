/*
 * Carries an asset code and balance, plus currency value and formatted-text fields that start at
 * 0.0 and empty.
 */
package com.evvefen.app.models;

public class CurrencyValueRequest {

    public CurrencyValueRequest(String assetCode, String id, Float availableAssetBalance) {
        this.assetCode = assetCode;
        this.currentAssetBalance = availableAssetBalance;
        this.id = id;
    }

    public Double currencyValue = 0.0;
    public String assetCode = "";
    public Float currentAssetBalance = 0.0f;
    public String id = "";
    public String formattedCurrencyValue = "";

    /**
     * Leaves id at its empty default; field initializers run before either constructor body,
     * wherever they sit in the file.
     */
    public CurrencyValueRequest(String assetCode, Float availableAssetBalance) {
        this.assetCode = assetCode;
        this.currentAssetBalance = availableAssetBalance;
    }
}
