/*
 * Bridges the app's LngLat type to the AMap SDK, so distances between two points come from the
 * SDK's own calculation.
 */
package com.belvanex.cloud.utils;

import com.amap.api.maps.model.LatLng;
import com.belvanex.cloud.models.workcloud.LngLat;

/**
 * 地图距离计算
 */
public class AMapUtils {

    /**
     * 两个经纬度之间的直线距离（米）
     */
    public static double calculateLineDistance(LngLat start, LngLat end) {
        // LatLng's constructor takes latitude before longitude.
        return com.amap.api.maps.AMapUtils.calculateLineDistance(
                new LatLng(start.latitude, start.longitude), new LatLng(end.latitude, end.longitude));
    }
}
