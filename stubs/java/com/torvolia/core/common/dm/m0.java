// Stand-in for the core SDK's tracking data of one adapter.
package com.torvolia.core.common.dm;

import com.torvolia.core.api.TUAdInfo;
import com.torvolia.core.api.bridge.TUBaseAdAdapter;

import java.util.Map;

public class m0 {
    private final TUBaseAdAdapter adapter;
    private Map<String, Object> localExtra;
    private Map<String, String> urlTagParams;
    private TUAdInfo adInfo;

    public m0(TUBaseAdAdapter adapter) {
        this.adapter = adapter;
    }

    public TUBaseAdAdapter d() {
        return adapter;
    }

    public Map<String, Object> dq() {
        return localExtra;
    }

    public void m(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void q(Map<String, String> urlTagParams) {
        this.urlTagParams = urlTagParams;
    }

    public Map<String, String> getUrlTagParams() {
        return urlTagParams;
    }

    public TUAdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(TUAdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
