/*
 * Lists cancel reasons, each with its codevalue text and a check icon, and lets the user tick any
 * number of them. The check state lives in each bean's isCheck, 1 for ticked and 0 for not, so it
 * survives row recycling. The caller can read the choices back from the list it passed in. Tapping
 * the icon flips that value and swaps the icon at once, without a refresh.
 */
package com.brameria.hshhylyh.myshequ.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.myshequ.bean.CanclereasonsBean;

import java.util.ArrayList;
import java.util.List;

public class GiveUpPhoneAdapter extends BaseAdapter
{
	private List<CanclereasonsBean> totalList = new ArrayList<CanclereasonsBean>();
	private Context mContext;
	private LayoutInflater layoutInflater;

	public GiveUpPhoneAdapter(List<CanclereasonsBean> totalList, Context mContext)
	{
		super();
		this.totalList = totalList;
		this.mContext = mContext;
		layoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount()
	{
		return totalList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return totalList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Both icons are reloaded on every getView call and shared by all rows; the click listeners
	 * read these fields at tap time.
	 */
	private Drawable drawable1;
	private Drawable drawable2;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_giveupphone, parent, false);
			holder.textView = (TextView) convertView.findViewById(R.id.item_giveupPhone_tv);
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_giveupPhone_iv);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textView.setText(totalList.get(position).codevalue);
		drawable1 = mContext.getResources().getDrawable(R.drawable.xuanzhongleee);
		drawable2 = mContext.getResources().getDrawable(R.drawable.weixuanzhongee);
		// Display treats only 1 as ticked, while the click handler treats only 0 as unticked. Any
		// other value therefore shows unticked, and the first tap sets it to 0.
		holder.imageView.setImageDrawable(totalList.get(position).isCheck == 1 ? drawable1 : drawable2);
		final ViewHolder viewHolder = holder;
		holder.imageView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// position is captured as final, so the listener updates the bean of the row it
				// was bound for; a recycled view gets a new listener on its next getView.
				if (totalList.get(position).isCheck == 0)
				{
					viewHolder.imageView.setImageDrawable(drawable1);
					totalList.get(position).setIsCheck(1);
				}
				else
				{
					viewHolder.imageView.setImageDrawable(drawable2);
					totalList.get(position).setIsCheck(0);
				}
			}
		});
		return convertView;
	}

	private static class ViewHolder
	{
		TextView textView;
		ImageView imageView;
	}
}
