/*
 * Converts fence outlines between a "lng,lat;lng,lat" string and AMap LatLng lists, draws them as
 * a red bordered polygon, and frames the camera on them. Both converters keep longitude first in
 * the string while LatLng takes latitude first, so a list survives a round trip through the string
 * in the same order.
 */
package com.belvanex.cloud.ui.fence;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GdMapUtils {


    /**
     * Splits on ';' and then on ','. Field 1 (latitude) goes first into LatLng and field 0
     * (longitude) second. For example, "116.4,39.9;116.5,39.8" gives LatLng(39.9,116.4) and
     * LatLng(39.8,116.5). An entry without a comma throws ArrayIndexOutOfBoundsException, and a
     * non-numeric field makes BigDecimal throw.
     */
    public static List<LatLng> pointStrToLatLngs(String pointStr) {
        List<String> strings = Arrays.asList(pointStr.split(";"));
        List<LatLng> latLngs =new ArrayList<>();
        for (int i = 0; i < strings.size(); i++) {
            String s = strings.get(i);
            String[] split = s.split(",");
            BigDecimal longgt = new BigDecimal(split[1]);
            BigDecimal latp = new BigDecimal(split[0]);
            LatLng latLng = new LatLng(longgt.doubleValue(),latp.doubleValue());
            latLngs.add(latLng);
        }
        return latLngs;
    }

    /**
     * Inverse of pointStrToLatLngs: each point is written as longitude,latitude with ';' between
     * entries and none after the last. An empty list gives "".
     */
    public static String  latLngsToLatPointStr(List<LatLng> latLngs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < latLngs.size(); i++) {
            LatLng latLng = latLngs.get(i);
                sb.append(latLng.longitude + ","+latLng.latitude);
                if (i!= latLngs.size()-1){
//                    不是最后一个
                    sb.append(";");
                }
        }
        return sb.toString();
    }

    /**
     * Draws with a 5-pixel red border and a fill of alpha 30. It returns the Polygon so the caller
     * can remove it later.
     */
    public static Polygon drawFullPolygon(AMap aMap, List<LatLng> latLngs){
        PolygonOptions polygonOptions = new PolygonOptions();
//            设置多边形的边框颜色：
        polygonOptions.add(latLngs.toArray(new LatLng[0]));
        polygonOptions.strokeWidth(5) // 多边形的边框
                .strokeColor(Color.argb(255, 200, 1, 1)) // 边框颜色
                .fillColor(Color.argb(30, 200, 1, 1));
        return aMap.addPolygon(polygonOptions);
    }

    /**
     * Builds bounds covering every point and moves the camera without animation so all of them
     * fit, with 100 pixels of padding.
     */
    public static void overview(AMap aMap,List<LatLng> latLngList){
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        // 添加多个坐标点
        for (LatLng latLng : latLngList) {
            boundsBuilder.include(latLng);
        }
// 构造 LatLngBounds 对象
        LatLngBounds bounds = boundsBuilder.build();
// 移动地图视图，使其适应边界
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100)); // padding 是边界内边距

    }
}
