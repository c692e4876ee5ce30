/*
 * Shows a plain untitled dialog with a transparent window background and a bound title text that
 * this class does not set; tapping the close image dismisses it.
 */
package com.evvefen.app.view.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvefen.app.R;

public class DialogBought extends Dialog {
    public String identification;


    @BindView(R.id.txtDialogTitle)
    public TextView txtDialogTitle;

    public Context mContext;
    public Activity c;

    public DialogBought(Activity context) {
        super(context);
        c = context;
    }


    @OnClick(R.id.imgClose)
    public void onBtnCancelClicked() {
        dismiss();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dailog_backconformation);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Binding follows setContentView so the title and close views can be found.
        ButterKnife.bind(this);
        mContext = c;
    }
}
