/*
 * Lists certificate entries, one row per CertificateTypeBean.DataBean, showing its title above a
 * nested ScrollGridView of its images. getView reuses the row layout through a ViewHolder stored
 * as the view tag. It then splits the bean's comma-separated honorImg string into a list of image
 * addresses and hands it to a fresh CertificatePicAdapter for that row's grid. The list passed to
 * the constructor is held by reference, so changes to it appear after notifyDataSetChanged.
 */
package com.brameria.hshhylyh.main.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.main.bean.CertificateTypeBean;
import com.brameria.hshhylyh.widget.ScrollGridView;

import java.util.Arrays;
import java.util.List;

public class CertificateAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private List<CertificateTypeBean.DataBean> mlist;

    /**
     * Holds only the picture adapter built for the most recently bound row; every getView call
     * replaces it.
     */
    private CertificatePicAdapter certificatePicAdapter;

    private Context mContext;

    public CertificateAdapter(Context context, List<CertificateTypeBean.DataBean> list) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mlist = list;
    }



    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are inflated and looked up only for a new row; a recycled row reuses the
        // holder saved in its tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.certificate_item, null);
            holder.tv_detail_title = (TextView) convertView.findViewById(R.id.tv_detail_title);
            holder.pic_gridView = (ScrollGridView) convertView.findViewById(R.id.pic_gridView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CertificateTypeBean.DataBean bean = mlist.get(position);
        holder.tv_detail_title.setText(bean.honorTitle); //资质描述
        // Example: "a.jpg,b.jpg" gives two entries and two grid cells, a value with no comma gives
        // one, and "a.jpg,b.jpg," still gives two because split drops trailing empty strings.
        String[] split = bean.honorImg.split(",");
       List<String> listhonorImg = Arrays.asList(split);
        Log.i("zhuds", "=======显示==========" + listhonorImg.size());

        // A new picture adapter is made on every bind, so a recycled row's grid never keeps the
        // images of the bean it showed before.
        certificatePicAdapter = new CertificatePicAdapter(mContext, listhonorImg);
        holder.pic_gridView.setAdapter(certificatePicAdapter);
        return convertView;
    }



    private class ViewHolder {
        TextView tv_detail_title;
        ScrollGridView pic_gridView;
    }


    


}
