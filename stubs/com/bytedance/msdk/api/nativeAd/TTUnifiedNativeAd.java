// Stand-in for the GroMore mediation ad SDK (an ad service, not rebuilt here): a native feed ad unit; a load answers with
// as many express ads as the slot asks for.
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTBaseAd;

import java.util.ArrayList;
import java.util.List;

public class TTUnifiedNativeAd extends TTBaseAd {
    public TTUnifiedNativeAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void loadAd(final AdSlot adSlot, final TTNativeAdLoadCallback callback) {
        load(() -> {
            List<TTNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < adSlot.getAdCount(); i++) {
                ads.add(new TTNativeAd(mContext, adSlot.getImgAcceptedWidth(), adSlot.getImgAcceptedHeight()));
            }
            callback.onAdLoaded(ads);
        });
    }
}
