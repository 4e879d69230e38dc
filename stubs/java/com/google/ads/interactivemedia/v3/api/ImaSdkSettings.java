// Stand-in for the IMA SDK (an ad service, not served here): it plays the first MediaFile of a VAST document.
package com.google.ads.interactivemedia.v3.api;

/** The SDK's settings; the stand-in has none to set. */
public class ImaSdkSettings {
}
