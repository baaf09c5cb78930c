// Stand-in for TIMCommon of the Tencent Cloud chat UI kit (com.tencent.liteav.tuikit:timcommon): not served by any
// registry here; only the members this app and the other kit stand-ins call.
package com.tencent.qcloud.tuikit.timcommon.classicui.widget.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.MaxWidthFrameLayout;
import com.tencent.qcloud.tuikit.timcommon.component.SelectTextHelper;
import com.tencent.qcloud.tuikit.timcommon.interfaces.OnItemClickListener;

/**
 * A message row: avatar left or right, sender name, the bubble (msgArea) holding the message
 * type's own layout (msgContentFrame, from getVariableLayout()), a reaction area under it and a
 * send-failed mark. The row is built by {@link #createItemView(Context)}; subclasses fill the
 * bubble in layoutVariableViews.
 */
public abstract class MessageContentHolder extends RecyclerView.ViewHolder {
    private static final String TAG_NAME = "tuikit_user_name";
    private static final String TAG_LEFT_ICON = "tuikit_left_icon";
    private static final String TAG_RIGHT_ICON = "tuikit_right_icon";
    private static final String TAG_CONTENT = "tuikit_content_layout";
    private static final String TAG_STATUS = "tuikit_status";
    private static final String TAG_AREA = "tuikit_msg_area";
    private static final String TAG_FRAME = "tuikit_msg_content_frame";
    private static final String TAG_REACTION = "tuikit_reaction_area";
    private static final String TAG_RISK = "tuikit_risk_content";

    protected MessageProperties properties = MessageProperties.getInstance();
    public OnItemClickListener onItemClickListener;
    public boolean isForwardMode;
    public boolean isReplyDetailMode;
    protected boolean hasRiskContent;
    protected SelectTextHelper selectableTextHelper;

    public TextView usernameText;
    public ImageView leftUserIcon;
    public ImageView rightUserIcon;
    public ImageView statusImage;
    public LinearLayout mContentLayout;
    public LinearLayout msgArea;
    public View msgContentFrame;
    public LinearLayout reactionArea;
    protected TextView riskContentText;
    private final LinearLayout rowLayout;

    public MessageContentHolder(View itemView) {
        super(itemView);
        usernameText = itemView.findViewWithTag(TAG_NAME);
        leftUserIcon = itemView.findViewWithTag(TAG_LEFT_ICON);
        rightUserIcon = itemView.findViewWithTag(TAG_RIGHT_ICON);
        mContentLayout = itemView.findViewWithTag(TAG_CONTENT);
        statusImage = itemView.findViewWithTag(TAG_STATUS);
        msgArea = itemView.findViewWithTag(TAG_AREA);
        msgContentFrame = itemView.findViewWithTag(TAG_FRAME);
        reactionArea = itemView.findViewWithTag(TAG_REACTION);
        riskContentText = itemView.findViewWithTag(TAG_RISK);
        rowLayout = mContentLayout == null ? null : (LinearLayout) mContentLayout.getParent();
        // The message type's own views go into the bubble frame, so a subclass constructor can
        // find them right after super().
        if (msgContentFrame instanceof ViewGroup && getVariableLayout() != 0) {
            LayoutInflater.from(itemView.getContext()).inflate(getVariableLayout(), (ViewGroup) msgContentFrame, true);
        }
    }

    /** Builds the row this holder expects. */
    public static View createItemView(Context context) {
        // The whole row is built here in code, and the constructor finds each part by its string
        // tag. The kit's own holder instead inflates its rows from XML layouts and finds the parts
        // by view ID.
        float d = context.getResources().getDisplayMetrics().density;
        int pad = (int) (8 * d);
        int icon = (int) (40 * d);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView left = new ImageView(context);
        left.setTag(TAG_LEFT_ICON);
        left.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(left, new LinearLayout.LayoutParams(icon, icon));

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(pad, 0, pad, 0);
        row.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView name = new TextView(context);
        name.setTag(TAG_NAME);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        name.setTextColor(Color.GRAY);
        column.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout content = new LinearLayout(context);
        content.setTag(TAG_CONTENT);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView status = new ImageView(context);
        status.setTag(TAG_STATUS);
        status.setImageResource(android.R.drawable.stat_notify_error);
        status.setVisibility(View.GONE);
        content.addView(status, new LinearLayout.LayoutParams((int) (20 * d), (int) (20 * d)));

        LinearLayout area = new LinearLayout(context);
        area.setTag(TAG_AREA);
        area.setOrientation(LinearLayout.VERTICAL);
        content.addView(area, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        MaxWidthFrameLayout frame = new MaxWidthFrameLayout(context);
        frame.setTag(TAG_FRAME);
        frame.maxWidthPx = (int) (235 * d);
        area.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout reaction = new LinearLayout(context);
        reaction.setTag(TAG_REACTION);
        reaction.setOrientation(LinearLayout.HORIZONTAL);
        area.addView(reaction, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView risk = new TextView(context);
        risk.setTag(TAG_RISK);
        risk.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        risk.setTextColor(Color.RED);
        risk.setVisibility(View.GONE);
        column.addView(risk, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView right = new ImageView(context);
        right.setTag(TAG_RIGHT_ICON);
        right.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(right, new LinearLayout.LayoutParams(icon, icon));
        return root;
    }

    public abstract int getVariableLayout();

    public abstract void layoutVariableViews(TUIMessageBean msg, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Lays out the common parts for this message, then the message type's own views. */
    public void layoutViews(final TUIMessageBean msg, final int position) {
        boolean self = msg.isSelf();
        hasRiskContent = false;
        selectableTextHelper = null;
        if (riskContentText != null) {
            riskContentText.setVisibility(View.GONE);
        }
        if (mContentLayout != null) {
            mContentLayout.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) mContentLayout.getLayoutParams()).gravity = self ? Gravity.END : Gravity.START;
            if (rowLayout != null) {
                rowLayout.setGravity(self ? Gravity.END : Gravity.START);
            }
        }
        if (usernameText != null) {
            usernameText.setVisibility(self || !msg.isGroup() ? View.GONE : View.VISIBLE);
            usernameText.setText(msg.getUserDisplayName());
        }
        ImageView shown = self ? rightUserIcon : leftUserIcon;
        ImageView hidden = self ? leftUserIcon : rightUserIcon;
        if (hidden != null) {
            hidden.setVisibility(View.GONE);
        }
        if (shown != null) {
            shown.setVisibility(View.VISIBLE);
            shown.setImageDrawable(defaultAvatar(self));
            if (!TextUtils.isEmpty(msg.getFaceUrl())) {
                try {
                    Glide.with(shown.getContext()).load(msg.getFaceUrl()).placeholder(defaultAvatar(self)).into(shown);
                } catch (RuntimeException e) {
                    // no image loader available: keep the default avatar
                }
            }
            shown.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onUserIconClick(v, msg);
                }
            });
            shown.setOnLongClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onUserIconLongClick(v, msg);
                }
                return true;
            });
        }
        if (statusImage != null) {
            statusImage.setVisibility(msg.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL ? View.VISIBLE : View.GONE);
        }
        if (msgArea != null) {
            msgArea.setBackground(bubble(self));
            setMessageBubbleDefaultPadding();
            msgArea.setOnLongClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageLongClick(v, msg);
                }
                return true;
            });
        }
        if (reactionArea != null) {
            reactionArea.setVisibility(View.GONE);
        }
        layoutVariableViews(msg, position);
    }

    private GradientDrawable bubble(boolean self) {
        GradientDrawable g = new GradientDrawable();
        g.setCornerRadius(10 * itemView.getResources().getDisplayMetrics().density);
        g.setColor(self ? Color.parseColor("#CCE4FF") : Color.WHITE);
        return g;
    }

    private GradientDrawable defaultAvatar(boolean self) {
        GradientDrawable g = new GradientDrawable();
        g.setShape(GradientDrawable.OVAL);
        g.setColor(self ? Color.parseColor("#3D7CF5") : Color.parseColor("#9E9E9E"));
        return g;
    }

    public void setRiskContent(String riskContent) {
        if (riskContentText != null) {
            riskContentText.setText(riskContent);
            riskContentText.setVisibility(View.VISIBLE);
        }
    }

    /** Long-pressing the text selects it all; the selection then opens the message menu. */
    public void setSelectableTextHelper(final TUIMessageBean msg, TextView textView, final int position) {
        selectableTextHelper = new SelectTextHelper(textView, selected -> {
            if (onItemClickListener != null) {
                onItemClickListener.onTextSelected(msgArea, position, msg);
            }
        });
    }

    public void setMessageBubbleZeroPadding() {
        if (msgArea != null) {
            msgArea.setPadding(0, 0, 0, 0);
        }
    }

    public void setMessageBubbleDefaultPadding() {
        if (msgArea != null) {
            float d = itemView.getResources().getDisplayMetrics().density;
            msgArea.setPadding((int) (10 * d), (int) (8 * d), (int) (10 * d), (int) (8 * d));
        }
    }

    public void setMessageBubbleBackground(int resId) {
        if (msgArea != null) {
            msgArea.setBackgroundResource(resId);
        }
    }
}
