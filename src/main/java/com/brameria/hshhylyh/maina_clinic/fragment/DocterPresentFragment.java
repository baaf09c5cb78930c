/*
 * The profile can arrive before or after the views exist. Both paths store it in mData and call
 * showData, which draws only when the bean and the views are both present. onCreateView then draws
 * whatever arrived early. The Parcelable "bean" argument must be a MineHomePageBean, and
 * registering in onAttach means the activity reaches this fragment as soon as it is attached.
 */
package com.brameria.hshhylyh.maina_clinic.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.Fragment.BaseFragment;
import com.brameria.hshhylyh.maina_clinic.activity.MineHomePageActivity;
import com.brameria.hshhylyh.maina_clinic.bean.MineHomePageBean;

/**
 * 护士介绍 (first page of MineHomePageActivity): the profile's clinic, department, expertise and
 * introduction. The bean comes either as the "bean" argument (set by the pager when the profile
 * had already loaded) or later through MineHomePageActivity.OnDataBundletoFragment, which this
 * fragment registers for when it is attached (the activity calls that listener without a null
 * check).
 */
public class DocterPresentFragment extends BaseFragment implements MineHomePageActivity.OnDataBundletoFragment {

	private TextView tv_present_hospital;
	private TextView tv_present_dept;
	private TextView tv_present_expertise;
	private TextView tv_present_intro;
	private MineHomePageBean mData;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof MineHomePageActivity) {
			((MineHomePageActivity) context).setOnDataBundleToFragment(this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_docter_present, container, false);
		tv_present_hospital = (TextView) view.findViewById(R.id.tv_present_hospital);
		tv_present_dept = (TextView) view.findViewById(R.id.tv_present_dept);
		tv_present_expertise = (TextView) view.findViewById(R.id.tv_present_expertise);
		tv_present_intro = (TextView) view.findViewById(R.id.tv_present_intro);
		// A bean delivered through dataBundleToFragment before the view was built takes precedence
		// over the copy in the arguments.
		if (mData == null && getArguments() != null) {
			mData = getArguments().getParcelable("bean");
		}
		showData();
		return view;
	}

	@Override
	public void dataBundleToFragment(MineHomePageBean data) {
		mData = data;
		showData();
	}

	private void showData() {
		// Views are null before onCreateView; the bean is shown once they exist.
		if (mData == null || tv_present_intro == null) {
			return;
		}
		// The clinic name is preferred, and the address is used when the name is null or empty.
		// vclinicname "" with address "X" shows "X".
		String hospital = mData.vclinicname != null && mData.vclinicname.length() > 0 ? mData.vclinicname : mData.address;
		tv_present_hospital.setText(blank(hospital));
		tv_present_dept.setText(blank(mData.deptname));
		tv_present_expertise.setText(blank(mData.expertise));
		// A null or empty intro shows "暂无简介" instead of a blank field.
		tv_present_intro.setText(mData.intro == null || mData.intro.length() == 0 ? "暂无简介" : mData.intro);
	}

	private static String blank(String s) {
		return s == null ? "" : s;
	}
}
