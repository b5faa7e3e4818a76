/*
 * Shows the QuickSDK splash screen on a white background, then starts the activity named by the
 * main property in ChenyouJHPlatformConfigPro and finishes itself.
 */
package com.teltario.api.sdk;

import android.content.Intent;
import android.graphics.Color;

import com.teltario.toolspublic.CYJHToolClass;
import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        Intent intent = new Intent();
        intent.setClassName(this, CYJHToolClass.readPropertites(this, "ChenyouJHPlatformConfigPro")
                .getProperty("main", ""));
        startActivity(intent);
        finish();
    }
}
