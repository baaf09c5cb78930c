/*
 * Builds a profile screen from R.layout.fragment_me, binds its views through ButterKnife, fills
 * three labels with fixed sample text and routes taps through one onClick switch. onCreateView has
 * to bind before ininView and initListenner run, since both read the bound fields, which are null
 * until binding. A tap on tv_status opens AttestationOneActivity, a tap on tv_setting opens
 * SetActivity with authStatus, and every other view given a listener calls
 * DialogUtils.showFirstRegisterDialog. Views with no listener, such as ll_hospital and the three
 * service count labels, get no click handling from this class.
 */
package com.brameria.hshhylyh.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.Fragment.BaseFragment;
import com.brameria.hshhylyh.login.activity.SetActivity;
import com.brameria.hshhylyh.main.activity.AttestationOneActivity;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.brameria.hshhylyh.utils.StatusBarUtil;

/**
 * Description: 我的页面fragment
 */

public class FirstMeFragment extends BaseFragment implements View.OnClickListener {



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
    public TextView tv_status;//待认证状态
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
     * Sent as the authStatus extra when opening SetActivity; nothing in this class writes it, so
     * the extra carries the int default 0.
     */
    private int authStatus;







    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(getActivity(), false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Repeated here because onCreateView runs again each time the fragment's view is rebuilt,
        // while onCreate runs once per fragment instance.
        StatusBarUtil.setRootViewFitsSystemWindows(getActivity(), false);
        // Inflates with a null parent, so layout params on the root of fragment_me are not
        // resolved against the container; the fragment manager attaches the returned view itself.
        View view = View.inflate(getActivity(), R.layout.fragment_me, null);
        // The binding throws if any required id is absent from fragment_me or has the wrong view
        // class, so the layout and the @BindView fields must change together.
        ButterKnife.bind(this,view);
        ininView(view);
        initListenner();
        return view;
    }

    /**
     * Writes fixed placeholder strings into the user name, description and studio name labels; the
     * other text views keep whatever fragment_me gives them.
     */
    private void ininView(View view) {

        tv_user_name.setText("示例用户");
        tv_doctor_dec.setText("以医载道，做个有良心的专家");
        tv_doctor_name.setText("示例用户工作室");

    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Registers this fragment as the single click listener for nineteen views. A view reacts only
     * if it is listed here and also has a case in onClick; ll_hospital is bound but not listed.
     */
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



    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * Dispatches on the clicked view's id. A switch on R.id values compiles because they are
     * constants in an app module; a view with a listener but no case here falls through the switch
     * and nothing happens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The patient list, team, invite and income entries all call showFirstRegisterDialog
            // with the host activity instead of opening a screen of their own.
            case R.id.rl_all_people:
                DialogUtils.showFirstRegisterDialog(getActivity());
                break;
            case R.id.ll_ys_td://一级协议医生
                DialogUtils.showFirstRegisterDialog(getActivity());
                break;
            case R.id.ll_hs_td://护士团队
                DialogUtils.showFirstRegisterDialog(getActivity());
                break;
            case R.id.ll_hg_td://护工团队
                DialogUtils.showFirstRegisterDialog(getActivity());
                break;
            case R.id.ll_crs_td://出入肾团队
                DialogUtils.showFirstRegisterDialog(getActivity());
                break;
            case R.id.ll_yes_td://营养师团队
                DialogUtils.showFirstRegisterDialog(getActivity());
                break;
            case R.id.ll_sls_td://输注室团队
                DialogUtils.showFirstRegisterDialog(getActivity());
                break;
            case R.id.ll_lls_td://理疗师团队
                DialogUtils.showFirstRegisterDialog(getActivity());
                break;
            case R.id.ll_yjs_td://瑜伽师团队
                DialogUtils.showFirstRegisterDialog(getActivity());
                break;
            case R.id.ll_invite_doctor://邀请医生
                DialogUtils.showFirstRegisterDialog(getActivity());
                break;
            case R.id.ll_invite_nurse://邀请护士
                DialogUtils.showFirstRegisterDialog(getActivity());
                break;
            case R.id.ll_invite_person://邀请患者
                DialogUtils.showFirstRegisterDialog(getActivity());
                break;
            case R.id.ll_invite_organ://邀请组织
                DialogUtils.showFirstRegisterDialog(getActivity());
                break;
            case R.id.rl_incom_withdraw://提现
                DialogUtils.showFirstRegisterDialog(getActivity());
                break;
            case R.id.rl_incom_momey:
                DialogUtils.showFirstRegisterDialog(getActivity());
                break;
            case R.id.tv_status:
                //去认证
                Intent intent_auth = new Intent(getActivity(), AttestationOneActivity.class);
                // Passes isFirstInput as the boolean true; the receiving activity has to read it
                // under this same key string.
                intent_auth.putExtra("isFirstInput", true);
                startActivity(intent_auth);
                break;
            case R.id.iv_scan:  //扫一扫
                DialogUtils.showFirstRegisterDialog(getActivity());
                break;
            case R.id.iv_head:
                //我
                DialogUtils.showFirstRegisterDialog(getActivity());
                break;
            case R.id.tv_setting:
                //设置
                Intent intent = new Intent(getActivity(), SetActivity.class);
                // authStatus travels as an int extra, so the receiver must read it with
                // getIntExtra under the key authStatus.
                intent.putExtra("authStatus",authStatus);
                startActivity(intent);
                break;
        }
    }
}
