/*
 * Address record built in one constructor call and read-only afterwards, with getters only for
 * longitude, latitude, title and detail address.
 */
package com.belvanex.cloud.models.workcloud;

public class PoiAddressBean {

    private String longitude;
    private String latitude;
    private String title;
    private String detailAddress;
    /**
     * provinceName, cityName and district are set by the constructor, but no getter exposes them.
     */
    private String provinceName;
    private String cityName;
    private String district;

    /**
     * Argument order puts longitude before latitude; swapping them silently stores each coordinate
     * in the other field.
     */
    public PoiAddressBean(String longitude, String latitude, String title, String detailAddress, String provinceName, String cityName, String district) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.title = title;
        this.detailAddress = detailAddress;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.district = district;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getTitle() {
        return title;
    }

    public String getDetailAddress() {
        return detailAddress;
    }
}
