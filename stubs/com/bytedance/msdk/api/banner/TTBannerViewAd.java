// Stand-in for the GroMore mediation ad SDK (an ad service, not rebuilt here): a banner ad; once loaded, its view is a
// blank View of the asked size.
package com.bytedance.msdk.api.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTBaseAd;

public class TTBannerViewAd extends TTBaseAd {
    private View mBannerView;

    public TTBannerViewAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setRefreshTime(int seconds) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setTTAdBannerListener(TTAdBannerListener listener) {
    }

    public void loadAd(final AdSlot adSlot, final TTAdBannerLoadCallBack callback) {
        load(() -> {
            mBannerView = blankView(mContext, adSlot.getImgAcceptedWidth(), adSlot.getImgAcceptedHeight());
            callback.onAdLoaded();
        });
    }

    public View getBannerView() {
        return mBannerView;
    }
}
