/*
 * Shows patient image thumbnails by loading each bean's smallImgUrl into its row's image view with
 * Glide. The holder stored in the row's tag saves repeated view lookups on recycled rows.
 */
package com.brameria.hshhylyh.myshequ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.myshequ.bean.ImgListBean;

import java.util.ArrayList;
import java.util.List;

public class PatientDetailAdapter extends BaseAdapter
{
	private List<ImgListBean> totalList = new ArrayList<ImgListBean>();
	private Context mContext;
	private LayoutInflater layoutInflater;
	/**
	 * Overwritten on each getView call with the current row's URL.
	 */
	private String urlString = "";
	public PatientDetailAdapter(List<ImgListBean> totalList, Context mContext)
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_patient_detail, parent, false);
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_patientDetail_iv);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		urlString = totalList.get(position).smallImgUrl;
		// Glide replaces any earlier request on the same view, so a recycled row ends up showing
		// this row's image rather than the one it held before.
		Glide.with(mContext).load(urlString).into(holder.imageView);
		return convertView;
	}

	private static class ViewHolder{
		ImageView imageView;
	}
}
