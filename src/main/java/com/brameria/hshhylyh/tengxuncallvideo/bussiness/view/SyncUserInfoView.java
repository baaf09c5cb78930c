/*
 * Callback pair for syncing user info: either a failure code and message, or the resulting
 * LoginInfo.
 */
package com.brameria.hshhylyh.tengxuncallvideo.bussiness.view;

import com.brameria.hshhylyh.tengxuncallvideo.bussiness.model.LoginInfo;

public interface SyncUserInfoView {
    void onSyncFailed(int code, String info);

    void onSyncSuccess(LoginInfo loginInfo);
}
