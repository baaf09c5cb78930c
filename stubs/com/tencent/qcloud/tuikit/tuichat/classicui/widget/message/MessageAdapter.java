// Stand-in for TUIChat of the Tencent Cloud chat UI kit (com.tencent.liteav.tuikit:tuichat): not served by any
// registry here; only the members this app and the other kit stand-ins call.
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.timcommon.interfaces.OnItemClickListener;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/** The message list's rows: text messages use the chat module's TextMessageHolder, others the default holder. */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TEXT_HOLDER = "com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.TextMessageHolder";

    private List<TUIMessageBean> dataSource = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private int selectedPosition = -1;

    public void setDataSource(List<TUIMessageBean> dataSource) {
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        notifyDataSetChanged();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        if (old >= 0 && old < getItemCount()) {
            notifyItemChanged(old);
        }
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public TUIMessageBean getItem(int position) {
        return position >= 0 && position < dataSource.size() ? dataSource.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    @Override
    public int getItemViewType(int position) {
        return dataSource.get(position).getMsgType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = MessageContentHolder.createItemView(parent.getContext());
        // Only the text type gets its kit holder here, and every other type falls back to
        // DefaultMessageHolder. The kit's adapter builds each message type's holder through its
        // holder factory.
        if (viewType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            try {
                Constructor<?> c = Class.forName(TEXT_HOLDER).getConstructor(View.class);
                return (RecyclerView.ViewHolder) c.newInstance(itemView);
            } catch (ReflectiveOperationException | RuntimeException e) {
                TUIChatLog.e("MessageAdapter", "text holder unavailable: " + e);
                itemView = MessageContentHolder.createItemView(parent.getContext());
            }
        }
        return new DefaultMessageHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TUIMessageBean bean = dataSource.get(position);
        if (holder instanceof MessageContentHolder) {
            MessageContentHolder h = (MessageContentHolder) holder;
            h.setOnItemClickListener(onItemClickListener);
            h.layoutViews(bean, position);
        }
        holder.itemView.setBackgroundColor(position == selectedPosition ? Color.parseColor("#1F000000") : Color.TRANSPARENT);
    }
}
