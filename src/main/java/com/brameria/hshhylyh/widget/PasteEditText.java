/*
 * Replaces the paste menu action. The first clipboard item is coerced to text, stripped of styling
 * and written over the selection; if the clipboard holds no usable text, the normal handling runs.
 */
package com.brameria.hshhylyh.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 评论输入框: pasting inserts the clipboard's text as plain text (no styles or other content
 * carried over) at the cursor.
 */
public class PasteEditText extends EditText {

	public PasteEditText(Context context) {
		super(context);
	}

	public PasteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PasteEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		if (id == android.R.id.paste) {
			ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			if (cm != null && cm.hasPrimaryClip() && cm.getPrimaryClip().getItemCount() > 0) {
				ClipData.Item item = cm.getPrimaryClip().getItemAt(0);
				CharSequence text = item.coerceToText(getContext());
				if (text != null) {
					// Selection ends are clamped to 0 and ordered, since either may be -1 or the
					// selection may run backwards.
					int start = Math.max(0, getSelectionStart());
					int end = Math.max(0, getSelectionEnd());
					getText().replace(Math.min(start, end), Math.max(start, end), text.toString());
					return true;
				}
			}
		}
		return super.onTextContextMenuItem(id);
	}
}
