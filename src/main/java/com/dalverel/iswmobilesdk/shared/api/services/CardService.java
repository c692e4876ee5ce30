package com.dalverel.iswmobilesdk.shared.api.services;

import com.dalverel.iswmobilesdk.shared.models.payment.card.CardBinConfigResponse;
import com.dalverel.iswmobilesdk.shared.models.payment.card.CardPayment;
import com.dalverel.iswmobilesdk.shared.models.payment.card.CardResponse;
import com.dalverel.iswmobilesdk.shared.models.payment.card.IswCard;
import com.dalverel.iswmobilesdk.shared.models.payment.card.VisaCardinalInfo;
import com.dalverel.iswmobilesdk.shared.services.Callback;
import com.dalverel.iswmobilesdk.shared.support.CancelToken;

/**
 * Card payment steps, implemented by CardRepository. payWithCard must run first in a flow.
 */
public interface CardService {

    CancelToken fetchCardBin(IswCard card, Callback<CardBinConfigResponse> callback);

    CancelToken payWithCard(IswCard card, CardPayment cardPayment, String deviceId, Callback<CardResponse> callback);

    // Resends the last payment with the given payment id set.
    CancelToken submitPaymentId(String paymentId, Callback<CardResponse> callback);

    // The first argument is sent as the payment id, the second as the OTP code.
    CancelToken requestOtp(String paymentId, String otp, boolean shouldTokenize, Callback<CardResponse> callback);

    CancelToken queryCardPayment(int paymentId, Callback<CardResponse> callback);

    // The first argument is sent as the payment id of the request.
    CancelToken payVisa(String paymentId, VisaCardinalInfo cardinalInfo, Callback<CardResponse> callback);
}
