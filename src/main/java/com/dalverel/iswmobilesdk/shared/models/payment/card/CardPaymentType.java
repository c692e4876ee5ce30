/*
 * Tags which card flow is in progress. Pin carries no data, while Otp and Visa keep the
 * CardResponse that led to them. Visa also records its status checking.
 */
package com.dalverel.iswmobilesdk.shared.models.payment.card;

public class CardPaymentType {

    public static final class Pin extends CardPaymentType {}
    public static final class Otp extends CardPaymentType {
        public final CardResponse cardResponse;

        public Otp(CardResponse cardResponse) {
            this.cardResponse = cardResponse;
        }
    }
    public static final class Visa extends CardPaymentType {
        public final CardResponse cardResponse;
        /**
         * Both flags are mutable and start false; callers update them as the status check
         * proceeds.
         */
        public boolean isCheckingStatus;
        public boolean confirmedStatus;

        public Visa(CardResponse cardResponse) {
            this.cardResponse = cardResponse;
        }
    }
}
