package com.torvolia.mediavideo.api;

import android.content.Context;

import com.torvolia.core.api.TUAdRevenueListener;
import com.torvolia.core.api.bridge.TUBaseAdAdapter;
import com.torvolia.mediavideo.api.videoadplayer.TUVideoAdPlayer;
import com.torvolia.mediavideo.unitgroup.api.CustomMediaVideoAdapter;

/**
 * One cached ad taken for showing, played through the player it was built with. The context and
 * placement id are not needed to play it.
 */
public class MediaVideoAd {
    com.torvolia.core.common.dm.d mAdCache;
    TUVideoAdPlayer mVideoAdPlayer;
    TUBaseAdAdapter mAdapter;

    public MediaVideoAd(Context context, String placementId, com.torvolia.core.common.dm.d adCache,
                        TUVideoAdPlayer videoAdPlayer, TUBaseAdAdapter adapter) {
        mAdCache = adCache;
        mVideoAdPlayer = videoAdPlayer;
        mAdapter = adapter;
    }

    public void setMediaVideoEventListener(TUMediaVideoEventListener listener, TUAdRevenueListener revenueListener) {
        if (mAdapter instanceof CustomMediaVideoAdapter) {
            ((CustomMediaVideoAdapter) mAdapter).setMediaVideoEventListener(listener, revenueListener);
        }
    }

    /**
     * Marks the ad as started, so that it leaves the cache, then plays it.
     */
    public void start() {
        mAdCache.setStarted();
        if (mAdapter instanceof CustomMediaVideoAdapter) {
            ((CustomMediaVideoAdapter) mAdapter).startPlay(mVideoAdPlayer);
        }
    }
}
