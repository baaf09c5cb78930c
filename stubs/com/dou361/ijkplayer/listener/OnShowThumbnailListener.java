/*
 * Stand-in for com.dou361.ijkplayer.listener.OnShowThumbnailListener (jjdxm ijkplayer (com.dou361.ijkplayer), which no registry serves and which needs native ijk code): only the members this
 * app calls.
 */
package com.dou361.ijkplayer.listener;

import android.widget.ImageView;

public interface OnShowThumbnailListener {
    void onShowThumbnail(ImageView ivThumbnail);
}
