// Stand-in for the GroMore mediation ad SDK (an ad service, not rebuilt here): an ad error, as the load and show callbacks read it.
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;
    public int thirdSdkErrorCode;
    public String thirdSdkErrorMessage;
}
