/*
 * Searches staff by name against a paged backend endpoint and lets the user add chosen results to
 * the group named by the "groupId" intent extra. Each search posts the edit text with pageNum and
 * a pageSize of 50, and the response fills the shared list that the adapter shows.
 * refreshOrLoadmore tells the callback whether to close a load-more or a refresh. Results picked
 * through addSelectBean and removeSelectBean collect in selectedList, which the confirm button
 * sends to the add-customer endpoint after a confirmation dialog. Past search terms live in
 * searchMap: they are restored from shared preferences in initView, drawn as clickable chips by
 * updateSearchView, and written back joined by "@&@" in onDestroy.
 */
package com.brameria.hshhylyh.tencentIM.group;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatec.oasismedical.util.ToastUtil;
import com.google.android.flexbox.FlexboxLayout;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.tencentIM.bean.GroupMemberAllBean;
import com.brameria.hshhylyh.tencentIM.bean.GroupMemberBean;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.OKHelper;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.brameria.hshhylyh.utils.InputClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.tencent.qcloud.tuicore.util.ScreenUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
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

public class MessageGroupHospitalMemberSearchActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_tv)
    EditText search_tv;
    @BindView(R.id.search_click)
    TextView search_click;
    @BindView(R.id.search_flex)
    FlexboxLayout search_flex;
    @BindView(R.id.search_delete)
    ImageView search_delete;
    @BindView(R.id.rootView)
    ConstraintLayout rootView;
    @BindView(R.id.search_cl)
    ConstraintLayout search_cl;
    @BindView(R.id.search_history_cl)
    ConstraintLayout search_history_cl;

    /**
     * Rows asked for per request; finishRefreshOrLoadmore also uses it to turn the shown row count
     * back into a page number.
     */
    private int pageSize = 50;
    /**
     * 1-based page sent to the server. Load-more raises it before the request and lowers it again
     * if that request fails, so a retry asks for the same page.
     */
    private int pageNum = 1;
    /**
     * 0 means no pull gesture is pending, 1 a load-more and 2 a pull-to-refresh. The response
     * handlers read it to decide which spinner to close.
     */
    private int refreshOrLoadmore = 0;
    private GroupHospitalMemberSearchListAdapter groupMemberListAdapter;
    /**
     * The adapter is built on this same instance, so the handlers change it in place and then call
     * notifyDataSetChanged instead of passing a new list.
     */
    private List<GroupMemberBean> list = new ArrayList<>();
    private String groupId = "";

    /**
     * Filled only through addSelectBean and removeSelectBean. The confirm button sends its
     * contents as the members to add.
     */
    public List<GroupMemberBean> selectedList = new ArrayList<>();

    /**
     * Raw map whose keys equal their values. Using it as an ordered set means a repeated search
     * term keeps a single chip, and insertion order decides where chips appear.
     */
    private LinkedHashMap searchMap = new LinkedHashMap();

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_message_group_hospital_member_search);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Registered here and unregistered in onDestroy, so the two calls stay paired for the
        // activity's lifetime.
        EventBus.getDefault().register(this);
        // getStringExtra returns null when the extra is absent, which replaces the empty-string
        // default and is then sent as groupId by addMember.
        groupId = getIntent().getStringExtra("groupId");
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        groupMemberListAdapter = new GroupHospitalMemberSearchListAdapter(this, R.layout.item_group_hospital_member_list, list);
        recyclerview.setAdapter(groupMemberListAdapter);
        // Shown by the adapter in place of rows whenever list is empty, for example after a search
        // whose data.list is null.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_tuwen_empty, null, false);
        groupMemberListAdapter.setEmptyView(view);
        initListenner();

    }

    @Override
    public void initView() {
        tvTitle.setText("搜索成员");
        llLeft.setVisibility(View.VISIBLE);
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showSearchView(true);
        // Restores history saved by onDestroy. A stored "a@&@b@&@" splits into "a" and "b",
        // because split drops trailing empty pieces. An empty stored value yields one empty piece,
        // which the isEmpty check skips.
        String value = SharedPrefHelper.getInstance().getSharedPreString("sp_chat_search_map_value", "");
        String[] searchSplit = value.split("@&@");
        for (int i = 0; i < searchSplit.length; i++) {
            String content = searchSplit[i];
            if (!content.isEmpty()) {
                searchMap.put(content, content);
            }
        }
        // Chips are drawn once here from the restored map; later calls come after each search or
        // history edit.
        updateSearchView(true);
    }

    @Override
    public void onClickEvent(View view) {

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

                // An empty selection stops here with a toast, so no request with an empty
                // memberList is sent.
                if (selectedList.size() <= 0) {
                    showToast("请选择客户");
                    return;
                }
                DialogUtils.showCustomerDialog(MessageGroupHospitalMemberSearchActivity.this, "请确认是否将该成员拉到当前家庭保健组？", new InputClickListener() {
                    @Override
                    public void onClick(String msg, Dialog mDialog) {
                        // Runs from the dialog's confirm callback; the message and dialog
                        // arguments are not used.
                        addMember(selectedList);
                    }
                });

            }
        });
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Marks the request as a load-more so the response closes the footer spinner;
                // pageNum is raised before requestData reads it.
                refreshOrLoadmore = 1;
                pageNum = pageNum + 1;
                requestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Starting again from page 1 makes the success path clear list before adding the
                // new rows.
                refreshOrLoadmore = 2;
                pageNum = 1;
                requestData();
                // Load-more stays off while a refresh is running; the success path or
                // finishRefreshOrLoadmore turns it back on.
                refreshLayout.setEnableLoadmore(false);
            }
        });
        // No load-more until a search has succeeded, because there is no page to continue yet.
        refreshLayout.setEnableLoadmore(false);

        search_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting to page 1 makes the results replace the current rows instead of being
                // appended. refreshOrLoadmore is left as it is, so a value of 0 or 2 closes
                // through the refresh branch.
                pageNum = 1;
                requestData();
            }
        });

        search_tv.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-down half of Enter, so one press sends one search;
                // returning true stops the edit text from also handling the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    pageNum = 1;
                    requestData();
                    return true;
                }
                return false;
            }
        });

        search_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the in-memory history only. The cleared state reaches shared preferences
                // when onDestroy writes the empty map.
                searchMap.clear();
                updateSearchView(true);

            }
        });
        search_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text made only of spaces counts as empty here and brings back the history pane,
                // even though requestData would still accept it.
                String content = s.toString().trim();
                if(content.isEmpty()){
                    showSearchView(true);
                }else {
                    showSearchView(false);
                }

            }
        });
    }

    public void addSelectBean(GroupMemberBean groupMemberBean) {
        // Duplicates are judged by GroupMemberBean.equals; a new pick goes to the front, so
        // selectedList holds the most recent choice first.
        if (!selectedList.contains(groupMemberBean)) {
            selectedList.add(0,groupMemberBean);
        }


    }

    public void removeSelectBean(GroupMemberBean groupMemberBean) {
        if (selectedList.contains(groupMemberBean)) {
            selectedList.remove(groupMemberBean);
        }
    }

    private void addMember(List<GroupMemberBean> selectedList) {
        // Request body shape: {"groupId": ..., "memberList": [{"memberType": staffType,
        // "memberId": staffid}, ...]}, with one entry per selected bean in selectedList order.
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/patc/guestsGroupMember/addGroupCustomer";
        JSONObject obj = new JSONObject();
        try {
            obj.put("groupId", groupId);
            JSONArray jsonArray = new JSONArray();
            for (GroupMemberBean groupMemberBean : selectedList) {
                JSONObject obj2 = new JSONObject();
                obj2.put("memberType", groupMemberBean.getStaffType());
                obj2.put("memberId", groupMemberBean.getStaffid());
                jsonArray.put(obj2);
            }
            obj.put("memberList", jsonArray);

            // The progress dialog appears only once the JSON has been built; a JSONException
            // before this line is rethrown and no request is sent.
            showProgressDialog();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        } catch (Exception e) {
        }
        MediaType JSON = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(JSON, obj.toString());
        Request request = new Request.Builder()
                .header("DN-ACCESS-TOKEN", SharedPrefHelper.getInstance().getTookenValue())
                .url(url)
                .post(body)
                .build();
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {

            /**
             * 此方法也是运行在子线程中的，不能进行UI操作
             * @param call
             * @param e
             */
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showToast("添加失败");
                    }
                });
                Log.i("member_search", "------未服务预约单---服务异常----===" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json;
                try {
                    // The body is read on OkHttp's background thread. A read error is routed to
                    // onFailure, so the dialog is closed and the failure toast shown the same way
                    // as for a network error.
                    json = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dismissProgressDialog();
                            Log.i("member_search", "------换绑手机号---成功----===" + json);
                            JSONObject thisResultObject = new JSONObject(json);
                            int code = thisResultObject.optInt("code");
                            // Code 0 is success: the "refreshGroupInfo" event carries true to any
                            // subscriber of that tag before this screen closes. Any other code
                            // shows the server's message and leaves the screen open for another
                            // try.
                            if (code == 0) {
                                showToast("添加成功");
                                EventBus.getDefault().post(true, "refreshGroupInfo");
                                finish();
                            } else {
                                String msg = thisResultObject.optString("message");
                                ToastUtil.showToast(MessageGroupHospitalMemberSearchActivity.this, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                });

            }
        });

    }

    public void requestData() {
        String url = SoftApplication.softApplication.getAppInfo().gw_oasisapp + "doctors/snapshot/newSearch";
        JSONObject obj = new JSONObject();
        // Only an exactly empty string is rejected; the text is not trimmed, so surrounding spaces
        // are sent and stored in history as typed.
        String searchContent = search_tv.getText().toString();// 搜索的内容
        if (searchContent.isEmpty()) {
            showToast("搜索内容不能为空！");
            return;
        }
        // Every accepted search joins the history before the request goes out, so a term is kept
        // even if the request fails. A term already present keeps its old position in the
        // LinkedHashMap.
        searchMap.put(searchContent, searchContent);
        updateSearchView(true);
        try {
            // An empty staffType is sent with the typed name as the only filter.
            obj.put("staffType", "");
            obj.put("name", searchContent);
            obj.put("pageSize", pageSize);
            obj.put("pageNum", pageNum);
            showProgressDialog();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        } catch (Exception e) {
        }
        MediaType JSON = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(JSON, obj.toString());
        Request request = new Request.Builder()
                .header("DN-ACCESS-TOKEN", SharedPrefHelper.getInstance().getTookenValue())
                .url(url)
                .post(body)
                .build();
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {

            /**
             * 此方法也是运行在子线程中的，不能进行UI操作
             * @param call
             * @param e
             */
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("member_search", "------未服务预约单---服务异常----===" + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        finishRefreshOrLoadmore();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json;
                try {
                    json = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any parsed response switches from the history pane to the result
                            // list, even one that ends in the error branch.
                            showSearchView(false);
                            dismissProgressDialog();
                            Log.i("member_search", "------换绑手机号---成功----===" + json);
                            JSONObject thisResultObject = new JSONObject(json);
                            int code = thisResultObject.optInt("code");
                            if (code == 0) {
                                JSONObject dataObj = thisResultObject.getJSONObject("data");
                                // A null data.list clears the rows whatever the page, so an empty
                                // load-more page also empties what was shown.
                                if (dataObj.isNull("list")) {
                                    list.clear();
                                    groupMemberListAdapter.notifyDataSetChanged();
                                    finishRefreshOrLoadmore();
                                } else {
                                    GroupMemberAllBean allBean = GsonUtil.getGsonInfo().fromJson(dataObj.toString(), GroupMemberAllBean.class);
                                    // Page 1 replaces the rows and any later page appends, which
                                    // is what lets load-more grow the list.
                                    if (pageNum == 1) {
                                        list.clear();
                                    }
                                    list.addAll(allBean.getList());
                                    groupMemberListAdapter.notifyDataSetChanged();

                                    if (refreshOrLoadmore == 1) {// refreshOrLoadmore：1上拉加载   2：下拉刷新
                                        refreshLayout.finishLoadmore();
                                        refreshOrLoadmore = 0;
                                    } else {
                                        // Reached for refreshes and for plain searches; either way
                                        // load-more is re-enabled until the total check below
                                        // turns it off.
                                        refreshLayout.finishRefresh();
                                        refreshLayout.setEnableLoadmore(true);
                                    }

                                    // With a total of 80, page 1 leaves 50 rows and load-more on;
                                    // page 2 brings the list to 80 and turns it off. The test is
                                    // exact equality with the server's total.
                                    if (list.size() == allBean.getTotal()) {
                                        refreshLayout.setEnableLoadmore(false);
                                    }
                                }
                            } else {
                                String msg = thisResultObject.optString("message");
                                ToastUtil.showToast(MessageGroupHospitalMemberSearchActivity.this, msg);
                                finishRefreshOrLoadmore();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissProgressDialog();
                            finishRefreshOrLoadmore();
                        }
                    }
                });

            }
        });
    }

    private void finishRefreshOrLoadmore() {
        if (refreshOrLoadmore == 1) {
            // Undoes the increment made in onLoadmore, so the failed page is requested again next
            // time.
            pageNum = pageNum - 1;
            refreshLayout.finishLoadmore();
            refreshOrLoadmore = 0;
        } else {
            // The rows shown stay, so the next load-more asks for the page after them.
            pageNum = Math.max(1, (list.size() + pageSize - 1) / pageSize);
            refreshLayout.finishRefresh();
            // Load-more is offered again only when there are rows to continue from.
            refreshLayout.setEnableLoadmore(!list.isEmpty());
        }
    }

    private void showSearchView(boolean isShowSearch) {
        if (isShowSearch) {
            search_history_cl.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            search_history_cl.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateSearchView(Boolean isAddFirst) {
        // The whole chip row is rebuilt from searchMap on every call instead of being patched.
        search_flex.removeAllViews();
        for (String content : (Collection<String>) searchMap.values()) {
            View viewInflate = LayoutInflater.from(this).inflate(R.layout.layout_search_content_item, null);
            TextView item_name = viewInflate.findViewById(R.id.item_name);
            item_name.setText(content);
            item_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Move the clicked history entry to the end of the map, then search it again
                    List<String> list = new ArrayList();
                    for (Object obj : searchMap.values()) {
                        // Comparison is by string value, so exactly one entry, the clicked term,
                        // is removed before being added back last.
                        if (!obj.toString().equals(content)) {
                            list.add(obj.toString());
                        }
                    }
                    list.add(content);
                    searchMap.clear();
                    for (Object str : list) {
                        searchMap.put(str.toString(), str.toString());
                    }
                    // Because chips are inserted at index 0, the term now last in the map is drawn
                    // first.
                    updateSearchView(true);
                    search_tv.setText(content);
                    search_tv.setSelection(content.length());
                    // Rerunning a history term starts at page 1 so its results replace the current
                    // list.
                    pageNum = 1;
                    requestData();
                }
            });
            if (isAddFirst) {
                // Adding each chip at index 0 reverses the map order: with history "a","b","c" the
                // row reads c, b, a, newest first.
                search_flex.addView(viewInflate, 0);
            } else {
                search_flex.addView(viewInflate);
            }

            // The margins are set after addView because the view was inflated with a null parent
            // and only gets FlexboxLayout params when it is added.
            FlexboxLayout.LayoutParams params = (FlexboxLayout.LayoutParams) viewInflate.getLayoutParams();
            params.rightMargin = ScreenUtil.dip2px(8);
            params.bottomMargin = ScreenUtil.dip2px(8);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each term is written with a trailing "@&@", for example "a@&@b@&@", which is the format
        // initView splits on when the screen opens again.
        Iterator<String> iterator = searchMap.values().iterator();
        String sp_chat_search_map_value = "";
        while (iterator.hasNext()) {
            sp_chat_search_map_value = sp_chat_search_map_value + iterator.next() + "@&@";
        }
        SharedPrefHelper.getInstance().putSharedPreString("sp_chat_search_map_value", sp_chat_search_map_value);
        EventBus.getDefault().unregister(this);
    }
}
