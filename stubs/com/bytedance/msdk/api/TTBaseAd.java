// Stand-in for the GroMore mediation ad SDK (an ad service, not rebuilt here): what every ad unit shares: it is made for an
// ad unit id, a load answers on the main looper with an ad that is ready, and showing uses it up.
package com.bytedance.msdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public abstract class TTBaseAd {
    protected final Context mContext;
    private final String mAdUnitId;
    private boolean mReady;

    protected TTBaseAd(Context context, String adUnitId) {
        mContext = context;
        mAdUnitId = adUnitId;
    }

    /**
     * Every load here succeeds and is answered on the main looper, unlike the real SDK, whose
     * loads can fail.
     */
    protected void load(final Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            mReady = true;
            onLoaded.run();
        });
    }

    protected void use() {
        mReady = false;
    }

    public static View blankView(Context context, int widthDp, int heightDp) {
        View view = new View(context);
        float density = context.getResources().getDisplayMetrics().density;
        view.setLayoutParams(new ViewGroup.LayoutParams((int) (widthDp * density), (int) (heightDp * density)));
        return view;
    }

    public boolean isReady() {
        return mReady;
    }

    public void destroy() {
        mReady = false;
    }

    public String getAdNetworkRitId() {
        return mAdUnitId;
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getPreEcpm() {
        return "0";
    }
}
