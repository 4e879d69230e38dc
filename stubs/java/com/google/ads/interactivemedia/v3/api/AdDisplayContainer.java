// Stand-in for the IMA SDK (an ad service, not served here): it plays the first MediaFile of a VAST document.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

/** Where ads show; the stand-in draws no ad UI, so it keeps only the player that plays them. */
public class AdDisplayContainer {
    final VideoAdPlayer player;

    AdDisplayContainer(ViewGroup adContainer, VideoAdPlayer player) {
        this.player = player;
    }
}
