package com.evrito.sonyAcademy.app;

public class Config {
    private static Config ourInstance = new Config();
    public final String SERVER_PATH = "http://app.school-portal.example/App/";
    public static Config getInstance() {
        return ourInstance;
    }

    private Config() {
    }

    public String getServerAddress() {
        String address = "http://";
        if (Boolean.valueOf(false)) {
            return "";
        }
        return address.concat("192.168.0.57").concat("/dev/school_services/");
    }
}
