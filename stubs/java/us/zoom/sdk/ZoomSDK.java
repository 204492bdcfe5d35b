/*
 * Stand-in for the Zoom video-conference SDK, which no registry serves: only the members the app calls, so that its
 * code runs. It joins no meeting and shows no video.
 */
package us.zoom.sdk;

public class ZoomSDK {
    private static final ZoomSDK instance = new ZoomSDK();
    private boolean loggedIn;

    public static ZoomSDK getInstance() {
        return instance;
    }

    public boolean logoutZoom() {
        boolean was = loggedIn;
        loggedIn = false;
        return was;
    }
}
