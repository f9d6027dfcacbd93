/*
 * Wraps one placement's media-video ad: loads go through an AdLoadManager, and a ready cache comes
 * back as a MediaVideoAd. App listeners are never called directly by the manager or the ad. Inner
 * listener objects receive each event and wrap it in a Runnable handed to nd.m().m. Each Runnable
 * reads the app's listener field only when it runs. The AdLoadManager exists only for a non-empty
 * placement id, so without it most methods do nothing or return null or false. The map stored by
 * setTKExtra goes with every load, status check and ready-cache lookup.
 */
package com.torvolia.mediavideo.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torvolia.core.api.AdError;
import com.torvolia.core.api.ErrorCode;
import com.torvolia.core.api.TUAdInfo;
import com.torvolia.core.api.TUAdMultipleLoadedListener;
import com.torvolia.core.api.TUAdRequest;
import com.torvolia.core.api.TUAdRevenueListener;
import com.torvolia.core.api.TUAdSourceStatusListener;
import com.torvolia.core.api.TUAdStatusInfo;
import com.torvolia.core.api.TURequestingInfo;
import com.torvolia.core.api.TUShowConfig;
import com.torvolia.core.api.bridge.TUBaseAdAdapter;
import com.torvolia.core.basead.adx.api.TUAdxBidFloorInfo;
import com.torvolia.core.common.dm.m0;
import com.torvolia.core.common.no.on;
import com.torvolia.core.common.o.d;
import com.torvolia.core.common.o.dn;
import com.torvolia.core.common.o.nd;
import com.torvolia.core.common.o.o;
import com.torvolia.mediavideo.api.videoadplayer.TUVideoAdPlayer;
import com.torvolia.mediavideo.d.AdLoadManager;
import com.torvolia.mediavideo.unitgroup.api.CustomMediaVideoAdapter;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TUMediaVideo {

    private final String TAG = TUMediaVideo.class.getSimpleName();
    /**
     * Application context, used whenever the Activity below is absent or has been collected.
     */
    Context mContext;
    /**
     * Set only when the constructor receives an Activity; held weakly so this object does not keep
     * the Activity alive.
     */
    WeakReference<Activity> mActivityRef;

    String mPlacementId;
    AdLoadManager mAdLoadManager;
    TUMediaVideoEventListener mListener;
    TUAdRevenueListener mRevenueListener;
    TUAdMultipleLoadedListener mMultipleLoadedListener;
    OnIMAEventListener mOnIMAEventListener;

    TUVideoAdPlayer mTUVideoAdPlayer;
    TUMediaVideoConfig mMediaVideoConfig;

    /**
     * Attached to every MediaVideoAd built by getMediaVideoAd. mListener is read inside run(), so
     * the listener in place when the Runnable executes is the one called, and a null listener
     * simply drops the event.
     */
    TUMediaVideoEventListener mInnerListener = new TUMediaVideoEventListener() {
        // Load results reach mListener through adLoadListener instead, so this callback and the
        // failure callback below do nothing.
        @Override
        public void onMediaVideoAdLoaded() {

        }

        @Override
        public void onMediaVideoAdLoadFailed(AdError error) {

        }

        @Override
        public void onMediaVideoAdClick(final TUAdInfo entity) {
            nd.m().m(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onMediaVideoAdClick(entity);
                    }
                }
            });
        }

        @Override
        public void onMediaVideoAdResume(final TUAdInfo entity) {
            nd.m().m(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onMediaVideoAdResume(entity);
                    }
                }
            });

        }

        @Override
        public void onMediaVideoAdPause(final TUAdInfo entity) {

            nd.m().m(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onMediaVideoAdPause(entity);
                    }
                }
            });

        }

        @Override
        public void onMediaVideoAdStart(final TUAdInfo entity) {
            nd.m().m(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onMediaVideoAdStart(entity);
                    }
                }
            });
            // Triggers an automatic reload once playback starts, if the load manager requires it
            if (mAdLoadManager != null) {
                if (mAdLoadManager.needsAutoReload(null)) {
                    // Uses request type 6, unlike the 0 passed by every public loadAd overload,
                    // and passes no TUAdRequest, so a bid floor from an earlier request is not
                    // carried into this reload.
                    loadAd(6, null);
                }
            }
        }

        @Override
        public void onMediaVideoAdEnd(final TUAdInfo entity) {
            nd.m().m(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onMediaVideoAdEnd(entity);
                    }
                }
            });


        }

        @Override
        public void onMediaVideoAdPlayError(final AdError error, final TUAdInfo entity) {

            nd.m().m(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onMediaVideoAdPlayError(error, entity);
                    }
                }
            });

        }

        @Override
        public void onMediaVideoAdSkiped(final TUAdInfo entity) {
            nd.m().m(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onMediaVideoAdSkiped(entity);
                    }
                }
            });

        }

        @Override
        public void onMediaVideoAdTapped(final TUAdInfo entity) {
            nd.m().m(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onMediaVideoAdTapped(entity);
                    }
                }
            });
        }

        @Override
        public void onMediaVideoAdProgress(final float progress, final double duration) {
            nd.m().m(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onMediaVideoAdProgress(progress, duration);
                    }
                }
            });
        }
    };
    /**
     * Same deferred-dispatch pattern for revenue events; attached to MediaVideoAd together with
     * mInnerListener.
     */
    TUAdRevenueListener mInnerRevenueListener = new TUAdRevenueListener() {
        @Override
        public void onAdRevenuePaid(final TUAdInfo entity) {
            nd.m().m(new Runnable() {
                @Override
                public void run() {
                    if (mRevenueListener != null) {
                        mRevenueListener.onAdRevenuePaid(entity);
                    }
                }
            });
        }
    };
    /**
     * Passed to the manager on every load and forwards to whatever mMultipleLoadedListener holds
     * at dispatch time.
     */
    public TUAdMultipleLoadedListener adMultipleLoadedListener = new TUAdMultipleLoadedListener() {
        @Override
        public void onAdMultipleLoaded(final TURequestingInfo requestingInfo) {
            nd.m().m(new Runnable() {
                @Override
                public void run() {
                    if (mMultipleLoadedListener != null) {
                        mMultipleLoadedListener.onAdMultipleLoaded(requestingInfo);
                    }
                }
            });
        }
    };

    public TUMediaVideo(Context context, String placementId, TUVideoAdPlayer videoAdPlayer) {
        this(context, placementId, videoAdPlayer, null);
    }

    /**
     * The AdLoadManager receives the original context, not the application context. With a null or
     * empty placement id no manager is created, and loadAd then reports error 9999 instead of
     * loading.
     */
    public TUMediaVideo(Context context, String placementId, TUVideoAdPlayer videoAdPlayer, TUMediaVideoConfig config) {
        mContext = context.getApplicationContext();
        if (context instanceof Activity) {
            mActivityRef = new WeakReference<>((Activity) context);
        }

        mPlacementId = placementId;
        mTUVideoAdPlayer = videoAdPlayer;
        mMediaVideoConfig = config;
        if (!TextUtils.isEmpty(placementId)) {
            mAdLoadManager = new AdLoadManager(context, placementId, config);
        }
    }


    /**
     * Setters only store the field; the inner listeners read it at dispatch time, so a listener
     * can be set or replaced before or after loading.
     */
    public void setAdListener(TUMediaVideoEventListener listener) {
        mListener = listener;
    }


    public void setAdRevenueListener(TUAdRevenueListener listener) {
        mRevenueListener = listener;
    }


    public void setAdMultipleLoadedListener(TUAdMultipleLoadedListener listener) {
        mMultipleLoadedListener = listener;
    }


    /**
     * Read when an adapter load is prepared, not when loadAd is called, and passed only to
     * CustomMediaVideoAdapter instances.
     */
    public void setIMAEventListener(OnIMAEventListener listener) {
        mOnIMAEventListener = listener;
    }


    /**
     * Forwards the scenario with the manager's current request id and a null extra map; does
     * nothing without a manager.
     */
    public void entryAdScenario(final String scenarioId) {
        if (mAdLoadManager != null) {
            nd.m().d(mAdLoadManager.getRequestId(), scenarioId, "50", null);
        }
    }


    /**
     * Same as the single-argument overload, but passes tkExtraMap through.
     */
    public void entryAdScenario(final String scenarioId, final Map<String, Object> tkExtraMap) {
        if (mAdLoadManager != null) {
            nd.m().d(mAdLoadManager.getRequestId(), scenarioId, "50", tkExtraMap);
        }
    }


    public void loadAd() {
        loadAd((TUAdRequest) null);
    }


    /**
     * Null until setTKExtra is first called, and passed as-is, possibly null, to loads, status
     * checks and ready-cache lookups.
     */
    Map<String, Object> mTKExtraMap;

    /**
     * A null floor info yields a null request, which behaves exactly like loadAd().
     */
    @Deprecated
    public void loadAd(TUAdxBidFloorInfo adxBidFloorInfo) {
        TUAdRequest req = null;
        if (adxBidFloorInfo != null) {
            TUAdRequest.Builder builder = new TUAdRequest.Builder();
            builder.setTUAdxBidFloorInfo(adxBidFloorInfo);
            req = builder.build();
        }
        loadAd(0, req);
    }


    public void loadAd(TUAdRequest request) {
        loadAd(0, request);
    }


    /**
     * The request id is read before the load starts, so on.d gets the id current at call time, or
     * null without a manager. Each load gets a fresh adapter-preparation listener. Without a
     * manager, the failure reaches mListener synchronously on the caller's thread, not through
     * nd.m().m.
     */
    private void loadAd(int requestType, TUAdRequest request) {
        String requestId = null;

        if (mAdLoadManager != null) {
            requestId = mAdLoadManager.getRequestId();
        }

        on.d(mPlacementId,
                dn.nd.nn, dn.nd.od,
                dn.nd.mn, "", requestId);

        if (mAdLoadManager != null) {
            mAdLoadManager.loadAd(getContext(), adLoadListener, requestType,
                    generateAdSourceExEventListener(), adMultipleLoadedListener, mTKExtraMap, request);
        } else {
            if (mListener != null) {
                mListener.onMediaVideoAdLoadFailed(ErrorCode.getErrorCode("9999", "", "placementId maybe is null"));
            }
        }
    }


    /**
     * Logs and returns when the placement id is empty; otherwise the map is handed to the manager.
     */
    public void setLocalExtra(Map<String, Object> map) {
        if (TextUtils.isEmpty(mPlacementId)) {
            Log.e(TAG, "You must set unit Id first.");
            return;
        }
        if (mAdLoadManager != null) {
            mAdLoadManager.setLocalExtra(map);
        }
    }


    /**
     * Replaces the whole contents rather than merging: setting {a:1} and then {b:2} leaves only
     * {b:2}. The map is created once and reused, and ConcurrentHashMap rejects null keys and
     * values.
     */
    public void setTKExtra(Map<String, Object> map) {
        if (mTKExtraMap == null) {
            mTKExtraMap = new ConcurrentHashMap<>();
        }
        mTKExtraMap.clear();
        mTKExtraMap.putAll(map);
    }

    /**
     * Read later, when getMediaVideoAd builds an ad and when an adapter load is prepared.
     */
    public void setTUVideoAdPlayer(TUVideoAdPlayer videoAdPlayer) {
        mTUVideoAdPlayer = videoAdPlayer;
    }


    public MediaVideoAd getMediaVideoAd() {
        return getMediaVideoAd(null);
    }


    /**
     * Returns null when there is no manager, no ready cache for this config and TK map, or the
     * cache's tracking info or its d() is null. Each call builds a new MediaVideoAd, preferring
     * the live Activity as its context.
     */
    public MediaVideoAd getMediaVideoAd(TUShowConfig config) {
        if (mAdLoadManager != null) {
            com.torvolia.core.common.dm.d adCache = mAdLoadManager.getReadyAdCache(config, mTKExtraMap);
            if (adCache != null) {
                m0 trackingInfo = adCache.dn();
                if (trackingInfo != null && trackingInfo.d() != null) {
                    MediaVideoAd mediaVideoAd = new MediaVideoAd(getContext(), mPlacementId, adCache, mTUVideoAdPlayer, trackingInfo.d());

                    mediaVideoAd.setMediaVideoEventListener(mInnerListener, mInnerRevenueListener);
                    return mediaVideoAd;
                }
            }
        }
        return null;
    }

    /**
     * Passed to the manager on every load; both results are deferred through nd.m().m and read
     * mListener at run time.
     */
    d adLoadListener = new d() {
        @Override
        public void onAdLoaded() {
            nd.m().m(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onMediaVideoAdLoaded();
                    }
                }
            });
        }

        @Override
        public void onAdLoadFail(final AdError adError) {
            nd.m().m(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onMediaVideoAdLoadFailed(adError);
                    }
                }
            });
        }
    };


    /**
     * Returns false when getAdStatus returns null. on.m is called only when a status exists, with
     * the readiness as a string.
     */
    public boolean isAdReady() {


        TUAdStatusInfo info = getAdStatus();


        if (info == null) {
            return false;
        }

        boolean isReady = info.isReady();


        on.m(mPlacementId,
                dn.nd.nn, dn.nd.oo, String.valueOf(isReady), "");

        return isReady;
    }


    /**
     * Unlike isAdReady, a null status is returned to the caller and still sent to on.m, where
     * String.valueOf turns it into the text "null".
     */
    public TUAdStatusInfo checkAdStatus() {
        TUAdStatusInfo info = getAdStatus();


        on.m(mPlacementId,
                dn.nd.nn, dn.nd.oq, String.valueOf(info), "");

        return info;
    }

    /**
     * Three outcomes: null when the nd.m() checks fail, a not-ready status when there is no
     * manager, or the manager's answer for the TK map.
     */
    private TUAdStatusInfo getAdStatus() {
        if (nd.m().dd() == null || TextUtils.isEmpty(nd.m().mo()) || TextUtils.isEmpty(nd.m().mq())) {
            Log.e(TAG, "SDK init error!");
            return null;
        }

        if (mAdLoadManager == null) {
            Log.e(TAG, "PlacementId is empty!");
            return new TUAdStatusInfo(false, false, null);
        }

        return mAdLoadManager.getAdStatus(mContext, mTKExtraMap);
    }


    /**
     * Returns null, not an empty list, when there is no manager.
     */
    public List<TUAdInfo> checkValidAdCaches() {
        if (mAdLoadManager != null) {
            return mAdLoadManager.getValidAdInfos(getContext());
        }
        return null;
    }


    /**
     * Prefers the Activity while it is still alive and falls back to the application context.
     */
    private Context getContext() {
        Context context;
        if (mActivityRef != null && (context = mActivityRef.get()) != null) {
            return context;
        }
        return mContext;
    }


    /**
     * Copied into each listener that generateAdSourceExEventListener builds, so a change affects
     * only loads started afterwards.
     */
    TUAdSourceStatusListener mDeveloperStatusListener;

    public void setAdSourceStatusListener(TUAdSourceStatusListener listener) {
        mDeveloperStatusListener = listener;
    }

    /**
     * Builds a new listener for each load. Only CustomMediaVideoAdapter instances are prepared;
     * other adapters pass through untouched.
     */
    private o generateAdSourceExEventListener() {
        o adSourceExEventListener = new o() {
            @Override
            public void onPrepareAdapterLoad(TUBaseAdAdapter adapter) {
                if (adapter instanceof CustomMediaVideoAdapter) {
                    ((CustomMediaVideoAdapter) adapter).prepareAdapterLoad(mTUVideoAdPlayer, mMediaVideoConfig, mOnIMAEventListener);
                    m0 trackingInfo = adapter.getTrackingInfo();

                    // With a config, its temp map is merged into the tracking info's existing map,
                    // which is mutated, and config keys win on a clash. For example, {k:1} plus a
                    // config map holding video_mute=true gives {k:1, video_mute:true}. If the
                    // tracking info has no map, the config's own map instance is used. URL tag
                    // params are set afterwards.
                    if (mMediaVideoConfig != null) {
                        Map<String, Object> map = trackingInfo.dq();
                        if (map != null) {
                            if (mMediaVideoConfig.getTempLocalExtraMap() != null) {
                                map.putAll(mMediaVideoConfig.getTempLocalExtraMap());
                            }
                        } else {
                            if (mMediaVideoConfig.getTempLocalExtraMap() != null) {
                                map = mMediaVideoConfig.getTempLocalExtraMap();
                            }
                        }

                        trackingInfo.m(map);
                        trackingInfo.q(mMediaVideoConfig.getUrlTagParams());
                    }
                }
            }
        };
        if (mDeveloperStatusListener != null) {
            adSourceExEventListener.setAdSourceStatusListener(mDeveloperStatusListener);
        }
        return adSourceExEventListener;
    }


    /**
     * Both clearCache overloads only forward to the manager and do nothing without one.
     */
    public void clearCache(int topCount) {
        if (mAdLoadManager != null) {
            mAdLoadManager.clearCache(topCount);
        }
    }


    public void clearCache(List<TUAdInfo> list) {
        if (mAdLoadManager != null) {
            mAdLoadManager.clearCache(list);
        }
    }

    public void sendEvent(Map<String, Object> map) {
        if (mAdLoadManager != null) {
            mAdLoadManager.sendEvent(map);
        }

    }

    /**
     * Reports the manager's flag, not the config's; false without a manager.
     */
    public boolean isMultiton() {
        if (mAdLoadManager != null && mAdLoadManager.isMultiton()) {
            return true;
        }
        return false;
    }


    /**
     * Does nothing without a manager.
     */
    public void destroyAd() {
        if (mAdLoadManager != null) {
            mAdLoadManager.destroy();
        }
    }

}
