/*
 * Plain holder for a USSD reply's short codes, transaction reference, response code and reference.
 * Every field starts null.
 */
package com.dalverel.iswmobilesdk.shared.models.payment.ussdqr;

public class UssdResponse {
    public String defaultShortCode;
    public String bankShortCode;
    public String transactionReference;
    public String responseCode;
    public String reference;
}
