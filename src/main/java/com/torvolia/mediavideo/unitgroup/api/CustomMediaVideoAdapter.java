package com.torvolia.mediavideo.unitgroup.api;

import com.torvolia.core.api.TUAdRevenueListener;
import com.torvolia.core.api.bridge.TUBaseAdAdapter;
import com.torvolia.mediavideo.api.OnIMAEventListener;
import com.torvolia.mediavideo.api.TUMediaVideoConfig;
import com.torvolia.mediavideo.api.TUMediaVideoEventListener;
import com.torvolia.mediavideo.api.videoadplayer.TUVideoAdPlayer;

/**
 * Base of the network adapters of media-video placements. The player, config and IMA listener of
 * a load are handed in before it starts; the event listeners when its ad is taken for showing.
 */
public abstract class CustomMediaVideoAdapter extends TUBaseAdAdapter {
    private TUVideoAdPlayer mVideoAdPlayer;
    private TUMediaVideoConfig mMediaVideoConfig;
    private OnIMAEventListener mIMAEventListener;
    private TUMediaVideoEventListener mEventListener;
    private TUAdRevenueListener mRevenueListener;

    public void prepareAdapterLoad(TUVideoAdPlayer videoAdPlayer, TUMediaVideoConfig config, OnIMAEventListener imaEventListener) {
        mVideoAdPlayer = videoAdPlayer;
        mMediaVideoConfig = config;
        mIMAEventListener = imaEventListener;
    }

    public void setMediaVideoEventListener(TUMediaVideoEventListener listener, TUAdRevenueListener revenueListener) {
        mEventListener = listener;
        mRevenueListener = revenueListener;
    }

    /**
     * Plays the loaded ad through the given player and reports its events to the listeners.
     */
    public abstract void startPlay(TUVideoAdPlayer videoAdPlayer);

    public TUVideoAdPlayer getVideoAdPlayer() {
        return mVideoAdPlayer;
    }

    public TUMediaVideoConfig getMediaVideoConfig() {
        return mMediaVideoConfig;
    }

    public OnIMAEventListener getIMAEventListener() {
        return mIMAEventListener;
    }

    public TUMediaVideoEventListener getEventListener() {
        return mEventListener;
    }

    public TUAdRevenueListener getRevenueListener() {
        return mRevenueListener;
    }
}
