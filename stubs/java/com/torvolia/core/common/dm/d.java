// Stand-in for the core SDK's cache entry of one loaded ad.
package com.torvolia.core.common.dm;

public class d {
    private final m0 trackingInfo;
    private boolean started;

    public d(m0 trackingInfo) {
        this.trackingInfo = trackingInfo;
    }

    public m0 dn() {
        return trackingInfo;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted() {
        started = true;
    }
}
