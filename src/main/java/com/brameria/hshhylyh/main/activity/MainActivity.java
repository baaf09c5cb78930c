/*
 * Hosts the main tabbed screen. Four radio buttons switch one fl_content container between a home
 * fragment, an order-list fragment, a community fragment and a "me" fragment, using hide/show or
 * add transactions tracked by mFragment. Startup work runs through the base-class hooks: IM login
 * and a one-time version check, then view binding, then choosing and adding the first fragment and
 * starting one location reading that is reverse-geocoded and uploaded. VIEW intents arriving in
 * onCreate or onNewIntent go through appLink; coded links first fetch the staff status in
 * getStatus and open their target only when that status is 1026. A downloaded APK is kept in file
 * and installed once the unknown-sources permission is confirmed, either directly, from the
 * permission result, or on return from the settings screen under request 10086.
 */
package com.brameria.hshhylyh.main.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.pridatec.im.util.LoginUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.Fragment.BaseFragment;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.login.activity.LoginActivity;
import com.brameria.hshhylyh.login.bean.UserInfo;
import com.brameria.hshhylyh.main.bean.AccountAllInfo;
import com.brameria.hshhylyh.main.fragment.MeFragment;
import com.brameria.hshhylyh.maina_clinic.activity.ChargingActivity;
import com.brameria.hshhylyh.maina_clinic.activity.FeldsherActivity;
import com.brameria.hshhylyh.maina_clinic.activity.MineEarningsActivity;
import com.brameria.hshhylyh.maina_clinic.activity.MineIncomeDetailActivity;
import com.brameria.hshhylyh.maina_clinic.activity.MySkillsActivity;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHome;
import com.brameria.hshhylyh.myshequ.activity.RobOrderDetailActivity;
import com.brameria.hshhylyh.splash.SDKInitUtil;
import com.brameria.hshhylyh.tencentIM.MessageChatListActivity;
import com.brameria.hshhylyh.util.BDLocationUtil;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.utils.LogUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.ProgressUtil;
import com.brameria.hshhylyh.util.RouterUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.brameria.hshhylyh.utils.DisplayUtil;
import com.brameria.hshhylyh.utils.StatusBarUtil;
import com.brameria.hshhylyh.zlfw.activity.HomePageFragment;
import com.network.netmanager.common.BaseNetResponse;
import com.network.netmanager.common.NetExecutor;
import com.network.netmanager.common.NetResponseListener;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页界面
 */

public class MainActivity extends BaseActivity implements BDLocationUtil.onGetLocationListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Order-list tab shown by rb_radio2. Like the other three tab fragments it is created in
     * dealLogicAfterInitView, so it is null before that runs.
     */
    public MainOrderFragmentWk bookListAndCalenderfragment; //我的-》预约单
    SheQuFragment sqFragment; //社区
    MeFragment wdzsfragment;
    /**
     * Tab buttons bound in initsView. Every checked change goes through onCheckedChanged, which
     * unchecks the other three.
     */
    public RadioButton rb_radio1, rb_radio2, rb_radio3, rb_radio4;

    /**
     * Home tab fragment. onResume and the request-101 result mark it visible again when it is the
     * current fragment.
     */
    private HomePageFragment homePageFragment;

    /**
     * Fragment currently shown in fl_content. Every switch passes it as the old fragment and
     * stores the returned new one. It must be set by dealLogicAfterInitView before any switch,
     * onRestart or onActivityResult uses it.
     */
    public BaseFragment mFragment;

    /**
     * Startup choice between the home tab (true) and the me tab (false). dealLogicAfterInitView
     * overwrites it from getZhenLiaoSet, and it is set false when request 101 returns anything but
     * "1".
     */
    private boolean r1_isKt = true;
    /**
     * Staff type copied from the logged-in user in initsView. appLinkJumpNativePage passes it to
     * the register dialog.
     */
    private String stafftype;
    /**
     * One-shot guard: the version-upgrade check in dealLogicBeforeInitView runs once per activity
     * instance.
     */
    private boolean isResut = false;
    /**
     * Status stored by getStatus. 1026 is the only value that lets link routing open its target
     * screen; any other value shows the register dialog instead. It stays 0 until a status
     * response arrives.
     */
    private int authStatus;
    /**
     * Transaction used only to add the first fragment in dealLogicAfterInitView. Tab switches each
     * begin their own.
     */
    FragmentTransaction ft;
    /**
     * Last status response parsed in getStatus.
     */
    private AccountAllInfo accountAllInfo;

    /**
     * Reverse geocoder created in getDetailAddr, kept so onDestroy can release it.
     */
    private GeoCoder mSearch;

    /**
     * Location helper from upLocationPositonInfo. Its client is stopped after the first usable
     * reading.
     */
    BDLocationUtil bdLocationUtil;
    /**
     * Coordinates kept as strings. The location callback writes them, and the geocode callback
     * reads them later when it uploads.
     */
    String latitude;
    String longitude;
    /**
     * APK waiting to be installed. checkIsAndroidO sets it, and it is read again when the
     * permission result or the settings screen (request 10086) comes back. Null means there is
     * nothing to install.
     */
    File file = null;

    /**
     * Routes the launching intent through appLink before the base class's own onCreate runs.
     * appLink acts only on ACTION_VIEW intents, so a normal launch passes through unchanged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        appLink(getIntent());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_main);
    }

    /**
     * Binds the four tab buttons to this activity's checked-change listener and caches the user's
     * staff type; with no logged-in user, stafftype stays null. It also clears the
     * first-attestation flag in the preferences helper.
     */
    private void initsView() {
        sharedp.setIsFirstAttenstation(false);
        rb_radio1 = findViewById(R.id.rb_radio1);
        rb_radio2 = findViewById(R.id.rb_radio2);
        rb_radio3 = findViewById(R.id.rb_radio3);
        rb_radio4 = findViewById(R.id.rb_radio4);
        rb_radio1.setOnCheckedChangeListener(this);
        rb_radio2.setOnCheckedChangeListener(this);
        rb_radio3.setOnCheckedChangeListener(this);
        rb_radio4.setOnCheckedChangeListener(this);

        UserInfo userInfo = SoftApplication.softApplication.getUserInfo();
        if (userInfo != null) {
            stafftype = userInfo.stafftype;
        }
    }

    /**
     * Shows newFragment in fl_content and hides oldFragment in one transaction, returning
     * newFragment for the caller to store in mFragment. If both are the same object nothing is
     * committed, so re-selecting the current tab does nothing. A fragment that is already added
     * and found under its simple class name tag is just shown; otherwise it is added with that
     * tag, which is how later switches find it again.
     */
    public BaseFragment changFragment(Fragment oldFragment, BaseFragment newFragment, FragmentTransaction ft) {
        if (oldFragment != newFragment) {
            ft.hide(oldFragment);
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            String tag = newFragment.getClass().getSimpleName();
            Fragment oldfragment = fragmentManager.findFragmentByTag(tag);

            if (newFragment.isAdded() && oldfragment != null) {
                ft.show(newFragment);
            } else {
                ft.add(R.id.fl_content, newFragment, tag);
            }
            // commitAllowingStateLoss lets a switch that happens after the state is saved go
            // through instead of throwing.
            ft.commitAllowingStateLoss();
        }
        return newFragment;
    }

    /**
     * Same steps as changFragment; the home tab branch of onCheckedChanged uses this one.
     */
    public BaseFragment changFragmentRe(Fragment oldFragment, BaseFragment newFragment, FragmentTransaction ft) {
        if (oldFragment != newFragment) {
            ft.hide(oldFragment);
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            String tag = newFragment.getClass().getSimpleName();
            Fragment oldfragment = fragmentManager.findFragmentByTag(tag);

            if (newFragment.isAdded() && oldfragment != null) {
                ft.show(newFragment);
            } else {
                ft.add(R.id.fl_content, newFragment, tag);
            }
            ft.commitAllowingStateLoss();
        }
        return newFragment;
    }

    /**
     * Passes the resume on to JPush. When the home tab is current, it is marked visible again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        if (mFragment == homePageFragment) {
            homePageFragment.setUserVisibleHint(true);
        }
    }

    /**
     * Releases the geocoder from getDetailAddr. It stays null when no location reading arrived.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSearch != null) {
            mSearch.destroy();
        }
    }

    /**
     * While the order-list tab is current, the back key-down is handed to that fragment, and both
     * down and up are consumed, so the default back behaviour never runs there. On any other tab
     * the key-down opens the exit dialog instead of finishing. The key-up and every other key fall
     * through to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mFragment instanceof MainOrderFragmentWk && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                ((MainOrderFragmentWk) mFragment).onKeyDown(event.getKeyCode(), event);
            }
            return true;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showSystemExitDialog();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 程序退出dialog
     */
    @Override
    public void showSystemExitDialog() {
        // The dialog cannot be dismissed by touching outside it, so the user must press one of the
        // two buttons.
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog);
        ((TextView) dialog.findViewById(R.id.textView2)).setText("提示");
        ((TextView) dialog.findViewById(R.id.textView1)).setText("您确定退出吗");
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is five sixths of the screen: on a 1080-pixel-wide screen, 1080 * 5 / 6 = 900
        // pixels. Integer arithmetic multiplies first, so the division truncates only once.
        params.width = DisplayUtil.getScreenWidth(this) * 5 / 6; //宽高可设置具体大小
        window.setAttributes(params);
        ((TextView) dialog.findViewById(R.id.textView3)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The textView3 button only closes the dialog.
                dialog.dismiss();

            }
        });
        ((TextView) dialog.findViewById(R.id.textView4)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The textView4 button finishes every activity the application listed as not yet
                // destroyed, clears that list, finishes this activity and then ends the process
                // with System.exit(0). Any exception on the way is printed, and the process keeps
                // running.
                dialog.dismiss();
                try {
                    for (Activity activity : SoftApplication.unDestroyActivityList) {
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                    SoftApplication.unDestroyActivityList.clear();
                    finish();
                    System.exit(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();

    }

    /**
     * Listener method required by the implemented interface; it stores the coordinates as strings
     * in shared preferences. The startup reading in upLocationPositonInfo registers its own
     * anonymous listener rather than this one.
     */
    @Override
    public void onGetLocation(BDLocation amapLocation) {
        if (amapLocation != null) {
            SharedPrefHelper.getInstance().setLatitude(amapLocation.getLatitude() + "");
            SharedPrefHelper.getInstance().setLongitude(amapLocation.getLongitude() + "");
        } else {
            LogUtil.log("获取位置失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The share SDK receives every result first, before the early return below can skip it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // The unknown-sources settings screen (10086) answers CANCELED even when the permission was granted.
        if (resultCode != Activity.RESULT_OK && requestCode != 10086) {
            return;
        }
        switch (requestCode) {
            // Result of request 101. A zhenliaoNew extra of "1" switches to the home tab and marks
            // it visible; any other value clears r1_isKt.
            case 101:
                if (data.getStringExtra("zhenliaoNew").equals("1")) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    mFragment = changFragment(mFragment, homePageFragment, ft);
                    homePageFragment.setUserVisibleHint(true);
                } else {
                    r1_isKt = false;
                }
                break;
            // Return from the unknown-sources settings screen opened in
            // onRequestPermissionsResult; it installs the pending APK. With no file the method
            // returns before the fragment sees the result.
            case 10086:
                Log.i("zhuds", "=======安装========");
                if (file == null) {
                    return;
                }
                // The APK is passed through the app's FileProvider authority with a read grant,
                // because the installer runs in another app and cannot open a private file path
                // directly.
                Uri apkUri = FileProvider.getUriForFile(this, "com.brameria.hshhylyh.fileprovider", file);
                Intent install = new Intent();
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.setAction(Intent.ACTION_VIEW);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                startActivity(install);
                break;
        }

        // Request 101, 10086 with a file, and every other code reaching this point are passed on
        // to the current fragment, so mFragment must already be set.
        mFragment.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Lets the current fragment react when the activity restarts after being stopped.
        mFragment.onfRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs when a new intent reaches this existing instance. Link routing is repeated for it,
        // and an isNotify extra opens the message list, matching the launch-time check in
        // dealLogicAfterInitView.
        super.onNewIntent(intent);
        Log.i("zhuds", "============onNewIntent============");
        appLink(intent);
        Boolean isNotify = intent.getBooleanExtra("isNotify", false);
        if (isNotify) {
            Intent intent1 = new Intent(this,MessageChatListActivity.class);
            startActivity(intent1);
        }
    }

    @Override
    public void dealLogicBeforeInitView() {
        Log.i("zhuds", "============MainActivity============");

        // IM login is attempted only when a user is logged in.
        UserInfo userInfo = SoftApplication.softApplication.getUserInfo();
        if (userInfo != null) {
            IMLogin();
        }

        // isResut becomes true on the first pass, so later calls skip the version-upgrade check.
        if (!isResut) {
            isResut = true;
            SoftApplication.softApplication.getVersionUpgrade(this, "");
        }
    }


    /**
     * 版本升级
     *
     * @param file
     */
    public void checkIsAndroidO(File file) {
        // Keeps the file so a later permission or settings result can still install it. On Android
        // 8.0 and above, the installer starts at once if this app may already install packages;
        // otherwise REQUEST_INSTALL_PACKAGES is requested and onRequestPermissionsResult continues
        // the flow. Below 8.0 the method only stores the file.
        this.file = file;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {
                Log.i("zhuds", "=======安装========");
                Uri apkUri = FileProvider.getUriForFile(this, "com.brameria.hshhylyh.fileprovider", file);
                Intent install = new Intent();
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.setAction(Intent.ACTION_VIEW);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                startActivity(install);
            } else {
                //请求安装未知应用来源的权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, INSTALL_PACKAGES_REQUEST_CODE);
            }
        }
    }

    @Override
    public void initView() {
        // The keyboard starts hidden and resizes the window when shown. initsView must run before
        // any tab change, because it binds the buttons that onCheckedChanged checks and unchecks.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initsView();
        checkPermission();
    }

    @Override
    public void dealLogicAfterInitView() {

        // A shopFlag of 1 in the launching intent opens the me tab first. The default 0 leaves the
        // choice to r1_isKt.
        int shopFlag = getIntent().getIntExtra("shopFlag", 0);
        // Starts the one-shot location upload before the fragments are built.
        upLocationPositonInfo();
        r1_isKt = sharedp.getZhenLiaoSet();

        Log.i("zhuds,", "======初始化首页==========");
        // All four tab fragments are created fresh here. Only the chosen first one is added now;
        // changFragment adds the others when they are first selected.
        homePageFragment = new HomePageFragment(); //首页
        bookListAndCalenderfragment = new MainOrderFragmentWk(); //预约单列表
        sqFragment = new SheQuFragment(); //社区
        wdzsfragment = new MeFragment();
        if (!wdzsfragment.isAdded()) {
            if (shopFlag == 1) {
                mFragment = wdzsfragment;
                ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.fl_content, wdzsfragment, wdzsfragment.getClass().getSimpleName());
            } else if (r1_isKt) {
                // The one-order flag moves from 0 to 1 the first time the home tab is chosen at
                // startup. Any other stored value is left as it is.
                if (SharedPrefHelper.getInstance().getOneOrderFlag() == 0) {
                    SharedPrefHelper.getInstance().setOneOrderFlag(1);
                }
                mFragment = homePageFragment;
                ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.fl_content, homePageFragment, homePageFragment.getClass().getSimpleName());
            } else {
                mFragment = wdzsfragment;
                ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.fl_content, wdzsfragment, wdzsfragment.getClass().getSimpleName());
            }
            // Removes every fragment the manager already holds in fl_content, such as ones the
            // system restored on recreation, so only the new first fragment remains. The fragment
            // added above is still pending in this uncommitted transaction and is not yet in
            // getFragments, so it is not removed.
            for (Fragment old : getSupportFragmentManager().getFragments()) {
                if (old.getId() == R.id.fl_content) {
                    ft.remove(old);
                }
            }
            ft.commitAllowingStateLoss();
        }

        SharedPrefHelper.getInstance().getFirstGuide();

        // An isNotify extra on the launching intent opens the message list on top of the tabs.
        Boolean isNotify = getIntent().getBooleanExtra("isNotify", false);
        if (isNotify) {
            Intent intent1 = new Intent(this,MessageChatListActivity.class);
            startActivity(intent1);
        }

    }


    @Override
    public void onClickEvent(View v) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checks act. The unchecks made below re-enter this method with isChecked false and
        // fall through. setChecked notifies only on a real state change, so the cascade stops
        // after one level, and exactly one tab stays checked.
        SharedPrefHelper sharedPrefHelper = SharedPrefHelper.getInstance();
        if (isChecked) {
            // The status bar is recoloured on every tab selection, including a re-selection that
            // switches nothing.
            StatusBarUtil.setStatusBarColor(this, Color.parseColor("#ff3999ff"));
            switch (buttonView.getId()) {
                case R.id.rb_radio1: {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    mFragment = changFragmentRe(mFragment, homePageFragment, transaction);
                    homePageFragment.setUserVisibleHint(true);
                    rb_radio2.setChecked(false);
                    rb_radio3.setChecked(false);
                    rb_radio4.setChecked(false);
                    break;
                }
                case R.id.rb_radio2: {
                    // The two-order flag is set to 1 on the first visit, like the one-order and
                    // four-mine flags.
                    if (sharedPrefHelper.getTwoOrderFlag() == 0){
                        sharedPrefHelper.setTowOrderFlag(1);
                    }
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // 未认证时点击预约单只弹出提示框
                    if (SharedPrefHelper.getInstance().getAuthStatus() == 1024){
                        // With a stored auth status of 1024 only a dialog appears. The button is
                        // unchecked again and the method returns, so mFragment and the other
                        // buttons stay as they were.
                        DialogUtils.showSingleDialog(this);
                        rb_radio2.setChecked(false);
                        return;
                    }
                    mFragment = changFragment(mFragment, bookListAndCalenderfragment, transaction);
                    rb_radio1.setChecked(false);
                    rb_radio3.setChecked(false);
                    rb_radio4.setChecked(false);
                    break;
                }
                case R.id.rb_radio3: {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    mFragment = changFragment(mFragment, sqFragment, transaction);
                    rb_radio1.setChecked(false);
                    rb_radio2.setChecked(false);
                    rb_radio4.setChecked(false);
                    // Runs after the switch, so the community fragment's checkIsShowWebView is
                    // called once it is the current fragment.
                    sqFragment.checkIsShowWebView();
                    break;
                }
                case R.id.rb_radio4: {
                    if (sharedPrefHelper.getFourMineFlag() == 0){
                        sharedPrefHelper.setFourMineFlag(1);
                    }
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    mFragment = changFragment(mFragment, wdzsfragment, transaction);
                    wdzsfragment.setUserVisibleHint(true);
                    rb_radio1.setChecked(false);
                    rb_radio2.setChecked(false);
                    rb_radio3.setChecked(false);
                    break;
                }
            }
        }
    }

    /**
     * 跳转至我的
     */
    public void toMyroomFragment() {
        // Switches to the me tab first, then sets the buttons. Checking rb_radio4 re-enters
        // onCheckedChanged. Its changFragment call then does nothing, because mFragment is already
        // the me fragment, but it still recolours the status bar, updates the four-mine flag and
        // marks the fragment visible.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mFragment = changFragment(mFragment, wdzsfragment, transaction);
        rb_radio1.setChecked(false);
        rb_radio2.setChecked(false);
        rb_radio3.setChecked(false);
        rb_radio4.setChecked(true);
    }

    /**
     * 侧滑菜单 (诊疗服务/我的客户页左上角头像调用): 本页没有侧滑菜单, 改为切到 "我的" 页, 那里有个人信息与设置.
     */
    public void showSlidingMenu() {
        toMyroomFragment();
    }


    public void upLocationPositonInfo() {
        // Accepts the location SDK's privacy agreement before the BDLocationUtil client is
        // created. The user is read once here, and the callback uses that object for the staffid
        // it uploads.
        LocationClient.setAgreePrivacy(true);
        UserInfo userInfo = softApplication.getUserInfo();
        bdLocationUtil = new BDLocationUtil(softApplication, new BDLocationUtil.onGetLocationListener() {
            @Override
            public void onGetLocation(BDLocation location) {
                // Null readings are ignored, and the client keeps running until a usable one
                // arrives.
                if (location == null) {
                    return;
                }
                latitude = location.getLatitude() + "";
                longitude = location.getLongitude() + "";
                if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                    return;
                }
                // Stores the reading in latitude and longitude, starts reverse geocoding, then
                // stops the client so only one reading is uploaded per startup.
                getDetailAddr(location, userInfo);
                if (bdLocationUtil.mLocationClient != null) {
                    bdLocationUtil.mLocationClient.stop();
                    Log.e("zhuds", "=======bdLocationUtil.mLocationClient=====" + bdLocationUtil.mLocationClient.isStarted());
                }
            }
        });

    }

    protected void getDetailAddr(BDLocation location, final UserInfo userInfo) {
        // Each call creates a new GeoCoder and replaces mSearch; onDestroy releases only the last
        // one.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    //没搜到结果
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Failed or empty geocode results upload nothing.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    //没搜到结果
                } else {
                    String province = null, city = null, area = null;
                    // With an empty address string, province, city and district all stay null and
                    // are still uploaded. Each part is read in its own try block, so one failing
                    // part does not clear the others.
                    if (!TextUtils.isEmpty(result.getAddress())) {
                        try {
                            //获得省信息
                            province = result.getAddressDetail().province;
                        } catch (Exception e) {
                            province = null;
                        }
                        try {
                            //获得市信息
                            city = result.getAddressDetail().city;
                        } catch (Exception e) {
                            city = null;
                        }
                        try {
                            //获得区域信息
                            area = result.getAddressDetail().district;
                        } catch (Exception e) {
                            area = null;
                        }
                    }

                    // Uploads only for a logged-in user. Longitude comes before latitude in the
                    // argument list. Both are the string fields set by the location callback, not
                    // values taken from the geocode result.
                    if (userInfo != null) {
                        Request request = RequestMaker.getInstance().upPositonInfo(userInfo.staffid,
                                longitude, latitude, province, city, area);
                        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
                            @Override
                            public void onComplete(SubBaseResponse result, String resultString) {
                                // The response body is ignored; completion only dismisses the
                                // progress dialog.
                                dismissProgressDialog();
                            }
                        });
                    }

                }
            }
        });

        // The geocoder is queried with the raw reading; its answer arrives later in the listener
        // above.
        LatLng ptCenter = new LatLng(location.getLatitude(), location.getLongitude());
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
    }

    private void IMLogin() {
        // SDK login setup runs before any check, so it happens even when the network is down or
        // the credentials are missing.
        SDKInitUtil.initLogin(getApplicationContext());
        // Each early exit dismisses the shared progress dialog before returning.
        if (!NetUtil.isNetDeviceAvailable(softApplication)) {
            ProgressUtil.dismissProgressDialog();
            showToast(R.string.network_is_not_available);
            return;
        }
        // Stored IM account and password. If either is empty, no login is attempted.
        String mobile = sharedp.getCurrenthxaccount();
        String password = sharedp.getCurrenthxpassword();
        if (StringUtil.isNullOrEmpty(mobile)) {
            ProgressUtil.dismissProgressDialog();
            return;
        }
        if (StringUtil.isNullOrEmpty(password)) {
            ProgressUtil.dismissProgressDialog();
            return;
        }
        // The IM login runs on a new background thread, and its callbacks only log.
        // setLoginStatus(true) below is set at once, without waiting for that result.
        sharedp.setIschecked(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                softApplication.loginIm(mobile, password, new LoginUtil.onLoginCallBack() {
                    @Override
                    public void onSuccess() {
                        Log.d("环信登录了", "1");
                    }

                    @Override
                    public void OnError(int code, String Message) {
                        Log.d("环信登录了", "2");
                    }
                }, softApplication.getUserInfo().accountid, softApplication.getUserInfo().name);
            }
        }).start();
        softApplication.setLoginStatus(true);
    }

    /**
     * On Android 6.0 and above, asks for the collected runtime permissions under
     * REQ_PERMISSION_CODE and returns false while that request is outstanding. With an empty list,
     * or below 6.0, it returns true without asking.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<String>();
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), REQ_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    /**
     * Request codes: 0x1000 (4096) for runtime permissions, and 0x1002 (4098) for the
     * package-install permission handled in onRequestPermissionsResult.
     */
    public static final int REQ_PERMISSION_CODE = 0x1000;
    public static final int INSTALL_PACKAGES_REQUEST_CODE = 0x1002;//安装新版本

    /**
     * Fetches the staff status for a coded link, then routes the link inside the response
     * callback, so the target opens only after the network answers. The request parameters come
     * from the application's current user. A code 0 response stores status in authStatus before
     * routing. Any other code shows the server message, a network error shows a toast, and neither
     * case routes.
     */
    private void getStatus(final String accountid, final String stafftype, final Intent appLinkIntent) {
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/snapshot/staffSimpleInfo";
        try {
            Map<String, String> param = new HashMap<String, String>();
            param.put("accountId", SoftApplication.softApplication.getUserInfo().accountid);
            param.put("staffType", SoftApplication.softApplication.getUserInfo().stafftype);
            NetExecutor.getInstance().formRequest(0, url, null, param, 0, "", null,
                    new NetResponseListener() {
                        @Override
                        public void onNetResponse(BaseNetResponse baseNetResponse) {
                            // A null response, or one without a body in its extra, is dropped
                            // without any message.
                            if (baseNetResponse != null) {
                                if (baseNetResponse.getExtra() != null) {
                                    String result = (String) baseNetResponse.getExtra();
                                    accountAllInfo = GsonUtil.getGsonInfo().fromJson(result, AccountAllInfo.class);
                                    if (accountAllInfo.code == 0) {
                                        int status = accountAllInfo.data.status;
                                        authStatus = status;
                                        Log.i("zhuds", "========authStatus==q=========" + authStatus);

                                        appLinkIntent.getAction();
                                        Uri uri = appLinkIntent.getData();
                                        Log.i("zhuds", "---MainActivity------------" + uri);

                                        String dataString = appLinkIntent.getDataString();

                                        // openApp links: the path is split on "@", and a second
                                        // piece shorter than five characters is a screen code. For
                                        // example, the path "/openApp@3" gives the pieces
                                        // "/openApp" and "3", and code 3 is opened through
                                        // appLinkJumpNativePage.
                                        if (uri.toString().contains("openApp")) {
                                            String[] uri_ss = uri.getPath().split("@");
                                            if (uri_ss.length > 1) {
                                                if (uri_ss[1].length() < 5) {
                                                    appLinkJumpNativePage(uri_ss[1]);
                                                }
                                            }
                                        } else {
                                            // Other links use the first character of the last
                                            // "/"-separated piece of the data string; a data
                                            // string ending in "/3x" selects "3". "w" opens the
                                            // whole URI in WebActivityForHome. The digit codes
                                            // repeat appLinkJumpNativePage's mapping, but first
                                            // send a logged-out user to LoginActivity and finish
                                            // this activity.
                                            String[] ss = dataString.split("/");
                                            if (ss.length > 1) {
                                                Log.i("zhuds", "---MainActivity------------" + ss[ss.length - 1]);
                                                String s = ss[ss.length - 1];
                                                String ss1 = s.substring(0, 1);
                                                if (ss1.equals("w")) {
                                                    Intent intent = new Intent(MainActivity.this, WebActivityForHome.class);
                                                    intent.putExtra("webInfo", uri.toString());
                                                    startActivity(intent);
                                                } else if (ss1.equals("0")) {
                                                    if (SoftApplication.softApplication.getUserInfo() == null) {
                                                        Intent intent = new Intent();
                                                        intent.setClass(MainActivity.this, LoginActivity.class);
                                                        startActivity(intent);
                                                        finish();
                                                    } else if (authStatus != 1026) {
                                                        // Any status other than 1026 shows the register
                                                        // dialog. It uses this method's stafftype argument,
                                                        // which shadows the field.
                                                        DialogUtils.showRegisterDialog(MainActivity.this, authStatus, stafftype);
                                                    } else {
                                                        Intent intent = new Intent(MainActivity.this, MineEarningsActivity.class);//收益管理
                                                        startActivity(intent);
                                                    }

                                                } else if (ss1.equals("1")) {
                                                    if (SoftApplication.softApplication.getUserInfo() == null) {
                                                        Intent intent = new Intent();
                                                        intent.setClass(MainActivity.this, LoginActivity.class);
                                                        startActivity(intent);
                                                        finish();
                                                    } else if (authStatus != 1026) {
                                                        DialogUtils.showRegisterDialog(MainActivity.this, authStatus, stafftype);
                                                    } else {
                                                        Intent intent = new Intent(MainActivity.this, ChargingActivity.class);//收款管理
                                                        startActivity(intent);
                                                    }

                                                } else if (ss1.equals("2")) {
                                                    if (SoftApplication.softApplication.getUserInfo() == null) {
                                                        Intent intent = new Intent();
                                                        intent.setClass(MainActivity.this, LoginActivity.class);
                                                        startActivity(intent);
                                                        Log.i("zhuds,", "======医学百科==========");
                                                        finish();
                                                    } else if (authStatus != 1026) {
                                                        DialogUtils.showRegisterDialog(MainActivity.this, authStatus, stafftype);
                                                    } else {
                                                        Intent intent = new Intent(MainActivity.this, FeldsherActivity.class);//乡村医生
                                                        startActivity(intent);
                                                    }

                                                } else if (ss1.equals("3")) {
                                                    if (SoftApplication.softApplication.getUserInfo() == null) {
                                                        Intent intent = new Intent();
                                                        intent.setClass(MainActivity.this, LoginActivity.class);
                                                        startActivity(intent);
                                                        finish();
                                                    } else if (authStatus != 1026) {
                                                        DialogUtils.showRegisterDialog(MainActivity.this, authStatus, stafftype);
                                                    } else {
                                                        Intent intent = new Intent(MainActivity.this, RobOrderDetailActivity.class);//义诊接单
                                                        startActivity(intent);
                                                    }

                                                } else if (ss1.equals("4")) {
                                                    if (SoftApplication.softApplication.getUserInfo() == null) {
                                                        Intent intent = new Intent();
                                                        intent.setClass(MainActivity.this, LoginActivity.class);
                                                        startActivity(intent);
                                                        finish();
                                                    } else if (authStatus != 1026) {
                                                        DialogUtils.showRegisterDialog(MainActivity.this, authStatus, stafftype);
                                                    } else {
                                                        Intent intent = new Intent(MainActivity.this, MySkillsActivity.class);//我的绝活
                                                        startActivity(intent);
                                                    }

                                                } else if (ss1.equals("5")) {
                                                    if (SoftApplication.softApplication.getUserInfo() == null) {
                                                        Intent intent = new Intent();
                                                        intent.setClass(MainActivity.this, LoginActivity.class);
                                                        startActivity(intent);
                                                        finish();
                                                    } else if (authStatus != 1026) {
                                                        DialogUtils.showRegisterDialog(MainActivity.this, authStatus, stafftype);
                                                    } else {
                                                        DialogUtils.showCommenDialog(MainActivity.this, "确定发起视频门诊吗？", "取消", "确定");//视频门诊
                                                    }

                                                } else if (ss1.equals("9")) {
                                                    if (SoftApplication.softApplication.getUserInfo() == null) {
                                                        Intent intent = new Intent();
                                                        intent.setClass(MainActivity.this, LoginActivity.class);
                                                        startActivity(intent);
                                                        finish();
                                                    } else if (authStatus != 1026) {
                                                        DialogUtils.showRegisterDialog(MainActivity.this, authStatus, stafftype);
                                                    } else {
                                                        startActivity(new Intent(MainActivity.this, MineIncomeDetailActivity.class).putExtra("goExtra", true));
                                                    }
                                                }
                                            }
                                        }

                                        switch (authStatus) {
                                            case 1027:
                                                authStatus = 1027;
                                                break;
                                            case 1025:
                                                authStatus = 1025;
                                                break;
                                            case 1024:
                                                authStatus = 1024;
                                                break;
                                            default:
                                                break;
                                        }
                                    } else {
                                        ToastUtil.showToast(MainActivity.this, accountAllInfo.message);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onNetError(BaseNetResponse baseNetResponse) {
                            // On a network failure the shared dialog is closed and a server-error
                            // toast is shown; no routing happens.
                            DialogUtils.dismissDialog();
                            Toast.makeText(MainActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            // Exceptions raised while building or sending the request are only printed.
            e.printStackTrace();
        }
    }

    private void appLinkJumpNativePage(String type) {
        // Maps a screen code to its page only when authStatus is 1026; otherwise the register
        // dialog appears with the stafftype field from initsView. Code 5 asks for confirmation in
        // a dialog instead of opening a page. Codes 6 to 8, and any other string, do nothing.
        if (authStatus != 1026) {
            DialogUtils.showRegisterDialog(MainActivity.this, authStatus, stafftype);
            return;
        } else {
            if ("0".equals(type)) {
                startActivity(new Intent(this, MineEarningsActivity.class));//收益明细0
            } else if ("1".equals(type)) {
                startActivity(new Intent(this, ChargingActivity.class));//收款码管理1
            } else if ("2".equals(type)) {
                startActivity(new Intent(this, FeldsherActivity.class));//乡村医生2
            } else if ("3".equals(type)) {
                startActivity(new Intent(this, RobOrderDetailActivity.class));//义诊接单（即我要接单）3
            } else if ("4".equals(type)) {
                startActivity(new Intent(this, MySkillsActivity.class));//我的绝活4
            } else if ("5".equals(type)) {
                DialogUtils.showCommenDialog(this, "确定发起视频门诊吗？", "取消", "确定");//视频门诊5
            } else if ("9".equals(type)) {
                startActivity(new Intent(this, MineIncomeDetailActivity.class).putExtra("goExtra", true));//收益明细9
            }
        }
    }

    private void appLink(Intent intent) {

        Log.i("zhuds", "============appLink============");

        // Handles only ACTION_VIEW intents. RouterUtil gets the first chance, and when it reports
        // the link handled, nothing else runs here.
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            if (RouterUtil.appLink(this, intent)) {
                return;
            }
        }

        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData(); //接收intent携带过来的数据
            Log.i("zhuds", "============appLink============ " + uri);
            // The openApp test looks at the whole URI string, but the split below uses only the
            // path.
            if (uri.toString().contains("openApp")) {
                Log.i("zhuds", "============appLink============ uri.getPath() = " + uri.getPath());
                String[] uri_ss = uri.getPath().split("@");
                if (uri_ss.length > 1) {
                    Log.i("zhuds", "============appLink============ uri_ss[1] = " + uri_ss[1]);
                    // Pieces shorter than five characters are screen codes that need the staff
                    // status. Longer ones are passed as webInfo to WebActivityForHome without a
                    // login check. A logged-out user is sent to LoginActivity, and this activity
                    // finishes.
                    if (uri_ss[1].length() < 5) {
                        if (SoftApplication.softApplication.getUserInfo() == null) {
                            intent = new Intent();
                            intent.setClass(MainActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            getStatus(SoftApplication.softApplication.getUserInfo().accountid, SoftApplication.softApplication.getUserInfo().stafftype, intent);
                        }
                    } else {
                        Intent intent1 = new Intent(this, WebActivityForHome.class);
                        intent1.putExtra("webInfo", uri_ss[1]);
                        startActivity(intent1);
                    }
                }
            } else {
                intent.getAction();
                Uri uri1 = intent.getData();
                String dataString = intent.getDataString();
                // For the last "/"-separated piece, a leading "w" opens the full URI as a web page
                // without login. Anything else needs a user and goes through getStatus, which
                // reads the character again once the status arrives.
                String[] ss = dataString.split("/");
                if (ss.length > 1) {
                    String s = ss[ss.length - 1];
                    String ss1 = s.substring(0, 1);
                    if (ss1.equals("w")) {
                        Intent newIntent = new Intent(this, WebActivityForHome.class);
                        newIntent.putExtra("webInfo", uri1.toString());
                        startActivity(newIntent);
                    } else {
                        if (SoftApplication.softApplication.getUserInfo() == null) {
                            intent = new Intent();
                            intent.setClass(this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            getStatus(SoftApplication.softApplication.getUserInfo().accountid, SoftApplication.softApplication.getUserInfo().stafftype, intent);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues checkIsAndroidO. If the permission is granted, the pending file is installed
        // at once. If it is denied, this package's unknown-sources settings page opens under
        // request 10086; on return, onActivityResult installs the file whatever result code the
        // page reports.
        if (requestCode == INSTALL_PACKAGES_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i("zhuds", "=======安装========");
                Uri apkUri = FileProvider.getUriForFile(this, "com.brameria.hshhylyh.fileprovider", file);
                Intent install = new Intent();
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.setAction(Intent.ACTION_VIEW);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                startActivity(install);
            } else {
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivityForResult(intent, 10086);
            }
        }
    }


    /**
     * 展示第一次启动页
     *
     * @param ids
     */
    public void showFirstView(int ids) {
        // Shows the drawable ids as a full-screen dialog sized to the display's pixel width and
        // height. Tapping the image closes the dialog and stores 1 as the first-guide flag.
        View view = LayoutInflater.from(this).inflate(R.layout.view_first_image, null);
        ImageView imageView = view.findViewById(R.id.imageView);
        imageView.setImageDrawable(getResources().getDrawable(ids));
        //创建对话框
        final Dialog dialog = new Dialog(this, R.style.dialog_full);
        //给对话框设置布局
        dialog.setContentView(view);
        Window dialog_window = dialog.getWindow();
        WindowManager.LayoutParams lp = dialog_window.getAttributes();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = getResources().getDisplayMetrics().heightPixels;
        dialog_window.setAttributes(lp);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPrefHelper.getInstance().setFirstGuide(1);
            }
        });
        dialog.show();
    }

}
