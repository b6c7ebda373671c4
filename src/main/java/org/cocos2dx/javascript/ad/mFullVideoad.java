/*
 * Loads and shows one full-screen video ad through the mediation SDK and reports each stage to the
 * JS side through AppActivity.listenerMSDK_fullAd. loadAd stores the user id and auto-play flag.
 * If the SDK config is not loaded yet, it registers a callback that builds the request later;
 * otherwise it builds it at once. loadSuccess and isAutoPlayer are shared by the load callbacks,
 * showView and the show listener. Closing the ad clears both flags, so loadAd must run again
 * before the next show.
 */
package org.cocos2dx.javascript.ad;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppUrlConfig;
import org.cocos2dx.javascript.util.FMLog;

/**
 * @desc: 全屏视频广告
 */
public class mFullVideoad {
    public TTFullVideoAd mTTFullVideoAd;
    /**
     * Passed to the ad request as the wanted play direction; init sets it from
     * AppUrlConfig.VERTICAL.
     */
    private int orientation = 1;//1 竖屏, 2 横屏

    public String userId = "";

    private boolean loadSuccess = false;//是否加载成功
    private boolean isAutoPlayer = false;//是否自动播放


    /**
     * Call before loadAd: it clears the user id and auto-play flag and sets the orientation to 1
     * when vertical and 2 otherwise.
     */
    public void init() {
        userId = "";
        isAutoPlayer = false;

        if (AppUrlConfig.VERTICAL) {
            orientation = 1;
        } else {
            orientation = 2;
        }
    }

    //外部调用
    public void loadAd(String userId, boolean autoShow) {
        this.userId = userId;
        this.isAutoPlayer = autoShow;

        if (TTMediationAdSdk.configLoadSuccess()) {
            loadFullAd();
        } else {
            FMLog.error("FullVideo load ad 当前config配置不存在，正在请求config配置....");
            // The request is not sent here. mSettingConfigCallback starts it once the config
            // arrives, using the userId and auto-play flag stored above.
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    //外部调用显示
    public void showView() {
        // isReady is checked as well, because loadSuccess is already set as early as
        // onFullVideoAdLoad.
        if (loadSuccess && mTTFullVideoAd != null && mTTFullVideoAd.isReady()) {
            mTTFullVideoAd.showFullAd(AppActivity.activity, mTTFullVideoAdListener);
        } else {
            FMLog.log("FullVideo 请先加载广告 loadSuccess=" + loadSuccess + ",mTTFullVideoAd=" + mTTFullVideoAd);
        }
    }

    /**
     * 加载广告
     */
    private void loadFullAd() {
        // Each load builds a new ad object, replacing the one that showView and the show listener
        // read.
        mTTFullVideoAd = new TTFullVideoAd(AppActivity.activity, AppUrlConfig.AFullVideoID);

        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(VideoOptionUtil.getTTVideoOption())
                .setUserID(userId)//用户id
                .setAdStyleType(1)//设置广告的样式
                .setOrientation(orientation)//期望视频的播放方向
                .build();

        mTTFullVideoAd.loadFullAd(adSlot, new TTFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoLoadFail(AdError adError) {
                loadSuccess = false;
                FMLog.error("FullVideo 加载失败 load FullVideo ad error : " + adError.code + ", " + adError.message);

                AppActivity.showDebugToast("全屏视频:[" + adError.code + ":" + adError.message + "]");
                // The payload is built by concatenation with single quotes, in the form
                // {'code':'<code>','message':'<message>'}.
                AppActivity.listenerMSDK_fullAd("loadFail", "{'code':'" + adError.code + "','message':'" + adError.message + "'}");
            }

            @Override
            public void onFullVideoAdLoad() {
                loadSuccess = true;
                FMLog.error("FullVideo 加载成功 load FullVideo ad success !" + mTTFullVideoAd.isReady());
                AppActivity.listenerMSDK_fullAd("loadSuccess");
            }

            @Override
            public void onFullVideoCached() {
                FMLog.log("全屏视频素材缓存成功！ onFullVideoCached");
                loadSuccess = true;

                // Auto-play waits for the cached callback rather than the load callback, so
                // playback starts only once the material is stored.
                if (isAutoPlayer) {
                    showView();
                }
            }
        });
    }

    private TTFullVideoAdListener mTTFullVideoAdListener = new TTFullVideoAdListener() {
        @Override
        public void onFullVideoAdShow() {
            FMLog.log("全屏视频广告展示 onFullVideoAdShow");
            // Sends the ad's pre-eCPM, network platform id and network rit id joined with @ as one
            // string.
            AppActivity.listenerMSDK_fullAd("show", mTTFullVideoAd.getPreEcpm() + "@" + mTTFullVideoAd.getAdNetworkPlatformId() + "@" + mTTFullVideoAd.getAdNetworkRitId());
        }

        @Override
        public void onFullVideoAdClick() {
            FMLog.log("全屏视频广告点击 onFullVideoAdClick");
            AppActivity.listenerMSDK_fullAd("click");
        }

        @Override
        public void onFullVideoAdClosed() {
            FMLog.log("全屏视频广告关闭 onFullVideoAdClosed");
            AppActivity.listenerMSDK_fullAd("close");
            // Clearing both flags makes showView refuse to replay this ad, and the next load will
            // not auto-play unless loadAd asks for it again.
            loadSuccess = false;
            isAutoPlayer = false;
        }

        @Override
        public void onVideoComplete() {
            FMLog.log("全屏视频播放完毕 onVideoComplete");
            AppActivity.listenerMSDK_fullAd("finish");
        }

        @Override
        public void onVideoError() {
            FMLog.log("全屏视频播放失败 onVideoError");
            AppActivity.listenerMSDK_fullAd("error");
        }

        @Override
        public void onSkippedVideo() {
            FMLog.log("全屏视频跳过 onSkippedVideo");
            AppActivity.listenerMSDK_fullAd("skip");
        }
    };

    public TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            FMLog.error("FullVideo load ad 在config 回调中加载广告");
            // Uses the userId and orientation stored at that moment, so a loadAd call made before
            // this fires changes what gets requested.
            loadFullAd();
        }
    };
}
