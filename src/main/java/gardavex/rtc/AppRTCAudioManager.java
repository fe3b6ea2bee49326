/*
 * Puts the platform AudioManager into communication mode and turns its speaker phone on or off to
 * choose between the two AudioDevice values, telling one AudioManagerEvents listener of each
 * choice. start stores the listener, sets the mode and reapplies the stored device, so a device
 * chosen before start takes effect then but is only reported from start on.
 */
package gardavex.rtc;

import android.content.Context;
import android.media.AudioManager;

/**
 * Routes call audio to the speaker phone or the earpiece and mutes the microphone.
 */
public class AppRTCAudioManager {

    public enum AudioDevice {
        SPEAKER_PHONE, EARPIECE
    }

    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice);
    }

    private final AudioManager audioManager;
    /**
     * Applied and reported again by start; changed only through setDefaultAudioDevice.
     */
    private AudioDevice defaultAudioDevice = AudioDevice.SPEAKER_PHONE;
    private AudioManagerEvents events;

    private AppRTCAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static AppRTCAudioManager create(Context context) {
        return new AppRTCAudioManager(context);
    }

    public void start(AudioManagerEvents audioManagerEvents) {
        events = audioManagerEvents;
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        setDefaultAudioDevice(defaultAudioDevice);
    }

    public AudioDevice getDefaultAudioDevice() {
        return defaultAudioDevice;
    }

    public void setDefaultAudioDevice(AudioDevice device) {
        defaultAudioDevice = device;
        audioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKER_PHONE);
        if (events != null) {
            events.onAudioDeviceChanged(device);
        }
    }

    public void setMicrophoneMute(boolean on) {
        audioManager.setMicrophoneMute(on);
    }
}
