// Stand-in for TIMCommon of the Tencent Cloud chat UI kit (com.tencent.liteav.tuikit:timcommon): not served by any
// registry here; only the members this app and the other kit stand-ins call.
package com.tencent.qcloud.tuikit.timcommon.component.face;

import android.text.SpannableString;
import android.widget.TextView;

/**
 * Puts message text into a TextView. The kit's emoji picture set is not part of this app, so
 * emoji codes such as "[微笑]" stay as text.
 */
public class FaceManager {
    public static void handlerEmojiText(TextView textView, String content, boolean typing) {
        if (textView == null) {
            return;
        }
        SpannableString text = new SpannableString(content == null ? "" : content);
        textView.setText(text, TextView.BufferType.SPANNABLE);
    }
}
