/*
 * Binds one GroupUser to each row of a group member list, with a photo, a name and a phone icon,
 * and reports taps on the row to a ChatPhoneClickListener. convert reads the activity for
 * resources and for Glide, and calls the listener on click. Only the five-argument constructor
 * sets these two fields, along with isShadePhone, which hides the phone icon on every row.
 */
package com.brameria.hshhylyh.tencentIM.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.tencentIM.bean.GroupUser;
import com.brameria.hshhylyh.tencentIM.view.AiQinImageState;
import com.brameria.hshhylyh.tencentIM.view.MyRoundJiaoImageView;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupPhoneAdapter extends BaseQuickAdapter<GroupUser, BaseViewHolder> {
    public List<GroupUser> mlist_check = new ArrayList<>();
    private Boolean isFirst = false;
    private int code = 0;
    /**
     * This flag is fixed for the adapter's lifetime. When true, every row's phone icon is made
     * INVISIBLE, so the icon still keeps its space in the layout.
     */
    private boolean isShadePhone = false;
    private Activity activity;
    private ChatPhoneClickListener listener;

    public ChatGroupPhoneAdapter(int layoutResId, List<GroupUser> data, boolean isFirst, int code) {
        super(layoutResId, data);
        this.code = code;
        this.isFirst = isFirst;
    }

    public ChatGroupPhoneAdapter(Activity activity, int layoutResId, List<GroupUser> data, ChatPhoneClickListener listener, boolean isShadePhone) {
        super(layoutResId, data);
        this.activity = activity;
        this.listener = listener;
        this.isShadePhone = isShadePhone;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupUser bean) {
        ConstraintLayout l_chat_item = helper.getView(R.id.relativeLayout);
        TextView group_name = helper.getView(R.id.group_name);
        ImageView chat_group_phone = helper.getView(R.id.chat_group_phone);
        TextView tv_portrait = helper.getView(R.id.empty_view1);
        AiQinImageState state = (AiQinImageState) helper.getView(R.id.member_selct);

        MyRoundJiaoImageView imageview = helper.getView(R.id.message_image);
        imageview.setAllRadius(100);

        if(isShadePhone){
            chat_group_phone.setVisibility(View.INVISIBLE);
        }


        // The listener is replaced on each bind, so a recycled row reports the GroupUser it
        // currently shows rather than the one it was first built for.
        l_chat_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(bean);
            }
        });

        // A null or empty photo URL skips Glide and shows the default head drawable. A URL that
        // fails to load falls back to the same drawable through the error option.
        if (bean.getMemberPhoto() == null || bean.getMemberPhoto().isEmpty()) {

            imageview.setImageDrawable(activity.getResources().getDrawable(R.drawable.im_chat_list_head_boy));

        } else {
            try {
                Glide.with(activity).load(bean.getMemberPhoto()).apply(new RequestOptions().error(R.drawable.im_chat_list_head_boy)).into(imageview);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        group_name.setVisibility(View.VISIBLE);
        group_name.setText(bean.getMemberName());


    }


    /**
     * A callback pair that takes an int chat id for deletion and a GroupUser for editing. It has
     * the same shape as CommonChatMsgAdapter.DelelChatListener, with GroupUser in place of the
     * chat bean.
     */
    public interface DelelChatListener {
        void isDeleteForChat(int chatId);

        void isEditChat(GroupUser bean);
    }
}
