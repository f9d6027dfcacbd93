// Stand-in for the core SDK's instance: init, the main thread, the scenario log, and, in place of
// the ad server, the network adapter class that serves each placement.
package com.torvolia.core.common.o;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torvolia.core.common.no.on;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class nd {
    private static final nd INSTANCE = new nd();

    private final Map<String, String> adSources = new ConcurrentHashMap<>();
    private Context context;
    private String appId;
    private String appKey;

    public static nd m() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appKey) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appKey = appKey;
    }

    public void m(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public Context dd() {
        return context;
    }

    public String mo() {
        return appId;
    }

    public String mq() {
        return appKey;
    }

    /**
     * Records that the app entered a scenario of the given ad format.
     */
    public void d(String requestId, String scenarioId, String format, Map<String, Object> tkExtra) {
        on.m(requestId, format, "entryAdScenario", scenarioId, String.valueOf(tkExtra));
    }

    public void setAdSource(String placementId, String adapterClassName) {
        adSources.put(placementId, adapterClassName);
    }

    public String getAdSource(String placementId) {
        return adSources.get(placementId);
    }
}
