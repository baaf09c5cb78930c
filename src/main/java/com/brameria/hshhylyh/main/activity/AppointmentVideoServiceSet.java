/*
 * Lets a staff member set up a paid video appointment service: the session length, the price, and
 * which bookable time slots are offered. On start, the duration defaults from the staff type, and
 * getTimeNet may replace that duration, fill in the price and store the product entry in dataBean.
 * onResume calls getPriceNet, which (despite its name) reloads the list of time slots into the
 * shared list and rebuilds the adapter with edit and delete handlers. Commit needs a non-empty
 * price, at least one checked slot in the adapter and a stored dataBean, then posts everything in
 * one batch update.
 */
package com.brameria.hshhylyh.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.main.adapter.BaseRecyclerViewAdapter;
import com.brameria.hshhylyh.main.adapter.InventoryAdapter;
import com.brameria.hshhylyh.main.adapter.VideoTimeAdapter2;
import com.brameria.hshhylyh.main.bean.AppointmentTimeBean;
import com.brameria.hshhylyh.main.bean.ChooseTimeBean;
import com.brameria.hshhylyh.main.bean.CommonBean;
import com.brameria.hshhylyh.main.bean.VideoTimeBean;
import com.brameria.hshhylyh.util.GsonUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.widget.RclDividerItemDecoration;
import com.network.netmanager.common.BaseNetResponse;
import com.network.netmanager.common.NetExecutor;
import com.network.netmanager.common.NetResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 视频预约服务设置
 */

public class  AppointmentVideoServiceSet extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.ll_left)
    public LinearLayout ll_left;
    @BindView(R.id.tv_video_time)
    public TextView tv_video_time;
    @BindView(R.id.et_video_money)
    public EditText et_video_money;
    @BindView(R.id.tv_add_time)
    public TextView tv_add_time;
    @BindView(R.id.lv_listview)
    public RecyclerView recycler_view_list;
    @BindView(R.id.bt_commit)
    public Button bt_commit;
    /**
     * Slot list shared by the adapter and every click and delete handler, which index it by
     * adapter position. getPriceNet refills this same object in place rather than replacing it, so
     * the handlers always see the current data.
     */
    private ArrayList<VideoTimeBean.DataBean> list = new ArrayList<>();
    /**
     * Replaced by a new adapter on each successful slot load and null before the first one.
     * commitVideNet reads the checked selections from its mlist_check.
     */
    private VideoTimeAdapter2 videoTimeAdapter;
    /**
     * First product entry returned by getTimeNet; it stays null until that request succeeds with
     * data. commitVideNet refuses to submit without it because serviceTime and productId come from
     * here.
     */
    private AppointmentTimeBean.DataBean dataBean;
    private String stafftype;//1008 50分钟，其他 30分钟
    /**
     * Session length in minutes as a string, for example "30". It is passed as the "time" extra to
     * AddVideoServiceTimeActivity. It starts from the stafftype default and is replaced by a
     * non-zero serviceTime from the server.
     */
    private String time;
    /**
     * Held in a field so the dialog's own click handler can dismiss it; each long press creates a
     * new dialog and overwrites it.
     */
    private Dialog editAndDeleteDialog;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_video_appointment);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // initView registers the same listener again; setting it twice just replaces it.
        tv_add_time.setOnClickListener(this);
    }

    @Override
    public void initView() {
        tv_title.setText("预约视频服务设置");
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(this);
        tv_add_time.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
        // Read from the global user info. dealLogicAfterInitView and getTimeNet call equals on it,
        // so a null staff type would throw there.
        stafftype = SoftApplication.softApplication.getUserInfo().stafftype;
        et_video_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the price field clears it, so the user retypes the whole price instead
                // of editing the old value.
                et_video_money.setText("");
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        // Shows a default before the server answers: "1008" gives 50 minutes and any other type
        // gives 30. getTimeNet may overwrite this.
        if (stafftype.equals("1008")) {
            tv_video_time.setText("50分钟");
            time = "50";
        } else {
            tv_video_time.setText("30分钟");
            time = "30";
        }
        getTimeNet();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the slot list on every resume, so slots added or edited in
        // AddVideoServiceTimeActivity appear when the user comes back.
        getPriceNet();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_add_time:
                Intent intent = new Intent(this, AddVideoServiceTimeActivity.class);
                intent.putExtra("time", time);
                startActivity(intent);
                break;
            case R.id.bt_commit:
                // Only emptiness is checked after trimming; for example "  " becomes "" and shows
                // the toast. A non-numeric price is sent as typed.
                String price = et_video_money.getText().toString().trim();
                if (StringUtil.isEmpty(price)) {
                    ToastUtil.showToast(AppointmentVideoServiceSet.this, "请输入价格");
                    return;
                }
                commitVideNet(price);
                break;
        }
    }

    /**
     *
     * 查询用户服务商品信息，获取视频时长
     */
    private void getTimeNet() {
        // Sends the account, staff id and staff type, and uses only the first returned entry.
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/VideoServiceBookTime/queryProductInfo";
        try {
            JSONObject jo = new JSONObject();
            jo.put("accountId", SoftApplication.softApplication.getUserInfo().accountid);
            jo.put("staffId", SoftApplication.softApplication.getUserInfo().staffid);
            jo.put("staffType", SoftApplication.softApplication.getUserInfo().stafftype);
            NetExecutor.getInstance().jsonRequestPost(url, null, jo.toString(), 0, "", null, new NetResponseListener() {
                @Override
                public void onNetResponse(BaseNetResponse baseNetResponse) {
                    if (baseNetResponse != null && baseNetResponse.getExtra() != null) {
                        String response = (String) baseNetResponse.getExtra();
                        AppointmentTimeBean bean = GsonUtil.getGsonInfo().fromJson(response, AppointmentTimeBean.class);
                        if (bean.code == 0) {
                            if (bean.data != null) {
                                List<AppointmentTimeBean.DataBean> datas = bean.data;
                                if (datas.size() > 0) {
                                    dataBean = datas.get(0);
                                    // The server duration is used only when it is non-null and not
                                    // "0". For example, "45" shows "45分钟"; "0" or null falls back
                                    // to the same stafftype default as dataBean-less start.
                                    if (StringUtil.isNotNull(dataBean.serviceTime) && !dataBean.serviceTime.equals("0")) {
                                        tv_video_time.setText(bean.data.get(0).serviceTime + "分钟");
                                        time = bean.data.get(0).serviceTime;
                                    } else {
                                        if (stafftype.equals("1008")) {
                                            tv_video_time.setText("50分钟");
                                            time = "50";
                                        } else {
                                            tv_video_time.setText("30分钟");
                                            time = "30";
                                        }
                                    }
                                    // A price of exactly "0.0" counts as unset and leaves the
                                    // field as it was. Any other non-null value is shown, and the
                                    // cursor is moved to the end.
                                    if (bean.data.get(0).servicePrice != null && !bean.data.get(0).servicePrice.equals("0.0")) {
                                        et_video_money.setText(bean.data.get(0).servicePrice);
                                        //切换光标,将文本的光标设置到当前文本的后面
                                        Selection.setSelection(et_video_money.getText(), et_video_money.getText().toString().length());
                                    }
                                }
                            }
                        } else {
                            // A non-zero code shows the server message. dataBean stays null, so
                            // commit will be refused.
                            ToastUtil.showToast(AppointmentVideoServiceSet.this, bean.message);
                        }
                    }
                }

                @Override
                public void onNetError(BaseNetResponse baseNetResponse) {
                    // Transport failure only shows a toast; the defaults set earlier remain on
                    // screen.
                    Toast.makeText(AppointmentVideoServiceSet.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Any exception thrown while building or sending the request is only logged, so the
            // screen keeps its current state.
            e.printStackTrace();
        }
    }

    /**
     * 获取视频预约时间列表
     */
    private void getPriceNet() {
        // Fetches the staff member's saved time slots, not a price.
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/VideoServiceBookTime/query";
        try {
            JSONObject jo = new JSONObject();
            jo.put("accountId", SoftApplication.softApplication.getUserInfo().accountid);
            jo.put("staffId", SoftApplication.softApplication.getUserInfo().staffid);
            jo.put("staffType", SoftApplication.softApplication.getUserInfo().stafftype);
            NetExecutor.getInstance().jsonRequestPost(url, null, jo.toString(), 0, "", null, new NetResponseListener() {
                @Override
                public void onNetResponse(BaseNetResponse baseNetResponse) {
                    if (baseNetResponse != null && baseNetResponse.getExtra() != null) {
                        String response = (String) baseNetResponse.getExtra();
                        VideoTimeBean bean = GsonUtil.getGsonInfo().fromJson(response, VideoTimeBean.class);
                        if (bean.code == 0) {
                            // The layout manager is replaced on every load; this is harmless but
                            // repeated.
                            recycler_view_list.setLayoutManager(new LinearLayoutManager(AppointmentVideoServiceSet.this, RecyclerView.VERTICAL, false));
                            // 每次 onResume 都会刷新，分割线只添加一次
                            if (recycler_view_list.getItemDecorationCount() == 0) {
                                recycler_view_list.addItemDecoration(new RclDividerItemDecoration(AppointmentVideoServiceSet.this));
                            }
                            // Clearing and refilling keeps the same list object that the handlers
                            // and the deletion code reference.
                            list.clear();
                            list.addAll(bean.data);
                            // A fresh adapter drops any checked state from the previous one, so
                            // selections reset after each resume.
                            videoTimeAdapter = new VideoTimeAdapter2(AppointmentVideoServiceSet.this, list);
                            recycler_view_list.setAdapter(videoTimeAdapter);
                            videoTimeAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
                                    // A tap opens the edit screen for that slot, passing its id
                                    // together with the current duration.
                                    String id = list.get(position).id;
                                    Intent intent = new Intent(AppointmentVideoServiceSet.this, AddVideoServiceTimeActivity.class);
                                    intent.putExtra("time", time);
                                    intent.putExtra("id", id);
                                    startActivity(intent);
                                }
                            });
                            videoTimeAdapter.setOnDeleteClickListener(new InventoryAdapter.OnDeleteClickLister() {
                                @Override
                                public void onDeleteClick(View view, int position) {
                                    deleteServiceTime(position);
                                }
                            });

                            videoTimeAdapter.setOnLongClickDeleteLister(new VideoTimeAdapter2.OnLongClickDeleteLister() {
                                @Override
                                public void onDeleteClick(View view, final int position) {
                                    // A long press offers edit (tv_1) or delete (tv_2). The dialog
                                    // is dismissed after either choice unless the activity is
                                    // finishing.
                                    editAndDeleteDialog = DialogUtils.createEditAndDeleteDialog(AppointmentVideoServiceSet.this, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            switch (view.getId()) {
                                                case R.id.tv_1:
                                                    String id = list.get(position).id;
                                                    Intent intent = new Intent(AppointmentVideoServiceSet.this, AddVideoServiceTimeActivity.class);
                                                    intent.putExtra("time", time);
                                                    intent.putExtra("id", id);
                                                    startActivity(intent);
                                                    break;
                                                case R.id.tv_2:
                                                    deleteServiceTime(position);
                                                    break;
                                            }
                                            if (editAndDeleteDialog != null && !isFinishing()) {
                                                editAndDeleteDialog.dismiss();
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            ToastUtil.showToast(AppointmentVideoServiceSet.this, bean.message);
                        }
                    }
                }

                @Override
                public void onNetError(BaseNetResponse baseNetResponse) {
                    Toast.makeText(AppointmentVideoServiceSet.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存视频预约时间
     */
    private void commitVideNet(String price) {
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/VideoServiceBookTime/updateBatch";
        // At least one checked slot is required. This also covers the case where the slot list
        // never loaded and the adapter is still null.
        if (videoTimeAdapter == null || videoTimeAdapter.mlist_check.size() < 1) {
            ToastUtil.showToast(AppointmentVideoServiceSet.this, "请添加视频服务时间");
            return;
        }
        // This local variable shadows the field list. It holds the checked ChooseTimeBean
        // selections, not the loaded slots.
        List<ChooseTimeBean> list = videoTimeAdapter.mlist_check;
        if (dataBean == null) {
            ToastUtil.showToast(AppointmentVideoServiceSet.this, "服务器异常");
            return;
        }
        try {
            JSONObject jo = new JSONObject();
            jo.put("accountId", SoftApplication.softApplication.getUserInfo().accountid);
            jo.put("staffId", SoftApplication.softApplication.getUserInfo().staffid);
            jo.put("staffType", SoftApplication.softApplication.getUserInfo().stafftype);
            // Sends dataBean.serviceTime exactly as the server returned it, not the default shown
            // in tv_video_time.
            jo.put("serviceTime", dataBean.serviceTime);
            jo.put("servicePrice", price);
            // Integer.valueOf throws on a non-numeric productId. The catch below only logs it, so
            // no request is sent and the user gets no message.
            jo.put("productId", Integer.valueOf(dataBean.productId));
            jo.put("serverId", "1003");
            jo.put("bookedTimeStatusList", list);
            NetExecutor.getInstance().jsonRequestPost(url, null, jo.toString(), 0, "", null, new NetResponseListener() {
                @Override
                public void onNetResponse(BaseNetResponse baseNetResponse) {
                    if (baseNetResponse != null && baseNetResponse.getExtra() != null) {
                        String response = (String) baseNetResponse.getExtra();
                        CommonBean bean = GsonUtil.getGsonInfo().fromJson(response, CommonBean.class);
                        if (bean.code == 0) {
                            ToastUtil.showToast(AppointmentVideoServiceSet.this, "修改成功");
                            // On success, posts true with the tag "start" on the EventBus for
                            // other screens, then closes this one.
                            EventBus.getDefault().post(true,"start");
                            finish();
                        } else {
                            ToastUtil.showToast(AppointmentVideoServiceSet.this, bean.message);
                        }
                    }
                }

                @Override
                public void onNetError(BaseNetResponse baseNetResponse) {
                    Toast.makeText(AppointmentVideoServiceSet.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除某个视频预约时间
     */
    private void deleteServiceTime(final int position) {
        String url2 = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/VideoServiceBookTime/delete";
        try {
            // The item is captured before the request so that the callback removes it by identity.
            // Because of this, the removal does not depend on the position still matching once the
            // response arrives.
            final VideoTimeBean.DataBean dataBean = list.get(position);
            JSONObject jo = new JSONObject();
            jo.put("accountId", SoftApplication.softApplication.getUserInfo().accountid);
            jo.put("staffType", SoftApplication.softApplication.getUserInfo().stafftype);
            jo.put("staffId", SoftApplication.softApplication.getUserInfo().staffid);
            jo.put("id", dataBean.id);
            // isFixed is "2" when timeUnitDay is present and "1" otherwise. For example, an entry
            // whose timeUnitDay is non-null sends "2".
            if (StringUtil.isNotNull(dataBean.timeUnitDay)) {
                jo.put("isFixed", "2");
            } else {
                jo.put("isFixed", "1");
            }
            jo.put("startTime", dataBean.startTime);
            jo.put("endTime", dataBean.endTime);

            NetExecutor.getInstance().jsonRequestPost(url2, null, jo.toString(), 0, "", null, new NetResponseListener() {
                @Override
                public void onNetResponse(BaseNetResponse baseNetResponse) {
                    if (baseNetResponse != null && baseNetResponse.getExtra() != null) {
                        String response = (String) baseNetResponse.getExtra();
                        CommonBean bean = GsonUtil.getGsonInfo().fromJson(response, CommonBean.class);
                        if (bean.code == 0) {
                            // Removes the item locally only after the server confirms the delete;
                            // the list is then redrawn without a reload.
                            list.remove(dataBean);
                            videoTimeAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(AppointmentVideoServiceSet.this, bean.message);
                        }
                    }
                }

                @Override
                public void onNetError(BaseNetResponse baseNetResponse) {
                    Toast.makeText(AppointmentVideoServiceSet.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
