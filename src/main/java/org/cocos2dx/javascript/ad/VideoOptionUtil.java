/*
 * Builds the video options for mediated ads: each factory returns a new option object that is
 * muted and has its AdMob app volume set to zero, so both ad kinds get the same settings.
 */
package org.cocos2dx.javascript.ad;

import com.bytedance.msdk.api.TTVideoOption;

public class VideoOptionUtil {

    // 插屏
    public static TTVideoOption getTTVideoOption() {
        return new TTVideoOption.Builder()
                .setMuted(true)
                .setAdmobAppVolume(0)
                .build();
    }

    // 信息流
    public static TTVideoOption getTTVideoOption2() {
        return new TTVideoOption.Builder()
                .setMuted(true)
                .setAdmobAppVolume(0)
                .build();
    }
}
