/*
 * Stores a gesture-pattern string with putSecureString and checks that the plain getString of that
 * key differs from it, that getSecureString returns it unchanged, and that a key never written
 * reads back as an empty string.
 */
package com.tordenix.com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.brinevik.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gesture pattern is kept encrypted and reads back as written. */
@RunWith(RobolectricTestRunner.class)
public class SecurePreferencesTest {

    @Test
    public void secureStringRoundTrips() {
        String pattern = "[(0,0), (0,1), (1,1), (2,2)]";
        SecurePreferences.putSecureString(AppConfig.passwordKey, pattern);

        assertNotEquals(pattern, SecurePreferences.getString(AppConfig.passwordKey));
        assertEquals(pattern, SecurePreferences.getSecureString(AppConfig.passwordKey));
        assertEquals("", SecurePreferences.getSecureString("absent"));
    }
}
