/*
 * Starts the mediation ad SDK with the app id and name it reads from AppUrlConfig when init runs,
 * so those static fields should hold their values before init is called.
 */
package org.cocos2dx.javascript.config;

import android.content.Context;

import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;

import org.cocos2dx.javascript.AppUrlConfig;

// 聚合广告 SDK 初始化
public class TTAdManagerHolder {

    public static void init(Context context) {
        TTMediationAdSdk.initialize(context, new TTAdConfig.Builder()
                .appId(AppUrlConfig.AppId)
                .appName(AppUrlConfig.AppName)
                .build());
    }
}
