// Stand-in for Aliyun's device security SDK: the type of init's listener, which this app leaves null.
package net.security.device.api;

public interface SecurityInitListener {
}
