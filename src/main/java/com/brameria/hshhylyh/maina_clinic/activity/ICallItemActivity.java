/*
 * Shows the step list of one planned route (bus, driving or walking) in a list. toICallItem starts
 * it with a type code, and dealLogicBeforeInitView reads that code back. dealLogicAfterInitView
 * then builds an IcallAdapter for the type and fills it with the path that I_Call last stored in
 * its static selected fields, so a path of that kind must already have been chosen there.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.WalkPath;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.maina_clinic.adapter.IcallAdapter;

public class ICallItemActivity extends BaseActivity
{
	private ListView	listView;	// 列表
	private int			type;		// 几类
	private IcallAdapter	adapter;	// 适配器
	
	/**
	 * This activity reads back only the type extra. The path extras are attached, but the list
	 * takes its paths from I_Call's static fields.
	 */
	public static void toICallItem(Activity activity,int type,WalkPath walkPath,DrivePath drivePath,BusPath buspath)
	{
		Intent intent = new Intent(activity, ICallItemActivity.class);
		intent.putExtra("type", type);			// 那种规划
		intent.putExtra("WalkPath", walkPath);	// 步行规划
		intent.putExtra("DrivePath", drivePath);// 驾车规划
		intent.putExtra("BusPath", buspath);	// 公交规划
		activity.startActivity(intent);
	}
	
	@Override
	public void setContentLayout()
	{
		setContentView(R.layout.activity_icallitem);
		
	}

	@Override
	public void dealLogicBeforeInitView()
	{
		// If the extra is absent, this defaults to 0, which is the bus case.
		type = getIntent().getIntExtra("type",0);
	}

	@Override
	public void initView()
	{
		showTitle(this, "详细路线");	// 设置标题
		dealBack(this);				// 设置返回按钮
    	listView = (ListView) findViewById(R.id.list);
	}

	@Override
	public void dealLogicAfterInitView()
	{
		adapter = new IcallAdapter(this, type);
		
		switch (type) 
		{
		case 0:	// 公交路线
			adapter.setBusPath(I_Call.selectBusPath);
			break;
		case 1: // 驾车路线
			adapter.setDrivePath(I_Call.selectDrivePath);
			break;
		case 2: // 步行路线
			adapter.setWalkPath(I_Call.selectWalkPath);
			break;
		default:
			break;
		}
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClickEvent(View v)
	{

	}
	
}
