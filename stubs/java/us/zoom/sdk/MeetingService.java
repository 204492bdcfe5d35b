/* Stand-in for the Zoom SDK's meeting service: joining a meeting only reports what it was asked to join. */
package us.zoom.sdk;

import android.content.Context;
import android.widget.Toast;

public class MeetingService {
    public int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options) {
        Toast.makeText(context, "Joining meeting " + params.meetingNo + " as " + params.displayName, Toast.LENGTH_LONG).show();
        return ZoomError.ZOOM_ERROR_SUCCESS;
    }
}
