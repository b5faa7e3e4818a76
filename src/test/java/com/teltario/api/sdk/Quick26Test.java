package com.teltario.api.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;

public class Quick26Test extends SdkTestSupport {

    @Test
    public void initWaitsForPhoneStatePermission() {
        Quick26 quick = new Quick26(activity, config(), listener);
        quick.initSuccess(listener);
        assertNull(codes.get("Init"));
        assertEquals(1001, shadowOf(activity).getLastRequestedPermission().requestCode);

        quick.onRequestPermissionsResult(1001, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_GRANTED});

        assertEquals(Integer.valueOf(0), codes.get("Init"));
        assertFalse(bundles.get("Init").getBoolean("isExit", true));
    }
}
