// Stand-in for the IMA SDK (an ad service, not served here): it plays the first MediaFile of a VAST document.
package com.google.ads.interactivemedia.v3.api;

/** An ad error as its listeners get it. */
public class AdErrorEvent {
    public interface AdErrorListener {
        void onAdError(AdErrorEvent adErrorEvent);
    }

    private final AdError error;

    AdErrorEvent(AdError error) {
        this.error = error;
    }

    public AdError getError() {
        return error;
    }
}
