/*
 * Feeds a list view with question rows built from the QAbean entries in qalist: each row shows the
 * asker's name, sex and age, creation time, question text and a round avatar. Callers swap in data
 * through setQalist and then refresh the list view. getCount reports zero for a null or empty
 * list, so getView is asked only for positions the list holds. Inflated rows are recycled, with
 * their child views cached in a ViewHolder kept in each row's tag.
 */
package com.brameria.hshhylyh.mainc_community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.mainc_community.bean.QAbean;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部提问
 * 
 * @ClassName: AllQuestionAdapter
 * 
 */
public class AllQuestionAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Starts as an empty list; setQalist stores the caller's list reference itself, so entries the
	 * caller adds to it later appear on the next refresh.
	 */
	private List<QAbean> qalist;
	private Context mContext;

	public AllQuestionAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		qalist = new ArrayList<QAbean>();

	}

	public List<QAbean> getQalist() {
		return qalist;
	}

	public void setQalist(List<QAbean> qalist) {
		this.qalist = qalist;
	}

	@Override
	public int getCount() {
		return (qalist == null || qalist.size() == 0) ? 0 : qalist.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated and its child views looked up once. A recycled row gets its holder
		// back from the tag, which only works because setTag runs after those lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_all_question, null);
			viewHolder.iv_avatar = (ImageView) convertView
					.findViewById(R.id.iv_avatar);
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.tv_sex_and_age = (TextView) convertView
					.findViewById(R.id.tv_sex_and_age);
			viewHolder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			viewHolder.tv_info = (TextView) convertView
					.findViewById(R.id.tv_info);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		QAbean qa = qalist.get(position);

		viewHolder.tv_name.setText(qalist.get(position).getUsername());
		// Sex text and age are joined by two spaces, then followed by the age unit; a sex value S
		// and an age of 30 give "S  30岁".
		viewHolder.tv_sex_and_age.setText(qa.getSexValue() + "  "
				+ qa.getUserage() + "岁");
		viewHolder.tv_time.setText(qa.getCreatetime());
		viewHolder.tv_info.setText(qa.getConsultdesc());
		// The avatar is loaded for every bound row, so a recycled row never keeps the previous
		// user's picture.
		RoundBitmapUtil.getInstance().displayImageByNo(qa.getUserhead(),
				viewHolder.iv_avatar);

		return convertView;
	}

	private class ViewHolder {
		TextView tv_name, tv_sex_and_age, tv_time, tv_info;
		ImageView iv_avatar;
	}
}
