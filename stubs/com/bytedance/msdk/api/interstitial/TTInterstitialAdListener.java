// Stand-in for the GroMore mediation ad SDK (an ad service, not rebuilt here): what an interstitial ad reports once shown.
package com.bytedance.msdk.api.interstitial;

import com.bytedance.msdk.api.AdError;

public interface TTInterstitialAdListener {
    void onInterstitialShow();

    void onInterstitialAdClick();

    void onInterstitialClosed();

    void onAdOpened();

    void onAdLeftApplication();

    void onInterstitialShowFail(AdError adError);
}
