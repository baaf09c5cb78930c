/*
 * Stand-in for com.dou361.ijkplayer.listener.OnPlayerBackListener (jjdxm ijkplayer (com.dou361.ijkplayer), which no registry serves and which needs native ijk code): only the members this app
 * calls.
 */
package com.dou361.ijkplayer.listener;

public interface OnPlayerBackListener {
    void onPlayerBack();
}
