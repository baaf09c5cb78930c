// Stand-in for TUIChat of the Tencent Cloud chat UI kit (com.tencent.liteav.tuikit:tuichat): not served by any
// registry here; only the members this app and the other kit stand-ins call.
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.interfaces.OnItemClickListener;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;

/** The list of a chat's messages, oldest at the top. */
public class MessageRecyclerView extends RecyclerView {
    private MessageAdapter messageAdapter;

    public MessageRecyclerView(Context context) {
        this(context, null);
    }

    public MessageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager lm = new LinearLayoutManager(context);
        lm.setStackFromEnd(true);
        setLayoutManager(lm);
    }

    public void setMessageAdapter(MessageAdapter adapter) {
        this.messageAdapter = adapter;
        setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        if (messageAdapter != null) {
            messageAdapter.setOnItemClickListener(listener);
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return messageAdapter == null ? null : messageAdapter.getOnItemClickListener();
    }

    public void setSelectedPosition(int position) {
        if (messageAdapter != null) {
            messageAdapter.setSelectedPosition(position);
        }
    }

    /** The message's menu under the view: copy for text messages. Closing it clears the selection. */
    public void showItemPopMenu(final TUIMessageBean messageBean, View view) {
        // Only text messages get a menu here, and it offers copy alone; the real kit's message
        // menu also has actions such as delete, recall and forward.
        if (messageBean == null || view == null) {
            return;
        }
        PopupMenu menu = new PopupMenu(getContext(), view);
        if (messageBean instanceof TextMessageBean) {
            menu.getMenu().add(0, 1, 0, "复制");
        }
        if (menu.getMenu().size() == 0) {
            setSelectedPosition(-1);
            return;
        }
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 1) {
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    cm.setPrimaryClip(ClipData.newPlainText("message", ((TextMessageBean) messageBean).getText()));
                    Toast.makeText(getContext(), "已复制", Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        });
        menu.setOnDismissListener(m -> setSelectedPosition(-1));
        menu.show();
    }
}
