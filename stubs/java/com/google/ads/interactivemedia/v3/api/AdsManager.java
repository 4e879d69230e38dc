// Stand-in for the IMA SDK (an ad service, not served here): it plays the first MediaFile of a VAST document.
package com.google.ads.interactivemedia.v3.api;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.util.ArrayList;
import java.util.List;

/** Plays one loaded ad on the app's player and turns the player's callbacks into ad events. */
public class AdsManager implements VideoAdPlayer.VideoAdPlayerCallback {
    private final List<AdEvent.AdEventListener> eventListeners = new ArrayList<>();
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();
    private final VideoAdPlayer player;
    private final String mediaUrl;
    private final Ad ad;

    AdsManager(VideoAdPlayer player, String mediaUrl, Ad ad) {
        this.player = player;
        this.mediaUrl = mediaUrl;
        this.ad = ad;
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) {
        eventListeners.add(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public Ad getCurrentAd() {
        return ad;
    }

    /**
     * The settings are ignored here, while the IMA SDK applies them to how it plays the ad.
     */
    public void init(AdsRenderingSettings settings) {
        fire(AdEvent.AdEventType.LOADED);
    }

    public void start() {
        player.addCallback(this);
        fire(AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED);
        player.loadAd(mediaUrl);
        player.playAd();
    }

    public void pause() {
        player.pauseAd();
    }

    public void resume() {
        player.resumeAd();
    }

    public void destroy() {
        player.removeCallback(this);
        player.stopAd();
    }

    @Override
    public void onPlay() {
        fire(AdEvent.AdEventType.STARTED);
    }

    @Override
    public void onPause() {
        fire(AdEvent.AdEventType.PAUSED);
    }

    @Override
    public void onResume() {
        fire(AdEvent.AdEventType.RESUMED);
    }

    @Override
    public void onEnded() {
        fire(AdEvent.AdEventType.COMPLETED);
        fire(AdEvent.AdEventType.CONTENT_RESUME_REQUESTED);
        fire(AdEvent.AdEventType.ALL_ADS_COMPLETED);
    }

    @Override
    public void onError() {
        AdErrorEvent event = new AdErrorEvent(new AdError("The ad video at " + mediaUrl + " failed to play", null));
        for (AdErrorEvent.AdErrorListener listener : new ArrayList<>(errorListeners)) {
            listener.onAdError(event);
        }
        fire(AdEvent.AdEventType.CONTENT_RESUME_REQUESTED);
    }

    /** Delivers from a copy, since a listener may destroy the manager meanwhile. */
    private void fire(AdEvent.AdEventType type) {
        // Nothing here fires AD_PROGRESS, unlike the IMA SDK, which fires it again and again while
        // an ad plays.
        AdEvent event = new AdEvent(type);
        for (AdEvent.AdEventListener listener : new ArrayList<>(eventListeners)) {
            listener.onAdEvent(event);
        }
    }
}
