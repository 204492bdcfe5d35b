/* Stand-in for the Zoom SDK's meeting-join options (the stand-in has none to set). */
package us.zoom.sdk;

public class JoinMeetingOptions {
}
