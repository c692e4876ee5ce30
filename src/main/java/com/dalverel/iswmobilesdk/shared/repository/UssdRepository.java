/*
 * Backs USSD and QR payments: fetches the bank issuer list, generates USSD and QR codes, and
 * checks a transaction's status once per pollStatus call, mapping the reply to Complete, Pending
 * or Error for a PollStatusListener. The issuers and the latest QR response are kept in fields,
 * and isUssdEnabled and isQrEnabled only report whether those fields are non-null. Nothing here
 * repeats a poll, so a caller that wants continuous polling must call pollStatus again.
 */
package com.dalverel.iswmobilesdk.shared.repository;

import android.util.Log;

import androidx.annotation.Nullable;

import com.dalverel.iswmobilesdk.shared.api.remote.PaymentService;
import com.dalverel.iswmobilesdk.shared.services.Callback;
import com.dalverel.iswmobilesdk.shared.services.PollStatusListener;
import com.dalverel.iswmobilesdk.shared.services.UssdService;
import com.dalverel.iswmobilesdk.shared.models.payment.ussdqr.CodeConfirmRequest;
import com.dalverel.iswmobilesdk.shared.models.payment.ussdqr.CodeConfirmResponse;
import com.dalverel.iswmobilesdk.shared.models.payment.ussdqr.CodeRequest;
import com.dalverel.iswmobilesdk.shared.models.payment.ussdqr.IswUssdIssuer;
import com.dalverel.iswmobilesdk.shared.models.payment.ussdqr.PollStatus;
import com.dalverel.iswmobilesdk.shared.models.payment.ussdqr.QrResponse;
import com.dalverel.iswmobilesdk.shared.models.payment.ussdqr.UssdResponse;
import com.dalverel.iswmobilesdk.shared.support.ApiCallback;
import com.dalverel.iswmobilesdk.shared.support.CancelToken;
import com.dalverel.iswmobilesdk.shared.support.StringHolder;

import java.util.List;

public class UssdRepository implements UssdService {

    public PaymentService paymentService;
    public List<IswUssdIssuer> issuers;
    public QrResponse qrResponse;
    /**
     * Wraps UssdService's simple name; its value is the tag for Log.d in generateQr.
     */
    public StringHolder logger;

    public UssdRepository(PaymentService paymentService) {
        logger = new StringHolder(UssdService.class.getSimpleName());
        this.paymentService = paymentService;
    }

    @Override
    public final List<IswUssdIssuer> getUssdIssuers() {
        return issuers;
    }

    /**
     * Reports whether a QR code has been generated successfully.
     */
    @Override
    public final boolean isQrEnabled() {
        // generateQr sets the field whenever a reply has a body, so this returns true after any
        // such reply and stays true afterwards.
        return qrResponse != null;
    }

    @Override
    public final CancelToken fetchIssuers(final Callback<List<IswUssdIssuer>> callback) {
        ApiCallback<List<IswUssdIssuer>> callTask = new ApiCallback<>(paymentService.getUssdIssuers());
        return callTask.enqueue(new Callback<List<IswUssdIssuer>>() {
            @Override
            public void onResult(@Nullable List<IswUssdIssuer> data, @Nullable Throwable error) {

                // set fetched issuers
                if(data != null){
                    // The stored list and the list handed to the callback are the same object, so
                    // both carry the placeholder at index 0 and real issuers start at index 1; for
                    // example, a reply of 3 banks yields 4 entries.
                    issuers = data;

                    // add a placeholder issuer that prompts the user to select a bank
                    IswUssdIssuer selectIssuer = new IswUssdIssuer();
                    selectIssuer.code = "";
                    selectIssuer.name = "Select a Bank";
                    issuers.add(0, selectIssuer);
                }

                // dispatch result
                callback.onResult(data, error);
            }
        });
    }

    @Override
    public final QrResponse getQrResponse() {
        return qrResponse;
    }

    /**
     * Reports whether issuers have loaded, which is separate from isQrEnabled.
     */
    @Override
    public final boolean isUssdEnabled() {
        // True once any issuer reply with a body arrives; failed fetches leave it unchanged.
        return issuers != null;
    }

    @Override
    public final CancelToken generateUssd(CodeRequest codeRequest, Callback<UssdResponse> callback) {
        ApiCallback<UssdResponse> callTask = new ApiCallback<>(paymentService.generateUssdCode(codeRequest));
        return callTask.enqueue(callback);
    }

    @Override
    public final CancelToken generateQr(CodeRequest request, final Callback<QrResponse> callback) {
        ApiCallback<QrResponse> callTask = new ApiCallback<>(paymentService.generateQrCode(request));
        return callTask.enqueue(new Callback<QrResponse>() {
            @Override
            public void onResult(@Nullable QrResponse data, @Nullable Throwable error) {
                // Only a non-null body replaces the stored QR response, so a failed call keeps the
                // previous one; the callback gets the raw result either way.
                if(data != null){
                    qrResponse = data;

                    // log qr details
                    Log.d(logger.value, "Ref: " + qrResponse.transactionReference);
                }

                // dispatch qr response to callback
                callback.onResult(data, error);
            }
        });
    }

    @Override
    public final CancelToken pollStatus(CodeConfirmRequest codeConfirmRequest, final PollStatusListener listener) {
        // The three query values come straight from the confirm request, and nothing here checks
        // them for null.
        ApiCallback<CodeConfirmResponse> callTask = new ApiCallback<>(paymentService.getTransactionStatus(
                codeConfirmRequest.amount,
                codeConfirmRequest.merchantCode,
                codeConfirmRequest.transactionReference)
        );
        return callTask.enqueue(new Callback<CodeConfirmResponse>() {
            @Override
            public void onResult(@Nullable CodeConfirmResponse data, @Nullable Throwable error) {

                // use error message in throwable object
                String errorMsg = null;
                // errorMsg stays null when no throwable is given.
                if(error != null){
                    errorMsg = error.getMessage();
                }

                // check for request errors
                if (data == null || data.isError()) {
                    // A missing body, or one flagged by isError, reports Error and passes along
                    // the body, which may be null, with the message.
                    listener.handlePollStatus(new PollStatus.Error(data, errorMsg));
                }

                // if request was successful
                else {
                    // isCompleted is checked before isPending, so a reply reporting both counts as
                    // Complete; a reply matching neither becomes an Error with the same body.
                    if (data.isCompleted()) {
                        // handle completed transaction
                        listener.handlePollStatus(new PollStatus.Complete(data));
                    } else if (data.isPending()) {
                        // handle pending transaction
                        listener.handlePollStatus(new PollStatus.Pending(data));
                    } else {
                        // handle any other transaction state as an error
                        listener.handlePollStatus(new PollStatus.Error(data, errorMsg));
                    }
                }
            }
        });
    }
}
