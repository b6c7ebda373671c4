// Stand-in for Aliyun's device security SDK (its server can't be reached here): init keeps the key, and
// getSession gives code 10000 with a session derived from the key and the device once initialised.
package net.security.device.api;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class SecurityDevice {
    private static final SecurityDevice INSTANCE = new SecurityDevice();
    private Context mContext;
    private String mKey;

    public static SecurityDevice getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String key, SecurityInitListener listener) {
        mContext = context.getApplicationContext();
        mKey = key;
    }

    public SecuritySession getSession() {
        if (mKey == null) {
            return new SecuritySession(SecuritySession.CODE_NOT_INIT, null);
        }
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = mKey + "|" + androidId;
        return new SecuritySession(SecuritySession.CODE_SUCCESS, UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString());
    }
}
