/*
 * Lets a staff member create, or replace, one video-service booking slot and posts it to the
 * server. A slot starts at an hour and minute chosen in a two-column picker. It ends time minutes
 * later, where time comes from the launching intent. A switch chooses between two kinds of slot. A
 * fixed slot repeats on weekdays ticked in a bottom dialog, which are sent as digits 1 to 7. A
 * one-off slot falls on a date chosen in a date picker. With an id in the intent, the stored slot
 * is first fetched to fill the form. Commit then deletes it and creates the new slot from the
 * delete reply, so the fetch must finish before commit.
 */
package com.brameria.hshhylyh.main.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.brameria.hshhylyh.util.DateUtil;
import com.google.common.base.Joiner;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.main.adapter.WeekAdapter;
import com.brameria.hshhylyh.main.bean.CheckBoxBean;
import com.brameria.hshhylyh.main.bean.CommonBean;
import com.brameria.hshhylyh.main.bean.QueryTimeBean;
import com.brameria.hshhylyh.util.GsonUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.utils.SortUtils;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.widget.SpacesItemDecoration;
import com.network.netmanager.common.BaseNetResponse;
import com.network.netmanager.common.NetExecutor;
import com.network.netmanager.common.NetResponseListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for its views through onClickEvent, and as the listener of the
 * fixed-time switch.
 */
public class AddVideoServiceTimeActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.ll_left)
    public LinearLayout ll_left;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.bt_commit)
    public Button bt_commit;

    @BindView(R.id.rl_week)
    public RelativeLayout rl_week;
    @BindView(R.id.tv_week)
    public TextView tv_week;
    @BindView(R.id.rl_begin_time)
    public RelativeLayout rl_begin_time;
    @BindView(R.id.tv_begin_time)
    public TextView tv_begin_time;
    @BindView(R.id.tv_end_time)
    public TextView tv_end_time;
    /**
     * Weekday dialog, built on first use by safeCenterDialog and reused afterwards, so ticks made
     * in it persist between openings.
     */
    private Dialog week_dialog;
    /**
     * Seven weekday rows filled by setData. The dialog's WeekAdapter is given this same list
     * object, so setData clears and refills it rather than replacing it.
     */
    private ArrayList<CheckBoxBean> checkBoxBeans = new ArrayList<>();
    /**
     * Weekday names confirmed with the dialog's OK button. It is null until then, and the digits
     * already held in list are used instead.
     */
    private List<String> mlist_check;
    /**
     * Start time as "HH:mm", chosen in the picker or loaded. endTime is derived from it by adding
     * time minutes, e.g. 08:30 plus 45 gives 09:15.
     */
    private String startTime;
    private String endTime;
    /**
     * Slot length in minutes from the intent. It stays 0 when the extra is missing or not a
     * number.
     */
    private int time;
    @BindView(R.id.sw_video_service)
    public Switch sw_video_service;
    @BindView(R.id.tv_video_service)
    public TextView tv_video_service;
    /**
     * Weekday digits, "1" for Monday to "7" for Sunday, sent as timeUnitWeekList. Filled from the
     * loaded record, or rebuilt from mlist_check in commitNet.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * "1" for a fixed weekly slot, "2" for a one-off date. It starts as "2" and is sent with every
     * create.
     */
    private String isFixed = "2";
    /**
     * One-off date: "yyyy-MM-dd" from the date picker, or the stored timeUnitDay of a loaded
     * record.
     */
    private String data_time;
    private String id;
    /**
     * Weekday names of the loaded record. Only set when that list is non-empty.
     */
    private List<String> timeUnitWeekList;
    /**
     * Loaded record. deleteServiceTime reads its id and times, so it must be set before an edit is
     * committed.
     */
    private QueryTimeBean.DataBean dataQueryBean;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.add_video_times);
    }

    @Override
    public void dealLogicBeforeInitView() {
        try {
            // A failed parse jumps to the empty catch before id is read. id then stays null and
            // the screen behaves as a new entry, with time left at 0.
            time = Integer.parseInt(getIntent().getStringExtra("time"));
            id = getIntent().getStringExtra("id");
        }catch (Exception e){

        }
    }

    @Override
    public void initView() {
        tv_title.setText("新增视频服务预约时间");
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(this);
        rl_begin_time.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
        rl_week.setOnClickListener(this);
        // The switch reports to onCheckedChanged, which ignores changes not made by a touch.
        sw_video_service.setOnCheckedChangeListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        // All seven weekdays start unticked. With an id the stored entry is then loaded and
        // refills the weekday list with its days ticked.
        if(StringUtil.isNotNull(id)){
            setData(null);
            // The fetch is asynchronous. Until its reply arrives the form is empty and
            // dataQueryBean is null.
            getQuaryNet();
        }else{
            setData(null);
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.bt_commit:
                // An existing entry is edited by deleting the stored record first. The start-time,
                // date and weekday checks run before the delete, and again with the create call
                // inside the delete reply.
                if(StringUtil.isNotNull(id)){
                    String editCheck = getEditCheckMessage();
                    if (editCheck != null) {
                        ToastUtil.showToast(this, editCheck);
                        return;
                    }
                    deleteServiceTime();
                }else{
                    // New entry: a start time is required, and a one-off slot also needs a date. A
                    // fixed slot's weekdays are checked inside commitNet.
                    if (StringUtil.isEmpty(startTime)) {
                        ToastUtil.showToast(this, "请选择开始时间");
                        return;
                    }
                    boolean checked = sw_video_service.isChecked();
                    if (!checked) {
                        if (StringUtil.isEmpty(data_time)) {
                            ToastUtil.showToast(this, "请选择日期");
                            return;
                        }
                        commitNet(startTime, endTime, checked, data_time);
                    } else {
                        commitNet(startTime, endTime, checked, null);
                    }
                }
                break;
            case R.id.rl_begin_time:
                setBeginTime();
                break;
            case R.id.rl_week:
                // In one-off mode the row opens a date picker, whose label includes the slot
                // times. In fixed mode it opens the weekday dialog. Both paths require a start
                // time first.
                if (sw_video_service.isChecked() == false) {
                    if (startTime == null) {
                        ToastUtil.showToast(this, "请先选择开始时间");
                        return;
                    }
                    setChooseTime();
                    return;
                }
                if (startTime == null) {
                    ToastUtil.showToast(this, "请先选择开始时间");
                    return;
                }
                // Built once and then reused, keeping earlier ticks.
                if (week_dialog == null) {
                    safeCenterDialog();
                }
                week_dialog.show();
                break;
        }
    }

    /**
     * Returns the message to show, or null when the form may be committed. In fixed mode it checks
     * the confirmed dialog ticks if any, otherwise the digits loaded from the stored record. An
     * edit that keeps its days therefore passes without reopening the dialog.
     */
    private String getEditCheckMessage() {
        if (StringUtil.isEmpty(startTime)) {
            return "请选择开始时间";
        }
        if (!sw_video_service.isChecked()) {
            return StringUtil.isEmpty(data_time) ? "请选择日期" : null;
        }
        List<String> days = mlist_check != null ? mlist_check : list;
        return days.size() > 0 ? null : "请选择日期";
    }

    /**
     * Posts the create request. In fixed mode the confirmed weekday names become digits appended
     * to list, e.g. 周一 and 周三 give "1","3"; names outside the seven are skipped. When no ticks
     * were confirmed, only an edit with loaded digits may go on.
     */
    private void commitNet(String startTime, String endTime, boolean checked, String data_time) {
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/VideoServiceBookTime/create";
        if (checked) {
            if (this.mlist_check != null) {
                if (mlist_check.size() > 0) {
                    for (int i = 0; i < mlist_check.size(); i++) {
                        String s = mlist_check.get(i);
                        if (s.equals("周一")) {
                            list.add("1");
                        } else if (s.equals("周二")) {
                            list.add("2");
                        } else if (s.equals("周三")) {
                            list.add("3");
                        } else if (s.equals("周四")) {
                            list.add("4");
                        } else if (s.equals("周五")) {
                            list.add("5");
                        } else if (s.equals("周六")) {
                            list.add("6");
                        } else if (s.equals("周日")) {
                            list.add("7");
                        }
                    }
                } else {
                    ToastUtil.showToast(this, "请选择日期");
                    return;
                }
            } else {
                // No confirmed ticks: a new entry has nothing to send, and an edit needs the
                // digits filled by getQuaryNet. checked is already true inside this branch.
                if(StringUtil.isEmpty(id)){
                    ToastUtil.showToast(this, "请选择日期");
                    return;
                }else if(checked){
                    if(list.size()<1){
                        ToastUtil.showToast(this, "请选择日期");
                        return;
                    }
                }

            }

        }
        try {
            // Dismissed in either network callback.
            showProgressDialog("加载中...");
            JSONObject jo = new JSONObject();
            jo.put("accountId", SoftApplication.softApplication.getUserInfo().accountid);
            jo.put("staffId", SoftApplication.softApplication.getUserInfo().staffid);
            jo.put("staffType", SoftApplication.softApplication.getUserInfo().stafftype);
            jo.put("bookedTimeStatus", "1");
            jo.put("startTime", startTime);
            jo.put("endTime", endTime);
            jo.put("isFixed", isFixed);//1固定，2不固定
            jo.put("isBooked", "2");
            // Only one of timeUnitWeekList and timeUnitDay is sent, chosen by the switch state
            // passed in. The one-off form is the date, a space, then the times, e.g. "
            // 09:00-09:30" after the date.
            if (checked) {
                jo.put("timeUnitWeekList", list);
            } else {
                jo.put("timeUnitDay", data_time + " " + startTime + "-" + endTime);
            }
            NetExecutor.getInstance().jsonRequestPost(url, null, jo.toString(), 0, "", null, new NetResponseListener() {
                @Override
                public void onNetResponse(BaseNetResponse response) {
                    // The progress dialog is dismissed before this check.
                    dismissProgressDialog();
                    if (response == null || response.getExtra() == null) {
                        return;
                    }
                    String extra = (String) response.getExtra();
                    CommonBean bean = GsonUtil.getGsonInfo().fromJson(extra, CommonBean.class);
                    // Code 0 means success and closes the screen. Any other code shows the server
                    // message and keeps the form open.
                    if (bean.code == 0) {
                        finish();
                    } else {
                        ToastUtil.showToast(AddVideoServiceTimeActivity.this, bean.message);
                    }
                }

                @Override
                public void onNetError(BaseNetResponse response) {
                    dismissProgressDialog();
                    Toast.makeText(AddVideoServiceTimeActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the start-time picker with hours 00 to 23 and minutes 00 and 30, or only 00 when the
     * staff type is "1008". On a choice the end time is the start plus time minutes, carried into
     * the next hour when the sum passes 59.
     */
    private void setBeginTime() {
        final List<String> mOptionsItems1 = new ArrayList<>();
        mOptionsItems1.add("00");
        mOptionsItems1.add("01");
        mOptionsItems1.add("02");
        mOptionsItems1.add("03");
        mOptionsItems1.add("04");
        mOptionsItems1.add("05");
        mOptionsItems1.add("06");
        mOptionsItems1.add("07");
        mOptionsItems1.add("08");
        mOptionsItems1.add("09");
        mOptionsItems1.add("10");
        mOptionsItems1.add("11");
        mOptionsItems1.add("12");
        mOptionsItems1.add("13");
        mOptionsItems1.add("14");
        mOptionsItems1.add("15");
        mOptionsItems1.add("16");
        mOptionsItems1.add("17");
        mOptionsItems1.add("18");
        mOptionsItems1.add("19");
        mOptionsItems1.add("20");
        mOptionsItems1.add("21");
        mOptionsItems1.add("22");
        mOptionsItems1.add("23");
        final List<String> mOptionsItems2 = new ArrayList<>();
        mOptionsItems2.add("00");
        if (!softApplication.getUserInfo().stafftype.equals("1008")) {
            mOptionsItems2.add("30");
        }

        OptionsPickerView pvOptions = (OptionsPickerView) new OptionsPickerBuilder(AddVideoServiceTimeActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // Read at selection time, so the one-off label is refreshed only while the switch
                // is off.
                boolean checked = sw_video_service.isChecked();
                String opt1tx = mOptionsItems1.get(options1);
                String opt2tx = mOptionsItems2.get(option2);
                // Both branches compute the same way; they differ only by which minute values were
                // offered.
                if (softApplication.getUserInfo().stafftype.equals("1008")) {
                    // The next hour, used only when the minutes roll over.
                    int hour = Integer.parseInt(opt1tx) + 1;
                    // Start 08:30 with time=45 gives 75, which wraps to 15 in hour 9, so endTime
                    // becomes "09:15".
                    int minute = Integer.parseInt(opt2tx) + time;
                    if (minute > 59) {
                        minute = minute - 60;
                        // A slot may not cross midnight. This check fires only when the start hour
                        // is 23 and the wrapped minute is above zero. With time=45 and a start of
                        // 23:30, the hour is 24 and the minute 15, so the choice is refused.
                        // startTime, the begin label and endTime then keep their earlier values.
                        if (time > 29 && hour > 23 && minute > 0) {
                            ToastUtil.showToast(AddVideoServiceTimeActivity.this, "所选时间不能跨天");
                            return;
                        }
                        startTime = opt1tx + ":" + opt2tx;
                        tv_begin_time.setText(startTime);
                        // A one-digit hour gets a leading zero, and a wrapped minute of 0 is
                        // written "00". E.g. 08:30 with time=30 ends at "09:00".
                        if (hour < 10) {
                            if (minute == 0) {
                                endTime = "0" + hour + ":" + minute + "0";
                                tv_end_time.setText(endTime);
                            } else {
                                endTime = "0" + hour + ":" + minute;
                                tv_end_time.setText(endTime);
                            }
                        } else {
                            if (minute == 0) {
                                endTime = "" + hour + ":" + minute + "0";
                                tv_end_time.setText(endTime);
                            } else {
                                endTime = "" + hour + ":" + minute;
                                tv_end_time.setText(endTime);
                            }
                        }
                    } else {
                        // No rollover: the end stays in the start hour, e.g. 14:00 with time=30
                        // ends at "14:30".
                        startTime = opt1tx + ":" + opt2tx;
                        endTime = opt1tx + ":" + minute;
                        tv_begin_time.setText(opt1tx + ":" + opt2tx);
                        tv_end_time.setText(endTime);
                    }
                    // In one-off mode tv_week shows the slot times; a date picked later is put in
                    // front of them.
                    if (!checked) {
                        tv_week.setText(startTime + "-" + endTime);
                    }
                } else {
                    // Same computation as the branch above.
                    int hour = Integer.parseInt(opt1tx) + 1;
                    int minute = Integer.parseInt(opt2tx) + time;
                    if (minute > 59) {
                        minute = minute - 60;
                        if (time > 29 && hour > 23 && minute > 0) {
                            ToastUtil.showToast(AddVideoServiceTimeActivity.this, "所选时间不能跨天");
                            return;
                        }
                        startTime = opt1tx + ":" + opt2tx;
                        tv_begin_time.setText(startTime);
                        if (hour < 10) {
                            if (minute == 0) {
                                endTime = "0" + hour + ":" + minute + "0";
                                tv_end_time.setText(endTime);
                            } else {
                                endTime = "0" + hour + ":" + minute;
                                tv_end_time.setText(endTime);
                            }
                        } else {
                            if (minute == 0) {
                                endTime = "" + hour + ":" + minute + "0";
                                tv_end_time.setText(endTime);
                            } else {
                                endTime = "" + hour + ":" + minute;
                                tv_end_time.setText(endTime);
                            }
                        }
                    } else {
                        startTime = opt1tx + ":" + opt2tx;
                        endTime = opt1tx + ":" + minute;
                        tv_begin_time.setText(startTime);
                        tv_end_time.setText(endTime);
                    }
                    if (!checked) {
                        tv_week.setText(startTime + "-" + endTime);
                    }
                }
            }
        }).build();
        // Two columns; the third is unused.
        pvOptions.setNPicker(mOptionsItems1, mOptionsItems2, null);
        // Preselects the hour column at the label's hour, or near the current time.
        pvOptions.setSelectOptions(getCurrentOptionItem1());
        pvOptions.show();
    }

    /**
     * Returns the hour index to preselect; the index equals the hour because the column lists 00
     * to 23 in order. An empty label gives the current hour, rounded up from the half hour, e.g.
     * 14:40 gives 15. A label like "09:30" gives 9. Any other shape, or a parse failure, gives 0.
     */
    private int getCurrentOptionItem1() {
        try {
            String current = tv_begin_time.getText().toString();
            if ("".equals(current)) {
                int hour = DateUtil.getCurrentHour();
                int min = DateUtil.getCurrentMinute();
                if (min >= 30) {
                    hour = hour + 1;
                }
                return hour;
            } else {
                if(StringUtil.isNullOrEmpty(current) || current.length()!=5 || !current.contains(":")){
                    return 0;
                }
                String[] s = current.split(":");
                if(s.length == 2){
                    return Integer.parseInt(s[0]);
                }
            }

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Date picker showing year, month and day only. The choice is stored as "yyyy-MM-dd" and shown
     * together with the slot times.
     */
    private void setChooseTime() {
        TimePickerView pvTime = new TimePickerBuilder(AddVideoServiceTimeActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                data_time = getTime(date);
                tv_week.setText(data_time + " " + startTime + "-" + endTime);
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).build();
        pvTime.show();
    }

    /**
     * Builds the bottom, full-width weekday dialog over checkBoxBeans. Cancel only closes it. OK
     * takes the adapter's ticked names as mlist_check.
     */
    private void safeCenterDialog() {
        week_dialog = new Dialog(this, R.style.dialog_bottom_full);
        week_dialog.setCanceledOnTouchOutside(true);
        week_dialog.setCancelable(true);
        Window window = week_dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottomdialogstyle);
        View view = View.inflate(this, R.layout.dialog_choose_week, null);
        final RecyclerView recyclerView = view.findViewById(R.id.lv_listview);
        window.setContentView(view);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        recyclerView.setLayoutManager(linearLayoutManager);
        final WeekAdapter weekAdapter = new WeekAdapter(R.layout.dialog_week_item, checkBoxBeans);
        recyclerView.setAdapter(weekAdapter);
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                week_dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared so the next commit rebuilds the digits from the newly ticked days
                // instead of mixing them with loaded ones.
                list.clear();
                mlist_check = weekAdapter.mlist_check;
                // All seven ticked shows 每天. Otherwise the names are passed to SortUtils.weekSort
                // and joined with commas, e.g. 周一,周三.
                if (mlist_check.size() == 7) {
                    tv_week.setText("每天");
                } else {
                    SortUtils.weekSort(mlist_check);
                    String s = Joiner.on(",").join(mlist_check);
                    tv_week.setText(s);
                }
                week_dialog.dismiss();
            }
        });
    }
    /**
     * Appends the seven weekdays from Monday to Sunday and ticks those whose name matches an entry
     * in timeUnitWeekList. Each call replaces any beans already held.
     */
    private void setData(List<String> timeUnitWeekList) {
        checkBoxBeans.clear();
        CheckBoxBean checkBoxBean = new CheckBoxBean();
        checkBoxBean.desc = "周一";
        checkBoxBean.check = false;
        checkBoxBeans.add(checkBoxBean);
        CheckBoxBean checkBoxBean1 = new CheckBoxBean();
        checkBoxBean1.desc = "周二";
        checkBoxBean1.check = false;
        checkBoxBeans.add(checkBoxBean1);
        CheckBoxBean checkBoxBean2 = new CheckBoxBean();
        checkBoxBean2.desc = "周三";
        checkBoxBean2.check = false;
        checkBoxBeans.add(checkBoxBean2);
        CheckBoxBean checkBoxBean3 = new CheckBoxBean();
        checkBoxBean3.desc = "周四";
        checkBoxBean3.check = false;
        checkBoxBeans.add(checkBoxBean3);
        CheckBoxBean checkBoxBean4 = new CheckBoxBean();
        checkBoxBean4.desc = "周五";
        checkBoxBean4.check = false;
        checkBoxBeans.add(checkBoxBean4);
        CheckBoxBean checkBoxBean5 = new CheckBoxBean();
        checkBoxBean5.desc = "周六";
        checkBoxBean5.check = false;
        checkBoxBeans.add(checkBoxBean5);
        CheckBoxBean checkBoxBean6 = new CheckBoxBean();
        checkBoxBean6.desc = "周日";
        checkBoxBean6.check = false;
        checkBoxBeans.add(checkBoxBean6);
        // Each bean is compared with every entry, so duplicates or names outside the seven tick
        // nothing extra. Null or empty input leaves all seven unticked.
        if(timeUnitWeekList!=null && timeUnitWeekList.size()>0){
            for(int i=0;i<checkBoxBeans.size();i++){
                for(int j=0;j<timeUnitWeekList.size();j++){
                    if(checkBoxBeans.get(i).desc.equals(timeUnitWeekList.get(j))){
                        checkBoxBeans.get(i).check = true;
                    }
                }
            }
        }
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed is true only for a touch. The setChecked calls in getQuaryNet, which set
        // isFixed and the label themselves, are therefore ignored here.
        if(!buttonView.isPressed()){
            return;
        }
        if (isChecked) {
            tv_video_service.setText("固定时间");
            isFixed = "1";
        } else {
            tv_video_service.setText("非固定时间");
            isFixed = "2";
        }
    }

    /**
     * Builds a new formatter per call and formats in the device's default time zone.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
    /**
     * Deletes the stored slot, then on success repeats the start-time and date checks and calls
     * commitNet to create the new one. Values come from dataQueryBean, not from the edited form:
     * its id, its times, and isFixed "2" when it had a date, else "1". If dataQueryBean is still
     * null, the field read throws inside the try, the exception is printed, and no request is
     * sent.
     */
    private void deleteServiceTime() {
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/VideoServiceBookTime/delete";
        try {
            JSONObject jo = new JSONObject();
            jo.put("accountId", SoftApplication.softApplication.getUserInfo().accountid);
            jo.put("staffType", SoftApplication.softApplication.getUserInfo().stafftype);
            jo.put("staffId", SoftApplication.softApplication.getUserInfo().staffid);
            jo.put("id", dataQueryBean.id);
            if(StringUtil.isNotNull(dataQueryBean.timeUnitDay)){
                jo.put("isFixed","2");
            }else{
                jo.put("isFixed","1");
            }
            jo.put("startTime", dataQueryBean.startTime);
            jo.put("endTime", dataQueryBean.endTime);
            // No progress dialog is shown here; commitNet shows its own once the delete succeeds.
            NetExecutor.getInstance().jsonRequestPost(url, null, jo.toString(), 0, "", null, new NetResponseListener() {
                @Override
                public void onNetResponse(BaseNetResponse response) {
                    if (response == null || response.getExtra() == null) {
                        return;
                    }
                    String extra = (String) response.getExtra();
                    CommonBean bean = GsonUtil.getGsonInfo().fromJson(extra, CommonBean.class);
                    if (bean.code == 0) {
                        // The checks run against the form as it stands when the reply arrives.
                        if (StringUtil.isEmpty(startTime)) {
                            ToastUtil.showToast(AddVideoServiceTimeActivity.this, "请选择开始时间");
                            return;
                        }
                        boolean checked = sw_video_service.isChecked();
                        if (!checked) {
                            if (StringUtil.isEmpty(data_time)) {
                                ToastUtil.showToast(AddVideoServiceTimeActivity.this, "请选择日期");
                                return;
                            }
                            commitNet(startTime, endTime, checked, data_time);
                        } else {
                            commitNet(startTime, endTime, checked, null);
                        }
                    } else {
                        ToastUtil.showToast(AddVideoServiceTimeActivity.this, bean.message);
                    }
                }

                @Override
                public void onNetError(BaseNetResponse response) {
                    Toast.makeText(AddVideoServiceTimeActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Fetches the stored slot by id and fills the form. A non-empty weekday list ticks those days,
     * fills list with their digits, shows the names and switches to fixed mode. A non-empty
     * timeUnitDay then switches to one-off mode and stores it as data_time. A non-zero code shows
     * the server message.
     */
    private void getQuaryNet() {
        showProgressDialog();
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/VideoServiceBookTime/findOneByIdForShow";
        try {
            Map<String, String> params = new HashMap<>();
            params.put("id", id);
            NetExecutor.getInstance().formRequest(0, url, null, params, 0, "", null, new NetResponseListener() {
                @Override
                public void onNetResponse(BaseNetResponse response) {
                    if (response == null || response.getExtra() == null) {
                        dismissProgressDialog();
                        return;
                    }
                        // Dismissed on every reply path, including the null check above.
                        dismissProgressDialog();
                        String extra = (String) response.getExtra();
                        QueryTimeBean bean = GsonUtil.getGsonInfo().fromJson(extra, QueryTimeBean.class);
                        if (bean.code == 0) {
                            if (bean.data != null) {
                                dataQueryBean = bean.data;
                                if(StringUtil.isNotNull(bean.data.startTime)){
                                    tv_begin_time.setText(bean.data.startTime);
                                    startTime = bean.data.startTime;
                                }
                                if(StringUtil.isNotNull(bean.data.endTime)){
                                    tv_end_time.setText(bean.data.endTime);
                                    endTime = bean.data.endTime;
                                }
                                if(bean.data.timeUnitWeekList!=null){
                                    if(bean.data.timeUnitWeekList.size()>0) {
                                        timeUnitWeekList = bean.data.timeUnitWeekList;
                                        // Same name-to-digit mapping as in commitNet, e.g. 周五
                                        // gives "5".
                                        for(int i=0;i<timeUnitWeekList.size();i++){
                                            if(timeUnitWeekList.get(i).equals("周一")){
                                                list.add("1");
                                            }else if(timeUnitWeekList.get(i).equals("周二")){
                                                list.add("2");
                                            }else if(timeUnitWeekList.get(i).equals("周三")){
                                                list.add("3");
                                            }else if(timeUnitWeekList.get(i).equals("周四")){
                                                list.add("4");
                                            }else if(timeUnitWeekList.get(i).equals("周五")){
                                                list.add("5");
                                            }else if(timeUnitWeekList.get(i).equals("周六")){
                                                list.add("6");
                                            }else if(timeUnitWeekList.get(i).equals("周日")){
                                                list.add("7");
                                            }
                                        }
                                        // Ticks the loaded days in the shared beans used by the
                                        // weekday dialog.
                                        setData(timeUnitWeekList);
                                        String s = Joiner.on(",").join(bean.data.timeUnitWeekList);
                                        tv_week.setText(s);
                                        // This programmatic change is skipped by onCheckedChanged,
                                        // so isFixed and the label are set here directly.
                                        sw_video_service.setChecked(true);
                                        tv_video_service.setText("固定时间");
                                        boolean checked = sw_video_service.isChecked();
                                        isFixed = "1";
                                        Log.i("devtag","=====固定时间======="+checked);
                                    }
                                }else{
                                    // The field is still null on a first load, so all seven rows
                                    // stay unticked.
                                    setData(timeUnitWeekList);
                                }
                                // Checked after the weekday branch, so when both are present
                                // one-off mode wins.
                                if(StringUtil.isNotNull(bean.data.timeUnitDay)){
                                    data_time = bean.data.timeUnitDay;
                                    tv_week.setText(bean.data.timeUnitDay);
                                    sw_video_service.setChecked(false);
                                    tv_video_service.setText("非固定时间");
                                    isFixed = "2";
                                }
                            }
                        } else {
                            ToastUtil.showToast(AddVideoServiceTimeActivity.this, bean.message);
                        }

                }

                @Override
                public void onNetError(BaseNetResponse response) {
                    dismissProgressDialog();
                    Toast.makeText(AddVideoServiceTimeActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
