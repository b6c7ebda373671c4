/*
 * Writes debug lines under AppUrlConfig.TAG only while APP_DBG is on, but writes errors every
 * time; APP_DBG is a mutable static, so tests can switch it.
 */
package org.cocos2dx.javascript.util;

import android.util.Log;

import org.cocos2dx.javascript.AppUrlConfig;

public class FMLog {
    // 调试日志开关
    public static boolean APP_DBG = AppUrlConfig.isDebugLog;

    public static void log(String msg) {
        if (APP_DBG) {
            Log.d(AppUrlConfig.TAG, msg);
        }
    }

    public static void error(String msg) {
        Log.e(AppUrlConfig.TAG, msg);
    }
}
