/*
 * Callback interface that delivers the synced list of RoomInfo entries, or an error code and text
 * when the sync fails.
 */
package com.brameria.hshhylyh.tengxunvideoys.bussiness.view;

import com.brameria.hshhylyh.tengxunvideoys.bussiness.model.RoomInfo;

import java.util.List;

public interface SyncRoomListView {

    void onSyncRoomList(List<RoomInfo> roomInfoList);

    void onSyncRoomFailed(int errCode, String errInfo);

}
