/*
 * Lets the user pick an amount on a ruler widget. On creation it binds the views and sizes the
 * ruler container as a square the width of the screen, then turns it upright. It also wires the
 * ruler's change events to the value label and the continue button's caption. Continue opens
 * SellConfirmationActivity, and back closes this screen.
 */
package com.evvefen.app.view.buycoin;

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

public class SellAmountActivity extends AppCompatActivity {

    @BindView(R.id.imgBack)
    public ImageView imgBack;
    @BindView(R.id.txtActionbarTitle)
    public TextView txtActionbarTitle;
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
    public Context mContext;

    private void iniview() {
        txtActionbarTitle.setText(mContext.getResources().getString(R.string.title_how_much));

        // Square ruler container sized to the screen width, rotated to stand vertically
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getRealSize includes the system bar areas. When the runtime lacks that method, the
        // NoSuchMethodError falls back to getSize, which leaves those areas out.
        try {
            display.getRealSize(size);
        } catch (NoSuchMethodError e) {
            display.getSize(size);
        }
        int width = size.x;
        // Height takes size.x too, which makes the container square; a 1080 by 2340 screen gives a
        // 1080 by 1080 box.
        int height = size.x;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rlRuler.setLayoutParams(layoutParams);
        // Rotation turns about the view's centre, so the square box keeps the same footprint after
        // the turn instead of spilling past the screen width.
        rlRuler.setRotation(270);

        rulerview.setOnRulerValueChangeListener(new OnRulerValueChangeListener() {
            @Override
            public void onRulerValueChanged(int rulerKey, String value) {
                // value is shown exactly as it arrives. For value "25", the label reads 25 and the
                // button reads the txt_continue_with text, a space, then 25.
                txtRulerValue.setText(value);
                btnCountine.setText(mContext.getResources().getString(R.string.txt_continue_with) + " " + value);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sellamount);
        ButterKnife.bind(this);
        mContext = SellAmountActivity.this;
        iniview();
    }

    @OnClick({R.id.imgBack, R.id.btnCountine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.btnCountine:
                // The intent carries no extras, so SellConfirmationActivity finds no
                // identification and shows its sold title.
                Intent intent = new Intent(mContext, SellConfirmationActivity.class);
                startActivity(intent);
                break;
        }
    }
}
