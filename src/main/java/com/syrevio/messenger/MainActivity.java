/*
 * Builds the app's single screen: it renders the bundled index.html with the build version and the
 * local server's address, loads it into the WebView, then starts Core's local HTTP server so the
 * page can call native handlers. The server is stopped again when the activity is destroyed.
 */
package com.syrevio.messenger;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valrelin.zeke.Core;
import com.valrelin.zeke.ext.AppInfo;
import com.valrelin.zeke.storage.FileReader;
import com.syrevio.messenger.widgets.WebView;

import java.util.HashMap;

import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkView;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final WebView webview = findViewById(R.id.webview);
        // The first argument is the base URL, so relative links in index.html resolve inside the
        // assets views folder. The {{ build }} and {{ netlc }} placeholders are filled before
        // loading, e.g. netlc becomes the loopback address with port 8080.
        webview.load("file:///android_asset/views/", WebView.Template.render(FileReader.read(getAssets(), "views/index.html"), new HashMap<String, String>() {{
            put("build", AppInfo.info(MainActivity.this).versionName);
            put("netlc", String.format("http://127.0.0.1:%d", 8080));
        }}));
        webview.setResourceClient(new XWalkResourceClient(webview) {
            @Override
            public void onLoadFinished(XWalkView view, String url) {
                super.onLoadFinished(view, url);
            }
        });

        // Must use the same port as the netlc value above, or the page's requests will not reach
        // this server.
        Core.shared.start(webview, 8080);
    }

    @Override
    protected void onDestroy() {
        Core.shared.stop();
        super.onDestroy();
    }

}
