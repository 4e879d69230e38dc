/*
 * Stacks a video Player and an empty ad UI layer in one FrameLayout and hands both to the IMA SDK.
 * The SDK drives playback through the VideoAdPlayer built in init, and its calls go straight to
 * the Player. The Player's completion, error, play, resume and pause callbacks go out to every
 * callback the SDK has registered. The shared adCallbacks list links the two directions.
 */
package com.lanvalix.mobile.adPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Player with the ad UI container over it. The ad SDK plays ads on the Player through
 * getVideoAdPlayer(), and hears the Player's callbacks back.
 */
public class PlayerWithAds extends FrameLayout {

    // Copied on write, since an ads manager may remove its callback while one is delivered.
    private final List<VideoAdPlayer.VideoAdPlayerCallback> adCallbacks = new CopyOnWriteArrayList<>();

    private Player player;
    private ViewGroup adUiContainer;
    private VideoAdPlayer videoAdPlayer;
    private ContentProgressProvider contentProgressProvider;

    public PlayerWithAds(Context context) {
        super(context);
        init();
    }

    public PlayerWithAds(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The Player is added first, so it is child 0 and the ad layer draws over it. IMAViewTest
     * finds the Player with getChildAt(0), so swapping these two adds would break that lookup.
     * Both views fill the whole frame.
     */
    private void init() {
        player = new Player(getContext());
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        adUiContainer = new FrameLayout(getContext());
        addView(adUiContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Each player event goes to all SDK callbacks registered at that moment; with none
        // registered, it is dropped.
        player.addPlayerCallback(new VideoPlayer.PlayerCallback() {
            @Override
            public void onComplete() {
                for (VideoAdPlayer.VideoAdPlayerCallback c : adCallbacks) {
                    c.onEnded();
                }
            }

            @Override
            public void onError() {
                for (VideoAdPlayer.VideoAdPlayerCallback c : adCallbacks) {
                    c.onError();
                }
            }

            @Override
            public void onPlay() {
                for (VideoAdPlayer.VideoAdPlayerCallback c : adCallbacks) {
                    c.onPlay();
                }
            }

            @Override
            public void onResume() {
                for (VideoAdPlayer.VideoAdPlayerCallback c : adCallbacks) {
                    c.onResume();
                }
            }

            @Override
            public void onPause() {
                for (VideoAdPlayer.VideoAdPlayerCallback c : adCallbacks) {
                    c.onPause();
                }
            }
        });

        // This is built once per view, so getVideoAdPlayer() always returns the same instance.
        // loadAd only hands the URL to the Player, and starting is left to playAd.
        videoAdPlayer = new VideoAdPlayer() {
            @Override
            public void loadAd(String url) {
                player.setVideoPath(url);
            }

            @Override
            public void playAd() {
                player.play();
            }

            @Override
            public void pauseAd() {
                player.pause();
            }

            @Override
            public void resumeAd() {
                player.resume();
            }

            @Override
            public void stopAd() {
                player.stopPlayback();
            }

            @Override
            public void addCallback(VideoAdPlayerCallback callback) {
                adCallbacks.add(callback);
            }

            @Override
            public void removeCallback(VideoAdPlayerCallback callback) {
                adCallbacks.remove(callback);
            }
        };

        // This view plays ads only: there is no content whose progress would schedule them.
        contentProgressProvider = new ContentProgressProvider() {
        };
    }

    public ViewGroup getAdUiContainer() {
        return adUiContainer;
    }

    public VideoAdPlayer getVideoAdPlayer() {
        return videoAdPlayer;
    }

    public ContentProgressProvider getContentProgressProvider() {
        return contentProgressProvider;
    }

    /**
     * Reuses the Player's current layout params and writes them back with setLayoutParams, which
     * requests a new layout; changing the fields alone would not. IMAViewTest expects 640 by 360
     * here for a 640x360 media file.
     */
    public void setVideoPlayerSize(int width, int height) {
        ViewGroup.LayoutParams params = player.getLayoutParams();
        params.width = width;
        params.height = height;
        player.setLayoutParams(params);
    }

    /**
     * The position is in milliseconds and is passed unchanged to the Player.
     */
    public void seek(int msec) {
        player.seekTo(msec);
    }
}
