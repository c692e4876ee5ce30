/*
 * Shows a dialog that collects the old PIN, a new PIN and its confirmation, checks them locally
 * and asks a ResponsePresenter to change the PIN. onCreate must run first: it inflates the layout,
 * binds the three fields through ButterKnife and creates the presenter, which later calls back
 * into onSuccessHandler with the server's JSON. A success reply shows a toast, logs an analytics
 * event and closes the dialog. Any other status logs the failure and shows the server message
 * while the dialog stays open.
 */
package com.evvefen.app.view.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;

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

public class DialogChangePin extends Dialog implements ResponseListener
{

    @BindView(R.id.old_pin_input)
    public TextInputEditText oldPinInput;

    @BindView(R.id.new_pin_input)
    public TextInputEditText newPinInput;

    @BindView(R.id.confirm_pin_input)
    public TextInputEditText confirmPinInput;

    public String identification;
    public ResponsePresenter mPresenter;
    public Context mContext;
    /**
     * Hosting activity taken from the constructor; onCreate copies it into mContext, which is cast
     * back to Activity for the presenter.
     */
    public Activity c;

    public DialogChangePin(Activity context, int themeResId)
    {
        super(context, themeResId);
        c = context;
    }

    /**
     * Validates the old, new and confirmed PIN fields and shows an error on the first invalid one.
     */
    private boolean checkValidation(EditText oldPassword, EditText changePassword, EditText cPassword)
    {
        // Checks run in a fixed order and stop at the first failure, so at most one field shows an
        // error. For example, old "123456", new "123456" and confirm "123457" pass every emptiness
        // and length rule and fail only the final match check on the confirm field.
        if (oldPassword.getText().toString().trim().isEmpty())
        {
            Utils.showError(mContext, oldPassword, R.string.enter_old_pin_label);
            return false;
        }
        // Length is measured on the untrimmed text, while emptiness was tested on trimmed text; "
        // " fails the emptiness check above before reaching this one.
        if (oldPassword.getText().toString().length() < 6)
        {
            Utils.showError(mContext, oldPassword, R.string.pin_length_error);
            return false;
        }

        if (changePassword.getText().toString().trim().isEmpty())
        {
            Utils.showError(mContext, changePassword, R.string.enter_new_pin_label);
            return false;
        }
        if (changePassword.getText().toString().length() < 6)
        {
            Utils.showError(mContext, changePassword, R.string.pin_length_error);
            return false;
        }

        if (cPassword.getText().toString().trim().isEmpty())
        {
            Utils.showError(mContext, cPassword, R.string.confirm_pin_label);
            return false;
        }
        if (cPassword.getText().toString().length() < 6)
        {
            Utils.showError(mContext, cPassword, R.string.pin_length_error);
            return false;
        }

        // Exact, case-sensitive comparison of untrimmed text. It is reached only when all three
        // fields are non-empty and at least six characters long.
        if (!changePassword.getText().toString().equals(cPassword.getText().toString()))
        {
            Utils.showError(mContext, cPassword, R.string.err_msg_matchpin);
            return false;
        }


        return true;
    }

    @OnClick(R.id.change_pin_button)
    public void change()
    {
        // Sends the raw text of the old and new fields; the confirmation is used only for
        // validation. mPresenter is null until onCreate has run.
        if (checkValidation(oldPinInput, newPinInput, confirmPinInput))
        {
            mPresenter.changePIN(oldPinInput.getText().toString(), newPinInput.getText().toString());
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_pin);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Binding must follow setContentView so the views exist to be found.
        ButterKnife.bind(this);
        // mContext is set here, not in the constructor, and both validation errors and the
        // presenter depend on it, so neither works before onCreate.
        this.mContext = c;
        mPresenter = new ResponsePresenter((Activity) mContext, this);


    }

    @Override
    public void onSuccessHandler(String response, String id)
    {

        // Only replies tagged change-pin are handled. A body that is not valid JSON, or a
        // non-success reply without a message key, throws; the exception is only logged through
        // Debug, and the dialog stays open with no toast.
        if (id.equalsIgnoreCase("change-pin"))
        {
            try
            {
                JSONObject jsonObject = new JSONObject(response);
                // Success requires a status key equal to exactly "success"; a missing or
                // differently cased status takes the failure branch.
                if (jsonObject.has("status") && jsonObject.getString("status").equals("success"))
                {

                    ToastUtil.showSuccessToast(mContext, mContext.getString(R.string.alertlabel), jsonObject.getString("message"));


                    // Log analytics event.
                    AnalyticsManager.sendEvent("Change_Pin", AnalyticsBundleHelper.createChangeAttributeBundle(true, ""));

                    // Only the success branch dismisses, so after a failure the fields keep their
                    // text.
                    dismiss();
                }
                else
                {


                    // Log analytics event.
                    AnalyticsManager.sendEvent("Change_Pin", AnalyticsBundleHelper.createChangeAttributeBundle(false, jsonObject.getString("message")));

                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), jsonObject.getString("message"));
                }

            }
            catch (Exception e)
            {
                Debug.e(e);
            }
        }
    }

    @Override
    public void onFailureHandler(String error)
    {

    }
}
