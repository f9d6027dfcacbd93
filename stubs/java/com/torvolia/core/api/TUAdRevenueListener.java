// Stand-in for the core SDK's TUAdRevenueListener.
package com.torvolia.core.api;

public interface TUAdRevenueListener {
    void onAdRevenuePaid(TUAdInfo adInfo);
}
