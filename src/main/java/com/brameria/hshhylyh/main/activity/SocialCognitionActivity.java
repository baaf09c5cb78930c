/*
 * Shows the signed-in staff member's honor records of credential type 3 and lets the user delete
 * them or open the add screen. onResume calls getCertificate, which posts the account id, staff
 * type and staff id. A successful, non-empty reply goes to setData, which refills the list field
 * and attaches a new adapter over it. A delete click from the adapter passes that row's id to
 * deleteCertificate. When the server confirms, the row with that id is removed from the same list
 * and the adapter is refreshed.
 */
package com.brameria.hshhylyh.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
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
import com.brameria.hshhylyh.main.bean.CertificateTypeBean;
import com.brameria.hshhylyh.main.bean.CommonBean;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.util.ProgressUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.widget.RclDividerItemDecoration;
import com.brameria.hshhylyh.widget.SlideRecyclerView;
import com.network.netmanager.common.BaseNetResponse;
import com.network.netmanager.common.NetExecutor;
import com.network.netmanager.common.NetResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 社会任职
 */

public class SocialCognitionActivity extends BaseActivity {

    @BindView(R.id.ll_left)
    public LinearLayout ll_left;

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.bt_commit)
    public Button bt_commit;

    @BindView(R.id.recycler_view_list)
    public SlideRecyclerView recycler_view_list;

    /**
     * Created anew by setData on every non-empty load and null before that. Delete clicks can only
     * come from an adapter that setData attached, so deleteCertificate always finds it set.
     */
    private InventoryAdapter mInventoryAdapter;
    /**
     * Rows backing the list on screen. setData clears and refills it, deleteCertificate removes
     * from it, and the delete listener reads it by adapter position.
     */
    private ArrayList<CertificateTypeBean.DataBean> list = new ArrayList<>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_social_congition);
    }

    @Override
    public void dealLogicBeforeInitView() {
        ll_left.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
    }

    @Override
    public void initView() {
        tv_title.setText("社会任职");
        ll_left.setVisibility(View.VISIBLE);
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    protected void onResume() {
        // Fetching on every resume, not once, means that coming back from
        // AddSocialCognitionActivity reloads the list, so a record added there shows up.
        super.onResume();
        getCertificate();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.bt_commit:
                // Opens the add form with no extras.
                startActivity(new Intent(SocialCognitionActivity.this, AddSocialCognitionActivity.class));
                break;
        }
    }

    /**
     * 获取证件信息
     */
    private void getCertificate() {
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/perPersonHonor/queryHonor";
        try {
            JSONObject jsonObject = new JSONObject();
            // The query fields are lower-case accountid and stafftype, while the delete request
            // below spells them accountId and staffType.
            jsonObject.put("accountid", SoftApplication.softApplication.getUserInfo().accountid);
            jsonObject.put("stafftype", SoftApplication.softApplication.getUserInfo().stafftype);
            jsonObject.put("staffId", SoftApplication.softApplication.getUserInfo().staffid);
            // Sends the same type filter that deleteCertificate sends, but here as the string "3"
            // rather than the number 3.
            jsonObject.put("honorCredentialType", "3");
            NetExecutor.getInstance().jsonRequestPost(url, null, jsonObject.toString(), 0, "", null, new NetResponseListener() {
                @Override
                public void onNetResponse(BaseNetResponse response) {
                    // The progress dialog is dismissed in both callbacks, so it closes whether the
                    // call succeeds or fails.
                    ProgressUtil.dismissProgressDialog();
                    if (response != null && response.getExtra() != null) {
                        String json = (String) response.getExtra();
                        CertificateTypeBean bean = GsonUtil.getGsonInfo().fromJson(json, CertificateTypeBean.class);
                        // A non-zero code or a null data field ends here silently, with no toast
                        // and no change to the rows already shown.
                        if (bean.code == 0 && bean.data != null) {
                            List<CertificateTypeBean.DataBean> rows = bean.data;
                            // An empty array only shows a toast. setData is not called, so any
                            // rows from an earlier load stay in list.
                            if (rows.size() > 0) {
                                setData(rows);
                            } else {
                                ToastUtil.showToast(SocialCognitionActivity.this, "暂无数据");
                            }
                        }
                    }
                }

                @Override
                public void onNetError(BaseNetResponse response) {
                    ProgressUtil.dismissProgressDialog();
                    Toast.makeText(SocialCognitionActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // A failure while building or sending the request is only printed, and the screen
            // keeps its current rows.
            e.printStackTrace();
        }
    }

    /**
     * 设置数据
     */
    private void setData(List<CertificateTypeBean.DataBean> rows) {
        // Copies the reply row by row into the field, so the order and positions match what the
        // adapter shows. The delete listener's list.get(position) relies on this.
        list.clear();
        for (int i = 0; i < rows.size(); i++) {
            list.add(rows.get(i));
        }
        // The layout manager, divider and adapter are all set again on each call to setData, which
        // runs after every successful resume.
        recycler_view_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycler_view_list.addItemDecoration(new RclDividerItemDecoration(this));
        mInventoryAdapter = new InventoryAdapter(this, list);
        recycler_view_list.setAdapter(mInventoryAdapter);
        mInventoryAdapter.setOnDeleteClickListener(new InventoryAdapter.OnDeleteClickLister() {
            @Override
            public void onDeleteClick(View view, int position) {
                // Passes the clicked row's id along so the same row can be removed locally once
                // the server confirms.
                deleteCertificate(list.get(position).id);
            }
        });
        mInventoryAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
                // Tapping a row opens the same add screen as the commit button and passes nothing
                // about the tapped record.
                startActivity(new Intent(SocialCognitionActivity.this, AddSocialCognitionActivity.class));
            }
        });
    }

    /**
     * 删除证件信息
     */
    private void deleteCertificate(String id) {
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/perPersonHonor/deleteHonor";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("accountId", SoftApplication.softApplication.getUserInfo().accountid);
            jsonObject.put("staffType", SoftApplication.softApplication.getUserInfo().stafftype);
            jsonObject.put("staffId", SoftApplication.softApplication.getUserInfo().staffid);
            // The type goes out here as the number 3, unlike the string used by the query.
            jsonObject.put("honorCredentialType", 3);
            jsonObject.put("id", id);
            NetExecutor.getInstance().jsonRequestPost(url, null, jsonObject.toString(), 0, "", null, new NetResponseListener() {
                @Override
                public void onNetResponse(BaseNetResponse response) {
                    ProgressUtil.dismissProgressDialog();
                    if (response != null && response.getExtra() != null) {
                        String json = (String) response.getExtra();
                        CommonBean bean = GsonUtil.getGsonInfo().fromJson(json, CommonBean.class);
                        if (bean.code == 0) {
                            // Matches by id instead of the clicked position, so the reply removes
                            // the right row even if list changed while the request was pending.
                            // Only the first match is removed, and a null id removes nothing.
                            for (int i = 0; i < list.size(); i++) {
                                if (id != null && id.equals(list.get(i).id)) {
                                    list.remove(i);
                                    break;
                                }
                            }
                            // Redraws from the updated list, then calls closeMenu on the list
                            // view.
                            mInventoryAdapter.notifyDataSetChanged();
                            recycler_view_list.closeMenu();
                        } else {
                            // On a non-zero code the server's message is shown and the row stays
                            // in the list.
                            ToastUtil.showToast(SocialCognitionActivity.this, bean.message);
                        }
                    }
                }

                @Override
                public void onNetError(BaseNetResponse response) {
                    ProgressUtil.dismissProgressDialog();
                    Toast.makeText(SocialCognitionActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
