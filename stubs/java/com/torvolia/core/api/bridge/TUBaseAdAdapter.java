// Stand-in for the core SDK's TUBaseAdAdapter: the base of every network adapter.
package com.torvolia.core.api.bridge;

import android.content.Context;

import com.torvolia.core.api.TUAdRequest;
import com.torvolia.core.common.dm.m0;
import com.torvolia.core.common.o.d;

public abstract class TUBaseAdAdapter {
    private final m0 trackingInfo = new m0(this);

    public m0 getTrackingInfo() {
        return trackingInfo;
    }

    /**
     * Loads one ad and reports the fill or the failure to the listener.
     */
    public abstract void load(Context context, TUAdRequest request, d listener);
}
