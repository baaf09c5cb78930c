/*
 * Fills each list row from a ChengYuanListBing item with its clinic name, department name and the
 * first ten characters of its creation time. The first call for a row inflates the layout and
 * stores a ViewHolder in the view's tag. Later calls that get a recycled view read the holder
 * back, so each findViewById lookup runs only once per row view.
 */
package com.brameria.hshhylyh.zlfw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.adapter.MyBaseAdapter;
import com.brameria.hshhylyh.mainc_community.bean.ChengYuanListBing;

public class ChengYuanBingLiAdapter extends
		MyBaseAdapter<ChengYuanListBing> {
	private Context context;

	public ChengYuanBingLiAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			holder  =new ViewHolder();
			view = View.inflate(context, R.layout.bingli_biao, null);
			holder.departments = (TextView) view
					.findViewById(R.id.zhensuo_keshi);
			holder.name = (TextView) view.findViewById(R.id.zhensuo_name);
			holder.time = (TextView) view.findViewById(R.id.zhensuo_time);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		ChengYuanListBing bean = getItemList().get(i);
		holder.name.setText(bean.clinicname);
		holder.departments.setText(bean.deptname);
		
		// Keeps characters 0 to 9 of createtime. The value must have at least ten characters, or
		// substring throws.
		String str=bean.createtime.substring(0, 10);
		holder.time.setText(str);
		return view;
	}

	class ViewHolder {
		public TextView name;
		public TextView departments;
		public TextView time;
	}
}
