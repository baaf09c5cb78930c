/*
 * Settings screen that routes each tapped row or label to another screen, a web page, the system
 * app details page, a store listing, a logout confirmation or, on non-release builds, an
 * environment switch dialog. Views are bound through Butter Knife annotations, each is registered
 * with this activity as click listener, and onClickEvent dispatches on the view id. Most account
 * rows first check that SoftApplication holds a user and that the authStatus read from the
 * launching intent equals 1026. Logout and the environment switch both wipe WebView cookies and
 * stored session data; the switch then finishes every tracked activity and ends the process.
 */
package com.brameria.hshhylyh.login.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.AppUtil;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.spfs.SPMessageNotifyfHelper;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.maina_clinic.activity.MyCommonLocationActivity;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHome;
import com.brameria.hshhylyh.maind_manage.activity.HelpActivity;
import com.brameria.hshhylyh.maind_manage.activity.ModifyPasswordActivity;
import com.brameria.hshhylyh.maind_manage.activity.StatementActivity;
import com.brameria.hshhylyh.maind_manage.activity.SuggestActivity;
import com.brameria.hshhylyh.util.NoDoubleClickUtils;
import com.brameria.hshhylyh.utils.CommonUtil;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.brameria.hshhylyh.utils.DisplayUtil;
import com.brameria.hshhylyh.utils.MarketTools;
import com.brameria.hshhylyh.widget.EnvirenmentSwitchDialog;

public class SetActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.ll_left)
    public LinearLayout ll_left;

    @BindView(R.id.rl_suggestion)
    public RelativeLayout rl_suggestion;

    @BindView(R.id.rl_set_mobile)
    public RelativeLayout rl_set_mobile;


    @BindView(R.id.rl_set_video)
    public RelativeLayout rl_set_video;

    @BindView(R.id.set_password)
    public RelativeLayout set_password;

    @BindView(R.id.rl_my_location)
    public RelativeLayout rl_my_location;

    @BindView(R.id.rl_my_message_notify)
    public RelativeLayout rl_my_message_notify;


    @BindView(R.id.rl_scroe)
    public RelativeLayout rl_scroe;

    @BindView(R.id.rl_law)
    public RelativeLayout rl_law;

    @BindView(R.id.rl_about_me)
    public RelativeLayout rl_about_me;

    @BindView(R.id.rl_help_center)
    public RelativeLayout rl_help_center;


    /**
     * These fields are package-private rather than public, which still lets
     * SetActivity_ViewBinding in the same package assign them.
     */
    @BindView(R.id.rl_write_off_account)
    RelativeLayout rlWriteOffAccount;
    @BindView(R.id.rl_register_agreement)
    RelativeLayout rlRegisterAgreement;
    @BindView(R.id.rl_privacy_agreement)
    RelativeLayout rlPrivacyAgreement;
    /**
     * A badge on the notification settings row, visible until that row has been tapped once.
     */
    @BindView(R.id.message_notify_icon)
    View message_notify_icon;
    @BindView(R.id.mTvIndividuation)
    TextView mTvIndividuation;
    @BindView(R.id.mTvSelfStarting)
    TextView mTvSelfStarting;

    /**
     * The logout dialog is built on the first logout tap and kept, so later taps only show it
     * again with its listeners still attached.
     */
    private Dialog dialog;
    /**
     * Comes from the intent extra in initView; only the value 1026 opens the location,
     * notification and phone screens, any other value shows the registration dialog instead.
     */
    private int authStatus;
    @BindView(R.id.ll_logout)
    public LinearLayout ll_logout;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_me_set);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The title is registered too so that its taps can feed the counts window in onClickEvent.
        tv_title.setOnClickListener(this);
        ll_left.setOnClickListener(this);
        rl_suggestion.setOnClickListener(this);
        rl_set_mobile.setOnClickListener(this);
        rl_set_video.setOnClickListener(this);
        set_password.setOnClickListener(this);
        rl_scroe.setOnClickListener(this);
        rl_law.setOnClickListener(this);
        rl_about_me.setOnClickListener(this);
        rl_help_center.setOnClickListener(this);
        rl_my_location.setOnClickListener(this);
        rl_my_message_notify.setOnClickListener(this);

        ll_logout.setOnClickListener(this);
        rlWriteOffAccount.setOnClickListener(this);
        rlRegisterAgreement.setOnClickListener(this);
        rlPrivacyAgreement.setOnClickListener(this);

        mTvIndividuation.setOnClickListener(this);
        mTvSelfStarting.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // A missing extra gives 0, which is not 1026, so the gated rows then show the registration
        // dialog.
        authStatus = getIntent().getIntExtra("authStatus", 0);
        tv_title.setText("设置");
        ll_left.setVisibility(View.VISIBLE);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The visibility is chosen once here; the rl_my_message_notify case hides the badge itself
        // after storing the flag.
        message_notify_icon.setVisibility(SPMessageNotifyfHelper.getInstance().isMessageNotifyHasShow() ? View.GONE : View.VISIBLE);

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            // Reuses the existing dialog when there is one instead of building a second.
            case R.id.ll_logout:
                if (dialog == null) {
                    showExitDialog();
                } else {
                    dialog.show();
                }
                break;
            case R.id.ll_left:
                finish();
                break;
            case R.id.rl_my_location:
                // Shared gate pattern: skip rapid repeat taps, ask an anonymous user to register,
                // pass a user without status 1026 to the registration dialog with the status and
                // staff type, otherwise open the screen.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    if (SoftApplication.softApplication.getUserInfo() == null) {
                        DialogUtils.showFirstRegisterDialog(SetActivity.this);
                    } else if (authStatus != 1026) {
                        DialogUtils.showRegisterDialog(SetActivity.this, authStatus, SoftApplication.softApplication.getUserInfo().stafftype);
                    } else {
                        startActivity(new Intent(this, MyCommonLocationActivity.class));
                    }
                }

                break;
            case R.id.rl_my_message_notify:
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    // The flag is stored and the badge hidden before the login check, so even an
                    // anonymous user's tap clears it for good.
                    if (!SPMessageNotifyfHelper.getInstance().isMessageNotifyHasShow()) {
                        SPMessageNotifyfHelper.getInstance().setMessageNotifyHasSHow();
                    }
                    message_notify_icon.setVisibility(View.GONE);
                    if (SoftApplication.softApplication.getUserInfo() == null) {
                        DialogUtils.showFirstRegisterDialog(SetActivity.this);
                    } else if (authStatus != 1026) {
                        DialogUtils.showRegisterDialog(SetActivity.this, authStatus, SoftApplication.softApplication.getUserInfo().stafftype);
                    } else {
                        startActivity(new Intent(this, SetMessageNotifyActivity.class));
                    }
                }

                break;

            case R.id.rl_set_mobile:
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    if (SoftApplication.softApplication.getUserInfo() == null) {
                        DialogUtils.showFirstRegisterDialog(SetActivity.this);
                    } else if (authStatus != 1026) {
                        DialogUtils.showRegisterDialog(SetActivity.this, authStatus, SoftApplication.softApplication.getUserInfo().stafftype);
                    } else {
                        startActivity(new Intent(this, ReplacePhoneActivity.class));
                    }
                }

                break;
            // Suggestions and password change only need a logged-in user; authStatus is not
            // checked for them.
            case R.id.rl_suggestion:
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    if (SoftApplication.softApplication.getUserInfo() == null) {
                        DialogUtils.showFirstRegisterDialog(SetActivity.this);
                    } else {
                        startActivity(new Intent(this, SuggestActivity.class));
                    }
                }

                break;

            case R.id.rl_write_off_account:
                // No double-click guard here, so two fast taps can start the account removal
                // screen twice.
                if (SoftApplication.softApplication.getUserInfo() == null) {
                    DialogUtils.showFirstRegisterDialog(SetActivity.this);
                }else {
                    CommonUtil.skip(SetActivity.this, LogoutActivity.class);
                }
                break;
            case R.id.set_password:
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    if (SoftApplication.softApplication.getUserInfo() == null) {
                        DialogUtils.showFirstRegisterDialog(SetActivity.this);
                    } else {
                        startActivity(new Intent(this, ModifyPasswordActivity.class));
                    }
                }

                break;
            case R.id.rl_set_video:

                if (!NoDoubleClickUtils.isDoubleClick()) {
                    if (SoftApplication.softApplication.getUserInfo() == null) {
                        DialogUtils.showFirstRegisterDialog(SetActivity.this);
                        // Returning leaves onClickEvent just as the break would, since no code
                        // follows the switch.
                        return;
                    } else {
                        Intent intent = new Intent(SetActivity.this, WebActivityForHome.class);
                        // The address joins dn_address, the fixed path and the user's staffid as
                        // the doctorId query value; ifNavigation "0" is passed to the web screen
                        // as a string.
                        intent.putExtra("webInfo", softApplication.getAppInfo().dn_address + "/examination/setEmrVideo?doctorId=" + softApplication.getUserInfo().staffid + "");
                        intent.putExtra("ifNavigation", "0");
                        startActivity(intent);
                    }
                }

                break;
            case R.id.rl_scroe:
                // If the store call reports false, the fallback page is opened with ACTION_VIEW,
                // which hands it to whatever app handles web links.
                Boolean ret = MarketTools.getTools().startMarket(SetActivity.this);
                if (!ret) {
                    Uri uri = Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.brameria.hshhylyh");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }


                break;
            case R.id.rl_law:
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    Intent intent = new Intent(this, StatementActivity.class);
                    intent.putExtra("declareid", "122");
                    startActivity(intent);
                }

                break;
            case R.id.rl_about_me:
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    // shopMallAddress is joined with no separator, so it must already end with a
                    // slash for the page path to form correctly.
                    String address = softApplication.getAppInfo().shopMallAddress + "Reports/aboutus.html";
                    Intent about = new Intent(SetActivity.this, WebActivityForHome.class);
                    about.putExtra("webInfo", address);
                    about.putExtra("ifNavigation", "0");
                    startActivity(about);
                    return;

                }
                // a repeated click falls through to the help center check
            case R.id.rl_help_center:
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    startActivity(new Intent(SetActivity.this, HelpActivity.class));
                }

                break;
            case R.id.rl_register_agreement:
                // The agreement rows need neither login nor double-click guard and build their
                // addresses from dn_address plus a fixed path.
                Intent intent1 = new Intent(SetActivity.this, WebActivityForHome.class);
                intent1.putExtra("webInfo", SoftApplication.softApplication.getAppInfo().dn_address + "/protocol/nurseregister");
                intent1.putExtra("ifNavigation", "0");
                startActivity(intent1);
                break;
            case R.id.rl_privacy_agreement:
                Intent intent2 = new Intent(SetActivity.this, WebActivityForHome.class);
                intent2.putExtra("webInfo", SoftApplication.softApplication.getAppInfo().dn_address + "/protocol/nurseagreement");
                intent2.putExtra("ifNavigation", "0");
                startActivity(intent2);

                break;
            case R.id.mTvIndividuation:
                startActivity(new Intent(SetActivity.this, IndividuationActivity.class));
                break;
            case R.id.mTvSelfStarting:
                // For example, a package name of com.brameria.hshhylyh gives the URI
                // package:com.brameria.hshhylyh, which opens that app's system details page.
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                startActivity(intent);
                break;
            case R.id.tv_title:
                // five title taps within 1.5 s open the environment switch (non-release builds only)
                if (!AppUtil.isRelease()) {

                    // Shifts the five timestamps left and stores the current tap last, so
                    // counts[0] is the time of the fifth-latest tap; taps at 0, 300, 600, 900 and
                    // 1200 ms give 0 > 1200 - 1500, which opens the dialog. Unused slots stay 0,
                    // so fewer than five taps never pass once uptime exceeds 1.5 s.
                    System.arraycopy(counts, 1, counts, 0, counts.length - 1);
                    counts[counts.length - 1] = SystemClock.uptimeMillis();
                    if (counts[0] > (SystemClock.uptimeMillis() - 1500)) {
                        showChangeEnvirenmentDialog();
                    }
                }

                break;
        }
    }

    private void showExitDialog() {
        // Touching outside does not close the dialog, so it only closes through the cancel or
        // confirm text.
        dialog = new Dialog(this, R.style.Theme_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog);
        ((TextView) (dialog.findViewById(R.id.textView2))).setText("提示");
        ((TextView) (dialog.findViewById(R.id.textView1))).setText("您确定要退出登录吗");
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Multiplies before dividing in integer math, so a 1080 px screen gives 1080 * 5 = 5400,
        // then 5400 / 6 = 900 px.
        params.width = DisplayUtil.getScreenWidth(this) * 5 / 6;
        window.setAttributes(params);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.textView3);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        TextView tvConfirm = (TextView) dialog.findViewById(R.id.textView4);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Logout order: close the dialog, clear cookies, reset the in-memory login state,
                // blank the stored user data, call quit, store auth status 1031, then open the
                // login screen.
                dialog.dismiss();

                // CookieSyncManager.createInstance must run before CookieSyncManager.getInstance,
                // which otherwise throws.
                CookieSyncManager.createInstance(SetActivity.this);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.removeSessionCookie();
                cookieManager.removeAllCookie();
                CookieSyncManager.getInstance().sync();
                SoftApplication.softApplication.setLoginStatus(false);
                SoftApplication.softApplication.setUserInfo(null);
                SharedPrefHelper.getInstance().setUserInfo("");
                SharedPrefHelper.getInstance().setUserToken("");
                SharedPrefHelper.getInstance().setCommonCity("");
                SharedPrefHelper.getInstance().setTookenValue("");
                SharedPrefHelper.getInstance().setIsFirstAttenstation(false);
                SoftApplication.softApplication.quit();
                sharedp.setAuthStatus(1031);
                CommonUtil.skip(SetActivity.this, LoginActivity.class);
            }
        });
        dialog.show();
    }


    /**
     * Created on the first trigger and reused afterwards, so its content text reflects the
     * environment index read when it was first built.
     */
    EnvirenmentSwitchDialog envirenmentSwitchDialog = null;

    private void showChangeEnvirenmentDialog() {
        // Any exception while building, including a failed version lookup, is only printed, and no
        // dialog appears.
        try {
            if (envirenmentSwitchDialog != null) {
                envirenmentSwitchDialog.show();
            } else {
                envirenmentSwitchDialog = new EnvirenmentSwitchDialog(this);
                envirenmentSwitchDialog.setCanceledOnTouchOutside(false);
                envirenmentSwitchDialog.setTitle("环境切换");
                int envirenmentIndex = SharedPrefHelper.getInstance().getEnvirenmentIndex();
                // Index 0 is shown as the production environment and any other value as the test
                // one.
                envirenmentSwitchDialog.setTvContent("当前环境是：" + ((envirenmentIndex == 0) ? "正式环境" : "测试环境") + "V" + getVersionName());
                envirenmentSwitchDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 2 selects the test environment, 4 the production one
                        switch (which) {
                            case 2:
                                // envirenmentIndex is the value captured when the dialog was
                                // built; when it already matches the choice, a toast is shown and
                                // the dialog stays open.
                                if (envirenmentIndex == 1) {
                                    ToastUtil.showToast(SetActivity.this, "当前处于测试不需要进行切换");
                                    return;
                                }
                                // The account is cleared before the new index is stored, and
                                // quitApp runs last, so the process ends only after the index has
                                // been written.
                                envirenmentSwitchDialog.dismiss();
                                clearAccount();
                                SharedPrefHelper.getInstance().setEnvirenmentIndex(1);
                                quitApp();
                                break;
                            case 4:
                                if (envirenmentIndex == 0) {
                                    ToastUtil.showToast(SetActivity.this, "当前处于正式不需要进行切换");
                                    return;
                                }
                                envirenmentSwitchDialog.dismiss();
                                clearAccount();
                                SharedPrefHelper.getInstance().setEnvirenmentIndex(0);
                                quitApp();
                                break;
                        }
                    }

                });
                // The cancel button gets no listener of its own.
                envirenmentSwitchDialog.setNegativeButton("取消", null);
                envirenmentSwitchDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flags 0 ask for no extra package data; a lookup failure propagates to the try block in
     * showChangeEnvirenmentDialog.
     */
    private String getVersionName() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionName;
    }

    /**
     * Unlike the logout confirm, this clears all of sharedp through clearSP and calls logout on
     * the application rather than quit.
     */
    private void clearAccount() {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        sharedp.clearSP();
        SoftApplication.softApplication.logout();
    }

    private void quitApp() {
        // Finishes every activity in the shared list, skipping null entries, then empties the list
        // before finishing this one and ending the process with System.exit(0).
        for (Activity activity : SoftApplication.unDestroyActivityList) {
            if (activity != null) {
                activity.finish();
            }
        }
        SoftApplication.unDestroyActivityList.clear();
        finish();
        System.exit(0);
    }

    /**
     * Holds the uptime in milliseconds of the five latest title taps, oldest first; its length
     * sets how many taps the environment switch needs.
     */
    long[] counts = new long[5];
}
