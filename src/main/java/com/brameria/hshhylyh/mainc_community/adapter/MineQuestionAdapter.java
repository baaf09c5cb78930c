/*
 * Renders QAbean questions in item_all_question rows. The badge and the asker line change their
 * text and colour with the QAType fixed at construction. getView reuses rows through a tag-held
 * ViewHolder, fills the badge and name for that mode, then the time and description both modes
 * share. Data comes from setQalist; until then getCount reports 0, so no rows are requested.
 */
package com.brameria.hshhylyh.mainc_community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.mainc_community.activity.HuiFuFragment;
import com.brameria.hshhylyh.mainc_community.bean.QAbean;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.DictionaryUtils;
import com.brameria.hshhylyh.util.StringUtil;

import java.util.List;

public class MineQuestionAdapter extends BaseAdapter {

	private List<QAbean> qalist;
	private LayoutInflater mInflater;
	private Context mContext;

	/**
	 * Chosen once per adapter: DHF selects the reply-pending badge and the invitation-aware name
	 * line, and any other value selects the status-based badge.
	 */
	private HuiFuFragment.QAType type;

	public MineQuestionAdapter(Context context, HuiFuFragment.QAType type) {
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.type = type;
	}

	public List<QAbean> getQalist() {
		return qalist;
	}

	public void setQalist(List<QAbean> qalist) {
		this.qalist = qalist;
	}

	@Override
	public int getCount() {
		return qalist == null || qalist.size() == 0 ? 0 : qalist.size();
	}

	@Override
	public Object getItem(int position) {
		return qalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		// Inflation only happens when there is no recycled row; the holder stored as the tag saves
		// four findViewById lookups on each reuse.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.item_all_question, null);

			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.type = (TextView) convertView.findViewById(R.id.type);
			viewHolder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			viewHolder.tv_info = (TextView) convertView
					.findViewById(R.id.tv_info);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		QAbean qa = qalist.get(position);

		if (type == HuiFuFragment.QAType.DHF) {
			viewHolder.type.setText(R.string.huifu);
			viewHolder.type.setTextColor(mContext.getResources().getColor(
					R.color.comment_blue));
			viewHolder.type.setBackgroundResource(R.drawable.bg_conner_wblue);
			// A non-empty staff id marks a question the user was invited to answer, shown in blue
			// as an invitation; otherwise the asker's name is shown in gray.
			if (StringUtil.isNotNull(qa.getStaffid())) {
				viewHolder.tv_name.setText(qa.getUsername() + "邀请您回答该问题");
				viewHolder.tv_name.setTextColor(mContext.getResources()
						.getColor(R.color.comment_blue));
			} else {
				viewHolder.tv_name.setText("提问者：" + qa.getUsername());
				viewHolder.tv_name.setTextColor(mContext.getResources()
						.getColor(R.color.text_color_gray));
			}

		} else {

			// Two DictionaryUtils status codes choose the evaluated or not-yet-evaluated badge;
			// other statuses leave the badge text unchanged at this step.
			if (qa.getStatus().equals(DictionaryUtils.ZIXUN_STATUES)) {
				viewHolder.type.setText(R.string.yipingjia);
				viewHolder.type.setTextColor(mContext.getResources().getColor(
						R.color.text_color_gray));
			} else if (qa.getStatus().equals(
					DictionaryUtils.ZIXUN_daiPingJia)) {
				viewHolder.type.setText(R.string.weipingjia);
				viewHolder.type.setTextColor(mContext.getResources().getColor(
						R.color.comment_org));
			}
			// Runs after the status checks, so an open question ("0") always ends with the blue
			// reply badge, overriding either status label set above.
			if (qa.getIsclosed().equals("0")) {
				viewHolder.type.setText(R.string.huifu);
				viewHolder.type.setTextColor(mContext.getResources().getColor(
						R.color.comment_blue));
				viewHolder.type.setBackgroundResource(R.drawable.bg_conner_wblue);
			}
			viewHolder.tv_name.setText("提问者：" + qa.getUsername());
			viewHolder.tv_name.setTextColor(mContext.getResources().getColor(
					R.color.text_color_gray));

		}
		// Both modes share this line; DateUtil.getSimpTime reformats the creation time string for
		// display.
		viewHolder.tv_time.setText(DateUtil.getSimpTime(qa
				.getCreatetime()));
		viewHolder.tv_info.setText(qa.getConsultdesc());

		return convertView;
	}

	private class ViewHolder {
		TextView tv_name, type, tv_time, tv_info;
	}

}
