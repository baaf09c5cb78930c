/*
 * Holds everything needed for one call: the interface definition (path, method, retry count, token
 * flag), the parameters, the parser, and a server number that getServerAddress maps to one of the
 * AppInfo base addresses. HttpRequestAsyncTask and UpLoadImageHelper take the address from getUrl
 * and send the remaining parameters as query or form fields.
 */
package com.brameria.hshhylyh.framework.network;

import com.brameria.hshhylyh.application.AppInfo;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.parser.BaseParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次网络请求: 接口定义 + 表单参数 + 解析器.
 * <p>
 * The int chooses which server the path of the interface definition belongs to:
 * <ul>
 * <li>none / 1: the old server ({@code serverAddress}, paths "/honghclient/...")</li>
 * <li>2: {@code appHttpServerAddress} ("/aibei/http/share/...")</li>
 * <li>3: {@code gw_oasisapp} ("medic-share")</li>
 * <li>5, 6, 7: {@code new_service} ("/doctors", "/homecare", "/uc" ...)</li>
 * <li>8: {@code appHttpServerAddress} (old-server paths without "/honghclient")</li>
 * </ul>
 * A parameter with an empty key is not a form field: its value is appended to the path
 * (e.g. "/uc/area/get/2/" + parent code).
 */
public class Request {

    /**
     * Zero has no case of its own in getServerAddress, so it falls to the default branch and uses
     * serverAddress, the same as 1.
     */
    public static final int SERVER_DEFAULT = 0;

    private ServerInterfaceDefinition serverInterfaceDefinition;
    private Map<String, String> params;
    private BaseParser<?> jsonParser;
    private int serverType = SERVER_DEFAULT;

    public Request(ServerInterfaceDefinition serverInterfaceDefinition, Map<String, String> params,
                   BaseParser<?> jsonParser) {
        this(serverInterfaceDefinition, params, jsonParser, SERVER_DEFAULT);
    }

    public Request(ServerInterfaceDefinition serverInterfaceDefinition, Map<String, String> params,
                   BaseParser<?> jsonParser, int serverType) {
        this.serverInterfaceDefinition = serverInterfaceDefinition;
        // params is never null after construction, so the senders can iterate it and getUrl can
        // look up "" without checks. The map passed in is kept as the same object.
        this.params = params == null ? new HashMap<String, String>() : params;
        this.jsonParser = jsonParser;
        this.serverType = serverType;
    }

    /**
     * For interfaces without parameters; the map starts empty.
     */
    public Request(ServerInterfaceDefinition serverInterfaceDefinition, BaseParser<?> jsonParser,
                   int serverType) {
        this(serverInterfaceDefinition, null, jsonParser, serverType);
    }

    public ServerInterfaceDefinition getServerInterfaceDefinition() {
        return serverInterfaceDefinition;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public BaseParser<?> getJsonParser() {
        return jsonParser;
    }

    public int getServerType() {
        return serverType;
    }

    /**
     * 选择服务器地址
     */
    public String getServerAddress() {
        // When there is no running application object, a fresh AppInfo(1) supplies the addresses.
        AppInfo appInfo = SoftApplication.softApplication != null
                ? SoftApplication.softApplication.getAppInfo() : new AppInfo(1);
        switch (serverType) {
            case 2:
            case 8:
                return appInfo.appHttpServerAddress;
            case 3:
                return appInfo.gw_oasisapp;
            case 5:
            case 6:
            case 7:
                return appInfo.new_service;
            case 1:
            // Any number not listed, such as 4, also lands here.
            default:
                return appInfo.serverAddress;
        }
    }

    /**
     * 完整地址: base + path (+ the values of empty-key parameters), with exactly one "/" between
     * base and path.
     */
    public String getUrl() {
        String base = getServerAddress();
        String opt = serverInterfaceDefinition.getOpt();
        StringBuilder url = new StringBuilder();
        if (base.endsWith("/") && opt.startsWith("/")) {
            url.append(base).append(opt.substring(1));
        } else if (!base.endsWith("/") && !opt.startsWith("/")) {
            url.append(base).append('/').append(opt);
        } else {
            url.append(base).append(opt);
        }
        // The path value is appended with no separator, so the definition's path must already end
        // in "/" when one is wanted.
        String pathValue = params.get("");
        if (pathValue != null) {
            url.append(pathValue);
        }
        return url.toString();
    }

    @Override
    public String toString() {
        return "Request [" + serverInterfaceDefinition + ", serverType=" + serverType + ", params=" + params + "]";
    }
}
