package com.belvanex.cloud.utils;

import com.belvanex.cloud.models.workcloud.LngLat;

/**
 * 地图距离计算
 */
public class AMapUtils {
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * 两个经纬度之间的球面距离（米），按 haversine 公式计算
     */
    public static double calculateLineDistance(LngLat start, LngLat end) {
        double lat1 = Math.toRadians(start.latitude);
        double lat2 = Math.toRadians(end.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(end.longitude - start.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
