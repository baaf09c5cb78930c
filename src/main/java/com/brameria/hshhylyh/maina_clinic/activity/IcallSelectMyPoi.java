/*
 * Lets the user pick a starting place and returns it to the calling activity. On start it asks
 * LocationUtil for the current position, and onGetLocation turns a successful fix into a PoiItem
 * with the current-location label, shown as a list row. Each non-empty edit of the text box starts
 * an asynchronous AMap POI keyword search in the current city. onPoiSearched then replaces the
 * list with the results, keeping the location item at index 0 when one exists. Tapping a row puts
 * its title and coordinates into the result Intent and finishes the screen.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.util.LocationUtil;
import com.brameria.hshhylyh.widget.RouteSearchAdapter;

import java.util.ArrayList;
import java.util.List;

public class IcallSelectMyPoi  extends BaseActivity implements LocationUtil.onGetLocationListener, PoiSearch.OnPoiSearchListener{

	EditText edt;
	ListView list;
	private RouteSearchAdapter adapter;
	
	private LatLonPoint latLonPoint;
	/**
	 * City used for every search; replaced by the location's city code once a fix succeeds,
	 * otherwise this fixed default stays.
	 */
	private String city = "北京市";
	private String address;
	private double Lat;
	private double Lang;
	PoiSearch.Query querystart;
	private List<PoiItem> poiItems = new ArrayList<PoiItem>();
	/**
	 * The current-location entry built in onGetLocation; only meaningful while isHasLoction is
	 * true.
	 */
	private PoiItem item;
	boolean isHasLoction = false;

	/**
	 * Starts this screen for a result with request code 10001; when the result is RESULT_OK the
	 * caller gets the extras Lat, Lang and address in onActivityResult.
	 */
	public static void turnToIcallSelectMyPoi(Activity a){
		a.startActivityForResult(new Intent(a, IcallSelectMyPoi.class), 10001);
	}
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_mypoi);
	}
	
	@Override
	public void dealLogicBeforeInitView() {
		// This activity is passed as the listener, so the fix arrives later through onGetLocation.
		LocationUtil util = new LocationUtil(this, this);
		util.getLocation();
	}

	@Override
	public void initView() {
		edt = (EditText) findViewById(R.id.edt);
		list = (ListView) findViewById(R.id.list);
	}

	/**
	 * 执行搜索
	 */
	private void endSearchResult(){
		// The text box contents are the keyword, the type is an empty string and the city is the
		// current one; the first page of at most 10 items comes back in onPoiSearched.
		querystart = new PoiSearch.Query(address, "", city);
		querystart.setPageSize(10);// 设置每页最多返回多少条poiitem
		querystart.setPageNum(1);// 设置查第一页
		
		PoiSearch pois2 = new PoiSearch(this, querystart);
		pois2.setOnPoiSearchListener(this);
		pois2.searchPOIAsyn();// 异步搜索
	}
	
	@Override
	public void dealLogicAfterInitView() {
		showTitle(this, "出发地点");
		dealBack(this);
		
		adapter = new RouteSearchAdapter(this, poiItems);
		list.setAdapter(adapter);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads from poiItems, the same list last handed to the adapter, so the position
				// matches the visible row.
				address = poiItems.get(position).getTitle();
				Lat = poiItems.get(position).getLatLonPoint().getLatitude();
				Lang = poiItems.get(position).getLatLonPoint().getLongitude();
				
				Intent data = new Intent();
				data.putExtra("Lat", Lat);
				data.putExtra("Lang", Lang);
				data.putExtra("address", address);
				
				setResult(RESULT_OK, data);
				finish();
			}
		});
		
		edt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Every non-empty edit starts a new search; an empty box instead resets the list
				// to just the location item, or to nothing when there is no fix.
				address = s.toString();
				if(address.length() > 0){
					endSearchResult();
				}else{
					if (isHasLoction) {
						// A new list object is made and handed to the adapter rather than emptying
						// the old one.
						poiItems = new ArrayList<PoiItem>();
						poiItems.add(item);
						adapter.setPoiItems(poiItems);
					} else {
						poiItems = new ArrayList<PoiItem>();
						adapter.setPoiItems(poiItems);
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onClickEvent(View v) {
	}
	@Override
	public void onGetLocation(AMapLocation location) {
		// Only error code 0 counts as success; any other code is shown as a toast, and a null
		// location is ignored.
		if(location != null && location.getAMapException().getErrorCode() == 0){
			Lat = location.getLatitude();
			Lang = location.getLongitude();
			latLonPoint = new LatLonPoint(Lat, Lang);
			
			city = location.getCityCode();
			address = "我的位置";
			item = new PoiItem(location.getPoiId(), latLonPoint, "我的位置", location.getAddress());
			
			isHasLoction = true;
			// Appended to whatever poiItems already holds, then shown.
			poiItems.add(item);
			adapter.setPoiItems(poiItems);
			adapter.notifyDataSetChanged();
		}else if (location != null) {
			showToast(location.getAMapException().getErrorCode());
		}
	}
	
	@Override
	public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
	}
	/**
	 * POI信息查询回调方法
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rcode) {
		// Code 0 with at least one POI replaces the list, while 0 with no POIs leaves it
		// unchanged; 27 and 32 show the net and key error toasts, and any other code shows the
		// generic one.
		if (rcode == 0) {
			if (result != null && result.getQuery() != null) {
				if (result.getPois() != null && result.getPois().size() > 0) {
					showQiDianList(result,rcode);
				}
			}
		} else if (rcode == 27) {
			Toast.makeText(this, "net error", Toast.LENGTH_SHORT).show();
		} else if (rcode == 32) {
			Toast.makeText(this, "key error", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "other error", Toast.LENGTH_SHORT).show();
		}
	}
	public void showQiDianList(PoiResult result,int rCode) {
		// The list becomes the search result's own list; the location item is inserted at index 0
		// so it stays the top row, e.g. 10 results become 11 rows.
		poiItems = result.getPois();
		if (isHasLoction) {
			poiItems.add(0, item);
		}
		adapter.setPoiItems(poiItems);
		adapter.notifyDataSetChanged();
	}
}
