/*
 * Stand-in for Bidali commerce's PaymentRequest: a voucher order to be paid by the app.
 */
package com.bidali.commerce;

import java.math.BigDecimal;

public class PaymentRequest {

    private final BigDecimal amount;
    private final String currency;
    private final String address;
    private final String extraId;
    private final String chargeDescription;

    public PaymentRequest(BigDecimal amount, String currency, String address, String extraId, String chargeDescription) {
        this.amount = amount;
        this.currency = currency;
        this.address = address;
        this.extraId = extraId;
        this.chargeDescription = chargeDescription;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getAddress() {
        return address;
    }

    public String getExtraId() {
        return extraId;
    }

    public String getChargeDescription() {
        return chargeDescription;
    }
}
