/*
 * Callback for a user info sync, giving LoginInfo on success or a code and error text.
 */
package com.brameria.hshhylyh.tengxunvideonurse.bussiness.view;

import com.brameria.hshhylyh.tengxunvideonurse.bussiness.model.LoginInfo;

public interface SyncUserInfoView {

    void onSyncSuccess(LoginInfo info);

    void onSyncFailed(int code, String error);
}
