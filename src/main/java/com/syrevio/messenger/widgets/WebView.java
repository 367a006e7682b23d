/*
 * Crosswalk-based view that turns on JavaScript, DOM storage, remote debugging and file-URL access
 * when it is constructed. It adds helpers to run a script and to fire a named CustomEvent on the
 * page's window with a JSON detail. Its nested Template does the plain string substitution that
 * MainActivity applies before loading the page.
 */
package com.syrevio.messenger.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.xwalk.core.XWalkPreferences;
import org.xwalk.core.XWalkView;

public class WebView extends XWalkView {

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        create();
    }

    private void create() {
        XWalkPreferences.setValue(XWalkPreferences.REMOTE_DEBUGGING, true);
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setDomStorageEnabled(true);
        // The page's origin is then file://, the one that the local server lets read its answers
        this.getSettings().setAllowFileAccessFromFileURLs(true);
    }

    public void load(String url) {
        load(url, null);
    }

    public void exec(String script) {
        // Runs the script by loading it as a javascript: URL, so no result comes back to the
        // caller.
        load(String.format("javascript:%s", script));
    }

    public void dispatch(String name, HashMap<String, ?> data) {
        // Data is serialized to JSON as the event's detail, e.g. ("msg", {a=1}) runs
        // window.dispatchEvent(new CustomEvent('msg', { detail: {"a":1} })).
        exec(String.format("window.dispatchEvent(new CustomEvent('%s', { detail: %s }))", name,
                new Gson().toJson(data, new TypeToken<HashMap<String, ?>>(){}.getType())));
    }

    // Replaces "{{ key }}" placeholders in the HTML with their values
    public static class Template {

        public static String render(String html, Map<String, String> data) {
            // A key matches only with exactly one space inside each brace pair, so {{build}} is
            // left as it is; a null value makes String.replace throw.
            for (Map.Entry<String, String> entry : data.entrySet())
                html = html.replace(String.format("{{ %s }}", entry.getKey()), entry.getValue());
            return html;
        }

    }

}
