// Stand-in for TIMCommon of the Tencent Cloud chat UI kit (com.tencent.liteav.tuikit:timcommon): not served by any
// registry here; only the members this app and the other kit stand-ins call.
package com.tencent.qcloud.tuikit.timcommon.component;

import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

/** Selects a message's text and tells the holder, which then offers the message menu. */
public class SelectTextHelper {
    public interface OnSelectListener {
        void onTextSelected(CharSequence selected);
    }

    private final TextView textView;
    private final OnSelectListener listener;

    public SelectTextHelper(TextView textView, OnSelectListener listener) {
        this.textView = textView;
        this.listener = listener;
    }

    /**
     * This only selects the whole text and reports it. The kit's helper also draws draggable
     * selection handles and shows its own popup, and neither of these happens here.
     */
    public void selectAll() {
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            Selection.selectAll((Spannable) text);
        }
        if (listener != null) {
            listener.onTextSelected(text);
        }
    }
}
