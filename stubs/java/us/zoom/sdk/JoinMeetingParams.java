/* Stand-in for the Zoom SDK's meeting-join parameters. */
package us.zoom.sdk;

public class JoinMeetingParams {
    public String meetingNo;
    public String password;
    public String displayName;
}
