// Stand-in for an ad network's media-video adapter: it serves no real ad. Its load fills, a moment
// later on the main thread, unless no player was handed to it or the bid floor is above its fixed
// price; playing reports start, revenue and end at once.
package com.torvolia.network.standin;

import android.content.Context;

import com.torvolia.core.api.AdError;
import com.torvolia.core.api.ErrorCode;
import com.torvolia.core.api.TUAdInfo;
import com.torvolia.core.api.TUAdRequest;
import com.torvolia.core.common.o.d;
import com.torvolia.core.common.o.nd;
import com.torvolia.mediavideo.api.videoadplayer.TUVideoAdPlayer;
import com.torvolia.mediavideo.unitgroup.api.CustomMediaVideoAdapter;

public class StandInMediaVideoAdapter extends CustomMediaVideoAdapter {
    public static final double PRICE = 2.5;

    @Override
    public void load(Context context, TUAdRequest request, final d listener) {
        final AdError error;
        if (getVideoAdPlayer() == null) {
            error = ErrorCode.getErrorCode(ErrorCode.NETWORK_ERROR, "1", "No TUVideoAdPlayer was given.");
        } else if (request != null && request.getTUAdxBidFloorInfo() != null
                && request.getTUAdxBidFloorInfo().getBidFloor() > PRICE) {
            error = ErrorCode.getErrorCode(ErrorCode.NETWORK_ERROR, "2", "The bid floor is above the price " + PRICE);
        } else {
            error = null;
        }
        nd.m().m(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdLoadFail(error);
                }
            }
        });
    }

    @Override
    public void startPlay(TUVideoAdPlayer videoAdPlayer) {
        TUAdInfo adInfo = getTrackingInfo().getAdInfo();
        getEventListener().onMediaVideoAdStart(adInfo);
        getRevenueListener().onAdRevenuePaid(adInfo);
        getEventListener().onMediaVideoAdEnd(adInfo);
    }
}
