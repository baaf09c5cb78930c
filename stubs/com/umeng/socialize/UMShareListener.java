/*
 * Stand-in for com.umeng.socialize.UMShareListener (UMeng share SDK, com.umeng.umsdk:share-core/share-wx):
 * not served by any registry here; only the members this app calls.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Progress of one share. */
public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
