/*
 * Runs a card payment for fragments that host a card form, using the card field and the parent's
 * payment info. initiatePayment either fetches the card's BIN configuration or takes a given one,
 * and routeByConfig then shows a PIN view or calls payWithCard. Both network calls go through
 * cardService with the two callback fields, and their cancel tokens join the base class
 * subscriptions. The payment reply either goes to showResult, which builds an IswPaymentResult for
 * completePayment, or, for the two authentication codes, to an OTP or Visa child fragment placed
 * in the container from getSubViewParentId.
 */
package com.dalverel.iswmobilesdk.shared.fragments;

import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalverel.iswmobilesdk.R;
import com.dalverel.iswmobilesdk.shared.models.core.IswPaymentInfo;
import com.dalverel.iswmobilesdk.shared.models.core.IswPaymentResult;
import com.dalverel.iswmobilesdk.shared.models.core.PaymentChannel;
import com.dalverel.iswmobilesdk.shared.models.payment.card.CardBinConfigResponse;
import com.dalverel.iswmobilesdk.shared.models.payment.card.CardConfig;
import com.dalverel.iswmobilesdk.shared.models.payment.card.CardPayment;
import com.dalverel.iswmobilesdk.shared.models.payment.card.CardPaymentType;
import com.dalverel.iswmobilesdk.shared.models.payment.card.CardResponse;
import com.dalverel.iswmobilesdk.shared.models.payment.card.IswCard;
import com.dalverel.iswmobilesdk.shared.repository.ServiceLocator;
import com.dalverel.iswmobilesdk.shared.services.Callback;
import com.dalverel.iswmobilesdk.shared.api.services.CardService;
import com.dalverel.iswmobilesdk.shared.support.CancelToken;
import com.dalverel.iswmobilesdk.shared.support.ResponseCodes;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * Any fragment that needs to allow card details or provide card payment options
 * should typically extend this, so it has access to some special methods and fields
 * that'd help it handle card payment services and display gateway results.
 */
public abstract class IswBaseCardFragment extends IswBasePaymentFragment {

    /**
     * Hides the base class field of the same name; the base onCreate fills the inherited one, this
     * class fills this one from the same parent, and showResult reads this one.
     */
    public IswPaymentInfo paymentInfo;

    public CardService cardService;

    /**
     * Passed unchecked to fetchCardBin and to payWithCard from routeByConfig, so it must be set
     * before initiatePayment is called.
     */
    public IswCard card;

    public static String CARD_KEY = "card_key";

    /**
     * View id of the container that showPaymentType replaces with the PIN, OTP or Visa child
     * fragment.
     */
    public abstract int getSubViewParentId();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reads the parent's payment info again once the activity exists, replacing the value set
        // in onCreate.
        paymentInfo = getParent().paymentInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // configure service and misc fields
        paymentInfo = getParent().paymentInfo;
        // Both network calls go through this repository; the tokens it returns are cancelled in
        // the base onDestroy.
        cardService = ServiceLocator.getCardRepository();
    }

    /**
     * A null config first costs a BIN lookup whose reply reaches binConfigCallback and then
     * applyConfig; a given config is routed at once with no network call.
     */
    public void initiatePayment(CardConfig cardConfig) {
        // get card config if null
        if (cardConfig == null) {
            showLoader("Processing...");
            CancelToken token = cardService.fetchCardBin(card, binConfigCallback);
            // Kept so the base onDestroy cancels the lookup if the fragment is destroyed before
            // the reply arrives.
            subscriptions.add(token);
        } else {
            // handling configuration
            applyConfig(cardConfig);
        }
    }

    private void applyConfig(CardConfig config) {
        routeByConfig(config);
    }

    /**
     * Handles card payment using the specified fields
     */
    public void payWithCard(@NonNull IswCard card) {
        // The time is formatted in UTC, so the literal Z in the pattern matches the real zone and
        // no offset digits are written.
        Date currentTime = new Date();
        //String format the date
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String formattedDate = sdf.format(currentTime);

        // build card payment object
        CardPayment cardPayment = CardPayment.from(getParent().paymentInfo, formattedDate);

        // show loader and proceed with processing card payment
        showLoader("Processing...");
        // The device's ANDROID_ID is read from secure settings and sent with the payment;
        // requireContext throws if the fragment is not attached.
        String androidId = Settings.Secure.getString(requireContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        CancelToken token = cardService.payWithCard(card, cardPayment, androidId, cardResponseCallback);
        subscriptions.add(token);
    }

    /**
     * Turns either a reply or an error into one IswPaymentResult. A failure with no readable body
     * keeps code "" and the default message; an HTTP failure starts with its status as the code,
     * e.g. 500 becomes "500".
     */
    public void showResult(CardResponse cardResponse, Throwable error) {
        IswPaymentResult result;

        if (error != null || cardResponse == null) {
            String responseCode = "";
            String responseMessage = "Unable to process card transaction";

            if (error instanceof HttpException) {
                HttpException httpError = (HttpException) error;
                responseCode = httpError.code() + "";
                try {
                    ResponseBody errorBody = httpError.response().errorBody();

                    if (errorBody != null) {
                        String exceptionMessage = errorBody.string();

                        // gets the "actual" response from the exception message that was a json string.
                        JSONObject jsonObject = new JSONObject(exceptionMessage);

                        // getString throws when a key is missing, so a body without
                        // responseDescription never reaches the responseCode read and keeps the
                        // HTTP status as code; the catch keeps whatever was set before the throw.
                        String responseDescription = jsonObject.getString("responseDescription");

                        String code = jsonObject.getString("responseCode");

                        if (code != null) {
                            responseCode = code;
                        }

                        if (responseDescription != null) {
                            responseMessage = responseDescription;
                        }
                    }
                } catch (Exception e) {
                    // keep the default code and message
                }
            }

            // Failures are never marked approved.
            result = new IswPaymentResult(responseCode, responseMessage, false, paymentInfo.reference, paymentInfo.amount, PaymentChannel.CARD);

        } else {
            // destructure the fields
            String responseDescription = cardResponse.responseDescription;
            // Only code "00" counts as approved; any other code still produces a result, marked
            // not approved.
            boolean approved = cardResponse.responseCode.equals(ResponseCodes.SUCCESS_CODE);
            result = new IswPaymentResult(cardResponse.responseCode, responseDescription, approved, paymentInfo.reference, paymentInfo.amount, PaymentChannel.CARD);
        }

        // send out callback result
        completePayment(result);
        closeLoader();
    }

    /**
     * A config with supportsPin shows the PIN view and stops there; otherwise payment starts at
     * once with the stored card.
     */
    private void routeByConfig(CardConfig config) {
            // if card supports pin, authenticate pin
            if (config.supportsPin) {
                showPaymentType(new CardPaymentType.Pin());
                return;
            }

            // else, we can process as normal
            payWithCard(card);
    }

    /**
     * Among T0 and T1 replies, Centinel authorization is checked before the token flag, so a reply
     * with both set shows the Visa view. When neither flag is set, the method returns without
     * showing a view or a result.
     */
    public void handleDefaultResponse(CardResponse response) {

        // Only the OTP and authentication codes go on to further authentication. Every other code
        // shows the result at once.
        boolean otpRequired = response.responseCode.equals(ResponseCodes.OTP_REQUIRED_CODE);
        boolean cardAuthenticationRequired = response.responseCode.equals(ResponseCodes.AUTH_REQUIRED_CODE);


        // if no further authentication is required, show the result
        if(!otpRequired && !cardAuthenticationRequired) {
            showResult(response, null);
            return;
        }

        if (response.requiresCentinelAuthorization) {
            // centinel authorization is required, so the visa authentication view is displayed
            showPaymentType(new CardPaymentType.Visa(response));
            return;
        }

        if (response.requiresToken) {
            //shows the otp view
            showPaymentType(new CardPaymentType.Otp(response));
        }
    }

    /**
     * On failure the error goes straight to showResult; on success the reply's gateway
     * configuration is routed the same way as a config passed to initiatePayment.
     */
    public Callback<CardBinConfigResponse> binConfigCallback = new Callback<CardBinConfigResponse>() {
        @Override
        public void onResult(CardBinConfigResponse cardResponse, Throwable error) {
            if (error != null || cardResponse == null) {
                showResult(null, error);
                getParent().closeLoader();
                return;
            }

            getParent().closeLoader();
            applyConfig(cardResponse.cardTypeGatewayConfiguration);
        }
    };

    // handles card payment callback
    public Callback<CardResponse> cardResponseCallback = new Callback<CardResponse>() {
        @Override
        public void onResult(CardResponse response, Throwable error) {
            // A null reply with no error also counts as failure and gets the default failure
            // message; the parent's loader is closed on every path, including when an
            // authentication view is shown next.
            if (error != null || response == null) {
                showResult(response, error);
            } else {
                handleDefaultResponse(response);
            }
            getParent().closeLoader();
        }
    };

    /**
     * Builds the child fragment for the given type and swaps it into the container with a fade;
     * any other type leaves the view unchanged.
     */
    private void showPaymentType(CardPaymentType paymentType) {
        Fragment fragment;
        int viewId = getSubViewParentId();

        // gets the reference of the various types of card payments...
        if (paymentType instanceof CardPaymentType.Otp) {
            CardPaymentType.Otp visaOtp = (CardPaymentType.Otp) paymentType;
            // The reply's email and phone number are placed into the prompt text; a null value
            // appears as the text null.
            String title = "Enter the OTP sent to this email " + visaOtp.cardResponse.email + " or this phone number " + visaOtp.cardResponse.mobilePhoneNumber;
            String paymentId = String.valueOf(visaOtp.cardResponse.paymentId);
            // Fingerprint is offered only when the reply carries fingerprint data and that data
            // allows it.
            boolean allowsFingerPrint = visaOtp.cardResponse.fingerPrintData != null && visaOtp.cardResponse.fingerPrintData.allowFingerPrintAuthorization;
            fragment = IswOtpFragment.newInstance(title, paymentId, allowsFingerPrint);
        } else if (paymentType instanceof CardPaymentType.Visa) {
            CardPaymentType.Visa centinelApiNotifyGateWayResponse = (CardPaymentType.Visa) paymentType;
            fragment = IswVisaFragment.newInstance(centinelApiNotifyGateWayResponse.cardResponse);
        } else if (paymentType instanceof CardPaymentType.Pin) {
            fragment = IswPinFragment.newInstance();
        } else {
            return;
        }

        // get parent fragment manager
        getParent().prepareForAnimation();
        // The parent is prepared for animation first; the child fragment manager is used, so the
        // new view lives inside this fragment's container.
        getChildFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.isw_fade_in, R.anim.isw_fade_out)
                .replace(viewId, fragment, fragment.getTag())
                .commit();

    }
}
