package com.torvolia.mediavideo.api;

import static org.junit.Assert.*;

import android.app.Activity;

import com.torvolia.core.api.AdError;
import com.torvolia.core.api.ErrorCode;
import com.torvolia.core.api.TUAdInfo;
import com.torvolia.core.api.TUAdMultipleLoadedListener;
import com.torvolia.core.api.TUAdRequest;
import com.torvolia.core.api.TUAdRevenueListener;
import com.torvolia.core.api.TURequestingInfo;
import com.torvolia.core.api.TUShowConfig;
import com.torvolia.core.basead.adx.api.TUAdxBidFloorInfo;
import com.torvolia.core.common.no.on;
import com.torvolia.core.common.o.nd;
import com.torvolia.mediavideo.api.videoadplayer.TUVideoAdPlayer;
import com.torvolia.mediavideo.unitgroup.api.CustomMediaVideoAdapter;
import com.torvolia.network.standin.StandInMediaVideoAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TUMediaVideoTest {
    /**
     * The only id given an ad source in setUp; "no-source" and the empty id are used for the
     * failure paths.
     */
    private static final String PLACEMENT = "p1";

    /**
     * JUnit makes a new instance for each test, so these start empty every time; lastArgs keeps
     * only the latest call of each method name.
     */
    private final List<String> events = new ArrayList<>();
    private final Map<String, Object[]> lastArgs = new HashMap<>();
    /**
     * A player with no behaviour; the tests compare it only by identity.
     */
    private final TUVideoAdPlayer player = new TUVideoAdPlayer() {
    };
    private Activity activity;

    @Before
    public void setUp() {
        // setUp inits with a non-empty app id; one test re-inits with an empty app id and expects
        // the status calls to refuse until it inits again.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        nd.m().init(activity, "app", "key");
        nd.m().setAdSource(PLACEMENT, StandInMediaVideoAdapter.class.getName());
    }

    @SuppressWarnings("unchecked")
    private <T> T record(Class<T> type) {
        // Every proxied call returns null, which fits the void listener methods; args is null for
        // a method without parameters.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            events.add(method.getName());
            lastArgs.put(method.getName(), args);
            return null;
        });
    }

    private TUMediaVideo newVideo(String placementId, TUVideoAdPlayer videoAdPlayer, TUMediaVideoConfig config) {
        TUMediaVideo video = new TUMediaVideo(activity, placementId, videoAdPlayer, config);
        video.setAdListener(record(TUMediaVideoEventListener.class));
        video.setAdRevenueListener(record(TUAdRevenueListener.class));
        video.setAdMultipleLoadedListener(record(TUAdMultipleLoadedListener.class));
        return video;
    }

    /**
     * Each load is idled before the next one, since a loadAd during a running load fails with
     * LOAD_IN_PROGRESS.
     */
    private TUMediaVideo loaded(int count) {
        TUMediaVideo video = newVideo(PLACEMENT, player, null);
        for (int i = 0; i < count; i++) {
            video.loadAd();
            idle();
        }
        return video;
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * A NullPointerException here means no load failure was recorded.
     */
    private AdError lastLoadError() {
        return (AdError) lastArgs.get("onMediaVideoAdLoadFailed")[0];
    }

    private static boolean logged(String line) {
        // Matches whole messages, so an expected line must include its trailing comma.
        return ShadowLog.getLogsForTag(on.TAG).stream().anyMatch(item -> item.msg.equals(line));
    }

    @Test
    public void configBuildSnapshotsItsValuesIntoTheExtras() {
        TUMediaVideoConfig.Builder builder = new TUMediaVideoConfig.Builder().setAutoPlay(true).setLoadVideoTimeout(500);
        TUMediaVideoConfig config = builder.build();
        // Changed after build, to show which values follow the builder and which were snapshotted.
        builder.setVideoMute(false);

        Map<String, Object> extras = config.getTempLocalExtraMap();
        assertEquals(true, extras.get("auto_play_ad_breaks"));
        // An unset language shows as the empty string.
        assertEquals("", extras.get("setting_language"));
        assertEquals(500, extras.get("load_video_timeout"));
        assertEquals(true, extras.get("video_mute"));
        // isVideoMute already gives the builder's new value, while the extras map still holds the
        // value from the last build.
        assertFalse(config.isVideoMute());
        // Building again rewrites the same map object obtained earlier, so video_mute flips to
        // false in it.
        builder.build();
        assertEquals(false, extras.get("video_mute"));
    }

    @Test
    public void loadAdReportsTheFillOnTheMainThread() {
        TUMediaVideo video = newVideo(PLACEMENT, player, null);
        video.loadAd();
        assertTrue(events.isEmpty());

        idle();
        assertEquals(Arrays.asList("onMediaVideoAdLoaded", "onAdMultipleLoaded"), events);
        TURequestingInfo requestingInfo = (TURequestingInfo) lastArgs.get("onAdMultipleLoaded")[0];
        // A plain loadAd reports request type 0, and the listed ad carries this load's request id.
        assertEquals(0, requestingInfo.getRequestType());
        assertEquals(video.mAdLoadManager.getRequestId(), requestingInfo.getAdInfoList().get(0).getRequestId());
    }

    @Test
    public void loadFailuresReachTheListener() {
        // The empty placement fails with 9999 without any idle; the no-source placement fails only
        // once the looper runs.
        newVideo("", player, null).loadAd();
        assertEquals("9999", lastLoadError().getCode());

        newVideo("no-source", player, null).loadAd();
        idle();
        assertEquals(ErrorCode.NO_AD_SOURCE, lastLoadError().getCode());

        TUMediaVideo video = newVideo(PLACEMENT, player, null);
        video.loadAd();
        // The second call fails with LOAD_IN_PROGRESS while the first still fills after idle.
        video.loadAd();
        idle();
        assertEquals(ErrorCode.LOAD_IN_PROGRESS, lastLoadError().getCode());
        assertTrue(events.contains("onMediaVideoAdLoaded"));
    }

    @Test
    public void bidFloorReachesTheAdSource() {
        TUMediaVideo video = newVideo(PLACEMENT, player, null);
        video.loadAd(new TUAdxBidFloorInfo(StandInMediaVideoAdapter.PRICE + 1));
        idle();
        assertEquals("2", lastLoadError().getPlatformCode());

        video.loadAd(new TUAdRequest.Builder().setTUAdxBidFloorInfo(new TUAdxBidFloorInfo(1)).build());
        idle();
        assertTrue(events.contains("onMediaVideoAdLoaded"));
    }

    @Test
    public void extrasPlayerAndIMAListenerReachTheAdapter() {
        TUMediaVideoConfig config = new TUMediaVideoConfig.Builder().setAutoPlay(true)
                .setUrlTagParams(Collections.singletonMap("tag", "v")).build();
        OnIMAEventListener imaListener = new OnIMAEventListener() {
        };
        TUMediaVideo video = newVideo(PLACEMENT, player, config);
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("user", "u1");
        localExtra.put("auto_play_ad_breaks", false);
        video.setLocalExtra(localExtra);
        video.setIMAEventListener(imaListener);
        video.loadAd();
        idle();

        // mAdapter is package-private in MediaVideoAd, so this test lives in the same package.
        CustomMediaVideoAdapter adapter = (CustomMediaVideoAdapter) video.getMediaVideoAd().mAdapter;
        Map<String, Object> extras = adapter.getTrackingInfo().dq();
        assertEquals("u1", extras.get("user"));
        // The config's auto play wins over the app's false in the adapter's copy of the extras,
        // while the app's own map still holds false.
        assertEquals(true, extras.get("auto_play_ad_breaks"));
        assertEquals(false, localExtra.get("auto_play_ad_breaks"));
        assertEquals(Collections.singletonMap("tag", "v"), adapter.getTrackingInfo().getUrlTagParams());
        assertSame(player, adapter.getVideoAdPlayer());
        assertSame(config, adapter.getMediaVideoConfig());
        assertSame(imaListener, adapter.getIMAEventListener());
    }

    @Test
    public void adStatusNeedsInitAndAPlacement() {
        // Loading still fills with an empty app id; only the ready check and the status call
        // refuse, giving false and null.
        nd.m().init(activity, "", "key");
        TUMediaVideo video = loaded(1);
        assertFalse(video.isAdReady());
        assertNull(video.checkAdStatus());

        // After a proper init the same cached ad counts as ready, and the ready check is logged.
        nd.m().init(activity, "app", "key");
        assertTrue(video.isAdReady());
        assertEquals(video.mAdLoadManager.getRequestId(), video.checkAdStatus().getTopAdInfo().getRequestId());
        assertTrue(logged(PLACEMENT + ",MediaVideo,isReady,true,"));

        // An empty placement gives a status that is non-null but not ready, unlike the
        // uninitialised case above.
        TUMediaVideo empty = newVideo("", player, null);
        assertFalse(empty.isAdReady());
        assertFalse(empty.checkAdStatus().isReady());
    }

    @Test
    public void startedAdsPlayLeaveTheCacheAndTheLastOneLoadsTheNext() {
        TUMediaVideo video = loaded(2);
        // The scenario of the show config ends up in the info reported by the callbacks of that
        // ad.
        MediaVideoAd first = video.getMediaVideoAd(new TUShowConfig("s1"));
        first.start();
        idle();
        assertEquals(Arrays.asList("onMediaVideoAdStart", "onAdRevenuePaid", "onMediaVideoAdEnd"),
                events.subList(events.size() - 3, events.size()));
        // The started ad's info comes from the revenue callback; after that, one of the two ads
        // remains cached and this one is gone.
        TUAdInfo started = (TUAdInfo) lastArgs.get("onAdRevenuePaid")[0];
        assertEquals("s1", started.getScenarioId());
        assertEquals(1, video.checkValidAdCaches().size());
        assertFalse(video.checkValidAdCaches().contains(started));

        // Starting the last cached ad triggers a reload, reported with request type 6, whose list
        // equals the cache after it.
        video.getMediaVideoAd().start();
        idle();
        TURequestingInfo requestingInfo = (TURequestingInfo) lastArgs.get("onAdMultipleLoaded")[0];
        assertEquals(6, requestingInfo.getRequestType());
        assertEquals(requestingInfo.getAdInfoList(), video.checkValidAdCaches());
    }

    @Test
    public void checkValidAdCachesListsTheCachedAdsOldestFirst() {
        // An empty placement gives null here, not an empty list.
        assertNull(newVideo("", player, null).checkValidAdCaches());
        TUMediaVideo video = loaded(2);
        List<TUAdInfo> caches = video.checkValidAdCaches();
        assertEquals(2, caches.size());
        // The newest ad is last, as each fill is appended.
        assertEquals(video.mAdLoadManager.getRequestId(), caches.get(1).getRequestId());
    }

    @Test
    public void clearCacheDropsTheTopAdsOrTheListedOnes() {
        TUMediaVideo video = loaded(3);
        List<TUAdInfo> caches = video.checkValidAdCaches();
        // Trace with ads a, b, c: clearCache(1) leaves b, c; removing c by its info leaves b; a
        // count of 5 with one ad left empties the cache.
        video.clearCache(1);
        assertEquals(caches.subList(1, 3), video.checkValidAdCaches());
        video.clearCache(Collections.singletonList(caches.get(2)));
        assertEquals(caches.subList(1, 2), video.checkValidAdCaches());
        video.clearCache(5);
        assertTrue(video.checkValidAdCaches().isEmpty());
    }

    @Test
    public void entryAdScenarioIsLoggedWithTheLatestRequest() {
        TUMediaVideo video = loaded(1);
        video.entryAdScenario("s1", Collections.<String, Object>singletonMap("k", "v"));
        // The line starts with the latest load's request id, then 50, the scenario and the extras
        // map.
        assertTrue(logged(video.mAdLoadManager.getRequestId() + ",50,entryAdScenario,s1,{k=v}"));
    }

    @Test
    public void sendEventIsLogged() {
        // Works without any load; the event is logged under the placement id.
        newVideo(PLACEMENT, player, null).sendEvent(Collections.<String, Object>singletonMap("k", 1));
        assertTrue(logged(PLACEMENT + ",MediaVideo,sendEvent,{k=1},"));
    }

    @Test
    public void tkExtraReachesTheShownAdAndLaterLoads() {
        TUMediaVideo video = loaded(1);
        // Set after the load, yet it still reaches the ad shown next.
        video.setTKExtra(Collections.<String, Object>singletonMap("k", "v"));
        video.getMediaVideoAd().start();
        idle();
        assertEquals("v", ((TUAdInfo) lastArgs.get("onMediaVideoAdStart")[0]).getTkExtra().get("k"));
        // Starting the only ad reloads, and the new ad's info already carries the tk extra.
        assertEquals("v", video.checkValidAdCaches().get(0).getTkExtra().get("k"));
    }

    @Test
    public void isMultitonFollowsTheConfig() {
        TUMediaVideoConfig config = new TUMediaVideoConfig.Builder().setMultiton(true).build();
        assertTrue(newVideo(PLACEMENT, player, config).isMultiton());
        assertFalse(newVideo(PLACEMENT, player, null).isMultiton());
        // The empty placement gives false even with a multiton config.
        assertFalse(newVideo("", player, config).isMultiton());
    }

    @Test
    public void destroyAdEmptiesTheCache() {
        TUMediaVideo video = loaded(2);
        video.destroyAd();
        // After destroyAd the cache is empty, nothing is ready and getMediaVideoAd gives null.
        assertTrue(video.checkValidAdCaches().isEmpty());
        assertFalse(video.isAdReady());
        assertNull(video.getMediaVideoAd());
    }

    @Test
    public void setTUVideoAdPlayerReachesLaterLoads() {
        TUMediaVideo video = newVideo(PLACEMENT, null, null);
        video.loadAd();
        idle();
        assertEquals(ErrorCode.NETWORK_ERROR, lastLoadError().getCode());

        // A player set afterwards is used by the next load and ends up in the MediaVideoAd.
        video.setTUVideoAdPlayer(player);
        video.loadAd();
        idle();
        assertSame(player, video.getMediaVideoAd().mVideoAdPlayer);
    }
}
