/*
 * Shows one QAType's consultations in the paged list that HuiFuFragment builds. Its adapter is
 * created in beforeInitView and the first page loads in afterInitView. Pull-to-refresh resets page
 * to 1, and load-more advances it. onQAComplete replaces the rows on a first page and appends them
 * otherwise. A tapped row opens AnswerQuestionDetailActivity with that consultation's fields.
 */
package com.brameria.hshhylyh.mainc_community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.brameria.hshhylyh.mainc_community.adapter.MineQuestionAdapter;
import com.brameria.hshhylyh.mainc_community.bean.CommentbyStaffBean;
import com.brameria.hshhylyh.mainc_community.bean.QAbean;

import java.util.ArrayList;
import java.util.List;

public class DaiHuiFuFragment extends HuiFuFragment {
	private List<QAbean> list = new ArrayList<QAbean>();
	private QAType type;
	MineQuestionAdapter mineQuestionAdapter;

	public DaiHuiFuFragment(QAType type) {
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);

	}

	@Override
	public void beforeInitView() {
		// Must happen here, because HuiFuFragment.onCreateView calls setAdapter() right after
		// beforeInitView and binds whatever it returns.
		mineQuestionAdapter = new MineQuestionAdapter(getActivity(), type);

	}

	@Override
	public void afterInitView() {
		getData(true);
	}

	@Override
	public void onRefresh() {
		page = 1;
		getData(true);

	}

	@Override
	public void onLoadMore() {
		// page is the shared field HuiFuFragment sends with the request, so it must be incremented
		// before getData runs.
		page++;
		getData(false);
	}

	@Override
	public BaseAdapter setAdapter() {
		return mineQuestionAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Data rows start two positions into the list view, so positions 0 and 1 are ignored and
		// the list index is position - 2.
		if (position < 2) {
			return;
		}
		QAbean s = list.get(position - 2);

		Intent intent = new Intent(getActivity(), AnswerQuestionDetailActivity.class);
		intent.putExtra("consultid", s.getConsultid());
		intent.putExtra("status", s.getStatus());
		intent.putExtra("isclosed", s.getIsclosed());
		// Always false here, so the detail screen's rated state depends only on status and
		// isclosed.
		intent.putExtra("isYPJ", false);
		// Started through the host activity, so request code 1001 is delivered to the activity's
		// onActivityResult.
		getActivity().startActivityForResult(intent, 1001);
	}

	@Override
	public QAType setStatus() {
		return type;
	}

	@Override
	public void onQAComplete(List<QAbean> qas, boolean isfrist) {
		if (isfrist) {
			refreshOK();
			// Only a first page clears old rows; later pages append to them.
			list.clear();
		}

		list.addAll(qas);
		mineQuestionAdapter.setQalist(list);

	}

	@Override
	public void onCCComplete(List<CommentbyStaffBean> list, boolean isfrist) {

	}

}
