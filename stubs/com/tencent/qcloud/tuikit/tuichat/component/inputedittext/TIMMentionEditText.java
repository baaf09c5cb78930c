// Stand-in for TUIChat of the Tencent Cloud chat UI kit (com.tencent.liteav.tuikit:tuichat): not served by any
// registry here; only the members this app and the other kit stand-ins call.
package com.tencent.qcloud.tuikit.tuichat.component.inputedittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/** The chat input field; typing "@" asks the page whom to mention. */
public class TIMMentionEditText extends EditText {
    public static final String TIM_MENTION_TAG = "@";

    public interface OnMentionInputListener {
        void onMentionCharacterInput(String tag);
    }

    private OnMentionInputListener onMentionInputListener;

    public TIMMentionEditText(Context context) {
        this(context, null);
    }

    public TIMMentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a single typed '@' is reported here; unlike the real field, inserted
                // mentions are not kept as units that a backspace deletes whole.
                if (count == 1 && start < s.length() && s.charAt(start) == '@' && onMentionInputListener != null) {
                    onMentionInputListener.onMentionCharacterInput(TIM_MENTION_TAG);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnMentionInputListener(OnMentionInputListener listener) {
        this.onMentionInputListener = listener;
    }
}
