/*
 * A two-level area picker. On start it loads the first-level areas, preselects the first one and
 * loads its second-level areas into the right list. Tapping a left item marks it as selected,
 * empties the right list and requests that item's children. Tapping a right item returns both
 * chosen beans and finishes the screen. The two click handlers and the two network callbacks share
 * state through choosFirstAreaBean and datalistarea.
 */
package com.brameria.hshhylyh.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.login.activity.adapter.HospitalAreaListviewAdapter;
import com.brameria.hshhylyh.login.bean.FirstLevelDeptByClinicBean;
import com.brameria.hshhylyh.login.response.FirstLevelDeptByClinicResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 所属区域
 * 
 * 
 */
public class HospitalAreaListActivity extends BaseActivity
{

	/**
	 * Left adapter holds the first-level areas; the right one holds the children of whichever
	 * first-level area is currently chosen.
	 */
	private HospitalAreaListviewAdapter leftListviewAdapter;
	private HospitalAreaListviewAdapter rightListviewAdapter;
	private ListView left_ListView;
	private ListView right_ListView;
    public ArrayList<FirstLevelDeptByClinicBean> leftList;
    /**
     * The first-level area sent back with the result: set to the first loaded item, then replaced
     * on each left tap.
     */
    private FirstLevelDeptByClinicBean choosFirstAreaBean;
    private FirstLevelDeptByClinicBean choosSecondAreaBean;
    /**
     * Backing list of the right adapter; it is cleared on each left tap and replaced by each
     * second-level response list.
     */
    private List<FirstLevelDeptByClinicBean> datalistarea;
	/**
	 * Read from the launching intent; it decides which result code the right-list click returns.
	 */
	private String flag;

	@Override
	public void setContentLayout()
	{
		setContentView(R.layout.activity_hopital_area_list);
	}

	@Override
	public void dealLogicBeforeInitView()
	{
		// Read before initView so the value is already set when a right-list click fires.
		flag = getIntent().getStringExtra("flag");
	}

	@Override
	public void initView()
	{
		showTitle(this, "选择地区");
		dealBack(this);
		
		datalistarea = new ArrayList<FirstLevelDeptByClinicBean> ();
		
		left_ListView = (ListView) findViewById(R.id.left_ListView);
		right_ListView = (ListView) findViewById(R.id.right_ListView);
		leftListviewAdapter = new HospitalAreaListviewAdapter(this, 0);
		rightListviewAdapter = new HospitalAreaListviewAdapter(this, 1);
		
		left_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3)
			{
				// Emptying the right list first keeps the old children from showing while the new
				// request is pending; if that request returns nothing, the list stays empty.
				datalistarea.clear();         //清空二级链表数据
				rightListviewAdapter.setList(datalistarea);
				right_ListView.setAdapter(rightListviewAdapter);
				
				List<FirstLevelDeptByClinicBean> list = leftListviewAdapter.getList();
				
				choosFirstAreaBean = (FirstLevelDeptByClinicBean) leftListviewAdapter.getItem(position);
				getSecondLevelHospitalArea(choosFirstAreaBean.areacode); 
				
				// Exactly the tapped index ends with isselect true. For example, tapping position
				// 2 of a 5-item list leaves only index 2 selected.
				for (int i = 0; i < list.size(); i++)
				{
					if (i != position)
					{
						list.get(i).isselect = false;
					}
					else
					{
						list.get(i).isselect = true;
					}
				}

				// Hands the updated flags back to the adapter so the selection state is shown.
				leftListviewAdapter.setList(list);

			}
		});

		right_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
			{
				// The first-level bean is the last tapped left item, or the preloaded first item
				// if no left item was tapped.
				choosSecondAreaBean = (FirstLevelDeptByClinicBean) rightListviewAdapter.getItem(position);

				Intent intent = new Intent();
				intent.putExtra("choosFirstAreaBean", choosFirstAreaBean);
				intent.putExtra("choosSecondAreaBean", choosSecondAreaBean);
				// A flag of "1" (as sent by HospitalGroupsActivity) answers 1012; any other value
				// answers 1011.
				if(flag.equals("1")){
					HospitalAreaListActivity.this.setResult(1012, intent);
				}else{
					HospitalAreaListActivity.this.setResult(1011, intent);
				}
				finish();

			}
		});
	}

	@Override
	public void onClickEvent(View v)
	{

	}

	@Override
	public void dealLogicAfterInitView()
	{
		// Starts the load chain: first level, then the second level of its first item.
		getFirstLevelHospitalArea();
	}

	/** 获取一级区域 */
	private void getFirstLevelHospitalArea()
	{
		getNetWorkDate(RequestMaker.getInstance().getFirstLevelHospitalAreaRequest(), new HttpRequestAsyncTask.OnCompleteListener<FirstLevelDeptByClinicResponse>()
		{

			@Override
			public void onComplete(FirstLevelDeptByClinicResponse result, String msg)
			{

				// A null or empty response leaves both lists unfilled.
				if (result != null && result.datalistarea != null && result.datalistarea.size() > 0)
				{
					// Preselecting index 0 and loading its children fills the right list without a
					// tap.
					result.datalistarea.get(0).isselect = true;
					choosFirstAreaBean = result.datalistarea.get(0);
					leftListviewAdapter.setList(result.datalistarea);
					left_ListView.setAdapter(leftListviewAdapter);
					getSecondLevelHospitalArea(result.datalistarea.get(0).areacode); 
				}
			}
		});
	}
    
	/** 获取二级区域 */
	protected void getSecondLevelHospitalArea(String areacode)
	{
		getNetWorkDate(RequestMaker.getInstance().getSecondLevelHospitalAreaRequest(areacode), new HttpRequestAsyncTask.OnCompleteListener<FirstLevelDeptByClinicResponse>()
		{

			@Override
			public void onComplete(FirstLevelDeptByClinicResponse result, String msg)
			{

				if (result != null && result.datalistarea != null && result.datalistarea.size() > 0)
				{
					// Only a default: a right-list tap overwrites it before it is returned.
					choosSecondAreaBean = result.datalistarea.get(0);
					// Pointing the field at the response list makes the next left tap clear this
					// same list.
					datalistarea = result.datalistarea;
					rightListviewAdapter.setList(result.datalistarea);
					right_ListView.setAdapter(rightListviewAdapter);
				}
			}
		});
	}
}
