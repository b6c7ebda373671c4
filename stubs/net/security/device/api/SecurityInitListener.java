// Stand-in for Aliyun's device security SDK: told the result code once init has run.
package net.security.device.api;

public interface SecurityInitListener {
    void onInitFinish(int code);
}
