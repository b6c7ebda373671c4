/*
 * Loads one native express (feed) ad through the mediation SDK, renders it, and places the
 * rendered view inside a full-screen RelativeLayout overlay at a position given in dp. init builds
 * the overlay, makes the GL surface translucent and creates the loader. It must run before
 * loadView, because loading and the callbacks use mExpressContainer and ttUnifiedNativeAd.
 * loadView stores the position, width and autoShow, then loads either at once or after the config
 * callback. Each new load destroys the previous ad, and onRenderSuccess attaches the view and sets
 * the overlay's visibility from autoShow. Events reach the game through
 * AppActivity.listenerMSDK_slot, and showView, hideView and closeView move, toggle or tear down
 * the overlay.
 */
package org.cocos2dx.javascript.ad;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.AdmobNativeAdOptions;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppUrlConfig;
import org.cocos2dx.javascript.UIUtils;
import org.cocos2dx.javascript.util.FMLog;

public class MSlotNativeView {
    private TTUnifiedNativeAd ttUnifiedNativeAd;

    /**
     * Stays null until onRenderSuccess, so showView can only move the view after rendering; before
     * that, the stored position is applied at render time.
     */
    private View slotView = null;

    private RelativeLayout mExpressContainer;
    private boolean autoShow = true;
    /**
     * -999 serves as the "no position" value: showView leaves the position unchanged when either
     * coordinate equals it.
     */
    private float showX = -999;
    private float showY = -999;
    /**
     * Width in dp, cast to int for setImageAdSize, so 320.7 becomes 320.
     */
    private float showWidth = 600;

    public void init() {

        // MATCH_PARENT in both directions makes the ad view's x and y relative to the whole
        // screen-sized overlay.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        mExpressContainer = new RelativeLayout(AppActivity.activity);
        mExpressContainer.setLayoutParams(params);
        AppActivity.activity.addSplashView(mExpressContainer);

        // A translucent surface format lets the GL surface be drawn with alpha, and the window
        // flags let it show over the lock screen and turn the screen on.
        AppActivity.activity.getGLSurfaceView().getHolder().setFormat(PixelFormat.TRANSLUCENT);
        AppActivity.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);


        // One loader is created per init and reused for every loadView call.
        ttUnifiedNativeAd = new TTUnifiedNativeAd(AppActivity.activity, AppUrlConfig.ASlotNativeId);

    }

    public void loadView(float x, float y, float width, boolean autoShow) {
        this.showX = x;
        this.showY = y;
        this.showWidth = width;
        this.autoShow = autoShow;

        loadListAdWithCallback();
    }


    /**
     * 加载广告
     */
    private void loadListAdWithCallback() {

        if (TTMediationAdSdk.configLoadSuccess()) {
            Log.e("AD_TAG", "信息流 load ad 当前config配置存在，直接加载广告");
            loadListAd();
        } else {
            Log.e("AD_TAG", "信息流 load ad 当前config配置不存在，正在请求config配置....");
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * 加载广告
     */
    private void loadListAd() {

        // The AdMob options put the choices icon at placement 1 and ask for multiple images with
        // URLs for the image assets.
        TTVideoOption ttVideoOption = VideoOptionUtil.getTTVideoOption2();
        AdmobNativeAdOptions admobNativeAdOptions = new AdmobNativeAdOptions();
        admobNativeAdOptions.setAdChoicesPlacement(1)//设置Admob广告关闭按钮位置
                .setRequestMultipleImages(true)//设置是否请求多图
                .setReturnUrlsForImageAssets(true);//设置返回图片素材url

        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(ttVideoOption) // 视频广告播放控制
                .setAdmobNativeAdOptions(admobNativeAdOptions)
                .setAdStyleType(1)
                .setImageAdSize((int) showWidth, 0)//设置渲染时的宽高，单位dp
                .setAdCount(1)
                .build();

        ttUnifiedNativeAd.loadAd(adSlot, new TTNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<TTNativeAd> ttNativeAdList) {
                // An empty result returns without any event to the game and keeps the previous ad
                // and view.
                if (ttNativeAdList == null || ttNativeAdList.isEmpty()) {
                    FMLog.error("on FeedAdLoaded: ad is null!");
                    return;
                }

                // The previous ad is destroyed and the container emptied first, so the overlay
                // holds at most one ad view.
                slotView = null;
                if (mTTAdNative != null) {
                    mTTAdNative.destroy();
                    mTTAdNative = null;
                }
                mExpressContainer.removeAllViews();

                // Only the first ad is used, which matches setAdCount(1).
                mTTAdNative = ttNativeAdList.get(0);
                AppActivity.listenerMSDK_slot("loadSuccess");


                if (mTTAdNative.hasDislike()) {//反馈
                    mTTAdNative.setDislikeCallback(AppActivity.activity, new TTDislikeCallback() {
                        @Override
                        public void onSelected(int position, String value) {
                            FMLog.log("点击选中回调,开发者可以在此回调中移除广告");
                            AppActivity.listenerMSDK_slot("close");
                            // Choosing a dislike option destroys the ad and empties the overlay
                            // after the close event is sent.
                            closeView();
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onRefuse() {
                        }

                        @Override
                        public void onShow() {
                        }
                    });
                }
                //绑定广告生命周期回调
                mTTAdNative.setTTNativeAdListener(new TTNativeExpressAdListener() {

                    @Override
                    public void onAdShow() {
                        AppActivity.listenerMSDK_slot("show");

                    }

                    @Override
                    public void onAdClick() {
                        AppActivity.listenerMSDK_slot("click");

                    }

                    @Override
                    public void onRenderSuccess(float width, float height) {
                        FMLog.log("广告信息流 渲染成功 ");
                        // The express view gets a white background and is positioned in pixels
                        // converted from the stored dp coordinates.
                        slotView = mTTAdNative.getExpressView();
                        slotView.setBackgroundColor(Color.WHITE);

                        slotView.setX(UIUtils.dip2px(AppActivity.activity, showX));
                        slotView.setY(UIUtils.dip2px(AppActivity.activity, showY));

                        mExpressContainer.addView(slotView);
                        // autoShow controls the whole container, not just this view, and is read
                        // at render time, so showAuto and hideAuto only affect later renders.
                        if (autoShow) {
                            mExpressContainer.setVisibility(View.VISIBLE);
                            FMLog.log("广告信息流 渲染成功  显示 " + showX + "  " + showY);
                        } else {
                            mExpressContainer.setVisibility(View.GONE);
                            FMLog.log("广告信息流 渲染成功  隐藏 " + showX + "  " + showY);
                        }

                        // finish is sent after the view is attached, whether it is shown or
                        // hidden.
                        AppActivity.listenerMSDK_slot("finish");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        String error = "信息流渲染:[" + code + ":" + msg + "]";
                        AppActivity.showDebugToast(error);
                        FMLog.error(error);
                        AppActivity.listenerMSDK_slot("error");

                    }

                });
                //调用render开始渲染广告
                mTTAdNative.render();
            }

            @Override
            public void onAdLoadedFial(AdError adError) {
                // closeView also destroys any previously loaded ad, so a failed reload leaves
                // nothing on screen.
                closeView();
                String error = "信息流:[" + adError.code + ":" + adError.message + "]";
                AppActivity.showDebugToast(error);
                FMLog.error(error);

                AppActivity.listenerMSDK_slot("error");
            }
        });
    }

    /**
     * Non-null means an ad has loaded and has not been closed; showView and hideView act only
     * then.
     */
    public TTNativeAd mTTAdNative = null;

    public void showAuto() {
        autoShow = true;
    }

    public void hideAuto() {
        autoShow = false;
    }

    /**
     * Passing -999 for either coordinate keeps the current position and only makes the overlay
     * visible.
     */
    public void showView(float x, float y) {
        if (mTTAdNative != null) {
            if (x != -999 && y != -999) {
                showX = x;
                showY = y;

                // 渲染完成前 slotView 尚未创建，位置在渲染成功时应用
                if (slotView != null) {
                    slotView.setX(UIUtils.dip2px(AppActivity.activity, showX));
                    slotView.setY(UIUtils.dip2px(AppActivity.activity, showY));
                }
            }
            // Visibility is set even if rendering has not finished; the view appears once
            // onRenderSuccess adds it.
            mExpressContainer.setVisibility(View.VISIBLE);


            FMLog.error("显示 信息流");
        } else {
            FMLog.error("显示 信息流 不存在");
        }
    }

    public void hideView() {
        if (mTTAdNative != null) {
            mExpressContainer.setVisibility(View.GONE);


        } else {
            Log.e("AD_TAG", "隐藏 信息流 不存在");
        }

    }

    /**
     * Safe to call more than once: the ad is destroyed only if present, and the overlay is emptied
     * every time.
     */
    public void closeView() {
        Log.e("AD_TAG", "销毁 信息流");
        if (mTTAdNative != null) {
            mTTAdNative.destroy();
            mTTAdNative = null;
        }

        slotView = null;

        mExpressContainer.removeAllViews();
    }





    /**
     * Registered only when the config is missing; it loads with the position and width stored by
     * the last loadView.
     */
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e("AD_TAG", "信息流 load ad 在config 回调中加载广告");
            loadListAd();
        }
    };
}
