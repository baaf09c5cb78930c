/*
 * Stand-in for com.dou361.ijkplayer.widget.PlayerView (jjdxm ijkplayer (com.dou361.ijkplayer), which no registry serves and which needs native ijk code), as modified by the original program
 * (answer button, play-finished CallBack): only the members this app calls.
 * There is no video decoder here, so nothing is played: the player keeps its settings, source and
 * position (restored from the saved resume point), and the play-finished CallBack never fires.
 * The screen's controls are looked up by name in the root view when the layout has them:
 * app_video_finish (back: calls the OnPlayerBackListener, or finishes the activity),
 * app_video_title (title), iv_trumb (thumbnail), app_video_play / play_icon (start),
 * app_video_fullscreen (full-screen listener).
 */
package com.dou361.ijkplayer.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dou361.ijkplayer.bean.VideoijkBean;
import com.dou361.ijkplayer.listener.OnPlayerBackListener;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.utils.SharedPrefHelper;

import java.util.ArrayList;
import java.util.List;

public class PlayerView {

    private static final String TAG = "PlayerView";

    /** Told when a video has played to its end (the program's addition). */
    public interface CallBack {
        void VideoStatus();
    }

    /** Only full screen: back leaves instead of rotating. */
    public boolean isOnlyFullScreen;
    /** The screen is in portrait. */
    public boolean isPortrait = true;

    protected final Activity mActivity;
    protected final View rootView;

    private final List<VideoijkBean> sources = new ArrayList<>();
    private String currentUrl;
    private String title;
    private int scaleType;
    private boolean touchForbidden;
    private boolean hideSteam;
    private boolean hideMenu;
    private boolean hideRotation;
    private boolean hideCenterPlayer;
    private boolean hideTopBar;
    private int processDurationOrientation;
    private boolean isCharge;
    private int maxPlaySeconds;
    private int currentPosition;
    private boolean playRequested;
    private OnPlayerBackListener playerBackListener;
    private View.OnClickListener switchFullListener;
    private CallBack callBack;
    private Button answerView;
    private String resumeKey;

    public PlayerView(Activity activity, View rootView) {
        this.mActivity = activity;
        this.rootView = rootView != null ? rootView : activity.findViewById(android.R.id.content);
        this.isPortrait = getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        View back = findNamed("app_video_finish");
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }
        View.OnClickListener play = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlay();
            }
        };
        View playButton = findNamed("app_video_play");
        if (playButton != null) {
            playButton.setOnClickListener(play);
        }
        View playIcon = findNamed("play_icon");
        if (playIcon != null) {
            playIcon.setOnClickListener(play);
        }
        View full = findNamed("app_video_fullscreen");
        if (full != null) {
            full.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (switchFullListener != null) {
                        switchFullListener.onClick(v);
                    } else {
                        toggleFullScreen();
                    }
                }
            });
        }
    }

    private View findNamed(String name) {
        if (rootView == null) {
            return null;
        }
        int id = mActivity.getResources().getIdentifier(name, "id", mActivity.getPackageName());
        return id == 0 ? null : rootView.findViewById(id);
    }

    /** The top bar's back button: leaves full screen first, then hands over to the listener. */
    private void goBack() {
        if (!isOnlyFullScreen && !isPortrait) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isPortrait = true;
        } else if (playerBackListener != null) {
            playerBackListener.onPlayerBack();
        } else {
            mActivity.finish();
        }
    }

    public PlayerView setTitle(String title) {
        this.title = title;
        View v = findNamed("app_video_title");
        if (v instanceof TextView) {
            ((TextView) v).setText(title);
        }
        return this;
    }

    public PlayerView setScaleType(int type) {
        // Only stored, like the flags set by the methods down to hideHideTopBar: nothing here
        // reads them, while the real PlayerView applies each one to its video view or controls at
        // once.
        this.scaleType = type;
        return this;
    }

    public PlayerView forbidTouch(boolean forbid) {
        this.touchForbidden = forbid;
        return this;
    }

    public PlayerView hideSteam(boolean hide) {
        this.hideSteam = hide;
        return this;
    }

    public PlayerView hideMenu(boolean hide) {
        this.hideMenu = hide;
        return this;
    }

    public PlayerView hideRotation(boolean hide) {
        this.hideRotation = hide;
        return this;
    }

    public PlayerView hideCenterPlayer(boolean hide) {
        this.hideCenterPlayer = hide;
        View v = findNamed("play_icon");
        if (v != null) {
            v.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public PlayerView hideHideTopBar(boolean hide) {
        this.hideTopBar = hide;
        return this;
    }

    /** 0: position and duration side by side (portrait), 1: stacked. */
    public PlayerView setProcessDurationOrientation(int orientation) {
        this.processDurationOrientation = orientation;
        return this;
    }

    public PlayerView toggleProcessDurationOrientation() {
        return setProcessDurationOrientation(getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? 0 : 1);
    }

    public int getScreenOrientation() {
        int orientation = mActivity.getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /** Charged videos may only be watched for maxPlaytime seconds. */
    public PlayerView setChargeTie(boolean isCharge, int maxPlaytime) {
        this.isCharge = isCharge;
        this.maxPlaySeconds = maxPlaytime;
        return this;
    }

    public PlayerView showThumbnail(OnShowThumbnailListener listener) {
        View v = findNamed("iv_trumb");
        // With no iv_trumb in the layout, the listener gets a new ImageView that is never shown,
        // whereas the real player hands over its own thumbnail view.
        ImageView thumbnail = v instanceof ImageView ? (ImageView) v : new ImageView(mActivity);
        if (listener != null) {
            listener.onShowThumbnail(thumbnail);
        }
        return this;
    }

    public PlayerView setPlaySource(List<VideoijkBean> list) {
        sources.clear();
        if (list != null) {
            sources.addAll(list);
        }
        currentUrl = sources.isEmpty() ? null : sources.get(0).getUrl();
        return this;
    }

    public PlayerView setPlaySource(String url) {
        VideoijkBean bean = new VideoijkBean();
        bean.setStream("标清");
        bean.setUrl(url);
        List<VideoijkBean> list = new ArrayList<>();
        list.add(bean);
        return setPlaySource(list);
    }

    public PlayerView switchPlayerSource(List<VideoijkBean> list) {
        currentPosition = 0;
        return setPlaySource(list);
    }

    /** Nothing can be decoded here: the request is kept, the position does not move. */
    public PlayerView startPlay() {
        playRequested = true;
        Log.i(TAG, "no video decoder on this machine, not playing " + currentUrl + " from " + currentPosition + " ms");
        return this;
    }

    public PlayerView seekTo(int ms) {
        // Only moves the stored position, clamped at 0 (for example, -500 gives 0), while the real
        // player seeks the video it is playing.
        this.currentPosition = Math.max(0, ms);
        return this;
    }

    /**
     * The last position set by seekTo, setViewAnswer or switchPlayerSource (which resets it to 0),
     * not a playback clock as in the real player.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    public PlayerView setPlayerBackListener(OnPlayerBackListener listener) {
        this.playerBackListener = listener;
        return this;
    }

    public PlayerView setOnSwitchFullListener(View.OnClickListener listener) {
        this.switchFullListener = listener;
        return this;
    }

    public PlayerView toggleFullScreen() {
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        return this;
    }

    /**
     * The program's addition: the answer button of the course screen and the key of the video's
     * resume point (doctorid + playUrl), from which the position is restored.
     */
    public PlayerView setViewAnswer(Button answer, String playUrl, String doctorid) {
        this.answerView = answer;
        this.resumeKey = doctorid + playUrl;
        this.currentPosition = SharedPrefHelper.getInstance(mActivity).getVideoCurrentTime(resumeKey);
        return this;
    }

    public PlayerView setVideoStatus(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * Empty here, so playback neither pauses nor resumes, unlike the real player, which pauses and
     * resumes its video view.
     */
    public PlayerView onPause(boolean isOnPause) {
        return this;
    }

    public PlayerView onResume() {
        return this;
    }

    public PlayerView onDestroy() {
        // Only drops the play request, whereas the real player also stops playback.
        playRequested = false;
        return this;
    }

    public PlayerView onConfigurationChanged(Configuration newConfig) {
        isPortrait = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE;
        return this;
    }

    /** True when back was used to leave full screen; false lets the screen handle it. */
    public boolean onBackPressed() {
        if (!isOnlyFullScreen && getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }
}
