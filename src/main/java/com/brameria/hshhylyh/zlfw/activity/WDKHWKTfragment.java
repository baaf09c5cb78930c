/*
 * Builds a static "我的客户" header screen with the account's avatar at top left and a message icon at
 * top right, and no list of its own. Tapping the avatar opens the host MainActivity's sliding
 * menu. Tapping the commit button starts ZiXun_FuWu from the host activity with request code 200.
 * The other views that get this listener have no case in onClick, so tapping them does nothing.
 */
package com.brameria.hshhylyh.zlfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.Fragment.BaseFragment;
import com.brameria.hshhylyh.main.activity.MainActivity;
import com.brameria.hshhylyh.maina_clinic.activity.ZiXun_FuWu;

public class WDKHWKTfragment extends BaseFragment implements View.OnClickListener{
	
	private ImageView round;
	private LinearLayout ll_left;
	private TextView tv_count1;
	private ImageView iv_right;
	protected SoftApplication softApplication;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View inflate = inflater.inflate(R.layout.zhenliao_fuwu_weikaitong_fragment, null);
		showTitle(inflate, "我的客户");
		dealBack(getActivity());
		
		// The application context is cast to SoftApplication to read the logged-in account's
		// avatar URL.
		softApplication = (SoftApplication) getActivity().getApplicationContext();
		round = (ImageView) inflate.findViewById(R.id.iv_left);
		ll_left = (LinearLayout) inflate.findViewById(R.id.ll_left);
		tv_count1 = (TextView) inflate.findViewById(R.id.tv_count1);
		iv_right = (ImageView) inflate.findViewById(R.id.iv_right);
		RoundBitmapUtil.getInstance().displayImage(softApplication.getAccountInfo().head, round);//设置医生的头像
		
		iv_right.setImageResource(R.drawable.icon_msg);
		ll_left.setVisibility(View.GONE);
		
		// iv_right and tv_count1 get this listener, but onClick has no case for their ids.
		iv_right.setOnClickListener(this);
		round.setOnClickListener(this);
		
		TextView tv_commit_ok = (TextView) inflate.findViewById(R.id.tv_commit_ok);
		tv_commit_ok.setOnClickListener(this);
		tv_count1.setOnClickListener(this);
		return inflate;
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.iv_left:
			// The cast assumes the host is MainActivity; any other host throws ClassCastException
			// here.
			MainActivity activity = (MainActivity) getActivity();
			activity.showSlidingMenu();
			break;
		case R.id.tv_commit_ok:
			Intent consultIntent = new Intent(getActivity(), ZiXun_FuWu.class);
			// Started from the host activity, so request code 200 reaches the activity's
			// onActivityResult, not this fragment's.
			getActivity().startActivityForResult(consultIntent, 200);
			break;

		default:
			break;
		}
		
	}

}
