/*
 * Holds the shared launch and inspection helpers for the Robolectric tests. launch runs
 * AppActivity through create, start and resume with a fixed ANDROID_ID. launch(config) then passes
 * the config to initApp and drains the main looper. Results are read from ShadowLog, where
 * scripts() gives every script line the JavaScript bridge logged, in the order it was logged.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

// AppActivity launched as Android launches it, then the game script's initApp with the sample config.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    static final String ANDROID_ID = "a1b2c3d4e5f60708";
    ActivityController<AppActivity> controller;
    AppActivity activity;

    static JSONObject config() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("src/test/java/org/cocos2dx/javascript/AppStart.json")), "UTF-8"));
    }

    AppActivity launch() {
        // The id is stored before setup so the activity finds it during startup; tests compare
        // getandroid against ANDROID_ID.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        // The controller is kept so tests can drive later lifecycle steps such as pause, stop and
        // destroy.
        return activity = controller.get();
    }

    AppActivity launch(JSONObject config) {
        launch();
        AppActivity.initApp(config.toString());
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    static boolean logged(String tag, String part) {
        // This is a substring match, so a test can check part of a message, such as the tail of an
        // exception's text.
        return logs(tag).stream().anyMatch(m -> m.contains(part));
    }

    static List<String> scripts() {
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }
}
