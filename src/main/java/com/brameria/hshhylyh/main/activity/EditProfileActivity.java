/*
 * Shows the logged-in doctor's profile and opens a separate editor screen for each section of it.
 * Each time the screen resumes, it requests the profile from the server, parses the JSON reply
 * into an AccountAllInfo, and fills the bound views from it. The parsed data bean is kept so that
 * click handlers can pass it to the editor screens. The list of practice points starts collapsed
 * to its first two entries, and an arrow toggles it between those two and the full list.
 */
package com.brameria.hshhylyh.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.main.adapter.ZhiYeDDadapter;
import com.brameria.hshhylyh.main.bean.AccountAllInfo;
import com.brameria.hshhylyh.main.widget.NoScrollListView;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.util.ProgressUtil;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.network.netmanager.common.BaseNetResponse;
import com.network.netmanager.common.NetExecutor;
import com.network.netmanager.common.NetResponseListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each public view field is bound from activity_doctor_info by Butter Knife, so none of them may
 * be used before setContentLayout has run.
 */
public class EditProfileActivity extends BaseActivity {
    @BindView(R.id.iv_head)
    public ImageView iv_head;
    @BindView(R.id.listview)
    public NoScrollListView listview;
    @BindView(R.id.ll_left)
    public LinearLayout ll_left;
    @BindView(R.id.profName)
    public TextView profName;
    @BindView(R.id.rl_head)
    public RelativeLayout rl_head;
    @BindView(R.id.tv_birthday)
    public TextView tv_birthday;
    @BindView(R.id.tv_introduce)
    public TextView tv_introduce;
    @BindView(R.id.tv_learning)
    public TextView tv_learning;
    @BindView(R.id.tv_place)
    public TextView tv_place;
    @BindView(R.id.tv_profession)
    public TextView tv_profession;
    @BindView(R.id.tv_profile_edit)
    public TextView tv_profile_edit;
    @BindView(R.id.tv_sex)
    public TextView tv_sex;
    @BindView(R.id.tv_shanchang)
    public TextView tv_shanchang;
    @BindView(R.id.tv_social_cognition)
    public TextView tv_social_cognition;
    @BindView(R.id.tv_speciality)
    public TextView tv_speciality;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_user_name)
    public TextView tv_user_name;
    @BindView(R.id.tv_xintiao)
    public TextView tv_xintiao;
    @BindView(R.id.tv_zhengshu)
    public TextView tv_zhengshu;
    @BindView(R.id.education)
    public TextView education;
    @BindView(R.id.expand_collapse)
    public ImageButton expand_collapse;
    @BindView(R.id.expand_text_view)
    public ExpandableTextView expand_text_view;
    @BindView(R.id.iv_arrow_z)
    public ImageView iv_arrow_z;
    /**
     * Stays null until the first response with code 0 arrives, and is replaced by each later one.
     */
    private AccountAllInfo.DataBean mAccountBean;
    private ZhiYeDDadapter zhiYeDDadapter;
    /**
     * The one list instance given to the adapter; it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<AccountAllInfo.DataBean.ScheduleBean> listBean = new ArrayList<>();
    /**
     * The full practice-point list from the last successful response; the arrow toggle rebuilds
     * listBean from it.
     */
    private List<AccountAllInfo.DataBean.ScheduleBean> mScheduleClinicDepts;
    /**
     * Intent extra key; depending on the target screen it carries a tag string or the current
     * credo text.
     */
    public static final String TYPE = "type";
    /**
     * True while the full practice-point list is shown; nothing resets it when the data reloads.
     */
    private boolean isExpand = false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_doctor_info);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Makes this activity the click listener of every tappable row and of the arrow, so one
        // handler serves them all.
        ll_left.setOnClickListener(this);
        rl_head.setOnClickListener(this);
        tv_profile_edit.setOnClickListener(this);
        tv_speciality.setOnClickListener(this);
        tv_introduce.setOnClickListener(this);
        tv_place.setOnClickListener(this);
        tv_profession.setOnClickListener(this);
        tv_social_cognition.setOnClickListener(this);
        tv_zhengshu.setOnClickListener(this);
        tv_learning.setOnClickListener(this);
        iv_arrow_z.setOnClickListener(this);
    }

    @Override
    public void initView() {
        tv_title.setText("维护资料");
        ll_left.setVisibility(View.VISIBLE);
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not once at creation, refreshes the profile each time the user returns
        // from an editor screen; the progress dialog therefore shows on every resume.
        getAccountInfo();
    }

    @Override
    public void onClickEvent(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.rl_head:
                intent = new Intent(EditProfileActivity.this, ChooseHeadActivity.class);
                // If the tap comes before the first response, mAccountBean is still null and the
                // extra carries null.
                intent.putExtra("accountBean", mAccountBean);
                startActivity(intent);
                break;
            case R.id.tv_profile_edit:
                intent = new Intent(EditProfileActivity.this, BaseInformationActivity.class);
                intent.putExtra("accountBean", mAccountBean);
                startActivity(intent);
                break;
            case R.id.tv_speciality://擅长
                intent = new Intent(EditProfileActivity.this, SpecialityActivity.class);
                // SpecialityActivity serves both expertise and introduction, told apart only by
                // this tag value.
                intent.putExtra(TYPE, "SPECIAlITY_TAG");
                intent.putExtra("accountBean", mAccountBean);
                startActivity(intent);
                break;
            case R.id.tv_introduce://介绍
                intent = new Intent(EditProfileActivity.this, SpecialityActivity.class);
                intent.putExtra(TYPE, "INTRODUCE_TAG");
                intent.putExtra("accountBean", mAccountBean);
                startActivity(intent);
                break;
            case R.id.tv_place://出诊地点
                intent = new Intent(EditProfileActivity.this, PlaceActivity.class);
                intent.putExtra("accountBean", mAccountBean);
                startActivity(intent);
                break;
            case R.id.tv_profession://行医信条
                intent = new Intent(EditProfileActivity.this, ProfessionActivity.class);
                // Unlike the other cases, TYPE carries the current credo text itself, guarded so
                // that a profile not yet loaded sends null.
                intent.putExtra(TYPE, mAccountBean != null ? mAccountBean.credo : null);
                intent.putExtra("accountBean", mAccountBean);
                startActivity(intent);
                break;
            case R.id.tv_social_cognition:
                // This screen and the two certificate screens get no account bean.
                startActivity(new Intent(EditProfileActivity.this, SocialCognitionActivity.class));
                break;
            case R.id.tv_zhengshu://证书奖励
                // CertificateActivity serves certificates and training, chosen by the tag in TYPE.
                intent = new Intent(EditProfileActivity.this, CertificateActivity.class);
                intent.putExtra(TYPE, "CERTIFICATE_TAG");
                startActivity(intent);
                break;
            case R.id.tv_learning://进修培训经验
                intent = new Intent(EditProfileActivity.this, CertificateActivity.class);
                intent.putExtra(TYPE, "LEARNING_TAG");
                startActivity(intent);
                break;
            case R.id.iv_arrow_z:
                // With five points, tapping while expanded collapses the list to points 0 and 1,
                // and tapping again shows all five. With two or fewer points, only the icon and
                // the flag change, because setOfficesList already shows every entry.
                if (isExpand) {
                    isExpand = false;
                    iv_arrow_z.setImageResource(R.drawable.ic_arrow_b);
                    if (mScheduleClinicDepts != null && mScheduleClinicDepts.size() > 2) {
                        if (zhiYeDDadapter != null) {
                            // The adapter holds this same list, so it is cleared before the two
                            // heads are added; without the clear, rows would be duplicated.
                            listBean.clear();
                            AccountAllInfo.DataBean.ScheduleBean scheduleBean = mScheduleClinicDepts.get(0);
                            AccountAllInfo.DataBean.ScheduleBean scheduleBean1 = mScheduleClinicDepts.get(1);
                            listBean.add(scheduleBean);
                            listBean.add(scheduleBean1);
                            zhiYeDDadapter.setData(listBean);
                            zhiYeDDadapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    iv_arrow_z.setImageResource(R.drawable.ic_arrow_t);
                    isExpand = true;
                    if (mScheduleClinicDepts != null && mScheduleClinicDepts.size() > 2) {
                        if (zhiYeDDadapter != null) {
                            listBean.clear();
                            listBean.addAll(mScheduleClinicDepts);
                            zhiYeDDadapter.setData(listBean);
                            zhiYeDDadapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }

    private void getAccountInfo() {
        ProgressUtil.showProgressDialog("加载中...", EditProfileActivity.this);

        String url = null;
        // The base address comes from the application's stored app info, with the staff snapshot
        // path added to it.
        url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/snapshot/staffInfo";
        try {
            Map<String, String> params = new HashMap<String, String>();
            // The server picks the profile by the logged-in account ID and staff type held in the
            // application's user info.
            params.put("accountId", SoftApplication.softApplication.getUserInfo().accountid);//当前登录医生的ID
            params.put("staffType", SoftApplication.softApplication.getUserInfo().stafftype);//当前登录医生的stafftype
            NetExecutor.getInstance().formRequest(0, url, null, params,
                    0, "", null, new NetResponseListener() {
                        @Override
                        public void onNetError(BaseNetResponse netResponse) {
                            // The progress dialog is dismissed in both callbacks, so a failed
                            // request does not leave it on screen.
                            ProgressUtil.dismissProgressDialog();
                            Toast.makeText(EditProfileActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNetResponse(BaseNetResponse netResponse) {
                            ProgressUtil.dismissProgressDialog();
                            if (netResponse != null) {
                                if (netResponse.getExtra() != null) {
                                    // The raw reply body arrives as the response's extra and is
                                    // cast to a String before Gson parses it.
                                    String response = (String) netResponse.getExtra();
                                    AccountAllInfo accountAllInfo = GsonUtil.getGsonInfo().fromJson(response,
                                            AccountAllInfo.class);
                                    // Code 0 marks success; any other code only shows the server's
                                    // message, and the previous bean and views stay as they were.
                                    if(accountAllInfo.code==0){
                                        mAccountBean = accountAllInfo.data;
                                        if (StringUtil.isNotNull(mAccountBean.head)) {
                                            RoundBitmapUtil.getInstance().displayImageByNoHead(mAccountBean.head, iv_head, EditProfileActivity.this);
                                        } else {
                                            iv_head.setImageResource(R.drawable.ic_head_m);
                                        }
                                        tv_user_name.setText(mAccountBean.name);
                                        if (StringUtil.isNotNull(mAccountBean.sexcode)) {
                                            // A sex code of "0" shows female and any other
                                            // non-empty value shows male; an empty code leaves the
                                            // text unchanged.
                                            if (mAccountBean.sexcode.equals("0")) {
                                                tv_sex.setText("性别：女");
                                            } else {
                                                tv_sex.setText("性别：男");
                                            }
                                        }
                                        if (StringUtil.isNotNull(mAccountBean.birthday)) {
                                            // Parsing and then formatting with the same pattern
                                            // keeps only a leading date, so "1980-01-05 00:00:00"
                                            // becomes "1980-01-05". If the text cannot be parsed,
                                            // the exception is printed and the old text stays.
                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                            try {
                                                Date date = simpleDateFormat.parse(mAccountBean.birthday);
                                                tv_birthday.setText(getTime(date));
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            // An empty birthday shows a placeholder, not an empty
                                            // field.
                                            tv_birthday.setText("仅自己可见");
                                        }
                                        // Each optional field is written only when it is
                                        // non-empty, so an empty value leaves whatever text the
                                        // view already had.
                                        if (StringUtil.isNotNull(mAccountBean.profName)) {
                                            profName.setText("职称：" + mAccountBean.profName);
                                        }
                                        if (StringUtil.isNotNull(mAccountBean.education)) {
                                            education.setText("学历：" + mAccountBean.education);
                                        }
                                        if (StringUtil.isNotNull(mAccountBean.expertise)) {
                                            tv_shanchang.setText(mAccountBean.expertise);
                                        }
                                        if (StringUtil.isNotNull(mAccountBean.intro)) {
                                            setIntro(mAccountBean.intro);
                                        }
                                        if (StringUtil.isNotNull(mAccountBean.credo)) {
                                            tv_xintiao.setText(mAccountBean.credo);
                                        }
                                        // A null list leaves the rows from the previous load in
                                        // place.
                                        if (mAccountBean.scheduleClinicDepts != null) {
                                            List<AccountAllInfo.DataBean.ScheduleBean> scheduleClinicDepts = mAccountBean.scheduleClinicDepts;

                                            setOfficesList(scheduleClinicDepts);
                                        }
                                    }else {
                                        ToastUtil.showToast(EditProfileActivity.this,accountAllInfo.message);
                                    }

                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //实现文本展开和缩回的方法 这里的text是我们要显示的文本。
    private void setIntro(String text) {
        // The state-change listener is empty; expanding and collapsing are handled by
        // ExpandableTextView on its own.
        expand_text_view.setText(text);
        expand_text_view.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {

            }
        });
    }

    /**
     * Keeps the full list for the toggle and shows at most its first two entries: three points
     * give two rows, and two or fewer give all of them. It does not read isExpand, so each reload
     * shows the collapsed view even when the flag says expanded.
     */
    private void setOfficesList(List<AccountAllInfo.DataBean.ScheduleBean> scheduleClinicDepts) {
        listBean.clear();
        mScheduleClinicDepts = scheduleClinicDepts;//所有的执业点
        if (scheduleClinicDepts.size() > 2) {
            AccountAllInfo.DataBean.ScheduleBean scheduleBean = scheduleClinicDepts.get(0);
            AccountAllInfo.DataBean.ScheduleBean scheduleBean1 = scheduleClinicDepts.get(1);
            listBean.add(scheduleBean);
            listBean.add(scheduleBean1);
        } else {
            listBean.addAll(mScheduleClinicDepts);
        }
        // The adapter is created and attached once, on the first load; later loads hand it the
        // refilled list and ask it to redraw.
        if (zhiYeDDadapter == null) {
            zhiYeDDadapter = new ZhiYeDDadapter(this, listBean);
            listview.setAdapter(zhiYeDDadapter);
        } else {
            zhiYeDDadapter.setData(listBean);
            zhiYeDDadapter.notifyDataSetChanged();
        }

    }

    private String getTime(Date date) {
        // Uses the same yyyy-MM-dd pattern as the parse step, so the displayed birthday matches
        // the server's date layout.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }
}
