/*
 * Drives a three-column area picker. A tap in the province or city column records the chosen code
 * and name, clears everything below it and requests the next level's children; the answer rebuilds
 * that column's adapter. Codes passed in by the caller are used one level at a time: a preset
 * province selects itself, which loads its cities, whose preset city selects itself and loads the
 * districts. The loading flag blocks taps while a request is pending, and save accepts only a
 * complete province, city and district before it returns the area or posts a new location.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.adapter.PopwinCityAdapter;
import com.brameria.hshhylyh.maina_clinic.adapter.PopwinCountyAdapter;
import com.brameria.hshhylyh.maina_clinic.adapter.PopwinProvinceAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.CityItemBean;
import com.brameria.hshhylyh.maina_clinic.response.AreaListReponse;
import com.brameria.hshhylyh.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置常用位置: picks province, city and district (three columns filled from getCityByPid1).
 * <p>
 * Extra "type":
 * <ul>
 * <li>"1" (AttestationOneActivity, request 1001): only the area is chosen. The codes come in as
 * provinceCode/cityCode/districtCode and are preselected; 确定 returns result code 1001 with
 * provinceCode, cityCode, districtCode (area codes) and provincebymap, citybymap, districtbymap
 * (area names).</li>
 * <li>anything else (MyCommonLocationActivity, request 1001): a new common location. A detailed
 * address is also required; 确定 saves it with saveRegularLocation and returns RESULT_OK.</li>
 * </ul>
 */
public class SetCommonLocationActivity extends BaseActivity {

	private ListView lv_province;
	private ListView lv_city;
	private ListView lv_district;
	private TextView tv_selected_area;
	private EditText et_detailed_address;
	private Button btn_save;

	private PopwinProvinceAdapter provinceAdapter;
	private PopwinCityAdapter cityAdapter;
	private PopwinCountyAdapter districtAdapter;
	/**
	 * Each list is replaced, never changed in place, whenever its column reloads, and the adapter
	 * is rebuilt around the new list.
	 */
	private List<CityItemBean> provinceList = new ArrayList<CityItemBean>();
	private List<CityItemBean> cityList = new ArrayList<CityItemBean>();
	private List<CityItemBean> districtList = new ArrayList<CityItemBean>();

	/** "1": choose the area for the attestation form; otherwise add a common location. */
	private String type;
	/**
	 * True only for the exact string "1"; a missing type adds a common location.
	 */
	private boolean onlyArea;
	/** While a column is loading, taps are ignored so the columns stay consistent. */
	private boolean loading = false;

	/**
	 * Codes and names of the current choice; a null code means that level is not chosen yet, which
	 * save rejects.
	 */
	private String provinceCode;
	private String cityCode;
	private String districtCode;
	private String provinceName;
	private String cityName;
	private String districtName;

	/** Codes handed in by the caller; each is preselected once when its column loads. */
	private String presetProvince;
	private String presetCity;
	private String presetDistrict;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_set_common_location);
	}

	@Override
	public void dealLogicBeforeInitView() {
		dealBack(this);
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		onlyArea = "1".equals(type);
		presetProvince = intent.getStringExtra("provinceCode");
		presetCity = intent.getStringExtra("cityCode");
		presetDistrict = intent.getStringExtra("districtCode");
		showTitle(this, onlyArea ? "选择所在地区" : "添加常用位置");
	}

	@Override
	public void initView() {
		lv_province = (ListView) findViewById(R.id.lv_province);
		lv_city = (ListView) findViewById(R.id.lv_city);
		lv_district = (ListView) findViewById(R.id.lv_district);
		tv_selected_area = (TextView) findViewById(R.id.tv_selected_area);
		et_detailed_address = (EditText) findViewById(R.id.et_detailed_address);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(this);
		// The attestation form only needs the area.
		et_detailed_address.setVisibility(onlyArea ? View.GONE : View.VISIBLE);
	}

	@Override
	public void dealLogicAfterInitView() {
		lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (loading) {
					return;
				}
				chooseProvince(position);
			}
		});
		lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (loading) {
					return;
				}
				chooseCity(position);
			}
		});
		lv_district.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (loading) {
					return;
				}
				chooseDistrict(position);
			}
		});
		loadArea(0, "0");
	}

	private void chooseProvince(int position) {
		CityItemBean bean = provinceList.get(position);
		provinceCode = bean.areacode;
		provinceName = bean.areaname;
		// An earlier city or district belongs to another province, so it is dropped before the
		// cities are requested.
		cityCode = cityName = districtCode = districtName = null;
		provinceAdapter.setChosePosition(position);
		provinceAdapter.notifyDataSetChanged();
		showSelectedArea();
		loadArea(1, provinceCode);
	}

	private void chooseCity(int position) {
		CityItemBean bean = cityList.get(position);
		cityCode = bean.areacode;
		cityName = bean.areaname;
		// A district of the previous city is dropped the same way.
		districtCode = districtName = null;
		cityAdapter.setChosePosition(position);
		cityAdapter.notifyDataSetChanged();
		showSelectedArea();
		loadArea(2, cityCode);
	}

	private void chooseDistrict(int position) {
		CityItemBean bean = districtList.get(position);
		districtCode = bean.areacode;
		districtName = bean.areaname;
		// Only the tapped bean is flagged and every other one is cleared, so at most one district
		// is selected.
		for (int i = 0; i < districtList.size(); i++) {
			districtList.get(i).isSelect = i == position;
		}
		// PopwinCountyAdapter has no highlight of its own, so the chosen row is marked here.
		districtAdapter.setChosePosition(position);
		markChosenDistrict(position);
		showSelectedArea();
	}

	private void markChosenDistrict(int position) {
		// Only the rows on screen exist as children, so child i maps to adapter position
		// getFirstVisiblePosition() + i; with the first visible row at 5, child 2 is position 7.
		for (int i = 0; i < lv_district.getChildCount(); i++) {
			View child = lv_district.getChildAt(i);
			int pos = lv_district.getFirstVisiblePosition() + i;
			child.setBackgroundColor(getResources().getColor(pos == position ? R.color.white : R.color.clinic_bg_gray));
		}
	}

	private void showSelectedArea() {
		// A level that has not been chosen is skipped rather than shown blank; with nothing
		// chosen, the prompt is shown instead.
		StringBuilder sb = new StringBuilder();
		if (provinceName != null) sb.append(provinceName);
		if (cityName != null) sb.append(" ").append(cityName);
		if (districtName != null) sb.append(" ").append(districtName);
		tv_selected_area.setText(sb.length() == 0 ? "请选择所在地区" : sb.toString());
	}

	/**
	 * level 0 fills the province column, 1 the cities of parentid, 2 its districts. The lower
	 * columns are emptied first. A code handed in by the caller is chosen automatically when its
	 * column arrives.
	 */
	private void loadArea(final int level, String parentid) {
		// Without a network nothing is requested and loading stays false, so the columns keep
		// their current contents and can be tapped again.
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		// Lower columns are emptied before the request, so no column shows children of a previous
		// parent while the new ones load; level 0 empties only the districts, and level 2 empties
		// nothing.
		if (level <= 1) {
			districtList = new ArrayList<CityItemBean>();
			lv_district.setAdapter(null);
		}
		if (level == 1) {
			cityList = new ArrayList<CityItemBean>();
			lv_city.setAdapter(null);
		}
		// Set before the request and cleared in the callback, including on a failed answer, so
		// taps resume after any outcome.
		loading = true;
		showProgressDialog();
		getNetWorkDate(RequestMaker.getInstance().getCityByPid1(parentid), new HttpRequestAsyncTask.OnCompleteListener<AreaListReponse>() {
			@Override
			public void onComplete(AreaListReponse result, String msg) {
				dismissProgressDialog();
				loading = false;
				if (result == null) {
					showToast(R.string.server_error);
					return;
				}
				// A missing dataList is treated as an empty column.
				List<CityItemBean> list = result.dataList == null ? new ArrayList<CityItemBean>() : result.dataList;
				switch (level) {
				case 0:
					provinceList = list;
					provinceAdapter = new PopwinProvinceAdapter(SetCommonLocationActivity.this, provinceList);
					// -1 starts the new column with no chosen row.
					provinceAdapter.setChosePosition(-1);
					lv_province.setAdapter(provinceAdapter);
					int p = indexOf(provinceList, presetProvince);
					// The preset is cleared after its first use, so a later reload of this level
					// never jumps back to the caller's code.
					presetProvince = null;
					if (p >= 0) {
						// Choosing here starts the city request from inside this callback, which
						// carries the preset on to the next level.
						chooseProvince(p);
					}
					break;
				case 1:
					cityList = list;
					cityAdapter = new PopwinCityAdapter(SetCommonLocationActivity.this, cityList);
					cityAdapter.setChosePosition(-1);
					lv_city.setAdapter(cityAdapter);
					int c = indexOf(cityList, presetCity);
					presetCity = null;
					if (c >= 0) {
						chooseCity(c);
					}
					break;
				default:
					districtList = list;
					districtAdapter = new PopwinCountyAdapter(SetCommonLocationActivity.this, districtList);
					lv_district.setAdapter(districtAdapter);
					final int d = indexOf(districtList, presetDistrict);
					presetDistrict = null;
					// The preset district is applied by setting its code and name directly, not
					// through chooseDistrict.
					if (d >= 0) {
						districtCode = districtList.get(d).areacode;
						districtName = districtList.get(d).areaname;
						showSelectedArea();
						// The rows of the new adapter exist only after the list is laid out, so
						// the highlight is posted to run after that.
						lv_district.post(new Runnable() {
							@Override
							public void run() {
								markChosenDistrict(d);
							}
						});
					}
					break;
				}
			}
		});
	}

	private static int indexOf(List<CityItemBean> list, String code) {
		// A null or empty code, or a code not in the list, gives -1, which the callers treat as no
		// preset.
		if (code == null || code.length() == 0 || list == null) {
			return -1;
		}
		for (int i = 0; i < list.size(); i++) {
			if (code.equals(list.get(i).areacode)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			save();
			break;
		default:
			break;
		}
	}

	private void save() {
		// All three codes must be set; because each choice clears the levels below it, a province
		// and city picked without a district stop here.
		if (provinceCode == null || cityCode == null || districtCode == null) {
			showToast("请选择所在地区");
			return;
		}
		if (onlyArea) {
			Intent intent = new Intent();
			intent.putExtra("provinceCode", provinceCode);
			intent.putExtra("cityCode", cityCode);
			intent.putExtra("districtCode", districtCode);
			intent.putExtra("provincebymap", provinceName);
			intent.putExtra("citybymap", cityName);
			intent.putExtra("districtbymap", districtName);
			// The area is returned without any request, so this mode needs no network.
			setResult(1001, intent);
			finish();
			return;
		}
		String detailedaddress = et_detailed_address.getText().toString().trim();
		if (detailedaddress.length() == 0) {
			showToast("请输入详细地址");
			return;
		}
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		String accountid = SoftApplication.softApplication.getUserInfo().accountid;
		String stafftype = SoftApplication.softApplication.getUserInfo().stafftype;
		// The button stays disabled until the answer arrives, so a second tap cannot send the same
		// location twice.
		btn_save.setEnabled(false);
		showProgressDialog();
		// A new location has no id yet; the position is the last one the app stored.
		getNetWorkDate(RequestMaker.getInstance().saveRegularLocation("", accountid, stafftype, provinceName, cityName,
				districtName, sharedp.getLongitude(), sharedp.getLatitude(), detailedaddress),
				new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
					@Override
					public void onComplete(SubBaseResponse result, String msg) {
						dismissProgressDialog();
						btn_save.setEnabled(true);
						if (result == null) {
							showToast(R.string.server_error);
							return;
						}
						// Only code 0 counts as success; any other code keeps the page open and
						// shows the server's message, or a generic one when that is empty.
						if (result.code == 0) {
							showToast("添加常用位置成功");
							setResult(RESULT_OK);
							finish();
						} else {
							showToast(result.msg == null || result.msg.length() == 0 ? "添加常用位置失败，请稍后再试" : result.msg);
						}
					}
				});
	}
}
