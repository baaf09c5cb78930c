// Stand-in for TUIChat of the Tencent Cloud chat UI kit (com.tencent.liteav.tuikit:tuichat): not served by any
// registry here; only the members this app and the other kit stand-ins call.
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ImageMessageBean;

/** Image messages show the picture; other non-text messages show what they are ("[语音]" ...). */
public class DefaultMessageHolder extends MessageContentHolder {
    private final ImageView imageView;
    private final TextView textView;

    public DefaultMessageHolder(View itemView) {
        super(itemView);
        int size = (int) (150 * itemView.getResources().getDisplayMetrics().density);
        imageView = new ImageView(itemView.getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setMaxWidth(size);
        imageView.setMaxHeight(size);
        textView = new TextView(itemView.getContext());
        ViewGroup frame = (ViewGroup) msgContentFrame;
        frame.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns no layout. The stub builds its views in the constructor, while the kit's holder
     * names a layout resource here.
     */
    @Override
    public int getVariableLayout() {
        return 0;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, int position) {
        msgArea.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onMessageClick(v, msg);
            }
        });
        // Image messages are drawn here, while the kit gives them their own ImageMessageHolder.
        if (msg instanceof ImageMessageBean) {
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            setMessageBubbleZeroPadding();
            try {
                Glide.with(imageView.getContext()).load(((ImageMessageBean) msg).getDataPath()).into(imageView);
            } catch (RuntimeException e) {
                imageView.setImageDrawable(null);
            }
        } else {
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(msg.getExtra());
        }
    }
}
