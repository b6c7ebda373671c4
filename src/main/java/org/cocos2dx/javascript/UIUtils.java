/*
 * Static helpers for the Android side: three independent root checks (build tags, known su paths,
 * running which su), PNG encoding of a bitmap, dp-to-pixel conversion and screen metrics.
 * getScreenSize must run before the dp getters, because it is the only code that fills the cached
 * width and height they return.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;

public class UIUtils {
    private static int screenWidthDp = 0;
    private static int screenHeightDp = 0;

    // 编译标签含 test-keys
    public static boolean checkRootMethod1() {
        String buildTags = android.os.Build.TAGS;
        return buildTags != null && buildTags.contains("test-keys");
    }

    // 常见目录下存在 su
    public static boolean checkRootMethod2() {
        String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    // which su 有返回
    public static boolean checkRootMethod3() {
        Process process = null;
        try {
            // Runs which by absolute path. Any output line counts as su being found, and an exec
            // failure, such as a missing which binary, lands in the catch and reports false.
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            return in.readLine() != null;
        } catch (Throwable t) {
            return false;
        } finally {
            // Destroys the child process whether the read succeeded or threw.
            if (process != null) {
                process.destroy();
            }
        }
    }

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before the int cast to round to nearest: 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    // 读取屏幕宽高（dp），返回尺寸信息
    public static String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Divides pixels by density and truncates: 1080 px at density 2.75 gives 392.7, stored as
        // 392 dp.
        screenWidthDp = (int) (dm.widthPixels / dm.density);
        screenHeightDp = (int) (dm.heightPixels / dm.density);
        // The returned string is in pixels, such as 1080x2340, while only the cached fields hold
        // dp.
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static int getScreenWidthDp() {
        return screenWidthDp;
    }

    public static int getScreenHeightDp() {
        return screenHeightDp;
    }
}
