/*
 * Callback pair for fetching rooms: either a failure code and message, or the list of RoomInfo
 * entries.
 */
package com.brameria.hshhylyh.tengxuncallvideo.bussiness.view;

import com.brameria.hshhylyh.tengxuncallvideo.bussiness.model.RoomInfo;

import java.util.List;

public interface SyncRoomListView {
    void onSyncRoomFailed(int code, String info);

    void onSyncRoomList(List<RoomInfo> list);
}
