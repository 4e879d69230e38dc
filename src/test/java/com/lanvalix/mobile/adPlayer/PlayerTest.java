/*
 * Checks two Player rules on a bare Player: its duration reads 0 unless it is playing, and its
 * volume is a percentage of the music stream's maximum.
 */
package com.lanvalix.mobile.adPlayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private final Player player = new Player(RuntimeEnvironment.getApplication());

    @Test
    public void reportsNoDurationWhileStoppedAndStopsOnlyOnce() {
        // The shadow knows a 5000 ms duration, yet the Player reports 0 before play. Stopping a
        // Player that never started leaves the shadow with no state (-1).
        shadowOf(player).setDuration(5000);
        assertEquals(0, player.getDuration());
        player.stopPlayback();
        assertEquals(-1, shadowOf(player).getCurrentVideoState());

        player.play();
        assertEquals(5000, player.getDuration());
        player.stopPlayback();
        assertEquals(0, player.getDuration());
        assertEquals(ShadowVideoView.STOP, shadowOf(player).getCurrentVideoState());

        player.play();
        // An error also drops the duration back to 0.
        shadowOf(player).getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(0, player.getDuration());
    }

    @Test
    public void givesTheVolumeInPercent() {
        AudioManager audioManager = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audioManager).setStreamMaxVolume(15);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        // 7 of 15 is 46.67 percent, so the expected 46 shows the fraction is cut off, not rounded
        // to 47.
        assertEquals(46, player.getVolume());
    }
}
