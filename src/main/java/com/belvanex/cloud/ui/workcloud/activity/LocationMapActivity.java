/*
 * Builds the map and a list backed by poiAddressBeanList, then requests a location fix. The fix
 * places a marker, resets the list to the located spot, and starts a nearby search whose results
 * are appended after it, so the located spot stays at position 0. A tap on a row reads the same
 * list by position and returns that entry to the caller. The map view is driven through the
 * lifecycle callbacks below.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.workcloud.LocationMapBean;
import com.belvanex.cloud.models.workcloud.PoiAddressBean;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.workcloud.adapter.PoiKeywordSearchAdapter;
import com.belvanex.cloud.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Locates the user once, shows the spot on the map and lists the places within 1000 m. Picking one
 * finishes with RESULT_OK and a LocationMapBean under "location_map".
 */
public class LocationMapActivity extends BaseActivity implements AMapLocationListener, PoiSearch.OnPoiSearchListener {
    private MapView mMapView;
    private AMap aMap;
    private AMapLocationClient mLocationClient;
    private PoiSearch.Query query;
    /**
     * Shared by the adapter and selectPoi, so a row position indexes this list directly.
     */
    private final List<PoiAddressBean> poiAddressBeanList = new ArrayList<>();
    private PoiKeywordSearchAdapter poiKeywordSearchAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_location_map;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_tv)).setText("所在位置");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        mMapView = findViewById(R.id.location_map_view);
        // The map view receives the saved state before its map is fetched.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        RecyclerView recyclerView = findViewById(R.id.location_poi_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        poiKeywordSearchAdapter = new PoiKeywordSearchAdapter(this, poiAddressBeanList);
        recyclerView.setAdapter(poiKeywordSearchAdapter);
        poiKeywordSearchAdapter.setOnItemClickListener(this::selectPoi);
        location();
    }

    private void location() {
        // Privacy consent is declared to both the location SDK and the search services before
        // either kind of client is constructed.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
        try {
            // If the client cannot be built, the error is printed and no location is requested,
            // which leaves the map unmarked and the list empty.
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        // Requests a single fix; setNeedAddress asks for the address fields read in
        // onLocationChanged.
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(this);
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null) {
            return;
        }
        // A non-zero error code shows a toast with the SDK's error text and stops there, so no
        // search is made.
        if (aMapLocation.getErrorCode() != 0) {
            ToastUtils.show("定位失败：" + aMapLocation.getErrorInfo());
            return;
        }
        LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
        aMap.addMarker(new MarkerOptions().position(latLng).title(aMapLocation.getAddress()));
        // Clearing first drops any earlier entries, so the located spot becomes row 0.
        poiAddressBeanList.clear();
        poiAddressBeanList.add(new PoiAddressBean(String.valueOf(aMapLocation.getLongitude()), String.valueOf(aMapLocation.getLatitude()),
                aMapLocation.getPoiName(), aMapLocation.getAddress(), aMapLocation.getProvince(), aMapLocation.getCity(), aMapLocation.getDistrict()));
        poiKeywordSearchAdapter.setPoiAddressBean(poiAddressBeanList);
        // Uses an empty keyword and type with the fix's city code, asking for 20 results on the
        // first page. The bound set below limits the search to a 1000 m radius around the fix.
        query = new PoiSearch.Query("", "", aMapLocation.getCityCode());
        query.setPageSize(20);
        query.setPageNum(1);
        try {
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 1000));
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        // Only a result with code 1000, for the current query and with a non-null list, is used.
        // Otherwise the list keeps just the located spot.
        if (code != 1000 || poiResult == null || query == null || !query.equals(poiResult.getQuery()) || poiResult.getPois() == null) {
            return;
        }
        for (PoiItem poiItem : poiResult.getPois()) {
            LatLonPoint point = poiItem.getLatLonPoint();
            // Results without coordinates are skipped. The detail address joins province, city,
            // district and snippet with no separator.
            if (point != null) {
                poiAddressBeanList.add(new PoiAddressBean(String.valueOf(point.getLongitude()), String.valueOf(point.getLatitude()),
                        poiItem.getTitle(), poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet(),
                        poiItem.getProvinceName(), poiItem.getCityName(), poiItem.getAdName()));
            }
        }
        poiKeywordSearchAdapter.setPoiAddressBean(poiAddressBeanList);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
    }

    private void selectPoi(int position) {
        // Copies the tapped row's title, detail address and coordinates into the bean sent back to
        // the caller.
        PoiAddressBean poi = poiAddressBeanList.get(position);
        LocationMapBean bean = new LocationMapBean();
        bean.setName(poi.getTitle());
        bean.setAddress(poi.getDetailAddress());
        bean.setLatitude(poi.getLatitude());
        bean.setLongitude(poi.getLongitude());
        Intent intent = new Intent();
        intent.putExtra("location_map", bean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is null when its construction failed, so it is stopped and destroyed only
        // when present.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // The map view is released on destroy, matching the onCreate, onResume, onPause and
        // onSaveInstanceState calls it receives above.
        mMapView.onDestroy();
    }
}
