package com.syrevio.messenger.handlers;

import com.valrelin.zeke.Core;

import java.util.HashMap;
import java.util.Map;

public class LinkExternal extends Core.Handler {
    @Override
    public void execute(Map<String, String> params, Core.Completion closure) throws Core.ExecException {
        closure.run(new HashMap<String, Object>() {});
    }
}
