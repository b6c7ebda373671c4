/*
 * Checks AppActivity's static device and system helpers against Robolectric shadow state. Each
 * test launches with the sample config, changes one piece of state (permissions, installed
 * packages, system properties, storage state, settings) and compares the helper's result or the
 * logs and scripts it produced. Many helpers answer with strings rather than booleans, such as
 * "0"/"1", "yes"/"no" or "root"/empty, and the tests pin those exact values. Shared statics such
 * as FMLog.APP_DBG and JVM properties are put back in finally blocks.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.accessibility.AccessibilityManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.cocos2dx.javascript.util.FMLog;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

public class DeviceTest extends AppTestBase {

    @Test
    public void getjingweiGivesTheLastKnownLocationOnlyWithPermission() throws Exception {
        launch(config());
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.25);
        location.setLongitude(121.5);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Without the location permission the helper gives "0.0,0.0" even though a fix exists;
        // after the grant it gives latitude then longitude, joined by a comma.
        assertEquals("0.0,0.0", AppActivity.getjingwei());
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals("31.25,121.5", AppActivity.getjingwei());
    }

    @Test
    public void initshumeiSendsTheDeviceIdToTheScript() throws Exception {
        launch(config());
        AppActivity.initshumei();
        // initshumei fills the activity's deviceId and passes it, quoted, to
        // FMAppSDK.getdivececallback.
        assertFalse(activity.deviceId.isEmpty());
        assertTrue(scripts().contains("FMAppSDK.getdivececallback(\"" + activity.deviceId + "\");"));
    }

    /**
     * Registers a package with the given ApplicationInfo flags; when launchable is true it also
     * adds a launcher entry, so a MAIN/LAUNCHER query returns the package.
     */
    private void install(String packageName, int flags, boolean launchable) {
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        packageManager.installPackage(info);
        if (launchable) {
            ResolveInfo resolveInfo = new ResolveInfo();
            resolveInfo.activityInfo = new ActivityInfo();
            resolveInfo.activityInfo.packageName = packageName;
            resolveInfo.activityInfo.name = packageName + ".Main";
            packageManager.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolveInfo);
        }
    }

    @Test
    public void checkhaveblacTellsListedFromOtherAndNoLaunchableApps() throws Exception {
        launch(config());
        String list = "{\"com.resign.app\":\"补签\",\"com.system.app\":\"系统\"}";
        install("com.system.app", ApplicationInfo.FLAG_SYSTEM, true);
        // Traced step by step: with only the listed system app, the result is "2"; after an
        // unlisted launchable app is added it is "0"; after a listed non-system app without a
        // launcher entry is added it is "1"; text that is not JSON gives "0".
        assertEquals("2", AppActivity.checkhaveblac(list));
        install("com.other.app", 0, true);
        assertEquals("0", AppActivity.checkhaveblac(list));
        install("com.resign.app", 0, false);
        assertEquals("1", AppActivity.checkhaveblac(list));
        assertEquals("0", AppActivity.checkhaveblac("not json"));
    }

    @Test
    public void isWifiProxyTellsWhetherAnHttpProxyIsSet() throws Exception {
        launch(config());
        assertEquals("0", AppActivity.isWifiProxy());
        // These are the JVM proxy properties, and the finally block clears them so later tests in
        // the same JVM see no proxy.
        System.setProperty("http.proxyHost", "proxy.local");
        System.setProperty("http.proxyPort", "8888");
        try {
            assertEquals("1", AppActivity.isWifiProxy());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void sendEventUmengSendsTheJsonFieldsAndLogsMalformedJson() throws Exception {
        launch(config());
        // Debug logging is switched on so FMLog.log output is captured, and it is switched back in
        // finally because APP_DBG is a static shared by all tests.
        FMLog.APP_DBG = true;
        try {
            AppActivity.sendEventUmeng("level_up", "{\"level\":3}");
            AppActivity.sendEventUmeng("level_up", "{bad");
        } finally {
            FMLog.APP_DBG = false;
        }
        // The JSON fields are logged as a map, {level=3}, and for the malformed input the parser's
        // message naming the failing character is logged.
        assertTrue(logged(AppUrlConfig.TAG, "成功发送数据：level_up->{level=3}"));
        assertTrue(logged(AppUrlConfig.TAG, " at character 4 of {bad"));
    }

    @Test
    public void copystrPutsTheTextOnTheClipboard() throws Exception {
        launch(config());
        AppActivity.copystr("邀请码 8K2F");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 8K2F", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void isDeviceRootReadsTheBuildTags() throws Exception {
        launch(config());
        // An empty string means no root sign was found; build tags of test-keys give "root".
        assertEquals("", AppActivity.isDeviceRoot());
        ShadowBuild.setTags("test-keys");
        assertEquals("root", AppActivity.isDeviceRoot());
    }

    @Test
    public void installApkStartsAnInstallWithAFileProviderUri() throws Exception {
        launch(config());
        AppActivity.installApk(new File(Environment.getExternalStorageDirectory(), "update.apk").getPath());
        // The install intent must carry a content URI under this FileProvider authority, and its
        // path keeps the apk's file name.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("com.pelralia.yjk.TTFileProvider", intent.getData().getAuthority());
        assertTrue(intent.getData().getPath().endsWith("/update.apk"));
    }

    @Test
    public void saveImageToGalleryNeedsPermissionAndAnExistingFile() throws Exception {
        launch(config());
        File image = new File(activity.getFilesDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The first call, before any grant, must request write storage permission.
        AppActivity.saveImageToGallery(image.getPath(), "分享");
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With permission but a missing source file, it logs under the tag 系统存的图片地址 and MediaStore
        // still has no image rows.
        AppActivity.saveImageToGallery(image.getPath() + ".missing", "分享");
        assertTrue(logged("系统存的图片地址", "原图不存在"));
        Cursor none = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        assertEquals(0, none.getCount());
        // With permission and a real PNG, an image row is inserted whose title is the given name.
        AppActivity.saveImageToGallery(image.getPath(), "分享");
        Cursor saved = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.TITLE}, null, null, null);
        assertTrue(saved.moveToFirst());
        assertEquals("分享", saved.getString(0));
    }

    @Test
    public void showToastAndShowDebugToastOnlyWhenLogIsOne() throws Exception {
        // A log value of "0" in the config stops debug toasts while plain toasts still show;
        // running initApp again with the sample config, whose log is "1", turns them on.
        launch(config().put("log", "0"));
        AppActivity.showDebugToast("debug");
        assertEquals(0, ShadowToast.shownToastCount());
        AppActivity.showToast("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        AppActivity.initApp(config().toString());
        AppActivity.showDebugToast("debug");
        assertEquals("debug", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getandroidAndOaidAreTheDeviceIds() throws Exception {
        launch(config());
        assertEquals(ANDROID_ID, AppActivity.getandroid());
        // getIdentifierForIdentifier must return the same oaid that getNotifyInfo reports.
        assertEquals(new JSONObject(AppActivity.getNotifyInfo()).getString("oaid"), AppActivity.getIdentifierForIdentifier());
    }

    @Test
    public void getScreenSizeGivesTheScreenInDp() throws Exception {
        launch(config());
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Pixels are divided by density and truncated to int, as width:height; for example
        // 720x1280 px at density 2.0 gives "360:640".
        assertEquals((int) (metrics.widthPixels / metrics.density) + ":" + (int) (metrics.heightPixels / metrics.density),
                AppActivity.getScreenSize());
    }

    @Test
    public void getSDPathUsesExternalStorageWhenMountedElseTheWritablePath() throws Exception {
        launch(config());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With external storage removed the result is the app's files dir; when mounted it is the
        // storage root plus the package name and a trailing slash.
        assertEquals(activity.getFilesDir().getAbsolutePath(), AppActivity.getSDPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(Environment.getExternalStorageDirectory() + "/com.pelralia.yjk/", AppActivity.getSDPath());
    }

    @Test
    public void checkInstallPermissionAsksUntilStorageIsGranted() throws Exception {
        launch(config());
        // It returns false and requests read storage while access is missing; granting only
        // WRITE_EXTERNAL_STORAGE is then enough for true.
        assertFalse(AppActivity.checkInstallPermission());
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(AppActivity.checkInstallPermission());
    }

    @Test
    public void getAppNameAndVersionNameComeFromTheManifest() throws Exception {
        launch(config());
        assertEquals("yjk", AppActivity.getAppName());
        assertEquals("1.0.0", AppActivity.getVersionName());
    }

    @Test
    public void getNotifyInfoGathersTheDeviceInfo() throws Exception {
        launch(config());
        JSONObject info = new JSONObject(AppActivity.getNotifyInfo());
        // The key sets are compared as sets, so key order does not matter; sizeInfo is
        // widthxheight in raw pixels, unlike getScreenSize, which uses dp.
        assertEquals(new HashSet<>(Arrays.asList("idfa", "platform", "game_name", "androidId", "imei", "ip", "mac", "sim",
                "mobileName", "systemName", "sizeInfo", "oaid", "vendor", "root")), new HashSet<>(jsonKeys(info)));
        assertEquals("yjk", info.getString("game_name"));
        assertEquals(ANDROID_ID, info.getString("androidId"));
        assertEquals(1, info.getInt("platform"));
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels + "x" + metrics.heightPixels, info.getString("sizeInfo"));
    }

    /**
     * Collects the object's keys into a list, since JSONObject hands them out only as an Iterator.
     */
    private static java.util.List<String> jsonKeys(JSONObject json) {
        java.util.List<String> keys = new java.util.ArrayList<>();
        json.keys().forEachRemaining(keys::add);
        return keys;
    }

    @Test
    public void isAccessibilityEnabledNeedsAnEnabledScreenReader() throws Exception {
        launch(config());
        // Turning accessibility on, or installing a spoken-feedback service, still gives "no"; the
        // service must also appear in ENABLED_ACCESSIBILITY_SERVICES as package/class before the
        // result is "yes".
        assertEquals("no", AppActivity.isAccessibilityEnabled());
        shadowOf((AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE)).setEnabled(true);
        ResolveInfo reader = new ResolveInfo();
        reader.serviceInfo = new ServiceInfo();
        reader.serviceInfo.packageName = "com.reader";
        reader.serviceInfo.name = "com.reader.Service";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent("android.accessibilityservice.AccessibilityService")
                .addCategory("android.accessibilityservice.category.FEEDBACK_SPOKEN"), reader);
        assertEquals("no", AppActivity.isAccessibilityEnabled());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "com.reader/com.reader.Service");
        assertEquals("yes", AppActivity.isAccessibilityEnabled());
    }

    @Test
    public void registerJuliangReportsRegisterAndPurchase() throws Exception {
        launch(config());
        AppActivity.registerJuliang();
        // The AppLog lines carry the app id, the channel from the config and ANDROID_ID as the
        // user; register uses method wechat and purchase uses fixed gift values.
        assertTrue(logged("AppLog", "appId=200001 channel=yjk user=" + ANDROID_ID + " event=register method=wechat"));
        assertTrue(logged("AppLog", "event=purchase content_type=gift content_name=flower content_id=008"));
    }

    @Test
    public void getsessionSendsTheSessionOnlyWithAKey() throws Exception {
        // With an empty aliyunKey, getsession sends nothing, so only initApp's debug line is
        // logged. After initApp runs again with the sample key, it sends SecurityDevice's current
        // session to FMAppSDK.onListenerSession.
        launch(config().put("aliyunKey", ""));
        AppActivity.getsession();
        assertEquals(Arrays.asList("FMAppSDK.listenerDebug(false);"), scripts());
        AppActivity.initApp(config().toString());
        idle();
        AppActivity.getsession();
        String session = net.security.device.api.SecurityDevice.getInstance().getSession().session;
        assertTrue(scripts().contains("FMAppSDK.onListenerSession(\"" + session + "\");"));
    }
}
