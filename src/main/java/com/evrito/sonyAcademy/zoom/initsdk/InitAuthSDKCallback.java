package com.evrito.sonyAcademy.zoom.initsdk;

import us.zoom.sdk.ZoomSDKInitializeListener;

/**
 * Hears whether starting the Zoom SDK worked.
 */
public interface InitAuthSDKCallback extends ZoomSDKInitializeListener {
}
