/*
 * Receives Firebase instance ID token refreshes and saves the new token in Preference under
 * "token", where the FcmToken handler reads it for the page. A null token leaves the previously
 * stored one in place.
 */
package com.syrevio.messenger.services;

import com.valrelin.zeke.storage.Preference;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class InstanceIDListenerService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        register(refreshedToken);
    }

    // Stores the token locally so it can be served to the web view
    private void register(String refreshedToken) {
        if (refreshedToken != null) {
            Preference.put("token", refreshedToken);
        }
    }
}
