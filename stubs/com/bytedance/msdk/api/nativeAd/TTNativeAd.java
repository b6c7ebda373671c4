// Stand-in for the GroMore mediation ad SDK (an ad service, not rebuilt here): one native express ad; render makes its view,
// a blank View of the asked size, and reports the render as done. It offers no dislike feedback.
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.TTBaseAd;
import com.bytedance.msdk.api.TTDislikeCallback;

public class TTNativeAd {
    private final Context mContext;
    private final int mWidth;
    private final int mHeight;
    private TTNativeExpressAdListener mListener;
    private View mExpressView;

    TTNativeAd(Context context, int width, int height) {
        mContext = context;
        mWidth = width;
        mHeight = height;
    }

    public boolean hasDislike() {
        return false;
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
    }

    public void setTTNativeAdListener(TTNativeExpressAdListener listener) {
        mListener = listener;
    }

    public void render() {
        mExpressView = TTBaseAd.blankView(mContext, mWidth, mHeight);
        mListener.onRenderSuccess(mWidth, mHeight);
    }

    public View getExpressView() {
        return mExpressView;
    }

    public void destroy() {
        mExpressView = null;
    }
}
