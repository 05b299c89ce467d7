/*
 * Bare coordinate pair with public double fields, both 0.0 until assigned.
 */
package com.belvanex.cloud.models.workcloud;

public class LngLat {

    public double latitude;
    public double longitude;
}
