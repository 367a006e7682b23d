/*
 * Handler that opens the url query parameter in whichever app handles ACTION_VIEW, then replies
 * with an empty JSON object.
 */
package com.syrevio.messenger.handlers;

import android.content.Intent;
import android.net.Uri;

import com.valrelin.zeke.Core;
import com.valrelin.zeke.ZekeApplication;

import java.util.HashMap;
import java.util.Map;

public class LinkExternal extends Core.Handler {
    @Override
    public void execute(Map<String, String> params, Core.Completion closure) throws Core.ExecException {
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        ZekeApplication.shared.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(params.get("url"))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        closure.run(new HashMap<String, Object>());
    }
}
