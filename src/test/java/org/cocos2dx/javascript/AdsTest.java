/*
 * Drives each ad format through AppActivity's static entry points after a launch with the sample
 * config. It then checks both the script lines the JavaScript bridge logged and the visibility and
 * children of the ad containers. Each test drains the main looper with idle before asserting, so
 * that loads queued on it have finished. The order of calls matters: a hide issued before idle
 * must still hold once the load lands.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.ad.MRewardVideo;
import org.junit.Test;

public class AdsTest extends AppTestBase {

    // The ad containers initGame adds to the engine's frame, after the GL view: banner first, then the native slot.
    private ViewGroup container(int index) {
        // The content view's first child is the engine frame; a cast fails here if that layout
        // changes.
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (ViewGroup) frame.getChildAt(index);
    }

    private static String script(String listener, String type, String msg) {
        // Rebuilds the exact line the bridge logs, so assertions compare whole strings;
        // script("listenerInsertAd", "close", "") gives FMMSKD.listenerInsertAd("close","");.
        return "FMMSKD." + listener + "(\"" + type + "\",\"" + msg + "\");";
    }

    @Test
    public void bannerLoadsIntoItsContainerAndIsShownOrHidden() throws Exception {
        launch(config());
        ViewGroup banner = container(1);
        // autoShow is true, but hideAutoBanner runs before idle, so the container must still be
        // GONE after the load completes.
        AppActivity.createBanner("{\"left\":10,\"top\":20,\"width\":300,\"autoShow\":true}");
        AppActivity.showBanner("{\"x\":10,\"y\":20}");
        AppActivity.hideAutoBanner();
        idle();
        assertTrue(scripts().contains(script("listenerBannerAd", "loadSuccess", "{'adId':'945000003','ecpm':'0','platformId':0}")));
        assertEquals(1, banner.getChildCount());
        View view = banner.getChildAt(0);
        // The width is 300dp in pixels, and the asserted 75dp height is a quarter of that width.
        assertEquals(UIUtils.dip2px(activity, 300), view.getLayoutParams().width);
        assertEquals(UIUtils.dip2px(activity, 75), view.getLayoutParams().height);
        assertEquals(UIUtils.dip2px(activity, 10), view.getX(), 0);
        assertEquals(View.GONE, banner.getVisibility());
        // A later showBanner both reveals the container and moves the loaded view, so y becomes
        // 40dp.
        AppActivity.showBanner("{\"x\":30,\"y\":40}");
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(UIUtils.dip2px(activity, 40), view.getY(), 0);
        AppActivity.hideBanner();
        assertEquals(View.GONE, banner.getVisibility());
        // This sequence must leave the container visible, even though the newest banner was
        // created with autoShow false.
        AppActivity.showAutoBanner();
        AppActivity.createBanner("{\"left\":0,\"top\":0,\"width\":300,\"autoShow\":false}");
        AppActivity.showAutoBanner();
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A config without top and width must be caught and logged under AppUrlConfig.TAG, not
        // thrown out of createBanner.
        AppActivity.createBanner("{\"left\":0}");
        assertTrue(logged(AppUrlConfig.TAG, "createBanner 异常错误"));
    }

    @Test
    public void nativeSlotLoadsRendersAndIsShownOrHidden() throws Exception {
        launch(config());
        ViewGroup slot = container(2);
        AppActivity.createSlot("{\"left\":0,\"top\":100,\"width\":320,\"autoShow\":true}");
        AppActivity.hideAutoSlot();
        idle();
        // A slot load sends both loadSuccess and finish, each with an empty message.
        assertTrue(scripts().containsAll(Arrays.asList(script("listenerSlotAd", "loadSuccess", ""), script("listenerSlotAd", "finish", ""))));
        assertEquals(1, slot.getChildCount());
        assertEquals(UIUtils.dip2px(activity, 100), slot.getChildAt(0).getY(), 0);
        assertEquals(View.GONE, slot.getVisibility());
        AppActivity.showSlot("");
        assertEquals(View.VISIBLE, slot.getVisibility());
        AppActivity.hideSlot();
        assertEquals(View.GONE, slot.getVisibility());
        AppActivity.showAutoSlot();
        AppActivity.createSlot("{\"left\":0,\"top\":0,\"width\":320,\"autoShow\":false}");
        AppActivity.showAutoSlot();
        idle();
        assertEquals(View.VISIBLE, slot.getVisibility());
        // Creating the slot again still leaves exactly one child, so the new view replaces the old
        // one instead of stacking on it.
        assertEquals(1, slot.getChildCount());
    }

    @Test
    public void interstitialLoadsThenShows() throws Exception {
        launch(config());
        AppActivity.createInsertAd("{\"autoShow\":false}");
        idle();
        // With autoShow false, the newest script after the load is loadSuccess and nothing has
        // been shown yet.
        assertEquals(script("listenerInsertAd", "loadSuccess", ""), scripts().get(scripts().size() - 1));
        AppActivity.showInsertAd();
        // showInsertAd sends show, carrying the ad id, ecpm and platform in a single-quoted
        // JSON-like message, then close; these must be the last two scripts.
        assertEquals(Arrays.asList(script("listenerInsertAd", "show", "{'adId':'945000004','ecpm':'0','platformId':0}"),
                script("listenerInsertAd", "close", "")), scripts().subList(scripts().size() - 2, scripts().size()));
    }

    @Test
    public void rewardVideoLoadsPlaysAndRewards() throws Exception {
        launch(config());
        AppActivity.showVideoAd("{\"userId\":\"u1\",\"extra\":\"e1\"}");
        idle();
        // This is the whole log: initApp's debug flag, then the reward video events in order. The
        // last @-separated field of the show message is the reward video id, which setvideoid in
        // StartConfigTest changes.
        assertEquals(Arrays.asList("FMAppSDK.listenerDebug(false);", script("listenerVideoAd", "loadSuccess", ""),
                script("listenerVideoAd", "show", "0@0@945000001"), script("listenerVideoAd", "finish", ""),
                script("listenerVideoAd", "reward", ""), script("listenerVideoAd", "close", "")), scripts());
        // What the SDK may answer and the stand-in does not: custom data without a network name, then a failed show.
        Field field = MRewardVideo.class.getDeclaredField("mTTRewardedAdListener");
        field.setAccessible(true);
        // The listener is private, so it is read by reflection from the instance initApp stored,
        // and its callbacks can then be called directly.
        TTRewardedAdListener listener = (TTRewardedAdListener) field.get(AppActivity.msdkRewardVideo);
        // The custom data is an empty map with no network name, and the listener must still send
        // reward.
        listener.onRewardVerify(new RewardItem() {
            @Override
            public Map<String, Object> getCustomData() {
                return new HashMap<>();
            }
        });
        assertEquals(script("listenerVideoAd", "reward", ""), scripts().get(scripts().size() - 1));
        // A second show followed by a failed-show callback must send error and no second show
        // line, so the count of show lines stays at one.
        AppActivity.showVideoAd("{\"userId\":\"u1\",\"extra\":\"e1\"}");
        listener.onRewardedAdShowFail(new AdError());
        idle();
        assertTrue(scripts().contains(script("listenerVideoAd", "error", "")));
        assertEquals(1, Collections.frequency(scripts(), script("listenerVideoAd", "show", "0@0@945000001")));
    }

    @Test
    public void fullScreenVideoLoadsThenPlays() throws Exception {
        launch(config());
        AppActivity.createfullAd("{\"userid\":\"u1\",\"audioshow\":false}");
        idle();
        AppActivity.showfullAd();
        // The full-screen video sends its events in order, loadSuccess, show with its id, finish,
        // then close, with no reward step.
        assertEquals(Arrays.asList("FMAppSDK.listenerDebug(false);", script("listenerfullAd", "loadSuccess", ""),
                script("listenerfullAd", "show", "0@0@945000002"), script("listenerfullAd", "finish", ""),
                script("listenerfullAd", "close", "")), scripts());
    }
}
