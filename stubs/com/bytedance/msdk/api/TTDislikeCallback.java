// Stand-in for the GroMore mediation ad SDK (an ad service, not rebuilt here): the "not interested" feedback of a native ad.
package com.bytedance.msdk.api;

public interface TTDislikeCallback {
    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();

    void onShow();
}
