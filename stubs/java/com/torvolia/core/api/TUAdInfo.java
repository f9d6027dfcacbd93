// Stand-in for the core SDK's TUAdInfo: what the app is told of one loaded ad.
package com.torvolia.core.api;

import java.util.Map;

public class TUAdInfo {
    private final String placementId;
    private final String requestId;
    private Map<String, Object> tkExtra;
    private String scenarioId;

    public TUAdInfo(String placementId, String requestId, Map<String, Object> tkExtra) {
        this.placementId = placementId;
        this.requestId = requestId;
        this.tkExtra = tkExtra;
    }

    public String getRequestId() {
        return requestId;
    }

    public Map<String, Object> getTkExtra() {
        return tkExtra;
    }

    public void setTkExtra(Map<String, Object> tkExtra) {
        this.tkExtra = tkExtra;
    }

    public String getScenarioId() {
        return scenarioId;
    }

    public void setScenarioId(String scenarioId) {
        this.scenarioId = scenarioId;
    }

    @Override
    public String toString() {
        return "TUAdInfo{placementId=" + placementId + ", requestId=" + requestId
                + ", scenarioId=" + scenarioId + ", tkExtra=" + tkExtra + "}";
    }
}
