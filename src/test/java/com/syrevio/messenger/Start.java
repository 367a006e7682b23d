/*
 * Starts the token service before the activity, so fcm/token already answers the refreshed token.
 * It then starts MainActivity, prints the page it loaded and sleeps, which keeps the local server
 * reachable.
 */
package com.syrevio.messenger;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrevio.messenger.services.InstanceIDListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Not a test: runs the app as Android would (mvn test -Dtest=Start -Dseconds=N),
// prints the page that the web view loaded and serves 127.0.0.1:8080 for N seconds.
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws InterruptedException {
        Robolectric.buildService(InstanceIDListenerService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println(shadowOf((android.webkit.WebView) activity.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
        // Reads the system property seconds and falls back to 60; the sleep multiplies it by 1000
        // to get milliseconds.
        long seconds = Long.getLong("seconds", 60);
        System.out.println("Serving http://127.0.0.1:8080 for " + seconds + " s");
        Thread.sleep(seconds * 1000);
    }
}
