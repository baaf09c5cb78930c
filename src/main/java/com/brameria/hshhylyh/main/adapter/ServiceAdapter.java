/*
 * Binds each service entry to a list row: the name goes to the description text, Glide loads the
 * icon URL into the picture view, and the unread-message marker shows only when readMsg holds
 * text.
 */
package com.brameria.hshhylyh.main.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.main.bean.MyServiceBean;

import java.util.List;

public class ServiceAdapter extends BaseQuickAdapter<MyServiceBean.DataBean, BaseViewHolder> {

    public ServiceAdapter(int layoutResId, List<MyServiceBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyServiceBean.DataBean item) {
        helper.setText(R.id.tv_des,item.name);
        Glide.with(mContext).load(item.iconurl).into((ImageView) helper.getView(R.id.iv_pic));
        // A null readMsg and an empty one both hide the marker. The marker is set in both branches
        // because a recycled row would otherwise keep the previous item's state.
        if (item.readMsg!=null&&!item.readMsg.isEmpty()){
            helper.setVisible(R.id.messageRead,true);
        }else {
            helper.setVisible(R.id.messageRead,false);
        }
    }
}
