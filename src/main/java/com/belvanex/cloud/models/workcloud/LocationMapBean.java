/*
 * Serializable named place with an address and coordinates, each with a getter and setter.
 */
package com.belvanex.cloud.models.workcloud;

import java.io.Serializable;

public class LocationMapBean implements Serializable {

    private String name;
    private String address;
    /**
     * Latitude and longitude are Strings, so parsing to numbers and any range check fall to the
     * code that reads them.
     */
    private String latitude;
    private String longitude;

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

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
