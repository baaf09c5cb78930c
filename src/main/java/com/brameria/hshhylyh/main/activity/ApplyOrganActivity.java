/*
 * Shows an organization's logo, name and member count for the clinic id passed in the CLINICID
 * extra, and lets the user ask to join. dealLogicAfterInitView starts the info GET only when an id
 * was passed, and the apply button posts the logged-in user's account id, mobile and name with
 * position "1". Both requests are OkHttp enqueue calls: the callbacks read the body off the UI
 * thread, then hop to it with runOnUiThread to parse and update views. Any join answer ends in a
 * modal dialog whose button closes the screen.
 */
package com.brameria.hshhylyh.main.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brameria.hshhylyh.util.ProgressUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.bean.ApplyOrgan;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.main.bean.MessageInfoBean;
import com.brameria.hshhylyh.tengxuncallvideo.bussiness.OKHelper2;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.utils.DisplayUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 申请加入机构
 *
 */
public class ApplyOrganActivity extends BaseActivity {
    public TextView tv_title;
    public ImageView iv_back;
    public ImageView iv_logo;
    public TextView tv_organ_name;
    public TextView tv_peopel_num;
    public TextView btn_apply;

    //机构
    private String clinicId;
    //机构名
    private String origin_name;

    public static final String CLINICID = "clinicId";

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_apply_organ);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Null when the extra is absent; then no info loads, and apply sends a null id.
        clinicId = getIntent().getStringExtra(CLINICID);
    }

    @Override
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        tv_organ_name = (TextView) findViewById(R.id.tv_organ_name);
        tv_peopel_num = (TextView) findViewById(R.id.tv_peopel_num);
        btn_apply = (TextView) findViewById(R.id.btn_apply);

        tv_title.setText("申请加入机构");
        iv_back.setOnClickListener(this);
        btn_apply.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_apply:
                String accountId = SoftApplication.softApplication.getUserInfo().accountid;
                String phone = SoftApplication.softApplication.getUserInfo().mobile;
                String name = SoftApplication.softApplication.getUserInfo().name;

                addOrganNet(accountId, clinicId, name, phone, "1");
                break;
        }
    }

    @Override
    public void dealLogicAfterInitView() {
        if (clinicId != null) {
            getOrganNet(clinicId);
        }
    }

    //请求网络
    private void getOrganNet(String clinicId) {
        ProgressUtil.showProgressDialog("加载中...", ApplyOrganActivity.this);
        // The id travels only in the query string.
        String url = SoftApplication.softApplication.getAppInfo().yijiabaoService + "/personnel/clinic/clin-clinic/getClinicNumber"
                + "?clinicId=" + clinicId;
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("clinicId", clinicId);
            Request requestOut = new Request.Builder().url(url).get().build();
            Call call = OKHelper2.getInstance().okHttpClient.newCall(requestOut);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure only dismisses the dialog; no message is shown.
                    ProgressUtil.dismissProgressDialog();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    ProgressUtil.dismissProgressDialog();
                    // A non-2xx status dismisses the dialog and shows nothing.
                    if (response.isSuccessful()) {
                        // The body is read here on the callback thread, and only final locals
                        // reach the UI runnable.
                        final String string = response.body().string();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                    //机构信息
                                    ApplyOrgan organ = GsonUtil.getGsonInfo().fromJson(string, ApplyOrgan.class);
                                    // Only code 0 reads organ.data; other codes toast the server
                                    // message.
                                    if (organ.code == 0) {
                                        setOrganInfo(organ.data.logo, organ.data.name, organ.data.count);

                                    } else {
                                        ToastUtil.showToast(ApplyOrganActivity.this, organ.message);
                                    }

                            }
                        });
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //请求加入机构
    private void addOrganNet(String accId, String clinicId, String name, String phone, String position) {
        ProgressUtil.showProgressDialog("加载中...", ApplyOrganActivity.this);

        String url = SoftApplication.softApplication.getAppInfo().yijiabaoService + "/personnel/personnel/at-audit-applyfor/submitAuditApplyfor";
        try {
            JSONObject paramsObject = new JSONObject();
            paramsObject.put("accountId", accId);
            paramsObject.put("clinicId", clinicId);
            paramsObject.put("name", name);
            paramsObject.put("mobile", phone);
            paramsObject.put("positionId", position);


            // The join payload is sent as a JSON body with an application/json content type.
            RequestBody params = RequestBody.create(MediaType.parse("application/json"), paramsObject.toString());
            Request request = new Request.Builder().url(url).post(params).build();
            Call call = OKHelper2.getInstance().okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ProgressUtil.dismissProgressDialog();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    ProgressUtil.dismissProgressDialog();
                    if (response.isSuccessful()) {
                        final String string = response.body().string();
                        ApplyOrganActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                    Log.i("zhuds", "======string=========" + string);

                                    MessageInfoBean signResult = GsonUtil.getGsonInfo().fromJson(string, MessageInfoBean.class);
                                    // Both outcomes end in the dialog; on failure the same message
                                    // also appears as a toast.
                                    if (signResult.code == 0) {
                                        showDialog("您好，已申请成功，请耐心等待管理员审核");
                                    } else {
                                        ToastUtil.showToast(ApplyOrganActivity.this, signResult.message);
                                        showDialog(signResult.message);
                                    }

                            }
                        });
                    }

                }
            });

        } catch (Exception e) {

        }

    }

    //显示机构信息
    private void setOrganInfo(String logo, String name, int num) {
        // A null logo or name leaves the layout's view untouched; the count is always written,
        // e.g. 12 gives "(共12人)".
        if (logo != null) {
            RequestOptions options = RequestOptions.circleCropTransform();
            Glide.with(this).load(logo).apply(options).into(iv_logo);
        }
        if (name != null) {
            origin_name = name;
            tv_organ_name.setText(name);
        }
        tv_peopel_num.setText("(共" + num + "人)");

    }

    private void showDialog(String content) {
        // The dialog cannot be closed by an outside touch, so the OK button, which also finishes
        // the activity, is the only way out.
        final Dialog dlg = new Dialog(this, R.style.dialog_cancle_order);
        final View view = View.inflate(this, R.layout.activity_dialog_single_common, null);
        dlg.setContentView(view);
        dlg.setCanceledOnTouchOutside(false);
        //设置布局的大小
        Window dialogWindow = dlg.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  //获取对话框当前的参数值
        // dip2px turns the 320 by 180 dp size into pixels for this screen's density.
        lp.width = DisplayUtil.dip2px(this, 320);
        lp.height = DisplayUtil.dip2px(this, 180);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);

        TextView tv_content = (TextView) view.findViewById(R.id.tv_cotent);
        tv_content.setText(content);

        Button tv_ok = (Button) view.findViewById(R.id.tv_ok);
        tv_ok.setText("确定");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                finish();
            }
        });
        dlg.show();
    }
}
