// Stand-in for the IMA SDK (an ad service, not served here): it plays the first MediaFile of a VAST document.
package com.google.ads.interactivemedia.v3.api;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Reads the VAST document at a request's tag URL and hands on an ads manager for its first MediaFile. */
public class AdsLoader {
    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent);
    }

    private final AdDisplayContainer container;
    private final List<AdsLoadedListener> loadedListeners = new ArrayList<>();
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();

    AdsLoader(AdDisplayContainer container) {
        this.container = container;
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.add(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void release() {
        loadedListeners.clear();
        errorListeners.clear();
    }

    /**
     * Runs in full on the calling thread, the network read included, so its listeners are called
     * before it returns; the IMA SDK instead returns at once and calls them later.
     */
    public void requestAds(AdsRequest request) {
        AdsManager adsManager;
        try (InputStream in = new URL(request.adTagUrl).openStream()) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("MediaFile")) {
                    break;
                }
            }
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                throw new IllegalArgumentException("no MediaFile in the VAST document");
            }
            int width = Integer.parseInt(parser.getAttributeValue(null, "width"));
            int height = Integer.parseInt(parser.getAttributeValue(null, "height"));
            String mediaUrl = parser.nextText().trim();
            adsManager = new AdsManager(container.player, mediaUrl, new Ad(width, height));
        } catch (Exception e) {
            AdErrorEvent event = new AdErrorEvent(new AdError("Ads could not be loaded from " + request.adTagUrl + ": " + e, e));
            for (AdErrorEvent.AdErrorListener listener : new ArrayList<>(errorListeners)) {
                listener.onAdError(event);
            }
            return;
        }
        AdsManagerLoadedEvent event = new AdsManagerLoadedEvent(adsManager);
        for (AdsLoadedListener listener : new ArrayList<>(loadedListeners)) {
            listener.onAdsManagerLoaded(event);
        }
    }
}
