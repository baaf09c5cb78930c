/*
 * Supplies a grid with one image cell per MediconsBean, loading each bean's mediconpath. getView
 * inflates a new item_grid_image view on every call and never reuses convertView. The SuppressLint
 * annotation silences the lint warning about this. Data is read from and replaced through
 * getDatalist and setQalist.
 */
package com.brameria.hshhylyh.mainc_community.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.mainc_community.bean.MediconsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于选择处方图片的
 * 
 * @ClassName: ImagePublishAdapter
 * 
 */
public class ImagePublishAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Created empty, so getCount is zero before setQalist swaps in the caller's list.
	 */
	private List<MediconsBean> mDataList = new ArrayList<MediconsBean>();

	public ImagePublishAdapter(Context context) {
		this.mContext = context;

	}

	public List<MediconsBean> getDatalist() {
		return mDataList;
	}

	public void setQalist(List<MediconsBean> mDataList) {
		this.mDataList = mDataList;
	}

	@Override
	public int getCount() {
		return (mDataList == null || mDataList.size() == 0) ? 0 : mDataList
				.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 View view=View.inflate(mContext, R.layout.item_grid_image, null);
		 ImageView imageIv=(ImageView)view.findViewById(R.id.item_grid_image);
		 MediconsBean item=mDataList.get(position);
		 // Each cell is freshly inflated, so hiding the image when mediconpath is null needs no
		 // matching reset to visible for other cells.
		 if (item.mediconpath!=null) {
			 RoundBitmapUtil.getInstance().displayImage(item.mediconpath,
			 imageIv);
			
		} else {
			imageIv.setVisibility(View.GONE);
		}
		
		return view;
	}

}
