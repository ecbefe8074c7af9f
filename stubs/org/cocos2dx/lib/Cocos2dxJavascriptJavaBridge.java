// Stand-in for the Cocos2d-x script bridge, which is not rebuilt here. It evaluates no script: it
// logs the script it is given, so each cc.platform call that reaches the engine shows.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String value) {
        Log.d(TAG, value);
    }
}
