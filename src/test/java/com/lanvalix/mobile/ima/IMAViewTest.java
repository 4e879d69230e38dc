/*
 * Drives IMAView through Host with VAST files written to a temporary folder, so ad tags load from
 * file: URIs. Each test checks, in order, the events the view sent to JS, and checks the Player's
 * state through its Robolectric shadow. playingAd is the common start: creating the view with a
 * valid tag must yield LOADED, CONTENT_PAUSE_REQUESTED and STARTED before createView returns.
 */
package com.lanvalix.mobile.ima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.common.MapBuilder;
import com.lanvalix.mobile.Host;
import com.lanvalix.mobile.R;
import com.lanvalix.mobile.adPlayer.Player;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IMAViewTest {
    private static final String MEDIA = "http://127.0.0.1/ad.mp4";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Host host = new Host();

    /**
     * Wraps the given MediaFile elements in a minimal VAST 3.0 inline linear ad and returns the
     * file's URI; an empty argument gives an ad with no media.
     */
    private String vast(String mediaFiles) throws Exception {
        File file = folder.newFile();
        Files.writeString(file.toPath(), "<VAST version=\"3.0\"><Ad><InLine><Creatives><Creative><Linear><MediaFiles>"
                + mediaFiles + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>");
        return file.toURI().toString();
    }

    private String adTag() throws Exception {
        // The media URL is padded with spaces inside CDATA, and the tests expect the Player's path
        // to equal MEDIA, so the view must trim them.
        return vast("<MediaFile width=\"640\" height=\"360\" type=\"video/mp4\"><![CDATA[ " + MEDIA + " ]]></MediaFile>");
    }

    private IMAView playingAd() throws Exception {
        IMAView view = (IMAView) host.createView("IMAView", MapBuilder.of("adTagURL", adTag()));
        assertEquals(events("LOADED", "CONTENT_PAUSE_REQUESTED", "STARTED"), host.takeEvents());
        return view;
    }

    private static Player player(View view) {
        // Child 0 of the ad player container is the Player, because PlayerWithAds adds it before
        // the ad layer.
        return (Player) ((ViewGroup) view.findViewById(R.id.videoPlayerWithAdPlayback)).getChildAt(0);
    }

    private static List<String> events(String... types) {
        String[] events = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            events[i] = "onAdEvent {type=" + types[i] + "}";
        }
        return Arrays.asList(events);
    }

    /**
     * Passes only if exactly one event arrived and it is onAdError with a non-empty message.
     */
    private void assertOneError() {
        List<String> events = host.takeEvents();
        assertTrue(events.toString(), events.get(0).matches("onAdError \\{message=.+}"));
        events.remove(0);
        assertEquals(Collections.emptyList(), events);
    }

    @Test
    public void playsTheAdSizedToItsMediaToTheEnd() throws Exception {
        IMAView view = playingAd();
        Player player = player(view);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(MEDIA, shadowOf(player).getVideoPath());
        assertEquals(640, player.getLayoutParams().width);
        assertEquals(360, player.getLayoutParams().height);

        // Ending the video must send these three events and hide the view. A new adTagURL on the
        // same view then plays again.
        shadowOf(player).getOnCompletionListener().onCompletion(new MediaPlayer());
        assertEquals(events("COMPLETED", "CONTENT_RESUME_REQUESTED", "ALL_ADS_COMPLETED"), host.takeEvents());
        assertEquals(View.GONE, view.getVisibility());

        view.setAdTagURL(adTag());
        assertEquals(events("LOADED", "CONTENT_PAUSE_REQUESTED", "STARTED"), host.takeEvents());
    }

    @Test
    public void sendsErrorsToOnAdError() throws Exception {
        // A missing file gives one onAdError and nothing else, and so does a VAST with no
        // MediaFile.
        host.createView("IMAView", MapBuilder.of("adTagURL", new File(folder.getRoot(), "none.xml").toURI().toString()));
        assertOneError();
        host.createView("IMAView", MapBuilder.of("adTagURL", vast("")));
        assertOneError();

        IMAView view = playingAd();
        // A playback error sends onAdError first, then CONTENT_RESUME_REQUESTED, and hides the
        // view.
        shadowOf(player(view)).getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        List<String> events = host.takeEvents();
        assertEquals(events("CONTENT_RESUME_REQUESTED"), events.subList(1, events.size()));
        assertTrue(events.get(0).matches("onAdError \\{message=.+}"));
        assertEquals(View.GONE, view.getVisibility());

        // An empty tag URL sends no events at all.
        host.createView("IMAView", MapBuilder.of("adTagURL", ""));
        assertEquals(Collections.emptyList(), host.takeEvents());
    }

    @Test
    public void hostResumeResumesTheAdAndStartOrDetachingDestroysIt() throws Exception {
        IMAView view = playingAd();
        Player player = player(view);
        player.pause();
        // With the Player paused by hand, a host pause and resume send PAUSED, then RESUMED, and
        // leave the Player started.
        host.context.onHostPause();
        host.context.onHostResume(host.activity);
        assertEquals(events("PAUSED", "RESUMED"), host.takeEvents());
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());

        // The start command stops the ad and sends PAUSED. A later host resume sends nothing, so a
        // stopped ad stays stopped.
        host.command(view, "start");
        assertEquals(ShadowVideoView.STOP, shadowOf(player).getCurrentVideoState());
        assertEquals(events("PAUSED"), host.takeEvents());
        host.context.onHostResume(host.activity);
        assertEquals(Collections.emptyList(), host.takeEvents());

        IMAView attached = playingAd();
        // Replacing the content view detaches the IMAView, which must stop its Player.
        host.activity.setContentView(attached);
        host.activity.setContentView(new View(host.activity));
        assertEquals(ShadowVideoView.STOP, shadowOf(player(attached)).getCurrentVideoState());
    }
}
