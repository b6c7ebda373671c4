// Stand-in for the GroMore mediation ad SDK (an ad service, not rebuilt here): called once the SDK's config is loaded.
package com.bytedance.msdk.api;

public interface TTSettingConfigCallback {
    void configLoad();
}
