package com.dalverel.iswmobilesdk.shared.services;

import com.dalverel.iswmobilesdk.shared.models.payment.card.CardBinConfigResponse;
import com.dalverel.iswmobilesdk.shared.models.payment.card.CardPayment;
import com.dalverel.iswmobilesdk.shared.models.payment.card.CardResponse;
import com.dalverel.iswmobilesdk.shared.models.payment.card.IswCard;
import com.dalverel.iswmobilesdk.shared.models.payment.card.VisaCardinalInfo;
import com.dalverel.iswmobilesdk.shared.support.CancelToken;

/**
 * Card services object to load all required services
 */
public interface CardService {

    /**
     * Fetches the bin config for specified card from server for processing
     *
     * @param card     the card used in the payment
     * @param callback the callback for the request
     * @return the call used for processing the request
     */
    CancelToken getBinConfig(IswCard card, Callback<CardBinConfigResponse> callback);

    /**
     * Tokenizes a card
     *
     * @param generalId     the general id for the request
     * @param transactionId the current transaction id
     * @param saveCard      whether the card should be saved
     * @param callback      the callback for the request
     * @return the call used for processing the request
     */
    CancelToken tokenizeCard(String generalId, String transactionId, boolean saveCard, Callback<CardResponse> callback);

    /**
     * Gets a card by its id
     *
     * @param cardHash the card id fetched from tokenize
     * @param callback the callback for the request
     * @return the call used for processing the request
     */
    CancelToken getCardById(int cardHash, Callback<CardResponse> callback);

    /**
     * Pays with a card
     *
     * @param card     the card used to pay
     * @param payment  the card payment status response
     * @param cvv      the card cvv
     * @param callback the callback for the request
     * @return the call used for processing the request
     */
    CancelToken payWithCard(IswCard card, CardPayment payment, String cvv, Callback<CardResponse> callback);

    /**
     * Get card by its pan number
     *
     * @param pan      the card the pan number
     * @param callback the callback for the request
     * @return the call used for processing the request
     */
    CancelToken getCardByPan(String pan, Callback<CardResponse> callback);

    /**
     * Authenticates a VISA card payment via cardinal
     *
     * @param ref      the prep id for the card to be authenticated
     * @param info     the verification data for the card response
     * @param callback the callback for the request
     * @return the call used for processing the request
     */
    CancelToken authenticateCardinal(String ref, VisaCardinalInfo info, Callback<CardResponse> callback);
}
