/*
 * Lets the user pick a professional credo from three tags and sends it to the server. Two tags are
 * fixed phrases, and the third, 其他, shows a free-text box. The field tag carries the current
 * choice between the tag listener, the commit button and submit, and the box's visibility decides
 * whether the typed text replaces it. dealLogicAfterInitView preselects a tag from the credo in
 * the account bean passed by Intent. submit posts the credo with the user's account id and staff
 * type and closes the screen on a zero result code.
 */
package com.brameria.hshhylyh.main.activity;

import android.view.LayoutInflater;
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
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ProfessionActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.ll_left)
    public LinearLayout ll_left;
    @BindView(R.id.id_flowlayout)
    public TagFlowLayout id_flowlayout;
    @BindView(R.id.bt_commit)
    public Button bt_commit;
    @BindView(R.id.et_detail)
    public EditText et_detail;
    /**
     * Credo to submit: one of the fixed phrases, the 其他 label, or, after commit with the box
     * shown, the trimmed typed text.
     */
    private String tag;
    private TagAdapter mAdapter;
    private AccountAllInfo.DataBean accountBean;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_profession);
    }

    @Override
    public void dealLogicBeforeInitView() {
        accountBean = (AccountAllInfo.DataBean) getIntent().getSerializableExtra("accountBean");
        ll_left.setOnClickListener(this);
    }

    @Override
    public void initView() {
        tv_title.setText("职业信条");
        ll_left.setVisibility(View.VISIBLE);
        bt_commit.setOnClickListener(this);


    }

    @Override
    public void dealLogicAfterInitView() {
        final LayoutInflater mInflater = LayoutInflater.from(ProfessionActivity.this);
        final List<String> list = new ArrayList<>();
        list.add("以医载道，做个有良心的医生");
        list.add("做个有良心的医生");
        list.add("其他");
        // Each tag is a TextView inflated from flowlauout_item with id_flowlayout as parent but
        // not attached, and its label is the list entry at that position.
        id_flowlayout.setAdapter(mAdapter = new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.flowlauout_item,
                        id_flowlayout, false);
                tv.setText(s);
                return tv;
            }
        });
        // Preselection follows the saved credo. A null credo selects the first phrase, and an
        // exact match selects its own phrase. Any other text selects the third tag and loads that
        // text into the box, which is shown. For example, a saved credo "x" shows "x" in the box,
        // and tag becomes 其他.
        if (accountBean.credo == null) {
            mAdapter.setSelectedList(0);
            tag = list.get(0);
        } else {
            if (accountBean.credo.equals("以医载道，做个有良心的医生")) {
                mAdapter.setSelectedList(0);
                tag = list.get(0);
            } else if (accountBean.credo.equals("做个有良心的医生")) {
                mAdapter.setSelectedList(1);
                tag = list.get(1);
            } else {
                mAdapter.setSelectedList(2);
                et_detail.setText(accountBean.credo);
                et_detail.setVisibility(View.VISIBLE);
                tag = "其他";

            }
        }

        // Tapping a tag stores its label in tag and shows the text box only for 其他; every other
        // tag hides it again.
        id_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                tag = list.get(position);
                if (list.get(position).equals("其他")) {
                    et_detail.setVisibility(View.VISIBLE);
                } else {
                    et_detail.setVisibility(View.GONE);
                }
                return true;
            }
        });


    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.bt_commit:
                // While the box is visible, the trimmed typed text replaces tag, so an empty or
                // blank box stops the submit with a prompt toast. While it is hidden, the selected
                // phrase is sent as is.
                if (et_detail.getVisibility() == View.VISIBLE) {
                    tag = et_detail.getText().toString().trim();
                    if (StringUtil.isNotNull(tag)) {
                        if (tag.equals("其他")) {
                            if (StringUtil.isNotNull(tag)) {
                                submit(tag);
                            } else {
                                Toast.makeText(ProfessionActivity.this, "请输入您的职业信条", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            submit(tag);
                        }
                    } else {
                        Toast.makeText(ProfessionActivity.this, "请输入您的职业信条", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    submit(tag);
                }


                break;
            case R.id.ll_left:
                finish();
                break;
        }
    }

    /**
     * Shows a progress dialog, then posts JSON with accountid, stafftype and credo to the
     * new_service base URL plus the update path. Both callbacks dismiss the dialog first.
     */
    private void submit(String tag) {
        ProgressUtil.showProgressDialog("加载中...", ProfessionActivity.this);
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/snapshot/update/info";
        try {
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("accountid", SoftApplication.softApplication.getUserInfo().accountid);
            jsonParams.put("stafftype", SoftApplication.softApplication.getUserInfo().stafftype);
            jsonParams.put("credo", tag);
            NetExecutor.getInstance().jsonRequestPost(url, null, jsonParams.toString(),
                    0, "", null, new NetResponseListener() {
                        @Override
                        public void onNetResponse(BaseNetResponse response) {
                            ProgressUtil.dismissProgressDialog();
                            // The reply is parsed as CommonBean. Code 0 toasts success and closes
                            // the screen, and any other code toasts the server's message. A null
                            // response or extra only removes the dialog, and the screen stays
                            // open.
                            if (response != null && response.getExtra() != null) {
                                String extra = (String) response.getExtra();
                                CommonBean bean = GsonUtil.getGsonInfo().fromJson(extra, CommonBean.class);
                                if (bean.code == 0) {
                                    ToastUtil.showToast(ProfessionActivity.this, "修改成功");
                                    finish();
                                } else {
                                    ToastUtil.showToast(ProfessionActivity.this, bean.message);
                                }
                            }
                        }

                        @Override
                        public void onNetError(BaseNetResponse response) {
                            // On a network error the screen stays open with a server-error toast,
                            // so the user can try again.
                            ProgressUtil.dismissProgressDialog();
                            Toast.makeText(ProfessionActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are only printed.
            e.printStackTrace();
        }
    }
}
