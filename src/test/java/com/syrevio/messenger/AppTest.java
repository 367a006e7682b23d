package com.syrevio.messenger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.valrelin.zeke.storage.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    // The app starts once: its server binds port 8080 for the whole run
    static MainActivity activity;

    @Before
    public void start() {
        if (activity == null)
            activity = Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void launchRendersThePageAndStoresAUuid() {
        String page = shadowOf((android.webkit.WebView) activity.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("Build 1.0"));
        assertTrue(page.contains("'http://127.0.0.1:8080/fcm/token'"));
        assertEquals(36, Preference.get("uuid", "").length());
    }
}
