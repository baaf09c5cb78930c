/*
 * Binds each CommonChatBean to a row by writing its description into tv_content and nothing else.
 * CommonChatMsgAdapter binds the same description into the same view, but this adapter sets no
 * click listeners, so its rows only display text.
 */
package com.brameria.hshhylyh.tencentIM.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.tencentIM.bean.ChatCommonBean;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgAdapter extends BaseQuickAdapter<ChatCommonBean.CommonChatBean, BaseViewHolder> {
    public List<ChatCommonBean.CommonChatBean> mlist_check = new ArrayList<>();
    private Boolean isFirst=false;
    private int code=0;

    public ChatMsgAdapter(int layoutResId, List<ChatCommonBean.CommonChatBean> data) {
        super(layoutResId, data);
    }

    public ChatMsgAdapter(int layoutResId, List<ChatCommonBean.CommonChatBean> data, boolean isFirst, int code) {
        super(layoutResId, data);
        this.code = code;
        this.isFirst = isFirst;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatCommonBean.CommonChatBean bean) {
        helper.setText(R.id.tv_content, bean.getDescription());
    }


}
