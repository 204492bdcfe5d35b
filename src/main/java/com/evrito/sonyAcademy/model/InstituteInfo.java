/*
 * Holds one school's row with a plain getter and setter per field. Nothing here validates the
 * values or links them, so a caller that sets cityId must also set the matching city name itself.
 */
package com.evrito.sonyAcademy.model;

/**
 * A school of the school list, with its city.
 */
public class InstituteInfo {
    private int id;
    private int cityId;
    private String name;
    private String address;
    /**
     * active is a String, so tests on it must compare text with equals against whatever values the
     * data source uses.
     */
    private String active;
    private String cityName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
