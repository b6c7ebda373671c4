/*
 * Loads and shows a mediation-SDK interstitial ad and reports its lifecycle to
 * AppActivity.listenerMSDK_InsertAd. loadView stores the auto-show flag and loads once the SDK
 * config is ready, directly or through mSettingConfigCallback. A successful load sets
 * isLoadSuccess and, when autoShow is set, calls showView, which attaches interstitialListener and
 * shows only if the ad reports ready. A show failure reloads with the same flag.
 */
package org.cocos2dx.javascript.ad;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppUrlConfig;
import org.cocos2dx.javascript.util.FMLog;

/**
 * @desc: 插屏广告
 */
public class MInterstitialView {

    /**
     * Replaced by a new object on every load; showView and the show callbacks read whichever is
     * current.
     */
    private TTInterstitialAd mInterstitialAd;

    /**
     * Set true by a successful load and false by a failed one; showing or closing does not reset
     * it.
     */
    private boolean isLoadSuccess = false;
    /**
     * Read again when a show fails, so the retry keeps the same auto-show choice.
     */
    public boolean autoShow = true;

    //外部调用
    public void loadView(Boolean autoShow) {
        this.autoShow = autoShow;
        // Without loaded SDK config the load is deferred to mSettingConfigCallback.
        if (TTMediationAdSdk.configLoadSuccess()) {
            FMLog.error("load ad 当前config配置存在，直接加载广告");
            loadInteractionAd();
        } else {
            FMLog.error("load ad 当前config配置不存在，正在请求config配置....");
            //注册配置加载回调
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    //外部调用显示
    public void showView() {
        if (mInterstitialAd != null) {
            FMLog.error("isLoadSuccess=" + isLoadSuccess + ",mInterstitialAd.isload=" + mInterstitialAd.isReady());
        }

        // All three checks must pass; otherwise nothing is shown, only a log line is written and
        // no event is sent.
        if (isLoadSuccess && mInterstitialAd != null && mInterstitialAd.isReady()) {
            //在获取到广告后展示
            mInterstitialAd.setTTAdInterstitialListener(interstitialListener);
            //获取插屏广告和渲染逻辑
            mInterstitialAd.showAd(AppActivity.activity);
        }else{
            FMLog.log("显示插屏失败");
        }
    }

    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            FMLog.error("load ad 在config 回调中加载广告");
            loadInteractionAd();
        }
    };

    private void loadInteractionAd() {
        // A new ad object per load; the previous one gets no further calls.
        mInterstitialAd = new TTInterstitialAd(AppActivity.activity, AppUrlConfig.AInterstitialID);
        //穿山甲视频设置
        TTVideoOption ttVideoOption = VideoOptionUtil.getTTVideoOption();
        // Image size comes from AppUrlConfig.AInsertWidth and AInsertHeight, initially 600 by 900.
        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setTTVideoOption(ttVideoOption)
                .setImageAdSize(AppUrlConfig.AInsertWidth, AppUrlConfig.AInsertHeight)
                .build();
        mInterstitialAd.loadAd(adSlot, new TTInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoad() {

                isLoadSuccess = true;
                FMLog.error("调用插屏广告异步请求接口 成功 load interaction ad success ! ");
                FMLog.error("缓存结果：" + (mInterstitialAd.isReady() ? "有" : "没有"));


                // isReady is rechecked here; if the SDK reports no cached ad despite the callback,
                // loadFail is sent without error details.
                if (isLoadSuccess && mInterstitialAd != null && mInterstitialAd.isReady()) {
                    //加载成功
                    AppActivity.listenerMSDK_InsertAd("loadSuccess");
                    // With autoShow false the ad stays cached until an outside showView call.
                    if (autoShow) {
                        showView();
                    }
                } else {
                    FMLog.error("插屏加载不成功");
                    AppActivity.listenerMSDK_InsertAd("loadFail");
                }
            }

            @Override
            public void onInterstitialLoadFail(AdError adError) {
                // Clearing the flag keeps showView from showing a stale ad after a failed reload.
                isLoadSuccess = false;
                //加载失败
                FMLog.error("调用插屏广告异步请求接口 失败 load interaction ad error : " + adError.code + ", " + adError.message);

                AppActivity.listenerMSDK_InsertAd("loadFail", "{'code':'" + adError.code + "','message':'" + adError.message + "'}");


                AppActivity.showDebugToast("插屏:[" + adError.code + ":" + adError.message + "]");
            }
        });
    }


    TTInterstitialAdListener interstitialListener = new TTInterstitialAdListener() {
        @Override
        public void onInterstitialShow() {

            FMLog.log("插屏广告show onInterstitialShow");
            //获取广告平台信息
            int adNetworkPlatformId = mInterstitialAd.getAdNetworkPlatformId();
            // Network id, ad unit id and eCPM are sent as a single-quoted JSON-like payload with
            // the show event.
            String adNetworkRitId = mInterstitialAd.getAdNetworkRitId();
            String preEcpm = mInterstitialAd.getPreEcpm();
            FMLog.error("插屏广告  信息 adNetworkPlatformId: " + adNetworkPlatformId + "   adNetworkRitId：" + adNetworkRitId + "   preEcpm: " + preEcpm );
            //展示成功
            AppActivity.listenerMSDK_InsertAd("show", "{'adId':'" + adNetworkRitId + "','ecpm':'" + preEcpm + "'," + "'platformId':" + adNetworkPlatformId + "}");


        }

        @Override
        public void onInterstitialAdClick() {
            FMLog.log("插屏广告click onInterstitialAdClick");
            AppActivity.listenerMSDK_InsertAd("click");
        }

        @Override
        public void onInterstitialClosed() {
            FMLog.log("插屏广告close onInterstitialClosed");
            AppActivity.listenerMSDK_InsertAd("close");
        }

        @Override
        public void onAdOpened() {
            FMLog.log("插屏广告onAdOpened onAdOpened");
        }

        @Override
        public void onAdLeftApplication() {
            FMLog.log("插屏广告onAdLeftApplication");
        }

        @Override
        public void onInterstitialShowFail(AdError adError) {
            FMLog.log("插屏广告展示失败");
            // Reloads with the current autoShow, so when it is true the ad is shown again as soon
            // as the new load succeeds.
            loadView(autoShow);
        }

    };

}
