/*
 * Shows system messages in rows from sysmessage_item, each with a read-status tag, title, date,
 * content and an optional icon. Views are looked up through the shared ViewHolder.get helper
 * rather than a per-adapter holder class. The status colour depends on readstatus. The icon is
 * loaded asynchronously with Universal Image Loader, whose listener shows or hides the image view
 * according to the result.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.SysMessageBean;
import com.brameria.hshhylyh.viewholder.ViewHolder;
import com.brameria.hshhylyh.mainc_community.image.ArrayListAdapter;
import com.brameria.hshhylyh.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 系统消息适配器
 */
public class SysMessageAdapter extends ArrayListAdapter<SysMessageBean> {

	private Activity context;

	public SysMessageAdapter(Activity context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sysmessage_item, null);
		}
		SysMessageBean bean = (SysMessageBean) getItem(position);
		TextView tvMessageStatus = ViewHolder.get(convertView, R.id.tvMessageStatus);
		TextView tvMessageTitle = ViewHolder.get(convertView, R.id.tvMessageTitle);
		TextView tvMessageDate = ViewHolder.get(convertView, R.id.tvMessageDate);
		final ImageView ivMessage = ViewHolder.get(convertView, R.id.ivMessage);
		TextView tvMessagecontent = ViewHolder.get(convertView, R.id.tvMessagecontent);
		if (bean == null) {
			convertView = null;
		} else {
			// Only a readstatus exactly equal to the literal 未读 gets the orange colour. Any other
			// value, including null, gets text_gary.
			if ("未读".equals(bean.readstatus)) {
				tvMessageStatus.setTextColor(context.getResources().getColor(R.color.secondary_color_orange));
			} else {
				tvMessageStatus.setTextColor(context.getResources().getColor(R.color.text_gary));
			}
			tvMessageStatus.setText("[" + bean.readstatus + "]");
			// Concatenating with an empty string turns a null title or content into the text
			// "null" instead of throwing.
			tvMessageTitle.setText(bean.title + "");
			// The first ten characters of createtime are shown only when the value is longer than
			// ten characters.
			if (StringUtil.isNotNull(bean.createtime) && bean.createtime.length() > 10) {
				tvMessageDate.setText(bean.createtime.substring(0, 10) + "");
			}
			tvMessagecontent.setText(bean.content + "");
			if (StringUtil.isNotNull(bean.typeicon)) {
				// ivMessage is final so the callbacks can still change it after getView has
				// returned. A failed load hides the view; a completed one sets the bitmap and
				// makes it visible.
				ImageLoader.getInstance().displayImage(bean.typeicon, ivMessage, new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						ivMessage.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						ivMessage.setImageBitmap(loadedImage);
						ivMessage.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
			} else {
				ivMessage.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
