/*
 * Holds the identifiers and raw payload of a QR code and renders that payload into a square
 * black-on-white bitmap on demand. getQrCodeImage encodes rawQRData with ZXing at a size converted
 * from dp to pixels. It then copies each module into a pixel array and caches the result in
 * cachedImage. Later calls return the cached bitmap whatever size or context they pass. Any
 * failure returns null without caching, so the next call tries again.
 */
package com.dalverel.iswmobilesdk.shared.models.payment.ussdqr;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.dalverel.iswmobilesdk.shared.support.DisplayUtils;

public class QrResponse {

    public String qrCodeId;
    public String qrCodeIdMVisa;
    public String transactionReference;
    public String rawQRData;

    /**
     * Set by the first successful render. Because it is public, assigning null forces a fresh
     * render on the next call.
     */
    public Bitmap cachedImage;

    public QrResponse(String qrCodeId,
                      String qrIdMVisa,
                      String rawQRData,
                      String txnRef) {
        this.qrCodeId = qrCodeId;
        this.qrCodeIdMVisa = qrIdMVisa;
        this.rawQRData = rawQRData;
        this.transactionReference = txnRef;
    }

    // generate QR Image
    public Bitmap getQrCodeImage(Context context, int sizeInDp) {

        // get cached image
        if (cachedImage != null) {
            return cachedImage;
        }

        // generate image
        try {
            int white = ContextCompat.getColor(context, android.R.color.white);
            int black = ContextCompat.getColor(context, android.R.color.black);
            // The converted size is truncated to an int and used as both the width and the height
            // requested from the encoder.
            int pixelSize = (int) DisplayUtils.dpToPixels(context, sizeInDp);

            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            // The matrix can come back with dimensions other than pixelSize, so the loops below
            // size everything from the matrix itself.
            BitMatrix encode = multiFormatWriter.encode(rawQRData, BarcodeFormat.QR_CODE, pixelSize, pixelSize, null);

            // manually create bitmap
            int width = encode.getWidth();
            int height = encode.getHeight();
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {

                int offset = y * width;
                for (int x = 0; x < width; x++) {

                    // Row-major indexing puts pixel (x, y) at y * width + x. For example, with
                    // width 400, module (3, 2) lands at index 803.
                    pixels[offset + x] = encode.get(x, y) ? black : white;
                }
            }

            // create bitmap
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            // Stride equals width because the pixels array stores rows back to back with no
            // padding.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            // set cached image
            cachedImage = bitmap;
            return bitmap;

        } catch (IllegalArgumentException ignored) {
        } catch (Exception e) {
            // An IllegalArgumentException is swallowed by the catch above, while any other
            // exception is printed here. Both paths reach the null return and leave cachedImage
            // unset.
            e.printStackTrace();
        }

        // if error situation
        return null;
    }
}
