/* Stand-in for the Zoom SDK's error codes. */
package us.zoom.sdk;

public class ZoomError {
    public static final int ZOOM_ERROR_SUCCESS = 0;
}
