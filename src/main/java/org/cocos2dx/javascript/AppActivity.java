/*
 * Hosts the Cocos2d-x JavaScript game and connects it to native SDKs for ads, analytics, WeChat
 * login and sharing, device fingerprinting and device checks. Most public static methods take
 * plain strings or JSON text, do their work through the static `activity`, and report back by
 * evaluating calls on `FMAppSDK` or `FMMSKD` on the GL thread. All of them depend on `activity`,
 * which only `onCreate` of a task-root instance sets, so none may run before that. `initApp` fills
 * `AppUrlConfig` from JSON and then runs `initGame` on the UI thread. `initGame` starts each SDK
 * and creates each ad wrapper only when its id is non-empty. The ad create and show methods do
 * nothing while their wrapper is still null.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.Toast;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.ishumei.smantifraud.SmAntiFraud;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.umeng.commonsdk.utils.UMUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecuritySession;

import org.cocos2dx.javascript.ad.MBannerView;
import org.cocos2dx.javascript.ad.MInterstitialView;
import org.cocos2dx.javascript.ad.MRewardVideo;
import org.cocos2dx.javascript.ad.MSlotNativeView;
import org.cocos2dx.javascript.ad.mFullVideoad;
import org.cocos2dx.javascript.config.TTAdManagerHolder;
import org.cocos2dx.javascript.util.FMLog;
import org.cocos2dx.javascript.util.UserData;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single game activity. Its static fields hold the state shared by the static bridge methods, and
 * its instance fields hold location and fingerprint values read through `activity`.
 */
public class AppActivity extends Cocos2dxActivity {


    /**
     * Set only in `onCreate` of the task-root instance. Every static method dereferences it, so a
     * call made before that assignment throws NullPointerException.
     */
    public static AppActivity activity;

    /**
     * Created in `registerToWX` only when `wxAppId` is non-empty, otherwise it stays null.
     * `weiXinLogin` and both share methods return early when it is null.
     */
    public static IWXAPI wxApi;

    /**
     * Holds `ANDROID_ID`, read once in `onCreate`. It is returned by `getandroid`, put into
     * `getNotifyInfo`, and passed to `AppLog` as the user unique id in `initGame`.
     */
    public static String strIdentifier="";
    /**
     * Filled asynchronously by the `getOaid` callback in `onCreate`. Until that callback fires,
     * readers see "". `getNotifyInfo` also resets it to "" if it arrives as null.
     */
    public static String oaid="";
    /**
     * Instance fields, read only through `activity`. `latitude` and `longitude` start at 0 and
     * keep their last value when no fix is available. With no fix ever read, `getjingwei` returns
     * "0.0,0.0".
     */
    private LocationManager locationManager;
    public double latitude = 0;
    public double longitude = 0;
    private String locationProvider = null;
    /**
     * Set by the `SmAntiFraud` server-id success callback and then pushed to script. It stays ""
     * until that callback fires.
     */
    public String deviceId = "";

    //广告区域
    public static MSlotNativeView mSlotNativeView;
    /**
     * Each wrapper is created in `initGame` only when its `AppUrlConfig` id is non-empty. Every
     * public ad method checks the matching field for null first, so an unconfigured ad type makes
     * those calls do nothing.
     */
    public static MBannerView msdkBannerView;// 自己封装的banner
    public static MInterstitialView msdkInterstitialView;// 自己封装的插屏
    public static MRewardVideo msdkRewardVideo;// 自己封装的激励视频广告

    public static mFullVideoad mFullVideoadview;//自己封装的全屏视频


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The superclass setup runs before the task-root check, so even a duplicate instance gets
        // a valid activity state before it returns.
        super.onCreate(savedInstanceState);

        // A second instance launched into an existing task returns here without touching
        // `activity` or re-running SDK setup. The static state therefore keeps pointing at the
        // first instance. `onDestroy` repeats the same check.
        if(isTaskRoot() ==false){
            return;
        }
        // Assigned before `SDKWrapper.init` and `getOaid`, because the OAID request below passes
        // `activity` and the static helpers rely on it from here on.
        activity =this;
        // DO OTHER INITIALIZATION BELOW
        SDKWrapper.getInstance().init(this);

        // `ANDROID_ID` is read synchronously here, so `getandroid` has a value from the end of
        // `onCreate` onward.
        strIdentifier =  Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        FMLog.log("唯一码："+strIdentifier);

        //设置常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        //获取OAID 友盟
        UMConfigure.getOaid(activity, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String s) {
                FMLog.log("umoaid:"+s);
                // Overwrites the shared field whenever the listener fires. Methods called earlier
                // have already returned the initial "".
                oaid = s;
            }
        });

        // Orientation is sampled once at creation. `onConfigurationChanged` does not update
        // `AppUrlConfig.VERTICAL`, so it always reflects the orientation at launch.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            AppUrlConfig.VERTICAL = false;
            FMLog.log("当前横屏");
        }else {
            AppUrlConfig.VERTICAL = true;
            FMLog.log("当前竖屏");
        }

        //读取上次保存的开屏配置
        UserData.readSaveData(getSharedPreferences(UserData.DATA_SAVE_INFO, Context.MODE_PRIVATE));
    }


    /**
     * Returns "1" only when a proxy host is non-empty and a port is set, otherwise "0". On API 15
     * and later both values come from the JVM system properties. Older releases use the
     * `android.net.Proxy` getters on `activity`.
     */
    public static String isWifiProxy() {
        boolean isIcsOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
        String proxyAddress;
        int proxyPort;
        if (isIcsOrLater) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            // A missing port property becomes the literal "-1", which parses to -1 and makes the
            // result "0" even if a host is set.
            proxyPort = Integer.parseInt(portStr != null ? portStr : "-1");
        } else {
            proxyAddress = Proxy.getHost(activity);
            proxyPort = Proxy.getPort(activity);
        }
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1) ? "1" : "0";
    }



    // 是否安装了补签APP
    // jsStr 是一个字符串  格式是 JSON
    /*
        jsStr = {
            "补签包id1" : "应用名1",
            "补签包id2" : "应用名2",
            "补签包id3" : "应用名3"
        }
   */

    // 返回值 字符串型
    //  0 代表没有安装黑名单应用，1代表安装了黑名单应用，2代表没有找到可启动的非系统应用
    public static String checkhaveblac(String jsStr) {
        // Malformed JSON returns "0", the same answer as "no listed app found". The blacklist is
        // matched by package name against the object's keys, and the values are ignored.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsStr);
        } catch (JSONException e) {
            Log.e("AD_TAG", "初始 异常错误：" + e.getMessage());
            return "0";

        }

        // `GET_UNINSTALLED_PACKAGES` also lists packages that were uninstalled but kept their
        // data, so those can match the blacklist too.
        final PackageManager packageManager = activity.getPackageManager();
        // 获取所有已安装程序的包信息
        List<ApplicationInfo> packageInfos = packageManager.getInstalledApplications(
                PackageManager.GET_UNINSTALLED_PACKAGES
        );

        //筛选出非系统应用
        List<ApplicationInfo> packageNoSystemInfos = new ArrayList<>();
        // Collects every package with a launcher activity. This set only decides between "0" and
        // "2" at the end; blacklist matching below applies to launchable and non-launchable apps
        // alike.
        Intent i = new Intent(Intent.ACTION_MAIN, null);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        final List<ResolveInfo> pkgAppsList = activity.getPackageManager().queryIntentActivities(i, 0);
        Set<String> pkgAppsSet = new HashSet<>();
        for (ResolveInfo ri : pkgAppsList) {
            pkgAppsSet.add(ri.activityInfo.packageName);
        }
        for (ApplicationInfo info : packageInfos) {
            // `FLAG_SYSTEM` is the lowest bit, so comparing the masked value with 1 tests that
            // bit. Apps that are updated system apps are also skipped by the second flag.
            boolean isSystemPackage = (info.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
            boolean isSystemUpPackage = (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
            if (!isSystemPackage && !isSystemUpPackage) {
                //非系统应用
                //排除当前应用
                String appName = getAppName();

                // The current app is excluded by comparing display labels, not package names. Any
                // other app whose label equals this app's name is also skipped, both for the
                // blacklist and for the count.
                String selfName = info.loadLabel(packageManager).toString();

                if (selfName.equals(appName)) {
                    continue;
                }

                if (pkgAppsSet.contains(info.packageName)) {
                    packageNoSystemInfos.add(info);
                }

                try {
                    // The first match returns "1" at once, without finishing the scan. A
                    // `JSONException` from reading the value is swallowed and the loop moves on to
                    // the next app.
                    if (jsonObject.has(info.packageName)) {
                        if (jsonObject.getString(info.packageName) != null) {
                            //装了补签
                            return "1";
                        }
                    }
                } catch (JSONException e) {

                }

            }
        }


        // For example, no blacklist hit with three launchable user apps gives "0". If the only
        // non-system app is this one, the list stays empty and the result is "2".
        if (packageNoSystemInfos.size() > 0) {
            return "0";
        }

        return "2";
    }


    
    // app初始化
    public static void initApp(String jsonStr){
       
        // Every key from `m_appId` to `log` is required. The first missing key throws, the
        // exception is only logged, and the remaining `AppUrlConfig` fields keep their earlier
        // values. `initGame` still runs afterwards.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            FMLog.log(jsonStr);

            AppUrlConfig.AppId = jsonObject.getString("m_appId");
            AppUrlConfig.AppName = jsonObject.getString("m_appName");

            AppUrlConfig.ARewardedVideoID = jsonObject.getString("m_videoId");
            AppUrlConfig.AFullVideoID = jsonObject.getString("m_fullVideoId");


            AppUrlConfig.ASplashID = jsonObject.getString("m_splashId");
            AppUrlConfig.ASplash_CSJ_Code_ID = jsonObject.getString("m_splashIdCSJCode");

            AppUrlConfig.ABannerID = jsonObject.getString("m_bannerId");
            AppUrlConfig.ABannerWidth = jsonObject.getInt("m_bannerWidth");
            AppUrlConfig.ABannerHeight = jsonObject.getInt("m_bannerHeight");

            AppUrlConfig.AInterstitialID = jsonObject.getString("m_interstitialId");
            AppUrlConfig.AInsertWidth= jsonObject.getInt("m_interstitialWidth");
            AppUrlConfig.AInsertHeight= jsonObject.getInt("m_interstitialHeight");

            AppUrlConfig.UMInitId= jsonObject.getString("youmengId");
            AppUrlConfig.JLInitId= jsonObject.getString("juliangId");
            AppUrlConfig.JLChannel= jsonObject.getString("juliangChannel");

            AppUrlConfig.wxAppId = jsonObject.getString("weixinId");
            AppUrlConfig.shumeiAppId = jsonObject.getString("shumeiId");
            AppUrlConfig.aliyunKey = jsonObject.getString("aliyunKey");

            AppUrlConfig.logState = jsonObject.getString("log");

            // `m_slotNativeId` is the only optional key. It is normalised to "" so `initGame` can
            // use a length check instead of a null check.
            if(jsonObject.has("m_slotNativeId")){
                AppUrlConfig.ASlotNativeId = jsonObject.getString("m_slotNativeId");
            }else {
                AppUrlConfig.ASlotNativeId = "";
            }


        }catch (JSONException e) {
            Log.e("AD_TAG", "初始app 系统 异常错误123：" + e.getMessage());
        }


        // Tells script whether native debug logging is on. This task runs on the GL thread while
        // `initGame` runs on the UI thread, so the two have no fixed order relative to each other.
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {

                if(FMLog.APP_DBG){
                    Cocos2dxJavascriptJavaBridge.evalString("FMAppSDK.listenerDebug(true);");

                }else {

                    Cocos2dxJavascriptJavaBridge.evalString("FMAppSDK.listenerDebug(false);");

                }

            }

        });




        // 广告工作区
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // SDK and ad wrapper setup is posted to the UI thread. It therefore runs after
                // `initApp` returns, not inside the caller's thread.
                activity.initGame();

            }
        });



    }

    /**
     * Only replaces `AppUrlConfig.ARewardedVideoID` from key `m_videoKey2`. It does not create or
     * re-init `msdkRewardVideo`. A parse failure is logged and the old id stays.
     */
    public static void setvideoid(String jsonstr){
        try {
            JSONObject jsonObject = new JSONObject(jsonstr);
            AppUrlConfig.ARewardedVideoID = jsonObject.getString("m_videoKey2");

            Log.e("AD_TAG", AppUrlConfig.ARewardedVideoID);

        }catch (JSONException e) {
            Log.e("AD_TAG", "重设 异常错误：" + e.getMessage());

        }
    }

    // 获取地址
    public static String getjingwei(){

        FMLog.log("请求gps数美!!!!getjingwei: ");
        // Location is read synchronously on the caller's thread, then both values are joined as
        // "latitude,longitude", for example "39.9,116.3".
        activity.readLocation();
        return activity.latitude  + "," + activity.longitude;
    }

    // 读取最后已知位置，没有定位权限时保持原值
    private void readLocation() {
        // Only fine location permission is checked. Without it the method returns and the previous
        // coordinates stay in place.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // An empty `Criteria` with `enabledOnly` true picks any enabled provider. It gives null
        // when none is enabled, which the next statement guards.
        locationProvider = locationManager.getBestProvider(new Criteria(), true);
        Location location = locationProvider == null ? null : locationManager.getLastKnownLocation(locationProvider);
        // `getLastKnownLocation` returns null when the provider has no cached fix. In that case
        // the fields keep their values.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    /// 初始化 数美
    public static void initshumei(){
        // Static entry point that forwards to the instance method through `activity`.
        activity.initshumeis();
    }

    void initshumeis(){
        // Only a null id stops setup. An empty string passes this check and goes to the SDK.
        if(AppUrlConfig.shumeiAppId == null){
            FMLog.log("shumei ID 没有配置");
            return;
        }

        FMLog.log("initshumei: 数美");

        String process = getCurProcessName(activity);

        // The SDK is created only in the process whose name equals the package name. Secondary
        // processes, and a lookup that finds no matching process and returns null, skip it.
        if (getPackageName().equals(process)) {
            SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();

            // 必填选项
            //必填选项。传入您在数美云平台创建的组织唯一ID。

            option.setOrganization("YOUR_SHUMEI_ORGANIZATION");

            //必填选项。传入您在数美云平台申请的具体凭证。
            option.setAppId(AppUrlConfig.shumeiAppId);


            option.setPublicKey(
                    "MIIDLzCCAhegAwIBAgIBMDANBgkqhkiG9w0BAQUFADAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wHhcNMjEwNzIxMDgwMDA5WhcNNDEwNzE2MDgwMDA5WjAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCnkqzAXPIxEvf5PYNs6SQdj2HeEJmOLcEv1vo3+YKXsNo0CT4kDpTaY4Gme0MOAeN9GgwVpkRZaRZQIIL3Gse++6+SeOXvKT5CUGN03yYr+mx7j3+SwpZN8C8OkmM73ptDzLSvXJDTtxKe4v5GA+OV9fvFVEghD2GrwoPhDcKptCkQhsdFF6iUqX7SH55R1447NURz4/DhMgq3g3Gb3ykeX0veuyuidsqSpdhW7mrWtkjJSKGMQ9K2ldrXWLtZT5cqShwZEfutG6jIDfLjOe4IfG2onBB2AdPJu0+MrDQLO+irlcJ7DIqWsNZHvCH+TE17wr+bkgEja25yW+Fc/bGHAgMBAAGjUDBOMB0GA1UdDgQWBBR/MLtGr73x24B/8UZ/WOcf2voG6DAfBgNVHSMEGDAWgBR/MLtGr73x24B/8UZ/WOcf2voG6DAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQAB3eNrU1gIusGGojjd0+TjJ8aM4K0usj0qSI2GLsmbIwgobzkGZWgtlvPe8iURRqYGbAsPDGT6P9G+mr5tBH6gstfCPWfT7FKirKSlt8TYimJLMR+FSXebzJjeXOxsfOgD3dc9j0FC3WLPIdWzKzMwPhipItUU66wUEEnKiau38n99K5jAHPu28PR2G1jZIneUFAKO27G0HuXL4UvCzabLiga7tbXQiOGYL96sCCk0dWw54RPdya6wYokYcYyF81Yqem0zlNx2phTwrJ/14WiZfLz5/ys/7CwLaZbxxvEo7Vt6xB60NFpU8TAi8wYZoZr7jpvShjrZQ6Q8np/EofUs");


            //必填选项。设置APP当前所在区域。
            option.setArea("bj");


            // Logged before `SmAntiFraud.create` runs below, so this shows whatever the SDK
            // reports at that point.
            FMLog.log("initshumei:数美id " + SmAntiFraud.getDeviceId());

            // The server-id callback is registered before `create`, so it is in place when the SDK
            // starts.
            SmAntiFraud.registerServerIdCallback(new SmAntiFraud.IServerSmidCallback() {
                @Override
                public void onSuccess(final String id) {
                    // 保存设备指纹并回传给 js

                    activity.deviceId = id;

                    FMLog.log("数美onSuccess: " + id);

                    activity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {


                        // `JSONObject.quote` turns the id into an escaped, double-quoted literal,
                        // so quotes or backslashes in it cannot break the evaluated script.
                        Cocos2dxJavascriptJavaBridge.evalString("FMAppSDK.getdivececallback(" + JSONObject.quote(activity.deviceId) + ");");

                        }
                    });
                }

                @Override
                public void onError(final int code) {

                    // Errors are only logged. Script receives no device-id callback in this case.
                    FMLog.log("数美errorCode " + code);
                }
            });

            SmAntiFraud.create(activity, option);
        }
    }

    /**
     * Finds this process's name by matching its pid in the running-process list. Returns null when
     * no entry matches.
     */
    String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    // 微信注册
    public void registerToWX(){

        // `wxAppId` comes from `initApp`. When it is empty, registration is skipped and `wxApi`
        // stays null, which turns login and sharing into no-ops.
        if (AppUrlConfig.wxAppId.length() > 0) {
            wxApi = WXAPIFactory.createWXAPI(activity, AppUrlConfig.wxAppId, true);
            wxApi.registerApp(AppUrlConfig.wxAppId);
            FMLog.log("注册微信");
            // Registers the app again each time the WeChat refresh broadcast arrives, reusing the
            // same `wxApi` and id.
            activity.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // 将该app注册到微信
                    wxApi.registerApp(AppUrlConfig.wxAppId);
                }
            }, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
        } else {
            Log.e("AD_TAG", "wxAppId 未配置");
        }

    }



    /**
     * Copies each top-level key of `jsonStr` into the event map. For example,
     * {"level":3,"mode":"hard"} becomes {level=3, mode=hard}. Nested objects are passed through as
     * `JSONObject` values. Invalid JSON is logged and no event is sent.
     */
    public  static void  sendEventUmeng(String eventId,String jsonStr){

        FMLog.log("收到数据："+eventId+"->"+jsonStr);

        try {

            JSONObject jsonObject = new JSONObject(jsonStr);

            Map<String, Object> valuesMap = new HashMap<>();

            Iterator<String> iterator = jsonObject.keys();

            while(iterator.hasNext()){

                String s = iterator.next();

                valuesMap.put(s,jsonObject.get(s));

            }

            FMLog.log("成功发送数据："+eventId+"->"+valuesMap.toString());

            MobclickAgent.onEventObject(activity, eventId,valuesMap);


        } catch (JSONException e) {
            FMLog.log(e.getMessage());
        }

    }
    /**
     * Intent action and category that `isScreenReaderActive` uses to find installed
     * spoken-feedback accessibility services.
     */
    private static final String SCREEN_READER_INTENT_ACTION =
            "android.accessibilityservice.AccessibilityService";
    private static final String SCREEN_READER_INTENT_CATEGORY =
            "android.accessibilityservice.category.FEEDBACK_SPOKEN";


    // 复制文本到剪贴板
    public static void copystr(String str){

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the primary clip with a plain-text clip whose label is "Label".
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", str));

    }

    // 启动微信app
    public static void openWeixin(){

        AppActivity.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://")));

    }

    // 启动微信登录
    public static int ReqState = 0;
    /**
     * `ReqState` marks the kind of pending WeChat request: 0 is set here for login, and 1 is set
     * by the share methods.
     */
    public static void weiXinLogin(String id) {
        if (AppActivity.wxApi == null) {
            return;
        }
        ReqState = 0;
        if (!AppActivity.wxApi.isWXAppInstalled()) {
            //提醒用户没有安装微信
            showToast("请安装微信");
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        // The caller's id travels in `state`. The WeChat auth response returns it unchanged, which
        // lets the reply be matched to this request.
        req.scope = "snsapi_userinfo";
        req.state = id;
        AppActivity.wxApi.sendReq(req);
        FMLog.log("发送登录请求" + req.state);
    }


    // 是否设备已经root
    public static String isDeviceRoot(){
        // Short-circuits at the first root check that reports true. Returns "root" or an empty
        // string.
        boolean bl= UIUtils.checkRootMethod1()||UIUtils.checkRootMethod2()||UIUtils.checkRootMethod3();
        if(bl){
            return "root";
        }
        return "";
    }


    // 安装 apk
    public static void installApk(final String appPath) {

        // On API 24 and later the package is exposed through `FileProvider` with authority
        // "<package>.TTFileProvider", which must match a provider declared in the manifest. The
        // read grant lets the installer open it. Older releases pass a plain file Uri.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(appPath);

        FMLog.error("安装路径==" + appPath);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contenturi = FileProvider.getUriForFile(activity, activity.getPackageName() + ".TTFileProvider", file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contenturi, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(appPath)), "application/vnd.android.package-archive");
        }

        activity.startActivity(intent);

    }



    // 保存图片到相册
    public static void saveImageToGallery(String imgPath, String title) {

        // `checkInstallPermission` starts a permission request and returns false when write access
        // is missing. This save is then abandoned, not retried.
        if (!checkInstallPermission()) {
            FMLog.error("没有权限，正在处理");
            return;
        }



        File file = new File(imgPath);
        if (!file.exists()) {
            Log.e("系统存的图片地址", " 原图不存在");
            return;
        }

        try {

            // `insertImage` copies the file into the media store with the given title and a fixed
            // description. It throws `FileNotFoundException` when the file cannot be read.
            MediaStore.Images.Media
                    .insertImage(activity.getApplication().getContentResolver(), imgPath, title, "分享图片");

            Uri uri = Uri.parse(imgPath);
            activity.getApplication().sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            Log.e("系统存的图片地址", " 成功");

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("系统存的图片地址", " 异常");

        }

    }




    // 分享网页到微信
    public static void weixinShareContent(String jsonStr) {
        // Needs `wxApi` and an installed WeChat app. The "please install" toast is posted to the
        // UI thread because this method may run on another thread.
        IWXAPI weXinapi = AppActivity.wxApi;

        if (weXinapi == null) {

            return;
        }


        if (!weXinapi.isWXAppInstalled()) {


            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();


                }
            });

            return;
        }

        try {

            JSONObject mJsonObject = new JSONObject(jsonStr);

            // `type`, `title`, `content`, `url` and `imgUrl` are all required. A missing key
            // throws, the exception is logged, and nothing is sent.
            int type = mJsonObject.getInt("type"); // 0  1

            String title = mJsonObject.getString("title");
            String content = mJsonObject.getString("content");
            String url = mJsonObject.getString("url");
            String imgUrl = mJsonObject.getString("imgUrl");

            AppActivity.ReqState = 1;

            //初始化一个WXWebpageObject对象，填写url
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;

            //用 WXMediaMessage 包装成对象
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = content;
            // Downloads the thumbnail synchronously on the calling thread. A null result, from a
            // bad URL, an I/O error or a non-image response, means the message is sent without
            // `thumbData`.
            Bitmap thumb = returnBitMap(imgUrl);

            //缩略图
            if (thumb != null) {
                // The thumbnail is forced to 150x150 regardless of aspect ratio. The original is
                // recycled, then the result is JPEG-compressed to at most about 192 KB.
                Bitmap thumbs = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                thumb.recycle();
                msg.thumbData = UIUtils.bmpToByteArray(compressBitmap(thumbs), true);
            }

            //构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage"); //transaction字段用于唯一标识一个请求
            req.message = msg;
            //表示发送给朋友圈  WXSceneTimeline  表示发送给朋友  WXSceneSession
            if (type == 0) {
                // A `type` of 0 selects chat and 1 selects timeline. Any other value leaves
                // `req.scene` at the SDK default.
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else if (type == 1) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }

            //调用api接口，发送数据到微信
            AppActivity.wxApi.sendReq(req);


        } catch (JSONException e) {
            FMLog.error("weixinShareContent 异常错误：" + e.getMessage());


        }
    }

    /**
     * Same size-reduction loop as `compressBitmap`, but it encodes as PNG.
     */
    public static Bitmap compressBitmap2(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        while (baos.toByteArray().length > 64 * 3 * 1024 && options > 0) {  //循环判断如果压缩后图片是否大于192kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            bitmap.compress(Bitmap.CompressFormat.PNG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap newBitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return newBitmap;
    }

    /**
     * Encodes at JPEG quality 100, then re-encodes 10 points lower while the output exceeds 196608
     * bytes (64*3*1024). For example: 300 KB at 100, 250 KB at 90, 180 KB at 80, so it stops at
     * 80. After quality 0 it stops whatever the size. The bytes are decoded back into a new
     * Bitmap.
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        while (baos.toByteArray().length > 64 * 3 * 1024 && options > 0) {  //循环判断如果压缩后图片是否大于192kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap newBitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return newBitmap;
    }

    /**
     * The transaction id is the type tag followed by the current epoch milliseconds, or only the
     * milliseconds when `type` is null.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Returns null for a malformed URL, for an I/O failure, or when the body cannot be decoded as
     * an image. The stream is closed only on the success path.
     */
    public static Bitmap returnBitMap(String url) {

        Log.i("returnBitMap", "url=" + url);

        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return bitmap;
        }

        try {

            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();

        }

        return bitmap;
    }


    // 分享图片内容到 微信
    public static void weixinShareContentImg(String jsonStr) {
        // Same preconditions as `weixinShareContent`. It additionally requires the key `shareImg`,
        // a local file path.
        IWXAPI weXinapi = AppActivity.wxApi;

        if (weXinapi == null) {

            return;
        }


        if (!weXinapi.isWXAppInstalled()) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();

                }
            });


            return;
        }

        try {

            JSONObject mJsonObject = new JSONObject(jsonStr);

            int type = mJsonObject.getInt("type"); // 0  1

            String title = mJsonObject.getString("title");
            String content = mJsonObject.getString("content");
            String url = mJsonObject.getString("url");
            String imgUrl = mJsonObject.getString("imgUrl");

            String shareImgPath = mJsonObject.getString("shareImg");

            AppActivity.ReqState = 1;

            File file = new File(shareImgPath);
            //判断文件是否存在

            FMLog.error("weixinShareContentImg 具体的图片：" + shareImgPath);


            //必须存在图片才能分享

            if (!file.exists()) {
                //图片不存在时改为分享网页链接
                weixinShareContent(jsonStr);

                FMLog.error("分享没有找到对应的图片");

                return;
            }


            // The decoded bitmap is used only for the thumbnail. The full image reaches WeChat
            // through `imagePath`, so the file must stay in place until WeChat reads it.
            Bitmap thumb = BitmapFactory.decodeFile(shareImgPath);

            //初始化一个WXImageObject对象
            WXImageObject imgObj = new WXImageObject();
            // 设置要分享的图片的路径
            imgObj.imagePath = shareImgPath;

            //用WXImageObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;


            //比例缩略图
            if (thumb != null) {
                // Same 150x150 thumbnail pipeline as the webpage share. A file that cannot be
                // decoded leaves `thumbData` unset.
                Bitmap thumbs = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                thumb.recycle();
                msg.thumbData = UIUtils.bmpToByteArray(compressBitmap(thumbs), true);
            }

            //构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img"); //transaction字段用于唯一标识一个请求
            req.message = msg;
            //表示发送给朋友圈  WXSceneTimeline  表示发送给朋友  WXSceneSession
            if (type == 0) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else if (type == 1) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }

            //调用api接口，发送数据到微信
            AppActivity.wxApi.sendReq(req);


        } catch (JSONException e) {
            FMLog.error("weixinShareContentImg 异常错误：" + e.getMessage());


        }
    }




    /**
     * Forwards the login code to script on the GL thread, quoted as a string literal.
     */
    public static void listener_weiXin(final String code) {
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("FMAppSDK.listenerWxLogin(" + JSONObject.quote(code) + ");");
            }
        });
    }



    public static void showDebugToast(final String msg){

        // Toasts only when the `log` config value from `initApp` equals "1".
        if(AppUrlConfig.logState.equals("1")) {

            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }



    // 文本信息
    public static void showToast(final String msg){

        // Posted to the UI thread, so it can be called from any thread.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });


    }

    //获取oaid 用于设备标识
    public static String getIdentifierForIdentifier() {
        // Returns whatever the OAID callback has stored, which is "" if it has not fired yet.
        Log.i("TAG", "getIdentifierForIdentifier: "+oaid);
        return oaid;
    }

    //另一种设备ID
    public static String getandroid(){
        Log.i("TAG", "getandroid: "+strIdentifier);
        return strIdentifier;
    }


    // 获取屏幕宽高信息专门返回 宽：高 XXX:XXX
    public static String getScreenSize() {
        // Screen width and height in dp joined by a colon, for example "360:640".
        return UIUtils.getScreenWidthDp()+":"+UIUtils.getScreenHeightDp();
    }


    //获取SD路径
    public static String getSDPath(){
        // The permission result only affects logging. The path is chosen from the mount state
        // alone.
        if (!checkInstallPermission()) {
            FMLog.error("sdk没有权限，正在获取");
        }

        String sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            // With storage mounted the path is "<external storage>/<package name>/". Otherwise it
            // is the engine's writable path.
            sdDir = Environment.getExternalStorageDirectory() + "/" + activity.getApplicationInfo().packageName + "/";
        } else {
            sdDir = Cocos2dxHelper.getWritablePath();// 本地路径
        }
        return sdDir;


    }


    public static final int LOCATION_CODE = 301;
    // 存储权限检测
    public static boolean  checkInstallPermission() {
        // Returns true only when write access is already granted. Otherwise it requests both read
        // and write with request code 1 and returns false at once, before the user answers.
        List<String> mPermissionList = new ArrayList<>();
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (mPermissionList.size() == 0) {
            return true;
        } else {
            ActivityCompat.requestPermissions(activity,permissions, 1);
            return false;
        }
    }



    //获取App的名称
    public static String getAppName()
    {
        try
        {
            // Resolves the label through its resource id. A label with no resource id, or any
            // other failure, makes the method return "".
            Context context = activity;
            int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }


    //获取 app 版本号
    public static String getVersionName() {
        // Returns the manifest `versionName`, or "" on any failure.
        try {
            Context context = activity;
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    // cocos2d 调用 获取初始化信息 JSON
    public static String getNotifyInfo(){
        // 获取所有的信息转 JSON 然后  JSONStr  返回给到 js
        Map<String, Object> values = new HashMap<String, Object>();
        // `idfa` is always empty and `platform` is always 1 here. Each nullable source below is
        // replaced by "" so the JSON never contains null values.
        values.put("idfa", "");
        values.put("platform", 1);

       String gameName = getAppName();
       values.put("game_name",gameName==""?"名字未获取到":gameName);

        String androidId = AppActivity.strIdentifier;
        values.put("androidId",androidId==null?"":androidId);

        String imei = DeviceConfig.getImei(activity);
        values.put("imei",imei==null?"":imei);

        String ip = DeviceConfig.getIPAddress(activity);
        values.put("ip",ip==null?"":ip);

        String mac = DeviceConfig.getMac(activity);
        values.put("mac",mac==null?"":mac);

        // `sim` stays 0, the unknown SIM state, when phone-state permission is missing, the
        // manager is null, or anything throws.
        int simState = 0;
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(TELEPHONY_SERVICE);

            if (DeviceConfig.checkPermission(activity, Manifest.permission.READ_PHONE_STATE) &&
                    tm != null) {
                simState = tm.getSimState();
            }
        }catch (Throwable t){

        }

        values.put("sim",simState);

        // Brand and model are joined with an underscore into `mobileName`.
        String mobileName = Build.BRAND+ "_" + Build.MODEL;

        values.put("mobileName",mobileName==null?"":mobileName);

        String systemName = Build.VERSION.RELEASE;

        values.put("systemName",systemName==null?"":systemName);

        String sizeInfo = UIUtils.getScreenSize(activity);

        values.put("sizeInfo",sizeInfo);

        // Normalises the shared `oaid` field itself, not a local copy.
        if(oaid==null){
            oaid="";
        }

        values.put("oaid",oaid);

        String subOSName = UMUtils.getSubOSName(activity);
        values.put("vendor",subOSName==null?"":subOSName);

        String isRoot = isDeviceRoot();

        values.put("root",isRoot);



        // Built from a `HashMap`, so key order in the returned JSON string is not fixed.
        JSONObject jo = new JSONObject(values);

        Log.i("信息获取", jo.toString());
        return jo.toString();

    }

    /*
    * 注册 巨量
    * */
    public static void registerJuliang(){

        // When the Juliang id is set, sends a register event and a purchase event through
        // `GameReportHelper` with fixed values.
        FMLog.log(AppUrlConfig.JLInitId+"巨量注册");

        if(AppUrlConfig.JLInitId !=""){
            GameReportHelper.onEventRegister("wechat",true);
            GameReportHelper.onEventPurchase("gift","flower","008",1,"wechat", "¥", true, 1);
        }


    }

    /*
    * 获取 session
     */
    public static void getsession(){

        // Runs on the UI thread and needs a non-empty `aliyunKey`. Only code 10000 forwards the
        // session string to script. Other codes and a null session are just logged.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (AppUrlConfig.aliyunKey.length()>0) {
                    SecuritySession session = SecurityDevice.getInstance().getSession();
                    if (session != null) {
                        // 10000 表示获取成功
                        if (10000 == session.code) {
                            FMLog.log("AliyunDevice session: " + session.session);

                            final String sess = session.session;

                            activity.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxJavascriptJavaBridge.evalString("FMAppSDK.onListenerSession(" + JSONObject.quote(sess) + ");");
                                }
                            });

                        } else {
                            FMLog.error("AliyunDevice getSession error, code: " + session.code);
                        }
                    } else {
                        FMLog.error("AliyunDevice getSession is null.");
                    }

                }else {
                    FMLog.log("没有配置阿里key");
                }

            }
        });
    }



    /**
     * Order matters here. User info is saved and the ad manager is initialised before any ad
     * wrapper is created, and WeChat registration runs last. Each SDK or wrapper is skipped with a
     * log line when its id is empty.
     */
    private void initGame() {

        UserData.saveUserInfo( getSharedPreferences( UserData.DATA_SAVE_INFO, Context.MODE_PRIVATE ) );
        TTAdManagerHolder.init(this);

        //友盟统计
        if (AppUrlConfig.UMInitId .length() >0 ){
            // Umeng is initialised with a fixed channel and no push secret. Manual page mode means
            // pages are tracked only by the start and end calls in `onResume` and `onPause`.
            UMConfigure.init(this, AppUrlConfig.UMInitId, "App Store", UMConfigure.DEVICE_TYPE_PHONE, null);
            UMConfigure.setLogEnabled(true);
            //开启加密，防数据拦截
            UMConfigure.setEncryptEnabled(true);
            UMConfigure.setProcessEvent(true);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        }else {
            FMLog.error("友盟id未配置");
        }


        UIUtils.getScreenSize(activity);


        //阿里云设备初始化
        if (AppUrlConfig.aliyunKey.length()>0){
            SecurityDevice.getInstance().init(this, AppUrlConfig.aliyunKey, null);
        }else {
            Log.e("AD_TAG", "aliyunKey 未配置");
        }

        if ( AppUrlConfig.JLInitId.length()>0 ) {
            InitConfig config = new InitConfig( AppUrlConfig.JLInitId, AppUrlConfig.JLChannel );
            config.setUriConfig(0);
            config.setEnablePlay(true);
            AppLog.init(this, config);
            // The Juliang user id is the `ANDROID_ID` captured in `onCreate`.
            AppLog.setUserUniqueID(strIdentifier); // 是用户的唯一标识
        }else {
            Log.e("AD_TAG", "JLInitId 未配置");
        }

        if ( AppUrlConfig.ARewardedVideoID.length()>0 ) {
            AppActivity.msdkRewardVideo = new MRewardVideo();
            // The rewarded video wrapper is initialised immediately. The interstitial below is
            // only constructed and loads later through `createInsertAd`.
            AppActivity.msdkRewardVideo.init();
        }else {
            Log.e("AD_TAG", "ARewardedVideoID 未配置");
        }

        if ( AppUrlConfig.ABannerID.length()>0) {
            AppActivity.msdkBannerView = new MBannerView();
            AppActivity.msdkBannerView.createView();
        }else {
            Log.e("AD_TAG", "ABannerID 未配置");
        }

        if ( AppUrlConfig.AInterstitialID.length()>0) {
            AppActivity.msdkInterstitialView = new MInterstitialView();
        }else {
            Log.e("AD_TAG", "AInterstitialID 未配置");
        }
        

        if ( AppUrlConfig.AFullVideoID.length()>0) {
            AppActivity.mFullVideoadview = new mFullVideoad();
            mFullVideoadview.init();
        }else {
            Log.e("AD_TAG", "AFullVideoID 未配置");
        }

        if ( AppUrlConfig.ASlotNativeId.length()>0) {
            AppActivity.mSlotNativeView = new MSlotNativeView();
            mSlotNativeView.init();

        }else {
            Log.e("AD_TAG", "ASlotNativeId 未配置");
        }

        registerToWX();

    }
    /**
     * Adds the view to the frame layout inherited from `Cocos2dxActivity`, on top of the GL view.
     * As a view change it must run on the UI thread.
     */
    public void addSplashView(View view) {
        mFrameLayout.addView(view);
    }




    //监听广告加载
    public static void listenerMSDK_slot(String type) {
        // Shorthand for the two-argument form with an empty message.
        listenerMSDK_slot(type,"");
    }
    public static void listenerMSDK_slot(final String type, final String msg) {
        // The log line joins the raw strings. The evaluated script uses `JSONObject.quote`, so it
        // stays valid even when `type` or `msg` contain quotes.
        FMLog.log("FMMSKD.listenerSlotAd(\"" + type + "\",\""+msg+"\");");
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {

                Cocos2dxJavascriptJavaBridge.evalString("FMMSKD.listenerSlotAd(" + JSONObject.quote(type) + "," + JSONObject.quote(msg) + ");");

            }
        });
    }

    public static void listenerMSDK_Video(String type) {
        listenerMSDK_Video(type, "");
    }
    /**
     * Sends reward video events to `FMMSKD.listenerVideoAd` on the GL thread.
     */
    public static void listenerMSDK_Video(final String type, final String msg) {

        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("FMMSKD.listenerVideoAd(" + JSONObject.quote(type) + "," + JSONObject.quote(msg) + ");");
            }
        });
    }
    /**
     * `userId` and `extra` are optional and default to "". Malformed JSON is logged and nothing is
     * shown.
     */
    public static void showVideoAd(final String jsonInfo) {

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (AppActivity.msdkRewardVideo != null) {

                    try {

                        String userId ="";
                        String extra = "";
                        JSONObject mJsonObject = new JSONObject(jsonInfo);
                        if(mJsonObject.has("userId")){
                            userId = mJsonObject.getString("userId");
                        }
                        if(mJsonObject.has("extra")){
                            extra = mJsonObject.getString("extra");
                        }

                        AppActivity.msdkRewardVideo.showView(userId,extra);

                    } catch (JSONException e) {
                        FMLog.error("showCSJ_extraVideo 异常错误：" + e.getMessage());

                    }

                } else {
                    FMLog.error("showCSJ_extraVideo 打开失败 没有配置激励视频");
                }

            }
        });
    }


    //监听广告加载
    public  static  void listenerMSDK_InsertAd(String type){
        listenerMSDK_InsertAd(type,"");
    }
    /**
     * Sends interstitial events to `FMMSKD.listenerInsertAd` on the GL thread.
     */
    public static void listenerMSDK_InsertAd(final String type, final String msg) {

        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("FMMSKD.listenerInsertAd(" + JSONObject.quote(type) + "," + JSONObject.quote(msg) + ");");
            }
        });
    }


    /**
     * `autoShow` is required. A missing key or malformed JSON is logged and no load starts. With
     * no interstitial wrapper the call does nothing.
     */
    public static void createInsertAd(String jsonStr) {

        try {

            JSONObject mJsonObject = new JSONObject(jsonStr);
            FMLog.log(jsonStr);
            final boolean autoShow = mJsonObject.getBoolean("autoShow"); // 自动显示

            if (AppActivity.msdkInterstitialView != null) {

                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        AppActivity.msdkInterstitialView.loadView(autoShow);
                    }
                });


            }

        } catch (JSONException e) {

            FMLog.error("createInsertAd 异常错误：" + e.getMessage());

        }

    }

    /**
     * Only shows what the wrapper has loaded. The null check happens before posting to the UI
     * thread.
     */
    public static void showInsertAd() {
        if (AppActivity.msdkInterstitialView != null) {

            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    AppActivity.msdkInterstitialView.showView();

                }
            });


        }
    }


    //监听广告加载
    public  static  void listenerMSDK_Banner(String type){
        listenerMSDK_Banner(type,"");
    }
    /**
     * Sends banner events to `FMMSKD.listenerBannerAd`, logging an unquoted copy first.
     */
    public static void listenerMSDK_Banner(final String type, final String msg) {
        FMLog.log("FMMSKD.listenerBannerAd(\"" + type + "\",\""+msg+"\");");
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("FMMSKD.listenerBannerAd(" + JSONObject.quote(type) + "," + JSONObject.quote(msg) + ");");
            }
        });
    }

    //创建广告位
    public static void createSlot(String jsonStr) {

        // `left`, `top`, `width` and `autoShow` are required. Doubles are narrowed to float and no
        // height is passed.
        try {

            JSONObject mJsonObject = new JSONObject(jsonStr);

            final float left = (float) mJsonObject.getDouble("left");
            final float top = (float) mJsonObject.getDouble("top");
            final float width = (float) mJsonObject.getDouble("width");


            final boolean autoShow = mJsonObject.getBoolean("autoShow"); // 自动显示

            if (AppActivity.mSlotNativeView != null) {

                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        AppActivity.mSlotNativeView.loadView(left, top, width, autoShow);
                    }
                });


            }

        } catch (JSONException e) {

            FMLog.error("createSlot 异常错误：" + e.getMessage());

        }

    }




    //显示广告位
    public static void showSlot(String jsonStr) {

        // x and y start at -999 and keep it when `jsonStr` is empty or parsing fails. If x parses
        // but y is missing, x keeps its parsed value while y stays -999.
        float x = -999;
        float y = -999;

        if (jsonStr.length() > 0) {
            try {

                JSONObject mJsonObject = new JSONObject(jsonStr);

                x = (float) mJsonObject.getDouble("x");
                y = (float) mJsonObject.getDouble("y");

            } catch (JSONException e) {
                FMLog.error("showSlot 异常错误：" + e.getMessage());
            }
        }

        if (AppActivity.mSlotNativeView != null) {


            final float tx = x;
            final float ty = y;

            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    AppActivity.mSlotNativeView.showView(tx, ty);
                }
            });


        }

    }

    /**
     * Unlike `showSlot`, the null check runs inside the UI task, so it sees the field's value when
     * the task runs.
     */
    public static void hideSlot() {


        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (AppActivity.mSlotNativeView != null) {
                    AppActivity.mSlotNativeView.hideView();
                }


            }
        });
    }

    /**
     * Forwards to the slot wrapper's `showAuto` on the UI thread if the wrapper exists.
     */
    public static void showAutoSlot() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (AppActivity.mSlotNativeView != null) {
                    AppActivity.mSlotNativeView.showAuto();
                }


            }
        });
    }

    /**
     * Forwards to the slot wrapper's `hideAuto` on the UI thread if the wrapper exists.
     */
    public static void hideAutoSlot() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (AppActivity.mSlotNativeView != null) {
                    AppActivity.mSlotNativeView.hideAuto();
                }


            }
        });
    }


    //创建banner
    public static void createBanner(String jsonStr) {

        try {

            FMLog.log(jsonStr+"嗡嗡嗡我顶我顶banner");

            JSONObject mJsonObject = new JSONObject(jsonStr);

            // Same required keys and float narrowing as `createSlot`, but applied to the banner
            // wrapper.
            final float left = (float) mJsonObject.getDouble("left");
            final float top = (float) mJsonObject.getDouble("top");
            final float width = (float) mJsonObject.getDouble("width");


            final boolean autoShow = mJsonObject.getBoolean("autoShow"); // 自动显示

            if (AppActivity.msdkBannerView != null) {

                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        AppActivity.msdkBannerView.loadView(left, top, width, autoShow);
                    }
                });


            }

        } catch (JSONException e) {

            FMLog.error("createBanner 异常错误：" + e.getMessage());

        }

    }

    //显示banner
    public static void showBanner(String jsonStr) {

        // Same -999 defaults and partial-parse behaviour as `showSlot`.
        float x = -999;
        float y = -999;

        if (jsonStr.length() > 0) {
            try {

                JSONObject mJsonObject = new JSONObject(jsonStr);

                x = (float) mJsonObject.getDouble("x");
                y = (float) mJsonObject.getDouble("y");

            } catch (JSONException e) {
                FMLog.error("showBanner 异常错误：" + e.getMessage());
            }
        }

        if (AppActivity.msdkBannerView != null) {


            final float tx = x;
            final float ty = y;

            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    AppActivity.msdkBannerView.showView(tx, ty);
                }
            });


        }

    }


    /**
     * The null check runs inside the UI task, like `hideSlot`.
     */
    public static void hideBanner() {


        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (AppActivity.msdkBannerView != null) {
                    AppActivity.msdkBannerView.hideView();
                }


            }
        });
    }

    public static void showAutoBanner() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (AppActivity.msdkBannerView != null) {
                    AppActivity.msdkBannerView.showAuto();
                }


            }
        });
    }

    public static void hideAutoBanner() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (AppActivity.msdkBannerView != null) {
                    AppActivity.msdkBannerView.hideAuto();
                }


            }
        });
    }


    //监听广告加载
    public  static  void listenerMSDK_fullAd(String type){
        listenerMSDK_fullAd(type,"");
    }
    /**
     * Sends full-screen video events to `FMMSKD.listenerfullAd` on the GL thread.
     */
    public static void listenerMSDK_fullAd(final String type, final String msg) {

        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("FMMSKD.listenerfullAd(" + JSONObject.quote(type) + "," + JSONObject.quote(msg) + ");");
            }
        });
    }


    /**
     * Returns before parsing when no full-video wrapper exists. `userid` and `audioshow` are both
     * required.
     */
    public static void createfullAd(String jsonStr) {

        if (AppActivity.mFullVideoadview == null){
            return;
        }

        try {

            JSONObject mJsonObject = new JSONObject(jsonStr);
            FMLog.log(jsonStr);
            final String userid = mJsonObject.getString("userid");
            final boolean audioshow = mJsonObject.getBoolean("audioshow"); // 自动显示


                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        AppActivity.mFullVideoadview.loadAd(userid,audioshow);
                    }
                });

        } catch (JSONException e) {

            FMLog.error("createInsertAd 异常错误：" + e.getMessage());

        }

    }

    /**
     * Shows the loaded full-screen video on the UI thread when the wrapper exists.
     */
    public static void showfullAd() {
        if (AppActivity.mFullVideoadview != null) {

            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    AppActivity.mFullVideoadview.showView();

                }
            });


        }
    }


    /**
     * 判断无障碍服务是否开启
     *
     * @return "yes"-开启，"no"-未开启，"error"-检测异常
     */
    public static String isAccessibilityEnabled(){
        // Returns "yes" only when accessibility is on and a spoken-feedback service is active. A
        // `RuntimeException` from the check gives "error".
        String codeResult = "";
        try{
            boolean testOpen =isAccessibilityEnabled(activity);
            if(testOpen){
                codeResult = "yes";
            }else{
                codeResult = "no";
            }
        }catch (Exception e){
            codeResult = "error";
        }


        return codeResult;
    }



    /**
     * 检查无障碍服务是否开启
     *
     * @param context the context
     * @return true：开启，false：未开启
     */
    private static boolean isAccessibilityEnabled(Context context) throws RuntimeException{
        // A null context counts as not enabled. Both conditions are evaluated before the final
        // AND.
        if (context == null)
            return false;
        boolean accessibilityEnabled = false;
        AccessibilityManager accessibilityManager = (AccessibilityManager) context
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager.isEnabled()) {
            accessibilityEnabled = true;
        }
        boolean isScreenReaderActive = isScreenReaderActive(context);

        return accessibilityEnabled && isScreenReaderActive;
    }

    /**
     * Is screen reader active boolean.
     *
     * @param context the context
     * @return the boolean
     */
    private static boolean isScreenReaderActive(Context context) {
        // Finds installed spoken-feedback services, then checks them by API level. Up to API 15 it
        // reads each service's status provider and treats 1 as active. From API 26 it looks for
        // each service in the enabled-services setting. In between it checks whether the service's
        // package has a running service.
        boolean active = false;
        Intent screenReaderIntent = new Intent(SCREEN_READER_INTENT_ACTION);
        screenReaderIntent.addCategory(SCREEN_READER_INTENT_CATEGORY);
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> screenReaders = pm.queryIntentServices(screenReaderIntent, 0);
        if (screenReaders != null && screenReaders.size() > 0) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                ContentResolver cr = context.getContentResolver();
                Cursor cursor;
                int status;
                for (ResolveInfo screenReader : screenReaders) {
                    cursor = cr.query( Uri.parse("content://" + screenReader.serviceInfo.packageName +
                            ".providers.StatusProvider"), null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        status = cursor.getInt(0);
                        cursor.close();
                        if (status == 1) {
                            active = true;
                            break;
                        }
                    }
                }
            } else if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
                for (ResolveInfo resultInfo : screenReaders) {
                    // Uses `|=` without breaking, so every reader is checked and any single match
                    // makes the result true.
                    active |=isAccessibilitySettingsOn(context,resultInfo.serviceInfo.packageName + "/" + resultInfo.serviceInfo.name);
                }
            }else {
                List<String> runningServices = new ArrayList<>();
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                for (ActivityManager.RunningServiceInfo service : am.getRunningServices(Integer.MAX_VALUE)) {
                    runningServices.add(service.service.getPackageName());
                }
                for (ResolveInfo screenReader : screenReaders) {
                    if (runningServices.contains(screenReader.serviceInfo.packageName)) {
                        active = true;
                        break;
                    }
                }
            }
        }

        return active;

    }

    /**
     * 在已启用的无障碍服务列表中查找指定服务
     *
     * @param mContext the context
     * @param service  the service
     * @return true：开启，false：未开启
     */
    private static boolean isAccessibilitySettingsOn(Context mContext,String service) {
        // The secure setting lists enabled services as colon-separated component names, for
        // example "pkg.one/pkg.one.Svc:pkg.two/.Other". Matching ignores case, and a null setting
        // means no service is enabled.
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');
        // 获取无障碍服务列表
        String settingValue = Settings.Secure.getString(
                mContext.getApplicationContext().getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        );
        if (settingValue != null) {
            mStringColonSplitter.setString(settingValue);
            while (mStringColonSplitter.hasNext()) {
                String accessibilityService = mStringColonSplitter.next();
                if (accessibilityService.equalsIgnoreCase(service)) {
                    return true;
                }
            }
        }
        return false;

    }
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // Create an opengl surface view with 16bpp (5-6-5), 16-bit depth and 8-bit stencil
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        // The wrapper gets the surface view before it is returned to the engine.
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);
        return glSurfaceView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();

        // Juliang and Umeng resume hooks run only when their ids were configured. The page start
        // pairs with the page end in `onPause`.
        if (AppUrlConfig.JLInitId !="" ){
            AppLog.onResume(this);
        }

        if( AppUrlConfig.UMInitId !="" ) {
            MobclickAgent.onPageStart("SplashScreen");
            MobclickAgent.onResume(this);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
        if (AppUrlConfig.JLInitId !="" ){
            AppLog.onPause(this);
        }
        if( AppUrlConfig.UMInitId !="" ) {
            MobclickAgent.onPageEnd("SplashScreen");
            MobclickAgent.onPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A non-root instance skips teardown, mirroring `onCreate`, so it cannot destroy ads owned
        // by the first instance.
        if(isTaskRoot() ==false){
            return;
        }
        SDKWrapper.getInstance().onDestroy();



        //释放内存
        if (mFullVideoadview != null) {
            // Unregisters the full video config callback and destroys the loaded ad, if one
            // exists.
            TTMediationAdSdk.unregisterConfigCallback(mFullVideoadview.mSettingConfigCallback);
            if (mFullVideoadview.mTTFullVideoAd != null) {
                mFullVideoadview.mTTFullVideoAd.destroy();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    @Override
    public void onBackPressed() {
        // The wrapper is notified before default back handling.
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key-down is consumed here and not passed to `super`.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            return true;
        }
        return super.onKeyDown( keyCode, event );
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The wrapper sees the change before `super`. `AppUrlConfig.VERTICAL` is not refreshed
        // here.
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The wrapper restores its state before `super`.
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The wrapper saves its state into the same bundle before `super`.
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        // The wrapper is started before `super.onStart`, the reverse of the other lifecycle
        // overrides.
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }
}
