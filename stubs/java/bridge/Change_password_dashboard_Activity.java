/*
 * Stand-in until the real activity/Change_password_dashboard_Activity compiles (issue 11): only its SOAP_MEDIA_TYPE,
 * which the chat's conversation lists read. Delete this file when the real one joins the build.
 */
package com.evrito.sonyAcademy.activity;

import okhttp3.MediaType;

public class Change_password_dashboard_Activity {
    public static final MediaType SOAP_MEDIA_TYPE = MediaType.parse("text/xml");
}
