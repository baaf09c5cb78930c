/*
 * Lists the user's certificates or academic activities, with the mode chosen by the "type" intent
 * extra. The same activity and endpoint serve both modes: CERTIFICATE_TAG requests
 * honorCredentialType "1", and any other value requests "2". onResume fetches the list each time,
 * so coming back from AddCertificataActivity, which gets the same tag, shows new entries. The
 * response is parsed with Gson, and a non-empty list goes into a new CertificateAdapter.
 */
package com.brameria.hshhylyh.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.main.adapter.CertificateAdapter;
import com.brameria.hshhylyh.main.bean.CertificateTypeBean;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.util.ProgressUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.network.netmanager.common.BaseNetResponse;
import com.network.netmanager.common.NetExecutor;
import com.network.netmanager.common.NetResponseListener;

import java.util.List;

/**
 * @Description 证书展示 学术活动
 */
public class CertificateActivity extends BaseActivity{
  
  @BindView(R.id.tv_title)
  public TextView tv_title;
  @BindView(R.id.ll_left)
  public LinearLayout ll_left;
  @BindView(R.id.lv_listview)
  public ListView lv_listview;
  @BindView(R.id.bt_commit)
  public Button bt_commit;
  //证书展示
  public static final String CERTIFICATE_TAG = "CERTIFICATE_TAG";
  //学术活动
  public static final String LEARNING_TAG = "LEARNING_TAG";
  
  private String type;
  private CertificateAdapter mAdapter;
  
  @Override
  public void setContentLayout() {
    setContentView(R.layout.activity_certificate);
  }
  
  @Override
  public void dealLogicBeforeInitView() {
    ll_left.setOnClickListener(this);
    bt_commit.setOnClickListener(this);
  }
  
  @Override
  public void initView() {
    // The extra must be present, because equals is called on it. Any value other than
    // CERTIFICATE_TAG gets the academic-activity title and button text.
    type = getIntent().getStringExtra("type");
    if (type.equals(CERTIFICATE_TAG)) {
      tv_title.setText("证书展示");
      bt_commit.setText("新增证书");
    } else {
      tv_title.setText("学术活动");
      bt_commit.setText("新增学术活动");
    }
    ll_left.setVisibility(View.VISIBLE);  
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on first show and after every return to the screen, so the list is fetched again each
    // time.
    getCertificate();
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
      case R.id.bt_commit:
        // Both branches open the same screen and differ only in the tag passed on; a type other
        // than CERTIFICATE_TAG is forwarded as LEARNING_TAG.
        if (type.equals(CERTIFICATE_TAG)) {
          Intent in = new Intent(this, AddCertificataActivity.class);
          in.putExtra("type", CERTIFICATE_TAG);
          startActivity(in);
        } else {
          Intent in = new Intent(this, AddCertificataActivity.class);
          in.putExtra("type", LEARNING_TAG);
          startActivity(in);
        }
        break;
    }
  }
  
  private void getCertificate() {
    // The query is keyed by accountid, stafftype and staffId from the current user info, plus the
    // honor type chosen below.
    String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/perPersonHonor/queryHonor";
    try {
      JSONObject json = new JSONObject();

      json.put("accountid", SoftApplication.softApplication.getUserInfo().accountid);
      json.put("stafftype", SoftApplication.softApplication.getUserInfo().stafftype);
      json.put("staffId", SoftApplication.softApplication.getUserInfo().staffid);
      // "1" requests certificates and "2" requests academic activities. This matches the titles
      // set in initView.
      if (type.equals(CERTIFICATE_TAG)) {
        json.put("honorCredentialType", "1");
      } else {
        json.put("honorCredentialType", "2");
      }
      NetExecutor.getInstance().jsonRequestPost(url, null, json.toString(), 0, "", null, new NetResponseListener() {
        @Override
        public void onNetResponse(BaseNetResponse response) {
          ProgressUtil.dismissProgressDialog();
          if (response != null) {
            if (response.getExtra() != null) {
              String extra = (String) response.getExtra();
              CertificateTypeBean certificateTypeBean = GsonUtil.getGsonInfo().fromJson(extra, CertificateTypeBean.class);
              // Code 0 means success, and any other code toasts the server's message. With code 0
              // and null data nothing happens. An empty list toasts "暂无数据" (no data) and leaves
              // the adapter already on screen.
              if (certificateTypeBean.code == 0) {
                if (certificateTypeBean.data != null) {
                  List<CertificateTypeBean.DataBean> data = certificateTypeBean.data;
                  if (data.size() > 0) {
                    initRecyclerView(data);
                  } else {
                    ToastUtil.showToast(CertificateActivity.this, "暂无数据");
                  }
                }
              } else {
                ToastUtil.showToast(CertificateActivity.this, certificateTypeBean.message);
              }
            }
          }
        }
        
        @Override
        public void onNetError(BaseNetResponse response) {
          ProgressUtil.dismissProgressDialog();
          Toast.makeText(CertificateActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Each successful fetch builds a new adapter and replaces the previous one rather than updating
   * it.
   */
  private void initRecyclerView(List<CertificateTypeBean.DataBean> data) {
    mAdapter = new CertificateAdapter(this, data);
    lv_listview.setAdapter(mAdapter);
  }
}
