/*
 * Describes one stored card in a wallet: its type name, masked PAN, identifiers and hash, expiry
 * month and year as separate strings, its CardIssuer, and the CardConfig for its card type. All
 * nine fields are public and set together by the constructor. The constructor keeps the issuer and
 * config references as given. WalletResponse groups a list of these with a WalletUser.
 */
package com.dalverel.iswmobilesdk.shared.models.payment.wallet;

import com.dalverel.iswmobilesdk.shared.models.payment.card.CardConfig;
import com.dalverel.iswmobilesdk.shared.models.payment.card.CardIssuer;

public class WalletPaymentMethod {
    public String cardTypeName;
    public String maskedPan;
    public String cardIdentifier;
    public String cardHash;
    public String walletInstrumentIdentifier;
    public String expiryMonth;
    public String expiryYear;
    public CardIssuer issuer;
    public CardConfig cardTypeGatewayConfiguration;

    public WalletPaymentMethod(String cardTypeName, String maskedPan, String cardIdentifier, String cardHash, String walletInstrumentIdentifier, String expiryMonth, String expiryYear, CardIssuer issuer, CardConfig cardTypeGatewayConfiguration) {
        this.cardTypeName = cardTypeName;
        this.maskedPan = maskedPan;
        this.cardIdentifier = cardIdentifier;
        this.cardHash = cardHash;
        this.walletInstrumentIdentifier = walletInstrumentIdentifier;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.issuer = issuer;
        this.cardTypeGatewayConfiguration = cardTypeGatewayConfiguration;
    }
}
