// Stand-in for the Tencent Cloud IM SDK v2 (com.tencent.imsdk:imsdk-plus): not served by any registry here
// (only the native imsdk 5.x is); only the members this app and the chat-kit stand-in call.
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

public class V2TIMGroupInfo {
    String groupID;
    String groupName;
    String faceUrl;
    Map<String, byte[]> customInfo = new HashMap<>();

    public String getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }

    V2TIMGroupInfo copy() {
        V2TIMGroupInfo c = new V2TIMGroupInfo();
        c.groupID = groupID;
        c.groupName = groupName;
        c.faceUrl = faceUrl;
        c.customInfo = new HashMap<>(customInfo);
        return c;
    }
}
