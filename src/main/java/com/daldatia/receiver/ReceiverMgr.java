/*
 * Turns classroom audio off while the phone rings or a call is active, and restores it when the
 * phone returns to idle, reacting to phone-state broadcasts.
 */
package com.daldatia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import gardavex.room.CHRoomInterface;

/**
 * 来电时关闭本地音频并静音远端，通话结束后恢复
 */
public class ReceiverMgr extends BroadcastReceiver {
    /**
     * The call state is read from TelephonyManager at handling time, not from the intent extras.
     */
    public void handlePhoneState(Context context, Intent intent) {
        String incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

        TelephonyManager t_pPhoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int iState = t_pPhoneMgr.getCallState();
        int maxVol, currentVol;

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        switch (iState) {
            // Local audio comes back only if the user is publishing (publishstate 1). Remote audio
            // is always unmuted and the speakerphone enabled. The voice-call stream index is then
            // set to 50 with no flags.
            case TelephonyManager.CALL_STATE_IDLE://无通话
                if (true) {
                    if (CHRoomInterface.getInstance().getMySelf() != null && CHRoomInterface.getInstance().getMySelf().publishstate == 1) {
                        CHRoomInterface.getInstance().enableLocalAudio(true);
                    }
                    CHRoomInterface.getInstance().muteAllRemoteAudioStreams(false);
                    CHRoomInterface.getInstance().setEnableSpeakerphone(true);
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 50, 0);
                    maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                    currentVol = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                }
                break;
            // Ringing and off-hook both disable local audio and mute all remote streams, so audio
            // stays off through the whole call until the next idle state.
            case TelephonyManager.CALL_STATE_RINGING:
                if (true) {
                    CHRoomInterface.getInstance().enableLocalAudio(false);
                    CHRoomInterface.getInstance().muteAllRemoteAudioStreams(true);
                    maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                    currentVol = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (true) {
                    maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                    currentVol = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                    CHRoomInterface.getInstance().enableLocalAudio(false);
                    CHRoomInterface.getInstance().muteAllRemoteAudioStreams(true);
                }
                break;

        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other broadcast action is ignored.
        if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
            handlePhoneState(context, intent);
        }
    }
}
