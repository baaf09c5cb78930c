/*
 * Lets the user search accounts by mobile number, page through the matches in a pull-to-refresh
 * list, and add one account to a chat group. A search, the Enter key or a pull-down sets pageNum
 * to 1 and refreshOrLoadmore to 0, while a load-more raises pageNum and sets refreshOrLoadmore to
 * 1. requestData then posts the query and, on the UI thread, replaces or appends to the list that
 * backs the adapter. finishIndicator puts pageNum back after an empty search, a failure or an
 * error code. addMember posts one account to the group named by the "groupId" intent extra and, on
 * success, broadcasts a "refreshGroupInfo" event and clears the search.
 */
package com.brameria.hshhylyh.tencentIM.group;

import android.app.Dialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.tencentIM.bean.GroupMemberAllBean;
import com.brameria.hshhylyh.tencentIM.bean.GroupMemberBean;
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

/*邀请群成员*/
public class MessageGroupUserMemberAddActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private GroupUserMemberListAdapter groupMemberListAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Rows per page, sent as pageSize and used by finishIndicator to turn the row count back into
     * a page number.
     */
    private int pageSize = 50;
    /**
     * The page requested next. Load-more raises it before the request, and finishIndicator lowers
     * it again if that request is rejected or fails.
     */
    private int pageNum = 1;
    /**
     * 0 means the last request came from a refresh or a search, 1 means it came from a load-more.
     */
    private int refreshOrLoadmore = 0;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_message_group_user_member_add);
    }


    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void onClickEvent(View v) {

    }
    public List<GroupMemberBean> selectedList = new ArrayList<>();
    @Override
    public void dealLogicAfterInitView() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // getStringExtra returns null when the extra is missing, and that null replaces the
        // field's empty-string default.
        groupId = getIntent().getStringExtra("groupId");
        //设置RecyclerView管理器
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is built on the list before initListenner runs, because initListenner
        // attaches listeners to it.
        groupMemberListAdapter = new GroupUserMemberListAdapter(this, R.layout.item_group_user_member_list, list);
        recyclerview.setAdapter(groupMemberListAdapter);
        // Inflated without a parent; the adapter shows it whenever the list is empty, for example
        // after a successful addMember clears the rows.
        View empty = LayoutInflater.from(this).inflate(R.layout.layout_tuwen_empty, null, false);
        groupMemberListAdapter.setEmptyView(empty);
        //点击事件
        initListenner();



    }

    @Override
    public void initView() {
        tvTitle.setText("邀请新成员");
        llLeft.setVisibility(View.VISIBLE);
        // The back arrow in the title bar closes the screen.
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @BindView(R.id.search_tv)
    EditText search_tv;
    @BindView(R.id.search_click)
    TextView search_click;
    @BindView(R.id.search_cl)
    ConstraintLayout search_cl;
    private void initListenner() {

        search_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageNum = 1;
                refreshOrLoadmore = 0;
                // The refresh layout is not put into a refreshing state here, yet finishIndicator
                // and the response handler still call finishRefresh and enable load-more, since
                // refreshOrLoadmore is 0.
                requestData(true);

            }
        });
        search_tv.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                //判断是否是Enter键
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    pageNum = 1;
                    refreshOrLoadmore = 0;
                    requestData(true);
                    return true;
                }
                return false;
            }
        });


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
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request so the next page is asked for; finishIndicator undoes
                // this if the search is empty, fails or returns an error code.
                pageNum++;
                refreshOrLoadmore = 1;
                requestData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                refreshOrLoadmore = 0;
                requestData(false);
                // Runs after requestData returns. The request is asynchronous, so load-more stays
                // off until the response or failure path turns it back on. With an empty search,
                // finishIndicator has already run inside requestData, so load-more stays off after
                // this line.
                refreshLayout.setEnableLoadmore(false);

            }
        });
    }
    /**
     * Target group for addMember, set from the intent in dealLogicAfterInitView.
     */
    private String groupId = "";
    /**
     * Rows shown by the adapter, which was built on this list; every change here is followed by
     * notifyDataSetChanged.
     */
    private List<GroupMemberBean> list = new ArrayList<>();

    /**
     * Restores paging state when a request produces no rows to add. For a load-more it takes back
     * the increment; otherwise it derives pageNum from the rows kept, rounding up: with 0 rows
     * (0+49)/50 is 0 and max gives 1, with 100 rows 149/50 gives 2, with 120 rows 169/50 gives 3.
     */
    private void finishIndicator() {
        if (refreshOrLoadmore == 1) {
            pageNum--;
            refreshLayout.finishLoadmore();
        } else {
            // The rows shown stay, so the next load-more asks for the page after them.
            pageNum = Math.max(1, (list.size() + pageSize - 1) / pageSize);
            refreshLayout.finishRefresh();
            refreshLayout.setEnableLoadmore(true);
        }
    }

    public void requestData(Boolean isShowDialog) {

        // Search endpoint under the gw_oasisapp base from the application info.
        String url = SoftApplication.softApplication.getAppInfo().gw_oasisapp + "uc/sys/list";
        JSONObject object = new JSONObject();
        String mobile = search_tv.getText().toString();
        // An empty search sends nothing; finishIndicator still stops the spinner and, for a
        // load-more, takes back the page increment.
        if (mobile.isEmpty()) {
            showToast("搜索条件不能为空！");
            finishIndicator();
            return;
        }
        try {
            object.put("mobile", mobile);
            object.put("pageSize", pageSize);
            object.put("pageNum", pageNum);
            // Shown only after the body is built; both callbacks of the request dismiss it, and an
            // empty search returns before it appears.
            DialogUtils.showLoadingDialog(MessageGroupUserMemberAddActivity.this, "");


        } catch (JSONException e) {
            throw new RuntimeException(e);
        } catch (Exception e) {

        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        //回调
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("devtag", "------未服务预约单---服务异常----===" + e.getMessage());
                // OkHttp calls back on a worker thread, so the dialog and refresh-layout calls are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.dismissDialog();
                        finishIndicator();
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the worker thread before switching to the UI thread, where
                // it is parsed.
                final String str = NetUtil.bodyOf(response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DialogUtils.dismissDialog();
                            Log.i("devtag", "------换绑手机号---成功----===" + str);
                            JSONObject obj = new JSONObject(str);
                            // A code of 0 marks success; any other code shows the server's message
                            // and rolls the page back through finishIndicator.
                            if (obj.optInt("code") == 0) {
                                JSONObject jsonObject = obj.getJSONObject("data");
                                //gson解析
                                GroupMemberAllBean allBean = GsonUtil.getGsonInfo().fromJson(jsonObject.toString(), GroupMemberAllBean.class);
                                // Page 1 replaces the previous results and later pages append to
                                // them. The search button and Enter key reset pageNum to 1, so
                                // they replace the results.
                                if(pageNum==1){
                                    list.clear();
                                }
                                list.addAll(allBean.getList());
                                groupMemberListAdapter.notifyDataSetChanged();
                                // The list can only be empty here when page 1 returned no rows; a
                                // dialog with a registration hint is then shown, and its click
                                // handler does nothing.
                                if (list.size()==0){
                                    DialogUtils.showCustomerDialog(MessageGroupUserMemberAddActivity.this, "未查到客户信息，请客户在“安康在线问诊“小程序或“安康健康“APP，注册账号后，添加客户!", new InputClickListener() {
                                        @Override
                                        public void onClick(String content, Dialog dialog) {

                                        }
                                    });
                                }
                                // refreshOrLoadmore is read when the response arrives and picks
                                // which indicator to stop.
                                if (refreshOrLoadmore == 1) {
                                    refreshLayout.finishLoadmore();
                                } else {
                                    refreshLayout.finishRefresh();
                                    refreshLayout.setEnableLoadmore(true);
                                }
                                // Load-more is turned off once the rows held equal the server's
                                // total; for example, a total of 120 with pageSize 50 stops after
                                // page 3 (50+50+20).
                                if (list.size() == allBean.getTotal()) {
                                    refreshLayout.setEnableLoadmore(false);
                                }

                            } else {
                                ToastUtil.showToast(MessageGroupUserMemberAddActivity.this, obj.optString("message"));
                                finishIndicator();
                            }

                        } catch (Exception e) {
                            // A parse failure, such as a missing data object, rolls paging back
                            // the same way as a network failure.
                            e.printStackTrace();
                            finishIndicator();
                        }
                    }
                });

            }
        });

    }
    public void addMember(GroupMemberBean memberBean) {

        // Uses the new_service base and sends the stored access token in the DN-ACCESS-TOKEN
        // header.
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/patc/guestsGroupMember/addGroupCustomer";
        JSONObject object = new JSONObject();
        try {
            object.put("groupId", groupId);
            // memberList holds exactly one entry built from memberBean, so each call adds one
            // account.
            JSONArray memberList=new JSONArray();
                JSONObject o = new JSONObject();
                o.put("memberType",1001);//客户
                o.put("memberId",memberBean.getAccountIdStr());//accountId
                memberList.put(o);
            object.put("memberList",memberList );


            DialogUtils.showLoadingDialog(MessageGroupUserMemberAddActivity.this, "");


        } catch (JSONException e) {
            throw new RuntimeException(e);
        } catch (Exception e) {

        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());

        Request request = new Request.Builder().header("DN-ACCESS-TOKEN",
                SharedPrefHelper.getInstance().getTookenValue())
                .url(url)
                .post(requestBody)
                .build();
        //回调
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("devtag", "------未服务预约单---服务异常----===" + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.dismissDialog();
                        // A network failure only shows a toast; the search results stay as they
                        // were.
                        showToast("添加失败");
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                DialogUtils.dismissDialog();
                final String str = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            Log.i("devtag", "------换绑手机号---成功----===" + str);
                            JSONObject obj = new JSONObject(str);
                            if (obj.optInt("code") == 0) {
                               showToast("添加成功");
                                // Broadcasts true under the "refreshGroupInfo" tag to any EventBus
                                // subscriber registered for that tag.
                                EventBus.getDefault().post(true, "refreshGroupInfo");

                                // Clearing the search text and the rows returns the screen to its
                                // empty view; the next search resets pageNum to 1 itself.
                                search_tv.setText("");
                                list.clear();
                                groupMemberListAdapter.notifyDataSetChanged();
                            } else {
                                // A non-zero code shows the server's message and leaves the rows
                                // and search text unchanged.
                                ToastUtil.showToast(MessageGroupUserMemberAddActivity.this, obj.optString("message"));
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
        // Unregisters after super.onDestroy so this activity stops receiving EventBus events.
        EventBus.getDefault().unregister(this);
    }
}
