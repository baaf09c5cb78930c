/*
 * Wraps one full-size, divider-less ListView inside a RelativeLayout so chat screens can hand it
 * an adapter and ask it to redraw. refresh works only for adapters that extend BaseAdapter.
 * refreshSelectLast redraws and then scrolls to the final row.
 */
package com.brameria.hshhylyh.im.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

/**
 * 聊天消息列表（环信时期的控件）：内部是一个 ListView。
 * refresh() 刷新列表，refreshSelectLast() 刷新并滚动到最后一条。
 */
public class EaseChatMessageList extends RelativeLayout {
    protected ListView listView;

    public EaseChatMessageList(Context context) {
        this(context, null);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        listView = new ListView(context);
        listView.setDivider(null);
        // In normal transcript mode the list follows new rows to the bottom only when its last row
        // is already visible.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getListView() {
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void refresh() {
        ListAdapter adapter = listView.getAdapter();
        // Other ListAdapter types have no notifyDataSetChanged, so they are left untouched.
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    public void refreshSelectLast() {
        refresh();
        final ListAdapter adapter = listView.getAdapter();
        if (adapter != null && adapter.getCount() > 0) {
            // The scroll is posted so it runs after the list has laid out the refreshed rows; the
            // count is read again at that point.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.setSelection(adapter.getCount() - 1);
                }
            });
        }
    }
}
