/*
 * Shows the signed-in nurse's departments and skills as two tag lists, and reloads both lists
 * after either one is edited. The staff id read in dealLogicBeforeInitView is the id every fetch
 * uses, and dealLogicAfterInitView starts the first fetch once both TagListViews are bound. Each
 * update button opens UpdateSkillOrDepActivity with a type extra. A RESULT_OK return for either
 * request code runs the same full reload.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.content.Intent;
import android.view.View;

import com.pridatec.oasismedical.widget.tagview.Tag;
import com.pridatec.oasismedical.widget.tagview.TagListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.bean.ServerProjectInfoBean;
import com.brameria.hshhylyh.maina_clinic.response.MySkillResponse;

import java.util.ArrayList;

public class MySkillsActivity extends BaseActivity {
    /**
     * Both lists are reused across reloads and cleared before they are refilled, so a repeated
     * fetch replaces the tags instead of appending duplicates.
     */
    private ArrayList<Tag> mDepTags = new ArrayList<>();
    private ArrayList<Tag> mSkillTags = new ArrayList<>();
    private TagListView tabListView1, tabListView2;
    /**
     * Staff id of the current user, set once before the views are built and passed to every fetch.
     */
    private String nurseid;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_skills);
        dealBack(this);
        showTitle(this, "擅长技能");
    }

    @Override
    public void dealLogicBeforeInitView() {
        nurseid = SoftApplication.softApplication.getUserInfo().staffid;
    }

    @Override
    public void initView() {
        tabListView1 = (TagListView) findViewById(R.id.tabview1);
        tabListView2 = (TagListView) findViewById(R.id.tabview2);
        findViewById(R.id.tv_update1).setOnClickListener(this);
        findViewById(R.id.tv_update2).setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        getDepAndSkillData(nurseid);
    }


    // 获取擅长科室及技能列表
    private void getDepAndSkillData(String nurseid) {
        showProgressDialog();
        Request request = RequestMaker.getInstance().getDepAndSkillData(nurseid);
        // The progress dialog is dismissed first in the callback, so it closes whatever the
        // outcome of the request.
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<MySkillResponse>() {

            @Override
            public void onComplete(MySkillResponse result, String resultString) {
                dismissProgressDialog();
                // Only a non-null response with code 0 and non-null data changes the tags; on any
                // other result the tags already on screen stay.
                if (result != null && result.code == 0 && result.data != null) {
                    mDepTags.clear();
                    mSkillTags.clear();
                    // A null or empty department list leaves mDepTags empty, so setTags below
                    // shows an empty list rather than stale entries; the skill list behaves the
                    // same way.
                    if (result.data.deptList != null && result.data.deptList.size() > 0) {
                        for (int i = 0; i < result.data.deptList.size(); i++) {
                            ServerProjectInfoBean bean = result.data.deptList.get(i);
                            Tag tag = new Tag();
                            tag.setId(bean.id);
                            // Each tag built from the server is keyed by the bean id, titled with
                            // its name and marked checked.
                            tag.setChecked(true);
                            tag.setTitle(bean.name);
                            mDepTags.add(tag);
                        }
                    }

                    if (result.data.skillList != null && result.data.skillList.size() > 0) {
                        for (int i = 0; i < result.data.skillList.size(); i++) {
                            ServerProjectInfoBean bean = result.data.skillList.get(i);
                            Tag tag = new Tag();
                            tag.setId(bean.id);
                            tag.setChecked(true);
                            tag.setTitle(bean.name);
                            mSkillTags.add(tag);
                        }
                    }
                    // Both views are refreshed together, even when only one of the lists changed.
                    tabListView1.setTags(mDepTags);
                    tabListView2.setTags(mSkillTags);
                }
            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        // One intent serves both buttons: the type extra 1 or 2 tells the editor which list to
        // change, and request code 1001 or 1002 tells the returns apart.
        Intent intent = new Intent(this, UpdateSkillOrDepActivity.class);
        switch (v.getId()) {
            case R.id.tv_update1: {//修改科室
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1001);
                break;
            }
            case R.id.tv_update2: {//修改擅长
                intent.putExtra("type", 2);
                startActivityForResult(intent, 1002);
                break;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled edit leaves the lists as they are; both request codes reload the department
        // and skill lists with the same single call.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:// 科室
                    getDepAndSkillData(nurseid);
                    break;
                case 1002:// 擅长
                    getDepAndSkillData(nurseid);
                    break;
                default:
                    break;
            }
        }
    }
}
