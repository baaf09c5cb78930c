/*
 * Application subclass that holds process-wide state. The user, account, login flag and server
 * addresses are restored lazily from SharedPrefHelper the first time each getter runs. Setters
 * write memory and storage together, so a later process reads back the same JSON, and logout
 * clears both by passing false and null. Requests are signed by getAuthJsonObject and run by
 * requestNetWork; getVersionUpgrade builds on requestNetWork to drive the update dialog. The
 * static softApplication is assigned in the constructor, in attachBaseContext and in onCreate, so
 * it is set from construction onward.
 */
package com.brameria.hshhylyh.application;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.brameria.hshhylyh.framework.cacheimage.Util;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.login.bean.AccountInfo;
import com.brameria.hshhylyh.login.bean.UserInfo;
import com.brameria.hshhylyh.login.parser.NewPersonInfoParser;
import com.brameria.hshhylyh.main.response.VersionResponse;
import com.brameria.hshhylyh.utils.DBManager;
import com.pridatec.im.base.BaseApplication;
import com.pridatec.im.util.LoginUtil;
import com.pridatec.im.vo.IntoChatVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用程序入口
 * <p>
 * Keeps the process-wide state every screen reads: the application instance, the live
 * activities, the logged-in user and account (kept in memory and in SharedPrefHelper as JSON so
 * they survive a restart), the server addresses, the login status and the WeChat-pay result. It
 * also signs request bodies, runs requests, logs into the chat server and checks for a newer
 * version.
 */
public class SoftApplication extends BaseApplication {

    private static final String TAG = "SoftApplication";

    /** SharedPrefHelper keys of the stored user, account and login status */
    private static final String SP_USER_INFO = "soft_user_info";
    private static final String SP_ACCOUNT_INFO = "soft_account_info";
    private static final String SP_LOGIN_STATUS = "soft_login_status";

    /** the app's web screen (maina_clinic.activity.WebActivityForHome), named to keep this class light */
    private static final String WEB_ACTIVITY = "com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHome";

    /**
     * Null only before the process's application object is constructed; AppUtil.isRelease and
     * UserInfoSP.getInstance both check for that case.
     */
    public static SoftApplication softApplication;

    /** 未销毁的 Activity, 最后一个为当前界面 */
    public static List<Activity> unDestroyActivityList = new ArrayList<Activity>();

    /** 微信支付结果: 1 未支付/已处理, 0 成功, -1 失败, -2 取消 */
    public static int WXZF = 1;

    /** 关注数 */
    public int attentionCount;

    /** 最近一次定位 */
    public BDLocation location;

    /**
     * In-memory copies of the stored user and account. Null means not read yet or cleared, and the
     * getters then retry storage.
     */
    private UserInfo userInfo;
    private AccountInfo accountInfo;
    private AppInfo appInfo;
    /**
     * Boxed so that null can mean "not read yet", distinct from a stored false.
     */
    private Boolean loginStatus;
    /**
     * Cache for getCount. It keeps every looked-up code, including codes that fell back to
     * themselves, and all access is synchronized on the map itself.
     */
    private final Map<String, String> codeTable = new HashMap<String, String>();

    public SoftApplication() {
        super();
        softApplication = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        softApplication = this;
    }

    @Override
    public void onCreate() {
        softApplication = this;
        super.onCreate();
        // This first getAppInfo call builds the addresses from the environment index stored at
        // this moment. A later change to the index does not rebuild them in this process.
        Log.i(TAG, "server: " + getAppInfo().new_service);
    }

    /**
     * 读取 AndroidManifest 中 application 的 meta-data
     *
     * @return the value as text, or null when absent
     */
    public static String getAppMetaData(Context context, String key) {
        // A null context or key returns null without touching PackageManager.
        if (context == null || key == null) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                Object value = info.metaData.get(key);
                // Meta-data values may be numbers or booleans, so String.valueOf turns, for
                // example, an integer 5 into "5".
                return value == null ? null : String.valueOf(value);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    // ------------------------------------------------------------------ user / account

    /**
     * 当前用户; null when nobody is logged in.
     */
    public UserInfo getUserInfo() {
        // Storage is read only while the field is null. Once a user is loaded it is not re-read
        // until setUserInfo replaces it.
        if (userInfo == null) {
            String json = SharedPrefHelper.getInstance().getSharedPreString(SP_USER_INFO, "");
            // Empty stored text, as left by setUserInfo(null), skips parsing and goes straight to
            // the parser fallback.
            if (json != null && json.length() > 0) {
                try {
                    userInfo = JSON.parseObject(json, UserInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (userInfo == null) {
                // A login answer cached by NewPersonInfoParser
                try {
                    // Any failure of the fallback leaves userInfo null, so the result may be null
                    // even after a successful login elsewhere.
                    userInfo = NewPersonInfoParser.parseUserInfo();
                } catch (Exception e) {
                    userInfo = null;
                }
            }
        }
        return userInfo;
    }

    /**
     * 保存当前用户; null clears it.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        // Clearing stores "" instead of removing the key; the getter's length check treats "" as
        // absent.
        SharedPrefHelper.getInstance().putSharedPreString(SP_USER_INFO,
                userInfo == null ? "" : JSON.toJSONString(userInfo));
        if (userInfo == null) {
            // Clearing the user also drops the chat identity held by BaseApplication. Setting a
            // user leaves that identity untouched.
            BaseApplication.setChatVo(null);
        }
    }

    /**
     * Restores the account the same way getUserInfo restores the user: stored JSON first, then
     * NewPersonInfoParser, and null if both fail.
     */
    public AccountInfo getAccountInfo() {
        if (accountInfo == null) {
            String json = SharedPrefHelper.getInstance().getSharedPreString(SP_ACCOUNT_INFO, "");
            if (json != null && json.length() > 0) {
                try {
                    accountInfo = JSON.parseObject(json, AccountInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (accountInfo == null) {
                try {
                    accountInfo = NewPersonInfoParser.parseAccountInfo();
                } catch (Exception e) {
                    accountInfo = null;
                }
            }
        }
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
        // A cleared account is stored as "", which getAccountInfo skips when restoring.
        SharedPrefHelper.getInstance().putSharedPreString(SP_ACCOUNT_INFO,
                accountInfo == null ? "" : JSON.toJSONString(accountInfo));
    }

    /**
     * 服务器地址; built once per process from the stored environment index.
     */
    public AppInfo getAppInfo() {
        if (appInfo == null) {
            appInfo = new AppInfo(SharedPrefHelper.getInstance().getEnvirenmentIndex());
        }
        return appInfo;
    }

    // ------------------------------------------------------------------ requests

    /**
     * 请求签名: a JSON text with the stored user token, the account id, the time and the MD5 of
     * info + token + time, e.g. {"token":"..","accountid":"..","timestamp":"..","sign":".."}.
     */
    public String getAuthJsonObject(String info) {
        // A null info is signed as "".
        if (info == null) {
            info = "";
        }
        String token = SharedPrefHelper.getInstance().getUserToken();
        if (token == null) {
            token = "";
        }
        // Uses the in-memory user when present, otherwise restores it. With no user, accountid and
        // stafftype are sent as "".
        UserInfo user = userInfo != null ? userInfo : getUserInfo();
        // The same timestamp goes into both the field and the digest, so sign can be recomputed
        // from info together with the token and timestamp that are sent.
        String timestamp = String.valueOf(System.currentTimeMillis());
        JSONObject auth = new JSONObject();
        auth.put("token", token);
        auth.put("accountid", user == null || user.accountid == null ? "" : user.accountid);
        auth.put("stafftype", user == null || user.stafftype == null ? "" : user.stafftype);
        auth.put("client", "android");
        auth.put("version", getAppVersionName());
        auth.put("timestamp", timestamp);
        // Only info, token and timestamp are hashed; accountid, client and version are not. For
        // example, info "{}", token "t" and timestamp "1700000000000" hash the text
        // "{}t1700000000000".
        auth.put("sign", Util.MD5(info + token + timestamp));
        return auth.toJSONString();
    }

    /**
     * 执行网络请求; the listener is called on the main thread (result null on failure).
     */
    public <T> void requestNetWork(Request request, HttpRequestAsyncTask.OnCompleteListener<T> listener) {
        // Creates a new task for each call and returns at once; the result arrives later through
        // the listener.
        new HttpRequestAsyncTask(request, listener).execute();
    }

    /**
     * 数据字典: the code stored for the given dictionary entry (table bas_tool_dictionary of
     * utils.DBManager, row _id = entry, column codeid). Entries the dictionary does not hold are
     * their own code.
     */
    public String getCount(String code) {
        // A null code returns null and is not cached.
        if (code == null) {
            return null;
        }
        // The whole lookup, database query included, runs under the lock, so concurrent callers
        // wait for each other even when they ask for different codes.
        synchronized (codeTable) {
            String value = codeTable.get(code);
            if (value != null) {
                return value;
            }
            // A missing or empty result falls back to the code itself. For example, an entry "X"
            // absent from the table maps to "X" and is cached, so the database is not asked about
            // "X" again.
            value = queryDictionary(code);
            if (value == null || value.length() == 0) {
                value = code;
            }
            codeTable.put(code, value);
            return value;
        }
    }

    /**
     * Opens a new DBManager for each lookup. The cursor and the manager are closed in finally on
     * every path, including the early return when no database is available.
     */
    private String queryDictionary(String code) {
        DBManager dbManager = null;
        Cursor cursor = null;
        try {
            dbManager = new DBManager(this);
            SQLiteDatabase db = dbManager.getDatabase();
            if (db == null) {
                return null;
            }
            // The code is bound as a query parameter rather than placed in the SQL text, and only
            // the first matching row's codeid is read.
            cursor = db.rawQuery("select codeid from bas_tool_dictionary where _id = ?", new String[]{code});
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // Errors are logged and treated as a missing entry, so getCount falls back to the
            // code.
            Log.w(TAG, "dictionary lookup failed for " + code + ": " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (dbManager != null) {
                dbManager.close();
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ login state

    public void setLoginStatus(boolean isLogin) {
        loginStatus = isLogin;
        // Stored as the text "true" or "false"; isLogin compares against "true".
        SharedPrefHelper.getInstance().putSharedPreString(SP_LOGIN_STATUS, String.valueOf(isLogin));
    }

    public boolean isLogin() {
        if (loginStatus == null) {
            // Anything other than exactly "true", including a missing key, reads as logged out.
            loginStatus = "true".equals(SharedPrefHelper.getInstance().getSharedPreString(SP_LOGIN_STATUS, "false"));
        }
        return loginStatus;
    }

    /**
     * 关闭所有界面
     */
    public void quit() {
        // Iterates a snapshot, so changes to unDestroyActivityList while activities finish cannot
        // disturb the loop.
        List<Activity> activities = new ArrayList<Activity>(unDestroyActivityList);
        for (Activity activity : activities) {
            // Activities that are already finishing are skipped, so none is finished twice.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 退出登录: leaves the chat server and forgets the user, account and login status.
     */
    public void logout() {
        // The chat session is left first, then local state is cleared. setUserInfo(null) also
        // clears the chat identity.
        LoginUtil.logout();
        attentionCount = 0;
        setLoginStatus(false);
        setUserInfo(null);
        setAccountInfo(null);
    }

    /**
     * 环信登录; the callback gets the outcome.
     */
    public void loginIm(String user, String pwd, LoginUtil.onLoginCallBack callBack, String accountid, String name) {
        // The avatar always comes from storage; no argument supplies it.
        String avatar = SharedPrefHelper.getInstance().getHeadUrl();
        LoginUtil.login(user, pwd, callBack, accountid, name, avatar);
    }

    /**
     * The chat identity of the stored user: chat account and password saved at login.
     */
    @Override
    protected IntoChatVo createChatVo() {
        SharedPrefHelper sp = SharedPrefHelper.getInstance();
        // Without a stored chat account there is no chat identity, and null is returned.
        String account = sp.getCurrenthxaccount();
        if (account == null || account.length() == 0) {
            return null;
        }
        UserInfo user = getUserInfo();
        // Without a restored user, the name is "" and the account id falls back to LoginUtil.aid.
        return new IntoChatVo(account, sp.getCurrenthxpassword(), sp.getHeadUrl(),
                user == null ? "" : user.name, user == null ? LoginUtil.aid : user.accountid);
    }

    // ------------------------------------------------------------------ misc

    /**
     * 当前版本名, "" when unknown
     */
    public String getAppVersionName() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Any failure, including a missing package, gives "".
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 保存经纬度; null values are skipped.
     */
    public void setLonAndLatToSharedPref(String lon, String lat) {
        if (lon != null) {
            SharedPrefHelper.getInstance().setLongitude(lon);
        }
        if (lat != null) {
            SharedPrefHelper.getInstance().setLatitude(lat);
        }
    }

    /**
     * 检查新版本. With a newer version on the server a dialog offers the download (opened in the
     * browser); a forced update cannot be skipped. With a non-empty tip, "already latest" and
     * failures are shown too.
     */
    public void getVersionUpgrade(final Activity activity, final String tip) {
        // The request carries the current version. A null request ends the check silently, even
        // when a tip was given.
        Request request = RequestMaker.getInstance().getVersionUpgradeRequest(getAppVersionName());
        if (request == null) {
            return;
        }
        // Only whether tip is non-empty matters; its text is never shown.
        final boolean verbose = tip != null && tip.length() > 0;
        requestNetWork(request, new HttpRequestAsyncTask.OnCompleteListener<VersionResponse>() {
            @Override
            public void onComplete(final VersionResponse result, String resultString) {
                // The answer may arrive after the screen has closed; in that case nothing is
                // shown.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // A non-zero code or any missing piece of the answer counts as a failure.
                if (result == null || result.code != 0 || result.data == null || result.data.version == null) {
                    if (verbose) {
                        android.widget.Toast.makeText(activity, "获取版本失败", android.widget.Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // An equal or older server version ends here. For example, server "1.9.3" against
                // installed "1.10.0" compares to -1, so no dialog is shown.
                if (compareVersion(result.data.version, getAppVersionName()) <= 0) {
                    if (verbose) {
                        android.widget.Toast.makeText(activity, "此版本为最新版本", android.widget.Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                final boolean force = result.data.forceUpdate;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("发现新版本 V" + result.data.version);
                builder.setMessage(result.data.comment == null ? "是否更新版本" : result.data.comment);
                // For a forced update, the dialog cannot be dismissed with back or by touching
                // outside it.
                builder.setCancelable(!force);
                builder.setPositiveButton("更新版本", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // With no download address the button only dismisses the dialog, and a
                        // forced update still quits.
                        if (result.data.downloadaddr != null && result.data.downloadaddr.length() > 0) {
                            try {
                                // If no app can open the link, the exception is caught and
                                // printed, and the flow continues.
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.data.downloadaddr)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (force) {
                            // After a forced update every screen is closed, whether or not the
                            // browser opened.
                            quit();
                        }
                    }
                });
                // Under a forced update, the second button reads 退出 and also closes every screen.
                builder.setNegativeButton(force ? "退出" : "暂不更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (force) {
                            quit();
                        }
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Compares dotted versions part by part ("1.10.0" > "1.9.3"); non-digits are ignored.
     */
    static int compareVersion(String a, String b) {
        // Missing parts count as 0, so "1.2" equals "1.2.0", and null equals "". Trace for
        // "1.10.0" against "1.9.3": part 0 gives 1 and 1, part 1 gives 10 against 9, so the result
        // is 1.
        String[] pa = (a == null ? "" : a).split("\\.");
        String[] pb = (b == null ? "" : b).split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            long va = i < pa.length ? number(pa[i]) : 0;
            long vb = i < pb.length ? number(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static long number(String part) {
        // For example, "2b" becomes 2 and "beta" becomes 0.
        String digits = part.replaceAll("[^0-9]", "");
        if (digits.length() == 0) {
            return 0;
        }
        try {
            // Capping at 18 digits keeps the value below Long.MAX_VALUE, which has 19 digits. A
            // longer part compares by its first 18 digits.
            return Long.parseLong(digits.length() > 18 ? digits.substring(0, 18) : digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 打开套餐卡页面 of the given user (mobile) in the app's web screen.
     */
    public void toComboCard1(String userName) {
        // shopMallAddress ends with "/", so the path joins without adding another slash. The
        // mobile and the token are URL-encoded.
        String url = getAppInfo().shopMallAddress + "comboCard?mobile=" + Uri.encode(userName == null ? "" : userName)
                + "&token=" + Uri.encode(SharedPrefHelper.getInstance().getUserToken());
        Context context = this;
        // The last live activity is the current screen; starting from it keeps the web page in
        // that screen's task.
        if (!unDestroyActivityList.isEmpty()) {
            context = unDestroyActivityList.get(unDestroyActivityList.size() - 1);
        }
        Intent intent = new Intent();
        intent.setClassName(context, WEB_ACTIVITY);
        intent.putExtra("webInfo", url);
        intent.putExtra("ifNavigation", "0");
        // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
