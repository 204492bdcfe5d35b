/*
 * Stand-in for the Zoom video-conference SDK, which no registry serves: only the members the app calls, so that its
 * code runs. It joins no meeting and shows no video.
 */
package us.zoom.sdk;

import android.content.Context;

public class ZoomSDK {
    private static final ZoomSDK instance = new ZoomSDK();
    private boolean loggedIn;
    private boolean initialized;
    private final MeetingService meetingService = new MeetingService();

    public static ZoomSDK getInstance() {
        return instance;
    }

    public boolean logoutZoom() {
        boolean was = loggedIn;
        loggedIn = false;
        return was;
    }

    /** Starts the SDK; the listener hears the outcome (always success here). */
    public void initialize(Context context, ZoomSDKInitializeListener listener) {
        initialized = true;
        listener.onZoomSDKInitializeResult(ZoomError.ZOOM_ERROR_SUCCESS, 0);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public MeetingSettingsHelper getMeetingSettingsHelper() {
        return new MeetingSettingsHelper();
    }

    public SmsService getSmsService() {
        return new SmsService();
    }

    public MeetingService getMeetingService() {
        return meetingService;
    }

    public static class MeetingSettingsHelper {
        /** The stand-in has only the SDK's own meeting screens. */
        public boolean isCustomizedMeetingUIEnabled() {
            return false;
        }
    }

    public static class SmsService {
        public void enableZoomAuthRealNameMeetingUIShown(boolean show) {
        }
    }
}
