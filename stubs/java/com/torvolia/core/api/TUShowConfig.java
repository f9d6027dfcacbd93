// Stand-in for the core SDK's TUShowConfig: the scenario an ad is shown in.
package com.torvolia.core.api;

public class TUShowConfig {
    private final String scenarioId;

    public TUShowConfig(String scenarioId) {
        this.scenarioId = scenarioId;
    }

    public String getScenarioId() {
        return scenarioId;
    }
}
