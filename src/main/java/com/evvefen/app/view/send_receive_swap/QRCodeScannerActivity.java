package com.evvefen.app.view.send_receive_swap;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The camera scanner for recipient addresses, in the orientation the app locks it to.
 */
public class QRCodeScannerActivity extends CaptureActivity {
}
