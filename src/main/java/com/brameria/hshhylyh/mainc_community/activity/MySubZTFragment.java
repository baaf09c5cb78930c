/*
 * Paged list fragment of subjects for one MyZTType, used for the user's posts or for their
 * replies. Pages come back through onZTComplete, which replaces the collected list on a first page
 * and appends to it otherwise. onRefresh, setSort and afterInitView start from page 1, and
 * onLoadMore asks for the next page. Tapping a row opens SubjectDetailsActivity for that subject.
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

/**
 * 子类fragment
 */
public class MySubZTFragment extends MyZTFragment
{
	private HottestSubjectAdapter hottestSubjectAdapter;
	private List<SubjectBean> list=new ArrayList<SubjectBean>();
	private MyZTType type;

	/** The form Android re-creates a fragment with; the type comes back from the arguments. */
	public MySubZTFragment()
	{
	}

	/**
	 * The type is also stored in the arguments, so setStatus can recover it when the fragment is
	 * re-created through the empty constructor.
	 */
	public MySubZTFragment(MyZTType type)
	{
		this.type = type;
		Bundle args = new Bundle();
		args.putSerializable("type", type);
		setArguments(args);
	}

	@Override
	public void onRefresh()
	{
		page = 1;
		getData(true);
	}

	@Override
	public void onLoadMore()
	{
		page++;
		getData(false);
	}
	
	/**
	 * Needs beforeInitView to have created the adapter first; a new order restarts from page 1.
	 */
	public void setSort(String sort){
		hottestSubjectAdapter.setSort(sort);
		page=1;
		getData(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The first two list rows are not subjects, so position 2 maps to subject 0 and lower
		// positions are ignored.
		if(position>1){
		SubjectBean s=hottestSubjectAdapter.getSubjectlis().get(position-2);
		Intent intent = new Intent(getActivity(), SubjectDetailsActivity.class);
		intent.putExtra("id", s.id);
		if(s.paths!=null)
		{
			intent.putExtra("mDataList", (ArrayList) s.paths);
		}
		getActivity().startActivity(intent);
		}
	}

	@Override
	public BaseAdapter setAdapter()
	{
		return hottestSubjectAdapter;
	}

	@Override
	public void afterInitView()
	{
		getData(true);
	}

	@Override
	public void beforeInitView()
	{
		hottestSubjectAdapter = new HottestSubjectAdapter(getActivity(),"2");
	}

	@Override
	public MyZTType setStatus()
	{
		if (type == null && getArguments() != null)
		{
			type = (MyZTType) getArguments().getSerializable("type");
		}
		return type;
	}

	@Override
	public void onZTComplete(List<SubjectBean> subjects, boolean isfrist)
	{
		// With isfrist true the old rows are dropped before adding; otherwise the page is
		// appended, so two pages of 10 give 20 rows.
		if(isfrist){
			list.clear();
		}
		list.addAll(subjects);
		hottestSubjectAdapter.setSubjectlis(list);
		hottestSubjectAdapter.notifyDataSetChanged();
	}
	
}
