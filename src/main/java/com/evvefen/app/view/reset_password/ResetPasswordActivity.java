/*
 * Starts a password reset. The user enters an email, the presenter requests a reset token, and on
 * success the screen opens CompletePasswordResetActivity with that token. onCreate binds the
 * views, records a screen view, and creates the presenter with this activity as its listener, so
 * replies arrive in onSuccessHandler by method name. Sign-in closes this screen, and sign-up opens
 * RegisterActivity on top of it.
 */
package com.evvefen.app.view.reset_password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.GsonBuilder;
import com.evvefen.app.R;
import com.evvefen.app.analytics.AnalyticsBundleHelper;
import com.evvefen.app.analytics.AnalyticsManager;
import com.evvefen.app.networking.ResponseListener;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.ToastUtil;
import com.evvefen.app.utils.Utils;
import com.evvefen.app.view.register.RegisterActivity;

import org.json.JSONObject;

public class ResetPasswordActivity extends AppCompatActivity implements ResponseListener {
    public static final String TAG = ResetPasswordActivity.class.getName();
    @BindView(R.id.email_address_input) public TextInputEditText emailAddressInput;
    public Context mContext;
    @BindView(R.id.btn_reset_password) public AppCompatButton resetPasswordBtn;
    @BindView(R.id.btn_show_sign_in) public View showSignInBtn;
    @BindView(R.id.btn_show_sign_up) public View showSignUpBtn;
    public ResponsePresenter mPresenter;

    @OnClick(R.id.btn_show_sign_up)
    public void showSignUpView() {
        startActivity(new Intent(this.mContext, RegisterActivity.class));
    }

    @OnClick(R.id.btn_reset_password)
    public void startPasswordReset() {
        // Only emptiness is checked, and the email text is sent exactly as typed.
        if (onCheckValidation(this.emailAddressInput)) {
            this.mPresenter.requestResetToken(this.emailAddressInput.getText().toString());
        }
    }

    @OnClick(R.id.btn_show_sign_in)
    public void showSignInView() {
        finish();
    }

    /**
     * Returns true for any non-empty text, including text made only of spaces. On empty text it
     * shows the blank-email error on that field and returns false.
     */
    public boolean onCheckValidation(EditText editText) {
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            return true;
        }
        Utils.showError(mContext, editText, R.string.blank_email_error);
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_recovery);
        ButterKnife.bind(this);
        this.mContext = this;
        AnalyticsManager.sendScreenView(this, "Forgot Password Screen");
        this.mPresenter = new ResponsePresenter(this, this);
    }

    @Override
    public void onFailureHandler(String error) {
    }

    @Override
    public void onSuccessHandler(String result, String method) {
        String lowerCase = method.toLowerCase();
        // The maximum char value selects no case, so replies for any other method are ignored.
        char c = 65535;
        // Matching is case-insensitive, and equals settles the match after the hash pre-check.
        if (lowerCase.hashCode() == 1190765672 && lowerCase.equals("start-password-reset")) {
            c = 0;
        }
        switch (c) {
            case 0:
                try {
                    JSONObject root = new JSONObject(result);
                    if (root.has("status") && root.getString("status").equals("success")) {
                        // Reads data, parses it again as JSON, and maps its resetToken object to a
                        // ResetToken through Gson; a missing key throws and ends in the catch
                        // below.
                        ResetToken resetToken = new GsonBuilder().create().fromJson(new JSONObject(root.getString("data")).getJSONObject("resetToken").toString(), ResetToken.class);
                        // The email comes from the input, not from the reply, so the next screen
                        // can prefill it.
                        resetToken.emailAddress = this.emailAddressInput.getText().toString();
                        Intent intent = new Intent(this.mContext, CompletePasswordResetActivity.class);
                        // Uses the key that CompletePasswordResetActivity reads in onCreate. This
                        // screen is not finished, so back returns here.
                        intent.putExtra("reset-token", resetToken);
                        ToastUtil.showSuccessToast(this.mContext, this.mContext.getString(R.string.alertlabel), this.mContext.getString(R.string.check_email_for_token_label));
                        AnalyticsManager.sendEvent("Reset_Password_Initiated", AnalyticsBundleHelper.createChangeAttributeBundle(true, ""));
                        startActivity(intent);
                        return;
                    }
                    // Any reply whose status is not success logs a failed event and shows the
                    // server's message.
                    AnalyticsManager.sendEvent("Reset_Password_Initiated", AnalyticsBundleHelper.createChangeAttributeBundle(false, root.getString("message")));
                    ToastUtil.showErrorToast(this.mContext, this.mContext.getString(R.string.alertlabel), root.getString("message"));
                    return;
                } catch (Exception e) {
                    Debug.e(e);
                    ToastUtil.showErrorToast(this.mContext, this.mContext.getString(R.string.alertlabel), String.valueOf(e.getMessage()));
                    return;
                }
            default:
        }
    }
}
