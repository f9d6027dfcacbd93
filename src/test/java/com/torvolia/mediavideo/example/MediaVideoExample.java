package com.torvolia.mediavideo.example;

import android.app.Activity;

import com.torvolia.core.api.TUAdMultipleLoadedListener;
import com.torvolia.core.api.TUAdRevenueListener;
import com.torvolia.core.common.o.nd;
import com.torvolia.mediavideo.api.TUMediaVideo;
import com.torvolia.mediavideo.api.TUMediaVideoConfig;
import com.torvolia.mediavideo.api.TUMediaVideoEventListener;
import com.torvolia.mediavideo.api.videoadplayer.TUVideoAdPlayer;
import com.torvolia.network.standin.StandInMediaVideoAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * The calls an app makes, printed step by step. An example, not a test: it asserts nothing.
 * Run it with: mvn -B test -Dtest=MediaVideoExample
 */
@RunWith(RobolectricTestRunner.class)
public class MediaVideoExample {

    @SuppressWarnings("unchecked")
    private static <T> T printing(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Prints the method name and, for methods with parameters, their values, which relies
            // on the toString of types such as AdError and TUAdInfo.
            System.out.println("  event " + method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
            return null;
        });
    }

    private static void runPostedCallbacks() {
        // Runs the callbacks posted to the main looper, so each step's events print under that
        // step.
        ShadowLooper.idleMainLooper();
    }

    private static TUMediaVideo create(Activity activity, String placementId) {
        TUMediaVideoConfig config = new TUMediaVideoConfig.Builder().setAutoPlay(true).build();
        TUMediaVideo mediaVideo = new TUMediaVideo(activity, placementId, new TUVideoAdPlayer() {
        }, config);
        mediaVideo.setAdListener(printing(TUMediaVideoEventListener.class));
        mediaVideo.setAdRevenueListener(printing(TUAdRevenueListener.class));
        mediaVideo.setAdMultipleLoadedListener(printing(TUAdMultipleLoadedListener.class));
        return mediaVideo;
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        System.out.println("init the core SDK; placement video-1 is served by the stand-in network");
        nd.m().init(activity, "app-id", "app-key");
        nd.m().setAdSource("video-1", StandInMediaVideoAdapter.class.getName());

        TUMediaVideo mediaVideo = create(activity, "video-1");
        System.out.println("loadAd");
        mediaVideo.loadAd();
        runPostedCallbacks();

        System.out.println("isAdReady: " + mediaVideo.isAdReady());
        System.out.println("getMediaVideoAd and start it");
        // Called without a ready check; it relies on the load above having filled, as an empty
        // cache would give null here.
        mediaVideo.getMediaVideoAd().start();
        runPostedCallbacks();

        System.out.println("loadAd on video-2, a placement with no ad source");
        create(activity, "video-2").loadAd();
        runPostedCallbacks();
    }
}
