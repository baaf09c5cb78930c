/*
 * Lists price entries for a ListView. Each row shows the bean's specification and its price, with
 * the last three characters cut off and a per-session label added. The adapter keeps the caller's
 * list by reference, so changes to that list show once the host redraws the rows. setShowImage
 * turns the per-row delete icon on or off. Tapping that icon passes the row's id as text to the
 * deleltePrice callback set through setDeltePrice.
 */
package com.brameria.hshhylyh.myshequ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.myshequ.bean.PriceListBean;

import java.util.ArrayList;
import java.util.List;

public class ApplyOpenPriceAdapter extends BaseAdapter
{
	private List<PriceListBean> totalList = new ArrayList<PriceListBean>();
	private Context mContext;
	private LayoutInflater layoutInflater;
	/**
	 * 1 shows the delete icon on every row and 0 hides it; getView reads the value on each call,
	 * so a change takes effect only when rows are redrawn.
	 */
	private int flag = 0;
	private deleltePrice iDeleteForPrice;

	public interface deleltePrice
	{
		void isDeleteForPrice(String priceId);
	}

	public void setDeltePrice(deleltePrice iDelete)
	{
		this.iDeleteForPrice = iDelete;
	}

	private String typeString;

	public ApplyOpenPriceAdapter(List<PriceListBean> totalList, Context mContext)
	{
		super();
		this.totalList = totalList;
		this.mContext = mContext;
		layoutInflater = LayoutInflater.from(mContext);
	}

	/**
	 * 1：显示 ；0：不显示
	 * @param choseImageNumber
	 */
	public void setShowImage(int choseImageNumber)
	{
		this.flag = choseImageNumber;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// Only a fresh row is inflated and has its child views looked up; a recycled row reuses
		// the holder kept in its tag, so every view is rewritten below.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_applyopen_price, parent, false);
			holder.tv_price = (TextView) convertView.findViewById(R.id.item_applyOpen_price_price);
			holder.tv_minute = (TextView) convertView.findViewById(R.id.item_applyOpen_price_minute);
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_applyOpen_iv);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		final PriceListBean priceListBean = totalList.get(position);
		// Cutting three characters turns a price such as "120.00" into "120"; a price shorter than
		// three characters makes substring throw.
		holder.tv_minute.setText(priceListBean.price.substring(0, priceListBean.price.length() - 3) + "元/次");
		holder.tv_price.setText(priceListBean.specification);
		if (flag == 1)
		{
			holder.imageView.setVisibility(View.VISIBLE);
			holder.imageView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The id is concatenated with an empty string so it is passed as a String
					// whatever its declared type.
					iDeleteForPrice.isDeleteForPrice(priceListBean.id + "");
				}
			});
		}
		else if (flag == 0)
		{
			holder.imageView.setVisibility(View.GONE);
		}
		return convertView;
	}

	private static class ViewHolder
	{
		TextView tv_price;
		TextView tv_minute;
		ImageView imageView;
	}
}
