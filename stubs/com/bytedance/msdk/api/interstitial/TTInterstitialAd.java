// Stand-in for the GroMore mediation ad SDK (an ad service, not rebuilt here): an interstitial ad; showing it runs its
// listener as a viewer who looks at the ad and closes it: show, closed.
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTBaseAd;

public class TTInterstitialAd extends TTBaseAd {
    private TTInterstitialAdListener mListener;

    public TTInterstitialAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(AdSlot adSlot, final TTInterstitialAdLoadCallback callback) {
        load(callback::onInterstitialLoad);
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        mListener = listener;
    }

    public void showAd(Activity activity) {
        use();
        mListener.onInterstitialShow();
        mListener.onInterstitialClosed();
    }
}
