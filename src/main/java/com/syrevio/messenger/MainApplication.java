/*
 * Application class for the messenger; all behaviour is inherited from ZekeApplication.
 */
package com.syrevio.messenger;

import com.valrelin.zeke.ZekeApplication;

public class MainApplication extends ZekeApplication {
}
