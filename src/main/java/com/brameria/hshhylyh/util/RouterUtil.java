/*
 * Routes screen changes for the app: the jump overloads build or fill an Intent, start the target
 * class and optionally finish the caller, and jumpWeb routes to the in-app web page. appLink and
 * jump2 parse router links whose last path segment is a comma-separated list into a target Intent
 * with string extras. If no user info is held, both store that Intent in
 * LoginActivity.jumpIntentAfterLogin and open OneLonginActivity instead. Otherwise appLink makes
 * sure a MainActivity is running before starting the target, while jump2 starts the target
 * directly.
 */
package com.brameria.hshhylyh.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.login.activity.LoginActivity;
import com.brameria.hshhylyh.login.activity.OneLonginActivity;
import com.brameria.hshhylyh.main.activity.MainActivity;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHome;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Title: RouterUtil
 * <p>
 * Description: 路由工具类
 */

public class RouterUtil {

    /**
     * Core of the jump overloads: the caller's intent keeps any extras already put on it, and only
     * its target class is set here. The caller is finished after startActivity, so the new screen
     * is launched before the old one closes.
     */
    public static void jump(Activity activity, Class tClass, Intent intent, boolean isFinish) {
        intent.setClass(activity, tClass);
        activity.startActivity(intent);
        if (isFinish) {
            activity.finish();
        }
    }

    public static void jump(Activity activity, Class tClass) {
        jump(activity, tClass, false);
    }

    public static void jump(Activity activity, Class tClass, boolean isFinish) {
        jump(activity, tClass, new Intent(), isFinish);
    }

    public static void jump(Activity activity, Class tClass, String key, Serializable value, boolean isFinish) {
        Intent intent = new Intent();
        intent.putExtra(key, value);
        jump(activity, tClass, intent, isFinish);
    }

    public static void jump(Activity activity, Class tClass, String key, Serializable value, String key2, Serializable value2, boolean isFinish) {
        Intent intent = new Intent();
        intent.putExtra(key, value);
        intent.putExtra(key2, value2);
        jump(activity, tClass, intent, isFinish);
    }

    public static void jumpWeb(Activity activity, String webUrl, String ifNavigation) {
        // The URL travels as the "webInfo" extra, the same key that appLink and jump2 use for
        // decoded web addresses.
        jump(activity, WebActivityForHome.class, "webInfo", webUrl, "ifNavigation", ifNavigation, false);
    }

    /**
     * 解析自定义链接并跳转
     * <p>
     * 链接最后一段格式: isH5,pageUri__...,key__x__value,...
     *
     * @return 是否为自定义链接
     */
    public static boolean appLink(Activity activity, Intent intent) {
        // Takes the link from the intent's data URI and hands it to the string overload.
        String info = intent.getData().toString();

        return appLink(activity, info);

    }

    public static boolean appLink(Activity activity, String info) {
        boolean isParseSuccess = false;

        // Only links containing the router prefix are handled; any other string returns false and
        // starts nothing.
        if (info != null &&
                info.contains("https://router.example/N/New/")) {

            String[] split = info.split("/");

            // Only the text after the last '/' carries the routing fields.
            String value = split[split.length - 1];
            // 是否是H5跳转, uri(编码进行传输), 参数

            String[] s = value.split(",");
            // In this format "1" in the first field means pageUri is a class name; any other value
            // means it is an encoded web address.
            String isH5 = s[0];
            String pageUri = s[1];

            // Anything after the first "__" in the second field is dropped, so "com.x.A__p"
            // targets com.x.A.
            String[] s1 = pageUri.split("__");
            pageUri = s1[0];

            Intent jumpIntent = new Intent();

            if ("1".equals(isH5)) {
                try {
                    jumpIntent = new Intent(activity, Class.forName(pageUri));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                jumpIntent = new Intent(activity, WebActivityForHome.class);
                try {
                    jumpIntent.putExtra("webInfo", URLDecoder.decode(pageUri, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
            // Each further field must split on "__" into exactly three parts; the first becomes
            // the extra key and the third its string value, and the middle part is ignored. For
            // example, "id__x__42" puts extra id = "42", while "id__42" is skipped.
            if (s.length > 2) {
                for (int i = 2; i < s.length; i++) {
                    if (s[i] != null) {
                        String[] split1 = s[i].split("__");
                        if (split1 != null && split1.length == 3) {
                            jumpIntent.putExtra(split1[0], split1[2]);
                        }
                    }
                }
            }

            // With no user info the target is parked for after login. The login screen is started
            // with FLAG_ACTIVITY_NEW_TASK, and the caller is finished only when it is the
            // MainActivity.
            if (SoftApplication.softApplication.getUserInfo() == null) {
                LoginActivity.jumpIntentAfterLogin = jumpIntent;
                Intent intent = new Intent();
                intent.setClass(activity, OneLonginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                if (activity instanceof MainActivity) {
                    activity.finish();
                }
            } else {

                //需要启动一个main
                boolean isMainStart = false;
                // Scans the activities the application still tracks, so a MainActivity can be
                // started underneath the target when none is running.
                for (Activity activity1 : SoftApplication.unDestroyActivityList) {
                    if (activity1 != null && activity1 instanceof MainActivity) {
                        isMainStart = true;
                    }
                }

                if (!isMainStart) {
                    Intent intent = new Intent();
                    intent.setClass(activity, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                activity.startActivity(jumpIntent);
            }
            // True is returned for every prefixed link, whichever branch ran.
            isParseSuccess = true;
        }
        return isParseSuccess;
    }

    /**
     * 解析自定义链接并跳转
     * <p>
     * 链接最后一段格式: isH5,needLogin,pageUri,key_x_value,...
     * <p>
     * isH5 为 0 时 pageUri 为类名, 否则为编码后的网页地址
     *
     * @return 是否为自定义链接
     */
    public static boolean jump2(Activity activity, Intent intent) {
        boolean isParseSuccess = false;
        String info = intent.getData().toString();
        if (info != null &&
                info.contains("https://router.example/N/New/")) {

            String[] split = info.split("/");

            String value = split[split.length - 1];
            Log.i("RouterUtil", "info = " + value);

            String[] s = value.split(",");
            Log.i("RouterUtil", "info = " + value);
            String isH5 = s[0];
            String needLogin = s[1];
            String pageUri = s[2];

            Intent jumpIntent = new Intent();
            Log.i("RouterUtil", "isH5 = " + isH5 + " , needLogin = " + needLogin + " , pageUri = " + pageUri);
            // Unlike appLink, here "0" marks a class name and any other value marks an encoded web
            // address.
            if ("0".equals(isH5)) {
                try {
                    jumpIntent = new Intent(activity, Class.forName(pageUri));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                jumpIntent = new Intent(activity, WebActivityForHome.class);
                try {
                    jumpIntent.putExtra("webInfo", URLDecoder.decode(pageUri, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
            // Extras begin at the fourth field and are split on a single "_". "id_x_42" gives id =
            // "42", but a key or value that itself contains "_" yields more than three parts and
            // is skipped.
            if (s.length > 3) {
                for (int i = 3; i < s.length; i++) {
                    if (s[i] != null) {
                        String[] split1 = s[i].split("_");
                        if (split1 != null && split1.length == 3) {
                            jumpIntent.putExtra(split1[0], split1[2]);
                        }
                    }
                }
            }

            // needLogin is only logged. Whether login is shown depends solely on whether user info
            // is present. This path never finishes the caller and never starts MainActivity.
            if (SoftApplication.softApplication.getUserInfo() == null) {
                Log.i("RouterUtil", "000000000000");
                LoginActivity.jumpIntentAfterLogin = jumpIntent;
                Intent intent2 = new Intent();
                intent2.setClass(activity, OneLonginActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent2);
            } else {
                Log.i("RouterUtil", "11111111111111");
                activity.startActivity(jumpIntent);
            }
            isParseSuccess = true;
        }
        return isParseSuccess;
    }

}
