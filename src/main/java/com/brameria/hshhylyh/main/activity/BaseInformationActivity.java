/*
 * Shows the signed-in user's basic profile and lets them change sex, birthday and education. It
 * reads an AccountAllInfo.DataBean from the "accountBean" intent extra and fills the labels from
 * it. Taps on a row open a picker dialog. A pick updates its label at once and posts one JSON
 * field, together with accountid and stafftype, to the "/doctors/snapshot/update/info" path under
 * the app's new_service base. The three submit methods share that path and body shape and differ
 * only in the key sent, so each edit is saved on its own.
 */
package com.brameria.hshhylyh.main.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.main.bean.AccountAllInfo;
import com.brameria.hshhylyh.util.ProgressUtil;
import com.network.netmanager.common.BaseNetResponse;
import com.network.netmanager.common.NetExecutor;
import com.network.netmanager.common.NetResponseListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BaseInformationActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.ll_left)
    public LinearLayout ll_left;
    @BindView(R.id.rl_birthday)
    public RelativeLayout rl_birthday;
    @BindView(R.id.tv_birthday)
    public TextView tv_birthday;
    @BindView(R.id.rl_sex)
    public RelativeLayout rl_sex;
    @BindView(R.id.tv_sex)
    public TextView tv_sex;
    @BindView(R.id.rl_professor)
    public RelativeLayout rl_professor;
    @BindView(R.id.tv_professor)
    public TextView tv_professor;
    /**
     * Unlike sex and birthday, education has no wrapping row, so this TextView itself takes the
     * click that opens the education picker.
     */
    @BindView(R.id.education)
    public TextView education;
    /**
     * Set only in initView from the intent extra and used only to seed the labels there; picker
     * edits update the labels and the server, not this bean.
     */
    private AccountAllInfo.DataBean accountBean;
    /**
     * In the sex callback it briefly holds the picked label, then the code "1" or "0" that is
     * sent.
     */
    private String sexcode;
    private String birthday;
    /**
     * These three colours and the 14/16 text sizes are applied the same way to all three pickers.
     */
    private int submitColor = Color.parseColor("#FF5D5C66");//提交按钮字体颜色
    private int cancelColor = Color.parseColor("#FF8E939E");//取消按钮字体颜色
    private int titleColor = Color.parseColor("#FF333333");//头部颜色
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_base_information);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The activity is the listener for every row; onClickEvent routes by view id and has cases
        // for ll_left, rl_sex, rl_birthday and education.
        ll_left.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
        rl_birthday.setOnClickListener(this);
        rl_professor.setOnClickListener(this);
        education.setOnClickListener(this);
    }

    @Override
    public void initView() {
        tv_title.setText("基本信息");
        ll_left.setVisibility(View.VISIBLE);
        // The field checks below dereference accountBean directly, so the starting intent must
        // carry a DataBean under "accountBean".
        accountBean = (AccountAllInfo.DataBean) getIntent().getSerializableExtra("accountBean");
        // An empty sexcode leaves the label untouched; "0" shows female (女), and any other
        // non-empty value shows male (男), the same mapping that setSex sends back.
        if (StringUtil.isNotNull(accountBean.sexcode)) {
            // This darker colour is the one the pickers apply on selection, so a filled field
            // looks the same whether it was loaded or just picked.
            tv_sex.setTextColor(Color.parseColor("#FF15191F"));
            if (accountBean.sexcode.equals("0")) {
                tv_sex.setText("女");
            } else {
                tv_sex.setText("男");
            }
        }
        // The stored birthday is parsed as yyyy-MM-dd and formatted back with the same pattern.
        // For example, "1990-01-05 08:00:00" parses from its prefix and shows "1990-01-05". If the
        // start of the text can't be parsed, the label keeps its text but already has the darker
        // colour.
        if (StringUtil.isNotNull(accountBean.birthday)) {
            tv_birthday.setTextColor(Color.parseColor("#FF15191F"));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            //注意格式需要与上面一致，不然会出现异常
            Date date = null;
            try {
                date = simpleDateFormat.parse(accountBean.birthday);
                tv_birthday.setText(getTime(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The professional title is only displayed; no case in onClickEvent changes it.
        if (StringUtil.isNotNull(accountBean.profName)) {
            tv_professor.setTextColor(Color.parseColor("#FF15191F"));
            tv_professor.setText(accountBean.profName);
        }
        // Unlike the other fields, the education label's colour is not changed here.
        if (StringUtil.isNotNull(accountBean.education)) {
            education.setText(accountBean.education);
        }
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.rl_sex:
                setSex();
                break;
            case R.id.rl_birthday:
                setBirthday();
                break;
            case R.id.education:
                hideKeyboard();
                setSchool();
                break;
        }
    }

    /**
     * Offers a fixed list of seven education levels, from doctorate down to primary or below, in a
     * single-column picker. The chosen label text, not its index, is shown and submitted.
     */
    private void setSchool() {
        final List mOptionsItems = new ArrayList();
        mOptionsItems.add("博士");
        mOptionsItems.add("硕士");
        mOptionsItems.add("本科");
        mOptionsItems.add("大专");
        mOptionsItems.add("高中");
        mOptionsItems.add("初中");
        mOptionsItems.add("小学及以下");
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String content = (String) mOptionsItems.get(options1);

                education.setText(content);
                // The label changes before the server answers, and a network error only shows a
                // toast, so the label can show a value that was not saved.
                eduSubmit(content);
            }
        })

                .setSubmitColor(submitColor)
                .setCancelColor(cancelColor)
                .setTitleColor(titleColor)
                .setSubCalSize(14)
                .setTitleSize(16)
                .build();

        // Passing one list gives the picker one column.
        pvOptions.setPicker(mOptionsItems);
        pvOptions.setTitleText("学历");
        pvOptions.show();
    }

    /**
     * Index 0 is male (男) and index 1 is female (女). The label is then converted to the numeric
     * code that initView reads.
     */
    private void setSex() {
        final List mOptionsItems = new ArrayList();
        mOptionsItems.add("男");
        mOptionsItems.add("女");
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tv_sex.setTextColor(Color.parseColor("#FF15191F"));
                String content = (String) mOptionsItems.get(options1);
                // Mapping: 男 becomes "1" and the other option becomes "0", so picking index 1
                // submits sexcode "0".
                sexcode = (String) mOptionsItems.get(options1);
                tv_sex.setText(content);
                if (sexcode.equals("男")) {
                    sexcode = "1";
                    sexSubmit(sexcode);
                } else {
                    sexcode = "0";
                    sexSubmit(sexcode);
                }
                // The toast echoes the chosen label, not the code that was sent.
                Toast.makeText(BaseInformationActivity.this, content, Toast.LENGTH_SHORT).show();
            }
        })

                .setSubmitColor(submitColor)
                .setCancelColor(cancelColor)
                .setTitleColor(titleColor)
                .setSubCalSize(14)
                .setTitleSize(16)
                .build();

        pvOptions.setPicker(mOptionsItems);
        pvOptions.setTitleText("性别");
        pvOptions.show();
    }

    /**
     * Opens a date picker with the library's defaults, since no range or start date is set here.
     * The picked date is shown and submitted as yyyy-MM-dd.
     */
    private void setBirthday() {
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv_birthday.setTextColor(Color.parseColor("#FF15191F"));
                birthday = getTime(date);
                tv_birthday.setText(birthday);
                // The formatted string, not the Date, is submitted, so the server gets the same
                // text that the label shows.
                birthdaySubmit(birthday);
                Log.i("zhuds", "=======TimePickerBuilder=======" + birthday);
            }
        })

                .setSubmitColor(submitColor)
                .setCancelColor(cancelColor)
                .setTitleColor(titleColor)
                .setSubCalSize(14)
                .setTitleSize(16)
                .build();
        pvTime.show();
    }

    /**
     * Builds a new formatter on each call and formats in the device's default time zone, dropping
     * the time of day.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 提交学历
     *
     * @param education
     */
    private void eduSubmit(String education) {
        // Body example: {"accountid":…,"stafftype":…,"education":"本科"}. Both ids are read from the
        // application's current user info when the method is called.
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/snapshot/update/info";
        try {
            JSONObject json = new JSONObject();
            json.put("accountid", SoftApplication.softApplication.getUserInfo().accountid);
            json.put("stafftype", SoftApplication.softApplication.getUserInfo().stafftype);
            json.put("education", education);

            NetExecutor.getInstance().jsonRequestPost(url, null, json.toString(), 0, "", null, new NetResponseListener() {
                @Override
                public void onNetResponse(BaseNetResponse response) {
                    // Both callbacks dismiss the shared progress dialog. Only a network error
                    // shows the "服务器异常" (server error) toast.
                    ProgressUtil.dismissProgressDialog();
                    if (response != null) {
                        if (response.getExtra() != null) {
                            String extra = (String) response.getExtra();
                        }
                    }
                }

                @Override
                public void onNetError(BaseNetResponse response) {
                    ProgressUtil.dismissProgressDialog();
                    Toast.makeText(BaseInformationActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 提交性别
     *
     * @param sexcode
     */
    private void sexSubmit(String sexcode) {
        // Same request as eduSubmit with the key "sexcode", whose value is "1" or "0" from setSex.
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/snapshot/update/info";
        try {
            JSONObject json = new JSONObject();
            json.put("accountid", SoftApplication.softApplication.getUserInfo().accountid);
            json.put("stafftype", SoftApplication.softApplication.getUserInfo().stafftype);
            json.put("sexcode", sexcode);

            NetExecutor.getInstance().jsonRequestPost(url, null, json.toString(), 0, "", null, new NetResponseListener() {
                @Override
                public void onNetResponse(BaseNetResponse response) {
                    ProgressUtil.dismissProgressDialog();
                    if (response != null) {
                        if (response.getExtra() != null) {
                            String extra = (String) response.getExtra();
                        }
                    }
                }

                @Override
                public void onNetError(BaseNetResponse response) {
                    ProgressUtil.dismissProgressDialog();
                    Toast.makeText(BaseInformationActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交生日
     *
     * @param birthday
     */
    private void birthdaySubmit(String birthday) {
        // Same request as eduSubmit with the key "birthday", whose value is a yyyy-MM-dd string
        // from getTime.
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/snapshot/update/info";
        try {
            JSONObject json = new JSONObject();
            json.put("accountid", SoftApplication.softApplication.getUserInfo().accountid);
            json.put("stafftype", SoftApplication.softApplication.getUserInfo().stafftype);
            json.put("birthday", birthday);

            NetExecutor.getInstance().jsonRequestPost(url, null, json.toString(), 0, "", null, new NetResponseListener() {
                @Override
                public void onNetResponse(BaseNetResponse response) {
                    ProgressUtil.dismissProgressDialog();
                    if (response != null) {
                        if (response.getExtra() != null) {
                            String extra = (String) response.getExtra();
                        }
                    }
                }

                @Override
                public void onNetError(BaseNetResponse response) {
                    ProgressUtil.dismissProgressDialog();
                    Toast.makeText(BaseInformationActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
