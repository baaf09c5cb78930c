/*
 * Collects a start month, an end month and a position name, and posts them to the server's
 * honor-creation endpoint. Two month-only pickers fill begin_time and end_time with "yyyy年MM月"
 * text and show it in their text views. The commit click checks that both months are set, the name
 * is not blank and the end is not before the start, then submit builds a JSON body from the
 * logged-in user's info. A server code of 0 closes the screen; any other code shows the server's
 * message, and the inner filter caps the name at 100 characters.
 */
package com.brameria.hshhylyh.main.activity;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.brameria.hshhylyh.util.StringUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.main.bean.CommonBean;
import com.brameria.hshhylyh.util.GsonUtil;
import com.network.netmanager.common.BaseNetResponse;
import com.network.netmanager.common.NetExecutor;
import com.network.netmanager.common.NetResponseListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 添加荣誉
 *
 */
public class AddSocialCognitionActivity extends BaseActivity {
    @BindView(R.id.tv_title)            public TextView tv_title;
    @BindView(R.id.ll_left)             public LinearLayout ll_left;
    @BindView(R.id.tv_begin_time)       public TextView tv_begin_time;
    @BindView(R.id.tv_end_time)         public TextView tv_end_time;
    @BindView(R.id.et_title)            public EditText et_title;
    @BindView(R.id.bt_commit)           public TextView bt_commit;

    /**
     * Null until the matching picker returns; written by getTime and read back by the same pattern
     * on commit, so parsing round-trips.
     */
    private String begin_time;
    private String end_time;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_add_social);
    }

    @Override
    public void dealLogicBeforeInitView() {
        ll_left.setOnClickListener(this);
        tv_begin_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
    }

    @Override
    public void initView() {
        tv_title.setText("社会任职");
        ll_left.setVisibility(View.VISIBLE);
        // The filter counts UTF-16 chars, so one emoji uses two of the 100.
        et_title.setFilters(new InputFilter[]{new MyLengthFilter(100, this)});
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_begin_time:
                hideKeyboard();
                setBeginTime();
                break;
            case R.id.tv_end_time:
                hideKeyboard();
                setEndTime();
                break;
            case R.id.bt_commit:
                // Checks run in order start, end, name; the first failure shows a toast and
                // returns, so nothing is sent.
                if (!StringUtil.isNotNull(begin_time)) {
                    ToastUtil.showToast(this, "请选择开始时间");
                    return;
                }
                if (!StringUtil.isNotNull(end_time)) {
                    ToastUtil.showToast(this, "请选择结束时间");
                    return;
                }
                String title = et_title.getText().toString().trim().trim();
                if (!StringUtil.isNotNull(title)) {
                    ToastUtil.showToast(this, "请填写任职名称");
                    return;
                }

                // Both values are first-of-month dates, e.g. begin 2020年05月 and end 2020年03月 give
                // a negative difference and block submit; equal months give 0 and pass.
                SimpleDateFormat s = new SimpleDateFormat("yyyy年MM月");
                try {
                    Date date1 = s.parse(begin_time);
                    Date date2 = s.parse(end_time);
                    long timeL = date2.getTime() - date1.getTime();
                    if (timeL < 0) {
                        ToastUtil.showToast(this, "开始时间不能大于结束时间");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                submit(title);
                break;
        }
    }

    private void setBeginTime() {
        Calendar calendar = Calendar.getInstance();
        // Lower bound is 1 January 1900 (Calendar months are zero-based); the upper bound is now,
        // so future months cannot be chosen, and the wheel starts on the current date.
        calendar.set(1900, 0, 1);
        // The setType flags turn on only the year and month wheels.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                begin_time = getTime(date);
                tv_begin_time.setText(begin_time);
            }
        }).setDate(Calendar.getInstance())
                .setRangDate(calendar, Calendar.getInstance())
                .setType(new boolean[]{true, true, false, false, false, false})
                .build();
        pvTime.show();
    }

    /**
     * Same range as the start picker; the pickers do not enforce start before end, the commit
     * check does.
     */
    private void setEndTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(1900, 0, 1);
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                end_time = getTime(date);
                tv_end_time.setText(end_time);
            }
        }).setDate(Calendar.getInstance())
                .setRangDate(calendar, Calendar.getInstance())
                .setType(new boolean[]{true, true, false, false, false, false})
                .build();
        pvTime.show();
    }

    private String getTime(Date date) {
        // For example, a date in March 2021 becomes "2021年03月".
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        return format.format(date);
    }

    //提交保存
    private void submit(String title) {
        // Both network callbacks dismiss this dialog.
        showProgressDialog();

        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/perPersonHonor/createHonor";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("accountId", SoftApplication.softApplication.getUserInfo().accountid);
            jsonObject.put("staffId", SoftApplication.softApplication.getUserInfo().staffid);
            jsonObject.put("staffType", SoftApplication.softApplication.getUserInfo().stafftype);
            // Fixed credential type sent by this screen.
            jsonObject.put("honorCredentialType", "3");
            jsonObject.put("officiateBeginTime", begin_time);
            jsonObject.put("officiateEndTime", end_time);
            jsonObject.put("officiateName", title);

            NetExecutor.getInstance().jsonRequestPost(url, null, jsonObject.toString(), 0,
                     "", null, new NetResponseListener() {

                        @Override
                        public void onNetResponse(BaseNetResponse response) {
                            dismissProgressDialog();
                            // A null response or body only dismisses the dialog; the screen stays
                            // open with no message.
                            if (response != null && response.getExtra() != null) {
                                String result = (String) response.getExtra();
                                // The extra is cast to String and parsed as a CommonBean whose
                                // code decides success.
                                CommonBean bean = GsonUtil.getGsonInfo().fromJson(result, CommonBean.class);
                                if (bean.code == 0) {
                                    ToastUtil.showToast(AddSocialCognitionActivity.this, "添加成功");
                                    finish();
                                } else {
                                    ToastUtil.showToast(AddSocialCognitionActivity.this, bean.message);
                                }
                            }
                        }

                        @Override
                        public void onNetError(BaseNetResponse response) {
                            dismissProgressDialog();
                            Toast.makeText(AddSocialCognitionActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    /**
     * Trims inserted text so the field never exceeds mMax chars, toasting the limit when no room
     * is left.
     */
    class MyLengthFilter implements InputFilter {
        /**
         * 输入的最大字符数
         */
        private final int mMax;
        private Context context;

        public MyLengthFilter(int mMax, Context context) {
            this.mMax = mMax;
            this.context = context;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            //剩余字符可输入的数量
            int keep = mMax - (dest.length() - (dend - dstart));
            // keep is the room left once the replaced range is removed, e.g. max 100, 98 chars
            // present, 5 typed: keep = 2, so only the first 2 are inserted.
            if (keep <= 0) {
                Toast.makeText(context, "字数不能超过" + mMax, Toast.LENGTH_SHORT).show();
                return "";
            } else if (keep >= end - start) {
                return null;
            } else {//source超出部分的处理
                keep += start;
                // If the cut would end right after a high surrogate, step back one so a surrogate
                // pair is not split; if that leaves nothing, insert nothing.
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                return source.subSequence(start, keep);
            }
        }

        public int getMax() {
            return mMax;
        }
    }
}
