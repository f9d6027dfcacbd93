// Stand-in for the core SDK's logger: each call writes one line to the Android log.
package com.torvolia.core.common.no;

import android.util.Log;

public class on {
    public static final String TAG = "torvolia";

    public static void d(String placementId, String format, String action, String state, String msg, String requestId) {
        Log.i(TAG, String.join(",", placementId, format, action, state, msg, requestId));
    }

    public static void m(String placementId, String format, String action, String result, String msg) {
        Log.i(TAG, String.join(",", placementId, format, action, result, msg));
    }
}
