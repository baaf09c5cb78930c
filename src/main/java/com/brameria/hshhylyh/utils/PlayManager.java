/*
 * Wraps an ijkplayer PlayerView: it applies one fixed set of display options before setting the
 * video source, and forwards the host screen's lifecycle, configuration and back-press calls to
 * the player. A wake lock from MediaUtils, obtained in the constructor, is acquired on resume and
 * released on back press or destroy. MediaUtils.muteAudioFocus is called with false on resume and
 * true on pause. Most methods do nothing when no PlayerView was given, but seekTo, getCurrentTime
 * and setPlayeViewTitle use it directly.
 */
package com.brameria.hshhylyh.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.PowerManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dou361.ijkplayer.bean.VideoijkBean;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.widget.PlayerView;

import java.io.File;
import java.util.List;

public class PlayManager {

    private PlayerView player;
    private PowerManager.WakeLock wakeLock;
    private Context context;

    public PlayManager(Context context, PlayerView player) {
        this.context = context;
        this.player = player;
        // Taken from the application context. It is acquired in onResume and released in
        // onBackPressed or onDestroy.
        wakeLock = MediaUtils.keepScreenLight(context.getApplicationContext());

    }

    /**
     * Joins the external storage root with the file name, e.g. "clip.mp4" becomes
     * "<root>/clip.mp4".
     */
    private String getLocalVideoPath(String videoname) {
        return Environment.getExternalStorageDirectory().getPath() + File.separator + videoname;
    }

    /**
     * Null or empty input clears the title, and input made only of spaces also ends up empty after
     * trimming.
     */
    public void setPlayeViewTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            player.setTitle(title.trim());
        } else {
            player.setTitle("");
        }
    }


    /**
     * Returns null when there is no PlayerView so both initPlayer overloads can stop early.
     * Otherwise it applies the shared option chain, setting the play source last, and returns the
     * same player.
     */
    private PlayerView mInitPlayer(List<VideoijkBean> defVideo, final String defFramePic) {
        if (player == null) {
            return null;
        }

        player
                .setProcessDurationOrientation(0)
                .setScaleType(1)
                .forbidTouch(false)
                .hideSteam(true)
                .hideMenu(true)
                .hideRotation(true)
                .hideCenterPlayer(false)

                .hideHideTopBar(true)
                .setPlaySource(defVideo)
                .setChargeTie(false, 60);
        return player;
    }

    public void initPlayer(List<VideoijkBean> defVideo, final String defFramePic) {

        PlayerView playerView = mInitPlayer(defVideo, defFramePic);
        if (playerView == null) return;
        playerView.showThumbnail(new OnShowThumbnailListener() {
            @Override
            public void onShowThumbnail(ImageView ivThumbnail) {

            }
        });
    }

    public void initPlayer(List<VideoijkBean> defVideo, final String defFramePic, final int id) {

        PlayerView playerView = mInitPlayer(defVideo, defFramePic);
        if (playerView == null) return;
        playerView.showThumbnail(new OnShowThumbnailListener() {
            @Override
            public void onShowThumbnail(ImageView ivThumbnail) {

            }
        });
    }


    /**
     * Uses the same option chain as mInitPlayer, but registers a thumbnail callback that has Glide
     * load the given image bytes into the thumbnail view, and does so before the play source is
     * set.
     */
    public void initPlayer_question(List<VideoijkBean> defVideo, final byte[] defFramePic) {

        if (player == null) {
            return;
        }

        player
                .setProcessDurationOrientation(0)
                .setScaleType(1)

                .forbidTouch(false)
                .hideSteam(true)
                .hideMenu(true)
                .hideRotation(true)
                .hideCenterPlayer(false)
                .hideHideTopBar(true)

                .showThumbnail(new OnShowThumbnailListener() {
                    @Override
                    public void onShowThumbnail(ImageView ivThumbnail) {
                        Glide.with(context)
                                .load(defFramePic)
                                .into(ivThumbnail);
                    }
                })
                .setPlaySource(defVideo)
                .setChargeTie(false, 60);
    }

    /**
     * Replaces the current source list and starts playback at once, without applying the option
     * chain again.
     */
    public void initPlayerStartPlay(List<VideoijkBean> defVideo, final Bitmap defFramePic) {

        if (player == null) {
            return;
        }
        player.switchPlayerSource(defVideo);
        player.startPlay();
    }

    public void onResume() {
        if (player != null) {
            player.onResume();
        }
        MediaUtils.muteAudioFocus(context, false);
        if (wakeLock != null) {
            // Acquired on resume when not already held. A reference-counted lock needs one release per acquire.
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        }
    }

    public void onPause(boolean isOnPause) {
        if (player != null) {
            player.onPause(isOnPause);
        }
        MediaUtils.muteAudioFocus(context, true);
    }

    /**
     * Releases the lock only when it is held, since releasing an unheld wake lock throws.
     */
    public void onDestroy() {
        if (player != null) {
            player.onDestroy();
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }
    }

    /**
     * When the player handles the back press, this returns before touching the wake lock;
     * otherwise the lock is released, and the catch absorbs the exception thrown if it was not
     * held.
     */
    public void onBackPressed() {
        if (player != null) {
            if (player.onBackPressed()) {
                return;
            }
        }
        try {
            if (wakeLock != null) {
                wakeLock.release();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Neither this nor getCurrentTime checks for null, so callers must have supplied a PlayerView.
     */
    public void seekTo(int i) {
        player.seekTo(i);
    }

    public int getCurrentTime() {
        return player.getCurrentPosition();
    }

    /**
     * Sets a single path string as the source instead of a VideoijkBean list.
     */
    public void playAutoPlay(String localVideoPath) {
        if (player != null) {
            player.setPlaySource(localVideoPath);
        }
    }
}
