package com.brameria.hshhylyh.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

public class MarketTools {

    /**
     * Single shared instance, created by getTools on its first call and returned on every later
     * call; the class keeps no other state.
     */
    private static MarketTools tools;
    private static final String schemaUrl = "market://details?id=";

    public static MarketTools getTools() {
        if (tools == null) {
            tools = new MarketTools();
        }
        return tools;
    }

    /**
     * Points the store at this app's own package, taken from the context.
     */
    public boolean startMarket(Context mContext) {
        return startMarket(mContext, mContext.getPackageName());
    }

    /**
     * Returns true once a store launch has been attempted, either because the brand is mapped or
     * because a fallback store is installed. Launch failures inside the three-argument overload
     * are only logged there and do not change the result. False comes back for an empty brand, for
     * an unmapped brand with neither fallback store installed, or when an exception reaches the
     * catches below.
     */
    public boolean startMarket(Context mContext, String appPkg) {
        try {
            // Upper-casing lets the raw brand match the BRAND constants, e.g. "Xiaomi" becomes
            // "XIAOMI" and maps to the Xiaomi store package.
            String mBrand = getDeviceBrand().toUpperCase();
            String marketPkg = "";
            String brand = "";
            if (TextUtils.isEmpty(mBrand)) {
                Log.e("MarketTools", "没有读取到手机厂商~~");
                return false;
            } else {
                brand = getBrandName(mBrand);
            }
            // Unknown brand: fall back to a third-party market if one is installed
            if (brand == null || "".equals(brand)) {
                // Wandoujia is checked before Tencent, so with both installed the Wandoujia store
                // is used; these stores are launched only after their installation is confirmed,
                // unlike the brand-mapped store.
                if (isCheckBaiduOrYYB(mContext, PACKAGE_NAME.WANDOUJIA_PACKAGE_NAME)) {
                    marketPkg = PACKAGE_NAME.WANDOUJIA_PACKAGE_NAME;
                    startMarket(mContext, appPkg, marketPkg);
                    return true;
                } else if (isCheckBaiduOrYYB(mContext, PACKAGE_NAME.TENCENT_PACKAGE_NAME)) {
                    marketPkg = PACKAGE_NAME.TENCENT_PACKAGE_NAME;
                    startMarket(mContext, appPkg, marketPkg);
                    return true;
                }
            }
            // Reached with an empty brand when no fallback store is installed, in which case this
            // test fails and the method returns false.
            if (!TextUtils.isEmpty(brand)) {
                startMarket(mContext, appPkg, brand);
                return true;
            }
        } catch (ActivityNotFoundException anfe) {
            Log.e("MarketTools", "要跳转的应用市场不存在!");
        } catch (Exception e) {
            Log.e("MarketTools", "其他错误：" + e.getMessage());
        }
        return false;
    }

    public void startMarket(Context mContext, String appPkg, String marketPkg) {
        try {
            openMarket(mContext, appPkg, marketPkg);
        } catch (ActivityNotFoundException anfe) {
            Log.e("MarketTools", "要跳转的应用市场不存在!");
        } catch (Exception e) {
            Log.e("MarketTools", "其他错误：" + e.getMessage());
        }
    }

    /**
     * setPackage restricts the view intent so only the chosen store can handle it; if that store
     * is absent, startActivity throws ActivityNotFoundException, which is logged here.
     */
    private void openMarket(Context mContext, String appPkg, String marketPkg) {
        try {
            Uri uri = Uri.parse(schemaUrl + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(marketPkg);
            // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Log.e("MarketTools", "要跳转的应用市场不存在!");
        } catch (Exception e) {
            Log.e("MarketTools", "其他错误：" + e.getMessage());
        }
    }

    private boolean isCheckBaiduOrYYB(Context mContext, String pkg) {
        if (isInstalled(pkg, mContext)) {
            return true;
        }
        return false;
    }

    /**
     * Asks PackageManager for the package's info; NameNotFoundException means it is not installed
     * and leaves pi null, so the result is false. An empty name returns false without a lookup.
     */
    private boolean isInstalled(String packagename, Context context) {
        PackageInfo pi = null;
        if (!("".equals(packagename)) && packagename.length() > 0) {
            try {
                pi = context.getPackageManager().getPackageInfo(packagename, 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
        } else {
            return false;
        }
        return pi != null ? true : false;
    }

    // Maps an upper-cased device brand to the package of its app market
    private String getBrandName(String brandName) {
        if (BRAND.HUAWEI_BRAND.equals(brandName)) {
            return PACKAGE_NAME.HUAWEI_PACKAGE_NAME;
        } else if (BRAND.OPPO_BRAND.equals(brandName)) {
            return PACKAGE_NAME.OPPO_PACKAGE_NAME;
        } else if (BRAND.VIVO_BRAND.equals(brandName)) {
            return PACKAGE_NAME.VIVO_PACKAGE_NAME;
        } else if (BRAND.XIAOMI_BRAND.equals(brandName)) {
            return PACKAGE_NAME.XIAOMI_PACKAGE_NAME;
        } else if (BRAND.LENOVO_BRAND.equals(brandName)) {
            return PACKAGE_NAME.LIANXIANG_PACKAGE_NAME;
        } else if (BRAND.QH360_BRAND.equals(brandName)) {
            return PACKAGE_NAME.QH360_PACKAGE_NAME;
        } else if (BRAND.MEIZU_BRAND.equals(brandName)) {
            return PACKAGE_NAME.MEIZU_PACKAGE_NAME;
        } else if (BRAND.HONOR_BRAND.equals(brandName)) {
            // Honor devices share the Huawei store, just as OnePlus shares the OPPO store and Sony
            // shares Google's.
            return PACKAGE_NAME.HUAWEI_PACKAGE_NAME;
        } else if (BRAND.XIAOLAJIAO_BRAND.equals(brandName)) {
            return PACKAGE_NAME.ZHUOYI_PACKAGE_NAME;
        } else if (BRAND.ZTE_BRAND.equals(brandName)) {
            return PACKAGE_NAME.ZTE_PACKAGE_NAME;
        } else if (BRAND.NIUBIA_BRAND.equals(brandName)) {
            return PACKAGE_NAME.NIUBIA_PACKAGE_NAME;
        } else if (BRAND.ONE_PLUS_BRAND.equals(brandName)) {
            return PACKAGE_NAME.OPPO_PACKAGE_NAME;
        } else if (BRAND.MEITU_BRAND.equals(brandName)) {
            return PACKAGE_NAME.MEITU_PACKAGE_NAME;
        } else if (BRAND.SONY_BRAND.equals(brandName)) {
            return PACKAGE_NAME.GOOGLE_PACKAGE_NAME;
        } else if (BRAND.GOOGLE_BRAND.equals(brandName)) {
            return PACKAGE_NAME.GOOGLE_PACKAGE_NAME;
        }
        // Unmapped brands, including HTC and ZUK despite their BRAND constants, yield an empty
        // string, which sends startMarket to its fallback stores.
        return "";
    }

    private String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * Compared with the upper-cased Build.BRAND, so each value must stay upper case to match.
     */
    public static class BRAND {
        public static final String HUAWEI_BRAND = "HUAWEI";
        public static final String OPPO_BRAND = "OPPO";
        public static final String VIVO_BRAND = "VIVO";
        public static final String XIAOMI_BRAND = "XIAOMI";
        public static final String LENOVO_BRAND = "LENOVO";
        public static final String QH360_BRAND = "360";
        public static final String MEIZU_BRAND = "MEIZU";
        public static final String HONOR_BRAND = "HONOR";
        public static final String XIAOLAJIAO_BRAND = "XIAOLAJIAO";
        public static final String ZTE_BRAND = "ZTE";
        public static final String NIUBIA_BRAND = "NUBIA";
        public static final String ONE_PLUS_BRAND = "ONEPLUS";
        public static final String MEITU_BRAND = "MEITU";
        public static final String SONY_BRAND = "SONY";
        public static final String HTC_BRAND = "HTC";
        public static final String GOOGLE_BRAND = "GOOGLE";
        public static final String ZUK_BRAND = "ZUK";
    }

    /**
     * Store packages used both as the setPackage target in openMarket and as the installed-package
     * check for the fallback stores.
     */
    public static class PACKAGE_NAME {
        public static final String HUAWEI_PACKAGE_NAME = "com.huawei.appmarket";
        public static final String OPPO_PACKAGE_NAME = "com.oppo.market";
        public static final String VIVO_PACKAGE_NAME = "com.bbk.appstore";
        public static final String XIAOMI_PACKAGE_NAME = "com.xiaomi.market";
        public static final String LIANXIANG_PACKAGE_NAME = "com.lenovo.leos.appstore";
        public static final String QH360_PACKAGE_NAME = "com.qihoo.appstore";
        public static final String ZHUOYI_PACKAGE_NAME = "com.zhuoyi.market";
        public static final String MEIZU_PACKAGE_NAME = "com.meizu.mstore";
        public static final String ZTE_PACKAGE_NAME = "zte.com.market";
        public static final String NIUBIA_PACKAGE_NAME = "com.nubia.neostore";
        public static final String MEITU_PACKAGE_NAME = "com.android.mobile.appstore";
        public static final String TENCENT_PACKAGE_NAME = "com.tencent.android.qqdownloader";
        public static final String BAIDU_PACKAGE_NAME = "com.baidu.appsearch";
        public static final String ANZHI_PACKAGE_NAME = "com.goapk.market";
        public static final String PPZHUSHOU_PACKAGE_NAME = "com.pp.assistant";
        public static final String WANDOUJIA_PACKAGE_NAME = "com.wandoujia.phonenix2";
        public static final String GOOGLE_PACKAGE_NAME = "com.android.vending";
    }

}
