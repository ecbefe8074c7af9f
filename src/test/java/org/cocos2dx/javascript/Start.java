package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.cocos2dx.javascript.util.JNI;
import org.cocos2dx.javascript.util.SDK;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.CountDownLatch;

/**
 * The start command: under Robolectric, the app's host, it starts the app as Android does, then
 * plays the script's part, calling JNI's methods by name as the engine's script bridge does:
 * mvn test -Dtest=Start -Dcalls="loadInterstitialAd showInterstitialAd:Home showRewardedVideoAd:Bonus"
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private static PausedExecutorService background;

    /** Resolves the launcher intent from the manifest and starts that activity through its lifecycle. */
    @SuppressWarnings("unchecked")
    static ActivityController<AppActivity> launch() throws ClassNotFoundException {
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<AppActivity> activity = (Class<AppActivity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(activity, intent).setup();
    }

    /** Runs SDK.onCreate's advertiser id lookup, which hands its result to the main thread. */
    static void lookUpAdvertiserId() {
        background.runAll();
    }

    /** Starts the app and lets SDK.onCreate's advertiser id lookup and the ad init finish. */
    static ActivityController<AppActivity> startApp() throws ClassNotFoundException {
        ActivityController<AppActivity> app = launch();
        lookUpAdvertiserId();
        shadowOf(getMainLooper()).idle();
        return app;
    }

    /** Waits until the GL thread has run all that was queued on it. */
    static void runGLThread() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        SDK._mainActivity.runOnGLThread(done::countDown);
        done.await();
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        startApp();
        for (String call : System.getProperty("calls", "").trim().split("\\s+")) {
            String[] nameAndArgument = call.split(":", 2);
            if (call.isEmpty()) {
                continue;
            } else if (nameAndArgument.length == 1) {
                JNI.class.getMethod(call).invoke(null);
            } else {
                JNI.class.getMethod(nameAndArgument[0], String.class).invoke(null, nameAndArgument[1]);
            }
            shadowOf(getMainLooper()).idle();
            runGLThread();
        }
    }
}
