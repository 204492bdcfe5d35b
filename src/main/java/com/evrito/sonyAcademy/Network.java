/*
 * Holds the one address that the shared-role SOAP calls use; the field is static and not final, so
 * it can be changed at run time.
 */
package com.evrito.sonyAcademy;

/**
 * The SOAP service that takes the calls shared by every role (SignOut, SaveToken, Inbox2).
 */
public class Network {
    public static String BASE_URL_STUDENT = "https://app.school-portal.example/SchoolApp.asmx";
}
