// Stand-in for TUICore of the Tencent Cloud chat UI kit (com.tencent.liteav.tuikit:tuicore): not served by any
// registry here; only the members this app and the other kit stand-ins call.
package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.qcloud.tuicore.interfaces.ITUIExtension;
import com.tencent.qcloud.tuicore.interfaces.TUIExtensionInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The kit's router between its modules. Pages are started by simple class name from the modules
 * that registered them; extensions are asked of the modules that registered for the extension
 * point. This app holds only the chat module, so the contact, forward and receipt pages and the
 * group-settings extension of the other modules are not there: startActivity then logs and does
 * nothing, and getExtensionList answers an empty list, as the real router does for a missing module.
 */
public class TUICore {
    private static final String TAG = "TUICore";
    private static final Map<String, Class<?>> activities = new HashMap<>();
    private static final Map<String, List<ITUIExtension>> extensions = new HashMap<>();
    private static Context appContext;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static synchronized void registerActivity(String activityName, Class<?> activityClass) {
        activities.put(activityName, activityClass);
    }

    public static void startActivity(String activityName, Bundle param) {
        Class<?> cls;
        synchronized (TUICore.class) {
            cls = activities.get(activityName);
        }
        if (cls == null || appContext == null) {
            Log.e(TAG, "startActivity: no module provides " + activityName);
            return;
        }
        Intent intent = new Intent(appContext, cls);
        if (param != null) {
            intent.putExtras(param);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    public static synchronized void registerExtension(String extensionID, ITUIExtension extension) {
        List<ITUIExtension> list = extensions.get(extensionID);
        if (list == null) {
            list = new ArrayList<>();
            extensions.put(extensionID, list);
        }
        list.add(extension);
    }

    /** What the registered modules offer for the extension point, highest weight first. */
    public static List<TUIExtensionInfo> getExtensionList(String extensionID, Map<String, Object> param) {
        List<ITUIExtension> providers;
        synchronized (TUICore.class) {
            List<ITUIExtension> l = extensions.get(extensionID);
            providers = l == null ? Collections.<ITUIExtension>emptyList() : new ArrayList<>(l);
        }
        List<TUIExtensionInfo> result = new ArrayList<>();
        for (ITUIExtension p : providers) {
            List<TUIExtensionInfo> infos = p.onGetExtension(extensionID, param);
            if (infos != null) {
                result.addAll(infos);
            }
        }
        Collections.sort(result, (a, b) -> Integer.compare(b.getWeight(), a.getWeight()));
        return result;
    }
}
