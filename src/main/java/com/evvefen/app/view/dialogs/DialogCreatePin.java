/*
 * Shows a dialog for setting a first PIN. The user types a new PIN and its confirmation, local
 * checks run, and a ResponsePresenter sends the create request; onCreate must run first to bind
 * the fields and build the presenter. When the create-pin reply reports success, the has-PIN
 * preference is set, the optional PinCreationListener is told and the dialog closes. Any other
 * status shows the server message and also closes the dialog.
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
import com.evvefen.app.networking.ResponseListener;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.ToastUtil;
import com.evvefen.app.utils.Utils;
import com.evvefen.app.view.PinCreationListener;

import org.json.JSONObject;

public class DialogCreatePin extends Dialog implements ResponseListener
{


    @BindView(R.id.new_pin_input)
    public TextInputEditText newPinInput;

    @BindView(R.id.confirm_pin_input)
    public TextInputEditText confirmPinInput;


    public ResponsePresenter mPresenter;
    public Context mContext;
    public Activity c;
    /**
     * May be null; it is checked before use.
     */
    public PinCreationListener pinCreationListener;

    public DialogCreatePin(Activity context, int themeResId, PinCreationListener listener)
    {
        super(context, themeResId);
        c = context;
        pinCreationListener = listener;
    }

    /**
     * Validates the new and confirmed PIN fields and shows an error on the first invalid one.
     */
    private boolean checkValidation(EditText changePassword, EditText cPassword)
    {


        // Stops at the first problem and shows its error on that field. For example, new "123456"
        // with confirm "12345" passes the emptiness and length checks and fails the match check.
        // Only the new PIN has the six-character rule; the match check then makes the confirmation
        // equal to it.
        if (changePassword.getText().toString().trim().isEmpty())
        {
            Utils.showError(mContext, changePassword, R.string.enter_new_pin_label);
            return false;
        }
        if (changePassword.getText().toString().length() < 6 )
        {
            Utils.showError(mContext, changePassword, R.string.pin_length_error);
            return false;
        }

        if (cPassword.getText().toString().trim().isEmpty())
        {
            Utils.showError(mContext, cPassword, R.string.confirm_pin_label);
            return false;
        }


        // Exact comparison of untrimmed text, so "123456" and "123456 " do not match.
        if (!changePassword.getText().toString().equals(cPassword.getText().toString()))
        {
            Utils.showError(mContext, cPassword, R.string.err_msg_matchpin);
            return false;
        }


        return true;
    }

    @OnClick(R.id.create_pin_btn)
    public void change()
    {
        if (checkValidation( newPinInput, confirmPinInput))
        {
            // Sends the untrimmed new PIN text; mPresenter is null until onCreate runs.
            mPresenter.createPIN(newPinInput.getText().toString());
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_create_pin);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ButterKnife.bind(this);
        this.mContext = c;
        // The cast holds because mContext is the Activity passed to the constructor.
        mPresenter = new ResponsePresenter((Activity) mContext, this);


    }

    @Override
    public void onSuccessHandler(String response, String id)
    {

        // Replies with other ids are ignored.
        if (id.equalsIgnoreCase("create-pin"))
        {
            try
            {
                JSONObject jsonObject = new JSONObject(response);
                // Success needs a status key equal to exactly "success"; anything else takes the
                // failure branch.
                if (jsonObject.has("status") && jsonObject.getString("status").equals("success"))
                {
                    ToastUtil.showSuccessToast(mContext, mContext.getString(R.string.alertlabel),  mContext.getString(R.string.pin_success_message));

                    // Set before the listener is notified, so a listener that reads the preference
                    // sees the PIN as created.
                    AppPreferences.getInstance(mContext).setHasPin(true);
                    if (pinCreationListener != null)
                    {
                        pinCreationListener.onPinCreated();
                    }
                    dismiss();
                }
                else
                {
                    // Reads message from the reply. If the key is missing, a JSONException is
                    // caught below and the dialog stays open without a toast.
                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), jsonObject.getString("message"));
                    dismiss();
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
