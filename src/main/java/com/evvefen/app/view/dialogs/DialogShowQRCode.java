/*
 * Shows a wallet address as text and as a QR code, with actions to close the dialog or copy the
 * address to the clipboard. The address is given to the constructor and rendered in onCreate once
 * the views are bound. The copy action reads the same stored address, not the text view.
 */
package com.evvefen.app.view.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.evvefen.app.R;
import com.evvefen.app.models.WalletModel;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.ToastFunction;

public class DialogShowQRCode extends Dialog {
    public Context mContext;
    public Activity c;
    public String address;
    @BindView(R.id.qr_code_viewer)
    public ImageView qrCodeViewer;
    @BindView(R.id.address_view)
    public TextView addressView;
    public WalletModel walletModel;

    public DialogShowQRCode(Activity context, String address) {
        super(context);
        this.c = context;
        this.address = address;
    }

    /**
     * Same as the two-argument constructor, but also keeps walletModel on the dialog.
     */
    public DialogShowQRCode(Activity context, String address, WalletModel walletModel) {
        super(context);
        this.c = context;
        this.address = address;
        this.walletModel = walletModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_show_qr_code);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ButterKnife.bind(this);
        mContext = c;
        // Must follow ButterKnife.bind, since generateQRCode writes to the bound views.
        generateQRCode(address);
    }

    /**
     * Sets the address text first, so it still shows if encoding fails; any encoding error is
     * logged and leaves the image empty.
     */
    private void generateQRCode(String address) {
        try {
            addressView.setText(address);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            // Requests a QR bitmap of 400 by 400 pixels.
            Bitmap bitmap = barcodeEncoder.encodeBitmap(address, BarcodeFormat.QR_CODE, 400, 400);
            qrCodeViewer.setImageBitmap(bitmap);
        }catch (Exception ex){
            Debug.e(ex);
        }

    }


    @OnClick({R.id.imgClose})
    public void onBtnCancelClicked() {
        dismiss();
    }


    @OnClick({R.id.imgCopy})
    public void onCopyButtonClicked() {
        // Uses the activity for the clipboard service and its strings. Without a clipboard service
        // nothing is copied and no toast appears.
        if(c!=null) {
            ClipboardManager clipboard = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip is labelled with the address_label string and holds the address exactly as
            // given to the constructor.
            android.content.ClipData clip = ClipData.newPlainText(c.getString(R.string.address_label), this.address);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                ToastFunction.customToast(getContext(), c.getString(R.string.address_copied_toast));
            }
        }
    }
}
