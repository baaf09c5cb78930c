// Stand-in for the Tencent Cloud IM SDK v2 (com.tencent.imsdk:imsdk-plus): not served by any registry here
// (only the native imsdk 5.x is); only the members this app and the chat-kit stand-in call.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupManager {
    static final V2TIMGroupManager INSTANCE = new V2TIMGroupManager();

    private final V2TIMManager im = V2TIMManager.getInstance();

    protected V2TIMGroupManager() {
    }

    /** One result per ID, in order; an unknown group answers ERR_SVR_GROUP_NOT_FOUND with only its ID. */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        List<V2TIMGroupInfoResult> results = new ArrayList<>();
        boolean loggedIn;
        synchronized (im.lock) {
            loggedIn = im.loginUser != null;
            if (loggedIn && groupIDList != null) {
                for (String id : groupIDList) {
                    V2TIMGroupInfo g = im.groups.get(id);
                    if (g != null) {
                        results.add(new V2TIMGroupInfoResult(0, "", g.copy()));
                    } else {
                        V2TIMGroupInfo unknown = new V2TIMGroupInfo();
                        unknown.groupID = id;
                        results.add(new V2TIMGroupInfoResult(V2TIMManager.ERR_SVR_GROUP_NOT_FOUND, "group not found", unknown));
                    }
                }
            }
        }
        V2TIMManager.runOnMain(() -> {
            if (callback == null) {
                return;
            }
            if (!loggedIn) {
                callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            } else if (groupIDList == null || groupIDList.isEmpty()) {
                callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "groupIDList is empty");
            } else {
                callback.onSuccess(results);
            }
        });
    }
}
