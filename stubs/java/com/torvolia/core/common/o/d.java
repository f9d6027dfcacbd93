// Stand-in for the core SDK's load listener.
package com.torvolia.core.common.o;

import com.torvolia.core.api.AdError;

public interface d {
    void onAdLoaded();

    void onAdLoadFail(AdError adError);
}
