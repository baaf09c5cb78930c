/*
 * Shows the logged-in staff member's profile, monthly service figures and tags, and sends each row
 * to its screen. Data comes in two steps: showLocalInfo fills the view at once from stored login
 * data, then getStaffInfo posts for a snapshot whose callback replaces those values and updates
 * authStatus both in memory and in shared preferences. authStatus and accountAllInfo are the state
 * the click handlers read: checkCertified lets most rows through only on status 1026, and the
 * invite rows also need a snapshot to have arrived. The view field also tells whether the view
 * still exists; it is cleared in onDestroyView, so refresh hooks and callbacks skip their work
 * once it is null.
 */
package com.brameria.hshhylyh.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.Fragment.BaseFragment;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.login.activity.SetActivity;
import com.brameria.hshhylyh.login.bean.AccountInfo;
import com.brameria.hshhylyh.login.bean.UserInfo;
import com.brameria.hshhylyh.main.activity.EditProfileActivity;
import com.brameria.hshhylyh.main.bean.AccountAllInfo;
import com.brameria.hshhylyh.maina_clinic.activity.MedicalTeamActivity;
import com.brameria.hshhylyh.maina_clinic.activity.MineEarningsActivity;
import com.brameria.hshhylyh.maina_clinic.activity.MinePatientActivity;
import com.brameria.hshhylyh.maina_clinic.activity.MyQrCodeActivity;
import com.brameria.hshhylyh.maina_clinic.activity.OutMoneyActivity;
import com.brameria.hshhylyh.maina_clinic.activity.QRCodeActivity;
import com.brameria.hshhylyh.maina_clinic.response.MyIncome;
import com.brameria.hshhylyh.tengxuncallvideo.bussiness.OKHelper2;
import com.brameria.hshhylyh.util.CommonBizUtil;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.brameria.hshhylyh.utils.StatusBarUtil;
import com.network.netmanager.common.BaseNetResponse;
import com.network.netmanager.common.NetExecutor;
import com.network.netmanager.common.NetResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Description: 我的页面fragment of a certified user (MainActivity tab 4). Same layout as
 * FirstMeFragment (R.layout.fragment_me), filled from the logged-in account and its staff
 * snapshot (new_service + "/doctors/snapshot/staffSimpleInfo"); the rows open the real screens.
 * Until the account is certified (authStatus 1026) they show the register dialog instead, as the
 * home menu does.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set by ButterKnife.bind in onCreateView and null before it; the bound fields are not private
     * because ButterKnife assigns them directly.
     */
    @BindView(R.id.iv_scan)
    public ImageView iv_scan;//扫一扫
    @BindView(R.id.tv_setting)
    public View tv_setting;//设置
    @BindView(R.id.tv_doctor_dec)
    public TextView tv_doctor_dec;//医生描述
    @BindView(R.id.tv_doctor_name)
    public TextView tv_doctor_name;//医生名字
    @BindView(R.id.iv_head)
    public ImageView iv_head;//医生头像
    @BindView(R.id.tv_user_name)
    public TextView tv_user_name;//用户名
    @BindView(R.id.profName)
    public TextView profName;//职称
    @BindView(R.id.ll_hospital)
    public View ll_hospital;//所在医院
    @BindView(R.id.rl_incom_momey)
    public View rl_incom_momey;//我的收入
    @BindView(R.id.tv_service_people)
    public TextView tv_service_people;//本月服务人数
    @BindView(R.id.tv_service_num)
    public TextView tv_service_num;//本月服务次数
    @BindView(R.id.tv_service_good)
    public TextView tv_service_good;//本月服务评价
    @BindView(R.id.tv_hospital)
    public TextView tv_hospital;//医院
    @BindView(R.id.tv_offices)
    public TextView tv_offices;//科室
    @BindView(R.id.tv_status)
    public TextView tv_status;//认证状态
    @BindView(R.id.recycler_view)
    public RecyclerView recycler_view;//标签列表
    @BindView(R.id.rl_all_people)
    public View rl_all_people;//所有患者
    @BindView(R.id.ll_ys_td)
    public View ll_ys_td;//一级协议团队
    @BindView(R.id.ll_hs_td)
    public View ll_hs_td;//护士团队
    @BindView(R.id.ll_hg_td)
    public View ll_hg_td;//护工团队
    @BindView(R.id.ll_crs_td)
    public View ll_crs_td;//出入肾团队
    @BindView(R.id.ll_yes_td)
    public View ll_yes_td;//营养师团队
    @BindView(R.id.ll_sls_td)
    public View ll_sls_td;//输注室团队
    @BindView(R.id.ll_lls_td)
    public View ll_lls_td;//理疗师团队
    @BindView(R.id.ll_yjs_td)
    public View ll_yjs_td;//瑜伽师团队
    @BindView(R.id.rl_incom_withdraw)
    public View rl_incom_withdraw;//提现
    @BindView(R.id.ll_invite_doctor)
    public View ll_invite_doctor;//邀请医生
    @BindView(R.id.ll_invite_nurse)
    public View ll_invite_nurse;//邀请护士
    @BindView(R.id.ll_invite_person)
    public View ll_invite_person;//邀请患者
    @BindView(R.id.ll_invite_organ)
    public View ll_invite_organ;//邀请组织

    /**
     * Set in onCreateView and cleared in onDestroyView; callbacks and refresh hooks test it before
     * they touch bound views.
     */
    private View view;
    /** Cached status first, replaced by the snapshot's. */
    private int authStatus;
    /** Last staff snapshot; MyQrCodeActivity and QRCodeActivity need it. */
    private AccountAllInfo accountAllInfo;
    /**
     * Horizontal tag list whose data setTags replaces as a whole.
     */
    private BaseQuickAdapter<String, BaseViewHolder> tagAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called here and again in onCreateView, so it applies at creation and each time the view
        // is rebuilt.
        StatusBarUtil.setRootViewFitsSystemWindows(getActivity(), false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StatusBarUtil.setRootViewFitsSystemWindows(getActivity(), false);
        view = View.inflate(getActivity(), R.layout.fragment_me, null);
        // Binding must come before initView and initListenner, which use the bound fields.
        ButterKnife.bind(this, view);
        initView();
        initListenner();
        // Local data first, then the network request, so the screen has content while the snapshot
        // loads.
        showLocalInfo();
        getStaffInfo();
        return view;
    }

    private void initView() {
        // Starts with an empty list; setTags supplies a new one later.
        tagAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.fragments_item_me_tag, new ArrayList<String>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_tag, item);
            }
        };
        // Horizontal and not reversed, so tags run left to right in split order.
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recycler_view.setAdapter(tagAdapter);
    }

    private void initListenner() {
        iv_scan.setOnClickListener(this);
        tv_setting.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        tv_status.setOnClickListener(this);
        rl_incom_momey.setOnClickListener(this);
        rl_all_people.setOnClickListener(this);
        ll_ys_td.setOnClickListener(this);
        ll_hs_td.setOnClickListener(this);
        ll_hg_td.setOnClickListener(this);
        ll_crs_td.setOnClickListener(this);
        ll_yes_td.setOnClickListener(this);
        ll_sls_td.setOnClickListener(this);
        ll_lls_td.setOnClickListener(this);
        ll_yjs_td.setOnClickListener(this);
        ll_invite_doctor.setOnClickListener(this);
        ll_invite_nurse.setOnClickListener(this);
        ll_invite_person.setOnClickListener(this);
        ll_invite_organ.setOnClickListener(this);
        rl_incom_withdraw.setOnClickListener(this);
    }

    /**
     * What the login stored: shown at once, before the snapshot arrives.
     */
    private void showLocalInfo() {
        // Reads the status the last successful snapshot stored, so a certified user passes
        // checkCertified before this request returns.
        authStatus = SharedPrefHelper.getInstance().getAuthStatus();
        showStatus();
        UserInfo userInfo = SoftApplication.softApplication.getUserInfo();
        AccountInfo accountInfo = SoftApplication.softApplication.getAccountInfo();
        if (userInfo != null) {
            setNames(userInfo.name, userInfo.stafftype);
            setTextIfAny(tv_hospital, userInfo.hospital);
            setTextIfAny(profName, userInfo.prof);
            setTags(userInfo.expertise);
        }
        String head = SharedPrefHelper.getInstance().getHeadUrl();
        // A stored head URL wins; the account's head is used only when none was stored, and with
        // neither the image view keeps what the layout gives it.
        if (StringUtil.isNullOrEmpty(head) && accountInfo != null) {
            head = accountInfo.head;
        }
        if (!StringUtil.isNullOrEmpty(head)) {
            RoundBitmapUtil.getInstance().displayImageByNoHead(head, iv_head, getActivity());
        }
    }

    /**
     * On an empty name both views keep their text. With name A and an occupation X from
     * CommonBizUtil, the doctor name reads A + X + 工作室.
     */
    private void setNames(String name, String stafftype) {
        if (!StringUtil.isNullOrEmpty(name)) {
            tv_user_name.setText(name);
            tv_doctor_name.setText(name + CommonBizUtil.getOccupation(stafftype) + "工作室");
        }
    }

    /**
     * Empty or null text leaves the old value, so a blank snapshot field does not wipe what
     * showLocalInfo set.
     */
    private static void setTextIfAny(TextView textView, String text) {
        if (!StringUtil.isNullOrEmpty(text)) {
            textView.setText(text);
        }
    }

    /** 擅长领域 as tags, e.g. "伤口护理,造口护理" gives two. */
    private void setTags(String expertise) {
        List<String> tags = new ArrayList<String>();
        if (!StringUtil.isNullOrEmpty(expertise)) {
            // Splits on ASCII and full-width commas, 、 and ASCII and full-width semicolons; pieces
            // that are blank after trim are dropped, so "a,,b" still gives two tags.
            for (String tag : expertise.split("[,，、;；]")) {
                if (tag.trim().length() > 0) {
                    tags.add(tag.trim());
                }
            }
        }
        // Always replaces the data, so an empty expertise clears any earlier tags.
        tagAdapter.setNewData(tags);
    }

    private void showStatus() {
        // Any value other than the three listed falls through to 去认证.
        switch (authStatus) {
            case 1026:
                tv_status.setText("已认证");
                break;
            case 1024:
                tv_status.setText("审核中");
                break;
            case 1025:
                tv_status.setText("认证失败");
                break;
            default:
                tv_status.setText("去认证");
                break;
        }
    }

    /**
     * 医护人员信息: the same snapshot the home menu and the community tab read.
     */
    private void getStaffInfo() {
        final UserInfo userInfo = SoftApplication.softApplication.getUserInfo();
        // With no user there is nothing to post, so only the local data shows.
        if (userInfo == null) {
            return;
        }
        String snapshotUrl = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/snapshot/staffSimpleInfo";
        try {
            Map<String, String> postParams = new HashMap<>();
            postParams.put("accountId", userInfo.accountid);
            postParams.put("staffType", userInfo.stafftype);
            NetExecutor.getInstance().formRequest(0, snapshotUrl, null, postParams,
                    0, "", null, new NetResponseListener() {
                        @Override
                        public void onNetResponse(BaseNetResponse response) {
                            // The reply can come after the view was destroyed or the fragment
                            // detached, so this check runs before any parsing or view work.
                            if (view == null || !isAdded() || response == null || response.getExtra() == null) {
                                return;
                            }
                            // The raw JSON body arrives as the response extra, hence the String
                            // cast.
                            AccountAllInfo info = GsonUtil.getGsonInfo().fromJson((String) response.getExtra(), AccountAllInfo.class);
                            if (info == null) {
                                return;
                            }
                            // Only a zero code with data changes state; the status is also saved
                            // so the next showLocalInfo starts from it. Any other code shows the
                            // server message and keeps the old state.
                            if (info.code == 0 && info.data != null) {
                                accountAllInfo = info;
                                authStatus = info.data.status;
                                SharedPrefHelper.getInstance().setAuthStatus(authStatus);
                                showStaffInfo(info.data);
                            } else {
                                ToastUtil.showToast(getActivity(), info.message);
                            }
                        }

                        @Override
                        public void onNetError(BaseNetResponse response) {
                            // A network error only shows a toast; the screen keeps what it already
                            // shows.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "服务器异常", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showStaffInfo(AccountAllInfo.DataBean data) {
        // authStatus was set just before this call, so the status text now follows the snapshot.
        showStatus();
        // staffType is turned into a string here to match the stafftype that setNames gets from
        // UserInfo.
        setNames(data.name, String.valueOf(data.staffType));
        setTextIfAny(tv_doctor_dec, data.credo);
        setTextIfAny(profName, data.profName);
        String hospital = data.hospital;
        String dept = data.deptName;
        // The snapshot's own hospital and department win; the first schedule entry fills only the
        // empty ones. Example: hospital blank, deptName set, first schedule clinic C gives
        // hospital C and the snapshot's department.
        if (data.scheduleClinicDepts != null && data.scheduleClinicDepts.size() > 0) {
            AccountAllInfo.DataBean.ScheduleBean schedule = data.scheduleClinicDepts.get(0);
            if (StringUtil.isNullOrEmpty(hospital)) {
                hospital = schedule.clinicName;
            }
            if (StringUtil.isNullOrEmpty(dept)) {
                dept = schedule.deptName;
            }
        }
        setTextIfAny(tv_hospital, hospital);
        setTextIfAny(tv_offices, dept);
        tv_service_people.setText(String.valueOf(data.serverPersonNumber));
        tv_service_num.setText(String.valueOf(data.serverNumber));
        // A missing satisfaction value shows 0 instead of an empty field.
        tv_service_good.setText(StringUtil.isNullOrEmpty(data.serviceSatisfaction) ? "0" : data.serviceSatisfaction);
        // Unlike showLocalInfo, an empty expertise in the snapshot keeps the tags already shown.
        if (!StringUtil.isNullOrEmpty(data.expertise)) {
            setTags(data.expertise);
        }
        if (!StringUtil.isNullOrEmpty(data.head)) {
            // Saving the head makes it the first choice for the next showLocalInfo.
            SharedPrefHelper.getInstance().setHeadUrl(data.head);
            RoundBitmapUtil.getInstance().displayImageByNoHead(data.head, iv_head, getActivity());
        }
    }

    /**
     * MainActivity calls this with true when the tab is chosen: the data is read again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The view check matters because the hint can arrive before onCreateView or after
        // onDestroyView, when the bound views cannot be used.
        if (isVisibleToUser && view != null) {
            getStaffInfo();
        }
    }

    /** Back from a screen opened here (profile edits, withdrawals). */
    @Override
    public void onfRestart() {
        // Local data is shown again first, since a screen opened from here may have changed it,
        // then the snapshot is requested.
        if (view != null) {
            showLocalInfo();
            getStaffInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its code, starts a refresh.
        if (view != null) {
            getStaffInfo();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before super, so callbacks that arrive later see null and stop.
        view = null;
        super.onDestroyView();
    }

    /**
     * Certified accounts only; the others get the register dialog (1024: under review).
     */
    private boolean checkCertified() {
        // A certified account passes straight through with no dialog.
        if (authStatus == 1026) {
            return true;
        }
        UserInfo userInfo = SoftApplication.softApplication.getUserInfo();
        // With no user or no staff type, a fixed default type is passed; the dialog also gets the
        // current status.
        String stafftype = userInfo != null && !StringUtil.isNullOrEmpty(userInfo.stafftype) ? userInfo.stafftype : "1006";
        DialogUtils.showRegisterDialog(getActivity(), authStatus, stafftype);
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_setting:
                //设置
                Intent intent = new Intent(getActivity(), SetActivity.class);
                // The status passed may still be the cached one if the snapshot has not come back
                // yet.
                intent.putExtra("authStatus", authStatus);
                startActivity(intent);
                break;
            case R.id.iv_head:
                //我: 个人资料
                startActivity(new Intent(getActivity(), EditProfileActivity.class));
                break;
            case R.id.tv_status:
                // A tap on a certified status does nothing; otherwise the dialog opens and the
                // return value is not used.
                if (authStatus != 1026) {
                    checkCertified();
                }
                break;
            case R.id.rl_incom_momey:
                //我的收入
                if (checkCertified()) {
                    startActivity(new Intent(getActivity(), MineEarningsActivity.class));
                }
                break;
            case R.id.rl_incom_withdraw:
                //提现
                if (checkCertified()) {
                    withdraw();
                }
                break;
            case R.id.rl_all_people:
                //所有患者; msg 1 shows the back button
                if (checkCertified()) {
                    startActivity(new Intent(getActivity(), MinePatientActivity.class).putExtra("msg", 1));
                }
                break;
            case R.id.ll_ys_td://一级协议医生
            case R.id.ll_hs_td://护士团队
            case R.id.ll_hg_td://护工团队
            case R.id.ll_crs_td://出入肾团队
            case R.id.ll_yes_td://营养师团队
            case R.id.ll_sls_td://输注室团队
            case R.id.ll_lls_td://理疗师团队
            case R.id.ll_yjs_td://瑜伽师团队
                // The own clinic's team; without "accountid" the team can be edited.
                if (checkCertified()) {
                    UserInfo userInfo = SoftApplication.softApplication.getUserInfo();
                    Intent teamIntent = new Intent(getActivity(), MedicalTeamActivity.class);
                    // The clinic id of the user, or an empty string when there is no user.
                    teamIntent.putExtra("medical_team", userInfo != null ? userInfo.clinicid : "");
                    startActivity(teamIntent);
                }
                break;
            case R.id.ll_invite_doctor://邀请医生
            case R.id.ll_invite_nurse://邀请护士
            case R.id.ll_invite_person://邀请患者
            case R.id.ll_invite_organ://邀请组织
                // Invitations go through the own QR code.
                if (checkCertified()) {
                    // The QR screen needs the snapshot; when it has not arrived, the tap starts a
                    // new request and the user must tap again.
                    if (accountAllInfo == null) {
                        showToast("正在获取信息，请稍后再试");
                        getStaffInfo();
                    } else {
                        startActivity(new Intent(getActivity(), MyQrCodeActivity.class).putExtra("account_info", accountAllInfo));
                    }
                }
                break;
            case R.id.iv_scan:
                //二维码名片
                if (checkCertified()) {
                    Intent qrIntent = new Intent(getActivity(), QRCodeActivity.class);
                    // Extras are added only when a snapshot exists; without one QRCodeActivity
                    // starts with none.
                    if (accountAllInfo != null && accountAllInfo.data != null) {
                        qrIntent.putExtra("prof", accountAllInfo.data.prof);
                        qrIntent.putExtra("deptName", accountAllInfo.data.deptName);
                        qrIntent.putExtra("hospital", accountAllInfo.data.hospital);
                    }
                    startActivity(qrIntent);
                }
                break;
        }
    }

    /**
     * 提现: the balance (new_service + "/hisuc/balance", as the income screens read it) goes to
     * OutMoneyActivity; nothing to withdraw gives "没有余额".
     */
    private void withdraw() {
        final UserInfo userInfo = SoftApplication.softApplication.getUserInfo();
        if (userInfo == null) {
            return;
        }
        // Checked before the progress dialog, so an offline tap shows only the message.
        if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
            showToast(R.string.network_is_not_available);
            return;
        }
        // The query uses the current user's staff type as owner type and staff id as owner id.
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/hisuc/balance"
                + "?ownerType=" + userInfo.stafftype + "&ownerId=" + userInfo.staffid;
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).get().build();
        // Both callbacks dismiss this dialog on the UI thread when the activity is still there.
        showProgressDialog();
        // enqueue runs the callbacks off the UI thread, hence runOnUiThread around all view and
        // toast work.
        OKHelper2.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastUtil.showToast(activity, "服务器异常");
                        }
                    });
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read here, off the UI thread, because string() does I/O and can be
                // read only once; a failed status or a missing body becomes null.
                final String body = response.isSuccessful() && response.body() != null ? response.body().string() : null;
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        MyIncome income = null;
                        try {
                            // Parse errors are caught and treated like a missing body.
                            income = body == null ? null : GsonUtil.getGsonInfo().fromJson(body, MyIncome.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Checks run in order: no parse result, then a non-200 code with the
                        // server message, then a missing or zero balance, and only after that the
                        // withdrawal screen. Example: code 200 and balance 0 give 没有余额.
                        if (income == null) {
                            ToastUtil.showToast(activity, "服务器异常");
                        } else if (income.code != 200) {
                            ToastUtil.showToast(activity, income.msg);
                        } else if (income.data == null || income.data.balance == 0) {
                            ToastUtil.showToast(activity, "没有余额");
                        } else {
                            Intent intent = new Intent(activity, OutMoneyActivity.class);
                            // The balance goes under the withdraw extra as a string.
                            intent.putExtra("withdraw", String.valueOf(income.data.balance));
                            startActivity(intent);
                        }
                    }
                });
            }
        });
    }
}
