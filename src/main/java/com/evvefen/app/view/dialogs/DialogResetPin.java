/*
 * Lets the user reset their PIN with an emailed token: they can ask for a token, then enter it
 * along with the new PIN twice. Both requests go through a ResponsePresenter created in onCreate
 * with this dialog as its ResponseListener, and both use the email stored in AppPreferences.
 * Replies come back to onSuccessHandler, which tells them apart by task name. Validation runs
 * before the reset request, and results are reported with toasts and, for the reset, an analytics
 * event.
 */
package com.evvefen.app.view.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.evvefen.app.R;
import com.evvefen.app.analytics.AnalyticsBundleHelper;
import com.evvefen.app.analytics.AnalyticsManager;
import com.evvefen.app.networking.ResponseListener;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.ToastUtil;
import com.evvefen.app.utils.Utils;

import org.json.JSONObject;

public class DialogResetPin extends Dialog implements ResponseListener {
    public Context mContext;
    public Activity c;
    /**
     * Created in onCreate, so both click handlers depend on onCreate having run.
     */
    public ResponsePresenter mPresenter;
    @BindView(R.id.token_input)
    public TextInputEditText tokenInput;
    @BindView(R.id.new_pin_input)
    public TextInputEditText newPinInput;
    @BindView(R.id.confirm_pin_input)
    public TextInputEditText confirmPinInput;
    @BindView(R.id.resend_token)
    public TextView resendTokenButton;


    /**
     * themeResId is passed straight to Dialog to style the window.
     */
    public DialogResetPin(Activity context, int themeResId) {
        super(context, themeResId);
        this.c = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_reset_pin);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ButterKnife.bind(this);
        mContext = c;
        mPresenter = new ResponsePresenter(c, this);
    }


    @OnClick({R.id.reset_pin_button})
    public void change() {
        // The reset call is made only when every field passes checkValidation; otherwise the error
        // is already shown on the failing field.
        if(checkValidation()){
            // Sends the token, the stored account email and the new PIN; the confirm field is not
            // sent because validation has already checked that it matches.
            mPresenter.resetPIN(this.tokenInput.getText().toString(),  AppPreferences.getInstance(mContext).getEmail(),this.newPinInput.getText().toString());
        }
    }


    @Override
    public void onSuccessHandler(String response, String task) {
        // Task names are compared case-insensitively, and replies for any other task are ignored.
        if (task.equalsIgnoreCase("reset-pin")) {
            try {
                JSONObject jObject = new JSONObject(response);
                // Success needs a status field equal to exactly "success", case-sensitive; any
                // other reply shows its message field as an error. The dialog closes in both
                // cases. The analytics event records true with an empty reason on success, or
                // false with the server message otherwise.
                if (jObject.has("status") && jObject.getString("status").equals("success")) {
                    ToastUtil.showSuccessToast(mContext, mContext.getString(R.string.alertlabel), jObject.getString("message"));
                    AnalyticsManager.sendEvent("Reset_Pin", AnalyticsBundleHelper.createChangeAttributeBundle(true,""));
                    dismiss();
                } else {
                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), jObject.getString("message"));
                    AnalyticsManager.sendEvent("Reset_Pin", AnalyticsBundleHelper.createChangeAttributeBundle(false,jObject.getString("message")));
                    dismiss();
                }
            } catch (Exception e) {
                Debug.e(e);
            }
        }else if (task.equalsIgnoreCase("start-password-reset")) {
            try {
                JSONObject jObject = new JSONObject(response);
                if (jObject.has("status") && jObject.getString("status").equals("success")) {
                    // Parsing the token data makes a malformed payload skip the success toast
                    new JSONObject(jObject.getString("data"));
                    ToastUtil.showSuccessToast(mContext, mContext.getString(R.string.alertlabel), mContext.getString(R.string.check_email_for_token_label));
                } else {
                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), jObject.getString("message"));
                }
            } catch (Exception e) {
                Debug.e(e);
            }
        }
    }

    @Override
    public void onFailureHandler(String response) {

    }

    /**
     * Asks for a new token for the stored email; no input fields are read or checked first.
     */
    @OnClick({R.id.resend_token})
    public void resendToken() {
        mPresenter.requestResetToken(AppPreferences.getInstance(mContext).getEmail());
    }

    /**
     * Checks the fields in order and stops at the first failure, so only one error is shown at a
     * time. Example: token "ab12", new PIN "12345", confirm "12345" fails the length check with
     * pin_length_error, and the match check never runs.
     */
    private boolean checkValidation() {
        boolean valid = true;
        String TokenTextString = tokenInput.getText().toString();
        String newPinTextString = newPinInput.getText().toString();
        String confirmPinTextString = confirmPinInput.getText().toString();

        if(TextUtils.isEmpty(TokenTextString)){
            Utils.showError(mContext,tokenInput,R.string.blank_token_error);
            valid = false;
        }else if(newPinTextString.length()< 6){
            Utils.showError(mContext,newPinInput,R.string.pin_length_error);
            valid = false;
        }else if(TextUtils.isEmpty(newPinTextString)){
            Utils.showError(mContext,newPinInput,R.string.enter_new_pin_label);
            valid = false;
        }else if(!newPinTextString.equals(confirmPinTextString)){
            Utils.showError(mContext,confirmPinInput,R.string.err_msg_matchpin);
            valid = false;
        }
        return valid;
    }

}
