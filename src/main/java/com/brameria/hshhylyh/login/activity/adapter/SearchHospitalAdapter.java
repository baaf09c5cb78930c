/*
 * Fills a list with one row per HospitalGroupChildBean and shows its name. Items come from the
 * base adapter's getItem. Rows are recycled, and each row's TextView is kept in a ViewHolderSearch
 * stored as the view's tag, so findViewById runs only when a row is first inflated.
 */
package com.brameria.hshhylyh.login.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.adapter.MyBaseAdapter;
import com.brameria.hshhylyh.login.bean.HospitalGroupChildBean;

public class SearchHospitalAdapter extends MyBaseAdapter<HospitalGroupChildBean> {
    private LayoutInflater mInflater;
    private Context        mContext;

    public SearchHospitalAdapter(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolderSearch holder = null;
        // A new row is inflated and given a holder. A recycled row reuses the holder from its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_search_hospital, null);
            holder = new ViewHolderSearch();
            holder.tv_hospital_name = (TextView) convertView.findViewById(R.id.tv_hospital_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderSearch) convertView.getTag();
        }
        HospitalGroupChildBean hospitalBean = (HospitalGroupChildBean) getItem(position);
        // A null or empty name leaves the text untouched, so a reused row keeps whatever it showed
        // before.
        if (!StringUtil.isNullOrEmpty(hospitalBean.name)) {
            holder.tv_hospital_name.setText(hospitalBean.name);
        }

        return convertView;
    }

}
