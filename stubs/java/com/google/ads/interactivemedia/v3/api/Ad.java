// Stand-in for the IMA SDK (an ad service, not served here): it plays the first MediaFile of a VAST document.
package com.google.ads.interactivemedia.v3.api;

/** The ad being played, with its media file's size from the VAST document. */
public class Ad {
    private final int vastMediaWidth;
    private final int vastMediaHeight;

    Ad(int vastMediaWidth, int vastMediaHeight) {
        this.vastMediaWidth = vastMediaWidth;
        this.vastMediaHeight = vastMediaHeight;
    }

    public int getVastMediaWidth() {
        return vastMediaWidth;
    }

    public int getVastMediaHeight() {
        return vastMediaHeight;
    }
}
