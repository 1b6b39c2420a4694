/*
 * Robolectric tests for AudioEngine's static track and for Loger's level filtering and tag format.
 */
package cn.quarovo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeHelpersTest {

	@Test
	public void audioEnginePlaysWritesAndReleasesA16kMonoTrack() throws IOException {
		AudioEngine.play();
		AudioTrack track = AudioEngine.audioTrack;
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
		assertEquals(16000, track.getSampleRate());
		assertEquals(1, track.getChannelCount());
		assertEquals(AudioFormat.ENCODING_PCM_16BIT, track.getAudioFormat());

		// 3200 bytes of 16-bit mono PCM make 1600 frames of two bytes each, hence the head
		// position.
		new AudioEngine().write(new byte[3200], 0, 3200);
		assertEquals(1600, track.getPlaybackHeadPosition());

		AudioEngine.pause();
		// pause releases the track and clears the static field.
		assertNull(AudioEngine.audioTrack);
		assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
	}

	@Test
	public void logerWritesFromItsLevelUnderItsTags() {
		// The level is static, so the finally block restores VERBOSE for later tests.
		Loger.setLogLevel(Log.WARN);
		try {
			ShadowLog.clear();
			Loger.d("net", "hidden");
			Loger.e("net", "shown");
			// With a caller object, the tag also carries the class name, "::", the calling method
			// and "@" before the given tag, as the expected second line shows.
			Loger.w("net", "traced", this);
			List<String> lines = new ArrayList<String>();
			for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
				// Only Loger's prefixed tags are kept, so other log output cannot disturb the
				// comparison; the d line is absent because DEBUG is below WARN.
				if (item.tag.startsWith("com.kg@")) {
					lines.add(item.tag + " " + item.msg);
				}
			}
			assertEquals(List.of("com.kg@net shown",
					"com.kg@cn.quarovo.android.NativeHelpersTest::logerWritesFromItsLevelUnderItsTags@net traced"), lines);
		} finally {
			Loger.setLogLevel(Log.VERBOSE);
		}
	}
}
