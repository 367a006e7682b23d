// Stand-in for Crosswalk's XWalkView (a browser engine with native code that can't be had here):
// Android's own WebView does the loading.
package org.xwalk.core;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class XWalkView extends WebView {

    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Loads the content at the base url, or the url itself when there is no content
    public void load(String url, String content) {
        if (content == null)
            loadUrl(url);
        else
            loadDataWithBaseURL(url, content, "text/html", "UTF-8", null);
    }

    public void setResourceClient(final XWalkResourceClient client) {
        // Only page-finished is forwarded; Crosswalk's client also receives load start, progress
        // and errors.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                client.onLoadFinished(XWalkView.this, url);
            }
        });
    }
}
