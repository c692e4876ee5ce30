/*
 * Runs the Visa card authentication step in a WebView and then polls the card service until the
 * payment can be completed. loadPaymentPage posts the payload to payload.url through a
 * self-submitting form, and VisaAuthCallback reacts as PageLoadWebClient reports page events. Once
 * the callback URL is reached, pollStatus schedules queryCardPayment every five seconds on a
 * background HandlerThread. handleResponse then polls again, calls payVisa, or passes the outcome
 * to the parent's showResult. awaitingAuth and retrying mark which phase a reply belongs to, and
 * one lock guards subscriptions and destroyed.
 */
package com.dalverel.iswmobilesdk.shared.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalverel.iswmobilesdk.R;
import com.dalverel.iswmobilesdk.shared.services.Callback;
import com.dalverel.iswmobilesdk.shared.support.CancelToken;
import com.dalverel.iswmobilesdk.shared.support.ResponseCodes;
import com.dalverel.iswmobilesdk.shared.models.core.IswVisaPayload;
import com.dalverel.iswmobilesdk.shared.models.payment.card.CardResponse;
import com.dalverel.iswmobilesdk.shared.views.webview.PageLoadWebClient;

import java.util.ArrayList;
import java.util.List;

public class IswVisaFragment extends Fragment implements View.OnClickListener {
    public static String PAYLOAD_KEY = "key_visa_pay_load";
    public IswVisaPayload payload;

    public List<CancelToken> subscriptions = new ArrayList<>();
    public WebView webView;
    public Button cancelButton;

    /**
     * Each poll uses 5000 ms, so 60000 allows at most 12 polls before polling stops with a result.
     */
    public int pollTimeRemaining = 60 * 1000; // total polling budget in milliseconds
    /**
     * awaitingAuth is true while polling after the callback URL; retrying is true once payVisa has
     * been sent. handleResponse reads both to decide what a reply means.
     */
    public boolean awaitingAuth, retrying;
    public PageLoadWebClient webViewClient;

    public VisaAuthCallback callback;
    public Handler handler;
    /**
     * Written in onDestroy and read by each poll, both under the subscriptions lock.
     */
    private boolean destroyed;

    public IswVisaFragment() {
    }

    @NonNull
    public static IswVisaFragment newInstance(CardResponse response) {
        final Bundle args = new Bundle();
        IswVisaPayload payload = IswVisaPayload.create(response);
        args.putParcelable(PAYLOAD_KEY, payload);
        final IswVisaFragment fragment = new IswVisaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        v.setClickable(false);
        if (v.getId() == R.id.cancelBtn) {
            findCardFragment().cancelCurrentPayment();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        assert getArguments() != null;
        payload = getArguments().getParcelable(PAYLOAD_KEY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.isw_fragment_visa, container, false);
    }

    /**
     * Requests are cancelled on stop, so leaving the screen ends any polling
     * in progress.
     */
    @Override
    public void onStop() {
        super.onStop();
        synchronized (subscriptions) {
            for (CancelToken s : subscriptions) {
                s.cancel();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (subscriptions) {
            destroyed = true;
            if (handler != null) {
                // Pending poll runnables are dropped and the looper is quit, which ends the
                // HandlerThread that pollStatus started.
                handler.removeCallbacksAndMessages(null);
                handler.getLooper().quit();
            }
            for (CancelToken s : subscriptions) {
                s.cancel();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        webView = view.findViewById(R.id.visaWebView);

        cancelButton = view.findViewById(R.id.cancelBtn);
        cancelButton.setOnClickListener(this);

        loadPaymentPage();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadPaymentPage() {
        // JavaScript must be on for the body onload handler to submit the form without a tap.
        webView.getSettings().setJavaScriptEnabled(true);

        callback = new VisaAuthCallback();
        // A new callback and client are made on each load, so a retry after onError starts with a
        // fresh listener.
        webViewClient = new PageLoadWebClient(payload.callBackUrl, callback);
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(true);

        // The hidden fields carry the callback URL, payment id and payload in a POST to
        // payload.url.
        String data = "<body onload=\"form1.submit()\">" +
                "<form id=\"form1\"" +
                " action=\"" + payload.url + "\"" +
                " method=\"post\">" +
                "<input hidden name=\"TermUrl\" value=\"" + payload.callBackUrl + "\">" +
                "<input hidden name=\"MD\" value=\"" + payload.paymentId + "\">" +
                "<input hidden name=\"PaReq\" value=\"" + payload.payLoad + "\">" +
                "</form>" +
                "</body>";
        {

            webView.loadData(data, "text/html", "UTF-8");
        }
    }

    public final class VisaAuthCallback implements PageLoadWebClient.PageLoadListener {
        /**
         * Called when a page has finished loading
         */
        @Override
        public void onPageFinished() {
            // Only before the callback URL is reached does a finished page close the loader and
            // bring back the cancel button for the user on that page.
            if (!awaitingAuth) {
                findCardFragment().closeLoader();
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setClickable(true);
            }
        }

        /**
         * Called when a page has started loading
         */
        @Override
        public void onPageStarted() {
            showProcessing();
        }

        /**
         * Called when an error has occurred while a page was loading
         */
        @Override
        public void onError() {
            findCardFragment().closeLoader();
            findCardFragment().getParent().showError("Unable to process payment", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryPayment();
                }
            });
        }

        /**
         * Called when a target url is reached
         */
        @Override
        public void onResourceLoaded() {
            showProcessing();
            awaitingAuth = true;
            // Detaching the listener and the client stops later page events from calling back into
            // this fragment while polling runs.
            if (webViewClient != null) webViewClient.listener = null;
            webView.setWebViewClient(null);
            pollStatus();
            cancelButton.setVisibility(View.INVISIBLE);
            cancelButton.setClickable(false);
        }
    }

    private void showProcessing() {
        findCardFragment().showLoader("Processing...");
    }

    private void retryPayment() {
        loadPaymentPage();
    }

    private void pollStatus() {

        // Each call spends 5000 ms of the budget before scheduling; once less than 5000 ms
        // remains, the parent gets a timeout error instead of another poll.
        if (pollTimeRemaining < 5000) {
            findCardFragment().showResult(null, new Exception("Authentication timed out"));
            return;
        }
        pollTimeRemaining -= 5000;

        // The background thread and the "Authenticating..." loader are created only on the first
        // poll; later polls reuse the same handler.
        if (handler == null) {
            HandlerThread thread = new HandlerThread("looperThread");
            thread.start();
            handler = new Handler(thread.getLooper());
            findCardFragment().showLoader("Authenticating...");
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checking destroyed and adding the token under the lock onDestroy holds means a
                // request is either started and then cancelled there, or never started.
                synchronized (subscriptions) {
                    if (destroyed) return;
                    final CancelToken request = findCardFragment().cardService.queryCardPayment(payload.paymentId, responseCallback);
                    subscriptions.add(0, request);
                }
            }
        }, 5000);


    }

    public Callback<CardResponse> responseCallback = new Callback<CardResponse>() {
        @Override
        public void onResult(@Nullable CardResponse response, @Nullable Throwable error) {
            if (error != null || response == null) {
                findCardFragment().showResult(response, error);
            } else {
                handleResponse(response);
            }

            // Tracing the step that sends payVisa: handleResponse sets awaitingAuth false and
            // retrying true, so this closes the loader right after payVisa is issued and again
            // when its reply arrives. While polling, awaitingAuth stays true and the loader stays
            // up.
            if (!awaitingAuth && retrying) {
                findCardFragment().closeLoader();
            }
        }
    };

    private void handleResponse(CardResponse response) {

        boolean isOtpRequired = response.responseCode.equals(ResponseCodes.OTP_REQUIRED_CODE);
        boolean isSuccessful = response.responseCode.equals(ResponseCodes.AUTH_REQUIRED_CODE);

        // still awaiting authentication, poll again
        if (isOtpRequired && awaitingAuth) {
            pollStatus();
            return;
        }

        // attempted to make payment, but OTP required again
        if (isOtpRequired && retrying) {
            findCardFragment().showResult(response, null);
            return;
        }

        // payment initiate response is successful, retry payment
        if (isSuccessful && awaitingAuth) {
            awaitingAuth = false;
            retrying = true;
            // The reply goes to the same responseCallback, which now handles it in the retrying
            // phase.
            String paymentId = String.valueOf(payload.paymentId);
            final CancelToken request = findCardFragment().cardService.payVisa(paymentId, payload, responseCallback);
            subscriptions.add(request);
            return;
        }

        // other failures
        findCardFragment().showResult(response, null);
    }

    private IswBaseCardFragment findCardFragment() {
        final IswBaseCardFragment fragment = (IswBaseCardFragment) getParentFragment();
        assert fragment != null;
        return fragment;
    }
}
