/*
 * Callback interface that receives a LoginInfo when a sync succeeds, or an error code and text
 * when it fails.
 */
package com.brameria.hshhylyh.tengxunvideoys.bussiness.view;

import com.brameria.hshhylyh.tengxunvideoys.bussiness.model.LoginInfo;

public interface SyncUserInfoView {
    void onSyncSuccess(LoginInfo loginInfo);

    void onSyncFailed(int errCode, String errInfo);

}
