/*
 * Lists AllhomecareBean services, each with a Glide-loaded icon, a name, an introduction and a
 * choice mark whose picture follows the bean's ischecked flag. Tapping the mark changes nothing in
 * the adapter itself. It passes the service id, a type of "0" or "1", the mark's ImageView and the
 * position to the MineIsDelete callback, and the host updates the bean and the view. Without a
 * callback, taps do nothing.
 */
package com.brameria.hshhylyh.myshequ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.myshequ.bean.AllhomecareBean;

import java.util.ArrayList;
import java.util.List;

public class RobOrderDetailMineAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this list with the caller's list, held without copying.
	 */
	private List<AllhomecareBean> totalList = new ArrayList<AllhomecareBean>();
	private Context mContext;
	private LayoutInflater layoutInflater;
	private int id;
	
	public RobOrderDetailMineAdapter(Context mContext,
			List<AllhomecareBean> totalList) {
		this.totalList = totalList;
		this.mContext = mContext;
		layoutInflater = LayoutInflater.from(mContext);
	}

	/**
	 * imageView_choice is the tapped mark, handed over so the host can change its picture once its
	 * own work is done.
	 */
	public interface MineIsDelete {
		void mineIsDelete(int id, String type,
				ImageView imageView_choice, int position);
	}
	private MineIsDelete mineIsDelete;

	public void setMineIsDelete(MineIsDelete mineIsDelete) {
		this.mineIsDelete = mineIsDelete;
	}

	@Override
	public int getCount() {
		return totalList.size();
	}

	@Override
	public Object getItem(int position) {
		return totalList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row's views are looked up once and cached in the holder stored as its tag;
		// recycled rows take the holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_rob_order_mine,
					parent, false);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.item_rob_order_mine_iv);
			holder.item_rob_order_mine_tv_intro = (TextView) convertView
					.findViewById(R.id.item_rob_order_mine_tv_intro);
			holder.item_rob_order_mine_tv_name = (TextView) convertView
					.findViewById(R.id.item_rob_order_mine_tv_name);
			holder.imageView_choice = (ImageView) convertView
					.findViewById(R.id.item_rob_order_mine_iv_choice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final AllhomecareBean rec = totalList.get(position);

		// On a recycled row, Glide replaces any earlier load still pending on the same ImageView.
		Glide.with(mContext).load(rec.smallicon).into(holder.imageView);
		// A null introduce or name leaves the view's current text unchanged.
		if (rec.introduce != null) {
			holder.item_rob_order_mine_tv_intro.setText(rec.introduce);
		}
		if (rec.name != null) {
			holder.item_rob_order_mine_tv_name.setText(rec.name + "");
		}
		// The choice mark: a tap drops a taken service (type "0") or takes one on (type "1").
		holder.imageView_choice.setImageResource(rec.ischecked ? R.drawable.xuanzhong1 : R.drawable.weixuanz);
		// Kept in a final local so the anonymous listener can pass this row's mark to the host.
		final ImageView choice = holder.imageView_choice;
		holder.imageView_choice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mineIsDelete != null) {
					// ischecked is read when the tap happens, not at bind time. For example, a
					// checked row sends "0"; if the host then sets ischecked to false, the next
					// tap sends "1" even before the list is redrawn.
					mineIsDelete.mineIsDelete(rec.id, rec.ischecked ? "0" : "1", choice, position);
				}
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		ImageView imageView;
		ImageView imageView_choice;
		TextView item_rob_order_mine_tv_intro;
		TextView item_rob_order_mine_tv_name;
	}

}
