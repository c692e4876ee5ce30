/*
 * Runs the login screen. Typed or saved credentials go out through ResponsePresenter, and the
 * replies come back through the ResponseListener callbacks. onCreate binds the views, initView
 * restores the saved credentials, and checkBiometricStatus decides whether the fingerprint icon is
 * shown and wired. A biometric login sends the password saved from an earlier login, not one typed
 * now. On a successful "api_login" reply, the session is stored, and a switch to a different user
 * clears token assets and Realm data first. openMainScreen then copies the user profile into
 * AppPreferences and replaces the task with the dashboard.
 */
package com.evvefen.app.view.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.evvefen.app.KBXWalletApplication;
import com.evvefen.app.R;
import com.evvefen.app.analytics.AnalyticsBundleHelper;
import com.evvefen.app.analytics.AnalyticsManager;
import com.evvefen.app.analytics.MixPanelAnalyticsHelper;
import com.evvefen.app.networking.ResponseListener;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.ConfigDataExecutor;
import com.evvefen.app.utils.Constants;
import com.evvefen.app.utils.CurrencySymbolBackgroundAsyncTask;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.DeviceMetadataExecutor;
import com.evvefen.app.utils.MailChimpBackgroundAsyncTask;
import com.evvefen.app.utils.ToastUtil;
import com.evvefen.app.utils.Utils;
import com.evvefen.app.view.BaseActivity;
import com.evvefen.app.view.dashboard.DashBoardActivity;
import com.evvefen.app.view.register.RegisterActivity;
import com.evvefen.app.view.reset_password.ResetPasswordActivity;

import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class LoginActivity extends BaseActivity implements ResponseListener {
    public static final String TAG = LoginActivity.class.getName();
    @BindView(R.id.etUsername)
    public TextInputEditText etUsername;
    @BindView(R.id.etPassword)
    public TextInputEditText etPassword;
    @BindView(R.id.btnSubmit)
    public AppCompatButton btnSubmit;
    @BindView(R.id.llLoginClick)
    public LinearLayout llLoginClick;
    @BindView(R.id.forgot_password_view)
    public TextView forgotPasswordView;

    @BindView(R.id.biometric_authentication_view)
    public ImageView biometricAuthenticationView;

    /**
     * Set to this activity in onCreate and used as the Context for preferences, errors and
     * intents; it is null until then.
     */
    public Context mContext;

    public Executor executor;
    /**
     * Built only when the device reports BIOMETRIC_SUCCESS, so it stays null when biometrics are
     * disabled or unsupported.
     */
    public BiometricPrompt biometricPrompt;
    public BiometricPrompt.PromptInfo promptInfo;
    public ResponsePresenter mPresenter;
    /**
     * Shared by the typed and biometric paths. loadLoginCredentials fills both from saved
     * preferences, and onSubmitClicked overwrites them. onSuccessHandler reads them to save the
     * credentials that just worked. password stays null when nothing was saved and nothing has
     * been submitted.
     */
    public String username, password;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // every @BindView field is null until this runs.
        ButterKnife.bind(this);
        mContext = this;
        AnalyticsManager.sendScreenView(this, "Login Screen");
        // initView creates mPresenter and loads the stored password before the biometric setup,
        // and the icon's click check and success callback both rely on these.
        initView();
        checkBiometricStatus();
    }

    private void checkBiometricStatus() {
        BiometricManager biometricManager;
        // Only the value "DISABLED" (any letter case) hides the icon without asking the hardware;
        // every other stored value falls through to the device check.
        String biometricAuthenticationStatus = AppPreferences.getInstance(mContext).isBiometricAuthenticationEnabled();
        if (biometricAuthenticationStatus.equalsIgnoreCase("DISABLED")) {
            biometricAuthenticationView.setVisibility(View.GONE);
            return;
        }
        biometricManager = (BiometricManager) BiometricManager.from(this);

        // BIOMETRIC_SUCCESS shows and wires the icon, and the three listed error codes hide it.
        // Any other status code leaves the icon's visibility as the layout set it.
        switch (biometricManager.canAuthenticate()) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                biometricAuthenticationView.setVisibility(View.VISIBLE);
                initializeBiometricAuthentication();
                break;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                biometricAuthenticationView.setVisibility(View.GONE);
                break;
        }

    }

    private void initializeBiometricAuthentication() {
        // The main-thread executor makes the authentication callbacks run on the UI thread, so
        // they can touch views and start the login request directly.
        executor = ContextCompat.getMainExecutor(this);
        biometricPrompt = new BiometricPrompt(LoginActivity.this,
                executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode,
                                              @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
            }

            @Override
            public void onAuthenticationSucceeded(
                    @NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);

                // Takes the name currently in the field, so a successful login is saved under what
                // the user sees, not the name loaded from preferences.
                username = etUsername.getText().toString();
                // password here is the stored one from loadLoginCredentials or the last submit,
                // never the field text. With none stored, the user gets the biometric_login_prompt
                // error instead of a request.
                if (!TextUtils.isEmpty(password)) {
                    // The ENABLED state is saved before the request is sent, so it stays saved
                    // even if the server then rejects the login.
                    AppPreferences.getInstance(mContext).saveBiometricAuthenticationState(Constants.BiometricState.ENABLED.getType());
                    mPresenter.loginAction(LoginActivity.this, etUsername.getText().toString(), password);
                } else {
                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), getString(R.string.biometric_login_prompt));
                }
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }
        });

        // Without confirmation, passive biometrics finish with no extra tap. The negative button
        // text is required by the builder when device credentials are not allowed, and it labels
        // the way back to the password form.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.biometric_prompt_title))
                .setConfirmationRequired(false)
                .setNegativeButtonText(getString(R.string.biometric_prompt_fallback))
                .build();

        // Checks run in order: empty username field, then no stored password, then a typed name
        // that differs from the stored one. Only when all pass does the prompt open. For example,
        // stored "Alice" with "alice" typed passes the case-insensitive check, while "bob" shows
        // the error under the password field.
        biometricAuthenticationView.setOnClickListener(v -> {
            if (TextUtils.isEmpty(etUsername.getText().toString())) {
                Utils.showError(this.mContext, etUsername, R.string.err_msg_username);

            } else if (TextUtils.isEmpty(password)) {
                Utils.showError(this.mContext, etPassword, R.string.biometric_login_prompt);

            } else if (TextUtils.isEmpty(username) || !username.equalsIgnoreCase(etUsername.getText().toString())) {
                Utils.showError(this.mContext, etPassword, R.string.biometric_login_prompt);

            } else {
                biometricPrompt.authenticate(promptInfo);
            }

        });
    }

    private void loadLoginCredentials() {
        // A null pair leaves both fields untouched. An empty saved username leaves the field
        // blank, but the saved password is still taken.
        Pair<String, String> loginCredentials = AppPreferences.getInstance(mContext).getLoginCredentials();
        if (loginCredentials != null) {
            if (!TextUtils.isEmpty(loginCredentials.first)) {
                etUsername.setText(loginCredentials.first);
                username = loginCredentials.first;
            }
            password = loginCredentials.second;
        }
    }

    public void initView() {
        mPresenter = new ResponsePresenter(this, this);
        loadLoginCredentials();

        // Device metadata collection starts once per activity creation, on the application
        // instance rather than this activity.
        new DeviceMetadataExecutor(KBXWalletApplication.getInstance(), null).execute(null);

        // IME_ACTION_DONE only hides the keyboard. Returning false lets the default editor
        // handling still run, so no login is triggered from the keyboard.
        etPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard((LoginActivity) this);
            }
            return false;
        });
    }

    /**
     * Stops at the first empty field and shows an error only on that one, username before
     * password; true means both fields hold text.
     */
    public boolean onCheckValidation(EditText userNameEditText, EditText passwordEditext) {
        if (Utils.isEmpty(userNameEditText)) {
            Utils.showError(this.mContext, userNameEditText, R.string.err_msg_username);
            return false;
        } else if (Utils.isEmpty(passwordEditext)) {
            Utils.showError(this.mContext, passwordEditext, R.string.err_msg_password);
            return false;
        }
        return true;
    }

    @Override
    public void onFailureHandler(String message) {
        Timber.e("onFailureHandler: %s", message);
        ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), message);
    }

    @Override
    public void onSuccessHandler(String result, String apiName) {
        // apiName is lower-cased before matching, so "API_LOGIN" and "api_login" take the same
        // branch.
        switch (apiName.toLowerCase()) {
            case "api_login":
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    // A missing "status" key or any value other than "success" counts as a failed
                    // login.
                    if (jsonObject.has("status") && jsonObject.getString("status").equals("success")) {
                        // Read before the new credentials are saved below, so the comparison sees
                        // the value held before this login.
                        String lastLoggedInUser = AppPreferences.getInstance(mContext).getLoginUsername();

                        AppPreferences.getInstance(this).setLoginPrefe(result);
                        AppPreferences.getInstance(this).setIslogin(true);

                        // Saves the fields set by onSubmitClicked or the biometric callback,
                        // making them available for the next biometric login.
                        AppPreferences.getInstance(mContext).saveLoginCredentials(this.username, this.password);

                        // If the previous user was "alice" and "bob" now signs in, token assets
                        // are cleared and Realm is reset first. The dashboard opens whether that
                        // reset completes or fails. A first login (no previous name) or the same
                        // name in any letter case goes straight to the dashboard.
                        if (!TextUtils.isEmpty(lastLoggedInUser) && !username.equalsIgnoreCase(lastLoggedInUser)) {
                            AppPreferences.getInstance(mContext).saveTokenAssets(mContext, null);
                            KBXWalletApplication.resetRealm(new RealmManagerListener() {
                                @Override
                                public void onDeletionComplete() {
                                    openMainScreen(jsonObject);
                                }

                                @Override
                                public void onError() {
                                    openMainScreen(jsonObject);
                                }
                            });
                        } else {
                            openMainScreen(jsonObject);
                        }
                    } else {
                        // The failure toast shows the server's "message"; if that key is absent,
                        // getString throws and the catch below logs it with no toast.
                        ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel),
                                jsonObject.getString("message"));

                        AnalyticsManager.sendEvent("Login", AnalyticsBundleHelper.createLoginFailedBundle(username, Boolean.FALSE));
                    }
                } catch (Exception e) {
                    // Catches every failure from parsing the reply, including exceptions thrown
                    // while storing data or opening the dashboard, and only logs it.
                    Debug.e(e);
                }
                break;
            case "country_code":
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Each getString throws JSONException when its key is missing, which skips the
                    // save below and is silently ignored.
                    String country = jsonObject.getString("country");
                    String ip = jsonObject.getString("query");
                    String city = jsonObject.getString("city");
                    String latitude = jsonObject.getString("lat");
                    String longitude = jsonObject.getString("lon");

                    // Only ip and city from the reply are stored, together with the platform,
                    // device and app version details.
                    AppPreferences.getInstance(mContext).saveDeviceMetaData(ip, city, Utils.getPlatformInformation(), Utils.getDeviceInformation(), Utils.getVersionNumber(mContext));
                } catch (JSONException ignored) {
                }

                break;
            default:
                break;
        }
    }

    private void openMainScreen(JSONObject jsonObject) {
        // Profile data is written before the dashboard starts, so the dashboard can read it from
        // preferences.
        setPrefData(jsonObject);
        Intent intent = new Intent(mContext, DashBoardActivity.class);
        // CLEAR_TASK with NEW_TASK empties the back stack, so Back from the dashboard cannot
        // return to the login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.btnSubmit)
    public void onSubmitClicked() {
        if (onCheckValidation(etUsername, etPassword)) {
            // Copies the typed values into the shared fields, so onSuccessHandler saves exactly
            // what was sent.
            this.username = etUsername.getText().toString();
            this.password = etPassword.getText().toString();
            mPresenter.loginAction(this, username, this.password);
        }
    }

    @OnClick(R.id.llLoginClick)
    public void onViewClicked() {
        startActivity(new Intent(mContext, RegisterActivity.class));
    }

    @OnClick(R.id.forgot_password_view)
    public void onForgotPasswordClicked() {
        startActivity(new Intent(mContext, ResetPasswordActivity.class));
    }

    @OnClick(R.id.email_icon)
    public void onEmailIconClicked() {
        launchEmailApp();
    }

    @OnClick(R.id.telegram_icon)
    public void onTelegramIconClicked() {
        launchTelegramPage();
    }

    /**
     * Every user field is read with getString or getBoolean, which throw on a missing key. The
     * first missing key therefore stops the copy: fields saved before it remain, but analytics and
     * the background tasks further down do not run.
     */
    private void setPrefData(JSONObject response) {
        try {
            AppPreferences.getInstance(mContext).setLoginToken(response.getJSONObject("data").getJSONObject("login").getString("loginToken"));
            AppPreferences.getInstance(mContext).setUserId(response.getJSONObject("data").getJSONObject("login").getJSONObject("user").getString("id"));
            // The same id is read as an int for analytics, and getInt accepts a numeric string, so
            // "42" and 42 both give "42".
            AnalyticsManager.setUserId(String.valueOf(response.getJSONObject("data").getJSONObject("login").getJSONObject("user").getInt("id")));
            AppPreferences.getInstance(mContext).saveUserModel(
                    response.getJSONObject("data").getJSONObject("login").getJSONObject("user").toString());
            AppPreferences.getInstance(mContext).setFirstName(response.getJSONObject("data").getJSONObject("login").getJSONObject("user").getString("firstName"));
            AppPreferences.getInstance(mContext).setLastName(response.getJSONObject("data").getJSONObject("login").getJSONObject("user").getString("lastName"));
            AppPreferences.getInstance(mContext).setEmail(response.getJSONObject("data").getJSONObject("login").getJSONObject("user").getString("email"));
            AppPreferences.getInstance(mContext).setPhoneNumber(response.getJSONObject("data").getJSONObject("login").getJSONObject("user").getString("phoneNumber"));
            AppPreferences.getInstance(mContext).setDefaultCurrency(response.getJSONObject("data").getJSONObject("login").getJSONObject("user").getString("defaultCurrency"));
            AppPreferences.getInstance(mContext).setDefaultCurrencyCountryCode(response.getJSONObject("data").getJSONObject("login").getJSONObject("user").getString("defaultCurrencyCountryCode"));
            AppPreferences.getInstance(mContext).setInvitationCode(response.getJSONObject("data").getJSONObject("login").getJSONObject("user").getString("invitationCode"));
            AppPreferences.getInstance(mContext).setFederatedAddress(response.getJSONObject("data").getJSONObject("login").getJSONObject("user").getString("federatedAddress"));
            AppPreferences.getInstance(mContext).setAccountId(response.getJSONObject("data").getJSONObject("login").getJSONObject("user").getString("accountId"));
            AppPreferences.getInstance(mContext).setHasMultiSig(response.getJSONObject("data").getJSONObject("login").getJSONObject("user").getBoolean("hasMultiSig"));
            AppPreferences.getInstance(mContext).setEmailVerified(response.getJSONObject("data").getJSONObject("login").getJSONObject("user").getBoolean("emailVerified"));
            AppPreferences.getInstance(mContext).setKYCVerified(response.getJSONObject("data").getJSONObject("login").getJSONObject("user").getBoolean("kycVerified"));
            AppPreferences.getInstance(mContext).setCallVerified(response.getJSONObject("data").getJSONObject("login").getJSONObject("user").getBoolean("phoneVerified"));
            AppPreferences.getInstance(mContext).setHasPin(response.getJSONObject("data").getJSONObject("login").getJSONObject("user").getBoolean("hasPin"));
            AppPreferences.getInstance(mContext).setUsername(response.getJSONObject("data").getJSONObject("login").getJSONObject("user").getString("username"));
            AppPreferences.getInstance(mContext).setDateOfBirth(response.getJSONObject("data").getJSONObject("login").getJSONObject("user").getString("dateOfBirth"));
            AppPreferences.getInstance(mContext).setGender(response.getJSONObject("data").getJSONObject("login").getJSONObject("user").getString("gender"));

            // The country block is optional: it is skipped when the key is absent or holds JSON
            // null.
            if (response.getJSONObject("data").has("country") && !response.getJSONObject("data").isNull("country")) {
                AppPreferences.getInstance(mContext).setCountryCode(response.getJSONObject("data").getJSONObject("country").getString("countryCode"));
                AppPreferences.getInstance(mContext).setCountryID(response.getJSONObject("data").getJSONObject("country").getString("id"));
                AppPreferences.getInstance(mContext).setCountryName(response.getJSONObject("data").getJSONObject("country").getString("shortTitle"));
                AppPreferences.getInstance(mContext).setIso2(response.getJSONObject("data").getJSONObject("country").getString("iso2"));
                AppPreferences.getInstance(mContext).setIso3(response.getJSONObject("data").getJSONObject("country").getString("iso3"));
            }

            MixPanelAnalyticsHelper.updateUserProfile(response);
            AnalyticsManager.sendEvent("Login",
                    AnalyticsBundleHelper.createLoginBundle(this.username, AppPreferences.getInstance(mContext).getGender(), AppPreferences.getInstance(mContext).getDateOfBirth(), Boolean.TRUE));

            // Background work starts only after the profile is saved, because the currency task
            // takes the default currency and country code just written.
            new ConfigDataExecutor(mContext, null).execute(null);

            CurrencySymbolBackgroundAsyncTask asyncTask = new CurrencySymbolBackgroundAsyncTask(
                    AppPreferences.getInstance(mContext).getDefaultCurrency(),
                    AppPreferences.getInstance(mContext).getDefaultCurrencyCountryCode());
            asyncTask.execute();

            MailChimpBackgroundAsyncTask mailChimpBackgroundAsyncTask = new MailChimpBackgroundAsyncTask(mContext);
            mailChimpBackgroundAsyncTask.execute();

        } catch (JSONException err) {
            Debug.e(err);
        }
    }
}
