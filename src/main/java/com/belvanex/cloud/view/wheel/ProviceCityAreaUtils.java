/*
 * Parses a bundled XML asset of provinces, their cities and each city's districts, and publishes
 * the province names and the province-to-cities map as static fields for a picker.
 * initProvinceDatas fills fresh collections through load, and assigns them to the statics only
 * after parsing ends. Calling it again replaces the data instead of adding to it. load streams the
 * file with a pull parser. It tracks the current province and city, and writes out a city's
 * districts or a province's cities when that element's end tag arrives.
 */
package com.belvanex.cloud.view.wheel;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 省市选择数据，来自 assets/province_data.xml：
 * &lt;province name&gt;&lt;city name&gt;&lt;district name/&gt;&lt;/city&gt;&lt;/province&gt;
 */
public class ProviceCityAreaUtils {
    static final String DATA_FILE = "province_data.xml";

    /**
     * Starts empty, so a reader that runs before initialisation sees zero provinces instead of
     * null.
     */
    public static String[] mProvinceDatas = new String[0];
    /**
     * key 省名，value 该省的市
     */
    public static Map<String, String[]> mCitisDatasMap = new HashMap<>();
    public static String mCurrentProviceName;
    public static String mCurrentCityName;

    public static void initProvinceDatas(Context context) {
        List<String> provinces = new ArrayList<>();
        Map<String, String[]> cities = new HashMap<>();
        // The district map is thrown away, because this picker only offers provinces and cities.
        load(context, provinces, cities, new HashMap<>());
        mProvinceDatas = provinces.toArray(new String[0]);
        mCitisDatasMap = cities;
    }

    /**
     * 解析省市区数据；districts 的 key 为省名 + 市名
     */
    static void load(Context context, List<String> provinces, Map<String, String[]> cities,
                     Map<String, String[]> districts) {
        // The try-with-resources closes the stream. Any failure, such as a missing asset or
        // malformed XML, is printed and swallowed, and whatever was parsed up to that point stays
        // in the caller's collections.
        try (InputStream in = context.getAssets().open(DATA_FILE)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            String province = null;
            String city = null;
            List<String> cityList = new ArrayList<>();
            List<String> districtList = new ArrayList<>();
            // getName returns null on events that are not tags, so each tag comparison puts the
            // string constant first.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                String tag = parser.getName();
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getAttributeValue(null, "name");
                    if ("province".equals(tag)) {
                        province = name;
                        provinces.add(name);
                        // A new list for each province keeps one province's cities out of the next
                        // province's array.
                        cityList = new ArrayList<>();
                    } else if ("city".equals(tag)) {
                        city = name;
                        cityList.add(name);
                        districtList = new ArrayList<>();
                    } else if ("district".equals(tag)) {
                        districtList.add(name);
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("city".equals(tag)) {
                        // The key joins the two names with nothing between them, so "江苏省" and
                        // "南京市" give "江苏省南京市".
                        districts.put(province + city, districtList.toArray(new String[0]));
                    } else if ("province".equals(tag)) {
                        cities.put(province, cityList.toArray(new String[0]));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
