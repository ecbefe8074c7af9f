/*
 * Static bridge between the native ad SDK and the game's JavaScript. Methods such as
 * loadInterstitialAd, showInterstitialAd, showRewardedVideoAd and exit act on IronSource or the
 * activity directly. The on* methods are called by IronSourceAd or by the show methods themselves,
 * and each posts a Runnable to the activity's GL thread that evaluates a cc.platform callback as a
 * JavaScript string. Every on* method dereferences SDK._mainActivity, so SDK.onCreate must have
 * run first. String arguments go through escapeJs before being placed inside single quotes.
 */
package org.cocos2dx.javascript.util;

import android.os.Vibrator;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JNI {
    private static String TAG = "JNI";
    public static Vibrator mVibrator;

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value)
    {
        // A null value stays null, and string concatenation then inserts the text null, so
        // JavaScript receives the string 'null'.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, because doing it later would also double the backslashes
        // added for quotes and newlines. For example, it's becomes it\'s and a line break becomes
        // \n, so the literal cannot end early or span lines.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    // login
    public static void login()
    {
        // Only logs; no login request is made here.
        Log.d(TAG, "login");
    }

    public static void onPlatformLoginSucceed(final String loginInfo)
    {
        // Each on* method defers to the GL thread through runOnGLThread, so the JavaScript call
        // happens there rather than on the thread that raised the event.
        SDK._mainActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onPlatformLoginSucceed => " + loginInfo);
                Cocos2dxJavascriptJavaBridge.evalString("cc.platform.onPlatformLoginSucceed('" + escapeJs(loginInfo) + "')");
            }
        });
    }

    public static void onPlatformLoginFail(final String errorInfo)
    {
        SDK._mainActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onPlatformLoginFail => " + errorInfo);
                Cocos2dxJavascriptJavaBridge.evalString("cc.platform.onPlatformLoginFail('" + escapeJs(errorInfo) + "')");
            }
        });
    }

    public static void onPlatformGetUserInfoSucceed(final String userInfo)
    {
        SDK._mainActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onPlatformGetUserInfoSucceed => " + userInfo);
                Cocos2dxJavascriptJavaBridge.evalString("cc.platform.onPlatformGetUserInfoSucceed('" + escapeJs(userInfo) + "')");
            }
        });
    }

    public static void onPlatformGetUserInfoFail(final String errorInfo)
    {
        SDK._mainActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onPlatformGetUserInfoFail => " + errorInfo);
                Cocos2dxJavascriptJavaBridge.evalString("cc.platform.onPlatformGetUserInfoFail('" + escapeJs(errorInfo) + "')");
            }
        });
    }

    // interstitial ad
    public static void onInterstitialAdReady()
    {
        SDK._mainActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onInterstitialAdReady");
                Cocos2dxJavascriptJavaBridge.evalString("cc.platform.onInterstitialAdReady()");
            }
        });
    }

    public static void onInterstitialAdReward(final String placementName)
    {
        SDK._mainActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onInterstitialAdReward");
                Cocos2dxJavascriptJavaBridge.evalString("cc.platform.onInterstitialAdReward('" + escapeJs(placementName) + "')");
            }
        });
    }

    public static void onInterstitialAdFail(final String errorInfo)
    {
        SDK._mainActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onInterstitialAdFail");
                Cocos2dxJavascriptJavaBridge.evalString("cc.platform.onInterstitialAdFail('" + escapeJs(errorInfo) + "')");
            }
        });
    }

    public static void onInterstitialAdClosed()
    {
        SDK._mainActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onInterstitialAdClosed");
                Cocos2dxJavascriptJavaBridge.evalString("cc.platform.onInterstitialAdClosed()");
            }
        });
    }

    public static void loadInterstitialAd()
    {
        Log.d(TAG, "loadInterstitialAd");
        // Starts a load; the result arrives later through IronSourceAd as onInterstitialAdReady or
        // onInterstitialAdFail.
        IronSource.loadInterstitial();
    }

    public static void showInterstitialAd(String placementName)
    {
        Log.d(TAG, "showInterstitialAd => " + IronSource.isInterstitialReady());
        // When no interstitial is ready, the failure path is taken at once with the message not
        // ready. JavaScript therefore gets one onInterstitialAdFail callback either way, though
        // without the code:message form used for SDK errors.
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial(placementName);
        } else {
            onInterstitialAdFail("not ready");
        }
    }

    // reward video ad
    public static void onVideoAdReady()
    {
        SDK._mainActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onVideoAdReady");
                Cocos2dxJavascriptJavaBridge.evalString("cc.platform.onVideoAdReady()");
            }
        });
    }

    public static void onVideoAdReward(final String placementName)
    {
        SDK._mainActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onVideoAdReward");
                Cocos2dxJavascriptJavaBridge.evalString("cc.platform.onVideoAdReward('" + escapeJs(placementName) + "')");
            }
        });
    }

    public static void onVideoAdFail(final String errorInfo)
    {
        SDK._mainActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onVideoAdFail => " + errorInfo);
                Cocos2dxJavascriptJavaBridge.evalString("cc.platform.onVideoAdFail('" + escapeJs(errorInfo) + "')");
            }
        });
    }

    public static void onVideoAdClosed()
    {
        SDK._mainActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onVideoAdClosed");
                Cocos2dxJavascriptJavaBridge.evalString("cc.platform.onVideoAdClosed()");
            }
        });
    }

    public static void showRewardedVideoAd(String placementName)
    {
        Log.d(TAG, "showRewardedVideoAd => " + IronSource.isRewardedVideoAvailable());
        // Same pattern as showInterstitialAd: an unavailable video reports not available through
        // onVideoAdFail instead of calling the SDK.
        if (IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo(placementName);
        } else {
            onVideoAdFail("not available");
        }
    }

    public static void exit() {
        // finish closes the activity, then System.exit(0) ends the whole process, so nothing after
        // this call runs.
        SDK._mainActivity.finish();
        System.exit(0);
    }
}
