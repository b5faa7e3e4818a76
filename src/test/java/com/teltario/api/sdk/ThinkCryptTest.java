/*
 * Checks CYJHThinkCrypt.decrypt against data made by the back-end stub's encrypt.
 */
package com.teltario.api.sdk;

import static org.junit.Assert.assertEquals;

import com.teltario.toolspublic.CYJHThinkCrypt;
import org.junit.Test;

/** The reply data decrypt that login and pay rest on. */
public class ThinkCryptTest extends SdkTestSupport {

    @Test
    public void decryptReadsTextAndRefusesExpiredData() {
        String text = "{\"player_uid\":\"1_玩家\"}";
        long now = System.currentTimeMillis() / 1000;

        // The expiry is in seconds, like now: 0 means none, ten minutes ahead still decrypts, and
        // ten minutes past gives an empty string.
        assertEquals(text, CYJHThinkCrypt.decrypt(backEnd.encrypt(0, text), APP_KEY));
        assertEquals(text, CYJHThinkCrypt.decrypt(backEnd.encrypt(now + 600, text), APP_KEY));
        assertEquals("", CYJHThinkCrypt.decrypt(backEnd.encrypt(now - 600, text), APP_KEY));
    }
}
