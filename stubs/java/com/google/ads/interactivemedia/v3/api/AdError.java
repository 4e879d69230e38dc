// Stand-in for the IMA SDK (an ad service, not served here): it plays the first MediaFile of a VAST document.
package com.google.ads.interactivemedia.v3.api;

/** Why an ad could not be loaded or played. */
public class AdError extends Exception {
    AdError(String message, Throwable cause) {
        super(message, cause);
    }
}
