package com.dalverel.iswmobilesdk.shared.services;

import com.dalverel.iswmobilesdk.shared.models.payment.ussdqr.CodeConfirmRequest;
import com.dalverel.iswmobilesdk.shared.models.payment.ussdqr.CodeRequest;
import com.dalverel.iswmobilesdk.shared.models.payment.ussdqr.IswUssdIssuer;
import com.dalverel.iswmobilesdk.shared.models.payment.ussdqr.QrResponse;
import com.dalverel.iswmobilesdk.shared.models.payment.ussdqr.UssdResponse;
import com.dalverel.iswmobilesdk.shared.support.CancelToken;

import java.util.List;

/**
 * USSD and QR payment operations. The network requests can be stopped through the CancelToken they
 * return.
 */
public interface UssdService {

    /**
     * [Synchronous]
     * Gets the list of issuers from the merchant config or network
     *
     * @return the list of issuers
     */
    List<IswUssdIssuer> getUssdIssuers();

    /**
     * Loads the list of issuers from the merchant config or network
     *
     * @param callback the callback for the request
     * @return the call used for processing the request
     */
    CancelToken fetchIssuers(Callback<List<IswUssdIssuer>> callback);

    /**
     * Accepts a valid ussd code for transaction processing
     *
     * @param transId  the code confirmation request for the transaction
     * @param listener the poll status listener the request
     * @return the call used for processing the request
     */
    CancelToken pollStatus(CodeConfirmRequest transId, PollStatusListener listener);

    /**
     * Determines if the ussd payment is available for use
     *
     * @return true if ussd is enabled otherwise false
     */
    boolean isUssdEnabled();

    /**
     * Requests a new Ussd code for the specified amount
     *
     * @param codeRequest the code request
     * @param callback    the callback for the request
     * @return the call used for processing the request
     */
    CancelToken generateUssd(CodeRequest codeRequest, Callback<UssdResponse> callback);

    /**
     * Determines if the Ussd QR code payment is available for use
     *
     * @return true if ussd is enabled otherwise false
     */
    boolean isQrEnabled();

    /**
     * Returns the request response for ussd qr payment
     *
     * @return the response object
     */
    QrResponse getQrResponse();

    /**
     * Requests a new Ussd QR code for the specified amount
     *
     * @param qrCodeRequest the qr code request
     * @param callback      the callback for the request
     * @return the call used for processing the request
     */
    CancelToken generateQr(CodeRequest qrCodeRequest, Callback<QrResponse> callback);
}
