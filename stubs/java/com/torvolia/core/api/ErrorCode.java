// Stand-in for the core SDK's ErrorCode: builds an AdError; the codes are this stand-in's own.
package com.torvolia.core.api;

public class ErrorCode {
    public static final String LOAD_IN_PROGRESS = "2005";
    public static final String NO_AD_SOURCE = "4001";
    public static final String NETWORK_ERROR = "4005";

    public static AdError getErrorCode(String code, String platformCode, String platformMsg) {
        return new AdError(code, platformCode, platformMsg);
    }
}
