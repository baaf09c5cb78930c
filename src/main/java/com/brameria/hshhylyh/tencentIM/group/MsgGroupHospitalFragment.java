/*
 * Lists staff of one type in pages so that the host MessageGroupHospitalMemberAddActivity can pick
 * members, keeping ticks on those already in that activity's selectedList. onCreateView binds the
 * views, reads the type from the "status" argument, builds the adapter over the shared list, wires
 * search, refresh and load-more, then loads page 1. Each trigger sets pageNum and
 * refreshOrLoadmore before calling requestData. The reply either replaces or extends list and
 * closes the matching indicator, while on failure finishLoading closes it and repairs pageNum. The
 * fragment casts getActivity() to that host class, so it works only inside it.
 */
package com.brameria.hshhylyh.tencentIM.group;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.Fragment.BaseFragment;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.tencentIM.bean.GroupMemberAllBean;
import com.brameria.hshhylyh.tencentIM.bean.GroupMemberBean;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.OKHelper;
import com.brameria.hshhylyh.util.GsonUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.brameria.hshhylyh.utils.StatusBarUtil;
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

import org.json.JSONException;
import org.json.JSONObject;

public class MsgGroupHospitalFragment extends BaseFragment {


    /**
     * Sent as staffType in every search and passed to the adapter; it is 0 when the arguments hold
     * no "status" entry.
     */
    private int staffType = 0;
    private List<GroupMemberBean> list = new ArrayList<>();
    private int pageSize = 30;
    /**
     * 1-based page number sent to the server; a value of 1 also tells the reply handler to replace
     * list instead of appending to it.
     */
    public int pageNum = 1;

    private GroupMemberListAdapter groupMemberListAdapter;
    /**
     * 0 for a fresh search or pull-to-refresh, 1 for load-more; it decides which indicator the
     * reply or finishLoading closes.
     */
    private int refreshOrLoadmore = 0;
    @BindView(R.id.recyclervie)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_cl)
    ConstraintLayout search_cl;
    @BindView(R.id.search_tv)
    EditText search_tv;
    @BindView(R.id.search_click)
    TextView search_click;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StatusBarUtil.setRootViewFitsSystemWindows(getActivity(), true);
        View inflate = View.inflate(getActivity(), R.layout.fragment_hopital_member_add_list, null);
        ButterKnife.bind(this, inflate);
        // getArguments() has to be non-null, so the fragment must be created with a Bundle. The
        // adapter built next reads staffType, and initListenner needs that adapter, hence this
        // order.
        staffType = getArguments().getInt("status", 0);
        ininView(inflate);
        initListenner();
        initData();
        return inflate;
    }

    private void initData() {
        requestData(true);
    }

    private void ininView(View v) {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        groupMemberListAdapter = new GroupMemberListAdapter((MessageGroupHospitalMemberAddActivity)getActivity(), R.layout.item_group_hospital_member_list, list, staffType);
        recyclerview.setAdapter(groupMemberListAdapter);
        // The adapter shows this view whenever list is empty, both before the first reply and
        // after a search with no hits.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tuwen_empty, null, false);
        groupMemberListAdapter.setEmptyView(emptyView);
    }


    private void initListenner() {
        search_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new search always restarts at page 1 so that the reply clears the old results;
                // the search text itself is read inside requestData.
                pageNum = 1;
                refreshOrLoadmore = 0;
                requestData(true);

            }
        });

        search_tv.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN counts, so one Enter press, which also delivers an ACTION_UP,
                // starts just one search; returning true consumes it.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 处理回车键按下事件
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
                // The page is advanced before the request, and finishLoading steps it back if the
                // request fails, so the same page is asked for again.
                pageNum++;
                refreshOrLoadmore = 1;
                requestData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                refreshOrLoadmore = 0;
                requestData(false);
                // Load-more stays off until this refresh finishes; the reply handler or
                // finishLoading turns it back on.
                refreshLayout.setEnableLoadmore(false);
            }
        });
    }

    /**
     * Posts the search filter, e.g. {"staffType":0,"name":"","pageSize":30,"pageNum":1}, with the
     * access token, then updates list on the main thread. The loading dialog is shown before the
     * request on every call, and any non-JSON exception from that step is swallowed by the empty
     * catch.
     */
    public void requestData(Boolean isShowDialog) {
        String url = SoftApplication.softApplication.getAppInfo().gw_oasisapp + "doctors/snapshot/newSearch";
        JSONObject jsonObject = new JSONObject();

        String searchName = search_tv.getText().toString();

        try {
            jsonObject.put("staffType", staffType);
            jsonObject.put("name", searchName);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("pageNum", pageNum);
            DialogUtils.showLoadingDialog(getActivity(), "");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }catch (Exception e){
        }

        RequestBody body1 = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Request request = new Request.Builder().header("DN-ACCESS-TOKEN", SharedPrefHelper.getInstance().getTookenValue()).url(url).post(body1).build();
        // Without an activity there is no thread to post back to and no host to read selectedList
        // from, so no request is sent.
        if (getActivity() == null) {
            return;
        }
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("devlog", "------未服务预约单---服务异常----===" + e.getMessage());
                // Same detach guard as on the success path; after the dialog is dismissed,
                // finishLoading undoes the page change.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.dismissDialog();
                        finishLoading();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = NetUtil.bodyOf(response);
                // The fragment may have been detached while the request was running
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DialogUtils.dismissDialog();
                            Log.i("devlog", "------换绑手机号---成功----===" + string);
                            JSONObject jsonObject = new JSONObject(string);
                            if (jsonObject.optInt("code") == 0) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                GroupMemberAllBean bena = GsonUtil.getGsonInfo().fromJson(data.toString(), GroupMemberAllBean.class);
                                // Page 1 replaces the results, and later pages append to them.
                                if (pageNum == 1) {
                                    list.clear();
                                }

                                // Marks each fetched member whose staffid matches one already
                                // chosen in the host, so ticks survive new searches and paging;
                                // each fetched entry is compared against every selected one.
                                for (GroupMemberBean groupMemberBean:bena.getList()){
                                    for (GroupMemberBean groupMemberBean1:((MessageGroupHospitalMemberAddActivity)getActivity()).selectedList){
                                        if (groupMemberBean1.getStaffid().equals(groupMemberBean.getStaffid())){
                                            groupMemberBean.setSelect(true);
                                        }
                                    }
                                }

                                list.addAll(bena.getList());
                                groupMemberListAdapter.notifyDataSetChanged();
                                // A refresh or search also re-enables load-more, which onRefresh
                                // switched off.
                                if (refreshOrLoadmore == 1) {
                                    refreshLayout.finishLoadmore();
                                } else {
                                    refreshLayout.finishRefresh();
                                    refreshLayout.setEnableLoadmore(true);
                                }
                                // Paging ends once the rows held equal the server total, e.g. a
                                // total of 65 with 30 per page stops after page 3 (30 + 30 + 5).
                                if (list.size() == bena.getTotal()) {
                                    refreshLayout.setEnableLoadmore(false);
                                }
                            }else {
                                // A non-zero code shows the server's message and is handled like a
                                // failed call.
                                ToastUtil.showToast(getActivity(), jsonObject.optString("message"));
                                finishLoading();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            finishLoading();
                        }
                    }
                });
            }
        });
    }


    private void finishLoading() {
        // Closes the indicator opened by the failed call and repairs pageNum. After a failed
        // load-more the page is stepped back, never below 1. After a failed refresh it becomes the
        // number of pages the kept rows fill, e.g. 45 rows at 30 per page give (45 + 29) / 30 = 2,
        // and 0 rows give 1.
        if (refreshOrLoadmore == 1) {
            if (pageNum > 1) {
                pageNum--;
            }
            refreshLayout.finishLoadmore();
        } else {
            // The rows shown stay, so the next load-more asks for the page after them.
            pageNum = Math.max(1, (list.size() + pageSize - 1) / pageSize);
            refreshLayout.finishRefresh();
            refreshLayout.setEnableLoadmore(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
