/*
 * Shows a person's profile, looked up by the phone number passed in the launching Intent, and
 * offers add-friend and report actions from a popup. setContentLayout reads the phone and flags
 * whether it belongs to the signed-in user. dealLogicAfterInitView then starts getInfobyphone,
 * whose result goes to mHandler as message 2 to fill the text views, pick the title and record the
 * staff type in type. For type "1006" the handler chains getNurseInfo, which stores patienter and
 * posts message 1 to reload the avatar. The popup built in initView reads isFriend, isMine and
 * type each time it opens, so its items reflect whichever lookups have finished.
 */
package com.brameria.hshhylyh.mainc_community.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.chat.bean.AttentionBean;
import com.brameria.hshhylyh.chat.request.AddFriendRequest;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.login.activity.LoginActivity;
import com.brameria.hshhylyh.login.bean.AccountInfo;
import com.brameria.hshhylyh.mainc_community.bean.Cust;
import com.brameria.hshhylyh.mainc_community.bean.Pinfo;
import com.brameria.hshhylyh.mainc_community.response.GetInfoResponse;
import com.brameria.hshhylyh.mainc_community.response.getNurseInfoResponse;
import com.brameria.hshhylyh.util.DensityUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.utils.TurnToActivityUtils;

public class PatientDetailActivity extends BaseActivity {

    private ImageView patientdetail_photo;
    private TextView tv_name;
    private TextView tv_sex;
    private TextView tv_phone;
    private TextView tv_email;
    private TextView tv_birthday;
    private TextView tv_english_name;
    /**
     * Holds the "phone" Intent extra, which is null when the extra is absent; every later use
     * guards it with TextUtils.isEmpty first.
     */
    private String phone = "";
    /**
     * Set only by a successful getNurseInfo and null until then. Message 1 and the chat-button
     * click read its fields directly, so both depend on that lookup having completed.
     */
    private Cust patienter = null;
    private String accountid = "";
    private String page = "";
    private String birthday = "";
    private String marriage = "";
    private String name = "";
    private String nationality = "";
    private String phone2 = "";
    private String relationtype = "";
    private String sexcode = "";
    private String status = "";
    private String createtime = "";
    private String userhead = "";
    private String usermobile = "";
    private String username = "";
    private String userage = "";
    private String sexvalue = "";
    private String consultdesc = "";
    private PopupWindow pw;
    private View view_add, view_jubao;
    private View iv_common_more;
    /**
     * Last successful lookup by phone; the add action in the popup does nothing while it is null.
     */
    private Pinfo info;
    /**
     * Staff type that drives the title and the report item's visibility. Message 2 sets it from
     * Pinfo.stafftype and message 1 forces it to "1006"; it is null before either arrives.
     */
    private String type;
    /**
     * isMine is true when the looked-up phone equals the signed-in user's mobile, and it hides the
     * add action.
     */
    private boolean isFriend, isMine;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_bingyoudetail);
        phone = getIntent().getStringExtra("phone");
        dealBack(this);
        // The emptiness check comes first, so a missing extra leaves isMine false instead of
        // calling equals on null.
        if (!TextUtils.isEmpty(phone) && phone.equals(softApplication.getUserInfo().mobile))
            isMine = true;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        findViewById(R.id.patientdetail_chat_bt).setOnClickListener(this);
        // This generic title stays only until message 2 replaces it with one chosen from the staff
        // type.
        setMyTitle(this, true, true, true, true, 0, "", "个人详情", "", R.drawable.add_person);
        findViewById(R.id.ll_left).setOnClickListener(this);
        iv_common_more = findViewById(R.id.ll_right);
        iv_common_more.setOnClickListener(this);
        patientdetail_photo = (ImageView) findViewById(R.id.patientdetail_photo);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_english_name = (TextView) findViewById(R.id.tv_englishName);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        // The popup content is inflated once and reused on every open; both of its items are
        // routed through onClickEvent.
        View pwView = View.inflate(getApplicationContext(), R.layout.pop_jubao, null);
        view_add = pwView.findViewById(R.id.pop_add);
        view_add.setOnClickListener(this);
        view_jubao = pwView.findViewById(R.id.pop_jubao);
        view_jubao.setOnClickListener(this);
        // WRAP_CONTENT for both width and height, so the popup sizes to its layout.
        pw = new PopupWindow(pwView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with setOutsideTouchable(true) lets a touch outside the
        // popup dismiss it.
        pw.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        pw.setOutsideTouchable(true);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The chat button starts hidden while the profile loads.
        findViewById(R.id.patientdetail_chat_bt).setVisibility(View.INVISIBLE);
        // With no phone there is no lookup, and the views keep their layout defaults.
        if (!TextUtils.isEmpty(phone))
            getInfobyphone(phone);
    }

    /**
     * 根据手机号获取个人信息
     *
     * @param phoneNumber
     */
    private void getInfobyphone(String phoneNumber) {
        // When offline, only a toast is shown: no progress dialog opens and no request is sent.
        if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
            showToast(R.string.network_is_not_available);
        } else {
            // The dialog opened here is dismissed at the start of the callback, whatever the
            // outcome.
            showProgressDialog();
            Request request = RequestMaker.getInstance().getInfoRequest(phoneNumber);
            getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<GetInfoResponse>() {

                @Override
                public void onComplete(GetInfoResponse result, String resultString) {
                    dismissProgressDialog();
                    if (result != null) {
                        // Code 0 is success. Any other code shows the server's msg, and a null
                        // result, such as a failed parse or request, shows the generic server
                        // error.
                        if (result.code == 0) {
                            info = result.pi;
                            // Stores info for the popup's add action before handing the same Pinfo
                            // to message 2, which does the view updates.
                            mHandler.obtainMessage(2, info).sendToTarget();

                        } else {
                            showToast(result.msg);
                        }
                    } else {
                        showToast(R.string.server_error);
                    }
                }
            });
        }
    }

    /**
     * Reached only from message 2 when the staff type is "1006". It opens no progress dialog of
     * its own, though its callback still calls dismissProgressDialog.
     */
    private void getNurseInfo(String accountid) {
        if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
            showToast(R.string.network_is_not_available);
        } else {
            Request request = RequestMaker.getInstance().getNurseInfoRequest(accountid);
            getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<getNurseInfoResponse>() {

                @Override
                public void onComplete(getNurseInfoResponse result, String resultString) {
                    dismissProgressDialog();
                    if (result != null) {
                        if (result.code == 0) {
                            patienter = result.nurseinfo;
                            // Message 1 carries no object; the handler reads the patienter field
                            // that was just set.
                            mHandler.obtainMessage(1).sendToTarget();

                        } else {
                            showToast(result.msg);
                        }
                    } else {
                        showToast(R.string.server_error);
                    }
                }
            });
        }
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
        case R.id.patientdetail_chat_bt:
            // Opens the chat with the nurse record's mobile and name, then closes this screen.
            TurnToActivityUtils.turnToLiaoTianActivty(this, patienter.usermobile, patienter.name, true, "");
            finish();
            break;
        case R.id.ll_left:
            finish();
            break;
        case R.id.ll_right:
            showMorePopuwindow();
            break;
        // Builds the target from the looked-up profile and labels it by stafftype ("1005" → 医生,
        // "1006" → 护士, anything else → 客户) before sending with opt "0". The popup closes whether
        // or not info had loaded.
        case R.id.pop_add:
            if (info != null) {
                AttentionBean bean = new AttentionBean();
                bean.usermobile = info.usermobile;
                bean.accountid = info.accountid;
                bean.username = info.username;
                if ("1005".equals(info.stafftype))
                    bean.usertype = "医生";
                else if ("1006".equals(info.stafftype))
                    bean.usertype = "护士";
                else
                    bean.usertype = "客户";
                addFriend(bean, "0");
            }
            dismissPopWindow();
            break;
        case R.id.pop_jubao:
            // The report screen receives the same phone extra this screen was opened with.
            Intent reportIntent = new Intent(this, ReportActivity.class);
            reportIntent.putExtra("phone", phone);
            startActivity(reportIntent);

            dismissPopWindow();
            break;
        }
    }

    private void showMorePopuwindow() {
        // Dismissing first means the isShowing check below always passes, so each open re-anchors
        // the popup with the current item visibility.
        dismissPopWindow();
        // Adding is offered only for someone who is neither a friend nor the signed-in user.
        if ((isFriend || isMine))
            view_add.setVisibility(View.GONE);
        else
            view_add.setVisibility(View.VISIBLE);
        // Report is hidden for types "1005" and "1006" and shown for any other value, including
        // null before the lookup returns.
        if ("1005".equals(type)) {
            view_jubao.setVisibility(View.GONE);
        } else if ("1006".equals(type)) {
            view_jubao.setVisibility(View.GONE);
        } else {
            view_jubao.setVisibility(View.VISIBLE);
        }
        if (!pw.isShowing()) {
            // getScreenWidth() / 3 uses integer division and is then passed to dip2px as a dp
            // value; for example, 1080 becomes 360 before conversion to pixels.
            pw.showAsDropDown(iv_common_more, DensityUtil.dip2px(getApplicationContext(), getScreenWidth() / 3), 0);
        }
    }

    private void dismissPopWindow() {
        if (pw.isShowing()) {
            pw.dismiss();
        }
    }

    /**
     * Created with no Looper argument, so it handles messages on the thread that builds the
     * activity. Message 1 follows a nurse lookup and message 2 a phone lookup.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                if (!"".equals(patienter.birthday)) {
                    String birthday = patienter.birthday;
                }
                if (!"".equals(patienter.marriage)) {
                    String marriage = patienter.marriage;
                }
                if (!"".equals(patienter.name)) {
                    String name = patienter.name;
                }
                if (!"".equals(patienter.nationality)) {
                    String nationality = patienter.nationality;
                }
                if (!"".equals(patienter.phone)) {
                    String phone = patienter.phone;
                }
                if (!"".equals(patienter.relationtype)) {
                    String relationtype = patienter.relationtype;
                }
                if (!"".equals(patienter.sexcode)) {
                    String sexcode = patienter.sexcode;
                }
                if (!"".equals(patienter.status)) {
                    String status = patienter.status;
                }
                if (!"".equals(patienter.createtime)) {
                    String createtime = patienter.createtime;
                }
                // Starts as "" and takes patienter.userhead only when that isn't ""; this value is
                // what the avatar loads from below.
                String userhead = "";
                if (!"".equals(patienter.userhead))
                    userhead = patienter.userhead;

                if (!"".equals(patienter.usermobile)) {
                    String usermobile = patienter.usermobile;
                }
                if (!"".equals(patienter.username)) {
                    String username = patienter.username;
                }
                if (!"".equals(patienter.userage)) {
                    String userage = patienter.userage;
                }
                if (!"".equals(patienter.sexvalue)) {
                    String sexvalue = patienter.sexvalue;
                }
                if (!"".equals(patienter.consultdesc)) {
                    String consultdesc = patienter.consultdesc;
                }

                // Forcing "1006" keeps the report item hidden once a nurse record has loaded.
                type = "1006";
                RoundBitmapUtil.getInstance().displayImageByNo(userhead, patientdetail_photo);
                break;
            case 2:
                // Only getInfobyphone posts message 2, and it always puts a Pinfo in obj.
                Pinfo pi = (Pinfo) msg.obj;
                type = pi.stafftype;
                String name = pi.name;
                // Name, phone and email overwrite the view only when the value is non-empty, so
                // layout defaults remain otherwise.
                if (!TextUtils.isEmpty(pi.name)) {
                    tv_name.setText(pi.name);
                }
                // Only sexcode "1001" shows 男; any other value, including null, shows 女.
                tv_sex.setText("1001".equals(pi.sexcode) ? "男" : "女");
                if (!TextUtils.isEmpty(pi.usermobile)) {
                    tv_phone.setText(pi.usermobile);
                }
                if (!TextUtils.isEmpty(pi.email)) {
                    tv_email.setText(pi.email);
                }
                type = pi.stafftype;
                // Chooses the title from the staff type: "1005" → 医生详情, "1006" → 护士详情, anything
                // else → 病友详情.
                if ("1005".equals(type))
                    showTitle(PatientDetailActivity.this, "医生详情");
                else if ("1006".equals(type))
                    showTitle(PatientDetailActivity.this, "护士详情");
                else
                    showTitle(PatientDetailActivity.this, "病友详情");
                // A nurse's own record (getNurseInfo) fills patienter.
                if ("1006".equals(type))
                    getNurseInfo(pi.accountid);
                // For a nurse, this avatar may be loaded again from the nurse record when message
                // 1 arrives.
                RoundBitmapUtil.getInstance().displayImageByNo(pi.userhead, patientdetail_photo);
                break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Not logged in: opens login for request code 10001. Logged in as a nurse ("1006"): sends the request.
     * Any other staff type: opens login, shows a toast and closes this screen.
     */
    public void addFriend(final AttentionBean bean, final String opt) {
        // No account shows a toast and opens login for request code 10001; the request is not
        // sent.
        AccountInfo accountInfo = SoftApplication.softApplication.getAccountInfo();
        if (accountInfo == null) {
            showToast("您还没有登录！");
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            intent.putExtra("code", 10001);
            startActivityForResult(intent, 10001);
        } else {
            if ("1006".equals(softApplication.getAccountInfo().stafftype)) {
                // The signed-in user's doctorid is sent as the sender's staff id.
                String staffid = softApplication.getUserInfo().doctorid;
                String userType;
                // Only "1006" reaches this branch, so userType always comes out as 护士.
                if ("1005".equals(accountInfo.stafftype))
                    userType = "医生";
                else if ("1006".equals(accountInfo.stafftype))
                    userType = "护士";
                else
                    userType = "客户";

                showProgressDialog("正在发送添加请求");

                // Pairs the signed-in side (mobile, staffid, account name, userType) with the
                // target's mobile, accountid, name and usertype from bean, plus opt.
                Request request = RequestMaker.getInstance().getAddFriendRequest(
                        new AddFriendRequest(null, softApplication.getUserInfo().mobile, bean.usermobile, staffid, accountInfo.name, bean.accountid, bean.username, userType, bean.usertype, opt));
                getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
                    @Override
                    public void onComplete(SubBaseResponse result, String resultString) {
                        dismissProgressDialog();
                        // Any non-null response counts as sent; its code is not checked.
                        if (result != null) {
                            showToast("已经发送好友验证");
                        } else {
                            showToast(R.string.server_error);
                        }
                    }
                });
            } else {
                Intent loginIntent = new Intent(this, LoginActivity.class);
                startActivity(loginIntent);
                // This message is shown for every account that is not a nurse ("1006").
                showToast("您的身份是护士，请您登陆护士端，谢谢！");
                finish();
            }
        }
    }
}
