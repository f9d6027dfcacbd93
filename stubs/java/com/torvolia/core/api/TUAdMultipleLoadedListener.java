// Stand-in for the core SDK's TUAdMultipleLoadedListener.
package com.torvolia.core.api;

public interface TUAdMultipleLoadedListener {
    void onAdMultipleLoaded(TURequestingInfo requestingInfo);
}
