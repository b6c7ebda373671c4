/*
 * Covers AppActivity's startup and configuration. This includes what a bare launch builds and
 * reads, orientation, lifecycle hooks, and how initApp fills AppUrlConfig and creates the ads and
 * the WeChat API. It also covers config values saved by one launch and read back by the next, and
 * switching the reward video id. AppActivity and AppUrlConfig hold this state in statics, so tests
 * that check those fields reset or blank them first.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewGroup;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

public class StartConfigTest extends AppTestBase {

    @Test
    public void startBuildsTheFrameReadsTheDeviceAndSwallowsBack() {
        launch();
        assertSame(activity, AppActivity.activity);
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(frame.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertEquals(ANDROID_ID, AppActivity.getandroid());
        assertTrue(AppUrlConfig.VERTICAL);
        // Back is consumed: onKeyDown returns true and the activity keeps running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeStartIsNotVertical() {
        launch();
        // VERTICAL follows the orientation qualifier in effect at launch.
        assertFalse(AppUrlConfig.VERTICAL);
    }

    @Test
    public void pauseFeedsAppLogAndDestroyReleasesTheFullVideo() throws Exception {
        launch(config());
        AppActivity.createfullAd("{\"userid\":\"u1\",\"audioshow\":false}");
        idle();
        // The full video is ready after the load, pause writes the page_pause AppLog line, and
        // destroy leaves the ad no longer ready.
        assertTrue(AppActivity.mFullVideoadview.mTTFullVideoAd.isReady());
        controller.pause();
        assertTrue(logged("AppLog", "appId=200001 channel=yjk user=" + ANDROID_ID + " event=page_pause"));
        controller.stop().destroy();
        assertFalse(AppActivity.mFullVideoadview.mTTFullVideoAd.isReady());
    }

    @Test
    public void initAppFillsTheConfigCreatesTheAdsAndRegistersWeChat() throws Exception {
        // These are statics an earlier test may have set, so they are cleared to make the not-null
        // checks below prove that this initApp created them.
        AppActivity.msdkRewardVideo = null;
        AppActivity.msdkBannerView = null;
        AppActivity.msdkInterstitialView = null;
        AppActivity.mFullVideoadview = null;
        AppActivity.mSlotNativeView = null;
        AppActivity.wxApi = null;
        launch(config());
        // The only script initApp sends is the debug flag, which is false here.
        assertEquals(Arrays.asList("FMAppSDK.listenerDebug(false);"), scripts());
        assertEquals("5001121", AppUrlConfig.AppId);
        assertEquals("887000002", AppUrlConfig.ASplash_CSJ_Code_ID);
        assertEquals(160, AppUrlConfig.ABannerHeight);
        assertEquals(960, AppUrlConfig.AInsertHeight);
        assertEquals("yjk", AppUrlConfig.JLChannel);
        assertEquals("1", AppUrlConfig.logState);
        assertEquals("945000005", AppUrlConfig.ASlotNativeId);
        assertNotNull(AppActivity.msdkRewardVideo);
        assertNotNull(AppActivity.msdkBannerView);
        assertNotNull(AppActivity.msdkInterstitialView);
        assertNotNull(AppActivity.mFullVideoadview);
        assertNotNull(AppActivity.mSlotNativeView);
        assertNotNull(AppActivity.wxApi);
    }

    @Test
    public void initAppWithoutSlotIdSkipsTheSlotAndLogsMalformedJson() throws Exception {
        JSONObject config = config();
        // Without m_slotNativeId the slot id becomes empty and no slot view is made; JSON that is
        // not valid, passed to initApp, is caught and logged under AD_TAG.
        config.remove("m_slotNativeId");
        AppActivity.mSlotNativeView = null;
        launch(config);
        assertEquals("", AppUrlConfig.ASlotNativeId);
        assertNull(AppActivity.mSlotNativeView);
        AppActivity.initApp("{not json");
        assertTrue(logged("AD_TAG", "初始app 系统 异常错误123"));
    }

    @Test
    public void splashRecordSavedByOneRunIsReadBackByTheNext() throws Exception {
        launch(config());
        // Blanking these fields acts like a fresh process, so the second launch must restore them
        // from what the first run saved.
        AppUrlConfig.AppId = "";
        AppUrlConfig.AppName = "";
        AppUrlConfig.ASplashID = "";
        AppUrlConfig.ASplash_CSJ_Code_ID = "";
        launch();
        assertEquals("5001121", AppUrlConfig.AppId);
        assertEquals("yjk", AppUrlConfig.AppName);
        assertEquals("887000001", AppUrlConfig.ASplashID);
        assertEquals("887000002", AppUrlConfig.ASplash_CSJ_Code_ID);
    }

    @Test
    public void emptySavedValuesLeaveTheConfigAsItIs() {
        // Nothing non-empty was saved, so launch must keep the preset value instead of overwriting
        // it.
        AppUrlConfig.AppId = "kept";
        launch();
        assertEquals("kept", AppUrlConfig.AppId);
    }

    @Test
    public void setvideoidSwitchesTheRewardVideoAndLogsMalformedJson() throws Exception {
        launch(config());
        // A valid call switches the reward video id and a malformed one is only logged, since the
        // later show still reports 945000009.
        AppActivity.setvideoid("{\"m_videoKey2\":\"945000009\"}");
        AppActivity.setvideoid("oops");
        assertTrue(logged("AD_TAG", "重设 异常错误"));
        AppActivity.showVideoAd("{}");
        idle();
        assertTrue(scripts().contains("FMMSKD.listenerVideoAd(\"show\",\"0@0@945000009\");"));
    }
}
