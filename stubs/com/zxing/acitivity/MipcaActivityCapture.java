/*
 * Stand-in for com.zxing.acitivity.MipcaActivityCapture (the QR-scanner activity of a zxing-based
 * module of the original program; not in any registry): only what this app uses.
 * There is no camera here. The "scanned" text is taken from the start intent's extra
 * EXTRA_SCAN_TEXT ("scan_text"), or else from the Java system property hshhylyh.scan_text, and is
 * returned with RESULT_OK under "result", the key the callers read. With neither, the scan is
 * cancelled (RESULT_CANCELED).
 */
package com.zxing.acitivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

public class MipcaActivityCapture extends Activity {

    /** Start-intent extra holding the text this stand-in "scans". */
    public static final String EXTRA_SCAN_TEXT = "scan_text";
    /** Result-intent extra the callers read. */
    public static final String EXTRA_RESULT = "result";
    /** Machine setting used when the start intent carries no text. */
    public static final String SCAN_TEXT_PROPERTY = "hshhylyh.scan_text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_SCAN_TEXT);
        if (TextUtils.isEmpty(text)) {
            text = System.getProperty(SCAN_TEXT_PROPERTY);
        }
        if (TextUtils.isEmpty(text)) {
            Log.i("MipcaActivityCapture", "no camera and no scan text: cancelled");
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_RESULT, text);
            result.putExtras(bundle);
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
