/*
 * Holds the app's activity and the single IronSourceAd, starts ad setup on creation, and forwards
 * resume and pause to IronSource.
 */
package org.cocos2dx.javascript.util;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;

import org.cocos2dx.javascript.AppActivity;

public class SDK {
    private static String TAG = "SDK";
    public static AppActivity _mainActivity;
    public static IronSourceAd _ad = new IronSourceAd();

    public static void onCreate(AppActivity activity) {
        // Set before the task starts because both the background lookup and every JNI callback
        // read it.
        _mainActivity = activity;
        // The advertiser ID is read in doInBackground off the main thread; onPostExecute then
        // initializes ads back on the main thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return IronSource.getAdvertiserId(_mainActivity);
            }

            @Override
            protected void onPostExecute(String adId) {
                // isEmpty covers both null and empty, so a missing ID falls back to
                // FALLBACK_USER_ID.
                if (TextUtils.isEmpty(adId))
                {
                    adId = IronSourceAd.FALLBACK_USER_ID;
                }
                _ad.initialize(_mainActivity, adId);
            }
        }.execute();
    }

    public static void onResume() {
        IronSource.onResume(_mainActivity);
    }

    public static void onPause() {
        IronSource.onPause(_mainActivity);
    }

    public static void onStart() {

    }

    public static void onStop() {

    }

    public static void onRestart() {

    }

    public static void onDestroy() {

    }

    public static void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }
}
