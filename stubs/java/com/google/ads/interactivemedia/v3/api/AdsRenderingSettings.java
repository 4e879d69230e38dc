// Stand-in for the IMA SDK (an ad service, not served here): it plays the first MediaFile of a VAST document.
package com.google.ads.interactivemedia.v3.api;

/** How the ads manager plays: the stand-in plays its one linear ad at once and draws no UI of its own. */
public class AdsRenderingSettings {
    public void setPlayAdsAfterTime(double seconds) {
    }

    public void setDisableUi(boolean disable) {
    }
}
