/*
 * Lets the user pick a map location and hands it back to the caller as one string. initData binds
 * views, reads targetId and conversationType from the intent, sets up the map and the reverse
 * geocoder, and then starts continuous location updates. The first successful fix, each finished
 * camera move (through reverse geocoding) and each keyword-search result overwrite the shared
 * address buffer and redraw the single marker pinned to screen centre. Finished camera moves and
 * search results also set lat and lon. Tapping the marker's info window returns lon_lat_address
 * with RESULT_OK and closes the activity.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvanex.cloud.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.hjq.toast.ToastUtils;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.tencent.mars.xlog.Log;

import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *  地图位置选择
 */
public class MapViewActivity extends BaseActivity implements LocationSource,
        AMapLocationListener, PoiSearch.OnPoiSearchListener,
        AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener,
        AMap.InfoWindowAdapter, AMap.OnCameraChangeListener,
        GeocodeSearch.OnGeocodeSearchListener{
    /**
     * Receives onCreate, onResume, onPause, onDestroy and onSaveInstanceState forwarded from this
     * activity's own lifecycle methods.
     */
    private MapView mMapView; // 地图展示视图
    // 定位
    private AMap aMap; // 地图对象
    private AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Set by activate and cleared by deactivate; used only on the first fix, to show the location
     * dot.
     */
    private LocationSource.OnLocationChangedListener mListener = null;
    /**
     * True until the first successful fix; later fixes then skip the camera move and the marker
     * update.
     */
    private boolean isFirstLoc = true;
    private static final String TAG = "MapViewActivity";

     @BindView(R.id.title_tv)
    TextView title_tv;
     @Override
    public int getLayoutId() {
        return R.layout.activity_mapview;
    }


    @OnClick(R.id.llBack)
    void finishCurrentView() {
        finish();
    }
    /*
     * 用到的控件
     */
    // 显示定位位置的编辑框
    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.poi_detail)
    RelativeLayout mPoiDetail;

    /*
     * 需要用到的对象
     */
    private StringBuffer buffer;
    /**
     * Read from the launching intent and echoed back on return only when targetId is non-empty and
     * this is non-null.
     */
    private Conversation.ConversationType conversationType;
    private String mTargetId;
    /**
     * mMapView.onCreate must run before getMap, and getIntant runs before location() so that
     * mTargetId is set before any location error checks it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
         ButterKnife.bind(this);
         title_tv.setText("地图定位");
         mMapView = findViewById(R.id.map_view);
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();// 初始化地图
        getIntant();
        // 地图初始化信息
        initMap();
        // 开始定位
        location();
    }

    /**
     * Leaves both fields null when there is no intent; a missing extra also gives null, and the
     * cast throws if conversationType holds a different Serializable type.
     */
    private void getIntant() {
        Intent intent = getIntent();
        if (intent!=null) {
            mTargetId = intent.getStringExtra("targetId");
            Serializable serializableExtra = intent.getSerializableExtra("conversationType");
            conversationType = (Conversation.ConversationType) serializableExtra;
        }
    }

    /*
     * 初始化地图配置状态
     */
    private void initMap() {
        // If the geocoder cannot be created, geocodeSearch stays null and onCameraChangeFinish
        // skips reverse geocoding.
        try {
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);

        } catch (AMapException e) {
            e.printStackTrace();
        }
        // 定位监听
        aMap.setLocationSource(this);
        // 显示定位层并触发定位
        aMap.setMyLocationEnabled(true);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnCameraChangeListener(this);
        // Starting view at zoom 16, shown until the first successful fix moves the camera to the
        // device position.
        CameraUpdate cameraSigma = CameraUpdateFactory.newLatLngZoom(new LatLng(23.041725, 113.373472), 16);
        aMap.moveCamera(cameraSigma);
    }

    /**
     * 向地图添加Marker点，固定在屏幕中心
     */
    private void addMarkToMap(LatLng latLng, String title) {
        // Centre of the whole display, not of the map view: for example, a 1080 by 1920 display
        // gives pixel 540, 960.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int centerX = screenWidth / 2;
        int centerY = screenHeight / 2;

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);// 设置标记的显示位置
        markerOptions.title(title); // 设置标题
        // Removing the previous marker keeps at most one marker, mCenterMarker, on the map.
        if (mCenterMarker != null) {
            mCenterMarker.remove();
        }
        Marker marker = aMap.addMarker(markerOptions); // 将标记添加至地图
        mCenterMarker = marker;
        // Pinned by screen pixels, the marker stays at the centre while the map pans under it, so
        // the camera target is the point it marks.
        marker.setPositionByPixels(centerX,centerY);
        marker.showInfoWindow();//设置默认显示一个infowindow
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView!=null) {
            mMapView.onResume();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView!=null) {
            mMapView.onPause();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView!=null) {
            mMapView.onDestroy();
        }
        // Stops updates and releases the client; the field is null if construction failed in
        // location().
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 定位
     */
    private void location() {

        // The privacy display and consent flags are set before the client is constructed below.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        // 初始化定位
        try {
            // On failure mLocationClient stays null, and the options built below are never
            // applied.
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否需要显示地址信息
        mLocationOption.setNeedAddress(true);
        // 设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        // 设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        // 设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        // 给定位客户端对象设置定位参数
        if (null != mLocationClient) {
            // With setOnceLocation(false) and a 2000 ms interval, onLocationChanged is called
            // repeatedly until onDestroy stops the client.
            mLocationClient.setLocationListener(this);
            mLocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mLocationClient.startLocation();
        }
    }
    /**
     * Set once the settings screen has been opened, so failed fixes arriving every 2000 ms open it
     * only one time.
     */
    boolean isOpenIng=false;
    @Override
    public void onLocationChanged(AMapLocation location) {

        if (location != null) {
            if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                // 可在其中解析amapLocation获取相应内容。
                int locationType = location.getLocationType();// 获取当前定位结果来源
                Double latitude = location.getLatitude();// 获取纬度
                Double longitude = location.getLongitude();// 获取经度
                float accuracy = location.getAccuracy();// 获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(location.getTime());
                df.format(date);// 定位时间
                String address = location.getAddress();// 地址
                String country = location.getCountry();// 国家信息
                String province = location.getProvince();// 省信息
                String city = location.getCity();// 城市信息
                String district = location.getDistrict();// 城区信息
                String street = location.getStreet();// 街道信息
                String streetNum = location.getStreetNum();// 街道门牌号信息
                String adCode = location.getAdCode();// 地区编码

                // Only the first successful fix acts. It zooms to 16 at the fix, feeds the dot
                // listener and builds buffer from province, city, district, street and number,
                // while the marker title leaves out the province. For example, parts P, C, D, S, N
                // give buffer PCDSN and title CDSN.
                if (isFirstLoc) {
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(
                            location.getLatitude(), location.getLongitude())));
                    if (mListener != null) {
                        mListener.onLocationChanged(location);// 显示系统小蓝点
                    }
                    if (buffer!=null){
                        buffer=null;
                    }
                    buffer = new StringBuffer();
                    buffer.append(province+city+district+street+streetNum);
                    isFirstLoc = false;
                    //向地图添加一个Marker
                    addMarkToMap(new LatLng(latitude,longitude),city+district+street+streetNum);
                }

            } else {
                // 显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
                // GPS prompting happens only when the caller supplied a targetId and no settings
                // screen has been opened yet.
                if (!TextUtils.isEmpty(mTargetId) && !isOpenIng) {
                    openGps();
                }
            }
        }

    }

    /**
     * 打开gps
     */
    private void openGps() {
        // Nothing happens when the GPS provider is already enabled; otherwise the user is sent to
        // location settings with request code 2, while onActivityResult acts only on result code
        // 702.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!ok) {
            ToastUtils.show("请打开GPS,来获取您的地理位置");
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent,2);//请求打开
            isOpenIng=true;
        }
    }
    /**
     * PoiSearch callbacks are left empty; keyword search is done in PoiKeywordSearchActivity, and
     * its result arrives through onActivityResult.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
    }

    /**
     * Returning true consumes marker taps so the map's own handling is skipped; the choice is
     * confirmed through onInfoWindowClick instead.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }

    /**
     * Called by the map for the location layer enabled in initMap; the listener is kept so the
     * first fix can be passed on.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        this.mListener = listener;
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

    /**
     * The search activity's reply comes back through onActivityResult.
     */
    @OnClick(R.id.et_search)
    void searchByKeyword() {
        Intent intent = new Intent();
        intent.setClass(this, PoiKeywordSearchActivity.class);
        startActivityForResult(intent, ConfigUrl.RequestCode.POI_SEARCH);
    }
    /**
     * Shared by onCameraChangeFinish, onActivityResult and onInfoWindowClick; both stay 0.0 until
     * one of the first two runs.
     */
    private double lat, lon;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 702 is handled, whatever the request code; lat and lon arrive as
        // strings, and parseDouble throws on null or non-numeric text.
        if (resultCode == 702) {
            Bundle bundle = data.getExtras();
            String latStr = bundle.getString("lat");
            String lonStr = bundle.getString("lon");
            lat = Double.parseDouble(latStr);
            lon = Double.parseDouble(lonStr);
            String detailAddress = bundle.getString("detailAddress");

            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat,lon)));
            // The underscore-separated parts are joined without separators for the returned text,
            // while the marker title keeps them: A_B_C gives buffer ABC and title A_B_C.
            String[] split = detailAddress.split("_");
            if (buffer!=null) {
                buffer = null;
            }
            buffer = new StringBuffer();
            for (int i = 0; i < split.length; i++) {
                buffer.append(split[i]);
            }
           addMarkToMap(new LatLng(lat,lon),detailAddress);

        }
    }

    @Override
    public View getInfoWindow(Marker marker) {

        // Builds a new view on each call, with the marker title in black at size 15 and a fixed
        // hint in grey at size 12.
        @SuppressLint("InflateParams") View infoWindow = getLayoutInflater().inflate(
                R.layout.custom_info_window, null);
        String title = marker.getTitle();

        TextView titleUi = infoWindow.findViewById(R.id.title);
        SpannableString titleText = new SpannableString(title);
        titleText.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
                titleText.length(), 0);
        titleUi.setTextSize(15);
        titleUi.setText(titleText);

        TextView snippetUi = infoWindow.findViewById(R.id.snippet);
        SpannableString snippetText = new SpannableString("点击选择位置");
        snippetText.setSpan(new ForegroundColorSpan(Color.GRAY), 0,
                snippetText.length(), 0);
        snippetUi.setTextSize(12);
        snippetUi.setText(snippetText);
        return infoWindow;
    }

    /**
     * Not used while getInfoWindow returns a view.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Longitude comes first: lon 120.5, lat 30.25 and buffer X give 120.5_30.25_X.
        String title = lon + "_" + lat + "_" + buffer.toString();
        Intent intent = new Intent();
        intent.putExtra("returnH5Message", title);
        // The conversation extras are added only when both a non-empty targetId and a
        // conversationType were received.
        if (!TextUtils.isEmpty(mTargetId)){
            if (conversationType!=null) {
                intent.putExtra("targetId", mTargetId);
                intent.putExtra("conversationType", conversationType);
            }
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    private GeocodeSearch geocodeSearch;
    private Marker mCenterMarker;
    /**
     * Runs when a pan or zoom ends. It records the camera centre, where the pinned marker sits,
     * and starts an asynchronous reverse geocode within 200 m in AMap coordinates.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        lat = cameraPosition.target.latitude;
        lon = cameraPosition.target.longitude;
        LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        if (geocodeSearch!=null) {
            geocodeSearch.getFromLocationAsyn(query);
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // On a failed search or an empty result, the previous buffer and marker are kept.
        if (i != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null
                || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        if (buffer!=null) {
            buffer=null;
        }
        buffer=new StringBuffer();
        buffer.append(regeocodeResult.getRegeocodeAddress().getFormatAddress());
        // The marker is redrawn at the current lat and lon fields, with the formatted address as
        // its title.
        addMarkToMap(new LatLng(lat,lon),buffer.toString());
    }
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
}
