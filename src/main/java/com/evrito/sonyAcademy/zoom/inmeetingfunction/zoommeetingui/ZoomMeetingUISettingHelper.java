/*
 * One JoinMeetingOptions object, made when the class loads, is returned by reference, so a change
 * by any caller applies to every later join.
 */
package com.evrito.sonyAcademy.zoom.inmeetingfunction.zoommeetingui;

import us.zoom.sdk.JoinMeetingOptions;

/**
 * The options the app joins meetings with.
 */
public class ZoomMeetingUISettingHelper {
    private static final JoinMeetingOptions joinMeetingOptions = new JoinMeetingOptions();

    public static JoinMeetingOptions getJoinMeetingOptions() {
        return joinMeetingOptions;
    }
}
