/*
 * Fields of a card payment response. The requires* flags signal which follow-up step is needed,
 * and cardinalInfo is what IswVisaPayload.create copies.
 */
package com.dalverel.iswmobilesdk.shared.models.payment.card;

public class CardResponse {
    /**
     * An int here, while AbstractCardRequest holds the payment id as a String.
     */
    public int paymentId;
    /**
     * An int, whereas IswPaymentInfo and CardPayment hold the amount as a long.
     */
    public int amount; // in minor units
    public String responseCode;
    public String responseDescription;
    public String transactionReference;
    public String retrievalReferenceNumber;

    public boolean requiresToken;
    // is true if centinel authorization is required
    public boolean requiresCentinelAuthorization;
    public VisaCardinalInfo cardinalInfo;
    public boolean responseEnabled;
    public FingerPrintAuth fingerPrintData;
    public boolean smsSent;
    public boolean emailSent;
    public boolean tokenAutorizationSuccessful;
    public boolean requiresTokenAuthorization;
    public boolean cardinalAutorizationSuccessful;
    public String plainTextSupportMessage;
    public String email;
    public String mobilePhoneNumber;
}
