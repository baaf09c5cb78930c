/*
 * Bottom sheet dialog that shows a web page with a close icon. The URL given to the constructor is
 * kept and loaded only when onCreate runs, which is when the dialog is first shown.
 */
package com.brameria.hshhylyh.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brameria.hshhylyh.R;

/**
 * 视频通话中查看客户健康档案：底部弹出的网页对话框
 */
public class HealthRecordDialog extends Dialog {
    private final String url;

    public HealthRecordDialog(Context context, String url) {
        super(context, R.style.bottomdialogstyle);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imvideo_dialog_health_record);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The height is 70% of the screen, so on a 2400 px tall screen the sheet is 1680 px,
            // full width and anchored to the bottom.
            lp.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.7f);
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
        findViewById(R.id.iv_health_record_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        WebView webView = findViewById(R.id.wv_health_record);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are switched on so that script-driven pages can run and keep
        // local data.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
