/*
 * Binds MsgEntity items to the chat row layout. Each row shows the sender name followed by a
 * full-width colon, then either the message text or an image thumbnail loaded with Glide.
 */
package com.brameria.hshhylyh.video.adapter;

import android.view.View;
import android.widget.ImageView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.video.entity.MsgEntity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 视频通话侧边聊天列表：文字消息显示文字，图片消息显示缩略图（点击图片放大）
 */
public class MsgAdapter extends BaseQuickAdapter<MsgEntity, BaseViewHolder> {

    public MsgAdapter(List<MsgEntity> data) {
        super(R.layout.imvideo_item_video_msg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgEntity item) {
        // A null name still shows the colon alone.
        helper.setText(R.id.tv_chat_name, (item.getName() == null ? "" : item.getName()) + "：");
        // Rows are recycled, so each branch sets the visibility of both views. Only TYPE_IMAGE
        // shows the picture; any other type is shown as text.
        if (item.getItemType() == MsgEntity.TYPE_IMAGE) {
            helper.setGone(R.id.tv_chat_content, false);
            helper.setGone(R.id.iv_chat_image, true);
            ImageView image = helper.getView(R.id.iv_chat_image);
            Glide.with(image.getContext()).load(item.getImagePath()).into(image);
            // Registers the image as a child click target, so taps reach the adapter's item-child
            // click listener instead of the row click.
            helper.addOnClickListener(R.id.iv_chat_image);
        } else {
            helper.setGone(R.id.iv_chat_image, false);
            helper.setGone(R.id.tv_chat_content, true);
            helper.setText(R.id.tv_chat_content, item.getText());
        }
    }
}
