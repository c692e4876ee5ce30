/*
 * Pairs a card's issuer with its card-type gateway flags.
 */
package com.dalverel.iswmobilesdk.shared.models.payment.card;

public class CardBinConfigResponse {
    public CardIssuer issuer;
    public CardConfig cardTypeGatewayConfiguration;
}
