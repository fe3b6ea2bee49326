/*
 * Plays short prompt sounds, namely device-check voice prompts, a timer tone and a trophy tone,
 * through one shared SoundPool. The load methods record each resource id and store the pool's
 * sound id under a fixed key; the play methods use that key to play the sound and remember the
 * resulting stream id so it can be stopped later. Each check prompt first stops any other check
 * prompt still playing. release tears down the pool and the singleton and resets all state.
 */
package com.daldatia.animation;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.daldatia.R;
import com.quabetra.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class SoundPlayer {

	private static SoundPlayer instance;

	/**
	 * Static and shared by every instance; each constructor call replaces it with a new pool.
	 */
	private static SoundPool soundPool;

	/**
	 * Maps a fixed key to the sound id returned by SoundPool.load; filled only by the load
	 * methods.
	 */
	private Map<String, Integer> loadedSoundIds = new HashMap<>();

	/**
	 * Holds only the latest stream per key, so stopSound can stop only the most recent play of
	 * that key.
	 */
	private Map<String, Integer> streamIds = new HashMap<>();

	/**
	 * -1 means the matching load method has not run since creation or release; playSound ignores a
	 * -1 id.
	 */
	private int micResId = -1;

	private int cameraResId = -1;

	private int speakerResId = -1;

	private int successResId = -1;

	private int failedResId = -1;
	
	private int trophyResId = -1;
	
	private int timerResId = -1;

	public SoundPlayer() {
		initSoundPool();
	}

	/**
	 * Lazily creates the singleton; the constructor is public, so other instances can still exist
	 * alongside it.
	 */
	public synchronized static SoundPlayer getInstance() {
		if (instance == null) {
			instance = new SoundPlayer();
		}
		return instance;
	}

	/**
	 * The sound id loaded here is not stored in loadedSoundIds, so later plays of the same key
	 * take this path and load again.
	 */
	private void loadAndPlay(Context context, String key, int resId) {
		if (resId == -1) return;
		int soundId = soundPool.load(context, resId, 1);
		// Both channels play at half volume, at priority 0, with loop 0 (played once) and normal
		// rate 1.
		int streamId = soundPool.play(soundId, 0.5F, 0.5F, 0, 0, 1);
		streamIds.put(key, streamId);
	}

	private void playSound(Context context, String key, int resId) {
		if (resId == -1) return;
		// Rebuilds the pool after release so that a play call can still proceed.
		if (soundPool == null) {
			initSoundPool();
		}
		if (loadedSoundIds.size() > 0 && loadedSoundIds.containsKey(key)) {
			Integer soundId = loadedSoundIds.get(key);
			if (soundId != null) {
				int streamId = soundPool.play(soundId, 0.5F, 0.5F, 0, 0, 1);
				streamIds.put(key, streamId);
			} else {
				loadAndPlay(context, key, resId);
			}
		} else {
			loadAndPlay(context, key, resId);
		}
	}

	private void stopSound(String key) {
		if (soundPool == null) return;
		// A key that was never played has no stream id, so nothing is stopped.
		if (streamIds.size() > 0 && streamIds.containsKey(key)) {
			Integer streamId = streamIds.get(key);
			if (streamId != null) {
				soundPool.stop(streamId);
			}
		}
	}

	/**
	 * 初始化SoundPool
	 */
	public void initSoundPool() {
		// Both branches allow at most 10 simultaneous streams on the music stream; API 21 and
		// later use the builder with a legacy stream type.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			SoundPool.Builder builder = new SoundPool.Builder();
			builder.setMaxStreams(10);
			AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
			attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
			builder.setAudioAttributes(attrBuilder.build());
			soundPool = builder.build();
		} else {
			soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		}

	}

	/**
	 * 加载自检声音
	 * @param context
	 */
	public void loadCheckSounds(Context context) {
		if (soundPool == null) {
			initSoundPool();
		}
		String language = CommonUtils.getLanguageCode();
		boolean isChinese = false;
		// The codes "tw" and "ch" choose the Chinese recordings; any other code chooses English.
		if (language.equals("tw") || language.equals("ch")) {
			isChinese = true;
		}
		// 加载自检声音到SoundPool中
		cameraResId = isChinese ? R.raw.ys_camera_check_cn : R.raw.ys_camera_check_en;
		micResId = isChinese ? R.raw.ys_mic_check_cn : R.raw.ys_mic_check_en;
		speakerResId = isChinese ? R.raw.ys_speaker_check_cn : R.raw.ys_speaker_check_en;
		successResId = isChinese ? R.raw.ys_success_check_cn : R.raw.ys_success_check_en;
		failedResId = isChinese ? R.raw.ys_failed_check_cn : R.raw.ys_failed_check_en;

		// Each call loads the samples again and overwrites the map entries with the new sound ids.
		int cameraCheckId = soundPool.load(context, cameraResId, 1);
		loadedSoundIds.put("ys_camera_check", cameraCheckId);

		int micCheckId = soundPool.load(context, micResId, 1);
		loadedSoundIds.put("ys_mic_check", micCheckId);

		int speakerCheckId = soundPool.load(context, speakerResId, 1);
		loadedSoundIds.put("ys_speaker_check", speakerCheckId);

		int successCheckId = soundPool.load(context, successResId, 1);
		loadedSoundIds.put("ys_success_check", successCheckId);

		int failedCheckId = soundPool.load(context, failedResId, 1);
		loadedSoundIds.put("ys_failed_check", failedCheckId);
	}
	
	/**
	 * 加载计时提示音
	 * @param context
	 */
	public void loadTimerSound(Context context) {
		if (soundPool == null) {
			initSoundPool();
		}
		timerResId = R.raw.ys_timer;
		int timerSoundId = soundPool.load(context, timerResId, 1);
		loadedSoundIds.put("ys_timer_sound", timerSoundId);
	}
	
	/**
	 * 加载奖杯提示音
	 * @param context
	 */
	public void loadTrophySound(Context context) {
		if (soundPool == null) {
			initSoundPool();
		}
		trophyResId = R.raw.ys_trophy_tones;
		int trophySoundId = soundPool.load(context, trophyResId, 1);
		loadedSoundIds.put("ys_trophy_tones", trophySoundId);
	}

	/**
	 * 播放摄像头自检声音
	 * @param context
	 */
	public void playCameraCheck(Context context) {
		// Stopping other check prompts first keeps only one prompt audible; the timer and trophy
		// tones are left alone.
		stopCheckSounds();
		playSound(context, "ys_camera_check", cameraResId);
	}

	/**
	 * 播放自检失败
	 * @param context
	 */
	public void playFailedCheck(Context context) {
		stopCheckSounds();
		playSound(context, "ys_failed_check", failedResId);
	}

	/**
	 * 播放麦克风自检提示音
	 * @param context
	 */
	public void playMicCheck(Context context) {
		stopCheckSounds();
		playSound(context, "ys_mic_check", micResId);
	}

	/**
	 * 播放扬声器自检提示音
	 * @param context
	 */
	public void playSpeakerCheck(Context context) {
		stopCheckSounds();
		playSound(context, "ys_speaker_check", speakerResId);
	}

	/**
	 * 播放自检通过提示音
	 * @param context
	 */
	public void playSuccessCheck(Context context) {
		stopCheckSounds();
		playSound(context, "ys_success_check", successResId);
	}
	
	/**
	 * 播放计时提示音
	 * @param context
	 */
	public void playTimerSound(Context context) {
		playSound(context, "ys_timer_sound", timerResId);
	}
	
	/**
	 * 播放奖杯提示音
	 * @param context
	 */
	public void playTrophySound(Context context) {
		playSound(context, "ys_trophy_tones", trophyResId);
	}

	/**
	 * Clears the singleton as well, so the next getInstance builds a fresh pool. With every
	 * resource id reset to -1, play calls do nothing until the load methods run again.
	 */
	public void release() {
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		if (instance != null) {
			instance = null;
		}
		loadedSoundIds.clear();
		streamIds.clear();
		micResId = -1;
		cameraResId = -1;
		speakerResId = -1;
		successResId = -1;
		failedResId = -1;
		trophyResId = -1;
		timerResId = -1;
	}

	public void stopCheckSounds() {
		for (String key : streamIds.keySet()) {
			// All five check keys end in "_check", while "ys_timer_sound" and "ys_trophy_tones" do
			// not, so those two are never stopped here.
			if (key.endsWith("_check")) {
				stopSound(key);
			}
		}
	}
}
