// Stand-in for the Cocos2d-x engine's Java-to-JS bridge: there is no JS engine, so each script the game
// would run is written to Android's log under this class's tag.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    /**
     * Unlike Cocos2d-x, which runs the script in its JS engine, this only logs it.
     */
    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
