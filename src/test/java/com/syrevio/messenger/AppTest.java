package com.syrevio.messenger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.syrevio.messenger.services.InstanceIDListenerService;
import com.syrevio.messenger.widgets.WebView;
import com.valrelin.zeke.ext.EventDispatcher;
import com.valrelin.zeke.storage.Preference;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    // The app starts once for the tests that need it; the destroy test starts it again
    static ActivityController<MainActivity> controller;
    static MainActivity activity;
    static WebView webview;

    @Before
    public void start() {
        // This is true on the first test and after the destroy test sets it to null; setup() runs
        // create, start and resume.
        if (activity == null) {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            activity = controller.get();
            webview = activity.findViewById(R.id.webview);
        }
    }

    /**
     * Nothing connects until a call such as getResponseCode or getHeaderField, so request headers
     * can still be set on the result.
     */
    static HttpURLConnection get(String path) throws IOException {
        return (HttpURLConnection) new URL("http://127.0.0.1:8080/" + path).openConnection();
    }

    static String body(HttpURLConnection c) throws IOException {
        // For codes of 400 and above getInputStream throws, so the error stream is read instead;
        // the 500 body check depends on this.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void launchRendersThePageAndStoresAUuid() {
        // The shadow returns the data of the last loadDataWithBaseURL call, which is the page the
        // activity rendered, with the version and the token URL filled in.
        String page = shadowOf(webview).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("Build 1.0"));
        assertTrue(page.contains("'http://127.0.0.1:8080/fcm/token'"));
        // The text form of a UUID is 36 characters: 32 hex digits and 4 dashes.
        assertEquals(36, Preference.get("uuid", "").length());
    }

    @Test
    public void destroyStopsTheServerSoTheNextActivityServes() throws IOException {
        controller.pause().stop().destroy();
        activity = null;
        try {
            get("fcm/token").getResponseCode();
            fail("still served after destroy");
        } catch (ConnectException expected) {
        }
        start();
        assertEquals(200, get("fcm/token").getResponseCode());
    }

    @Test
    public void localApiAnswersJsonWithCorsAndFailuresWith500() throws IOException {
        HttpURLConnection ok = get("fcm/token");
        assertEquals(200, ok.getResponseCode());
        assertEquals("application/json", ok.getContentType());
        assertEquals("file://", ok.getHeaderField("Access-Control-Allow-Origin"));

        HttpURLConnection foreign = get("fcm/token");
        // This is set before any header is read, because reading one sends the request.
        foreign.setRequestProperty("Origin", "https://example.org");
        assertNotEquals("*", foreign.getHeaderField("Access-Control-Allow-Origin"));

        HttpURLConnection failed = get("link/external");
        // Without a url parameter the handler fails, and the test expects status 500 with the text
        // uriString as the body.
        assertEquals(500, failed.getResponseCode());
        assertEquals("uriString", body(failed));
    }

    @Test
    public void tokenHandlerAnswersUuidAndTheRefreshedToken() throws IOException {
        Map<?, ?> before = new Gson().fromJson(body(get("fcm/token")), Map.class);
        // No token has been refreshed yet at this point, so the handler answers an empty string.
        assertEquals("", before.get("token"));
        assertEquals(Preference.get("uuid", ""), before.get("uuid"));

        // Starting this service runs onTokenRefresh, and after that the handler answers the stub's
        // per-process token.
        Robolectric.buildService(InstanceIDListenerService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        Map<?, ?> after = new Gson().fromJson(body(get("fcm/token")), Map.class);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), after.get("token"));
    }

    @Test
    public void linkExternalOpensTheUrlOutsideTheApp() throws IOException {
        assertEquals("{}", body(get("link/external?url=https%3A%2F%2Fexample.org")));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org", intent.getDataString());
        // Starting an activity from the Application context requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void dispatchFiresACustomEventInThePage() {
        webview.dispatch("message", new HashMap<String, Object>() {{ put("text", "hi"); }});
        // The event name is quoted in single quotes, and detail is the map written as JSON.
        assertEquals("javascript:window.dispatchEvent(new CustomEvent('message', { detail: {\"text\":\"hi\"} }))", shadowOf(webview).getLastLoadedUrl());
    }

    @Test
    public void eventDispatcherReachesReceiversOfTheNameUntilReleased() {
        final List<String> got = new ArrayList<String>();
        // Receivers a and b sit on the same activity. The first dispatch of "a" reaches only a and
        // adds "a1". After release, the second dispatch reaches no one, so the list ends as just
        // a1.
        EventDispatcher a = new EventDispatcher(activity, "a", data -> got.add("a" + data.get("n")));
        new EventDispatcher(activity, "b", data -> got.add("b" + data.get("n")));
        EventDispatcher.dispatch(activity, "a", new HashMap<String, Object>() {{ put("n", 1); }});
        a.release();
        EventDispatcher.dispatch(activity, "a", new HashMap<String, Object>() {{ put("n", 2); }});
        assertEquals(List.of("a1"), got);
    }

    @Test
    public void preferencesRoundTripEachTypeWithDefaults() {
        Preference.put("s", "v");
        Preference.put("b", true);
        Preference.put("i", 7);
        Preference.put("l", 8L);
        Preference.put("f", 0.5f);
        assertEquals("v", Preference.get("s", "d"));
        assertTrue(Preference.get("b", false));
        assertEquals(7, Preference.get("i", 0));
        assertEquals(8L, Preference.get("l", 0L));
        // A delta of 0 demands an exact match, which holds because 0.5 is exactly representable.
        assertEquals(0.5f, Preference.get("f", 0f), 0);
        // Keys that were never stored return the given default for each type.
        assertEquals("d", Preference.get("unset", "d"));
        assertEquals(3, Preference.get("unset", 3));
    }
}
