/*
 * Shows a mediation-SDK banner ad inside a full-screen RelativeLayout over the game view and
 * reports its events to AppActivity. createView must run first, because closeView and the load
 * callbacks use the container it builds. loadView stores position, size and the auto-show flag,
 * tears down any previous ad, then loads once the SDK config is ready, either at once or from
 * mSettingConfigCallback. On load the banner view is added at the stored position and shown or
 * hidden by autoShow; showView and hideView only toggle the container while an ad object exists.
 */
package org.cocos2dx.javascript.ad;

import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerViewAd;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppUrlConfig;
import org.cocos2dx.javascript.UIUtils;
import org.cocos2dx.javascript.util.FMLog;

/**
 * @desc: Banner 广告
 */
public class MBannerView {

    /**
     * Non-null from the start of a load until closeView; showView and hideView test it to decide
     * whether a banner exists.
     */
    private TTBannerViewAd mTTBannerViewAd = null;
    private View slotView = null;
    private RelativeLayout mExpressContainer;
    private boolean autoShow = true;


    /**
     * -999 is a sentinel: showView leaves the stored position unchanged when given it.
     */
    private float showX = -999;
    private float showY = -999;
    /**
     * Requested image size, replaced by loadView before each load.
     */
    private int showWidth = 600;
    private int showHeight = 150;


    //外部创建
    public void createView() {


        // The container fills the parent so the banner can be placed anywhere by absolute X and Y.
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mExpressContainer = new RelativeLayout(AppActivity.activity);
        mExpressContainer.setLayoutParams(rlParams);

        AppActivity.activity.addSplashView(mExpressContainer);

        //设置透明
        AppActivity.activity.getGLSurfaceView().getHolder().setFormat(PixelFormat.TRANSLUCENT);
        AppActivity.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        TTMediationAdSdk.requestPermissionIfNecessary(AppActivity.activity);


    }

    //外部调用
    public void loadView(float xp, float yp, float widthPercent, boolean autoShow) {
        this.autoShow = autoShow;
        this.showX = xp;
        this.showY = yp;
        // Height keeps the configured banner ratio: widthPercent 300 gives 300 / 600 * 90 = 45.
        float height = widthPercent / AppUrlConfig.ABannerWidth * AppUrlConfig.ABannerHeight;
        FMLog.error("调用加载banner广告 " + widthPercent + "  " + height);
        showWidth = (int) widthPercent;
        showHeight = (int) height;

        // Destroys any previous ad and empties the container before the new load, so one banner
        // exists at a time.
        closeView();
        loadAdWithCallback();
    }

    //外部调用销毁
    public void closeView() {
        FMLog.error("销毁 banner");
        if (mTTBannerViewAd != null) {
            mTTBannerViewAd.destroy();
            mTTBannerViewAd = null;
        }
        slotView = null;
        // Dereferences the container, so createView must have run before any close or load.
        mExpressContainer.removeAllViews();

    }

    public void showView(float xp, float yp) {
        if (mTTBannerViewAd != null) {
            // Passing -999 for either coordinate shows the banner without moving it.
            if (xp != -999 && yp != -999) {
                showX = xp;
                showY = yp;
                // 加载完成前 slotView 尚未创建，位置在加载成功时应用
                if (slotView != null) {
                    slotView.setX(UIUtils.dip2px(AppActivity.activity, showX));
                    slotView.setY(UIUtils.dip2px(AppActivity.activity, showY));
                }
            }
            // This can run while a load is still pending; onAdLoaded then resets visibility from
            // autoShow.
            mExpressContainer.setVisibility(View.VISIBLE);
            FMLog.error("显示 banner");
        } else {
            FMLog.error("显示 banner 不存在");
        }
    }

    public void hideView() {
        if (mTTBannerViewAd != null) {
            mExpressContainer.setVisibility(View.GONE);
            FMLog.error("隐藏 banner");
        } else {
            FMLog.error("隐藏 banner 不存在");
        }
    }

    /**
     * Affects only the next onAdLoaded; a banner already on screen is not changed.
     */
    public void showAuto(){
        autoShow = true;
    }
    public void hideAuto(){
        autoShow = false;
    }


    //------------------------------------------------------

    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            FMLog.error("Banner load ad 在config 回调中加载广告");
            loadBannerAd();
        }
    };

    /**
     * Loads at once if the SDK config is present; otherwise registers mSettingConfigCallback,
     * whose configLoad calls loadBannerAd later.
     */
    private void loadAdWithCallback() {
        //判断配置文件是否请求成功
        if (TTMediationAdSdk.configLoadSuccess()) {
            FMLog.error("Banner load ad 当前config配置存在，直接加载广告");
            loadBannerAd();
        } else {
            FMLog.error("Banner load ad 当前config配置不存在，正在请求config配置....");
            //注册配置加载回调
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }


    private void loadBannerAd() {
        mTTBannerViewAd = new TTBannerViewAd(AppActivity.activity, AppUrlConfig.ABannerID);
        // The SDK rotates the banner with a refresh time of 30 and shows a close button; closing
        // reaches onAdClosed below.
        mTTBannerViewAd.setRefreshTime(30);
        mTTBannerViewAd.setAllowShowCloseBtn(true);
        //设置广告监听器
        mTTBannerViewAd.setTTAdBannerListener(ttAdBannerListener);
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setBannerSize(6)
                .setImageAdSize(showWidth, showHeight)
                .build();
        //加载广告
        mTTBannerViewAd.loadAd(adSlot, new TTAdBannerLoadCallBack() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                // Failure empties the container and sends loadFail with a single-quoted JSON-like
                // payload of error code and message.
                FMLog.error("Banner load banner ad error : " + adError.code + ", " + adError.message);
                mExpressContainer.removeAllViews();

                //加载失败
                AppActivity.listenerMSDK_Banner("loadFail", "{'code':'" + adError.code + "','message':'" + adError.message + "'}");

                AppActivity.showDebugToast("Banner:[" + adError.code + ":" + adError.message + "]");

            }

            @Override
            public void onAdLoaded() {
                //广告加载到缓存后的，才会调用到该方法。
                mExpressContainer.removeAllViews();

                // Checked because closeView may have cleared the ad before this callback ran.
                if (mTTBannerViewAd != null) {
                    //获取BannerView，添加到您的广告容器中。注意设置广告轮播时间。
                    slotView = mTTBannerViewAd.getBannerView();
                    if (slotView != null) {
                        mExpressContainer.addView(slotView);

                        // Stored coordinates go through UIUtils.dip2px before being applied, as in
                        // showView.
                        slotView.setX(UIUtils.dip2px(AppActivity.activity, showX));
                        slotView.setY(UIUtils.dip2px(AppActivity.activity, showY));
                    }

                    if (autoShow) {
                        mExpressContainer.setVisibility(View.VISIBLE);
                        FMLog.error("广告Banner渲染成功  显示 " + showX + "  " + showY);
                    } else {
                        mExpressContainer.setVisibility(View.GONE);
                        FMLog.error("广告Banner渲染成功  隐藏 " + showX + "  " + showY);
                    }
                }
                FMLog.log("banner load success ");
                //获取广告平台信息
                int adNetworkPlatformId = mTTBannerViewAd.getAdNetworkPlatformId();
                // Network id, ad unit id and eCPM are logged, then sent with loadSuccess.
                String adNetworkRitId = mTTBannerViewAd.getAdNetworkRitId();
                String preEcpm = mTTBannerViewAd.getPreEcpm();
                FMLog.error("banner广告  信息 adNetworkPlatformId: " + adNetworkPlatformId + "   adNetworkRitId：" + adNetworkRitId + "   preEcpm: " + preEcpm );

                //加载成功
                AppActivity.listenerMSDK_Banner("loadSuccess", "{'adId':'" + adNetworkRitId + "','ecpm':'" + preEcpm + "'," + "'platformId':" + adNetworkPlatformId + "}");
            }
        });
    }
    /**
     * Attached to each new ad in loadBannerAd; relays click, show and close to
     * AppActivity.listenerMSDK_Banner.
     */
    TTAdBannerListener ttAdBannerListener = new TTAdBannerListener() {
        @Override
        public void onAdOpened() {
            FMLog.log("banner onAdOpened");
        }

        @Override
        public void onAdLeftApplication() {
            FMLog.log("banner onAdLeftApplication");
        }

        @Override
        public void onAdClosed() {
            FMLog.log("banner onAdClosed");
            // Destroys the ad and empties the container, so loadView must be called again to show
            // another banner.
            closeView();
            //关闭
            AppActivity.listenerMSDK_Banner("close");
        }

        @Override
        public void onAdClicked() {
            FMLog.log("banner onAdClicked");
            //点击
            AppActivity.listenerMSDK_Banner("click");
        }

        @Override
        public void onAdShow() {
            FMLog.log("banner onAdShow");
            //展示成功
            AppActivity.listenerMSDK_Banner("show");
        }

        @Override
        public void onAdShowFail(AdError adError) {
            // Starts a fresh load with the stored size, position and autoShow.
            FMLog.log("banner onAdShowFail");
            //显示失败，重试加载
            loadAdWithCallback();
        }


    };
}
