/*
 * Drives the profile, email verification, KYC and settings screens as a freshly signed-up,
 * logged-in user, checking the screens and also the server's record through api calls made with
 * the stored login token. Screens opened for a result are started with startNext, and returnResult
 * hands their result back to the caller. The KYC SDK's static autoAccept flag decides the
 * verification outcome and is cleared after each test. The email field, set by newUser, lets
 * verifyEmail and the PIN reset reach the mail state the server holds for that user. The
 * configured resolver shadow lets pictures from file Uris decode in the picture test.
 */
package com.evvefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.biometrics.BiometricManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evvefen.app.models.Country;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.NotificationUtil;
import com.evvefen.app.view.dashboard.DashBoardActivity;
import com.evvefen.app.view.deposit_withdraw.DepositWithdrawActivity;
import com.evvefen.app.view.dialogs.DialogChangePassword;
import com.evvefen.app.view.dialogs.DialogChangePin;
import com.evvefen.app.view.dialogs.DialogCreatePin;
import com.evvefen.app.view.dialogs.DialogKYCTipsFullScreen;
import com.evvefen.app.view.dialogs.DialogKYCVerificationError;
import com.evvefen.app.view.dialogs.DialogKYCVerificationSuccess;
import com.evvefen.app.view.dialogs.DialogResetPin;
import com.evvefen.app.view.login.LoginActivity;
import com.evvefen.app.view.otpverification.EmailVerificationActivity;
import com.evvefen.app.view.profile.ProfileActivity;
import com.evvefen.app.view.profile.addbank.AddBankActivity;
import com.evvefen.app.view.settings.SettingsActivity;
import com.evvefen.app.view.shuftipro.KYCActivity;
import com.evvefen.app.view.wallet.AddandRemoveAssetActivity;
import com.google.gson.JsonObject;
import com.solvania.sdk.Shuftipro;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Profile, email verification, KYC and settings, reached from the dashboard's drawer, against the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileStreamContentResolverShadow.class)
public class ProfileSettingsTest extends AppTestBase {

    /**
     * Drawer positions of the profile and settings entries, as openFromDrawer expects them.
     */
    private static final int PROFILE_ROW = 1;
    private static final int SETTINGS_ROW = 2;

    /**
     * Email of the user created by the most recent newUser call in this test.
     */
    private String email;

    @After
    public void declineKyc() {
        // autoAccept is static and outlives a test, so a test that sets it true would otherwise
        // make later KYC attempts pass as well.
        Shuftipro.autoAccept = false;
    }

    /** Signs a new user up and logs in; returns the dashboard. */
    private DashBoardActivity newUser(String prefix) throws Exception {
        String username = unique(prefix);
        email = username + "@mail.example";
        return loggedIn(username);
    }

    private static String token() {
        // Read from the app's preferences, so it is the token of whichever user logged in last.
        return AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getLoginToken();
    }

    private static JsonObject serverUser() throws Exception {
        // Unwraps data.user from the reply; this throws if the call fails and returns no such
        // objects.
        return api("POST", "user/get-user-details", new JsonObject(), token()).getAsJsonObject("data").getAsJsonObject("user");
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    private static void returnResult(Activity caller, Intent request, Activity finished) {
        // The finished screen must have called finish. Its result code and intent are read from
        // its shadow and delivered to the caller, and idling runs the caller's work on the main
        // looper.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void typeIn(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    private static String errorOf(Dialog dialog, int id) {
        // String.valueOf turns a missing error into "null" instead of throwing, so the assertion
        // reports it.
        return String.valueOf(((EditText) dialog.findViewById(id)).getError());
    }

    private static String dashboardButtonOpens(DashBoardActivity dashboard) {
        // Clearing the dialog record first means a dialog found after the click was shown by this
        // click.
        ShadowDialog.reset();
        drawn(dashboard);
        // Clicks the action button of the first dashboard row, which must already be laid out.
        dashboard.rvList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.action_button_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        // Returns null when the click started no screen, for example when it showed a dialog
        // instead.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static List<String> notificationTexts(NotificationManager manager) {
        List<String> texts = new ArrayList<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // String.valueOf turns an absent content text into "null" rather than failing.
            texts.add(String.valueOf(shadowOf(notification).getContentText()));
        }
        return texts;
    }

    /** The user opens the profile, asks for the verification mail and opens its link. */
    private ProfileActivity verifyEmail(DashBoardActivity dashboard) {
        ProfileActivity profile = (ProfileActivity) openFromDrawer(dashboard, PROFILE_ROW);
        // A filled country id signals that the user's details have loaded.
        waitFor("the user's details", 10, () -> profile.countryId.length() > 0);
        click(profile, R.id.txtVerifyEmail);
        // The verification screen opens only after the server answers, so this waits for the start
        // request.
        waitFor("the verification mail", 10, () -> shadowOf(profile).peekNextStartedActivity() != null);
        // Peeked rather than taken, so the same request intent can later be given to returnResult.
        Intent request = shadowOf(profile).peekNextStartedActivity();
        Activity sent = startNext(profile);
        assertEquals(EmailVerificationActivity.class, sent.getClass());
        // The server confirms the mailed link; this must succeed because the mail was just
        // requested.
        assertTrue(SERVER.confirmEmail(email));
        click(sent, R.id.continueButton);
        returnResult(profile, request, sent);
        // The label changes to the verified text once the profile has handled the returned result.
        waitFor("the verified email", 10, () -> text(profile, R.id.txtVerifyEmail).equals(profile.getString(R.string.lbl_verified)));
        return profile;
    }

    @Test
    public void profileShowsTheUsersDetailsPictureAndCountries() throws Exception {
        DashBoardActivity dashboard = newUser("prof");
        // Another phone of the same user set a picture and verified the email after this login.
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // A red 100x100 PNG sent as Base64 without line breaks; its centre pixel is checked after
        // display.
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        JsonObject body = new JsonObject();
        body.addProperty("image", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        api("POST", "user/change-profile-picture", body, token());
        // This two-argument call verifies the email on the server directly, without the screens.
        verifyEmail(email, token());

        ProfileActivity profile = (ProfileActivity) openFromDrawer(dashboard, PROFILE_ROW);
        // All three conditions are awaited together, since the countries, the details and the
        // verified label may arrive in any order.
        waitFor("the profile", 10, () -> profile.countryPickerWidget.countries != null && profile.countryId.length() > 0
                && text(profile, R.id.txtVerifyEmail).equals(profile.getString(R.string.lbl_verified)));
        assertEquals("Ada", text(profile, R.id.etFname));
        assertEquals(email, text(profile, R.id.etEmail));
        // The username is followed by an asterisk at the start of this text.
        assertTrue(text(profile, R.id.tvEmail).startsWith(AppPreferences.getInstance(profile).getUsername() + "*"));
        assertFalse(profile.countryPickerWidget.countries.isEmpty());
        Bitmap shown = ((BitmapDrawable) profile.imgUserProfile.getDrawable()).getBitmap();
        // A red centre pixel shows that the server's picture was decoded and displayed.
        assertEquals(Color.RED, shown.getPixel(50, 50));
    }

    @Test
    public void changingThePictureCropsAndStoresIt() throws Exception {
        DashBoardActivity dashboard = newUser("pic");
        // Both permissions are granted before the click, so the test does not have to answer a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProfileActivity profile = (ProfileActivity) openFromDrawer(dashboard, PROFILE_ROW);
        click(profile, R.id.imgChangePic);
        // Kept so the cropper's result can be delivered back to the profile.
        Intent cropRequest = shadowOf(profile).peekNextStartedActivity();
        Activity cropper = startNext(profile);
        Intent pick = shadowOf(cropper).getNextStartedActivity();
        // The cropper's first step is asking the gallery for content.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // The gallery hands back a 300x200 photo.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // Written to the app's cache dir and passed as a file Uri, which the resolver shadow lets
        // the decoder read.
        File file = new File(profile.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery's answer goes back to the cropper, then the cropper's result goes back to
        // the profile.
        shadowOf(cropper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        returnResult(profile, cropRequest, cropper);
        // A non-empty stored image means the cropped picture was saved.
        waitFor("the stored picture", 10, () -> !AppPreferences.getInstance(profile).getUSERIMAGE().isEmpty());

        JsonObject stored = api("POST", "user/get-profile-picture", new JsonObject(), token()).getAsJsonObject("data").getAsJsonObject("image");
        byte[] bytes = Base64.decode(stored.get("image").getAsString(), Base64.DEFAULT);
        Bitmap sent = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The 300x200 photo comes back 100x100, so it was resized before upload.
        assertEquals(100, sent.getWidth());
        assertEquals(100, sent.getHeight());
        // Bytes 1 to 3 of a PNG signature spell "PNG", so the upload is a PNG.
        assertEquals("PNG", new String(bytes, 1, 3, StandardCharsets.US_ASCII));

        // Clearing the local copy means the reopened profile can only show the picture by fetching
        // it from the server.
        AppPreferences.getInstance(profile).setUSERIMAGE("");
        ProfileActivity again = (ProfileActivity) openFromDrawer(dashboard, PROFILE_ROW);
        waitFor("the picture", 10, () -> !AppPreferences.getInstance(again).getUSERIMAGE().isEmpty());
        assertEquals(100, ((BitmapDrawable) again.imgUserProfile.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void verifyingTheEmailOpensTheGatedButtons() throws Exception {
        DashBoardActivity dashboard = newUser("mail");
        // Before verification the button starts no screen and shows an alert dialog instead.
        assertNull(dashboardButtonOpens(dashboard));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // No link exists yet, because no mail has been requested.
        assertFalse("no link before the mail is asked for", SERVER.confirmEmail(email));

        verifyEmail(dashboard);
        assertTrue(serverUser().get("emailVerified").getAsBoolean());
        // After verification the same button opens deposit and withdraw.
        assertEquals(DepositWithdrawActivity.class.getName(), dashboardButtonOpens(dashboard));
    }

    @Test
    public void acceptedKycSetsTheFlagsAndShowsSuccess() throws Exception {
        DashBoardActivity dashboard = newUser("kyc");
        ProfileActivity profile = (ProfileActivity) openFromDrawer(dashboard, PROFILE_ROW);
        waitFor("the user's details", 10, () -> profile.countryId.length() > 0);
        // Tapping before the email is verified only shows an error toast and starts nothing.
        click(profile, R.id.llTaptoVerify);
        assertEquals(profile.getString(R.string.err_msg_verify_phone_email), toastMessage());
        assertNull(shadowOf(profile).getNextStartedActivity());
        // Finished so the next drawer open builds a fresh profile screen.
        profile.finish();

        ProfileActivity verified = verifyEmail(dashboard);
        Shuftipro.autoAccept = true;
        NotificationManager notifications = NotificationUtil.getNotificationManager(verified);
        // Notification count before KYC, so only new notifications are looked for.
        int before = shadowOf(notifications).size();
        click(verified, R.id.llTaptoVerify);
        Intent request = shadowOf(verified).peekNextStartedActivity();
        Activity kyc = startNext(verified);
        assertEquals(KYCActivity.class, kyc.getClass());
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof DialogKYCTipsFullScreen);
        // The tips dialog takes two steps: next, then proceed.
        clickIn(tips, R.id.btn_next);
        clickIn(tips, R.id.btn_proceed);
        waitFor("the answer", 10, () -> ShadowDialog.getLatestDialog() instanceof DialogKYCVerificationSuccess);
        assertWholeWords(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The notification can arrive after the success dialog, so it has its own wait.
        waitFor("the notification", 10, () -> shadowOf(notifications).size() > before);
        JsonObject user = serverUser();
        assertTrue(user.get("kycVerified").getAsBoolean());
        assertTrue(notificationTexts(notifications).contains(kyc.getString(R.string.verification_completed_message)));

        clickIn(ShadowDialog.getLatestDialog(), R.id.btnClose);
        returnResult(verified, request, kyc);
        // The profile hides the unverified prompt once it has the KYC result.
        waitFor("the verified user", 10, () -> verified.txtVerifiedKYC.getVisibility() == View.GONE);
        assertEquals(verified.getString(R.string.txt_verifieduser), text(verified, R.id.txtVerifiedUser));
    }

    @Test
    public void declinedKycShowsTheErrorAndLeavesTheUserUnverified() throws Exception {
        DashBoardActivity dashboard = newUser("nokyc");
        ProfileActivity profile = verifyEmail(dashboard);
        NotificationManager notifications = NotificationUtil.getNotificationManager(profile);
        int before = shadowOf(notifications).size();
        click(profile, R.id.llTaptoVerify);
        Activity kyc = startNext(profile);
        // autoAccept is left false here, so this attempt ends with the error dialog.
        clickIn(ShadowDialog.getLatestDialog(), R.id.btn_proceed);
        waitFor("the answer", 10, () -> ShadowDialog.getLatestDialog() instanceof DialogKYCVerificationError);
        assertWholeWords(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Exactly one new notification is expected, carrying the rejection reason.
        assertEquals(before + 1, shadowOf(notifications).size());
        assertTrue(notificationTexts(notifications).contains("The document could not be verified."));
        assertFalse(serverUser().get("kycVerified").getAsBoolean());
        // The flag stays false on the server and also in local preferences.
        assertFalse(AppPreferences.getInstance(kyc).getKYCVerified());
        clickIn(ShadowDialog.getLatestDialog(), R.id.btnClose);
        // Closing the error dialog finishes the KYC screen.
        assertTrue(kyc.isFinishing());
    }

    private static SettingsActivity openSettings(DashBoardActivity dashboard) {
        return (SettingsActivity) openFromDrawer(dashboard, SETTINGS_ROW);
    }

    /** A touch on the screen, as Android reports it before the touched view handles it. */
    private static void touch(Activity activity) {
        // Down and event times are both now, at point (1, 1) with no meta keys.
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void defaultCurrencyAndBiometricSwitch() throws Exception {
        DashBoardActivity dashboard = newUser("cur");
        fund(token(), "NGNX", 10000);

        SettingsActivity settings = openSettings(dashboard);
        int usd = -1;
        // Keeps the last index whose ISO code is US; usd stays -1 if none matches.
        for (int i = 0; i < settings.localCurrencyCountryList.size(); i++) {
            Country country = settings.localCurrencyCountryList.get(i);
            if ("US".equals(country.getIso())) {
                usd = i;
            }
        }
        // The touch is dispatched once, before the first spinner change; the currency saves
        // checked below all follow it.
        touch(settings);
        int first = settings.spPrefLocalCurrency.getSelectedItemPosition();
        // The starting position and currency are saved so the test can switch back to them.
        String firstCurrency = AppPreferences.getInstance(settings).getDefaultCurrency();
        settings.spPrefLocalCurrency.setSelection(usd);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the new currency", 10, () -> "USD".equals(AppPreferences.getInstance(settings).getDefaultCurrency()));
        // The choice is stored on the server as well as in local preferences.
        assertEquals("USD", serverUser().get("defaultCurrency").getAsString());
        // Going back to the first currency on the same screen is saved too.
        settings.spPrefLocalCurrency.setSelection(first);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the first currency again", 10, () -> firstCurrency.equals(AppPreferences.getInstance(settings).getDefaultCurrency()));
        // Switching to USD a second time must also be saved.
        settings.spPrefLocalCurrency.setSelection(usd);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the new currency again", 10, () -> "USD".equals(AppPreferences.getInstance(settings).getDefaultCurrency()));

        Switch biometric = settings.biometricAuthenticationSwitch;
        // Biometric sign-in is off by default; one click stores "enabled", and a second click
        // turns it off again.
        assertFalse(biometric.isChecked());
        biometric.performClick();
        assertEquals("enabled", AppPreferences.getInstance(settings).isBiometricAuthenticationEnabled());
        biometric.performClick();
        ((ShadowBiometricManager) Shadow.extract(settings.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.GONE, login.findViewById(R.id.biometric_authentication_view).getVisibility());

        DashBoardActivity reopened = (DashBoardActivity) Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // The 10,000 NGNX funded above is shown as $25.00, so 400 NGNX count as one dollar.
        waitFor("balances in dollars", 10, () -> reopened.formattedCurrencyTotalLabel.endsWith("$25.00"));
    }

    @Test
    public void createAndChangePinFollowTheRules() throws Exception {
        DashBoardActivity dashboard = newUser("pin");
        SettingsActivity settings = openSettings(dashboard);
        // The label offers creating a PIN while the user has none.
        assertEquals(settings.getString(R.string.txt_create_pin), text(settings, R.id.changePINNumber));
        click(settings, R.id.change_pin_view);
        Dialog create = ShadowDialog.getLatestDialog();
        assertTrue(create instanceof DialogCreatePin);
        typeIn(create, R.id.new_pin_input, "12345");
        typeIn(create, R.id.confirm_pin_input, "12345");
        clickIn(create, R.id.create_pin_btn);
        // Five digits are refused with the length error before any request is made.
        assertEquals(settings.getString(R.string.pin_length_error), errorOf(create, R.id.new_pin_input));
        typeIn(create, R.id.new_pin_input, "123456");
        typeIn(create, R.id.confirm_pin_input, "123457");
        clickIn(create, R.id.create_pin_btn);
        // 123456 against 123457 is refused as a mismatch, and the server still reports no PIN.
        assertEquals(settings.getString(R.string.err_msg_matchpin), errorOf(create, R.id.confirm_pin_input));
        assertFalse(serverUser().get("hasPin").getAsBoolean());
        typeIn(create, R.id.confirm_pin_input, "123456");
        clickIn(create, R.id.create_pin_btn);
        // The label switches to changing the PIN once creation succeeds.
        waitFor("the PIN", 10, () -> text(settings, R.id.changePINNumber).equals(settings.getString(R.string.txt_changepin)));
        assertTrue(serverUser().get("hasPin").getAsBoolean());

        click(settings, R.id.change_pin_button);
        Dialog change = ShadowDialog.getLatestDialog();
        assertTrue(change instanceof DialogChangePin);
        typeIn(change, R.id.old_pin_input, "654321");
        typeIn(change, R.id.new_pin_input, "111111");
        typeIn(change, R.id.confirm_pin_input, "111111");
        clickIn(change, R.id.change_pin_button);
        waitFor("the refusal", 10, () -> toastMessage() != null);
        assertEquals("Invalid PIN", toastMessage());
        // A wrong old PIN is refused by the server, and the dialog stays open for another try.
        assertTrue(change.isShowing());
        // Only the old PIN is retyped; the new and confirm fields keep 111111.
        typeIn(change, R.id.old_pin_input, "123456");
        clickIn(change, R.id.change_pin_button);
        waitFor("the new PIN", 10, () -> !change.isShowing());
        assertEquals("PIN changed successfully", toastMessage());
    }

    @Test
    public void resetPinNeedsTheMailedToken() throws Exception {
        DashBoardActivity dashboard = newUser("rpin");
        SettingsActivity settings = openSettings(dashboard);
        click(settings, R.id.reset_pin_label);
        waitFor("the reset dialog", 10, () -> ShadowDialog.getLatestDialog() instanceof DialogResetPin);
        Dialog reset = ShadowDialog.getLatestDialog();
        typeIn(reset, R.id.token_input, "000000");
        typeIn(reset, R.id.new_pin_input, "222222");
        typeIn(reset, R.id.confirm_pin_input, "222222");
        clickIn(reset, R.id.reset_pin_button);
        // Unlike the change dialog, the reset dialog closes even when the token is refused.
        waitFor("the refusal", 10, () -> !reset.isShowing());
        assertEquals("Invalid or expired reset token", toastMessage());

        click(settings, R.id.reset_pin_label);
        // Waits for a new dialog instance, not the one that was just closed.
        waitFor("the reset dialog", 10, () -> ShadowDialog.getLatestDialog() != reset && ShadowDialog.getLatestDialog() instanceof DialogResetPin);
        Dialog again = ShadowDialog.getLatestDialog();
        // The token the server mailed to this user.
        typeIn(again, R.id.token_input, SERVER.resetTokenFor(email));
        typeIn(again, R.id.new_pin_input, "222222");
        typeIn(again, R.id.confirm_pin_input, "222222");
        clickIn(again, R.id.reset_pin_button);
        waitFor("the new PIN", 10, () -> !again.isShowing());
        assertEquals("PIN reset successfully", toastMessage());
        assertTrue(serverUser().get("hasPin").getAsBoolean());
    }

    @Test
    public void changePasswordChecksTheOldOne() throws Exception {
        DashBoardActivity dashboard = newUser("pwd");
        String username = AppPreferences.getInstance(dashboard).getUsername();
        SettingsActivity settings = openSettings(dashboard);
        click(settings, R.id.change_password_view);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogChangePassword);
        typeIn(dialog, R.id.edtOldPass, "not-my-password");
        typeIn(dialog, R.id.edtChangePass, "newpassword1");
        typeIn(dialog, R.id.edtCPass, "newpassword1");
        clickIn(dialog, R.id.btnChange);
        // The refusal arrives as a toast while the dialog stays open, so only the old password is
        // retyped.
        waitFor("the refusal", 10, () -> toastMessage() != null);
        assertEquals("Your current password is incorrect", toastMessage());
        typeIn(dialog, R.id.edtOldPass, "password123");
        clickIn(dialog, R.id.btnChange);
        waitFor("the new password", 10, () -> !dialog.isShowing());
        // Logging in with the new password reaches the dashboard, so the change took effect on the
        // server.
        assertEquals(DashBoardActivity.class, logIn(username, "newpassword1").getClass());
    }

    @Test
    public void settingsLinksOpenAssetsAndBankAccounts() throws Exception {
        SettingsActivity settings = openSettings(newUser("links"));
        click(settings, R.id.wallets_label);
        // Each settings link starts the named screen.
        assertEquals(AddandRemoveAssetActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(settings, R.id.edtAddBankDetails);
        assertEquals(AddBankActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
