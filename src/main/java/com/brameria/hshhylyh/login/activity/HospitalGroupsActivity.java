/*
 * A clinic picker. It first requests hospital groups for a fallback district. If stored
 * coordinates exist, it then reverse-geocodes them with the Baidu GeoCoder and requests groups for
 * the resolved area. Each successful area-code lookup reloads the expandable group list and
 * rebuilds a flat clinic list that the search box filters locally. Picking a clinic from either
 * list returns it with result code 1017. The area picker and the add-hospital screen both report
 * back through onActivityResult under request code 101.
 */
package com.brameria.hshhylyh.login.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.widget.ClearEditText;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.login.activity.adapter.HospitalGroupsExpendListAdapter;
import com.brameria.hshhylyh.login.activity.adapter.SearchHospitalAdapter;
import com.brameria.hshhylyh.login.bean.FirstLevelDeptByClinicBean;
import com.brameria.hshhylyh.login.bean.HospitalGroupBean;
import com.brameria.hshhylyh.login.bean.HospitalGroupChildBean;
import com.brameria.hshhylyh.login.response.CityCodeResponse;
import com.brameria.hshhylyh.login.response.HospitalGroupResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 选择执业机构
 * 
 * 
 */
public class HospitalGroupsActivity extends BaseActivity {

	private static final String TAG = "HospitalGroupsActivity";
	private ExpandableListView expandlistView;
	private LinearLayout ll_choose_area;
	private TextView tv_area;
	private String areacode;

	private HospitalGroupsExpendListAdapter groupsExpendListAdapter;
	private TextView tv_add_hospital;
	/**
	 * Created in getLocation and released in onDestroy.
	 */
	private GeoCoder mSearch;

	private LinearLayout ll_search;
	private ClearEditText edt_search;
	private ListView ls_search_result;
	private LinearLayout ll_hospital;
	public SearchHospitalAdapter searchHospitalAdapter;
	/**
	 * Filtered clinics shown in ls_search_result; rebuilt from SearchHospitalList on each text
	 * change.
	 */
	public List<HospitalGroupChildBean> searchList;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_hospital_group);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		showTitle(this, "当前执业机构");
		dealBack(this);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		ll_hospital = (LinearLayout) findViewById(R.id.ll_hospital);

		edt_search = (ClearEditText) findViewById(R.id.edt_search);
		edt_search.addTextChangedListener(mVarValueTextWatcher);
		searchList = new ArrayList<HospitalGroupChildBean>();
		// Both lists must exist before the text watcher or getHospitalGroup touches them.
		SearchHospitalList = new ArrayList<>();
		searchHospitalAdapter = new SearchHospitalAdapter(this);
		ls_search_result = (ListView) findViewById(R.id.ls_search_result);

		expandlistView = (ExpandableListView) findViewById(R.id.ex_list);
		ll_choose_area = (LinearLayout) findViewById(R.id.ll_choose_area);
		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_add_hospital = (TextView) findViewById(R.id.tv_add_hospital);
		
		tv_add_hospital.setOnClickListener(this);
		ll_choose_area.setOnClickListener(this);
		ll_search.setOnClickListener(this);
		initExpandListView();
		
		expandlistView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// The chosen clinic comes straight from the grouped adapter and goes back to the
				// caller under 1017.
				HospitalGroupChildBean hospitalBean = (HospitalGroupChildBean) groupsExpendListAdapter.getChild(groupPosition, childPosition);
				Intent intent = new Intent();
				intent.putExtra("hospitalBean", hospitalBean);
				HospitalGroupsActivity.this.setResult(1017, intent);
				finish();
				return false;
			}
		});
		
		ls_search_result.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Items come from the current search adapter, so the position maps into
				// searchList.
				HospitalGroupChildBean hospitalBean = (HospitalGroupChildBean) parent.getAdapter().getItem(position);
				Intent intent = new Intent();
				intent.putExtra("hospitalBean", hospitalBean);
				HospitalGroupsActivity.this.setResult(1017, intent);
				finish();
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
		getLocation();
	}

	private void getLocation() {
		// Privacy consent is set before the GeoCoder is created.
		LocationClient.setAgreePrivacy(true);
		tv_area.setText("定位中...");
		Log.i(TAG, "getLocation: ");
		mSearch = GeoCoder.newInstance();
		Log.i(TAG, "getLocation: 1" + mSearch);
		mSearch.setOnGetGeoCodeResultListener(
				new OnGetGeoCoderResultListener() {

					// 反地理编码查询结果回调函数
					@Override
					public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
						// A missing or failed lookup falls back to Beijing Chaoyang, looked up at
						// level 2.
						if (result == null
								|| result.error != SearchResult.ERRORNO.NO_ERROR) {
							tv_area.setText("北京市 朝阳区");
							getCityCode("朝阳区", 2);
						} else {
							  String address = result.getAddress();
							  if (!StringUtil.isNullOrEmpty(address)){
							  try {
							  // The address is split at the 省, 市 and 区 markers. For example,
							  // "广东省广州市天河区…" gives "广东省", "广州市" and "天河区". For "北京市朝阳区…" there is
							  // no 省, so province is "" and city is "北京市". Any substring exception
							  // is swallowed, which leaves the label and lists unchanged.
							  String province = address.substring(0,address.indexOf("省")+1);
							  String city = address.substring(address.indexOf("省")+1,address.indexOf("市")+1);
							  String district = address.substring(address.indexOf("市")+1,address.indexOf("区")+1);
							  getAreaCode(province, city, district);
							  // This overwrites the label getAreaCode just set, so the visible
							  // text is city then district.
							  tv_area.setText(city + " " + district);
							  } catch (Exception e) {} } 
							  else
							  { tv_area.setText("北京市 朝阳区"); getCityCode("朝阳区", 2); }
							 
						}

					}

					// 地理编码查询结果回调函数
					@Override
					public void onGetGeoCodeResult(GeoCodeResult result) {
						if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {
						}
					}
				});
		// reverseGeoCode has not been called yet at this point, so the label still holds the
		// placeholder. The Chaoyang fallback is therefore requested before any geocode result, and
		// a later result can replace it.
		if (tv_area.getText().equals("定位中...")) {
			tv_area.setText("北京市 朝阳区");
			getCityCode("朝阳区", 2);
		}
		
		System.out.println("------------00000");
		
		//经纬度位置定位
		String mCurrentLatitude = sharedp.getLatitude();
		String mCurrentLongitude = sharedp.getLongitude();
		
		// Reverse geocoding runs only when both stored coordinates are non-empty; otherwise the
		// fallback stays.
		if(mCurrentLatitude != null && mCurrentLatitude.length() != 0 
				&& mCurrentLongitude != null && mCurrentLongitude.length() != 0){
			double latitude = Double.parseDouble(mCurrentLatitude);
			double longitude = Double.parseDouble(mCurrentLongitude);
			LatLng location = new LatLng(latitude, longitude);
			// 反Geo搜索
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(location));
		}
		

	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// It stays null if getLocation never ran.
		if (mSearch != null){
			mSearch.destroy();
		}
	}

	/**
	 * 获取区域码码
	 * 
	 * @param province
	 * @param city
	 * @param district
	 */
	private void getAreaCode(String province, String city, String district) {

		// An empty city requests nothing, and the label stays as it was.
		if (StringUtil.isNullOrEmpty(city))
			return;
		// For municipalities the district stands in for the city and the city for the province.
		// For municipalities each lookup starts its own getHospitalGroup, so the list shows
		// whichever response arrives last. A province lookup only stores its code.
		if (city.equals("北京市") || city.equals("上海市") || city.equals("天津市")
				|| city.equals("重庆市")) {
			tv_area.setText(city + " " + district);
			getCityCode(district, 2);
			getCityCode1(city, 2);

		} else {
			tv_area.setText(province + " " + city);
			// For a province, the city lookup at level 2 loads the hospitals and stores the city
			// code.
			getCityCode(city, 2);
			getCityCode1(province, 1);
		}
	}

	/**
	 * Level 1 only stores the code. Any other level also loads hospitals for it. For example,
	 * getCityCode1("北京市", 2) loads Beijing's hospitals and stores Beijing's code as the province
	 * code.
	 */
	private void getCityCode1(String city, final int level) {
		getNetWorkDate(RequestMaker.getInstance().getCityCode(city, level),
				new HttpRequestAsyncTask.OnCompleteListener<CityCodeResponse>() {

					@Override
					public void onComplete(CityCodeResponse result, String msg) {
						// A null result or a non-zero code is ignored without feedback.
						if (result != null && result.code == 0) {
							if (level != 1) {
								getHospitalGroup(result.areacode + "");
							}
							SharedPrefHelper.getInstance().setProvinceCode("" + result.areacode);
						}
					}
				});
	}

	/**
	 * On success it always reloads the hospital list and stores the code as the city code.
	 */
	private void getCityCode(String city, int level) {
		getNetWorkDate(RequestMaker.getInstance().getCityCode(city, level),
				new HttpRequestAsyncTask.OnCompleteListener<CityCodeResponse>() {

					@Override
					public void onComplete(CityCodeResponse result, String msg) {
						if (result != null && result.code == 0) {
							getHospitalGroup(result.areacode + "");// 获取市的areacode
							SharedPrefHelper.getInstance().setCityCode("" + result.areacode);
						}
					}
				});
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_choose_area:
			Intent intent = new Intent(HospitalGroupsActivity.this,
					HospitalAreaListActivity.class);
			// Flag "1" makes the area picker answer 1012, which is handled in onActivityResult.
			intent.putExtra("flag","1");
			startActivityForResult(intent, 101);

			break;
			
		case  R.id.tv_add_hospital:
			// This shares request code 101 with the area picker; the result code (1011) tells them
			// apart.
			startActivityForResult(new Intent(HospitalGroupsActivity.this,
					AddHospitalActivity.class), 101);
			break;

		}
	}

	/**
	 * 获取医院分组列表
	 * 
	 * @param areacode
	 */
	private void getHospitalGroup(String areacode) {
		Request request = RequestMaker.getInstance().getHospitalGroupRequest(
				areacode, "0");
		// A dialog is shown per request and dismissed on every completion, including a null
		// result.
		showProgressDialog();
		getNetWorkDate(request,
				new HttpRequestAsyncTask.OnCompleteListener<HospitalGroupResponse>() {

					@Override
					public void onComplete(HospitalGroupResponse result,
							String msg) {
						dismissProgressDialog();
						if (result != null) {
							if (result.code == 0) {
								initExpendListData(result.hospitalList);
								// The list is cleared first so a reload for another area doesn't
								// accumulate. All groups' clinics are then flattened, so two
								// groups of 3 and 4 clinics give 7 searchable entries.
								SearchHospitalList.clear();
								for (int i = 0; i < result.hospitalList.size(); i++) {
									for (HospitalGroupChildBean bean : result.hospitalList.get(i).clinics) {
										SearchHospitalList.add(bean);
									}
								}
							} else {
								showToast(result.msg);
							}

						} else {
							showToast("服务器异常");
						}

					}
				});
	}

	/**
	 * 初始化ExpandableListView属性
	 */
	private void initExpandListView() {
		// Removes the default expand arrow and the dividers.
		expandlistView.setGroupIndicator(null);
		expandlistView.setSelection(0);
		expandlistView.setDivider(null);
	}

	/**
	 * 初始化二级ExpandableListView相应内容
	 */
	private void initExpendListData(List<HospitalGroupBean> groupinfo) {
		// A new adapter is built on each load instead of updating the old one.
		groupsExpendListAdapter = new HospitalGroupsExpendListAdapter(this,
				groupinfo, expandlistView);
		expandlistView.setAdapter(groupsExpendListAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 101) {
			// 1011 comes from the add-hospital screen; its name and clinicid are forwarded under
			// 1018 and this screen closes.
			if(resultCode == 1011){
				String hospitalName  = data.getStringExtra("hospitalName");
				Intent intent = new Intent();
				intent.putExtra("hospitalName", hospitalName);
				intent.putExtra("clinicid", data.getStringExtra("clinicid"));
				setResult(1018, intent);
				finish();
			}else if(resultCode == 1012){
				FirstLevelDeptByClinicBean choosSecondAreaBean = (FirstLevelDeptByClinicBean) data.getSerializableExtra("choosSecondAreaBean");
				FirstLevelDeptByClinicBean choosFirstAreaBean = (FirstLevelDeptByClinicBean) data.getSerializableExtra("choosFirstAreaBean");
				getHospitalGroup(choosSecondAreaBean.areacode);
				tv_area.setText(choosFirstAreaBean.areaname + " " + choosSecondAreaBean.areaname);
			}
			
		}
	}

	/**
	 * The full flattened clinic list from the last successful group response; it is the source of
	 * every search.
	 */
	protected List<HospitalGroupChildBean> SearchHospitalList;
	TextWatcher mVarValueTextWatcher = new TextWatcher()
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count)
		{
			// Non-empty text shows filtered results in place of the grouped list; empty text
			// restores the grouped list.
			if (!StringUtil.isNullOrEmpty(s.toString()))
			{
				// Filtering runs only while the field has focus.
				if (edt_search.hasFocus())
				{
					searchList.clear();
					searchHospitalAdapter.setItemList( searchList);
					ls_search_result.setAdapter(searchHospitalAdapter);
					int count1 = SearchHospitalList.size();
					for (int i = 0; i <count1; i++) {
						HospitalGroupChildBean hospitalGroupChildBean = SearchHospitalList.get(i);
				        // Matching is a plain substring test, so typing "人民" keeps every clinic
				        // whose name contains it.
				        if(hospitalGroupChildBean.name.contains(s.toString())){
					    searchList.add(hospitalGroupChildBean);
				        }
					}
					ls_search_result.setVisibility(View.VISIBLE);
					ll_hospital.setVisibility(View.GONE);

					searchHospitalAdapter.setItemList( searchList);
					ls_search_result.setAdapter(searchHospitalAdapter);
				}
			}
			else
			{
				ls_search_result.setVisibility(View.GONE);
				ll_hospital.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
		}
	};
}
