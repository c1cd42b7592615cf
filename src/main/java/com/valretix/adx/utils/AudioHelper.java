/*
 * Maps the music stream's volume to and from a 0 to 100 scale, rounding each way. Example: with a
 * maximum of 15, level 7 reads as 47, and setting 47 gives round(7.05) = 7.
 */
package com.valretix.adx.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * The music stream's volume on a 0 to 100 scale.
 */
public class AudioHelper {
    private final AudioManager mAudioManager;

    public AudioHelper(Context context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public int get100CurrentVolume() {
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max <= 0 ? 0 : Math.round(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100f / max);
    }

    public void setVoice100(int volume) {
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Flags 0 change the volume without showing the system volume UI.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(volume * max / 100f), 0);
    }
}
