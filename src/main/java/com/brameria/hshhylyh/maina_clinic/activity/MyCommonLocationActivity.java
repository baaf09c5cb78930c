/*
 * Shows the signed-in account's saved common locations in a pull-to-refresh list and lets the user
 * add one, confirm one as the main location, or delete one. dealLogicBeforeInitView creates the
 * list and adapter before initView binds the views, and dealLogicAfterInitView then attaches the
 * adapter and starts the first load. getMyLocation fetches the locations and refills mLocationList
 * in place, and the adapter holds that same list. The adapter's change and delete callbacks open
 * confirmation dialogs, which send change or delete requests. The edit flag showDeleteBtn goes to
 * the adapter with every setData call, and a successful change or a deletion of the main location
 * updates the stored common city.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.maina_clinic.adapter.MyCommonLocationAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.RegularLocationBean;
import com.brameria.hshhylyh.maina_clinic.response.GetRegularLocationResponse;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.utils.DisplayUtil;

import java.util.ArrayList;

/**
 * 我的常用位置
 *
 */
public class MyCommonLocationActivity extends BaseActivity implements XListView.IXListViewListener
        , MyCommonLocationAdapter.ChangeCommonLocationListener, MyCommonLocationAdapter.DeleteCommonLocationListener {
    private TextView tv_right;
    private Button btn_add;
    private XListView lv_my_location;
    /**
     * Toggled by the title-bar button. It is passed to the adapter with every setData call so the
     * rows show or hide their delete controls.
     */
    private boolean showDeleteBtn = false;
    /**
     * The adapter receives this same instance, and it is later refilled or shrunk in place, so
     * clear/addAll and remove are what the adapter renders.
     */
    private ArrayList<RegularLocationBean> mLocationList;
    private MyCommonLocationAdapter myCommonLocationAdapter;
    private String accountid;
    /**
     * Gates the change-confirmation dialog in OnChangeCommonLocationListener. It starts true.
     */
    private boolean showDialogOneTime = true;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_common_location);
        dealBack(this);
        showTitle(this, getString(R.string.setting_often_service_address));
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Read once from the application's user info, which must already hold a logged-in user.
        // Every fetch and change request reuses it.
        accountid = SoftApplication.softApplication.getUserInfo().accountid;
        mLocationList = new ArrayList<RegularLocationBean>();
        // Built before initView so dealLogicAfterInitView can attach it to the list view.
        myCommonLocationAdapter = new MyCommonLocationAdapter(this, mLocationList);
    }

    @Override
    public void initView() {
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("编辑");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        lv_my_location = (XListView) findViewById(R.id.lv_my_location);

        btn_add = (Button) findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);

    }

    @Override
    public void dealLogicAfterInitView() {
        lv_my_location.setAdapter(myCommonLocationAdapter);
        lv_my_location.setXListViewListener(this);
        // Pulling down calls onRefresh, which reloads. Load-more is off because one request
        // returns the whole list, and onLoadMore stays empty.
        lv_my_location.setPullRefreshEnable(true);
        lv_my_location.setPullLoadEnable(false);

        setAdapter(myCommonLocationAdapter);
        setListView(lv_my_location);

        getMyLocation(accountid);

        myCommonLocationAdapter.setChangeCommonLocationListener(this);
        myCommonLocationAdapter.setDeleteCommonLocationListener(this);
    }

    /**
     * 获取我的常用位置列表
     *
     * @param accountid
     */
    private void getMyLocation(String accountid) {
        // The completion handler dismisses this progress dialog and stops the refresh header
        // whatever the outcome.
        showProgressDialog();
        getNetWorkDate(RequestMaker.getInstance().getRegularLocation(accountid), new HttpRequestAsyncTask.OnCompleteListener<GetRegularLocationResponse>() {
            @Override
            public void onComplete(GetRegularLocationResponse result, String msg) {
                dismissProgressDialog();
                stopOnLoadMoreOrOnRefresh();
                // Code 0 means success. A null result or any other code shows the returned msg as
                // a toast.
                if (null != result && result.code == 0) {
                    // Only a non-empty list replaces the rows. A null or empty list just shows the
                    // empty view.
                    if (null != result.data && result.data.size() > 0) {
                        // Clearing and adding into the existing list keeps the instance the
                        // adapter holds, instead of swapping in result.data.
                        mLocationList.clear();
                        mLocationList.addAll(result.data);
                        myCommonLocationAdapter.setData(mLocationList, showDeleteBtn);
                        hideEmputyView();
                    } else {
                        showEmputyView(null);
                    }
                } else {
                    showToast(msg);
                }
            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                Intent intent = new Intent(this, SetCommonLocationActivity.class);
                // The empty "type" extra opens the add screen, and request code 1001 is matched in
                // onActivityResult.
                intent.putExtra("type", "");
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_right:
                // Flips edit mode. showDelete then updates the title text, the add button and the
                // adapter rows to match.
                showDeleteBtn = !showDeleteBtn;
                showDelete();
                break;
            default:
                break;
        }
    }

    /**
     * 切换编辑（删除）状态
     */
    private void showDelete() {
        if (showDeleteBtn) {
            tv_right.setText("完成");
            // The add button is hidden while rows are in delete mode and comes back when editing
            // ends.
            btn_add.setVisibility(View.GONE);
            myCommonLocationAdapter.setData(mLocationList, showDeleteBtn);
        } else {
            tv_right.setText("编辑");
            btn_add.setVisibility(View.VISIBLE);
            myCommonLocationAdapter.setData(mLocationList, showDeleteBtn);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the add screen reloads the list. A cancelled add leaves it as is.
        if (1001 == requestCode && RESULT_OK == resultCode) {
            getMyLocation(accountid);
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        getMyLocation(accountid);
    }

    private void stopOnLoadMoreOrOnRefresh() {
        // Ends both list animations and stamps the header with the current time, formatted by
        // DateUtil.
        lv_my_location.stopLoadMore();
        lv_my_location.stopRefresh();
        lv_my_location.setRefreshTime(DateUtil.getStringDateFromMilliseconds(System.currentTimeMillis()));
    }

    /**
     * 修改常用位置 是否使用对话框
     *
     * @param title
     * @param content
     */
    private void showChangeLocationConfirmDialog(final RegularLocationBean locationBean, String title, String content) {
        // Uses the shared dialog layout: textView2 is the title, textView1 the content, textView3
        // cancel and textView4 confirm. A touch outside does not close it.
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog);

        TextView tv_title = (TextView) dialog.findViewById(R.id.textView2);
        tv_title.setText(title);
        TextView tv_content = (TextView) dialog.findViewById(R.id.textView1);
        tv_content.setText(content);

        TextView tv_cancle = (TextView) dialog.findViewById(R.id.textView3);
        TextView tv_implement = (TextView) dialog.findViewById(R.id.textView4);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Integer math gives 5/6 of the screen width. For example, 1080 px × 5 = 5400, and 5400 /
        // 6 = 900 px.
        lp.width = DisplayUtil.getScreenWidth(this) * 5 / 6;

        dialogWindow.setAttributes(lp);

        tv_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel rebinds the current list and edit flag to the adapter so its rows are
                // redrawn before the dialog closes.
                myCommonLocationAdapter.setData(mLocationList, showDeleteBtn);
                dialog.dismiss();

            }
        });
        tv_implement.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resends all of the bean's stored address and coordinate fields unchanged, with
                // ismain "Y" to mark this entry as the main location.
                changeMyLocation(locationBean.id, accountid, locationBean.provincebymap, locationBean.citybymap, locationBean.districtbymap, locationBean.detailedaddress, locationBean.longitude, locationBean.latitude, "Y");
                getMyLocation(accountid);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 删除常用位置
     *
     * @param title
     * @param content
     */
    private void showDeleteLocationConfirmDialog(final RegularLocationBean locationBean, String title, String content, final int position) {
        // Same layout and sizing as the change dialog. The row position is captured so the confirm
        // handler can remove the matching entry.
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog);

        TextView tv_title = (TextView) dialog.findViewById(R.id.textView2);
        tv_title.setText(title);
        TextView tv_content = (TextView) dialog.findViewById(R.id.textView1);
        tv_content.setText(content);

        TextView tv_cancle = (TextView) dialog.findViewById(R.id.textView3);
        TextView tv_implement = (TextView) dialog.findViewById(R.id.textView4);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DisplayUtil.getScreenWidth(this) * 5 / 6;

        dialogWindow.setAttributes(lp);

        tv_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_implement.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ismain is passed so that deleting the main location also clears the stored
                // common city.
                deleteCommonLocation(locationBean.id, position, locationBean.ismain);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void OnChangeCommonLocationListener(RegularLocationBean locationBean, String cityName) {
        // The city name from the adapter becomes the dialog body, under a fixed
        // address-confirmation title.
        if (showDialogOneTime) {
            showChangeLocationConfirmDialog(locationBean, "请确认地址", cityName);
        }
    }

    /**
     * 修改我的常用位置
     *
     * @param id
     * @param accountid
     * @param provincebymap
     * @param citybymap
     * @param districtbymap
     * @param detailedaddress
     * @param longitude
     * @param latitude
     * @param ismain
     */
    private void changeMyLocation(String id, String accountid, String provincebymap, final String citybymap, String districtbymap, String detailedaddress, String longitude, String latitude, String ismain) {
        // citybymap is final so the callback can store it. The request also carries a fixed "1006"
        // argument after ismain.
        getNetWorkDate(RequestMaker.getInstance().changeCommonLocation(id, accountid, provincebymap, citybymap, districtbymap, detailedaddress, longitude, latitude,
                ismain, "1006"), new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
            @Override
            public void onComplete(SubBaseResponse result, String msg) {
                // A null result ends the callback quietly, with no toast.
                if (result == null) {
                    return;
                }
                if (result.code == 0) {
                    // Only a successful change saves citybymap as the common city, through the
                    // base class's sharedp helper.
                    sharedp.setCommonCity(citybymap);
                    showToast("设定常用位置成功");
                } else {
                    showToast("设定常用位置失败，请稍候再试");
                }
            }
        });
    }

    @Override
    public void OnDeleteCommonLocationListener(RegularLocationBean locationBean, int position, String cityName) {
        // The adapter's position is an index into mLocationList and is kept until the delete
        // response arrives.
        showDeleteLocationConfirmDialog(locationBean, "是否删除地址", cityName, position);
    }

    /**
     * 删除常用位置
     *
     * @param id
     * @param position
     * @param ismain
     */
    private void deleteCommonLocation(String id, final int position, final String ismain) {
        getNetWorkDate(RequestMaker.getInstance().deleteCommonLocation(id), new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
            @Override
            public void onComplete(SubBaseResponse result, String msg) {
                if (result == null) {
                    return;
                }
                if (result.code == 0) {
                    // position must still point at the same row when the response arrives, because
                    // removal is by index on the shared list.
                    mLocationList.remove(position);
                    myCommonLocationAdapter.notifyDataSetChanged();
                    // Removing the last row switches to the empty view.
                    if (mLocationList.size() == 0) {
                        showEmputyView(null);
                    }
                    // ismain must be non-null here, since equals is called on it directly.
                    if (ismain.equals("Y")) {
                        // Clears the stored common city through the SharedPrefHelper singleton, so
                        // a deleted main location is no longer kept.
                        SharedPrefHelper.getInstance().setCommonCity("");
                    }
                    showToast("删除位置成功");
                } else {
                    showToast("删除位置失败，请稍后再试");
                }
            }
        });
    }

}
