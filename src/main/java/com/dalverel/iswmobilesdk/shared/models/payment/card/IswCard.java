/*
 * Card details entered for a payment, with three constructors chained so each one builds on the
 * shorter form. cardPin always starts at a fixed value.
 */
package com.dalverel.iswmobilesdk.shared.models.payment.card;

public class IswCard {
    public String cardPan;
    public String cardPin;
    public String cardCvv;
    public String cardExpiryMonth;
    public String cardExpiryYear;
    public String instrumentIdentifier;

    /**
     * Takes the expiry year before the month, the reverse of the field order.
     */
    public IswCard(String cardPan, String cardExpiryYear, String cardExpiryMonth, String cardCvv) {
        this(cardPan, cardExpiryYear, cardExpiryMonth);
        this.cardCvv = cardCvv;
    }

    public IswCard(String cardPan, String cardExpiryYear, String cardExpiryMonth) {
        this.cardPan = cardPan;
        this.cardExpiryYear = cardExpiryYear;
        this.cardExpiryMonth = cardExpiryMonth;
        // Every constructor runs through this one, so cardPin always starts with this fixed value.
        this.cardPin = "ffff";
    }

    public IswCard(String cardPan, String cardExpiryYear, String cardExpiryMonth, String cardCvv, String instrumentIdentifier) {
        this(cardPan, cardExpiryYear, cardExpiryMonth, cardCvv);
        this.instrumentIdentifier = instrumentIdentifier;
        this.cardPin =  this.cardPin;
    }
}
