/*
 * Renders lecture items from the list held by its ArrayListAdapter base, with a title, comment
 * text, an optional first image and a hot marker. Child views are looked up through ViewHolder.get
 * on the row view, and no holder object is kept here.
 */
package com.brameria.hshhylyh.myshequ.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.adapter.ArrayListAdapter;
import com.brameria.hshhylyh.myshequ.bean.LectureItemBean;
import com.brameria.hshhylyh.viewholder.ViewHolder;

public class LectureItemAdapter extends ArrayListAdapter<LectureItemBean> {
	public LectureItemAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a missing row is inflated; a recycled row is reused and every view on it is set
		// again below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_community_lecture, parent, false);
		}
		LectureItemBean item = (LectureItemBean) getItem(position);
		ImageView iv_image = (ImageView) ViewHolder.get(convertView, R.id.iv_image);
		// The image is hidden when there are no paths, or when the single path is null or empty.
		// Otherwise only the first path is loaded through RoundBitmapUtil.
		if (item.paths == null
				|| item.paths.size() == 0){
			iv_image.setVisibility(View.GONE);
		}else {
			if(item.paths.size() == 1 && StringUtil.isNullOrEmpty(item.paths.get(0))){
				iv_image.setVisibility(View.GONE);
			}else{
				iv_image.setVisibility(View.VISIBLE);
				RoundBitmapUtil.getInstance().displayImageByNo(item.paths.get(0), iv_image, mContext);
			}
		}
		TextView tv_title = (TextView) ViewHolder.get(convertView, R.id.tv_title);
		tv_title.setText(item.name);
		TextView tv_content = (TextView) ViewHolder.get(convertView, R.id.tv_content);
		tv_content.setText(item.comment);
		ImageView iv_hot = (ImageView) ViewHolder.get(convertView, R.id.iv_hot);
		// Any ishot above zero shows the hot marker; zero or less hides it.
		if(item.ishot>0)
			iv_hot.setVisibility(View.VISIBLE);
		else
			iv_hot.setVisibility(View.GONE);
		return convertView;
	}

}
