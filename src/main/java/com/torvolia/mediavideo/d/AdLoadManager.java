/*
 * Keeps the ad cache of one placement and runs its loads. loadAd looks up the placement's ad
 * source class name, builds the adapter by reflection, and fills its tracking info with a copy of
 * the local extras and a fresh TUAdInfo. It then hands the adapter to the caller before the load
 * begins. Only one load runs at a time, and each fill appends an entry, so mAdCaches stays oldest
 * first. Started entries are dropped lazily by removeStarted, which status, ready-ad and listing
 * calls run first, so none of them returns an ad that has begun playing.
 */
package com.torvolia.mediavideo.d;

import android.content.Context;

import com.torvolia.core.api.AdError;
import com.torvolia.core.api.ErrorCode;
import com.torvolia.core.api.TUAdInfo;
import com.torvolia.core.api.TUAdMultipleLoadedListener;
import com.torvolia.core.api.TUAdRequest;
import com.torvolia.core.api.TUAdStatusInfo;
import com.torvolia.core.api.TURequestingInfo;
import com.torvolia.core.api.TUShowConfig;
import com.torvolia.core.api.bridge.TUBaseAdAdapter;
import com.torvolia.core.common.dm.m0;
import com.torvolia.core.common.no.on;
import com.torvolia.core.common.o.dn;
import com.torvolia.core.common.o.nd;
import com.torvolia.core.common.o.o;
import com.torvolia.mediavideo.api.TUMediaVideoConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Load manager of one placement: loads its ads one at a time through the placement's ad source
 * and keeps the loaded ones, oldest first, until they start playing or are cleared.
 */
public class AdLoadManager {
    private final String mPlacementId;
    private final TUMediaVideoConfig mConfig;
    /**
     * Entries in load order; index 0 is the oldest and is the one getReadyAdCache hands out.
     */
    private final List<com.torvolia.core.common.dm.d> mAdCaches = new ArrayList<>();
    private Map<String, Object> mLocalExtra;
    /**
     * Set before the adapter is built, so a load that then fails at instantiation still replaces
     * the previous id.
     */
    private String mRequestId;
    /**
     * True from just before adapter.load until the adapter calls back; a loadAd in that window
     * fails at once with LOAD_IN_PROGRESS and leaves the running load alone.
     */
    private boolean mIsLoading;

    public AdLoadManager(Context context, String placementId, TUMediaVideoConfig config) {
        mPlacementId = placementId;
        mConfig = config;
    }

    /**
     * A missing config counts as not multiton.
     */
    public boolean isMultiton() {
        return mConfig != null && mConfig.isMultiton();
    }

    public String getRequestId() {
        return mRequestId;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        mLocalExtra = localExtra;
    }

    public void loadAd(Context context, final com.torvolia.core.common.o.d listener, final int requestType, o adSourceEventListener,
                       final TUAdMultipleLoadedListener multipleLoadedListener, Map<String, Object> tkExtra, TUAdRequest request) {
        if (mIsLoading) {
            listener.onAdLoadFail(ErrorCode.getErrorCode(ErrorCode.LOAD_IN_PROGRESS, "", "A load is under way."));
            return;
        }
        // A null source fails with NO_AD_SOURCE before any request id is made, so mRequestId keeps
        // the previous load's id.
        String adSource = nd.m().getAdSource(mPlacementId);
        if (adSource == null) {
            listener.onAdLoadFail(ErrorCode.getErrorCode(ErrorCode.NO_AD_SOURCE, "", "No ad source for placement " + mPlacementId));
            return;
        }
        final String requestId = UUID.randomUUID().toString();
        mRequestId = requestId;
        TUBaseAdAdapter adapter;
        try {
            // The source must name a TUBaseAdAdapter subclass with a public no-argument
            // constructor. A missing class, a failing constructor and a wrong type all throw an
            // Exception subclass and end in NO_AD_SOURCE, with the exception text as the message.
            adapter = (TUBaseAdAdapter) Class.forName(adSource).newInstance();
        } catch (Exception e) {
            listener.onAdLoadFail(ErrorCode.getErrorCode(ErrorCode.NO_AD_SOURCE, "", e.toString()));
            return;
        }
        final m0 trackingInfo = adapter.getTrackingInfo();
        // A copy, so later changes to the app's map don't reach this adapter, and whatever is
        // written into the copy doesn't reach the app's map; a null map stays null.
        trackingInfo.m(mLocalExtra != null ? new HashMap<>(mLocalExtra) : null);
        trackingInfo.setAdInfo(new TUAdInfo(mPlacementId, requestId, tkExtra));
        // Runs before load, so whatever the caller sets on the adapter is in place when the load
        // starts.
        adSourceEventListener.onPrepareAdapterLoad(adapter);

        // Set only after every early return above, so a failed lookup or instantiation never
        // leaves the flag stuck at true.
        mIsLoading = true;
        adapter.load(context, request, new com.torvolia.core.common.o.d() {
            @Override
            public void onAdLoaded() {
                mIsLoading = false;
                // The entry wraps this load's tracking info, whose TUAdInfo carries this load's
                // requestId.
                mAdCaches.add(new com.torvolia.core.common.dm.d(trackingInfo));
                listener.onAdLoaded();
                // Reports the whole current cache, not just the new ad. For example, with one
                // unstarted ad cached before, the list holds two infos, the older one first.
                multipleLoadedListener.onAdMultipleLoaded(new TURequestingInfo(requestId, requestType, getValidAdInfos(null)));
            }

            @Override
            public void onAdLoadFail(AdError adError) {
                mIsLoading = false;
                listener.onAdLoadFail(adError);
            }
        });
    }

    public TUAdStatusInfo getAdStatus(Context context, Map<String, Object> tkExtra) {
        List<TUAdInfo> adInfos = getValidAdInfos(context);
        // Ready means at least one unstarted ad is cached, and the top ad is the oldest of them.
        return new TUAdStatusInfo(mIsLoading, !adInfos.isEmpty(), adInfos.isEmpty() ? null : adInfos.get(0));
    }

    /**
     * True when, by the given status or else the current one, no ad is ready and none is loading.
     */
    public boolean needsAutoReload(TUAdStatusInfo statusInfo) {
        if (statusInfo == null) {
            statusInfo = getAdStatus(null, null);
        }
        return !statusInfo.isReady() && !statusInfo.isLoading();
    }

    /**
     * The oldest cached ad that has not started, with the show's scenario id and tk extras in its
     * info; null when there is none.
     */
    public com.torvolia.core.common.dm.d getReadyAdCache(TUShowConfig showConfig, Map<String, Object> tkExtra) {
        removeStarted();
        if (mAdCaches.isEmpty()) {
            return null;
        }
        com.torvolia.core.common.dm.d adCache = mAdCaches.get(0);
        // These setters change the info object held by the cache entry, so the scenario and tk
        // extra also show in later listings of this ad until it starts; a null show config clears
        // the scenario.
        TUAdInfo adInfo = adCache.dn().getAdInfo();
        adInfo.setScenarioId(showConfig != null ? showConfig.getScenarioId() : null);
        adInfo.setTkExtra(tkExtra);
        return adCache;
    }

    public List<TUAdInfo> getValidAdInfos(Context context) {
        removeStarted();
        List<TUAdInfo> adInfos = new ArrayList<>();
        for (com.torvolia.core.common.dm.d adCache : mAdCaches) {
            adInfos.add(adCache.dn().getAdInfo());
        }
        return adInfos;
    }

    public void clearCache(int topCount) {
        removeStarted();
        // Removes from the front, oldest first. A count above the cache size just empties it, and
        // zero or a negative count removes nothing.
        for (int i = 0; i < topCount && !mAdCaches.isEmpty(); i++) {
            mAdCaches.remove(0);
        }
    }

    public void clearCache(List<TUAdInfo> adInfos) {
        // Iterates a copy so that removing from mAdCaches can't break the loop. Entries are
        // matched through List.contains, that is by TUAdInfo equals, and listed infos that aren't
        // cached are ignored.
        for (com.torvolia.core.common.dm.d adCache : new ArrayList<>(mAdCaches)) {
            if (adInfos.contains(adCache.dn().getAdInfo())) {
                mAdCaches.remove(adCache);
            }
        }
    }

    public void sendEvent(Map<String, Object> event) {
        // The event map is passed as its String.valueOf text, so a null map becomes the string
        // "null".
        on.m(mPlacementId, dn.nd.nn, dn.nd.sendEvent, String.valueOf(event), "");
    }

    public void destroy() {
        // Drops every entry, started or not. A load already under way keeps mIsLoading set and can
        // still add its ad afterwards.
        mAdCaches.clear();
    }

    private void removeStarted() {
        // A copy again, so entries can be removed while looping.
        for (com.torvolia.core.common.dm.d adCache : new ArrayList<>(mAdCaches)) {
            if (adCache.isStarted()) {
                mAdCaches.remove(adCache);
            }
        }
    }
}
