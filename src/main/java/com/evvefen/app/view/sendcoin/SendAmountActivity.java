/*
 * Shows an amount picker. A RulerView inside rlRuler is laid out as a square as wide as the
 * display and turned 270 degrees so it reads vertically. Each ruler change writes the scale value
 * into txtRulerValue and into the btnCountine label. Continue opens SendConfirmationActivity, and
 * back finishes this screen.
 */
package com.evvefen.app.view.sendcoin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvefen.app.R;

import ke.tang.ruler.OnRulerValueChangeListener;
import ke.tang.ruler.RulerView;

public class SendAmountActivity extends AppCompatActivity {

    public Context mContext;
    @BindView(R.id.imgBack)
    public ImageView imgBack;
    @BindView(R.id.txtActionbarTitle)
    public TextView txtActionbarTitle;
    @BindView(R.id.imgQrCode)
    public ImageView imgQrCode;
    @BindView(R.id.rvToolbar)
    public RelativeLayout rvToolbar;
    @BindView(R.id.rulerview)
    public RulerView rulerview;
    @BindView(R.id.rlRuler)
    public RelativeLayout rlRuler;
    @BindView(R.id.txtRulerValue)
    public TextView txtRulerValue;
    @BindView(R.id.txtKbxBalance)
    public TextView txtKbxBalance;
    @BindView(R.id.btnCountine)
    public AppCompatButton btnCountine;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendamount);
        ButterKnife.bind(this);
        mContext = SendAmountActivity.this;
        iniview();
    }

    private void iniview() {
        txtActionbarTitle.setText(mContext.getResources().getString(R.string.title_send));
        //Rotate Ruler to 270 Degree Angle
        Display dis = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getRealSize measures the whole display including system bars. Platforms that lack it
        // throw NoSuchMethodError, and the fallback uses getSize instead.
        try {
            //full display size, including system bars
            dis.getRealSize(size);
        } catch (NoSuchMethodError err) {
            //use older method
            dis.getSize(size);
        }
        // Width and height are both size.x. On a display 1080 px wide the box is 1080 by 1080, so
        // rotating it about its centre keeps the same footprint.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size.x, size.x);

        // -1 is RelativeLayout.TRUE, which centres the square vertically in its parent.
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        rlRuler.setLayoutParams(layoutParams);
        rlRuler.setRotation(270f);
        rulerview.setOnRulerValueChangeListener(new OnRulerValueChangeListener() {
            @Override
            public void onRulerValueChanged(int selectedValue, String scaleValue) {
                txtRulerValue.setText(scaleValue);
                // The label is the txt_continue_with string, a space, then scaleValue. A
                // scaleValue of "250" ends the label with " 250".
                btnCountine.setText(mContext.getResources().getString(R.string.txt_continue_with) + " " + scaleValue);
            }
        });
    }


    @OnClick({R.id.btnCountine, R.id.imgBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCountine:
                // Opens SendConfirmationActivity on top of this screen, which stays in the back
                // stack.
                startActivity(new Intent(mContext, SendConfirmationActivity.class));
                break;
            case R.id.imgBack:
                // Closes this screen and returns to the one below it.
                finish();
                break;
        }
    }
}
