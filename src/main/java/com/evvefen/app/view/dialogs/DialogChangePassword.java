/*
 * Lets the user change their password. The current, new and repeated new password fields are
 * checked locally, and when they pass, the presenter sends the current and new values. The reply
 * comes back to onSuccessHandler, which records an analytics event with the outcome, shows the
 * server's message as a success or error toast, and dismisses only on success.
 */
package com.evvefen.app.view.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;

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

import org.json.JSONObject;

public class DialogChangePassword extends Dialog implements ResponseListener {
    public String identification;

    @BindView(R.id.btnChange)
    public AppCompatButton btnChange;
    @BindView(R.id.edtOldPass)
    public TextInputEditText edtOldPass;
    @BindView(R.id.edtChangePass)
    public TextInputEditText edtChangePass;
    @BindView(R.id.edtCPass)
    public TextInputEditText edtCPass;

    public Context mContext;
    public Activity c;
    public ResponsePresenter mPresenter;

    public DialogChangePassword(Activity context, int resetStyle) {
        // The style passed in becomes the dialog's theme; the presenter is not created until
        // onCreate.
        super(context, resetStyle);
        c = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_password);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ButterKnife.bind(this);
        mContext = c;
        // The presenter reports replies to this dialog, so change relies on onCreate having run.
        mPresenter = new ResponsePresenter((Activity) mContext, this);
    }


    @OnClick(R.id.btnChange)
    public void change() {
        if (checkValidation(edtOldPass, edtChangePass, edtCPass)) {
            mPresenter.changePasswordAction(edtOldPass.getText().toString(),
                    edtChangePass.getText().toString());
        }
    }

    /**
     * Checks in order and stops at the first problem, marking only that field: empty current,
     * empty new, empty repeat, then a mismatch between new and repeat. The comparison is exact and
     * case-sensitive, and the current password is never compared with the new one.
     */
    private boolean checkValidation(EditText oldpass, EditText Newpass, EditText confirmpass) {
        if (Utils.isEmpty(oldpass)) {
            Utils.showError(mContext, oldpass, R.string.tvOldPasswordMsg);
            return false;
        } else if (Utils.isEmpty(Newpass)) {
            Utils.showError(mContext, Newpass, R.string.tvNewPasswordMsg);
            return false;
        } else if (Utils.isEmpty(confirmpass)) {
            Utils.showError(mContext, confirmpass, R.string.tvCNewPasswordMsg);
            return false;
        } else if (!Newpass.getText().toString().equals(confirmpass.getText().toString())) {
            Utils.showError(mContext, confirmpass, R.string.tvMsgNoMatch);
            return false;
        } else return true;

    }

    @Override
    public void onSuccessHandler(String responseString, String requestName) {
        // The request name is matched case-insensitively; any other name is ignored.
        if (requestName.equalsIgnoreCase("change-password")) {
            try {
                JSONObject jsonObjectdata = new JSONObject(responseString);
                // A reply without a status, or with any status other than "success", takes the
                // error branch.
                if (jsonObjectdata.has("status") && jsonObjectdata.getString("status").equals("success")) {
                    // The analytics event is sent before the message is read. A missing message
                    // therefore still records a success, but it throws before the toast and
                    // dismiss, leaving the dialog open.
                    AnalyticsManager.sendEvent("Change_Password", AnalyticsBundleHelper.createChangeAttributeBundle(true, ""));

                    ToastUtil.showSuccessToast(mContext, mContext.getString(R.string.alertlabel), jsonObjectdata.getString("message"));
                    dismiss();
                } else {
                    AnalyticsManager.sendEvent("Change_Password", AnalyticsBundleHelper.createChangeAttributeBundle(false, jsonObjectdata.getString("message")));

                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), jsonObjectdata.getString("message"));
                }
            } catch (Exception e) {
                // Any JSON error, including a missing "message", is only logged; no toast is
                // shown.
                Debug.e(e);
            }
        }
    }

    @Override
    public void onFailureHandler(String responseString) {

    }
}
