/*
 * Callbacks of one media-video placement. The two load callbacks carry no ad info, only an error
 * on failure. The playback callbacks name their ad through its TUAdInfo, and the play-error
 * callback carries both the error and the ad.
 */
package com.torvolia.mediavideo.api;

import com.torvolia.core.api.AdError;
import com.torvolia.core.api.TUAdInfo;

/**
 * Events of one media-video placement: its loads and the playback of its ads.
 */
public interface TUMediaVideoEventListener {

    void onMediaVideoAdLoaded();

    void onMediaVideoAdLoadFailed(AdError error);

    void onMediaVideoAdClick(TUAdInfo entity);

    void onMediaVideoAdResume(TUAdInfo entity);

    void onMediaVideoAdPause(TUAdInfo entity);

    void onMediaVideoAdStart(TUAdInfo entity);

    void onMediaVideoAdEnd(TUAdInfo entity);

    void onMediaVideoAdPlayError(AdError error, TUAdInfo entity);

    void onMediaVideoAdSkiped(TUAdInfo entity);

    void onMediaVideoAdTapped(TUAdInfo entity);

    void onMediaVideoAdProgress(float progress, double duration);
}
