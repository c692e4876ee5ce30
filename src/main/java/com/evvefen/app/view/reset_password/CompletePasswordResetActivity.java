/*
 * Lets the user finish a password reset by submitting an email, a reset token and a new password,
 * then sends them to the login screen on success. onCreate binds the views, creates the presenter
 * with this activity as its listener, and prefills the email from a ResetToken passed in the
 * intent. The submit handler checks the three fields in order and then calls the presenter. The
 * server's reply comes back through onSuccessHandler, keyed by method name. A success reply shows
 * a toast and an alert whose button opens LoginActivity; any other status shows the server's
 * message.
 */
package com.evvefen.app.view.reset_password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.evvefen.app.R;
import com.evvefen.app.analytics.AnalyticsBundleHelper;
import com.evvefen.app.analytics.AnalyticsManager;
import com.evvefen.app.networking.ResponseListener;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.ToastUtil;
import com.evvefen.app.utils.Utils;
import com.evvefen.app.view.login.LoginActivity;

import org.json.JSONObject;

public class CompletePasswordResetActivity extends AppCompatActivity implements ResponseListener {
    public static final String TAG = CompletePasswordResetActivity.class.getName();
    @BindView(R.id.email_address) public TextInputEditText emailAddressInput;
    @BindView(R.id.etPassword) public TextInputEditText passwordInput;
    @BindView(R.id.etToken) public TextInputEditText tokenInput;
    @BindView(R.id.btnSubmit) public AppCompatButton btnSubmit;
    @BindView(R.id.llLoginClick) public LinearLayout llLoginClick;
    public ResponsePresenter mPresenter;
    public Context mContext;
    /**
     * Null unless the launching intent carried a reset-token extra; loadData allows for the null.
     */
    public ResetToken resetToken;

    @OnClick(R.id.llLoginClick)
    public void onBackClicked() {
        onBackPressed();
    }

    @OnClick(R.id.btnSubmit)
    public void startPasswordReset() {
        // Nothing is sent unless all three fields are non-empty, and the values go to the
        // presenter as typed, untrimmed.
        if (checkInputValidation()) {
            mPresenter.completePasswordReset(this.emailAddressInput.getText().toString(),
                    this.tokenInput.getText().toString(), this.passwordInput.getText().toString());
        }
    }

    private void loadData(ResetToken resetToken) {
        if (resetToken != null) {
            this.emailAddressInput.setText(resetToken.emailAddress);
        }
    }

    /**
     * Checks email, then token, then password, and stops at the first empty one, so only one error
     * shows at a time. For example, with a blank token and a blank password, only the token field
     * is flagged. Text made only of spaces counts as non-empty.
     */
    public boolean checkInputValidation() {
        if (TextUtils.isEmpty(this.emailAddressInput.getText().toString())) {
            Utils.showError(mContext, this.emailAddressInput, R.string.blank_email_error);
            return false;
        }
        if (TextUtils.isEmpty(this.tokenInput.getText().toString())) {
            Utils.showError(mContext, this.tokenInput, R.string.blank_token_error);
            return false;
        }
        if (TextUtils.isEmpty(this.passwordInput.getText().toString())) {
            Utils.showError(mContext, this.passwordInput, R.string.create_new_password);
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_password_reset);
        ButterKnife.bind(this);
        this.mContext = this;
        this.mPresenter = new ResponsePresenter(this, this);
        // The key must match the sender's; ResetPasswordActivity uses reset-token.
        if (getIntent().hasExtra("reset-token")) {
            this.resetToken = getIntent().getParcelableExtra("reset-token");
        }
        loadData(this.resetToken);
    }

    @Override
    public void onFailureHandler(String error) {
    }

    @Override
    public void onSuccessHandler(String result, String method) {
        // Lowercasing makes the match case-insensitive; the hash check is only a quick pre-check,
        // and equals makes the final decision.
        String lowerCase = method.toLowerCase();
        // The maximum char value matches no case, so a reply for any other method falls to default
        // and is ignored.
        char c = 65535;
        if (lowerCase.hashCode() == 18550449 && lowerCase.equals("complete-password-reset")) {
            c = 0;
        }
        switch (c) {
            case 0:
                try {
                    JSONObject root = new JSONObject(result);
                    // A reply with no status, or a status other than success, takes the error
                    // branch, which reads message and throws into the catch below if message is
                    // absent.
                    if (root.has("status") && root.getString("status").equals("success")) {
                        ToastUtil.showSuccessToast(this.mContext, this.mContext.getString(R.string.alertlabel),
                                this.mContext.getString(R.string.password_reset_completed_message));
                        AnalyticsManager.sendEvent("Reset_Password", AnalyticsBundleHelper.createChangeAttributeBundle(true, ""));
                        Context context = this.mContext;
                        Utils.showAlertDialog(context, context.getString(R.string.alertlabel),
                                this.mContext.getString(R.string.password_reset_completed_message),
                                this.mContext.getString(R.string.btn_proceed_to_login), (dialog, which) -> {
                            // The dialog button is the only path to login: it starts LoginActivity
                            // and finishes this screen, so back does not return here.
                            dialog.dismiss();
                            Intent intent = new Intent(this, LoginActivity.class);
                            intent.setFlags(67141632);
                            startActivity(intent);
                            finish();
                        }, null, null);
                    } else {
                        AnalyticsManager.sendEvent("Reset_Password",
                                AnalyticsBundleHelper.createChangeAttributeBundle(false, root.getString("message")));
                        ToastUtil.showErrorToast(this.mContext, this.mContext.getString(R.string.alertlabel), root.getString("message"));
                        return;
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing field is only logged, and the user sees no
                    // message.
                    Debug.e(e);
                    return;
                }
            default:
        }
    }
}
