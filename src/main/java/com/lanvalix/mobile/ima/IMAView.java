/*
 * Hosts an IMA ad player inside an inflated layout and reports ad activity to React Native.
 * Construction inflates the layout, finds the PlayerWithAds in it and builds one ads loader bound
 * to that player's ad UI container and video ad player. Each request made through
 * requestAndPlayAds comes back asynchronously to AdsLoadedListener, which replaces the shared
 * adsManager field, wires its listeners and starts ads from the stored offset. Ad events other
 * than progress, and all errors, go out as onEvent and onError.
 */
package com.lanvalix.mobile.ima;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.lanvalix.mobile.R;
import com.lanvalix.mobile.adPlayer.PlayerWithAds;

import javax.annotation.Nullable;

public class IMAView extends LinearLayout {
    private final LayoutInflater mInflater;
    private AdsLoader adsLoader;
    private AdsManager adsManager;
    private ImaSdkFactory sdkFactory;
    /**
     * When this is null or empty, requestAndPlayAds skips the request.
     */
    private String AdTagURL;
    private PlayerWithAds playerWithAds;
    /**
     * Ad start offset in seconds. It is written just before each request and read when that
     * request's manager loads; setAdTagURL always passes -1.
     */
    private double playAdsAfterTime = -1;

    public IMAView(Context context) {
        super(context);
        // Must be set before init, which inflates the layout through it.
        mInflater = LayoutInflater.from(context);
        init(context);
    }

    public IMAView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        init(context);
    }

    public IMAView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        init(context);

    }

    public void setAdTagURL(String AdTagURL) {
        this.AdTagURL = AdTagURL;

        requestAndPlayAds(-1);
    }

    private void sendEvent(String eventName, @Nullable WritableMap params) {
        ReactContext reactContext = (ReactContext) getContext();
        reactContext
                .getJSModule(RCTEventEmitter.class)
                .receiveEvent(getId(), eventName, params);
    }

    private void init(Context context) {
        // The layout must be inflated before the lookup below. Inside a constructor the view has
        // no parent yet, so getRootView returns this view and the search covers only the inflated
        // layout.
        mInflater.inflate(R.layout.ima, /* root= */ this, /* attachToRoot= */ true);
        sdkFactory = ImaSdkFactory.getInstance();
        ImaSdkSettings settings = sdkFactory.createImaSdkSettings();
        playerWithAds = getRootView().findViewById(R.id.videoPlayerWithAdPlayback);

        AdDisplayContainer adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(
                playerWithAds.getAdUiContainer(), playerWithAds.getVideoAdPlayer());

        // One loader serves the view for its whole life; each later request reuses it until
        // releaseAdsLoader is called.
        adsLoader = sdkFactory.createAdsLoader(context, settings, adDisplayContainer);

        adsLoader.addAdErrorListener(new AdErrorEvent.AdErrorListener() {
            @Override
            public void onAdError(AdErrorEvent adErrorEvent) {
                WritableMap event = Arguments.createMap();
                // The error object is sent in its string form under message.
                event.putString("message", String.valueOf(adErrorEvent.getError()));
                sendEvent("onError", event);
            }
        });

        adsLoader.addAdsLoadedListener(new AdsLoadedListener());
    }

    public void requestAndPlayAds(double ItemLoadTime) {
        // The old manager is destroyed, but the field keeps pointing at it until the new manager
        // loads.
        if (AdTagURL != null && !AdTagURL.equals("")) {
            if (adsManager != null) {
                adsManager.destroy();
            }
            // Create an ad request
            AdsRequest request = sdkFactory.createAdsRequest();
            request.setAdTagUrl(this.AdTagURL);
            request.setContentProgressProvider(playerWithAds.getContentProgressProvider());
            // Set before requestAds so that the loaded callback sees this request's offset.
            playAdsAfterTime = ItemLoadTime;
            adsLoader.requestAds(request);
        }
    }

    private class AdsLoadedListener implements AdsLoader.AdsLoadedListener {
        @Override
        public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
            // Replaces the shared field, so destroy, resumeAdsManager and the event handler below
            // all act on the newest manager.
            adsManager = adsManagerLoadedEvent.getAdsManager();
            adsManager.addAdErrorListener(new AdErrorEvent.AdErrorListener() {
                @Override
                public void onAdError(AdErrorEvent adErrorEvent) {
                    WritableMap event = Arguments.createMap();
                    event.putString("message", String.valueOf(adErrorEvent.getError()));
                    sendEvent("onError", event);
                }
            });

            adsManager.addAdEventListener(new AdEvent.AdEventListener() {
                @Override
                public void onAdEvent(AdEvent adEvent) {
                    // Every event type except AD_PROGRESS is forwarded to JavaScript under type.
                    if (adEvent.getType() != AdEvent.AdEventType.AD_PROGRESS) {
                        WritableMap event = Arguments.createMap();
                        event.putString("type", String.valueOf(adEvent.getType()));
                        sendEvent("onEvent", event);
                    }

                    switch (adEvent.getType()) {
                        case LOADED: {
                            // The player is resized to the current ad's VAST media size before
                            // playback starts.
                            Ad ad = adsManager.getCurrentAd();
                            int height = ad.getVastMediaHeight();
                            int width = ad.getVastMediaWidth();
                            playerWithAds.setVideoPlayerSize(width, height);
                            adsManager.start();
                            break;
                        }
                        case CONTENT_PAUSE_REQUESTED:
                            // The view is shown while content is paused for an ad and hidden once
                            // content resumes.
                            setVisibility(VISIBLE);
                            break;
                        case CONTENT_RESUME_REQUESTED:
                            setVisibility(GONE);
                            break;
                        case ALL_ADS_COMPLETED:
                            // Clearing the field makes later destroy and resumeAdsManager calls do
                            // nothing. This case then falls through into default.
                            if (adsManager != null) {
                                adsManager.destroy();
                                adsManager = null;
                            }
                        default:
                            break;
                    }
                }
            });

            AdsRenderingSettings adsRenderingSettings =
                    ImaSdkFactory.getInstance().createAdsRenderingSettings();
            // The stored offset goes to the SDK as the time after which ads play, and seek below
            // moves the content player to the same point.
            adsRenderingSettings.setPlayAdsAfterTime(playAdsAfterTime);
            adsRenderingSettings.setDisableUi(false);
            adsManager.init(adsRenderingSettings);
            seek(playAdsAfterTime);
        }
    }

    /**
     * Pauses the manager before destroying it, then clears the field, so a second call does
     * nothing. The loader is kept.
     */
    public void destroy() {
        if (adsManager != null) {
            adsManager.pause();
            adsManager.destroy();
            adsManager = null;
        }
    }

    /**
     * Called when the view is dropped. The loader takes no requests after this.
     */
    public void releaseAdsLoader() {
        adsLoader.release();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Tears down the ads manager whenever the view leaves the window; the loader is released
        // only when the manager drops the view.
        destroy();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public void resumeAdsManager() {
        if (adsManager != null) adsManager.resume();
    }

    /**
     * Converts seconds to whole milliseconds by truncation: 2.5 gives 2500, and 1.9999 gives 1999.
     */
    public void seek(double time) {
        playerWithAds.seek((int) (time * 1000));
    }
}
