/*
 * Handler that replies with the stored push token and install UUID as JSON. Each value is an empty
 * string when nothing is stored, and request parameters are ignored.
 */
package com.syrevio.messenger.handlers;

import com.valrelin.zeke.Core;
import com.valrelin.zeke.storage.Preference;

import java.util.HashMap;
import java.util.Map;

public class FcmToken extends Core.Handler {
    @Override
    public void execute(Map<String, String> params, Core.Completion closure) throws Core.ExecException {
        closure.run(new HashMap<String, Object>() {{
            put("token", Preference.get("token", ""));
            put("uuid", Preference.get("uuid", ""));
        }});
    }
}
