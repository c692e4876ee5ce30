/*
 * Drives the card-payment SDK under Robolectric: each test reaches IswMobileSdk.pay, through the
 * deposit screen or through pay(amount), then starts the IswPaymentActivity the SDK asked for and
 * walks one channel (card with PIN and OTP, 3-D Secure, wallet, QR or USSD). The tests work
 * through the SDK's exposed fields. shown() reads the page in the SDK's main container and step()
 * reads the sub-step inside a card or wallet page. tap() clicks and then drains the main looper so
 * the next state can be read. Outcome records what the SDK reports to its caller. The static
 * GatewayApi.paid flag decides whether gateway status checks answer paid, and endPayment resets it
 * after each test.
 */
package com.evvefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.dalverel.iswmobilesdk.IswMobileSdk;
import com.dalverel.iswmobilesdk.modules.IswPaymentActivity;
import com.dalverel.iswmobilesdk.modules.card.IswCardFragment;
import com.dalverel.iswmobilesdk.modules.home.IswPaymentOptionsFragment;
import com.dalverel.iswmobilesdk.modules.ussdqr.IswQrFragment;
import com.dalverel.iswmobilesdk.modules.ussdqr.IswUssdFragment;
import com.dalverel.iswmobilesdk.modules.wallet.IswWalletFragment;
import com.dalverel.iswmobilesdk.shared.fragments.IswBaseCardFragment;
import com.dalverel.iswmobilesdk.shared.fragments.IswOtpFragment;
import com.dalverel.iswmobilesdk.shared.fragments.IswPinFragment;
import com.dalverel.iswmobilesdk.shared.fragments.IswResultFragment;
import com.dalverel.iswmobilesdk.shared.fragments.IswVisaFragment;
import com.dalverel.iswmobilesdk.shared.models.core.Environment;
import com.dalverel.iswmobilesdk.shared.models.core.IswPaymentInfo;
import com.dalverel.iswmobilesdk.shared.models.core.IswPaymentResult;
import com.dalverel.iswmobilesdk.shared.models.core.IswSdkConfig;
import com.dalverel.iswmobilesdk.shared.models.core.PaymentChannel;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.view.deposit_withdraw.DepositWithdrawActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.GatewayApi;

/**
 * The card-payment SDK's jobs, from IswMobileSdk.pay as the deposit screen starts it, against the
 * gateway stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentSdkTest extends AppTestBase {

    /** Records what the SDK reports to its caller. */
    private static final class Outcome implements IswMobileSdk.IswPaymentCallback {
        /**
         * Stays null until onPaymentCompleted runs, so a null here shows that no completion was
         * reported.
         */
        IswPaymentResult result;
        boolean cancelled;

        @Override
        public void onPaymentCompleted(IswPaymentResult paymentResult) {
            result = paymentResult;
        }

        @Override
        public void onUserCancel() {
            cancelled = true;
        }
    }

    /**
     * JUnit 4 builds a new test instance for each test method, so every test starts with an empty
     * Outcome.
     */
    private final Outcome outcome = new Outcome();

    @After
    public void endPayment() {
        // The flag is static, so a test that sets it would otherwise leave later payments
        // answering paid.
        GatewayApi.paid = false;
        // cancelPayment runs only while an instance exists and a callback is still registered,
        // which ends any payment the test left open.
        if (IswMobileSdk.getInstance() != null && IswMobileSdk.getInstance().callback != null) {
            IswMobileSdk.getInstance().cancelPayment();
        }
    }

    /** Signs up a user whose email is verified and logs in through the app. */
    private static Activity verifiedUserDashboard() throws Exception {
        String username = unique("isw");
        verifiedUser(username, null);
        return logIn(username, "password123");
    }

    /** Starts the payment screen that IswMobileSdk.pay asked the application to start. */
    private static IswPaymentActivity openSdk() {
        // The SDK starts its screen from the application given to initialize, so the start request
        // is read from the application's shadow. This takes the most recent started intent off the
        // list, and the assert fails if anything else was started last.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IswPaymentActivity.class.getName(), next.getComponent().getClassName());
        // The activity is built from that intent so it receives the payment extras pay put in it;
        // setup() takes it through create, start and resume.
        IswPaymentActivity sdk = Robolectric.buildActivity(IswPaymentActivity.class, next).setup().get();
        // The options page appears only after the SDK's own setup, so the test waits until that
        // fragment exists and is resumed.
        waitFor("the payment options", 10, () -> sdk.fragment.optionsFragment != null && sdk.fragment.optionsFragment.isResumed());
        return sdk;
    }

    /** Pays as the deposit screen does: the SDK set up with the server's merchant, then pay(). */
    private IswPaymentActivity pay(long amount) throws IOException {
        // The three credentials come from the data object of the server's transaction/config
        // reply; if a field is missing, get returns null and getAsString throws.
        JsonObject config = api("GET", "transaction/config", null, null).getAsJsonObject("data");
        IswSdkConfig sdkConfig = new IswSdkConfig(config.get("iswDepositClientId").getAsString(),
                config.get("iswDepositSecretKey").getAsString(), config.get("iswDepositClientCode").getAsString(), "566");
        // The environment is set before initialize, so the SDK has it from the first request.
        sdkConfig.env = Environment.PRODUCTION;
        // The reference comes from unique("DEP"), so each call opens a new payment at the gateway.
        IswMobileSdk.initialize(RuntimeEnvironment.getApplication(), sdkConfig).pay(new IswPaymentInfo("7", "Ada Obi",
                "ada@mail.example", "2348030000000", unique("DEP"), amount), outcome);
        return openSdk();
    }

    private static Fragment shown(IswPaymentActivity sdk) {
        // mainPage is the container that the SDK's root fragment swaps its pages into; the result
        // is null until a page has been added.
        return sdk.fragment.getChildFragmentManager().findFragmentById(R.id.mainPage);
    }

    private static Fragment step(IswBaseCardFragment card) {
        // The container id comes from the card fragment itself, and card and wallet pages both
        // extend IswBaseCardFragment; the result is null before the first step, such as PIN or
        // OTP, is added.
        return card.getChildFragmentManager().findFragmentById(card.getSubViewParentId());
    }

    private static void tap(View view) {
        // performClick runs the listener at once; idling the main looper then runs posted work
        // such as fragment transactions. Replies from the network may still be pending, which is
        // why callers wait with waitFor.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static IswResultFragment result(IswPaymentActivity sdk) {
        // Requires a created view as well, because callers read the result's buttons and text
        // straight away.
        waitFor("the result", 20, () -> shown(sdk) instanceof IswResultFragment && shown(sdk).getView() != null);
        return (IswResultFragment) shown(sdk);
    }

    private static IswCardFragment enterCard(IswPaymentActivity sdk, String pan, String expiry, String cvv) {
        // The cast below fails if tapping the card button shows any page other than the card page.
        tap(sdk.fragment.optionsFragment.cardButton);
        IswCardFragment card = (IswCardFragment) shown(sdk);
        card.panField.setText(pan);
        card.expiryField.setText(expiry);
        card.cvvField.setText(cvv);
        // Returns the card page so the caller can wait on the step that the pay tap starts.
        tap(card.payButton);
        return card;
    }

    /** Enters an OTP in the OTP step and submits it. */
    private static void submitOtp(IswOtpFragment otp, String code) {
        otp.pinInputEditText.setText(code);
        tap(otp.submitButton);
    }

    /** What the card holder's browser does with a page's form: posts its fields to its action. */
    private static String submit(String page) throws IOException {
        // Takes the first double-quoted action attribute; if none is found, the assert prints the
        // whole page.
        Matcher action = Pattern.compile("action=\"([^\"]*)\"").matcher(page);
        assertTrue(page, action.find());
        StringBuilder form = new StringBuilder();
        // Only inputs whose name is followed by one space and then value are matched; values are
        // URL-encoded, names are sent as they stand.
        Matcher input = Pattern.compile("name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(page);
        while (input.find()) {
            form.append(form.length() == 0 ? "" : "&").append(input.group(1)).append('=')
                    .append(URLEncoder.encode(input.group(2), StandardCharsets.UTF_8));
        }
        // The action must be an absolute URL, because new URL throws MalformedURLException for a
        // relative one.
        HttpURLConnection connection = (HttpURLConnection) new URL(action.group(1)).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        // Any status other than 200 fails the test; the body is returned so that the next form in
        // a chain can be submitted.
        assertEquals(200, connection.getResponseCode());
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void depositOpensThePaymentOptionsAndCancelReportsIt() throws Exception {
        Activity dashboard = verifiedUserDashboard();
        RecyclerView actions = dashboard.findViewById(R.id.rvList);
        // Position 0 of the action list is the deposit action, the first of the screens
        // DashboardTest checks in order.
        waitFor("the action buttons", 10, () -> drawn(dashboard) && actions.findViewHolderForAdapterPosition(0) != null);
        tap(actions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.action_button_container));
        DepositWithdrawActivity deposit = (DepositWithdrawActivity) startNext(dashboard);
        waitFor("the deposit assets", 10, () -> ((Spinner) deposit.findViewById(R.id.spDefaultPaymentMethod)).getCount() > 0);
        type(deposit, R.id.etYouPay, "1000");
        click(deposit, R.id.btnSubmit);
        // The app asks the user to accept the fee first; positiveButton accepts it, and only then
        // is the SDK started.
        waitFor("the fee prompt", 10, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        positiveButton();

        IswPaymentActivity sdk = openSdk();
        // 1000 plus the 1.5% fee, in minor units, for the deposit the server opened.
        assertEquals(101500, sdk.fragment.paymentInfo.amount);
        // The deposit's reference carries the DEP prefix: the amount is 1000 + 15 (1.5%) = 1015
        // naira, times 100 gives 101500.
        assertTrue(sdk.fragment.paymentInfo.reference.startsWith("DEP"));
        IswPaymentOptionsFragment options = sdk.fragment.optionsFragment;
        // Checks that all four channel buttons are visible on the options page.
        for (View button : new View[]{options.cardButton, options.walletButton, options.qrButton, options.ussdButton}) {
            assertEquals(View.VISIBLE, button.getVisibility());
        }
        tap(options.closeBtn);
        // Closing from the options page finishes the SDK screen, and the deposit screen then shows
        // its cancellation text as a toast.
        assertTrue(sdk.isFinishing());
        assertEquals(deposit.getString(R.string.lbl_transaction_cancelled), toastMessage());

        // Paid at the gateway, the deposit that the app then completes is credited.
        GatewayApi.paid = true;
        // Clears the recorded dialogs so that positiveButton acts on the new fee prompt and not on
        // the earlier one.
        ShadowDialog.reset();
        click(deposit, R.id.btnSubmit);
        positiveButton();
        IswPaymentActivity paid = openSdk();
        // With paid set, the QR channel's first status check answers paid, so the result comes
        // without any card entry.
        tap(paid.fragment.optionsFragment.qrButton);
        tap(result(paid).getView().findViewById(R.id.btnDone));
        waitFor("the deposit to complete", 10, deposit::isFinishing);
        // Only the 1000 the user typed is credited; the 15 fee is not part of the balance.
        assertEquals(1000.0, balance(AppPreferences.getInstance(deposit).getLoginToken(), "NGNX"), 0);
    }

    @Test
    public void aRecreatedPaymentScreenGoesOnWithItsOneSheet() throws Exception {
        GatewayApi.paid = true;
        IswPaymentActivity sdk = pay(30000);
        // Recreation destroys this activity and builds a new one; idling lets the new one reach
        // the resumed stage.
        sdk.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the recreated activity is resumed at this point, so the first resumed activity is
        // the new screen.
        IswPaymentActivity again = (IswPaymentActivity) ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(Stage.RESUMED).iterator().next();
        assertTrue(sdk.isDestroyed());
        // Recreating the screen must not be reported to the caller as a cancel.
        assertFalse(outcome.cancelled);
        // The fragment manager holds just the restored root fragment, with no second copy added on
        // top of it.
        assertEquals(List.of(again.fragment), again.getSupportFragmentManager().getFragments());
        tap(again.fragment.optionsFragment.qrButton);
        tap(result(again).getView().findViewById(R.id.btnDone));
        assertTrue(outcome.result.isSuccessful);
    }

    @Test
    public void cardWithPinAndOtpShowsTheUnpaidResult() throws Exception {
        IswPaymentActivity sdk = pay(150000);
        // The card number gets the Verve icon in the brand test, and this card is asked for a PIN
        // and then an OTP.
        IswCardFragment card = enterCard(sdk, "5061000000000000007", "1230", "123");
        waitFor("the PIN step", 10, () -> step(card) instanceof IswPinFragment && step(card).getView() != null);
        IswPinFragment pin = (IswPinFragment) step(card);
        // A two-digit PIN is refused on the spot with a field error, and no request is sent; four
        // digits are accepted.
        pin.pinInputEditText.setText("12");
        tap(pin.getView().findViewById(R.id.submitPin));
        assertEquals("Please enter a valid pin", String.valueOf(pin.pinInputEditText.getError()));
        pin.pinInputEditText.setText("1234");
        tap(pin.getView().findViewById(R.id.submitPin));

        waitFor("the OTP step", 10, () -> step(card) instanceof IswOtpFragment && step(card).getView() != null);
        IswOtpFragment otp = (IswOtpFragment) step(card);
        // The OTP message names the payer email given to pay().
        assertTrue(otp.otpMessage, otp.otpMessage.contains("ada@mail.example"));
        // The payment id is parsed to an int to look up the code the gateway issued for this
        // payment.
        int paymentId = Integer.parseInt(otp.paymentId);
        // 12345 is a wrong code here, so the OTP step shows the gateway's refusal on its input
        // layout.
        submitOtp(otp, "12345");
        waitFor("the OTP refusal", 10, () -> otp.pinInputLayout.getError() != null);
        assertEquals("Invalid OTP provided", otp.pinInputLayout.getError().toString());
        // Keeps the first code, so that after the resend the test can submit a code that is no
        // longer current.
        String first = SERVER.gateway.otpFor(paymentId);
        tap(otp.retryButton);
        waitFor("the resent OTP", 10, () -> "A token was resent successfully".equals(toastMessage()));
        assertNotNull(SERVER.gateway.otpFor(paymentId));
        // If the resend produced the same code, the known-wrong 12345 is sent instead. Either way
        // this submission is refused.
        submitOtp(otp, first.equals(SERVER.gateway.otpFor(paymentId)) ? "12345" : first);
        // The submit button is enabled again once the refusal has been handled, so the next
        // submission starts from a settled step.
        waitFor("the old OTP's refusal", 10, () -> otp.submitButton.isEnabled());
        submitOtp(otp, SERVER.gateway.otpFor(paymentId));

        IswResultFragment result = result(sdk);
        // GatewayApi.paid is false in this test, so the status check after a good OTP reports the
        // payment as not completed, with code 99.
        assertFalse(result.result.isSuccessful);
        assertEquals("99", result.result.responseCode);
        assertEquals("Payment was not completed", ((TextView) result.getView().findViewById(R.id.resultSubtitle)).getText().toString());
        // Try again goes back to the options page without ending the payment, so the caller has
        // still been told nothing.
        tap(result.getView().findViewById(R.id.btnTryAgain));
        assertTrue(shown(sdk) instanceof IswPaymentOptionsFragment);
        assertNull(outcome.result);
    }

    @Test
    public void visaCardPassesThreeDSecureAndReportsThePayment() throws Exception {
        GatewayApi.paid = true;
        IswPaymentActivity sdk = pay(250000);
        IswCardFragment card = enterCard(sdk, "4111111111111111", "1230", "123");
        waitFor("the 3-D Secure step", 10, () -> step(card) instanceof IswVisaFragment && step(card).getView() != null);
        IswVisaFragment visa = (IswVisaFragment) step(card);

        // The web view opens the issuer's page; the holder passes it and the callback page loads.
        shadowOf(visa.webView).performSuccessfulPageLoadClientCallbacks();
        assertEquals(View.VISIBLE, visa.cancelButton.getVisibility());
        // Loading the callback URL is what starts the fragment's status polling.
        visa.webViewClient.onLoadResource(visa.webView, visa.payload.callBackUrl);
        // Until the holder has passed, the status answers pending and the fragment polls again.
        waitFor("a pending status", 20, () -> visa.pollTimeRemaining <= 50000);
        assertTrue(shown(sdk) == card);
        // getLastLoadData holds the HTML the web view was given. Submitting its form returns the
        // issuer page, and submitting that page completes authentication, after which the next
        // poll answers paid.
        String issuerPage = submit(shadowOf(visa.webView).getLastLoadData().data);
        assertTrue(submit(issuerPage).contains("Authentication completed"));

        IswResultFragment result = result(sdk);
        assertTrue(result.result.isSuccessful);
        tap(result.getView().findViewById(R.id.btnDone));
        // Done finishes the SDK screen and hands the successful result to Outcome.
        assertTrue(sdk.isFinishing());
        assertEquals("00", outcome.result.responseCode);
        assertEquals(PaymentChannel.CARD, outcome.result.channel);
        // The amount is passed back unchanged in minor units, as given to pay(250000).
        assertEquals(250000, outcome.result.amount);
        assertFalse(outcome.cancelled);
    }

    @Test
    public void walletLinksAndPaysWithAStoredCard() throws Exception {
        IswPaymentActivity sdk = pay(90000);
        tap(sdk.fragment.optionsFragment.walletButton);
        IswWalletFragment wallet = (IswWalletFragment) shown(sdk);
        // A wrong password first, which shows the error label and no cards; the right one then
        // loads the stored cards.
        wallet.userNameInput.setText("payer@wallet.example");
        wallet.passwordInput.setText("not-the-password");
        tap(wallet.cardsButton);
        waitFor("the refusal", 10, () -> wallet.errorLabel.getVisibility() == View.VISIBLE);
        wallet.passwordInput.setText("wallet-pass");
        tap(wallet.cardsButton);
        waitFor("the wallet cards", 10, () -> wallet.cardsAdapter != null
                && wallet.cardsRecycler.findViewHolderForAdapterPosition(0) != null);
        assertEquals(2, wallet.cardsAdapter.getItemCount());
        // The first card is selected by default, and its PAN is masked apart from the first six
        // and last four digits.
        assertEquals("Ada Payer", wallet.cardsAdapter.cardHolderName);
        assertEquals("539983******0008", wallet.cardsAdapter.selectedMethod.maskedPan);

        // The first pay tap only turns the selected card to its CVV side; nothing is paid yet.
        tap(wallet.payButton);
        assertNotNull("the card turns to its CVV side", wallet.cardsAdapter.cvvInput);
        // A two-digit CVV is refused with a field error, while three digits move on to the OTP
        // step.
        wallet.cardsAdapter.cvvInput.setText("12");
        tap(wallet.payButton);
        assertEquals("Invalid card cvv", String.valueOf(wallet.cardsAdapter.cvvInput.getError()));
        wallet.cardsAdapter.cvvInput.setText("321");
        tap(wallet.payButton);
        waitFor("the OTP step", 10, () -> step(wallet) instanceof IswOtpFragment && step(wallet).getView() != null);
        IswOtpFragment otp = (IswOtpFragment) step(wallet);
        submitOtp(otp, SERVER.gateway.otpFor(Integer.parseInt(otp.paymentId)));
        // With paid false, the OTP is accepted but the status reports the payment as not
        // completed.
        assertEquals("Payment was not completed", result(sdk).result.responseDescription);
    }

    @Test
    public void qrCodeIsShownSavedAndPolledUntilPaid() throws Exception {
        IswPaymentActivity sdk = pay(120000);
        tap(sdk.fragment.optionsFragment.qrButton);
        IswQrFragment qr = (IswQrFragment) shown(sdk);
        waitFor("the QR code", 10, () -> qr.qrBitmap != null);

        // Saving asks for the storage permission. Robolectric does not answer permission requests,
        // so the test grants the permission and calls onRequestPermissionsResult itself.
        tap(qr.saveButton);
        ShadowActivity.PermissionsRequest request = shadowOf(sdk).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sdk.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // The expected file name joins the app name with spaces turned to underscores,
        // "_qr_image_" and the reference, lowercases it and adds ".png". For example, app name "My
        // App" and reference DEPx7 give my_app_qr_image_depx7.png.
        String saved = (qr.getString(R.string.app_name).replace(" ", "_") + "_qr_image_" + qr.paymentInfo.reference).toLowerCase() + ".png";
        assertEquals("Picture save as: " + saved + " in Downloads folder.", toastMessage());
        assertTrue(new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), saved).isFile());

        // Unpaid, the status stays pending and polling goes on (each poll keeps a token); once
        // paid, polling ends with the result.
        waitFor("two pending polls", 30, () -> qr.subscriptions.size() >= 3);
        assertEquals(View.VISIBLE, qr.progressBar.getVisibility());
        // While polling, the QR page stays shown with its progress bar visible.
        assertTrue(shown(sdk) == qr);
        GatewayApi.paid = true;
        IswResultFragment result = result(sdk);
        tap(result.getView().findViewById(R.id.btnDone));
        assertEquals(PaymentChannel.QR, outcome.result.channel);
        assertTrue(outcome.result.isSuccessful);
    }

    @Test
    public void ussdCodeForTheChosenBankIsDialledAndPolled() throws Exception {
        IswPaymentActivity sdk = pay(60000);
        tap(sdk.fragment.optionsFragment.ussdButton);
        IswUssdFragment ussd = (IswUssdFragment) shown(sdk);
        waitFor("the banks", 10, () -> ussd.issuerAdapter != null);
        // Index 0 of the bank list is a prompt entry, not a bank, so selecting index 1 picks the
        // first real bank and fetches its code.
        assertEquals("Select a Bank", ussd.issuerAdapter.getIssuer(0).name);
        assertEquals("Harbor Bank", ussd.issuerAdapter.getIssuer(1).name);
        ussd.bankSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the USSD code", 10, () -> ussd.ussdText.getText().toString().startsWith("*044*"));

        tap(ussd.ussdContainer);
        // Tapping the code opens the dialler through ACTION_DIAL, with the shown code as the
        // data's scheme-specific part, and nothing is dialled automatically.
        Intent dial = shadowOf(sdk).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(ussd.ussdText.getText().toString(), dial.getData().getSchemeSpecificPart());
        GatewayApi.paid = true;
        IswResultFragment result = result(sdk);
        assertEquals(PaymentChannel.USSD, result.result.channel);
        assertTrue(result.result.isSuccessful);
    }

    private static void refusedAt(IswCardFragment card, String pan, String expiry, String cvv, TextView field, String error) {
        card.panField.setText(pan);
        card.expiryField.setText(expiry);
        card.cvvField.setText(cvv);
        // Clears the field's old error so the assertion reads only the error set by this tap.
        field.setError(null);
        tap(card.payButton);
        assertEquals(error, String.valueOf(field.getError()));
        // An enabled pay button shows that the refusal was local and no payment request was
        // started.
        assertTrue(card.payButton.isEnabled());
    }

    @Test
    public void cardNumberExpiryAndCvvAreCheckedAndBrandsMatched() throws Exception {
        IswPaymentActivity sdk = pay(50000);
        tap(sdk.fragment.optionsFragment.cardButton);
        IswCardFragment card = (IswCardFragment) shown(sdk);
        Object[][] brands = {{"4111111111111111", R.drawable.isw_ic_card_visa}, {"5399830000000008", R.drawable.isw_ic_card_mc},
                {"5061000000000000007", R.drawable.isw_ic_card_verve}, {"378282246310005", R.drawable.isw_ic_card_american_express},
                {"6011000000000004", R.drawable.isw_ic_card_discover}, {"9999", R.drawable.isw_ic_card_empty}};
        for (Object[] brand : brands) {
            card.panField.setText((String) brand[0]);
            // The first number is the assert message, so a failure names the number whose icon was
            // wrong; the four-digit 9999 keeps the empty icon.
            assertEquals((String) brand[0], brand[1], card.panField.iconResId);
        }

        // The current year minus 2001 gives the last two digits of the previous year, padded to
        // two places.
        String lastYear = String.format("%02d", java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 2001);
        // Changing the last digit of a valid number breaks the Luhn check, and the 12-digit number
        // after it is too short; both give "Invalid pan".
        refusedAt(card, "4111111111111112", "1230", "123", card.panField, "Invalid pan");
        refusedAt(card, "411111111111", "1230", "123", card.panField, "Invalid pan");
        // Month 13 does not exist, and a date in an earlier year or in the previous month has
        // already passed; all give "Invalid expiry".
        refusedAt(card, "4111111111111111", "1330", "123", card.expiryField, "Invalid expiry");
        refusedAt(card, "4111111111111111", "12" + lastYear, "123", card.expiryField, "Invalid expiry");
        java.util.Calendar lastMonth = java.util.Calendar.getInstance();
        lastMonth.add(java.util.Calendar.MONTH, -1);
        // Calendar months count from 0, hence the +1. In January, adding -1 month also moves the
        // year back, so the date is still the previous month.
        refusedAt(card, "4111111111111111", String.format("%02d%02d", lastMonth.get(java.util.Calendar.MONTH) + 1,
                lastMonth.get(java.util.Calendar.YEAR) % 100), "123", card.expiryField, "Invalid expiry");
        refusedAt(card, "4111111111111111", "1230", "12", card.cvvField, "Invalid cvv");
        // None of the refusals above started a payment step.
        assertNull(step(card));

        // A well-formed card of a type the gateway does not take: its refusal's code and text are the result.
        card.panField.setText("378282246310005");
        card.cvvField.setText("123");
        tap(card.payButton);
        IswResultFragment result = result(sdk);
        assertFalse(result.result.isSuccessful);
        assertEquals("10400", result.result.responseCode);
        assertEquals("Card type is not supported", result.result.responseDescription);
    }

    @Test
    public void threeDSecurePollingStopsAfterItsTimeBudget() throws Exception {
        IswPaymentActivity sdk = pay(40000);
        IswCardFragment card = enterCard(sdk, "4111111111111111", "1230", "123");
        waitFor("the 3-D Secure step", 10, () -> step(card) instanceof IswVisaFragment && step(card).getView() != null);
        IswVisaFragment visa = (IswVisaFragment) step(card);
        // Starts status polling directly, without a page load. With paid false, every check
        // answers pending until the time budget is spent.
        visa.webViewClient.onLoadResource(visa.webView, visa.payload.callBackUrl);
        // Waits until twelve status checks are recorded and the first one's onCancel has been
        // cleared.
        waitFor("twelve status checks", 60, () -> visa.subscriptions.size() == 12 && visa.subscriptions.get(0).onCancel == null);
        // The budget is spent: no further status check is made and the payment ends as failed.
        IswResultFragment result = result(sdk);
        assertFalse(result.result.isSuccessful);
        // The count is still twelve after the result, so no thirteenth check was made.
        assertEquals(12, visa.subscriptions.size());
    }
}
