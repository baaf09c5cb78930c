/*
 * Feeds a ViewPager one stretched ImageView per page, loading each PagerItemBean's picaddr through
 * RoundBitmapUtil with R.drawable.about as the fallback image. When the list has more than one
 * entry, getCount reports an effectively endless page count and instantiateItem maps each position
 * back onto the list by remainder, so swiping wraps around; getCountSize gives the real list size.
 */
package com.brameria.hshhylyh.main.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.mainc_community.bean.PagerItemBean;

import java.util.List;

public class TabcVpAdapter extends PagerAdapter {

	private List<PagerItemBean> pics;

	public List<PagerItemBean> getPics() {
		return pics;
	}

	public void setPics(List<PagerItemBean> pics) {
		this.pics = pics;
	}

	private Context mContext;

	public TabcVpAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		// A single picture yields exactly one page; otherwise Integer.MAX_VALUE lets swiping
		// continue, e.g. with 3 pictures page 7 shows picture 7 % 3 = 1.
		return pics == null ? 0 : pics.size() == 1 ? 1 : Integer.MAX_VALUE;
	}

	public int getCountSize() {
		return pics == null ? 0 : pics.size() == 1 ? 1 : pics.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so identity comparison
		// suffices.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (pics != null) {
			ImageView iv = new ImageView(mContext);
			iv.setScaleType(ScaleType.FIT_XY);
			// Folds the huge pager position back into the list range.
			position = position % pics.size();
			PagerItemBean pagerItemBean = pics.get(position);
			RoundBitmapUtil.getInstance().displayImageByDefult(
					pagerItemBean.picaddr,iv, R.drawable.about);
			container.addView(iv);
			return iv;
		} else {
			// With no list set, a placeholder page showing the default drawable is still produced.
			ImageView iv = new ImageView(mContext);
			iv.setScaleType(ScaleType.FIT_XY);
			iv.setImageResource(R.drawable.about);
			container.addView(iv);
			return iv;
		}
	}
}
