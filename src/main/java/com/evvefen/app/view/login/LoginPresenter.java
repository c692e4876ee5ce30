/*
 * Checks the username field and then the password field, showing an error under the first empty
 * one. view.onResult is called only when both fields hold text, so the view receives no call when
 * validation fails.
 */
package com.evvefen.app.view.login;

import android.content.Context;
import android.widget.EditText;

import com.evvefen.app.R;
import com.evvefen.app.utils.LoadingDialog;
import com.evvefen.app.utils.Utils;

public class LoginPresenter {
    public Context mContext;
    public LoginInterface view;
    /**
     * Not set by the constructor, so it stays null unless assigned elsewhere.
     */
    public LoadingDialog loadingDialog;

    public LoginPresenter(Context mContext, LoginInterface view) {
        this.mContext = mContext;
        this.view = view;
    }

    public void onCheckValidation(EditText userNameEditText, EditText passwordEditext) {
        if (Utils.isEmpty(userNameEditText)) {
            Utils.showError(this.mContext, userNameEditText, R.string.err_msg_username);
        } else if (Utils.isEmpty(passwordEditext)) {
            Utils.showError(this.mContext, passwordEditext, R.string.err_msg_password);
        } else {
            view.onResult();
        }
    }
}
