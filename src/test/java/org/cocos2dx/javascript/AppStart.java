/*
 * Runs an app start by hand as a single test. It launches AppActivity through Robolectric, hands a
 * config JSON to initApp and drains the main looper. It then prints which of the static ad objects
 * and the WeChat API initApp left non-null. The config path defaults to the sample AppStart.json,
 * and ShadowLog output goes to stdout so the logs appear on the console.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The start: Android launches AppActivity, then the game script hands initApp its config once.
// mvn -q test -Dtest=AppStart [-Dconfig=<json file>]
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        String config = new String(Files.readAllBytes(Paths.get(
                System.getProperty("config", "src/test/java/org/cocos2dx/javascript/AppStart.json"))), "UTF-8");
        Robolectric.buildActivity(AppActivity.class).create().start().resume();
        AppActivity.initApp(config);
        // Runs the queued main-thread work, so asynchronous loads started by initApp have finished
        // before the null checks.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("initApp created: reward video " + (AppActivity.msdkRewardVideo != null)
                + ", banner " + (AppActivity.msdkBannerView != null) + ", interstitial " + (AppActivity.msdkInterstitialView != null)
                + ", full-screen video " + (AppActivity.mFullVideoadview != null) + ", native slot " + (AppActivity.mSlotNativeView != null)
                + ", WeChat API " + (AppActivity.wxApi != null));
    }
}
