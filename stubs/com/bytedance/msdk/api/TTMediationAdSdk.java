// Stand-in for the GroMore mediation ad SDK (an ad service, not rebuilt here): its config counts as loaded once
// initialize has run, and the config callbacks registered before that are run then.
package com.bytedance.msdk.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TTMediationAdSdk {
    private static boolean sConfigLoaded;
    private static final List<TTSettingConfigCallback> sCallbacks = new ArrayList<>();

    public static void initialize(Context context, TTAdConfig config) {
        Log.i("TTMediationAdSdk", "initialize appId=" + config.appId + ", appName=" + config.appName);
        sConfigLoaded = true;
        List<TTSettingConfigCallback> waiting = new ArrayList<>(sCallbacks);
        sCallbacks.clear();
        for (TTSettingConfigCallback callback : waiting) {
            callback.configLoad();
        }
    }

    public static boolean configLoadSuccess() {
        return sConfigLoaded;
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        sCallbacks.add(callback);
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
        sCallbacks.remove(callback);
    }

    public static void requestPermissionIfNecessary(Context context) {
    }
}
