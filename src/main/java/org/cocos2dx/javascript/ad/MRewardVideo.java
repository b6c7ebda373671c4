/*
 * Loads a rewarded video through the mediation SDK, plays it when asked, and reports each stage to
 * the game as an event string through AppActivity.listenerMSDK_Video. showView stores the user id
 * and extra data and sets the auto-play flag. It then calls loadAdWithCallback, which loads at
 * once if the SDK config is ready, or registers mSettingConfigCallback to load once it arrives.
 * When the material is cached and auto-play is set, showAd plays it with the shared
 * mTTRewardedAdListener. Closing the ad or a show failure clears both loadSuccess and
 * isAutoPlayer.
 */
package org.cocos2dx.javascript.ad;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppUrlConfig;
import org.cocos2dx.javascript.util.FMLog;

public class MRewardVideo {
    private TTRewardAd mttRewardAd;
    private int orientation = 1;//1 竖屏, 2 横屏

    /**
     * userId and media_extra are read only when loadAd builds the AdSlot, so they must be set
     * before a load starts; showView does this before loading.
     */
    public String userId = "";
    public String media_extra = "";

    /**
     * Set true by the load and cache callbacks and cleared by load failure, close and show
     * failure; showAd refuses to play unless it is true.
     */
    private boolean loadSuccess = false;//是否加载成功
    /**
     * Set only by showView; it decides whether caching starts playback and whether onVideoError
     * reports to the game.
     */
    private boolean isAutoPlayer = false;//是否自动播放


    /**
     * Resets the request data and picks orientation from AppUrlConfig.VERTICAL, but leaves
     * mttRewardAd and loadSuccess as they are.
     */
    public void init() {
        userId = "";
        media_extra = "";
        isAutoPlayer = false;

        if (AppUrlConfig.VERTICAL) {
            orientation = 1;
        } else {
            orientation = 2;
        }
    }

    /**
     * Always starts a fresh load, even if an ad is already loaded; playback happens later in
     * onRewardVideoCached because isAutoPlayer is now true.
     */
    public void showView(String userId, String media_extra) {
        isAutoPlayer = true;
        this.userId = userId;
        this.media_extra = media_extra;

        loadAdWithCallback();
    }

    /**
     * isLoad is true when called from the cache callback, so an ad that is still not ready there
     * is only logged instead of starting another load and looping.
     */
    private void showAd(boolean isLoad) {
        if (loadSuccess && mttRewardAd != null && mttRewardAd.isReady()) {
            mttRewardAd.showRewardAd(AppActivity.activity, mTTRewardedAdListener);
        } else {
            FMLog.log("RewardVideo 请先加载广告 loadSuccess=" + loadSuccess + ",mttRewardAd=" + mttRewardAd + ", mttRewardAd.isReady():" + (mttRewardAd != null && mttRewardAd.isReady()));
            // 加载广告

            if (!isLoad) {
                loadAdWithCallback();
            }
        }
    }


    /**
     * 加载广告
     */
    private void loadAdWithCallback() {

        // Loading before the mediation config exists is deferred; the registered callback calls
        // loadAd from configLoad.
        if (TTMediationAdSdk.configLoadSuccess()) {
            loadAd();
        } else {
            FMLog.error("RewardVideo load ad 当前config配置不存在，正在请求config配置....");
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * 加载广告
     */
    private void loadAd() {

        /**
         * 1、创建 mttRewardAd 对象
         */
        mttRewardAd = new TTRewardAd(AppActivity.activity, AppUrlConfig.ARewardedVideoID);

        // Video starts muted, and the AdMob app volume is set to 0.
        TTVideoOption videoOption = new TTVideoOption.Builder()
                .setMuted(true)
                .setAdmobAppVolume(0)
                .build();

        // The same media_extra string is attached under three network keys, so whichever network
        // serves the ad receives it.
        Map<String, String> customData = new HashMap<String, String>();
        customData.put("pangle", media_extra);
        customData.put("gdt", media_extra);
        customData.put("ks", media_extra);

        /**
         * 2、创建 AdSlot
         */
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setRewardName("金币")  // 奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID(userId)//用户id
                .setAdStyleType(1)//设置广告的样式
                .setCustomData(customData)
                .setOrientation(orientation)//期望视频的播放方向
                .build();


        /**
         * 3、加载广告
         */
        mttRewardAd.loadRewardAd(adSlot, new TTRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                loadSuccess = false;
                FMLog.error("RewardVideo 加载失败 load RewardVideo ad error : " + adError.code + ", " + adError.message);
                String error = "{'code':'" + adError.code + "','message':'" + adError.message + "'}";

                AppActivity.showDebugToast("视频:[" + adError.code + ":" + adError.message + "]");
                AppActivity.listenerMSDK_Video("loadFail", error);
            }

            @Override
            public void onRewardVideoAdLoad() {
                loadSuccess = true;
                FMLog.error("RewardVideo 加载成功 load RewardVideo ad success !" + mttRewardAd.isReady());

                // loadSuccess was just set, so this branch depends only on mttRewardAd.isReady();
                // when that is false the game gets loadFail with no error payload, unlike the
                // failure callback above.
                if (!loadSuccess || mttRewardAd == null || !mttRewardAd.isReady()) {

                    FMLog.error("视频加载不成功");
                    AppActivity.listenerMSDK_Video("loadFail");
                    AppActivity.showDebugToast("视频:加载失败");
                } else {
                    AppActivity.listenerMSDK_Video("loadSuccess");
                }

            }

            @Override
            public void onRewardVideoCached() {
                FMLog.log("激励视频素材缓存成功！ onRewardVideoCached....缓存成功" + mttRewardAd.isReady());
                // Caching also marks the ad as loaded, so showAd can pass its check even if
                // onRewardVideoAdLoad did not run first.
                loadSuccess = true;

                /**
                 * 4、展示广告
                 */
                if (isAutoPlayer) {
                    showAd(true);
                }
            }
        });
    }

    private TTRewardedAdListener mTTRewardedAdListener = new TTRewardedAdListener() {
        @Override
        public void onRewardedAdShow() {
            //广告展示
            FMLog.log("激励视频广告展示onRewardedAdShow");
            // The show payload joins three values with "@": the pre-eCPM, then the network
            // platform id, then the network rit id.
            AppActivity.listenerMSDK_Video("show", mttRewardAd.getPreEcpm() + "@" + mttRewardAd.getAdNetworkPlatformId() + "@" + mttRewardAd.getAdNetworkRitId());

        }

        @Override
        public void onRewardClick() {
            //广告被点击
            FMLog.log("激励视频广告点击onRewardClick");
            AppActivity.listenerMSDK_Video("click");

        }

        @Override
        public void onRewardedAdClosed() {
            //广告关闭
            FMLog.log("激励视频广告关闭 onRewardedAdClosed");

            AppActivity.listenerMSDK_Video("close");
            // Clearing isAutoPlayer means a later cache does not play anything until showView is
            // called again.
            loadSuccess = false;
            isAutoPlayer = false;
        }

        @Override
        public void onVideoComplete() {
            //视频播放完毕
            FMLog.log("激励视频播放完毕 onVideoComplete");
            AppActivity.listenerMSDK_Video("finish");

        }

        @Override
        public void onVideoError() {
            //视频播放失败
            FMLog.log("激励视频播放失败onVideoError");
            // Playback errors reach the game only while an auto-play request is active.
            if (isAutoPlayer) {
                AppActivity.listenerMSDK_Video("error");
                AppActivity.showDebugToast("视频:播放失败");
            }
        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            // The adnName lookup only logs the transId for gdt; the reward event below is sent
            // whatever the network.
            Map<String, Object> customData = rewardItem.getCustomData();
            //成功连接的adn
            if (customData != null && customData.get("adnName") != null) {
                String adnName = (String) customData.get("adnName");
                //ADN提供的标识
                switch (adnName) {
                    case "gdt":
                        FMLog.log("rewardItem gdt: " + customData.get("transId"));
                }
            }

            FMLog.log("激励视频播放完毕，验证是否有效发放奖励的回调 onRewardVerify");
            AppActivity.listenerMSDK_Video("reward");

        }

        @Override
        public void onRewardedAdShowFail(AdError adError) {
            // If adError is null, the log shows code 0 and an empty message.
            int code = 0;
            String errMsg = "";
            if (adError != null) {
                code = adError.thirdSdkErrorCode;
                errMsg = adError.thirdSdkErrorMessage;
            }
            FMLog.log("激励视频onRewardedAdShowFail 重新加载" + ", errCode: " + code + ", errMsg: " + errMsg);
            loadSuccess = false;
            isAutoPlayer = false;
            AppActivity.listenerMSDK_Video("error");
            // Reloads through loadAd directly, without the config check; isAutoPlayer is now
            // false, so the new ad is cached but not played.
            loadAd();


        }

        @Override
        public void onSkippedVideo() {
            FMLog.log("激励视频广告不存在该回调");
            AppActivity.listenerMSDK_Video("skip");

        }

    };

    /**
     * Registered only when the config is missing; when the config arrives it calls loadAd with the
     * current userId and media_extra.
     */
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            FMLog.error("load ad 在config 回调中加载广告");
            loadAd();
        }
    };
}
