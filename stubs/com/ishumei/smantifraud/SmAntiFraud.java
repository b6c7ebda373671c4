// Stand-in for the Shumei anti-fraud SDK (its server can't be reached here): create derives a device id
// from the device's ANDROID_ID and the option's organization and app id, and hands it to the registered callback.
package com.ishumei.smantifraud;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class SmAntiFraud {
    private static IServerSmidCallback sCallback;
    private static String sDeviceId = "";

    public static void registerServerIdCallback(IServerSmidCallback callback) {
        sCallback = callback;
    }

    public static void create(Context context, SmOption option) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = androidId + "|" + option.organization + "|" + option.appId;
        sDeviceId = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        if (sCallback != null) {
            sCallback.onSuccess(sDeviceId);
        }
    }

    public static String getDeviceId() {
        return sDeviceId;
    }

    public interface IServerSmidCallback {
        void onSuccess(String id);

        void onError(int code);
    }

    public static class SmOption {
        private String organization;
        private String appId;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
        }

        public void setArea(String area) {
        }
    }
}
