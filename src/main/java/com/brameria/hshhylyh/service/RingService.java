/*
 * A started, unbound service that plays the bundled ring sound and is driven by the "action"
 * extra: "play", "stop" or "pause". Any other value, or a null intent, does nothing. One
 * MediaPlayer field is shared by all three actions. playMusic releases any earlier player before
 * creating a new one, stopMusic releases it and clears the field, and onDestroy calls stopMusic so
 * the player does not outlive the service. Binding throws UnsupportedOperationException.
 */
package com.brameria.hshhylyh.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import com.brameria.hshhylyh.R;

public class RingService extends Service implements MediaPlayer.OnCompletionListener {

    private MediaPlayer player;

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.d(this.getClass().getName(), "执行onStartCommand()");
        // 服务被系统重启时 intent 可能为 null
        String action = intent != null ? intent.getStringExtra("action") : null; // 得到传来的动作
        if ("play".equals(action)) {// 如果是play,则播放
            playMusic();
        } else if ("stop".equals(action)) {// 如果是stop,则停止
            stopMusic();
        } else if ("pause".equals(action)) {// 如果是pause，则暂停
            pauseMusic();
        }
        // Keeps the default restart behaviour of Service; a restart can deliver a null intent,
        // which the check above handles.
        return super.onStartCommand(intent, flags, startId);
    }

    public void playMusic() {

        // 先释放正在响的铃声, 否则它再也停不下来
        stopMusic();
        player = MediaPlayer.create(RingService.this, R.raw.ring);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);// 播放的音乐类型
        // MediaPlayer.create 返回时已准备完毕，直接开始播放
        player.start();

    }

    /**
     * 暂停
     */
    public void pauseMusic() {

        // Only a playing player is paused. A later "play" does not resume it: playMusic discards
        // it and starts the ring again from the beginning.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * 停止音乐
     */
    public void stopMusic() {

        if (player != null) {
            player.stop();
            // Stop, reset and release must happen before the field is cleared. Setting the field
            // to null makes later pause and stop calls harmless no-ops.
            player.reset();
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Releases the player when the service is destroyed.
        this.stopMusic();
    }

}
