/*
 * Starts the app under Robolectric through Start, calls JNI's methods as the engine's script
 * would, and checks two logs: IronSource's calls under its tag, and the scripts evaluated through
 * Cocos2dxJavascriptJavaBridge. Results reach the script only from runnables queued on the GL
 * thread. So each script check first drains that thread with Start.runGLThread, and finishGLThread
 * drains it again after each test.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;

import org.cocos2dx.javascript.util.IronSourceAd;
import org.cocos2dx.javascript.util.JNI;
import org.cocos2dx.javascript.util.SDK;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private ActivityController<AppActivity> app;

    @After
    public void finishGLThread() throws InterruptedException {
        // A script still queued would reach the next test's log.
        Start.runGLThread();
    }

    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Draining the GL thread first means the list holds every script queued so far, in the order
     * it was queued.
     */
    private static List<String> scripts() throws InterruptedException {
        Start.runGLThread();
        return log(Cocos2dxJavascriptJavaBridge.TAG);
    }

    @Test
    public void startInitialisesIronSourceWithTheAdvertiserIdAsUserId() throws Exception {
        // The property is set only while startApp runs, because startApp runs the lookup that
        // reads it through IronSource.getAdvertiserId; clearing it in finally leaves the other
        // tests with none.
        System.setProperty("advertiserId", "ad-1");
        try {
            app = Start.startApp();
        } finally {
            System.clearProperty("advertiserId");
        }
        assertTrue(log(IronSource.TAG).contains("setUserId ad-1"));
        // The one script comes from the task IronSource.init posts, which marks the rewarded video
        // available; startApp's idle runs that task.
        assertEquals(List.of("cc.platform.onVideoAdReady()"), scripts());
    }

    @Test
    public void withoutAdvertiserIdTheUserIdIsTheFallback() throws Exception {
        app = Start.startApp();
        // With no property the looked-up id is empty, and SDK sets IronSourceAd.FALLBACK_USER_ID
        // in its place.
        assertTrue(log(IronSource.TAG).contains("setUserId " + IronSourceAd.FALLBACK_USER_ID));
    }

    @Test
    public void resumeAndPauseReachIronSource() throws Exception {
        app = Start.startApp();
        app.pause();
        // setup has already resumed the activity. Both lines carry the activity itself, so SDK
        // hands IronSource the activity it kept.
        assertTrue(log(IronSource.TAG).containsAll(List.of("onResume " + app.get(), "onPause " + app.get())));
    }

    @Test
    public void loadedInterstitialIsReady() throws Exception {
        app = Start.startApp();
        JNI.loadInterstitialAd();
        assertEquals(List.of("cc.platform.onVideoAdReady()", "cc.platform.onInterstitialAdReady()"), scripts());
    }

    @Test
    public void beforeInitFinishesNoAdIsToBeHad() throws Exception {
        app = Start.launch();
        Start.lookUpAdvertiserId();
        shadowOf(getMainLooper()).runOneTask(); // SDK.onCreate's onPostExecute, which starts the init
        // IronSource.init has only posted its task, so no unit is initialised yet. The
        // interstitial load fails with code and message. The video fails with SDK's own 'not
        // available' rather than IronSource's 509 error, so SDK checks availability and does not
        // call showRewardedVideo.
        JNI.loadInterstitialAd();
        JNI.showRewardedVideoAd("Bonus");
        assertEquals(List.of("cc.platform.onInterstitialAdFail('508:Interstitial is not initialised')",
                "cc.platform.onVideoAdFail('not available')"), scripts());
    }

    @Test
    public void readyInterstitialShowsOnce() throws Exception {
        app = Start.startApp();
        JNI.loadInterstitialAd();
        // The first show cleared isInterstitialReady. So this second show gets 'not ready' from
        // SDK itself instead of IronSource's 509 error.
        JNI.showInterstitialAd("Home");
        JNI.showInterstitialAd("Home");
        SDK._ad.onInterstitialAdShowFailed(new IronSourceError(520, "No fill"));
        // Entries 0 and 1 are the video and interstitial ready scripts. The first show's opened,
        // succeeded and closed callbacks yield only a reward with no placement name, then a close.
        assertEquals(List.of("cc.platform.onInterstitialAdReward('')", "cc.platform.onInterstitialAdClosed()",
                "cc.platform.onInterstitialAdFail('not ready')", "cc.platform.onInterstitialAdFail('520:No fill')"),
                scripts().subList(2, 6));
    }

    @Test
    public void rewardedVideoRewardsItsPlacement() throws Exception {
        app = Start.startApp();
        JNI.showRewardedVideoAd("Bonus");
        SDK._ad.onRewardedVideoAdShowFailed(new IronSourceError(520, "No fill"));
        // IronSource calls onRewardedVideoAdRewarded before onRewardedVideoAdClosed, yet the
        // reward script follows the closed one. The change of availability to false gives no
        // script, and the change back to true gives the second ready.
        assertEquals(List.of("cc.platform.onVideoAdReady()", "cc.platform.onVideoAdClosed()",
                "cc.platform.onVideoAdReward('Bonus')", "cc.platform.onVideoAdReady()",
                "cc.platform.onVideoAdFail('520:No fill')"), scripts());
    }

    @Test
    public void resultsReachTheScriptEscapedOnTheGLThread() throws Exception {
        app = Start.launch();
        // Holding the GL thread on this latch keeps every result script queued, so the checks
        // before countDown see only what the calls do off that thread.
        CountDownLatch glThreadFree = new CountDownLatch(1);
        SDK._mainActivity.runOnGLThread(() -> {
            try {
                glThreadFree.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        List<String> expected = new ArrayList<>();
        for (String name : List.of("onPlatformLoginSucceed", "onPlatformLoginFail", "onPlatformGetUserInfoSucceed",
                "onPlatformGetUserInfoFail")) {
            // The literal holds it's, a backslash, CR and LF. The expected script escapes the
            // quote, doubles the backslash and writes CR and LF as backslash-r and backslash-n,
            // inside single quotes.
            JNI.class.getMethod(name, String.class).invoke(null, "it's \\ a\r\nb");
            expected.add("cc.platform." + name + "('it\\'s \\\\ a\\r\\nb')");
        }
        JNI.onPlatformLoginSucceed(null);
        expected.add("cc.platform.onPlatformLoginSucceed('null')");
        JNI.login();
        assertEquals(List.of(), log(Cocos2dxJavascriptJavaBridge.TAG));
        assertEquals(List.of("login"), log("JNI"));
        glThreadFree.countDown();
        assertEquals(expected, scripts());
    }

    @Test
    public void exitFinishesTheActivityAndEndsTheProcess() throws Exception {
        app = Start.launch();
        int[] status = {-1};
        // Records the status and throws, so System.exit inside JNI.exit ends only that call and
        // not the test JVM. The empty checkPermission lets this manager be removed again.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            JNI.exit();
            fail("the process goes on");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(0, status[0]);
        // The activity is finishing even though System.exit threw, so JNI.exit finishes it before
        // exiting.
        assertTrue(app.get().isFinishing());
    }
}
