/*
 * Bridges IronSource interstitial and rewarded-video events into the game's JavaScript layer. One
 * instance, created by SDK, registers itself as both listeners in initialize and then receives
 * each SDK callback. Every callback logs the event, and the ones the game acts on forward to a
 * matching static JNI method, which hands the event to JavaScript on the GL thread. Errors are
 * flattened into a "code:message" string, so an error with code 520 and message x reaches
 * JavaScript as "520:x".
 */
package org.cocos2dx.javascript.util;

import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import org.cocos2dx.javascript.AppActivity;

public class IronSourceAd implements RewardedVideoListener, InterstitialListener
{
    public static String TAG = "IronSourceAd";
    /**
     * Used by SDK.onCreate as the user ID when no advertiser ID could be read.
     */
    public static String FALLBACK_USER_ID = "a83e4bdd-cd55-4c90-8ff7-0bfd15eb576d";
    /**
     * Listeners are registered before init, so events raised once the SDK starts already reach
     * this object.
     */
    public void initialize(AppActivity activity, String advertiserId)
    {
        IronSource.setRewardedVideoListener(this);
        IronSource.setInterstitialListener(this);
        IronSource.setUserId(advertiserId);
        IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);
        IronSource.shouldTrackNetworkState(activity, true);
    }

    @Override
    public void onInterstitialAdReady()
    {
        Log.d(TAG, "onInterstitialAdReady");
        JNI.onInterstitialAdReady();
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error)
    {
        Log.d(TAG, "onInterstitialAdLoadFailed => " + error.toString());
        JNI.onInterstitialAdFail(error.getErrorCode() + ":" + error.getErrorMessage());
    }

    @Override
    public void onInterstitialAdOpened()
    {
        Log.d(TAG, "onInterstitialAdOpened");
    }

    @Override
    public void onInterstitialAdClosed()
    {
        Log.d(TAG, "onInterstitialAdClosed");
        JNI.onInterstitialAdClosed();
    }

    @Override
    public void onInterstitialAdShowSucceeded()
    {
        Log.d(TAG, "onInterstitialAdShowSucceeded");
        // Passes an empty placement name, so JavaScript receives onInterstitialAdReward('') each
        // time an interstitial is shown.
        JNI.onInterstitialAdReward("");
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError error)
    {
        Log.d(TAG, "onInterstitialAdShowFailed => " + error.toString());
        JNI.onInterstitialAdFail(error.getErrorCode() + ":" + error.getErrorMessage());
    }

    @Override
    public void onInterstitialAdClicked()
    {
        Log.d(TAG, "onInterstitialAdClicked");
    }

    @Override
    public void onRewardedVideoAdOpened()
    {
        Log.d(TAG, "onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoAdClosed()
    {
        Log.d(TAG, "onRewardedVideoAdClosed");
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available)
    {
        Log.d(TAG, "onRewardedVideoAvailabilityChanged => " + available);
        // Only the change to available is forwarded; losing availability is logged, but JavaScript
        // is not told.
        if (available)
        {
            JNI.onVideoAdReady();
        }
    }

    @Override
    public void onRewardedVideoAdStarted()
    {
        Log.d(TAG, "onRewardedVideoAdStarted");
    }

    @Override
    public void onRewardedVideoAdEnded()
    {
        Log.d(TAG, "onRewardedVideoAdEnded");
        // JavaScript's close notification for rewarded video is sent when playback ends, while
        // onRewardedVideoAdClosed only logs.
        JNI.onVideoAdClosed();
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement)
    {
        Log.d(TAG, "onRewardedVideoAdRewarded => " + placement.toString());
        // The placement name lets JavaScript tell which placement earned the reward.
        JNI.onVideoAdReward(placement.getPlacementName());
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError error)
    {
        Log.d(TAG, "onRewardedVideoAdClosed => " + error.toString());
        JNI.onVideoAdFail(error.getErrorCode() + ":" + error.getErrorMessage());
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement)
    {
        Log.d(TAG, "onRewardedVideoAdClosed => " + placement.toString());
    }
}
