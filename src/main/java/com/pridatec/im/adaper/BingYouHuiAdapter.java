package com.pridatec.im.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oasismedical.comment_lib.R;
import com.pridatec.im.vo.ChatRoomBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室（护士群 / 病友会）列表：每行显示聊天室图片、名称和简介。
 */
public class BingYouHuiAdapter extends BaseAdapter {

	private Context mContext;
	private List<ChatRoomBean> mList;
	private LayoutInflater mInflater;

	public BingYouHuiAdapter(Context context, List<ChatRoomBean> list) {
		this.mContext = context;
		this.mList = list == null ? new ArrayList<ChatRoomBean>() : list;
		this.mInflater = LayoutInflater.from(context);
	}

	public void setList(List<ChatRoomBean> list) {
		this.mList = list == null ? new ArrayList<ChatRoomBean>() : list;
	}

	public List<ChatRoomBean> getList() {
		return mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_shequ_roomrand_listview, parent, false);
			holder = new ViewHolder();
			holder.logo = (ImageView) convertView.findViewById(R.id.item_room_logo);
			holder.name = (TextView) convertView.findViewById(R.id.item_room_name);
			holder.introduce = (TextView) convertView.findViewById(R.id.item_room_introduce);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ChatRoomBean bean = mList.get(position);
		Glide.with(mContext).load(bean.getPicurl()).placeholder(R.drawable.default_avatar).into(holder.logo);
		holder.name.setText(bean.getName());
		holder.introduce.setText(bean.getComment());
		return convertView;
	}

	private static class ViewHolder {
		ImageView logo;
		TextView name;
		TextView introduce;
	}
}
