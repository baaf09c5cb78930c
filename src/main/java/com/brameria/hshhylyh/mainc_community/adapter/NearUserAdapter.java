/*
 * Lists nearby users as item_nearuser rows with avatar, name, age, sex and distance. Tapping a row
 * or its send button opens a chat with that user. CommonUtil computes the distance from the
 * viewer's own coordinates, set through setLocation, to each bean's longitude and latitude. toIM
 * copies the clicked bean into a Cust and passes its mobile, name and avatar to
 * TurnToActivityUtils to open the chat screen.
 */
package com.brameria.hshhylyh.mainc_community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.mainc_community.bean.AttentionBean;
import com.brameria.hshhylyh.mainc_community.bean.Cust;
import com.brameria.hshhylyh.utils.CommonUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.utils.TurnToActivityUtils;

import java.util.List;

public class NearUserAdapter extends BaseAdapter {

	private List<AttentionBean> list;

	public List<AttentionBean> getList() {
		return list;
	}

	public void setList(List<AttentionBean> list) {
		this.list = list;
	}

	private LayoutInflater mInflater;
	private Activity mContext;

	private SoftApplication application;

	/**
	 * Both are 0.0 until setLocation is called; getView uses whatever values are set when it runs,
	 * so setLocation should come before the adapter is notified.
	 */
	private double lon1, lat1;// 自己的经纬度

	public void setLocation(double lon1, double lat1) {
		this.lon1 = lon1;
		this.lat1 = lat1;
	}

	public NearUserAdapter(Activity context, SoftApplication application) {
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.application = application;

	}

	@Override
	public int getCount() {
		return list == null || list.size() == 0 ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		AttentionBean attentionBean = list.get(position);

		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.item_nearuser, null);

			viewHolder.iv_avatar = (ImageView) convertView
					.findViewById(R.id.iv_avatar);
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.sex = (TextView) convertView.findViewById(R.id.sex);
			viewHolder.userage = (TextView) convertView
					.findViewById(R.id.userage);

			viewHolder.tv_distance = (TextView) convertView
					.findViewById(R.id.tv_distance);
			viewHolder.btn_send = (Button) convertView
					.findViewById(R.id.btn_send);
			viewHolder.iv_avatar.setTag(attentionBean.getUserhead() + "");
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A null or empty avatar path falls back to the bundled default avatar instead of a remote
		// load.
		if (StringUtil.isNullOrEmpty(attentionBean.getUserhead())) {
			viewHolder.iv_avatar.setImageResource(R.drawable.default_avatar);
		} else {
			RoundBitmapUtil.getInstance().displayImage(
					attentionBean.getUserhead(), viewHolder.iv_avatar);
		}

		viewHolder.tv_name.setText(attentionBean.getUsername());
		// The unit is appended only when an age is present, so "25" shows as 25岁.
		if(StringUtil.isNotNull(attentionBean.getUserage()))
			viewHolder.userage.setText(attentionBean.getUserage() + "岁");
		viewHolder.sex.setText(attentionBean.getSex());

		// parseDouble throws on a null or non-numeric coordinate. The catch turns that, or any
		// failure in the distance helpers, into the unknown-distance text instead of breaking the
		// row.
		try {
			viewHolder.tv_distance
					.setText("距"
							+ CommonUtil.GetCacuDistanceString(CommonUtil
									.cacuDistance(lon1, lat1, Double
											.parseDouble(attentionBean
													.getLongitude()), Double
											.parseDouble(attentionBean
													.getLatitude()))));
		} catch (Exception e) {
			viewHolder.tv_distance.setText("未知距离");
		}

		// The whole row and the send button open the same chat; position is final, so each
		// listener targets the row it was bound for.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toIM(position);
			}
		});
		viewHolder.btn_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toIM(position);
			}
		});

		return convertView;
	}

	/**
	 * Reads the bean at pos from the current list, so pos must still be valid for that list when
	 * the click arrives.
	 */
	public void toIM(int pos) {
		Cust patienter = new Cust();

		patienter.usermobile = list.get(pos).getUsermobile();
		patienter.name = list.get(pos).getUsername();
		patienter.accountid = list.get(pos).getAccountid();
		// Age, creation time and sex are filled with "0"; only the mobile, name and avatar are
		// passed to the chat screen below.
		patienter.age = "0";
		patienter.createtime = "0";// 没有这东西
		patienter.userhead = list.get(pos).getUserhead();
		patienter.sexvalue = "0";// 没有这东西

		TurnToActivityUtils.turnToLiaoTianActivty(mContext, patienter.usermobile,
				patienter.name, true, patienter.userhead);

	}

	private class ViewHolder {
		ImageView iv_avatar;
		TextView tv_name;
		TextView sex;
		TextView userage;
		TextView tv_distance;

		Button btn_send;

	}

}
