// Stand-in for the GroMore mediation ad SDK (an ad service, not rebuilt here): the answer to a banner load.
package com.bytedance.msdk.api.banner;

import com.bytedance.msdk.api.AdError;

public interface TTAdBannerLoadCallBack {
    void onAdFailedToLoad(AdError adError);

    void onAdLoaded();
}
