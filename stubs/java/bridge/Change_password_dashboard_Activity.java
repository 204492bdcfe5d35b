/*
 * Stand-in until the real activity/Change_password_dashboard_Activity compiles (issue 11; it needs every dashboard
 * first): only its SOAP_MEDIA_TYPE, which LeaveListAdminAdapter posts LeaveApprove with, as do the chat's lists.
 * Delete this file when the real one joins the build.
 */
package com.evrito.sonyAcademy.activity;

import okhttp3.MediaType;

public class Change_password_dashboard_Activity {
    public static final MediaType SOAP_MEDIA_TYPE = MediaType.parse("text/xml");
}
