/*
 * Drives the login, registration, password reset and dashboard screens under Robolectric: it types
 * into views, clicks them, then checks the next started activity, the latest dialog or toast, and
 * what AppPreferences holds. Accounts come from the base class helpers signUp and loggedIn, with
 * names from unique. SERVER supplies reset tokens and can expire logins. Server replies arrive
 * asynchronously, so each step that needs one waits through waitFor before it asserts.
 */
package com.evvefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.view.dashboard.DashBoardActivity;
import com.evvefen.app.view.login.LoginActivity;
import com.evvefen.app.view.profile.ProfileActivity;
import com.evvefen.app.view.register.RegisterActivity;
import com.evvefen.app.view.reset_password.CompletePasswordResetActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

/**
 * Account jobs from the login screen: register, log in, forgot password, session expiry and the
 * drawer, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

    /**
     * Fills in a complete, valid registration form and returns it unsent, so each test can change
     * one field before submitting.
     */
    private RegisterActivity fillRegistration(String username, String email) {
        // The register screen is reached the way a user gets there, from the login screen.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.llLoginClick);
        RegisterActivity register = (RegisterActivity) startNext(login);
        // Waits until the picker has its country list, so the dialog opened next has rows to
        // click.
        waitFor("the country list", 10, () -> register.countryPickerWidget.countries != null);
        click(register, R.id.click_consumer_rly);
        ListView countries = ShadowDialog.getLatestDialog().findViewById(R.id.country_dialog_lv);
        // Choosing the first country sets strPhoneCode, which the copy check below depends on.
        shadowOf(countries).performItemClick(0);
        type(register, R.id.etFname, "Grace");
        type(register, R.id.etLname, "Hopper");
        type(register, R.id.etEmail, email);
        type(register, R.id.etMoNumber, "8031234567");
        click(register, R.id.txtCopy);
        // The copy button puts the phone code in front of the number, so phone code "1" gives
        // "18031234567"; the username is then overwritten.
        assertEquals(register.strPhoneCode + "8031234567", ((TextView) register.findViewById(R.id.etUsername)).getText().toString());
        type(register, R.id.etUsername, username);
        ((Spinner) register.findViewById(R.id.spPrefLocalCurrency)).setSelection(1);
        // Spinner selection is delivered through the main looper, so it is idled before the
        // default currency field is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((TextView) register.findViewById(R.id.edtDefaultCurrency)).getText().toString().isEmpty());
        ((RadioButton) register.findViewById(R.id.radio_button_female)).setChecked(true);
        click(register, R.id.imgCalendar);
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so the 4 passed here appears as month 05 in the
        // formatted date checked later.
        datePicker.updateDate(1990, 4, 17);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(register, R.id.etPIN, "password123");
        type(register, R.id.etConfirmPin, "password123");
        ((CheckBox) register.findViewById(R.id.cbTermsandCondition)).setChecked(true);
        // Terms are accepted last, so only the field a test changes afterwards can make submission
        // fail.
        return register;
    }

    /**
     * Checks that a referrer is prefilled, that the password rule blocks submission, that a valid
     * form signs up once and opens login, and that the same username is then refused.
     */
    @Test
    public void registerSignsUpOnceAndOpensLogin() throws Exception {
        String referrer = unique("ref");
        signUp(referrer, referrer + "@mail.example", "password123", null);
        // Stored before the register screen is built, so the screen prefills the referrer field
        // and locks it.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setReferrerInformation(referrer);
        String username = unique("grace");

        RegisterActivity register = fillRegistration(username, username + "@mail.example");
        EditText referrerInput = register.findViewById(R.id.etReferrerUsername);
        assertEquals(referrer, referrerInput.getText().toString());
        assertFalse(referrerInput.isEnabled());
        // A password this short fails validation, so submit sets an error on the field instead of
        // sending the form.
        type(register, R.id.etPIN, "short");
        click(register, R.id.btnSubmit);
        assertEquals(register.getString(R.string.err_msg_password_validation_error),
                String.valueOf(((EditText) register.findViewById(R.id.etPIN)).getError()));
        type(register, R.id.etPIN, "password123");
        click(register, R.id.btnSubmit);
        waitFor("the sign-up reply", 10, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Accepting the sign-up dialog is what starts the login screen checked next.
        positiveButton();
        assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1990-05-17", register.formattedDates.first);
        // The female radio button is saved in upper case in the stored user model.
        assertEquals("FEMALE", AppPreferences.getInstance(register).getUserModel().gender);

        // A new email but the same username, so the refusal can only be about the username.
        RegisterActivity again = fillRegistration(username, unique("other") + "@mail.example");
        ((CheckBox) again.findViewById(R.id.cbReferrerCheckbox)).setChecked(true);
        click(again, R.id.btnSubmit);
        waitFor("the refusal", 10, () -> toastMessage() != null && toastMessage().contains("already taken"));
        assertEquals("Username " + username + " is already taken", toastMessage());
        // Reusing the email through signUp directly returns the separate email message.
        assertEquals("An account with this email already exists",
                signUp(unique("other"), username + "@mail.example", "password123", null).get("message").getAsString());
    }

    /**
     * Checks that an empty form is stopped locally, that a wrong password is refused by the
     * server, and that the right one opens the dashboard and saves the session.
     */
    @Test
    public void logInChecksThePasswordAndOpensTheDashboard() throws Exception {
        String username = unique("ada");
        signUp(username, username + "@mail.example", "password123", null);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Submitting an empty form sets the username error before any request is made.
        click(login, R.id.btnSubmit);
        assertEquals(login.getString(R.string.err_msg_username),
                String.valueOf(((EditText) login.findViewById(R.id.etUsername)).getError()));

        type(login, R.id.etUsername, username);
        type(login, R.id.etPassword, "wrong-password");
        click(login, R.id.btnSubmit);
        waitFor("the refusal", 10, () -> toastMessage() != null);
        assertEquals("Invalid login details", toastMessage());

        assertEquals(DashBoardActivity.class, logIn(username, "password123").getClass());
        AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // A token and the username are kept in preferences after a successful login.
        assertFalse(preferences.getLoginToken().isEmpty());
        assertEquals(username, preferences.getLoginUsername());
    }

    /**
     * Checks that the biometric button is hidden when the device cannot authenticate and shown
     * when it can, and that a successful prompt logs in.
     */
    @Test
    public void biometricLoginUsesTheStoredCredentialsOnlyWhereOffered() throws Exception {
        String username = unique("bio");
        loggedIn(username);
        BiometricManager biometrics = RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class);

        ((ShadowBiometricManager) Shadow.extract(biometrics)).setCanAuthenticate(false);
        // A fresh login screen is built after each change, because the button's visibility is
        // checked on the screen as set up.
        Activity noBiometrics = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.GONE, noBiometrics.findViewById(R.id.biometric_authentication_view).getVisibility());

        ((ShadowBiometricManager) Shadow.extract(biometrics)).setCanAuthenticate(true);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.biometric_authentication_view).getVisibility());
        click(login, R.id.biometric_authentication_view);
        // Completes the pending prompt as a success, which lets the screen send the stored login.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        waitFor("the login reply", 10, () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(DashBoardActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Checks that a wrong token is refused and that the mailed token sets a password that then
     * logs in.
     */
    @Test
    public void forgotPasswordSetsANewPasswordWithTheMailedToken() throws Exception {
        String username = unique("reset");
        String email = username + "@mail.example";
        signUp(username, email, "password123", null);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forgot_password_view);
        Activity request = startNext(login);
        type(request, R.id.email_address_input, email);
        click(request, R.id.btn_reset_password);
        // The completion screen starts only after the server replies to the reset request.
        waitFor("the reset token", 10, () -> shadowOf(request).peekNextStartedActivity() != null);
        CompletePasswordResetActivity complete = (CompletePasswordResetActivity) startNext(request);
        // The email from the request screen is carried over to the completion screen.
        assertEquals(email, ((TextView) complete.findViewById(R.id.email_address)).getText().toString());

        // A token the server never issued, so the refusal toast is expected.
        type(complete, R.id.etToken, "000000");
        type(complete, R.id.etPassword, "newpassword1");
        click(complete, R.id.btnSubmit);
        waitFor("the refusal", 10, () -> toastMessage() != null);
        assertEquals("Invalid or expired reset token", toastMessage());

        // The token the server issued for this email.
        type(complete, R.id.etToken, SERVER.resetTokenFor(email));
        click(complete, R.id.btnSubmit);
        waitFor("the new password", 10, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        positiveButton();
        assertEquals(LoginActivity.class.getName(), shadowOf(complete).getNextStartedActivity().getComponent().getClassName());
        assertEquals(DashBoardActivity.class, logIn(username, "newpassword1").getClass());
    }

    /**
     * Checks that once the server expires logins, a reopened dashboard clears the stored token and
     * opens login.
     */
    @Test
    public void anExpiredSessionReturnsToLogin() throws Exception {
        Activity dashboard = loggedIn(unique("late"));
        waitFor("the dashboard to load", 10, () -> !dashboard.isFinishing());
        // Expired after the first dashboard loads, so only the reopened one meets the expired
        // session.
        SERVER.expireLogins();
        Activity reopened = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        waitFor("the session check", 10, () -> shadowOf(reopened).peekNextStartedActivity() != null);
        assertTrue(AppPreferences.getInstance(reopened).getLoginToken().isEmpty());
        Intent next = shadowOf(reopened).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Checks that the drawer's second row opens the profile and that the login screen's two
     * contact icons start a send-to and a view intent.
     */
    @Test
    public void drawerOpensTheScreensNothingElseOpens() throws Exception {
        DashBoardActivity dashboard = loggedIn(unique("nav"));
        click(dashboard, R.id.imgBack);
        // Drawer rows exist only after layout, so the test waits until the dashboard is drawn and
        // the drawer is open.
        waitFor("the drawer to open", 5, () -> drawn(dashboard) && dashboard.drawer.isDrawerOpen());
        RecyclerView rows = find(dashboard.drawer.getSlider(), RecyclerView.class);
        // The click goes to the row's llMain view, not to the row itself.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llMain).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.email_icon);
        assertEquals(Intent.ACTION_SENDTO, shadowOf(login).getNextStartedActivity().getAction());
        click(login, R.id.telegram_icon);
        assertEquals(Intent.ACTION_VIEW, shadowOf(login).getNextStartedActivity().getAction());
    }
}
