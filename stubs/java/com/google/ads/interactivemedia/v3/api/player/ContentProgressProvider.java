// Stand-in for the IMA SDK (an ad service, not served here): it plays the first MediaFile of a VAST document.
package com.google.ads.interactivemedia.v3.api.player;

/** The content's progress, for ads scheduled in the content; the stand-in's one ad plays at once. */
public interface ContentProgressProvider {
}
