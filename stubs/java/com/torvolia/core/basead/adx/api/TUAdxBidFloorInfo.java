// Stand-in for the core SDK's TUAdxBidFloorInfo: the lowest price a load accepts.
package com.torvolia.core.basead.adx.api;

public class TUAdxBidFloorInfo {
    private final double bidFloor;

    public TUAdxBidFloorInfo(double bidFloor) {
        this.bidFloor = bidFloor;
    }

    public double getBidFloor() {
        return bidFloor;
    }
}
