/*
 * Callback for a room list sync, giving parsed RoomInfo entries on success or a code and message
 * on failure.
 */
package com.brameria.hshhylyh.tengxunvideonurse.bussiness.view;

import com.brameria.hshhylyh.tengxunvideonurse.bussiness.model.RoomInfo;

import java.util.List;

public interface SyncRoomListView {

    void onSyncRoomList(List<RoomInfo> infos);

    void onSyncRoomFailed(int code, String msg);
}
