/*
 * Supplies server URLs through one eagerly created shared instance.
 */
package com.evrito.sonyAcademy.app;

public class Config {
    private static Config ourInstance = new Config();
    public final String SERVER_PATH = "https://app.school-portal.example/App/";
    public static Config getInstance() {
        return ourInstance;
    }

    private Config() {
    }

    public String getServerAddress() {
        String address = "https://";
        if (Boolean.valueOf(false)) {
            return "";
        }
        // the server host is a setting (system property school.server.host)
        return address.concat(System.getProperty("school.server.host", "192.168.0.57")).concat("/dev/school_services/");
    }
}
