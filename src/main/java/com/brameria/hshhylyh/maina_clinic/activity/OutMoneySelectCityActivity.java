/*
 * Drives a three-column area picker: the provinces load first, and picking a row asks the same
 * getCityByPid1 endpoint for that row's children and fills the next column. getProvince preselects
 * the first province and calls getCity. getCity preselects the first city and calls getCountry, so
 * entering the screen or tapping a province cascades through two requests. The shared loading flag
 * makes every column ignore taps while a city or county request is pending. Tapping a county
 * returns the chosen codes and names of all three levels with result code 1001 and closes the
 * screen.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.adapter.PopwinCityAdapter;
import com.brameria.hshhylyh.maina_clinic.adapter.PopwinCountyAdapter;
import com.brameria.hshhylyh.maina_clinic.adapter.PopwinProvinceAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.CityItemBean;
import com.brameria.hshhylyh.maina_clinic.response.AreaListReponse;

import java.util.ArrayList;
import java.util.List;

public class OutMoneySelectCityActivity extends BaseActivity {
    private ListView listView_city1;
    private ListView listView_city2;
    private ListView listView_city3;
    private PopwinProvinceAdapter popwinProvinceAdapter;
    private PopwinCityAdapter popwinCityAdapter;
    private PopwinCountyAdapter popwinCountyAdapter;
    /**
     * Each list field is replaced by the latest response list rather than copied into, so the
     * click listeners, which read these fields at tap time, index the newest list.
     */
    private List<CityItemBean> provinceList = new ArrayList<>();
    private List<CityItemBean> cityList = new ArrayList<>();
    private List<CityItemBean> countryList = new ArrayList<>();
    /**
     * Set by getCity and getCountry when a request starts and cleared in its callback; taps on any
     * column are dropped in between, so the selection does not change while a response is
     * outstanding.
     */
    private boolean loading = false;
    /**
     * name1..name3 and id1..id3 hold the areaname and areacode chosen at the province, city and
     * county levels, in that order, and become the result extras.
     */
    private String name1;
    private String name2;
    private String name3;
    private String id1;
    private String id2;
    private String id3;
    private String cityCode;
    private String cityId;
    private String countryId;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_select_city);
    }

    @Override
    public void dealLogicBeforeInitView() {
        dealBack(this);
        showTitle(this, "选择城市");
    }

    @Override
    public void initView() {
        listView_city1 = (ListView) this.findViewById(R.id.popwin_city_list1);
        listView_city2 = (ListView) this.findViewById(R.id.popwin_city_list2);
        listView_city3 = (ListView) this.findViewById(R.id.popwin_city_list3);
    }

    @Override
    public void dealLogicAfterInitView() {
        getProvince();
    }

    private void getProvince() {
        showProgressDialog();
        // The parent id "0" asks for the top-level areas, which fill the first column.
        getNetWorkDate(RequestMaker.getInstance().getCityByPid1("0"), new HttpRequestAsyncTask.OnCompleteListener<AreaListReponse>() {
            @Override
            public void onComplete(AreaListReponse result, String msg) {
                dismissProgressDialog();
                if (result != null && result.dataList != null) {
                    provinceList = result.dataList;
                    // The first province is preselected before any tap so the second column has
                    // content on entry; its areacode doubles as the parent id for the city
                    // request.
                    id1 = provinceList.get(0).areacode;
                    name1 = provinceList.get(0).areaname;
                    cityId = provinceList.get(0).areacode;
                    getCity(cityId);
                    popwinProvinceAdapter = new PopwinProvinceAdapter(OutMoneySelectCityActivity.this, provinceList);
                    popwinProvinceAdapter.notifyDataSetChanged();
                    listView_city1.setAdapter(popwinProvinceAdapter);
                    listView_city1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Only getCity and getCountry set loading, so this guard blocks taps
                            // while those follow-up requests run.
                            if (loading) {
                                return;
                            }
                            id1 = provinceList.get(position).areacode;
                            name1 = provinceList.get(position).areaname;
                            cityId = provinceList.get(position).areacode;
                            popwinProvinceAdapter.setChosePosition(position);
                            popwinProvinceAdapter.notifyDataSetChanged();
                            getCity(cityId);
                        }
                    });
                }
            }
        });
    }

    /**
     * Loads the children of cityId into the second column, preselects the first one and chains
     * into getCountry for it. Example: tapping a province sets loading true here; the callback
     * clears it and then calls getCountry, which sets it true again until the county list arrives,
     * so taps stay blocked through both requests.
     */
    private void getCity(String cityId) {
        loading = true;
        showProgressDialog();
        getNetWorkDate(RequestMaker.getInstance().getCityByPid1(cityId), new HttpRequestAsyncTask.OnCompleteListener<AreaListReponse>() {
            @Override
            public void onComplete(AreaListReponse result, String msg) {
                dismissProgressDialog();
                loading = false;
                // Both lower columns are emptied before the response is examined, so a failed
                // request leaves them blank instead of showing children of the previous province.
                // countryList is still the list object the county adapter was built with.
                cityList.clear();
                countryList.clear();
                if (popwinCountyAdapter != null) {
                    popwinCountyAdapter.notifyDataSetChanged();
                }
                // With no response the old city adapter stays attached to the cleared list, and no
                // new click listener is set.
                if (result == null) {
                    if (popwinCityAdapter != null) {
                        popwinCityAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                // A missing dataList becomes an empty list so the isEmpty check and the adapter
                // below never see null.
                cityList = result.dataList != null ? result.dataList : new ArrayList<CityItemBean>();
                // With no cities nothing is preselected and no county request is made, so the
                // third column stays empty.
                if (!cityList.isEmpty()) {
                    id2 = cityList.get(0).areacode;
                    name2 = cityList.get(0).areaname;
                    countryId = cityList.get(0).areacode;
                    getCountry(countryId);
                }
                // A fresh adapter and listener are built on every response; the listener reads the
                // cityList field, which now refers to this response's list.
                popwinCityAdapter = new PopwinCityAdapter(OutMoneySelectCityActivity.this, cityList);
                popwinCityAdapter.notifyDataSetChanged();
                listView_city2.setAdapter(popwinCityAdapter);
                listView_city2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (loading) {
                            return;
                        }
                        id2 = cityList.get(position).areacode;
                        name2 = cityList.get(position).areaname;
                        countryId = cityList.get(position).areacode;
                        popwinCityAdapter.setChosePosition(position);
                        popwinCityAdapter.notifyDataSetChanged();
                        getCountry(countryId);
                    }
                });
            }
        });
    }

    /**
     * Fills the third column with the children of countryId. Unlike getCity it preselects nothing,
     * because a county is only chosen by a tap, and that tap ends the screen.
     */
    private void getCountry(String countryId) {
        loading = true;
        showProgressDialog();
        getNetWorkDate(RequestMaker.getInstance().getCityByPid1(countryId), new HttpRequestAsyncTask.OnCompleteListener<AreaListReponse>() {
            @Override
            public void onComplete(AreaListReponse result, String msg) {
                loading = false;
                dismissProgressDialog();
                countryList.clear();
                // On a null response the previous county adapter stays attached to the now-cleared
                // list.
                if (result == null) {
                    return;
                }
                countryList = result.dataList;
                popwinCountyAdapter = new PopwinCountyAdapter(OutMoneySelectCityActivity.this, countryList);
                popwinCountyAdapter.notifyDataSetChanged();
                listView_city3.setAdapter(popwinCountyAdapter);
                listView_city3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (loading) {
                            return;
                        }
                        name3 = countryList.get(position).areaname;
                        id3 = countryList.get(position).areacode;
                        cityCode = countryList.get(position).areacode;
                        // The province and city extras come from the last preselection or tap at
                        // those levels; result code 1001 is the value a caller must match to read
                        // them.
                        Intent intent = new Intent();
                        intent.putExtra("id1", id1);
                        intent.putExtra("id2", id2);
                        intent.putExtra("id3", id3);
                        intent.putExtra("name1", name1);
                        intent.putExtra("name2", name2);
                        intent.putExtra("name3", name3);
                        setResult(1001, intent);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onClickEvent(View v) {

    }
}
