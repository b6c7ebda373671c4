/*
 * Holds app-wide static settings that other classes read directly: a log tag, SDK and ad slot ids,
 * and the ad sizes used when building ad requests.
 */
package org.cocos2dx.javascript;

public class AppUrlConfig {

    /**
     * Log tag used by the WeChat callback activities.
     */
    public static final String TAG = "AD_TAG";
    public static String AppId = "";
    public static String AppName = "";//App名称
    public static String wxAppId = "";//微信AppId
    public static String UMInitId = "";
    public static String JLInitId = "";
    public static String JLChannel = "";
    public static String ASplash_CSJ_Code_ID = "";//穿山甲启动页广告
    public static String ASplashID = "";//启动页广告id
    public static String ASlotNativeId = "";
    public static String AInterstitialID = "";//插屏广告id
    public static String ABannerID = "";//Banner广告id
    public static String AFullVideoID = "";
    public static String ARewardedVideoID = "";//激励视频id
    public static Boolean isDebugLog = false;

    public static String logState = "0";
    public static String aliyunKey = "";
    

    /**
     * Ratio MBannerView.loadView uses to derive banner height; a width of 300 gives 300 / 600 * 90
     * = 45.
     */
    public static int ABannerWidth = 600;
    public static int ABannerHeight = 90;

    /**
     * Passed as the image size of every interstitial ad request.
     */
    public static int AInsertWidth = 600;
    public static int AInsertHeight = 900;

    public static String shumeiAppId = "";


    public static boolean VERTICAL = true;// true 竖屏，false 横屏

}
