// Stand-in for the core SDK's TURequestingInfo: one load and the ads cached after it.
package com.torvolia.core.api;

import java.util.List;

public class TURequestingInfo {
    private final String requestId;
    private final int requestType;
    private final List<TUAdInfo> adInfoList;

    public TURequestingInfo(String requestId, int requestType, List<TUAdInfo> adInfoList) {
        this.requestId = requestId;
        this.requestType = requestType;
        this.adInfoList = adInfoList;
    }

    public int getRequestType() {
        return requestType;
    }

    public List<TUAdInfo> getAdInfoList() {
        return adInfoList;
    }
}
