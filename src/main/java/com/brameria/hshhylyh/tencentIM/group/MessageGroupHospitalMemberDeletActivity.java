/*
 * Shows the staff members of one group and lets the user tick some and remove them from it.
 * dealLogicAfterInitView reads the group id from the launching intent, binds the adapter to the
 * shared list and calls getGroupInfo, which replaces that list with the server's staffUser
 * entries. The confirm button gathers ticked members into selectList, asks for confirmation, then
 * deletMember posts them; on success the member list is fetched again and a "refreshGroupInfo"
 * event goes out on EventBus. Both network callbacks move back to the UI thread before touching
 * the list, the adapter or dialogs.
 */
package com.brameria.hshhylyh.tencentIM.group;

import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.tencentIM.bean.GroupInfoBean;
import com.brameria.hshhylyh.tencentIM.bean.GroupStaffUser;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.OKHelper;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.brameria.hshhylyh.utils.InputClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class MessageGroupHospitalMemberDeletActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.search_tv)
    EditText search_tv;
    @BindView(R.id.search_click)
    TextView search_click;
    @BindView(R.id.search_cl)
    ConstraintLayout search_cl;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_message_group_hospital_member_delet);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Registration here is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // If the extra is absent, getStringExtra returns null, replacing the "" default, and
        // JSONObject.put with a null value leaves groupId out of the request body.
        groupId = getIntent().getStringExtra("groupId");
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter holds this same list instance, and getGroupInfo changes it in place with
        // clear and addAll before notifying, so the field must not be reassigned to a new list.
        groupMemberListAdapter = new GroupHospitalMemberDeletListAdapter(this, R.layout.item_group_hospital_member_delet, list);
        recyclerview.setAdapter(groupMemberListAdapter);
        // This view is shown by the adapter whenever the list has no rows, such as before the
        // first response arrives or after a reply with no staff.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_tuwen_empty, null, false);
        groupMemberListAdapter.setEmptyView(view);

        initListenner();
        getGroupInfo();
    }


    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        tvTitle.setText("删除成员");
        llLeft.setVisibility(View.VISIBLE);
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListenner() {
        groupMemberListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        groupMemberListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectList is a field, so it is cleared on every tap; without that, members
                // ticked on an earlier attempt would be sent again. The dialog callback reads this
                // same field later.
                selectList.clear();
                for (GroupStaffUser obj : list) {
                    if (obj.getSelect()) {
                        selectList.add(obj);
                    }
                }
                // With nothing ticked the method stops here and no confirmation dialog opens.
                if (selectList.size() == 0) {
                    showToast("请选择删除的用户");
                    return;
                }
                // Deletion only starts from the dialog's confirm callback; the msg and mDialog
                // arguments are not used.
                DialogUtils.showCustomerDialog(MessageGroupHospitalMemberDeletActivity.this, "请确认是否删除已选择的家医保健团队成员？", new InputClickListener() {
                    @Override
                    public void onClick(String msg, Dialog mDialog) {
                        deletMember(selectList);
                    }
                });

            }
        });

        // getGroupInfo sends only groupId and no page fields, so both pull-to-refresh and
        // load-more fetch the whole member list again.
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getGroupInfo();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getGroupInfo();
                // The refresh indicator is closed at once, before the enqueued request answers, so
                // the list may update a moment after the spinner disappears.
                refreshlayout.finishRefresh();
                refreshLayout.setEnableLoadmore(false);

            }
        });
        // Load-more starts disabled and onRefresh disables it again, so the member list is filled
        // only by full reloads.
        refreshLayout.setEnableLoadmore(false);


    }


    private int pageSize = 50;
    private int pageNum = 1;
    private int refreshOrLoadmore = 0;
    private String groupId = "";
    /**
     * Backing data for the adapter; each row's getSelect flag is what the confirm handler reads to
     * decide which members to remove.
     */
    private List<GroupStaffUser> list = new ArrayList<>();
    List<GroupStaffUser> selectList = new ArrayList<>();

    private GroupHospitalMemberDeletListAdapter groupMemberListAdapter;


    private void getGroupInfo() {
        // The endpoint is the application's configured service base plus a fixed path, and the
        // stored access token goes in the DN-ACCESS-TOKEN header of every request.
        String mUrl = SoftApplication.softApplication.getAppInfo().new_service + "/patc/guestsGroup/getGroupInfo";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", groupId);
        } catch (JSONException e) {
            // put with a literal key and a String value does not throw in practice; the wrap only
            // satisfies the checked exception.
            throw new RuntimeException(e);
        }
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Request request = new okhttp3.Request.Builder().header("DN-ACCESS-TOKEN", SharedPrefHelper.getInstance().getTookenValue())
                .url(mUrl)
                .post(requestbody)
                .build();
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only logs, so the list keeps whatever it showed before and the
                // user sees no message.
                Log.i("zhuds", "------未服务预约单---服务异常----===" + e.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp calls onResponse on a background thread, so the body is read here and
                // changing the list and notifying the adapter are moved onto the UI thread.
                final String result = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            Log.i("zhuds", "------换绑手机号---成功----===" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            // optInt returns 0 when "code" is missing, so such a reply takes the
                            // success branch; getJSONObject("data") then throws and the catch
                            // below swallows it.
                            switch (jsonObject.optInt("code")) {
                                case 0:
                                    JSONObject obj = jsonObject.getJSONObject("data");
                                    GroupInfoBean mGroupInfoBean = GsonUtil.getGsonInfo().fromJson(obj.toString(), GroupInfoBean.class);
                                    // The list is replaced, not appended to. For example, a reply
                                    // with three staff after a list of five leaves exactly three
                                    // rows, all with fresh selection state from the parsed
                                    // objects.
                                    list.clear();
                                    list.addAll(mGroupInfoBean.getStaffUser());
                                    groupMemberListAdapter.notifyDataSetChanged();
                                    break;
                                default:
                                    // Any non-zero code shows the server's "message" text and
                                    // leaves the current list unchanged.
                                    ToastUtil.showToast(MessageGroupHospitalMemberDeletActivity.this, jsonObject.optString("message"));
                                    break;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    /**
     * Builds a body of the form {"groupId": ..., "memberList": [{"memberType": ..., "memberId":
     * ...}, ...]}, with one memberList entry per user passed in; two ticked users give a
     * two-element array.
     */
    public void deletMember(List<GroupStaffUser> userList) {
        String mUrl = SoftApplication.softApplication.getAppInfo().new_service + "/patc/guestsGroupMember/exitGroup";
        JSONObject jsonObject = new JSONObject();
        try {
            // The loading dialog opens before the body is built and is closed in both the failure
            // and the response callbacks.
            DialogUtils.showLoadingDialog(this, "");
            jsonObject.put("groupId", groupId);
            JSONArray arry = new JSONArray();
            for (GroupStaffUser obj : userList) {
                JSONObject obj1 = new JSONObject();
                obj1.put("memberType", obj.getMemberType());
                obj1.put("memberId", obj.getMemberId());
                arry.put(obj1);
            }
            jsonObject.put("memberList", arry);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        } catch (Exception e) {

        }

        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Request request = new okhttp3.Request.Builder().header("DN-ACCESS-TOKEN", SharedPrefHelper.getInstance().getTookenValue())
                .url(mUrl)
                .post(requestbody)
                .build();
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("zhuds", "------未服务预约单---服务异常----===" + e.getMessage());
                // Dialogs must be dismissed on the UI thread, and OkHttp calls onFailure on a
                // background thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.dismissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = NetUtil.bodyOf(response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Dismissing before parsing means the loading dialog closes even when
                            // the reply is not valid JSON and the catch below runs.
                            DialogUtils.dismissDialog();

                            Log.i("zhuds", "------换绑手机号---成功----===" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            switch (jsonObject.optInt("code")) {
                                case 0:
                                    showToast("操作成功");
                                    // Reloading removes the deleted members from the list; the
                                    // event tagged "refreshGroupInfo" with value true lets other
                                    // subscribers refresh their own view of the group.
                                    getGroupInfo();
                                    EventBus.getDefault().post(true, "refreshGroupInfo");
                                    break;
                                default:
                                    ToastUtil.showToast(MessageGroupHospitalMemberDeletActivity.this, jsonObject.optString("message"));
                                    break;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from keeping a reference to this finished activity.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onClickEvent(View view) {

    }


    /**
     * getCount uses the titles list while getItem indexes the fragments list, so callers must pass
     * lists of equal length. For example, three titles with two fragments make getItem(2) throw
     * IndexOutOfBoundsException.
     */
    class MemberFragmentPageAdapter extends FragmentPagerAdapter {
        private List<MsgGroupHospitalFragment> fragments;
        private List<String> titles;

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public MemberFragmentPageAdapter(FragmentManager fm, List<MsgGroupHospitalFragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }
    }


}
