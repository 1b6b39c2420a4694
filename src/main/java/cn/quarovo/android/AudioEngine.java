package cn.quarovo.android;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.IOException;

public class AudioEngine {

    public static AudioTrack audioTrack;

    /**
     * Creates a 16 kHz mono 16-bit PCM stream track on first use and reuses it until pause()
     * releases it.
     */
    public static void play() {
        if (audioTrack == null) {
            // the reported minimum buffer size can be too small, so 4000 is used as a safe floor
            int mini_buffer_size = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
            if (mini_buffer_size < 4000) {
                mini_buffer_size = 4000;
            }
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, mini_buffer_size, AudioTrack.MODE_STREAM);
        }
        audioTrack.play();
    }

    /**
     * Write to AudioTrack
     * audioData is 16bit 16k mono
     * sizeInBytes should be an even number
     */
    public void write(byte[] audioData, int offsetInBytes, int sizeInBytes) throws IOException {
        // Audio is silently dropped when no track exists, that is, before play() or after pause().
        if (audioTrack != null) {
            audioTrack.write(audioData, offsetInBytes, sizeInBytes);
        }
    }

    public static void pause() {
        if (audioTrack != null) {
            try {
                audioTrack.stop();
                // pause() releases the track, so the next play() builds a new one. If stop()
                // throws, the field keeps the old track.
                audioTrack.release();
                audioTrack = null;
            } catch(Exception e) {
                // no action
            }
        }
    }
}
