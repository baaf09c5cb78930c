/*
 * Hosts the main screen, which swaps fragments in the fl_content frame, and shows an exit dialog
 * and a first-run guide dialog. dealLogicAfterInitView builds the three fragments and adds the
 * first one, chosen from the shopFlag extra and a stored preference. After that, onCheckedChanged
 * and onActivityResult switch fragments through changFragment or changFragmentRe and store the
 * shown fragment in mFragment. onResume, onRestart and onActivityResult call into mFragment, so it
 * must be set before they run. The activity also saves location fixes and closes itself when an
 * EventBus event tagged "one" arrives.
 */
package com.brameria.hshhylyh.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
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

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.Fragment.BaseFragment;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.main.fragment.FirstMeFragment;
import com.brameria.hshhylyh.main.fragment.FirstSheQuFragment;
import com.brameria.hshhylyh.main.fragment.HomeAttestationFragment;
import com.brameria.hshhylyh.splash.SDKInitUtil;
import com.brameria.hshhylyh.util.BDLocationUtil;
import com.brameria.hshhylyh.utils.LogUtil;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.brameria.hshhylyh.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class FirstMainActivity extends BaseActivity implements BDLocationUtil.onGetLocationListener, CompoundButton.OnCheckedChangeListener {

    /**
     * The four tab buttons. Checking one makes the listener uncheck the other three by hand.
     */
    public RadioButton rb_radio1, rb_radio2, rb_radio3, rb_radio4;

    /**
     * The fragment now shown in fl_content. Every switch reassigns it, and lifecycle calls and
     * activity results are forwarded to it.
     */
    public BaseFragment mFragment;

    public static final int INSTALL_PACKAGES_REQUEST_CODE = 0x1002;
    public static final int REQ_PERMISSION_CODE = 0x1000;
    private HomeAttestationFragment homePageFragment;
    FragmentTransaction ft;
    FirstSheQuFragment sqFragment;
    FirstMeFragment wdzsfragment;
    /**
     * Seeded from the stored ZhenLiao setting in dealLogicAfterInitView, where true starts on the
     * home fragment and false on the FirstMeFragment. onActivityResult clears it when request 101
     * comes back without "1".
     */
    private boolean r1_isKt = true;

    private void initsView() {
        setContentView(R.layout.activity_main);
        // Registers for EventBus delivery to isFinish. onDestroy unregisters, so registration
        // lasts for the activity's lifetime.
        EventBus.getDefault().register(this);
        sharedp.setIsFirstAttenstation(true);
        rb_radio1 = (RadioButton) findViewById(R.id.rb_radio1);
        rb_radio2 = (RadioButton) findViewById(R.id.rb_radio2);
        rb_radio3 = (RadioButton) findViewById(R.id.rb_radio3);
        rb_radio4 = (RadioButton) findViewById(R.id.rb_radio4);

        rb_radio1.setOnCheckedChangeListener(this);
        rb_radio2.setOnCheckedChangeListener(this);
        rb_radio3.setOnCheckedChangeListener(this);
        rb_radio4.setOnCheckedChangeListener(this);
    }

    /**
     * Hides the current fragment instead of removing it, so its views and state stay in the
     * manager for later show calls. The first switch to a fragment adds it; later switches only
     * show it. If both arguments are the same object, nothing is committed.
     */
    public BaseFragment changFragment(Fragment currFragment, BaseFragment chooseFragment, FragmentTransaction ft) {
        if (currFragment != chooseFragment) {
            ft.hide(currFragment);
            if (!chooseFragment.isAdded()) {
                ft.add(R.id.fl_content, chooseFragment);
            } else {
                ft.show(chooseFragment);
            }
            ft.commitAllowingStateLoss();
        }
        return chooseFragment;
    }

    /**
     * Same as changFragment, except the current fragment is removed. A removed fragment is no
     * longer added, so the next changFragment to it adds it again instead of showing it.
     */
    public BaseFragment changFragmentRe(Fragment currFragment, BaseFragment chooseFragment, FragmentTransaction ft) {
        if (currFragment != chooseFragment) {
            ft.remove(currFragment);
            if (!chooseFragment.isAdded()) {
                ft.add(R.id.fl_content, chooseFragment);
            } else {
                ft.show(chooseFragment);
            }
            ft.commitAllowingStateLoss();
        }
        return chooseFragment;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Assumes dealLogicAfterInitView has already set mFragment. Without it this call would hit
        // a null.
        mFragment.onResume();
        JPushInterface.onResume(this);
        // The home fragment is told it is visible again, since hide/show switching alone leaves
        // that flag to the code.
        if (mFragment == homePageFragment) {
            homePageFragment.setUserVisibleHint(true);
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of Back is consumed and turned into the exit dialog. Other keys, and
        // the Back key-up, go to the normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showSystemExitDialog();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void showSystemExitDialog() {
        final Dialog dialog = new Dialog(FirstMainActivity.this, R.style.Theme_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog);
        TextView tv_title = (TextView) dialog.findViewById(R.id.textView2);
        tv_title.setText("提示");
        TextView textView_content = (TextView) dialog.findViewById(R.id.textView1);
        textView_content.setText("您确定退出吗");
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog is five sixths of the screen width, for example 1080 px gives 900 px.
        params.width = DisplayUtil.getScreenWidth(this) * 5 / 6;
        window.setAttributes(params);
        TextView textView_cancle = (TextView) dialog.findViewById(R.id.textView3);
        textView_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }


        });
        TextView textView_affirm = (TextView) dialog.findViewById(R.id.textView4);
        textView_affirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    // Confirming finishes every tracked activity that is not null and empties the
                    // shared list before exiting the process. The catch keeps an exception here
                    // from escaping the click handler.
                    for (Activity activity : SoftApplication.unDestroyActivityList) {
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                    SoftApplication.unDestroyActivityList.clear();
                    FirstMainActivity.this.finish();
                    System.exit(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();

    }

    @Override
    public void onGetLocation(BDLocation aMapLocation) {
        if (aMapLocation != null) {
            // Coordinates are stored as strings by concatenation, for example 39.9 becomes "39.9".
            SharedPrefHelper.getInstance().setLatitude(aMapLocation.getLatitude() + "");
            SharedPrefHelper.getInstance().setLongitude(aMapLocation.getLongitude() + "");
        } else {
            LogUtil.log("获取位置失败");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that is not OK returns early, so the current fragment never sees it.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 101) {
            // Request 101 with "zhenliaoNew" equal to "1" switches to the home fragment. Any other
            // value only turns r1_isKt off.
            if (data.getStringExtra("zhenliaoNew").equals("1")) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                mFragment = changFragment(mFragment, homePageFragment, ft);
                homePageFragment.setUserVisibleHint(true);
            } else {
                r1_isKt = false;
            }
        }
        // Forwarded after any switch above, so in the "1" case the home fragment receives the
        // result.
        mFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mFragment.onfRestart();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_main);
    }


    @Override
    public void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initsView();
        // On API 23 and up, checkPermission requests whatever is in its list in one call and
        // returns false. With an empty list nothing is requested and it returns true. The return
        // value is ignored here.
        checkPermission();
        SDKInitUtil.initLogin(getApplicationContext());
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        int isShop = getIntent().getIntExtra("shopFlag", 0);
        r1_isKt = sharedp.getZhenLiaoSet();
        Log.i("devlog,", "======初始化首页==========");
        homePageFragment = new HomeAttestationFragment();
        sqFragment = new FirstSheQuFragment();
        wdzsfragment = new FirstMeFragment();
        // The fragments were just created, so this check passes and exactly one of them is added.
        // shopFlag 1 always starts on FirstMeFragment; otherwise r1_isKt picks home or
        // FirstMeFragment.
        if (!wdzsfragment.isAdded()) {
            if (isShop == 1) {
                mFragment = wdzsfragment;
                ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.fl_content, wdzsfragment);
            } else {
                if (r1_isKt) {
                    // Flips OneOrderFlag from 0 to 1 only on the first start that lands on home.
                    // Later starts leave it alone.
                    if (SharedPrefHelper.getInstance().getOneOrderFlag() == 0) {
                        SharedPrefHelper.getInstance().setOneOrderFlag(1);
                    }
                    mFragment = homePageFragment;
                    ft = getSupportFragmentManager().beginTransaction();
                    ft.add(R.id.fl_content, homePageFragment);
                } else {
                    //显示我的专属的界面
                    mFragment = wdzsfragment;
                    ft = getSupportFragmentManager().beginTransaction();
                    ft.add(R.id.fl_content, wdzsfragment);
                }
            }
            ft.commitAllowingStateLoss();
        }
        // Shows the guide image until it has been tapped once, because the tap sets FirstGuide to
        // 1.
        if (SharedPrefHelper.getInstance().getFirstGuide() == 0) {
            showFirstView(R.mipmap.first_guide);
        }
    }

    @Override
    public void onClickEvent(View view) {

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        SharedPrefHelper sharedPrefHelper = SharedPrefHelper.getInstance();
        // The setChecked(false) calls below fire this listener again with isChecked false. This
        // guard ignores those calls, so a tap causes one switch.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_radio1:
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    // Tab 1 removes the fragment it leaves. For example, going from tab 3 back to
                    // tab 1 removes sqFragment, so the next tab 3 tap adds it again.
                    mFragment = changFragmentRe(mFragment, homePageFragment, ft);
                    homePageFragment.setUserVisibleHint(true);
                    rb_radio2.setChecked(false);
                    rb_radio3.setChecked(false);
                    rb_radio4.setChecked(false);
                    break;
                case R.id.rb_radio2:
                    // Tab 2 does not change fragments. It marks its first use and opens a dialog,
                    // and mFragment stays the same.
                    if (sharedPrefHelper.getTwoOrderFlag() == 0) {
                        sharedPrefHelper.setTowOrderFlag(1);
                    }
                    DialogUtils.showFirstRegisterDialog(FirstMainActivity.this);
                    rb_radio1.setChecked(false);
                    rb_radio3.setChecked(false);
                    rb_radio4.setChecked(false);
                    break;
                case R.id.rb_radio3:
                    FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();
                    mFragment = changFragment(mFragment, sqFragment, ft2);
                    rb_radio1.setChecked(false);
                    rb_radio2.setChecked(false);
                    rb_radio4.setChecked(false);
                    // Runs after the switch is committed, on the community fragment that is now
                    // current.
                    sqFragment.checkIsShowWebView();
                    break;
                case R.id.rb_radio4:
                    // Records the first visit to this tab, just as the tab 2 branch does with its
                    // own flag.
                    if (sharedPrefHelper.getFourMineFlag() == 0) {
                        sharedPrefHelper.setFourMineFlag(1);
                    }
                    FragmentTransaction ft4 = getSupportFragmentManager().beginTransaction();
                    mFragment = changFragment(mFragment, wdzsfragment, ft4);
                    wdzsfragment.setUserVisibleHint(true);
                    rb_radio1.setChecked(false);
                    rb_radio2.setChecked(false);
                    rb_radio3.setChecked(false);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 校验权限
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //权限列表
            List<String> permissionList = new ArrayList<>();
            if (permissionList.size() != 0) {
                ActivityCompat.requestPermissions(this, permissionList.toArray(new String[]{}), REQ_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscriber(tag = "one")
    public void isFinish(boolean isFinish) {
        finish();
        Log.i("devlog", "=====首次认证Main页面销毁=======");
    }

    public void showFirstView(int imageId) {
        View imageView = LayoutInflater.from(this).inflate(R.layout.view_first_image, null);
        ImageView img = (ImageView) imageView.findViewById(R.id.imageView);
        img.setImageDrawable(getResources().getDrawable(imageId));
        //创建出来一个dialog
        final Dialog dialog = new Dialog(this, R.style.dialog_full);
        //设置它的ContentView
        dialog.setContentView(imageView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Sizes the guide dialog to the full display in pixels, for example 1080×2340.
        params.width = this.getResources().getDisplayMetrics().widthPixels;
        params.height = getResources().getDisplayMetrics().heightPixels;
        window.setAttributes(params);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPrefHelper.getInstance().setFirstGuide(1);
            }
        });

        dialog.show();

    }
}
