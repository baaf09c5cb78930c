/*
 * Plays one video whose URL, title, record id and answer-button state arrive as Intent extras, and
 * reports back to the caller when playback has finished. onCreate builds the PlayerView and its
 * PlayManager in initPlayer, wires the full-screen toggle, sizes the player and starts playback
 * through PlayManager. The activity's lifecycle callbacks and configuration changes are forwarded
 * to PlayManager. VideoStatus sets isPlayStatus, and for state "1" it reports the answer to the
 * server. Leaving the page stores the playback position in SharedPrefHelper under doctorid +
 * playUrl, and the answer button returns RESULT_OK to the caller.
 */
package com.brameria.hshhylyh.main.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dou361.ijkplayer.bean.VideoijkBean;
import com.dou361.ijkplayer.listener.OnPlayerBackListener;
import com.dou361.ijkplayer.utils.SharedPrefHelper;
import com.dou361.ijkplayer.widget.PlayerView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.util.DialogUtil;
import com.brameria.hshhylyh.utils.PlayManager;
import com.brameria.hshhylyh.utils.ResolutionUtils;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.simple.eventbus.EventBus;

public class MainVideoActivity extends BaseActivity implements PlayerView.CallBack {
    private PlayerView player;
    private LinearLayout playerRootView;
    private RelativeLayout app_video_box;
    /**
     * Set true only by VideoStatus. The answer button reports completion only while it is true.
     */
    private boolean isPlayStatus = false;//是否播放完成
    /**
     * Used as the playback source and as the second half of the saved-progress key.
     */
    private String playUrl;
    /**
     * Staff id of the logged-in user; it prefixes the progress key and is passed to the player
     * along with the answer button.
     */
    private String doctorid;
    private String detailId;
    private Button bt_answer;
    /**
     * Read as "0", "1" or "2": "0" hides the answer button, "1" shows it and makes VideoStatus
     * report completion, "2" shows it enabled with the completed background.
     */
    private String needUpdateState;
    /**
     * Created in initPlayer around the player; it drives auto play and lifecycle handling and
     * supplies the current position.
     */
    private PlayManager playManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView so the first layout pass already has
        // no status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_test);

        playerRootView = (LinearLayout) findViewById(R.id.playerRootView);
        app_video_box = (RelativeLayout) findViewById(R.id.app_video_box);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        bt_answer = (Button) findViewById(R.id.bt_answer);

        playUrl = getIntent().getStringExtra("playUrl");
        String videoName = getIntent().getStringExtra("videoName");
        detailId = getIntent().getStringExtra("detailId");
        needUpdateState = getIntent().getStringExtra("needUpdateState");
        doctorid = SoftApplication.softApplication.getUserInfo().staffid;

        // initPlayer must run first because the next two calls and playAutoPlay use player and
        // playManager, and it needs bt_answer found above.
        initPlayer();
        addPlayerListener();
        initDefPlayerSize();

        tv_title.setText(videoName);
        playManager.playAutoPlay(playUrl);
        // Registers this activity as the PlayerView callback, so VideoStatus runs when playback
        // completes.
        player.setVideoStatus(this);
        if (needUpdateState.equals("0")) {
            bt_answer.setVisibility(View.GONE);
        } else if (needUpdateState.equals("1")) {
            bt_answer.setVisibility(View.VISIBLE);
        } else if (needUpdateState.equals("2")) {
            // Only state "2" enables the button here; in state "1" it stays disabled as initPlayer
            // left it.
            bt_answer.setEnabled(true);
            bt_answer.setVisibility(View.VISIBLE);
            bt_answer.setBackgroundDrawable(ContextCompat.getDrawable(MainVideoActivity.this, R.drawable.shape_video_answer_complete));
        }
    }
    @SuppressLint("CheckResult")
    private void initPermission() {
        Dialog dialog = DialogUtil.showPermissionDialog(MainVideoActivity.this, getString(R.string.permission_storage_video));
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.requestEach(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    public void accept(Permission permission) {
                        dialog.dismiss();
                        if (!permission.granted) {
                            Toast.makeText(getApplicationContext(), "需要开启您的存储权限才能使用该功能", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                });
    }


    /**
     * 初始化播放器
     */
    public void initPlayer() {
        // The anonymous subclass passes 0 to setProcessDurationOrientation in portrait and 1
        // otherwise, and hides the stream list only in portrait; setPlaySource just delegates.
        player = new PlayerView(this, playerRootView) {
            @Override
            public PlayerView toggleProcessDurationOrientation() {
                hideSteam(getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return setProcessDurationOrientation(getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? 0 : 1);
            }

            @Override
            public PlayerView setPlaySource(List<VideoijkBean> list) {
                return super.setPlaySource(list);
            }
        };
        playManager = new PlayManager(this, player);
        // Gives the player the answer button together with the URL and staff id.
        player.setViewAnswer(bt_answer, playUrl, doctorid);

        /**
         * 返回事件
         */
        player.setPlayerBackListener(new OnPlayerBackListener() {
            @Override
            public void onPlayerBack() {
                // Progress is saved before finish so the position is taken while the player still
                // exists.
                onBack();
                MainVideoActivity.this.finish();
            }
        });
        // Starts disabled; onCreate re-enables it only for state "2".
        bt_answer.setEnabled(false);
        bt_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("MainVideo", "=======答题======");
                // Both branches return RESULT_OK, and only a finished playback adds video_status
                // 336, so the caller can tell the two cases apart.
                if (isPlayStatus) {
                    Intent intent = new Intent();
                    intent.putExtra("video_status", 336);
                    setResult(RESULT_OK, intent);
                    MainVideoActivity.this.finish();
                } else {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    MainVideoActivity.this.finish();
                }
            }
        });
    }

    /**
     * 添加事件
     */
    public void addPlayerListener() {
        player.setOnSwitchFullListener(new View.OnClickListener() {//全屏事件
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before the layout changes size.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                // The Handler is created on the main thread, so the 200 ms sleep also runs there
                // and delays the toggle by that long; the answer button is hidden while in full
                // screen.
                new Handler().post(new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        bt_answer.setVisibility(View.GONE);
                        player.toggleFullScreen();
                    }
                });
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape: the root takes the full screen height and both the full-screen and no-limits
        // window flags are cleared.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) playerRootView.getLayoutParams(); //取控件当前的布局参数
            linearParams.height = ResolutionUtils.getScreenHeight(this);// 高度设为屏幕高度
            playerRootView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attributes);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            // Portrait: restores the one-third height and shows the answer button again for states
            // "1" and "2", because the full-screen click hid it; in state "0" it stays hidden.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            initDefPlayerSize();
            if ("1".equals(needUpdateState)) {
                bt_answer.setVisibility(View.VISIBLE);
            } else if ("2".equals(needUpdateState)) {
                bt_answer.setVisibility(View.VISIBLE);
            }
        }
        super.onConfigurationChanged(newConfig);
        // PlayManager is told after the layout has been adjusted here.
        playManager.onConfigurationChanged(newConfig);
    }

    /**
     * 初始化播放器大小
     */
    private void initDefPlayerSize() {
        // The params object is read from app_video_box, its height is changed, and it is set on
        // playerRootView. For example, a 1920 px screen gives 640 px.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) app_video_box.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = ResolutionUtils.getScreenHeight(getApplicationContext()) / 3;// 高度设为屏幕高度的三分之一
        playerRootView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
    }

    @Override
    public void onPause() {
        super.onPause();
        // The call is forwarded after super.onPause.
        playManager.onPause(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        playManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁
        playManager.onDestroy();
    }

    /**
     * 退出播放页面时保存播放进度
     */
    private void onBack() {
        // After a finished playback the saved position is reset to 0, so the next open starts from
        // the beginning. Otherwise the current position is stored for resume. The flag stays set,
        // since back in landscape only rotates and the page stays open.
        if (isPlayStatus) {
            // The key joins staff id and URL, so each staff member keeps a separate position for
            // the same video.
            SharedPrefHelper.getInstance(this).setVideoCurrentTime(doctorid + playUrl, 0);
        } else {
            int currentTime = playManager.getCurrentTime();
            SharedPrefHelper.getInstance(this).setVideoCurrentTime(doctorid + playUrl, currentTime);
            Log.i("MainVideo", "=====currentTime====false==" + currentTime);
        }
    }

    /**
     * 横屏全屏播放时物理返回键先切回竖屏
     */
    @Override
    public void onBackPressed() {
        // In portrait or full-screen-only mode, back leaves the page, with an explicit finish
        // first after a finished playback; in landscape it only rotates to portrait.
        if (player.isOnlyFullScreen || player.isPortrait) {
            if (isPlayStatus) {
                MainVideoActivity.this.finish();
            }
            super.onBackPressed();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Runs on every back press, so the position is also saved when back only rotates the
        // screen.
        onBack();
        Log.i("MainVideo", "========物理返回======");
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void setContentLayout() {

    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    /**
     * 视频播放完成的时候被回调
     *
     */
    public void VideoStatus() {
        // Set before the server call, so the answer button reports 336 even if the request fails.
        isPlayStatus = true;
        Log.i("MainVideo", "========VideoStatus===播放完成======");
        // Broadcasts true under the tag "abs" to EventBus subscribers.
        EventBus.getDefault().post(true, "abs");
        if (needUpdateState.equals("1")) {
            // Only state "1" reports to the server through getAnstwer with detailId; a non-"0"
            // code is ignored, and only a null result shows a toast.
            getNetWorkDate(RequestMaker.getInstance().getAnstwer(detailId), new HttpRequestAsyncTask.OnCompleteListener<BaseResponse>() {
                @Override
                public void onComplete(BaseResponse result, String resultCode) {
                    if (null != result) {
                        if ("0".equals(result.code)) {
                            Log.i("MainVideo", "======更新状态完成======="+result.message);
                        }
                    } else {
                        showToast("服务器异常");
                    }
                }
            });
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
