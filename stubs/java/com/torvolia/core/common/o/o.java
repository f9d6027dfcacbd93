// Stand-in for the core SDK's ad-source event listener of one load.
package com.torvolia.core.common.o;

import com.torvolia.core.api.TUAdSourceStatusListener;
import com.torvolia.core.api.bridge.TUBaseAdAdapter;

public abstract class o {
    private TUAdSourceStatusListener adSourceStatusListener;

    public abstract void onPrepareAdapterLoad(TUBaseAdAdapter adapter);

    public void setAdSourceStatusListener(TUAdSourceStatusListener listener) {
        adSourceStatusListener = listener;
    }
}
