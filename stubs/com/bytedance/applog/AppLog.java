// Stand-in for the AppLog (Juliang) analytics SDK: a client with no server. After init it writes each page
// and game event it is given, with the configured app id, to Android's log; before init it drops them.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    private static InitConfig sConfig;
    private static String sUserUniqueId;

    public static void init(Context context, InitConfig config) {
        sConfig = config;
    }

    public static void setUserUniqueID(String id) {
        sUserUniqueId = id;
    }

    public static void onResume(Context context) {
        onEvent("page_resume", context.getClass().getName());
    }

    public static void onPause(Context context) {
        onEvent("page_pause", context.getClass().getName());
    }

    static void onEvent(String event, String params) {
        if (sConfig != null) {
            Log.i("AppLog", "appId=" + sConfig.appId + " channel=" + sConfig.channel + " user=" + sUserUniqueId
                    + " event=" + event + " " + params);
        }
    }
}
