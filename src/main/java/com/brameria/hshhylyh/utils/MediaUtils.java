/*
 * Gets a screen-bright wake lock and takes or releases transient audio focus for media playback
 * through the system power and audio services.
 */
package com.brameria.hshhylyh.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.PowerManager;

/**
 * 播放视频时的屏幕常亮与音频焦点
 */
public class MediaUtils {

	/**
	 * 返回一个保持屏幕常亮的WakeLock(引用计数,调用方acquire/release)
	 */
	@SuppressWarnings("deprecation")
	public static PowerManager.WakeLock keepScreenLight(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		if (pm == null) {
			return null;
		}
		// ON_AFTER_RELEASE keeps the screen on a little longer after release. The lock is only
		// created here; the caller acquires and releases it.
		return pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
				"hshhylyh:PlayManager");
	}

	/**
	 * bMute为true时申请音频焦点(让其它应用暂停播放),为false时放弃焦点
	 * 
	 * @return 是否成功
	 */
	@SuppressWarnings("deprecation")
	public static boolean muteAudioFocus(Context context, boolean bMute) {
		if (context == null) {
			return false;
		}
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (am == null) {
			return false;
		}
		int result;
		if (bMute) {
			// No focus listener is passed, so no callback comes when another app takes focus back.
			// Transient gain asks other players to pause rather than stop.
			result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		} else {
			result = am.abandonAudioFocus(null);
		}
		// Both requestAudioFocus and abandonAudioFocus report success as
		// AUDIOFOCUS_REQUEST_GRANTED.
		return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
	}
}
