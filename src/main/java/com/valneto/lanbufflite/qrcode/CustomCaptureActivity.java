package com.valneto.lanbufflite.qrcode;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The QR scanner screen.
 */
public class CustomCaptureActivity extends CaptureActivity {
}
