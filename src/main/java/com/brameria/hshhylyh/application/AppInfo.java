/*
 * Builds, for one environment index, every base address that request code joins paths onto. The
 * constructor picks one server string, through getProductionServer for index 0 or getServer
 * otherwise, and fills each field with either that string or that string plus "/". Both static
 * readers trim the property and strip trailing slashes, so the slash form always ends in exactly
 * one "/". Nothing is cached here: each construction reads the properties again, and
 * SoftApplication.getAppInfo keeps one instance per process.
 */
package com.brameria.hshhylyh.application;

/**
 * 服务器地址信息
 * <p>
 * Every base address the app joins paths onto. They all come from one setting, the Java system
 * property {@value #SERVER_PROPERTY} (default {@value #DEFAULT_SERVER}), which names the backend
 * this build talks to; in the production environment (index 0, chosen in the environment switch)
 * from {@value #PRODUCTION_SERVER_PROPERTY} when that is set. Fields the code joins as {@code base + "/path"} have no trailing slash;
 * fields joined as {@code base + "path"} end with "/".
 */
public class AppInfo {

    /** 服务器地址的设置项 */
    public static final String SERVER_PROPERTY = "hshhylyh.server";

    /** 正式环境 (envirenmentIndex 0) 服务器地址的设置项; 未设置时与测试环境相同 */
    public static final String PRODUCTION_SERVER_PROPERTY = "hshhylyh.server.production";

    /** 未设置时使用本机 */
    public static final String DEFAULT_SERVER = "http://127.0.0.1:18080";

    /** 环境索引: 0 正式环境, 1 测试环境 (SharedPrefHelper.getEnvirenmentIndex) */
    public final int envirenmentIndex;

    /** 新服务 /doctors /homecare /uc ... (+ "/path") */
    public String new_service;
    /** H5 页面 (+ "/path") */
    public String dn_address;
    /** 网关 (+ "doctors/...", 以 "/" 结尾) */
    public String gw_oasisapp;
    /** 商城 (以 "/" 结尾) */
    public String shopMallAddress;
    /** H2 页面 (以 "/" 结尾) */
    public String h2_address;
    /** 健康商城 (以 "/" 结尾) */
    public String shopmall_address_forhealth;
    /** 商品页 (以 "/" 结尾) */
    public String productUrl;
    /** (+ "/personnel/...") */
    public String yijiabaoService;
    /** 视频房间服务 (+ "/get_room_list") */
    public String room_service;
    /** 视频 H5 (+ "/doctorPrescription") */
    public String dn_video;
    /** 老服务 (+ "/honghclient/...") */
    public String serverAddress;
    /** 老服务, 不带 /honghclient 前缀的接口 */
    public String appHttpServerAddress;
    /** 测试服务地址 (只用于比较) */
    public String serverTestAddress;
    /** 客服/患者网关 (+ "/gw/...") */
    public String customerUrl;
    /** 健康中心 (以 "/" 结尾) */
    public String healthUrl;

    public AppInfo(int envirenmentIndex) {
        this.envirenmentIndex = envirenmentIndex;
        // Only index 0 takes the production reader. Any other value, including 1 or an
        // out-of-range index, uses the common server.
        String server = envirenmentIndex == 0 ? getProductionServer() : getServer();
        String serverSlash = server + "/";
        new_service = server;
        dn_address = server;
        gw_oasisapp = serverSlash;
        shopMallAddress = serverSlash;
        h2_address = serverSlash;
        shopmall_address_forhealth = serverSlash;
        productUrl = serverSlash;
        yijiabaoService = server;
        room_service = server;
        dn_video = server;
        serverAddress = server;
        appHttpServerAddress = server;
        serverTestAddress = server;
        customerUrl = server;
        healthUrl = serverSlash;
    }

    /**
     * The configured backend address without a trailing slash.
     */
    public static String getServer() {
        String server = System.getProperty(SERVER_PROPERTY);
        // A property that is blank or only whitespace counts as unset.
        if (server == null || server.trim().length() == 0) {
            server = DEFAULT_SERVER;
        }
        server = server.trim();
        // The loop strips every trailing slash, not just one, so "x///" becomes "x".
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server;
    }

    /**
     * The production backend (environment 0) without a trailing slash: its own setting, else the
     * one backend address.
     */
    public static String getProductionServer() {
        String server = System.getProperty(PRODUCTION_SERVER_PROPERTY);
        // A blank production setting falls back to getServer, so both environments reach the same
        // backend unless this property is set.
        if (server == null || server.trim().length() == 0) {
            return getServer();
        }
        server = server.trim();
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server;
    }

    @Override
    public String toString() {
        // Only new_service is printed, because every field is derived from the same server string.
        return "AppInfo [envirenmentIndex=" + envirenmentIndex + ", server=" + new_service + "]";
    }
}
