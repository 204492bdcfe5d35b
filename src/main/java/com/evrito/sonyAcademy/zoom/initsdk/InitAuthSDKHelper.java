/*
 * The one instance is created eagerly and holds no state; initSDK passes the context and callback
 * straight to ZoomSDK.initialize, and the result arrives only through that callback.
 */
package com.evrito.sonyAcademy.zoom.initsdk;

import android.content.Context;

import us.zoom.sdk.ZoomSDK;

/**
 * Starts the Zoom SDK once for the app.
 */
public class InitAuthSDKHelper {
    private static final InitAuthSDKHelper instance = new InitAuthSDKHelper();

    public static InitAuthSDKHelper getInstance() {
        return instance;
    }

    public void initSDK(Context context, InitAuthSDKCallback callback) {
        ZoomSDK.getInstance().initialize(context, callback);
    }
}
