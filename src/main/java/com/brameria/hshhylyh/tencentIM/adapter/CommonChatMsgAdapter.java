/*
 * Binds each CommonChatBean to a row that shows its description, with a delete control and a
 * tappable text that both forward to a DelelChatListener. Delete passes only the bean's int id,
 * while edit passes the whole bean. convert calls the listener on every tap, and only the
 * three-argument constructor supplies it.
 */
package com.brameria.hshhylyh.tencentIM.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.tencentIM.bean.ChatCommonBean;

import java.util.ArrayList;
import java.util.List;

public class CommonChatMsgAdapter extends BaseQuickAdapter<ChatCommonBean.CommonChatBean, BaseViewHolder> {
    private DelelChatListener delelChatListener;
    public List<ChatCommonBean.CommonChatBean> mlist_check = new ArrayList<>();
    private Boolean isFirst=false;
    private int code=0;

    public CommonChatMsgAdapter(int layoutResId, List<ChatCommonBean.CommonChatBean> data, DelelChatListener onClickListener) {
        super(layoutResId, data);
        delelChatListener = onClickListener;
    }

    public CommonChatMsgAdapter(int layoutResId, List<ChatCommonBean.CommonChatBean> data, boolean isFirst, int code) {
        super(layoutResId, data);
        this.code = code;
        this.isFirst = isFirst;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatCommonBean.CommonChatBean bean) {
        helper.setText(R.id.tv_content, bean.getDescription());

        TextView content_delet = (TextView) helper.getView(R.id.content_delet);
        TextView tv_content = (TextView) helper.getView(R.id.tv_content);

        // Both listeners are reassigned on each bind, so a recycled row acts on the bean now bound
        // to it and not on an earlier one.
        content_delet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delelChatListener.isDeleteForChat(bean.getId());
            }
        });

        tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delelChatListener.isEditChat(bean);
            }
        });

    }


    /**
     * Receives row actions. isDeleteForChat gets bean.getId(), and isEditChat gets the same bean
     * object that sits in the adapter's data list.
     */
    public interface DelelChatListener {
        void isDeleteForChat(int chatId);

        void isEditChat(ChatCommonBean.CommonChatBean bean);
    }

}
