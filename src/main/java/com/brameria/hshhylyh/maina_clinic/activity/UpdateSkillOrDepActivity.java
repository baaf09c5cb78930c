/*
 * Lets the signed-in staff member choose departments (type 1) or skilled operations (type 2) from
 * a server list and submit the chosen ids. The intent extra "type" decides which adapter
 * dealLogicBeforeInitView builds, which list dealLogicAfterInitView fetches and which modify
 * request submitUpdate sends. The adapter must exist before dealLogicAfterInitView runs, because
 * that method attaches it. Both adapters are built on the shared mItemList, and they report
 * selections through listener callbacks that replace mUpdateList. Tapping the title-bar "提交" sends
 * mUpdateList as a comma-joined id string; a result code of 0 returns RESULT_OK and closes the
 * screen.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.view.View;
import android.widget.TextView;

import com.pridatec.im.util.IMLogUtil;
import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.adapter.ChooseDepAdapter;
import com.brameria.hshhylyh.maina_clinic.adapter.ChooseSkillAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.ServerProjectInfoBean;
import com.brameria.hshhylyh.maina_clinic.response.ServerProjectInfoResponse;

import java.util.ArrayList;

//修改科室或擅长操作
public class UpdateSkillOrDepActivity extends BaseActivity implements ChooseDepAdapter.UpdateListener, ChooseSkillAdapter.UpdateSkillListener {

    /**
     * The adapter is constructed on this same list object, and each fetch clears and refills it in
     * place.
     */
    private ArrayList<ServerProjectInfoBean> mItemList;//项目信息列表（科室或操作）

    /**
     * Holds the selection from the latest adapter callback; each callback replaces it rather than
     * merging into it.
     */
    private ArrayList<ServerProjectInfoBean> mUpdateList;//被修改的信息列表

    /**
     * 1 means departments and 2 means skills; any other value leaves both adapters null and loads
     * nothing.
     */
    private int type;
    private XListView xlv_item;
    private ChooseDepAdapter mChooseDepAdapter;
    private ChooseSkillAdapter mChooseSkillAdapter;
    private TextView tv_right;
    /**
     * The logged-in user's staffid, sent with both the fetch and the submit requests.
     */
    private String nurseid;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_update_skill_or_dep);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Defaults to -1 when the caller put no "type" extra.
        type = getIntent().getIntExtra("type", -1);
        dealBack(this);
        nurseid = SoftApplication.softApplication.getUserInfo().staffid;
        mItemList = new ArrayList<>();
        mUpdateList = new ArrayList<>();
        // Only the adapter for the current type is created, so every later use must go through the
        // same type switch to avoid the null one.
        switch (type){
            case 1:
                showTitle(this, "选择科室");
                mChooseDepAdapter = new ChooseDepAdapter(this, mItemList);
                break;
            case 2:
                showTitle(this, "擅长操作");
                mChooseSkillAdapter = new ChooseSkillAdapter(this, mItemList);
                break;
        }
    }

    @Override
    public void initView() {
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("提交");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        xlv_item = (XListView) findViewById(R.id.xlv_item);
    }

    @Override
    public void dealLogicAfterInitView() {
        switch (type){
            case 1:
                setTitle("科室经历");
                xlv_item.setAdapter(mChooseDepAdapter);
                // Pull-to-refresh and load-more are turned off because a single request returns
                // the whole list.
                xlv_item.setPullRefreshEnable(false);
                xlv_item.setPullLoadEnable(false);
                mChooseDepAdapter.setUpdateListener(this);
                // Fetching after the adapter and listener are attached lets the response go
                // straight into the adapter.
                getDepData(nurseid);
                break;
            case 2:
                setTitle("擅长操作");
                xlv_item.setAdapter(mChooseSkillAdapter);
                xlv_item.setPullRefreshEnable(false);
                xlv_item.setPullLoadEnable(false);
                mChooseSkillAdapter.setUpdateSkillListener(this);
                getSkillData(nurseid);
                break;
        }
    }

    private void getDepData(final String nurseid) {
        showProgressDialog();
        getNetWorkDate(RequestMaker.getInstance().getAllDepData(nurseid
        ), new HttpRequestAsyncTask.OnCompleteListener<ServerProjectInfoResponse>() {
            @Override
            public void onComplete(ServerProjectInfoResponse result, String resultString) {
                dismissProgressDialog();
                // If the result is null, has a nonzero code or has an empty datalist, the earlier
                // list stays on screen and only the dialog is dismissed.
                if (null != result && result.code == 0 && null != result.datalist && result.datalist.size() > 0) {
                    mItemList.clear();
                    mItemList.addAll(result.datalist);
                    // Passes back the same list the adapter was built with, now holding the new
                    // rows.
                    mChooseDepAdapter.setData(mItemList);
                }
            }
        });
    }

    private void getSkillData(final String nurseid) {
        showProgressDialog();
        getNetWorkDate(RequestMaker.getInstance().getAllSkillData(nurseid
        ), new HttpRequestAsyncTask.OnCompleteListener<ServerProjectInfoResponse>() {
            @Override
            public void onComplete(ServerProjectInfoResponse result, String resultString) {
                dismissProgressDialog();
                // Same guard as the department fetch: a failed or empty response keeps the
                // previous rows.
                if (null != result && result.code == 0 && null != result.datalist && result.datalist.size() > 0) {
                    mItemList.clear();
                    mItemList.addAll(result.datalist);
                    mChooseSkillAdapter.setData(mItemList);
                }
            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.tv_right:
                // If no adapter callback has fired yet, the list is empty and the request carries
                // an empty id string.
                submitUpdate(mUpdateList);
                break;
        }
    }

    private void submitUpdate(ArrayList<ServerProjectInfoBean> updateList) {
        showProgressDialog();
        String ids = "";
        switch (type){
            case 1:
                // Every id gets a trailing comma, so ids 3 and 7 become "3,7,".
                for (int i = 0; i < updateList.size(); i++) {
                    ids += updateList.get(i).id + ",";
                }
                IMLogUtil.e("userlog",ids);
                getNetWorkDate(RequestMaker.getInstance().modifyDep(nurseid, ids
                ), new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
                    @Override
                    public void onComplete(SubBaseResponse result, String resultString) {
                        dismissProgressDialog();
                        // On failure the dialog closes but the screen stays open with its
                        // selection, so the user can submit again.
                        if (null != result && result.code == 0) {
                            showToast("修改科室成功");
                            // RESULT_OK tells the calling screen that the change was saved.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
                break;
            case 2:
                // Builds the same trailing-comma id string as the department branch.
                for (int i = 0; i < updateList.size(); i++) {
                    ids += updateList.get(i).id + ",";
                }
                getNetWorkDate(RequestMaker.getInstance().modifySkill(nurseid, ids
                ), new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
                    @Override
                    public void onComplete(SubBaseResponse result, String resultString) {
                        dismissProgressDialog();
                        if (null != result && result.code == 0) {
                            showToast("修改操作成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void OnUpdateListener(ArrayList<ServerProjectInfoBean> updateList) {
        // Logs the full selection before it is stored.
        IMLogUtil.e("userlog",updateList.toString());
        mUpdateList.clear();
        // Copies the entries into mUpdateList, so later structural changes to the adapter's list
        // do not reach it before the next callback.
        mUpdateList.addAll(updateList);
    }

    @Override
    public void OnUpdateSkillListener(ArrayList<ServerProjectInfoBean> updateSkillList) {
        mUpdateList.clear();
        // Same replacement as the department callback, fed by the skill adapter.
        mUpdateList.addAll(updateSkillList);
    }
}
