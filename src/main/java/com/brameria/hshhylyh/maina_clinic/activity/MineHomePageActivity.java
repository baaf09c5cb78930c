/*
 * Shows the logged-in user's profile page: a header with avatar, name, title, star rating and
 * three counters, above a two-tab pager holding an introduction fragment and a reviews fragment.
 * The BaseActivity hooks run in order: build the fragment list and titles, bind the header views,
 * then attach the adapter and indicator and send one request keyed by the user's nurseid. The
 * response fills the header and is kept in the data field. It is also pushed to a registered
 * listener, and the adapter gives it to the first tab as arguments. Public helpers let fragments
 * measure a page or set the pager height.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.Fragment.BaseFragment;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.bean.MineHomePageBean;
import com.brameria.hshhylyh.maina_clinic.fragment.DocterPresentFragment;
import com.brameria.hshhylyh.maina_clinic.fragment.UserVoalFragment;
import com.brameria.hshhylyh.maina_clinic.response.MineHomePageResponse;
import com.brameria.hshhylyh.util.DensityUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.widget.bgaindicator.BGAFixedIndicator;

import java.util.ArrayList;
import java.util.List;

public class MineHomePageActivity extends BaseActivity {

	private LinearLayout head_ll_left;
	private BGAFixedIndicator header_top_indicator;
	private ViewPager pro_content_pager;
	private List<BaseFragment> fragmentsList;
	private String[] titles;
	/**
	 * Holds a single listener, so a later registration replaces the earlier one; it stays null
	 * until a fragment registers.
	 */
	public OnDataBundletoFragment listener;
	private DocterPresentFragment mDoctorDetailIndexFragment;
	private UserVoalFragment mUserEvalIndexFragment;
	/**
	 * Null until the profile request succeeds; getItem puts this value, possibly still null, into
	 * the first tab's arguments.
	 */
	private MineHomePageBean data;
	private ImageView iv_headicon_homepage;
	private TextView tv_name_homepage;
	private TextView tv_zhiwei_homepage;
	private RatingBar rating_bar_mine;
	private TextView tv_fensi_homepage;
	private TextView tv_yuyue_homepage;
	private TextView tv_zixun_homepage;
	private View headView;
	private ImageView iv_zoom;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_mine_homepage);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// List order fixes tab order: index 0 is the introduction fragment that getItem gives the
		// bean to, index 1 the reviews fragment; titles must match in length and order because
		// getPageTitle indexes it by the same position.
		fragmentsList = new ArrayList<BaseFragment>();
		mDoctorDetailIndexFragment = new DocterPresentFragment();
		mUserEvalIndexFragment = new UserVoalFragment();
		fragmentsList.add(mDoctorDetailIndexFragment);
		fragmentsList.add(mUserEvalIndexFragment);
		titles = new String[] { "护士介绍", "用户评价" };

	}

	@Override
	public void initView() {

		headView = findViewById(R.id.head_view);
		iv_zoom = (ImageView) headView.findViewById(R.id.iv_zoom);
		head_ll_left = (LinearLayout) headView.findViewById(R.id.head_ll_left);
		iv_headicon_homepage = (ImageView) headView
				.findViewById(R.id.iv_headicon_homepage);
		tv_name_homepage = (TextView) headView
				.findViewById(R.id.tv_name_homepage);
		tv_zhiwei_homepage = (TextView) headView
				.findViewById(R.id.tv_zhiwei_homepage);
		rating_bar_mine = (RatingBar) headView
				.findViewById(R.id.rating_bar_mine);
		tv_fensi_homepage = (TextView) headView
				.findViewById(R.id.tv_fensi_homepage);
		tv_yuyue_homepage = (TextView) headView
				.findViewById(R.id.tv_yuyue_homepage);
		tv_zixun_homepage = (TextView) headView
				.findViewById(R.id.tv_zixun_homepage);
		header_top_indicator = (BGAFixedIndicator) headView
				.findViewById(R.id.header_top_indicator);
		pro_content_pager = (ViewPager) findViewById(R.id.pager_homepager);
		// With exactly two pages, a limit of 2 keeps both fragments alive, so switching tabs does
		// not destroy and rebuild either page.
		pro_content_pager.setOffscreenPageLimit(2);
		// The cast requires the header's parent to be a LinearLayout; the height is written into
		// the existing params object, e.g. a value of 1920 from DensityUtil.getHeight gives 640,
		// integer division dropping any remainder.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headView.getLayoutParams();
		lp.height = DensityUtil.getHeight(getApplicationContext()) / 3 ;

		// onClickEvent finishes the activity when this view's id arrives.
		head_ll_left.setOnClickListener(this);
		header_top_indicator
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int arg0) {
					}

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});

	}

	@Override
	public void dealLogicAfterInitView() {
		// The adapter is attached before the indicator receives the pager with index 0, and the
		// request goes out last, after both tabs exist.
		pro_content_pager.setAdapter(new MyPagerAdapter(
				getSupportFragmentManager(), titles));
		header_top_indicator.initData(0, pro_content_pager);
		requestData();
	}

	private void requestData() {
		// Keyed by the nurseid in the application's current user info.
		Request request = RequestMaker.getInstance()
				.getDoctorDetailByDoctorid(
						SoftApplication.softApplication.getUserInfo().nurseid);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<MineHomePageResponse>() {

			@Override
			public void onComplete(MineHomePageResponse result,
					String resultString) {
				if (result != null && result.data != null) {

					// Appending "" turns a null head into the text "null" rather than passing null
					// to the image loader.
					RoundBitmapUtil.getInstance().displayImage(
							result.data.head + "", iv_headicon_homepage);
					tv_name_homepage.setText(result.data.name);
					// An empty or missing prof shows no title, and an empty or missing average no
					// stars; other values must be numeric strings.
					tv_zhiwei_homepage.setText(StringUtil.isNull(result.data.prof) ? "" : selectZhiWei(Integer
							.valueOf(result.data.prof)));
					rating_bar_mine.setRating(StringUtil.isNull(result.data.average) ? 0 : Float.valueOf(result.data.average));
					tv_fensi_homepage.setText(result.data.interflow);
					tv_yuyue_homepage.setText(result.data.bespeak);
					tv_zixun_homepage.setText(result.data.consult);

					// Stored before notifying the listener so getItem can also pass it as
					// arguments: when the answer comes before the pager has made its fragments,
					// no listener is registered yet and the first tab reads the bean from there.
					setData(result.data);
					if (listener != null) {
						listener.dataBundleToFragment(result.data);
					}
				} else {
					// A null response or missing data leaves the header as laid out and only shows
					// a toast asking the user to contact the administrator to complete the
					// profile.
					showToast("请联系管理员完善您的个人资料");
				}
			}
		});
	}

	/**
	 * A fragment that registers after the response has arrived is never called back and must read
	 * getData or its arguments instead.
	 */
	public void setOnDataBundleToFragment(OnDataBundletoFragment mListener) {
		listener = mListener;
	}

	public interface OnDataBundletoFragment {
		public void dataBundleToFragment(MineHomePageBean data);
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {

		case R.id.head_ll_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Non-static so it reads the activity's fragmentsList: the page count comes from that list,
	 * while titles come from the array passed in.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {

		private String[] mTitles;

		public MyPagerAdapter(FragmentManager fm, String[] titles) {
			super(fm);
			mTitles = titles;
		}

		@Override
		public int getCount() {
			return fragmentsList.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Only the first tab gets the bean, read from getData at the moment the pager creates
			// it; if that happens before the response, the Parcelable stored is null.
			if (position == 0) {
				Bundle bundle = new Bundle();
				bundle.putParcelable("bean", getData());
				fragmentsList.get(position).setArguments(bundle);
			}
			return fragmentsList.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTitles[position];
		}

	}

	/**
	 * Measures the pager's child at this index among the views it currently holds, height
	 * unconstrained, and returns the height without changing layout; returns 0 when no child
	 * exists at that index.
	 */
	public int resetViewPagerHeight(int position) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pro_content_pager
				.getLayoutParams();
		int height = 0;
		View child = pro_content_pager.getChildAt(position);
		if (child != null) {
			// A width spec of 0 is mode UNSPECIFIED with size 0, so both dimensions are measured
			// without limits.
			child.measure(0,
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height = child.getMeasuredHeight();
		}
		return height;
	}

	/**
	 * Same measurement as resetViewPagerHeight, but applies the result as the pager's height
	 * through setLayoutParams; nothing changes when no child exists at that index.
	 */
	public void resetViewPagerHeight2(int position) {

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pro_content_pager
				.getLayoutParams();
		View child = pro_content_pager.getChildAt(position);
		if (child != null) {
			child.measure(0,
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			int h = child.getMeasuredHeight();
			params.height = h;
			pro_content_pager.setLayoutParams(params);
		}
	}

	/**
	 * Only writes the height into the existing params object, so it applies at the pager's next
	 * layout pass.
	 */
	public void manulViewPagerHeight(int h) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pro_content_pager
				.getLayoutParams();
		params.height = h;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public MineHomePageBean getData() {
		return data;
	}

	public void setData(MineHomePageBean data) {
		this.data = data;
	}

	/**
	 * Maps the prof code to a title string: 1081 to 1084 give four physician grades, 1085 to 1089
	 * five nursing grades, 1090 a client label; e.g. "1085" parsed by Integer.valueOf gives 护士.
	 * Any other code returns the empty string.
	 */
	private String selectZhiWei(int profCode) {
		String s = "";
		switch (profCode) {
		case 1081:
			s = "住院医师";
			break;
		case 1082:
			s = "主治医师";
			break;
		case 1083:
			s = "副主任医师";
			break;
		case 1084:
			s = "主任医师";
			break;
		case 1085:
			s = "护士";
			break;
		case 1086:
			s = "护师";
			break;
		case 1087:
			s = "主管护师";
			break;
		case 1088:
			s = "副主任护师";
			break;
		case 1089:
			s = "主任护师";
			break;
		case 1090:
			s = "客户";
			break;

		}
		return s;
	}

}
