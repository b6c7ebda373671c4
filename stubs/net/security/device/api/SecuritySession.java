// Stand-in for Aliyun's device security SDK: a session and its result code.
package net.security.device.api;

public class SecuritySession {
    static final int CODE_SUCCESS = 10000;
    static final int CODE_NOT_INIT = 10001;

    public final int code;
    public final String session;

    SecuritySession(int code, String session) {
        this.code = code;
        this.session = session;
    }
}
