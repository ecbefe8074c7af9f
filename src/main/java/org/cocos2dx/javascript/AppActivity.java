/*
 * Hands each Android lifecycle callback of the launcher activity, and each activity result, to the
 * static SDK method of the same name, always after the superclass has handled it.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.javascript.util.SDK;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The activity Android launches. Each lifecycle callback is handed to the SDK method of the same
 * name.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only onCreate passes the activity. SDK keeps it (the tests reach it as
        // SDK._mainActivity) and starts the advertiser id lookup, whose result starts the ad init
        // on the main thread.
        SDK.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No activity is passed here; IronSource.onResume receives the one SDK kept from onCreate.
        SDK.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDK.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDK.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDK.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDK.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDK.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        SDK.onActivityResult(requestCode, resultCode, intent);
    }
}
