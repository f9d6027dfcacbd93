// Stand-in for the core SDK's TUAdRequest: the options of one load.
package com.torvolia.core.api;

import com.torvolia.core.basead.adx.api.TUAdxBidFloorInfo;

public class TUAdRequest {
    private TUAdxBidFloorInfo adxBidFloorInfo;

    public TUAdxBidFloorInfo getTUAdxBidFloorInfo() {
        return adxBidFloorInfo;
    }

    public static class Builder {
        private final TUAdRequest request = new TUAdRequest();

        public Builder setTUAdxBidFloorInfo(TUAdxBidFloorInfo adxBidFloorInfo) {
            request.adxBidFloorInfo = adxBidFloorInfo;
            return this;
        }

        public TUAdRequest build() {
            return request;
        }
    }
}
