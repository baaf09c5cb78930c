/*
 * Full-screen pager of zoomable images built from the URL list in the launching intent.
 * dealLogicBeforeInitView copies and clamps the input, and initView wires the pager and the page
 * counter. dealLogicAfterInitView then jumps to the start page, or closes the screen when there is
 * nothing to show. Each page is a fresh PhotoView made by the inner adapter, and tapping any page
 * finishes the activity.
 */
package com.brameria.hshhylyh.mainc_community.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.widget.photoview.PhotoView;

import java.util.ArrayList;

/**
 * 专题图片大图浏览: extras "image_list"(图片地址) 与 "current_img_position"(先显示第几张)。
 * 左右滑动翻页，点图片关闭。
 */
public class ImageZoomActivity2 extends BaseActivity {

	private ViewPager mViewPager;
	private TextView tv_index;
	private ArrayList<String> mImageList = new ArrayList<String>();
	private int mPosition;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_image_zoom2);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// The extras are copied into the owned list, so a missing extra leaves it empty rather
		// than null, and getCount never sees null.
		ArrayList<String> list = getIntent().getStringArrayListExtra("image_list");
		if (list != null) {
			mImageList.addAll(list);
		}
		mPosition = getIntent().getIntExtra("current_img_position", 0);
		// An out-of-range start index falls back to the first image: position 5 with 3 images
		// becomes 0, and any index becomes 0 when the list is empty.
		if (mPosition < 0 || mPosition >= mImageList.size()) {
			mPosition = 0;
		}
	}

	@Override
	public void initView() {
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		tv_index = (TextView) findViewById(R.id.tv_index);
		mViewPager.setAdapter(new ZoomPagerAdapter());
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
		// An empty list closes the screen at once; the return keeps setCurrentItem and showIndex
		// from running on an empty pager.
		if (mImageList.isEmpty()) {
			showToast("没有图片");
			finish();
			return;
		}
		mViewPager.setCurrentItem(mPosition);
		// Called directly because the listener only reports page changes, and the starting page
		// may already be the current one.
		showIndex(mPosition);
	}

	private void showIndex(int position) {
		// Shown one-based: position 0 of 4 images reads 1/4.
		tv_index.setText((position + 1) + "/" + mImageList.size());
	}

	@Override
	public void onClickEvent(View v) {
	}

	/**
	 * Creates one PhotoView for each page the pager asks for and removes it when the pager drops
	 * it; the view itself is the key object, which isViewFromObject compares by identity.
	 */
	private class ZoomPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mImageList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(ImageZoomActivity2.this);
			RoundBitmapUtil.getInstance().displayImage(mImageList.get(position), photoView);
			photoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			// The page must be attached to the container before it is returned, which PagerAdapter
			// requires of instantiateItem.
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
