package com.dalverel.iswmobilesdk.shared.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.dalverel.iswmobilesdk.IswMobileSdk;
import com.dalverel.iswmobilesdk.modules.ussdqr.IswQrFragment;
import com.dalverel.iswmobilesdk.shared.models.core.IswPaymentInfo;
import com.dalverel.iswmobilesdk.shared.models.core.IswPaymentResult;
import com.dalverel.iswmobilesdk.shared.models.core.PaymentChannel;
import com.dalverel.iswmobilesdk.shared.models.payment.ussdqr.CodeConfirmRequest;
import com.dalverel.iswmobilesdk.shared.models.payment.ussdqr.CodeConfirmResponse;
import com.dalverel.iswmobilesdk.shared.models.payment.ussdqr.PollStatus;
import com.dalverel.iswmobilesdk.shared.repository.ServiceLocator;
import com.dalverel.iswmobilesdk.shared.services.PollStatusListener;
import com.dalverel.iswmobilesdk.shared.services.UssdService;
import com.dalverel.iswmobilesdk.shared.support.CancelToken;

/**
 * This fragment handles payment options that rely on polling for
 * status checking such as USSD or QR.
 */
@SuppressWarnings("WeakerAccess")
public class IswBaseCodeFragment extends IswBasePaymentFragment implements PollStatusListener {

    public ProgressBar progressBar;
    public UssdService ussdQrService;
    /**
     * Bound to the looper of the thread creating the fragment. The runnables touch views, so that
     * must be the main thread.
     */
    public Handler handler = new Handler();

    @Override
    public void onViewCreated(@NonNull View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // pre configure services and view fields
        ussdQrService = ServiceLocator.getUssdRepository();
    }

    /**
     * Each poll result arrives here. A Pending status schedules the next poll, so polling
     * continues until a final status or destruction.
     */
    @Override
    public void handlePollStatus(@NonNull PollStatus status) {
        // return if fragment is being destroyed
        if (isDestroyed) return;

        // if pending, poll again
        boolean isPending = status instanceof PollStatus.Pending;

        // if not pending, hide the progress bar
        if (!isPending) {
            // progressBar is assumed to have been set by the subclass before the first poll
            // returns.
            progressBar.setVisibility(View.GONE);
        }

        if (isPending) {
            // Pending polls repeat every 5 seconds with no limit.
            schedulePoll(5000);
            return;
        }

        // if complete, finish the payment
        if (status instanceof PollStatus.Complete) {
            // The channel is chosen by subclass type; anything that is not a QR fragment counts as
            // USSD.
            PaymentChannel paymentChannel = this instanceof IswQrFragment
                    ? PaymentChannel.QR : PaymentChannel.USSD;


            CodeConfirmResponse transaction = ((PollStatus.Complete) status).transaction;

            String responseCode = transaction.ResponseCode;
            String responseDescription = transaction.ResponseDescription;

            // Every Complete status is reported as approved, whatever its response code.
            IswPaymentResult result = new IswPaymentResult(responseCode, responseDescription, true,
                    paymentInfo.reference, paymentInfo.amount, paymentChannel);
            completePayment(result);
            return;
        }

        // if error occurred, show error and retry
        if (status instanceof PollStatus.Error) {
            PollStatus.Error error = (PollStatus.Error) status;

            // The explicit error message is preferred, then the transaction description, then this
            // default.
            String message = "An error occurred while confirming status, please try again";

            // grab the error or info message for this poll status
            if (error.errorMsg != null) {
                message = error.errorMsg;
            } else if (error.transaction != null) {
                if (error.transaction.ResponseDescription != null) {
                    message = error.transaction.ResponseDescription;
                }
            }

            // display error message and retry
            getParent().showError(message, v -> pollNow(this));
        }
    }

    /**
     * The first status check starts 5 seconds after this call, then continues through
     * handlePollStatus.
     */
    public void startStatusCheck() {
        // after some time, start checking for status through server...
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // return if fragment is being destroyed
                if (isDestroyed) return;

                // check for status
                pollNow(IswBaseCodeFragment.this);
                progressBar.setVisibility(View.VISIBLE);
            }
        }, 5000);
    }

    /**
     * Polls for the status without delay
     */
    private static void pollNow(IswBaseCodeFragment fragment) {
        fragment.schedulePoll(0);
    }

    private void schedulePoll(long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // return if fragment is being destroyed
                if (isDestroyed) return;

                // fetch merchant code
                String merchantCode = IswMobileSdk.getInstance().getConfig().merchantCode;

                // Every poll adds a new token to subscriptions, so the list grows with each poll
                // until onDestroy.
                CodeConfirmRequest request = new CodeConfirmRequest(paymentInfo.amount, merchantCode, paymentInfo.reference);

                CancelToken token = ussdQrService.pollStatus(request, IswBaseCodeFragment.this);
                subscriptions.add(token);
            }
        }, delay);
    }
}
