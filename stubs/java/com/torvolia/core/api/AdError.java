// Stand-in for the core SDK's AdError: the codes and message of one failure.
package com.torvolia.core.api;

public class AdError {
    private final String code;
    private final String platformCode;
    private final String platformMessage;

    public AdError(String code, String platformCode, String platformMessage) {
        this.code = code;
        this.platformCode = platformCode;
        this.platformMessage = platformMessage;
    }

    public String getCode() {
        return code;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", platformCode=" + platformCode + ", platformMessage=" + platformMessage + "}";
    }
}
