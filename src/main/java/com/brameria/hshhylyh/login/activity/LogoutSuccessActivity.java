/*
 * Final deletion screen: shows the user's masked phone number and, when its button is tapped,
 * wipes local session data and goes to the login screen. clearAccount clears WebView cookies, the
 * stored password, phone number, user info and token, the unread message count and the push alias.
 * Its finally block opens LoginActivity with type 4 and closes this screen even if a clearing step
 * throws. The back key is swallowed, so the button is the only way out.
 */
package com.brameria.hshhylyh.login.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.util.NoDoubleClickUtils;

import java.util.Set;

/**
 * 注销成功
 */
public class LogoutSuccessActivity extends BaseActivity {
    @BindView(R.id.ll_left)
    public LinearLayout ll_left;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_phone)
    public TextView tv_phone;
    @BindView(R.id.btn_commit)
    public Button btn_commit;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_logout_success);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The back control is hidden, which matches the swallowed back key in onKeyDown.
        ll_left.setVisibility(View.INVISIBLE);
        btn_commit.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // User info is still present here because clearing happens only on the button tap, so the
        // masked number can be shown.
        String encryptPhone = StringUtil.getEncryptPhone(softApplication.getUserInfo().mobile);
        tv_title.setText("注销账号");
        tv_phone.setText("您" + encryptPhone + ",");

    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    clearAccount();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 清除账号缓存并跳转到登录界面
     */
    private void clearAccount() {
        try {
            // CookieSyncManager.createInstance must run before CookieSyncManager.getInstance(),
            // which the sync call below needs.
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();

            SharedPrefHelper.getInstance().setPassword("");
            SharedPrefHelper.getInstance().setPhoneNumber("");
            // The application-held user info becomes null here. Screens that dereference
            // getUserInfo() directly, as the other deletion screens do, must not be opened again
            // until the user logs in.
            SoftApplication.softApplication.setUserInfo(null);

            SharedPrefHelper.getInstance().setUserInfo("");
            //清除会话token
            SharedPrefHelper.getInstance().setUserToken("");
            //清除消息数量
            SharedPrefHelper.getInstance().setUnReadMessageCount2(0);

            //清除本地别名
            JPushInterface.setAliasAndTags(this, null, null, new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // Because this sits in finally, navigation to login happens even if an earlier
            // clearing step threw and left the remaining steps undone.
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("type", 4);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the user cannot return to the deletion
            // screens after the account is removed.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
