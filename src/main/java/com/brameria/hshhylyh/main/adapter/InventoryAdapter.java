/*
 * Lists CertificateTypeBean.DataBean entries with the social_item layout, each showing its begin
 * time, end time and name joined by "--", plus a delete control. Binding and holder lookup come
 * from BaseRecyclerViewAdapter. This class only fills the row and forwards delete taps, with the
 * row's bound position, to OnDeleteClickLister.
 */
package com.brameria.hshhylyh.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.main.bean.CertificateTypeBean;

import java.util.List;

public class InventoryAdapter extends BaseRecyclerViewAdapter<CertificateTypeBean.DataBean> {

    private OnDeleteClickLister mDeleteClickListener;

    public InventoryAdapter(Context context, List<CertificateTypeBean.DataBean> datas) {
        super(context, datas, R.layout.social_item);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, CertificateTypeBean.DataBean resData, int position) {
        View viewById = holder.getView(R.id.tv_delete);
        // The position travels in the view tag because the single listener attached below stays
        // across rebinds and must read the current row's index at tap time.
        viewById.setTag(position);
        // Attaching the listener only once per view stops recycled rows from stacking listeners.
        if (!viewById.hasOnClickListeners()) {
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDeleteClickListener != null) {
                        mDeleteClickListener.onDeleteClick(v, (Integer) v.getTag());
                    }
                }
            });
        }
        TextView textView = (TextView) holder.getView(R.id.tv_detail);
        // Example: begin A, end B and name C show as A--B--C.
        textView.setText(resData.officiateBeginTime + "--" + resData.officiateEndTime + "--"+resData.officiateName);

    }

    public void setOnDeleteClickListener(OnDeleteClickLister listener) {
        mDeleteClickListener = listener;
    }

    public interface OnDeleteClickLister {
        void onDeleteClick(View view, int index);
    }
}
