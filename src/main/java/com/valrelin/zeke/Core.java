/*
 * Runs a local HTTP server through which the page calls native code. start makes sure an install
 * UUID exists, reads config/handlers.json, and registers one GET route per entry. Each request has
 * its query reduced to first values, gets a fresh handler created by reflection with the WebView
 * attached, and is answered with the handler's completion map as JSON or with an error status. The
 * shared instance owns one AsyncServer, which stop shuts down.
 */
package com.valrelin.zeke;

import com.valrelin.zeke.storage.FileReader;
import com.valrelin.zeke.storage.Preference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrevio.messenger.widgets.WebView;
import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Core {

    public static Core shared = new Core();

    AsyncServer server = new AsyncServer();

    public void start(final WebView webview, int port) {

        // Created only once and then kept, so FcmToken returns the same uuid on later launches.
        if (Preference.get("uuid", null) == null)
            Preference.put("uuid", UUID.randomUUID().toString());

        // Maps each request path to the class name of the handler serving it
        Map<String, String> handlers = new Gson().fromJson(FileReader.read(webview.getContext().getAssets(), "config/handlers.json"), new TypeToken<Map<String, String>>(){}.getType());

        AsyncHttpServer httpd = new AsyncHttpServer();

        for (final Map.Entry<String, String> entry : handlers.entrySet()) {
            // A key such as "fcm" becomes the route /fcm. The class name is resolved only when a
            // request arrives, so a bad name shows up as a 500 reply rather than failing at start.
            httpd.get("/" + entry.getKey(), new HttpServerRequestCallback() {
                @Override
                public void onRequest(AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                    // Only the app's own page (file:///android_asset/) may read the answers
                    response.getHeaders().add("Access-Control-Allow-Origin", "file://");
                    try {

                        Map<String, String> data = new HashMap<String, String>();
                        // Only the first value of a repeated parameter is kept, e.g. ?a=1&a=2
                        // gives a=1.
                        for (Map.Entry<String, List<String>> param : request.getQuery().entrySet())
                            data.put(param.getKey(), param.getValue().get(0));

                        // A new instance per request means handlers keep no state between calls,
                        // and each needs a public no-argument constructor.
                        Handler handler = (Handler) Class.forName(entry.getValue()).getConstructor().newInstance();
                        handler.attach(webview);
                        handler.execute(data, new Completion() {
                            @Override
                            public void run(Map<String, ?> data) {
                                // The reply is sent only when the handler calls the completion.
                                response.setContentType("application/json");
                                response.send(new Gson().toJson(data, new TypeToken<Map<String, ?>>() {}.getType()));
                            }
                        });

                    } catch (ExecException ex) {
                        // ExecException carries its own status and text; any other failure,
                        // including reflection errors, becomes a 500 with the exception message.
                        response.code(ex.code);
                        response.send(ex.message);
                    } catch (Exception ex) {
                        response.code(500);
                        response.send(ex.getMessage());
                    }
                }
            });
        }

        httpd.listen(server, port);
    }

    public void stop() {
        server.stop();
    }

    public static abstract class Handler {

        WebView webview;

        public void attach(WebView webview) {
            this.webview = webview;
        }

        public abstract void execute(Map<String, String> params, Completion closure) throws ExecException;

    }

    public static interface Completion {
        void run(Map<String, ?> response);
    }

    public static class ExecException extends Exception {
        public Integer code;
        public String message;
    }
}
