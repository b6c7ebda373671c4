/*
 * Tests WeChat login and sharing through the WeChat OpenSDK with no real WeChat present.
 * installWeChat registers a com.tencent.mm package that carries the signature the SDK expects. The
 * intents the SDK then starts are read back from the shadow activity and decoded into SDK request
 * objects. Login results are fed straight into each WXEntryActivity's onResp. Share thumbnails
 * come from a local HttpServer that share starts on first use and stopAfter each test, stopServer
 * shuts down.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WeChatTest extends AppTestBase {

    // WeChat as the SDK recognises it: the package com.tencent.mm with the signature it checks.
    private void installWeChat() throws Exception {
        // The field is private, hence setAccessible; its value becomes the fake package's only
        // signature.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private Intent sentToWeChat() {
        // Takes the next intent the activity started and requires that it target WeChat; if
        // nothing was started, the call on the null intent throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        return intent;
    }

    private SendMessageToWX.Req sharedToWeChat() {
        // Decodes the request from the intent extras, and a share made this way must carry
        // thumbnail bytes.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(sentToWeChat().getExtras());
        assertTrue(req.message.thumbData.length > 0);
        return req;
    }

    private SendMessageToWX.Req sharedWithoutThumb() {
        // Uses the same decoding for shares whose thumbnail could not be made, which must leave
        // thumbData null.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(sentToWeChat().getExtras());
        assertEquals(null, req.message.thumbData);
        return req;
    }

    private HttpServer server;

    @After
    public void stopServer() {
        // JUnit makes a new instance for each test, so only a test that called share has a server
        // to stop.
        if (server != null) {
            server.stop(0);
        }
    }

    // A web page share whose thumbnail the app fetches from a server on this machine.
    private JSONObject share(int type, String shareImg) throws Exception {
        // The server is created once per test and reused; port 0 lets the system pick a free port,
        // which is read back to build imgUrl.
        if (server == null) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/thumb.png", exchange -> {
                // The content length is the exact PNG size, so the client reads exactly these
                // bytes.
                exchange.sendResponseHeaders(200, png.size());
                try (OutputStream body = exchange.getResponseBody()) {
                    png.writeTo(body);
                }
            });
            server.start();
        }
        // A type of 0 shares to chat and 1 to moments; shareImg is the local image path used only
        // by the image share.
        return new JSONObject().put("type", type).put("title", "来玩").put("content", "一起玩").put("url", "https://game.example/invite")
                .put("imgUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/thumb.png").put("shareImg", shareImg);
    }

    @Test
    public void openWeixinOpensTheWeixinScheme() throws Exception {
        launch(config());
        AppActivity.openWeixin();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("weixin://"), intent.getData());
    }

    @Test
    public void weiXinLoginSendsAnAuthRequestOrAsksToInstallWeChat() throws Exception {
        launch(config());
        AppActivity.weiXinLogin("state-1");
        // Without WeChat the login only shows a toast; once WeChat is installed, an auth request
        // with scope snsapi_userinfo and the given state is sent to it.
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        installWeChat();
        AppActivity.weiXinLogin("state-2");
        SendAuth.Req req = new SendAuth.Req(sentToWeChat().getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("state-2", req.state);
    }

    @Test
    public void wxEntryActivitiesSendTheLoginCodeToTheScriptAndFinish() throws Exception {
        launch(config());
        // Three WXEntryActivity classes in different packages must each forward the login code to
        // FMAppSDK.listenerWxLogin and finish.
        Class<?>[] entries = {com.pelralia.yjk.wxapi.WXEntryActivity.class, com.raldatro.frth.wxapi.WXEntryActivity.class,
                com.velrarex.mu.wxapi.WXEntryActivity.class};
        for (Class<?> entry : entries) {
            AppActivity.weiXinLogin("state");
            Activity wxEntry = Robolectric.buildActivity(entry.asSubclass(Activity.class)).setup().get();
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.code = "code-" + entry.getName();
            ((IWXAPIEventHandler) wxEntry).onResp(resp);
            assertTrue(scripts().contains("FMAppSDK.listenerWxLogin(\"" + resp.code + "\");"));
            assertTrue(wxEntry.isFinishing());
        }
    }

    @Test
    public void wxEntryActivityLogsACancelledLogin() throws Exception {
        launch(config());
        AppActivity.weiXinLogin("state");
        Activity wxEntry = Robolectric.buildActivity(com.pelralia.yjk.wxapi.WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        ((IWXAPIEventHandler) wxEntry).onResp(resp);
        assertTrue(logged(AppUrlConfig.TAG, "发送取消"));
        // A cancel adds no script, so the one line left is initApp's debug flag.
        assertEquals(1, scripts().size());
        assertTrue(wxEntry.isFinishing());
    }

    @Test
    public void weixinShareContentSharesTheWebPageToChatOrMoments() throws Exception {
        launch(config());
        AppActivity.weixinShareContent(share(0, "").toString());
        // The share path shows its own toast text, 请先安装微信, which differs from the login toast.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        installWeChat();
        AppActivity.weixinShareContent(share(0, "").toString());
        SendMessageToWX.Req chat = sharedToWeChat();
        // Type 0 gives WXSceneSession, and type 1 gives WXSceneTimeline.
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertEquals("来玩", chat.message.title);
        assertEquals("https://game.example/invite", ((WXWebpageObject) chat.message.mediaObject).webpageUrl);
        AppActivity.weixinShareContent(share(1, "").toString());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sharedToWeChat().scene);
        // A thumbnail that can't be fetched, or a malformed image URL: the page is shared without one.
        String missing = share(0, "").getString("imgUrl").replace("thumb.png", "missing.png");
        // The server has no context for /missing.png, so it answers 404, and the URL in the second
        // case cannot be parsed at all.
        for (String imgUrl : new String[]{missing, "not a url"}) {
            AppActivity.weixinShareContent(share(0, "").put("imgUrl", imgUrl).toString());
            assertEquals("https://game.example/invite", ((WXWebpageObject) sharedWithoutThumb().message.mediaObject).webpageUrl);
        }
    }

    @Test
    public void weixinShareContentImgSharesTheImageOrFallsBackToTheWebPage() throws Exception {
        launch(config());
        installWeChat();
        File image = new File(activity.getFilesDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // An existing image is shared by path with a thumbnail; a missing file falls back to a web
        // page share; a non-image file is still shared by path, but with thumbData null.
        AppActivity.weixinShareContentImg(share(1, image.getPath()).toString());
        WXMediaMessage message = sharedToWeChat().message;
        assertEquals(image.getPath(), ((WXImageObject) message.mediaObject).imagePath);
        AppActivity.weixinShareContentImg(share(1, image.getPath() + ".missing").toString());
        assertTrue(sharedToWeChat().message.mediaObject instanceof WXWebpageObject);
        File notAnImage = new File(activity.getFilesDir(), "share.txt");
        Files.write(notAnImage.toPath(), "text".getBytes("UTF-8"));
        AppActivity.weixinShareContentImg(share(1, notAnImage.getPath()).toString());
        assertEquals(notAnImage.getPath(), ((WXImageObject) sharedWithoutThumb().message.mediaObject).imagePath);
    }
}
