/*
 * Edits one text field of the user's profile, either expertise or introduction, with a
 * 200-character limit and a live counter. The "type" intent extra picks the field, and the
 * "accountBean" extra supplies the current text used to prefill the editor. initView relies on
 * accountBean having already been read in dealLogicBeforeInitView. A text watcher enforces the
 * limit and updates the counter. The commit button posts the trimmed text and closes the screen
 * when the server reports success.
 */
package com.brameria.hshhylyh.main.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.main.bean.AccountAllInfo;
import com.brameria.hshhylyh.main.bean.CommonBean;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.util.ProgressUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.network.netmanager.common.BaseNetResponse;
import com.network.netmanager.common.NetExecutor;
import com.network.netmanager.common.NetResponseListener;

/**
 * 我的擅长
 */

public class SpecialityActivity extends BaseActivity {

    /**
     * Values compared against the "type" extra in initView and submit.
     */
    public static final String SPECIAlITY_TAG = "SPECIAlITY_TAG";
    public static final String PLACE_TAG = "PLACE_TAG";
    public static final String INTRODUCE_TAG = "INTRODUCE_TAG";

    @BindView(R.id.ll_left)
    public LinearLayout ll_left;

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.tv_clear_all)
    public TextView tv_clear_all;

    @BindView(R.id.et_detail)
    public EditText et_detail;

    @BindView(R.id.tv_num)
    public TextView tv_num;

    @BindView(R.id.bt_commit)
    public Button bt_commit;

    /**
     * Profile data passed in by the caller; it is only read to prefill the editor and counter.
     */
    private AccountAllInfo.DataBean accountBean;

    /**
     * Chosen field. It sets the title and prefill, and decides which JSON key submit writes.
     */
    private String type_tag;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_speciality);
    }

    @Override
    public void dealLogicBeforeInitView() {
        accountBean = (AccountAllInfo.DataBean) getIntent().getSerializableExtra("accountBean");
        ll_left.setOnClickListener(this);
        tv_clear_all.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
    }

    @Override
    public void initView() {
        type_tag = getIntent().getStringExtra("type");
        if (type_tag.equals(SPECIAlITY_TAG)) {
            tv_title.setText("我的擅长");
            if (StringUtil.isNotNull(accountBean.expertise)) {
                et_detail.setText(accountBean.expertise);
                // The counter is prefilled from the stored text. For example, 35 stored characters
                // show "35/200".
                tv_num.setText(accountBean.expertise.length() + "/" + "200");
            }
        } else if (type_tag.equals(INTRODUCE_TAG)) {
            tv_title.setText("我的简介");
            if (StringUtil.isNotNull(accountBean.intro)) {
                et_detail.setText(accountBean.intro);
                tv_num.setText(accountBean.intro.length() + "/" + "200");
            }
        }
        ll_left.setVisibility(View.VISIBLE);
    }

    @Override
    public void dealLogicAfterInitView() {
        et_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts trimmed text, so spaces at either end are not counted. For example, "
                // abc " shows "3/200".
                String text = s.toString().trim();
                // Input over 200 characters, such as a paste reaching 230, is cut to the first 200
                // of the trimmed text. That setText fires this watcher again with exactly 200
                // characters, which sets the counter to "200/200". The cursor is then moved to the
                // end.
                if (text.length() > 200) {
                    et_detail.setText(text.substring(0, 200));
                    et_detail.requestFocus();
                    et_detail.setSelection(et_detail.getText().length());
                } else {
                    tv_num.setText(text.length() + "/" + "200");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_clear_all:
                // Clearing fires the watcher, which resets the counter to "0/200".
                et_detail.setText("");
                break;
            case R.id.bt_commit:
                // The text is trimmed before checking, so input that is only spaces reaches the
                // isNotNull test as an empty string.
                String data = et_detail.getText().toString().trim();
                if (StringUtil.isNotNull(data)) {
                    submit(data);
                } else {
                    // Rejected input stays in the editor and nothing is sent.
                    ToastUtil.showToast(SpecialityActivity.this, "内容不能为空");
                }
                break;
        }
    }

    /**
     * 提交信息
     */
    private void submit(String data) {
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/snapshot/update/info";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("accountid", SoftApplication.softApplication.getUserInfo().accountid);
            jsonObject.put("stafftype", SoftApplication.softApplication.getUserInfo().stafftype);
            // For any tag other than SPECIAlITY_TAG the text is sent under the intro key.
            if (type_tag.equals(SPECIAlITY_TAG)) {
                jsonObject.put("expertise", data);
            } else {
                jsonObject.put("intro", data);
            }
            NetExecutor.getInstance().jsonRequestPost(url, null, jsonObject.toString(), 0, "", null, new NetResponseListener() {
                @Override
                public void onNetResponse(BaseNetResponse response) {
                    // The progress dialog is dismissed on both the response and the error path.
                    ProgressUtil.dismissProgressDialog();
                    if (response != null && response.getExtra() != null) {
                        String json = (String) response.getExtra();
                        CommonBean bean = GsonUtil.getGsonInfo().fromJson(json, CommonBean.class);
                        // Success closes the screen. A non-zero code keeps the screen open with
                        // the edited text and shows the server's message, so the user can retry.
                        if (bean.code == 0) {
                            ToastUtil.showToast(SpecialityActivity.this, "修改成功");
                            finish();
                        } else {
                            ToastUtil.showToast(SpecialityActivity.this, bean.message);
                        }
                    }
                }

                @Override
                public void onNetError(BaseNetResponse response) {
                    ProgressUtil.dismissProgressDialog();
                    // A network error also keeps the screen and the edited text, so the commit can
                    // be pressed again.
                    Toast.makeText(SpecialityActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // A failure while building the request is only printed, and no toast is shown.
            e.printStackTrace();
        }
    }
}
