/*
 * Wraps LocalBroadcastManager so in-app code can send a HashMap under an action name and receive
 * it through a Receiver callback. A dispatcher registers as soon as it is constructed and stays
 * registered until release is called. The static dispatch delivers to every receiver registered
 * for that name.
 */
package com.valrelin.zeke.ext;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;

public class EventDispatcher {

    final BroadcastReceiver broadcastReceiver;
    final Context context;

    @SuppressWarnings("unchecked")
    public EventDispatcher(Context context, String name, final EventDispatcher.Receiver receiver) {
        this.broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The map travels as a Serializable extra named "data", and the cast is unchecked,
                // so receivers must expect the value types the sender used.
                receiver.onReceive((HashMap<String, ?>) intent.getSerializableExtra("data"));
            }
        };

        this.context = context;

        IntentFilter filter = new IntentFilter(name);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(this.broadcastReceiver, filter);
    }

    public void release() {
        LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(this.broadcastReceiver);
    }

    public static void dispatch(Context context, String name, HashMap<String, ?> data) {
        Intent intent = new Intent(name);
        intent.putExtra("data", data);
        // sendBroadcastSync runs the matching receivers on the calling thread before it returns.
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcastSync(intent);
    }

    public interface Receiver {
        void onReceive(HashMap<String, ?> data);
    }
}
