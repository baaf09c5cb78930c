/*
 * Lists subjects of one ZTType in pages that can be refreshed and extended, and opens the subject
 * detail screen on a tap. The type is kept both in a field and in the fragment arguments, so
 * setStatus can recover it after Android re-creates the fragment. Refresh and sort changes reload
 * from page 1; load-more raises the page first. onZTComplete clears the list when told it is the
 * first page, otherwise it appends, and then hands the list to the adapter.
 */
package com.brameria.hshhylyh.mainc_community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.brameria.hshhylyh.mainc_community.adapter.HottestSubjectAdapter;
import com.brameria.hshhylyh.mainc_community.bean.SubjectBean;

import java.util.ArrayList;
import java.util.List;

public class SubZTFragment extends ZTFragment {
	private HottestSubjectAdapter hottestSubjectAdapter;
	private ZTType type;// 显示的专题的后台判断字段
	/**
	 * Holds every page loaded so far and is passed whole to the adapter on each reply.
	 */
	private List<SubjectBean> list = new ArrayList<SubjectBean>();

	/** The form Android re-creates a fragment with; the type comes back from the arguments. */
	public SubZTFragment() {
	}

	public SubZTFragment(ZTType status) {
		type = status;
		Bundle args = new Bundle();
		args.putSerializable("type", status);
		setArguments(args);
	}

	@Override
	public void onRefresh() {
		page = 1;
		getData(true);
	};

	@Override
	public void onLoadMore() {
		// The page is raised before the request is made.
		page++;
		getData(false);
	};

	/**
	 * Only stores the sort; getData(String) also passes it to the adapter and reloads from page 1.
	 */
	public void setSort(String sort) {
		this.sort = sort;
	}

	public void getData(String sort) {
		this.sort = sort;
		hottestSubjectAdapter.setSort(sort);
		page = 1;
		getData(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions 0 and 1 are ignored. The subject list is indexed from position - 2, so
		// position 2 opens the first subject.
		if (position > 1) {
			SubjectBean s = hottestSubjectAdapter.getSubjectlis().get(position - 2);
			Intent intent = new Intent(this.getActivity(), SubjectDetailsActivity.class);
			intent.putExtra("id", s.id);
			if (s.paths != null) {
				// The picture paths go along only when the subject has them.
				intent.putExtra("mDataList", (ArrayList<String>) s.paths);
			}
			getActivity().startActivity(intent);
		}
	};

	@Override
	public BaseAdapter setAdapter() {
		return hottestSubjectAdapter;
	};

	@Override
	public void afterInitView() {
		getData(true);
	};

	@Override
	public void beforeInitView() {
		// Created before the view is set up, because setAdapter hands this instance to the list.
		hottestSubjectAdapter = new HottestSubjectAdapter(getActivity(), sort);
	};

	@Override
	public ZTType setStatus() {
		// Reads the type back from the arguments when the no-argument constructor left the field
		// null.
		if (type == null && getArguments() != null) {
			type = (ZTType) getArguments().getSerializable("type");
		}
		return type;
	};

	@Override
	public void onZTComplete(List<SubjectBean> subjects, boolean isfrist) {
		// The first page replaces what is shown; later pages are appended to it.
		if (isfrist) {
			list.clear();
		}
		list.addAll(subjects);
		hottestSubjectAdapter.setSubjectlis(list);
		hottestSubjectAdapter.notifyDataSetChanged();

	}

}
