/*
 * Holds a separate copy of the same province, city and district data for the questionnaire picker,
 * filled by the shared parser. Reloading it or changing its current selection leaves the profile
 * picker's statics alone.
 */
package com.belvanex.cloud.view.wheel;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问卷分享用的省市区数据（与个人资料的省市选择互不影响）
 */
public class QuestionProviceCityAreaUtils {
    public static String[] mProvinceDatas = new String[0];
    /**
     * key 省名，value 该省的市
     */
    public static Map<String, String[]> mCitisDatasMap = new HashMap<>();
    /**
     * key 省名 + 市名，value 该市的区县
     */
    public static Map<String, String[]> mDistrictDatasMap = new HashMap<>();
    public static String mCurrentProviceName;
    public static String mCurrentCityName;
    public static String mCurrentDistrictName;

    public static void initProvinceDatas(Context context) {
        List<String> provinces = new ArrayList<>();
        Map<String, String[]> cities = new HashMap<>();
        Map<String, String[]> districts = new HashMap<>();
        // Unlike the profile loader, this one keeps the district map, keyed by the province name
        // followed by the city name.
        ProviceCityAreaUtils.load(context, provinces, cities, districts);
        mProvinceDatas = provinces.toArray(new String[0]);
        mCitisDatasMap = cities;
        mDistrictDatasMap = districts;
    }
}
