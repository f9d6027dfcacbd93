// Stand-in for the core SDK's TUAdStatusInfo: the load state of one placement.
package com.torvolia.core.api;

public class TUAdStatusInfo {
    private final boolean isLoading;
    private final boolean isReady;
    private final TUAdInfo topAdInfo;

    public TUAdStatusInfo(boolean isLoading, boolean isReady, TUAdInfo topAdInfo) {
        this.isLoading = isLoading;
        this.isReady = isReady;
        this.topAdInfo = topAdInfo;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isReady() {
        return isReady;
    }

    public TUAdInfo getTopAdInfo() {
        return topAdInfo;
    }
}
