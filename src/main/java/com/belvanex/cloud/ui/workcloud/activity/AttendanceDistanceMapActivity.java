/*
 * Shows a map of the user's live position next to the attendance sites passed in through the
 * starting Intent, and lists the distance to each site plus the allowed WiFi names. initData binds
 * the views, reads the AttendanceRangeBean extra, sets up the map and starts the AMap location
 * client. Each successful fix, and each place returned from PoiKeywordSearchActivity with result
 * code 702, fills the shared address buffer and then calls addMarkToMap. That method clears the
 * map and redraws the user marker, the site circles and site markers, the address line and both
 * lists. The MapView must get every lifecycle call, which onResume, onPause, onDestroy and
 * onSaveInstanceState forward to it.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.hjq.toast.ToastUtils;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.workcloud.AttendanceRangeBean;
import com.belvanex.cloud.models.workcloud.LngLat;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.AMapUtils;
import com.belvanex.cloud.utils.BitmapUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.view.OfficeLocationView;
import com.belvanex.cloud.view.WifyNameView;
import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @descride 考勤距离地图
 */
public class AttendanceDistanceMapActivity extends BaseActivity implements LocationSource,
        AMapLocationListener, PoiSearch.OnPoiSearchListener, AMap.OnMarkerClickListener,
        AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {
    /**
     * 日志输出
     */
    private static final String TAG = "AttendanceDistanceMapActivity";
    /**
     * Intent extra key under which the caller puts a serializable AttendanceRangeBean;
     * intTransData reads it back with the same key.
     */
    public static final String AttendanceTransTag = "AttendanceTransTag";
    private AMap aMap;
    private MapView mMapView;
    /**
     * 地图相关
     */
    private AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private OnLocationChangedListener mListener = null;
    /**
     * Stays true until the first successful fix, which also zooms, recentres the camera and feeds
     * the map's location layer; later fixes only redraw.
     */
    private boolean isFirstLoc = true;

    /**
     * Address text that addMarkToMap shows after "我的位置". addMarkToMap reads it directly, so every
     * caller fills it before calling.
     */
    private StringBuffer buffer;
    private GeocodeSearch geocodeSearch;
    /**
     * Coordinates of the last place returned by the keyword search screen, read by
     * onActivityResult and onRegeocodeSearched.
     */
    private double lat;
    private double lon;
    /**
     * Latest device fix, written by onLocationChanged. setOfficeLocation measures every site's
     * distance from it, so before the first fix it is 0,0.
     */
    double mLat;
    double mLon;

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.rlPoiDetail)
    RelativeLayout mPoiDetail;
    @BindView(R.id.tvCurrLocation)
    TextView tvCurrLocation;
    @BindView(R.id.llOfficeSites)
    LinearLayout llOfficeSites;
    @BindView(R.id.llOfficeWifis)
    LinearLayout llOfficeWifis;

    /**
     * Sites and WiFi names from the Intent. When this is null, no circles, site markers or list
     * rows are drawn.
     */
    AttendanceRangeBean attendanceRangeBean;


    @OnClick(R.id.back)
    void finishCurrentView() {
        this.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_attendance_amap;
    }

    /**
     * Tapping the search field opens the keyword search screen; its answer comes back through
     * onActivityResult.
     */
    @OnClick(R.id.et_search)
    void searchByKeyword() {
        Intent intent = new Intent();
        intent.setClass(this, PoiKeywordSearchActivity.class);
        startActivityForResult(intent, ConfigUrl.RequestCode.POI_SEARCH);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views must be bound before title_tv is used. The MapView needs onCreate with the saved
        // state before getMap. The range data and map listeners are in place before location()
        // starts the fixes that redraw from them.
        ButterKnife.bind(this);

        title_tv.setText("考勤范围");
        mMapView = findViewById(R.id.amapView);
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        intTransData();
        initMap();
        location();
    }

    /**
     * @descrip 更新各办公地点的距离和WiFi列表
     */
    private void setOfficeLocation() {

        // Rebuilt from scratch on each redraw so rows do not pile up across the 5-second location
        // updates.
        llOfficeSites.removeAllViews();

        LngLat curr = new LngLat();
        curr.latitude = mLat;
        curr.longitude = mLon;

        // With no sites, neither list is touched, because the WiFi list is cleared and refilled
        // only inside this branch.
        if (attendanceRangeBean != null && attendanceRangeBean.getGpsList() != null
                && attendanceRangeBean.getGpsList().size() != 0) {

            int officeNum = attendanceRangeBean.getGpsList().size();
            for (int i = 0; i < officeNum; i++) {
                OfficeLocationView officeLocationView = new OfficeLocationView(this);
                AttendanceRangeBean.GpsListBean gpsBean = attendanceRangeBean.getGpsList().get(i);
                LngLat lngLatCompany = new LngLat();
                // Coordinates arrive as strings; a value that is not a number makes parseDouble
                // throw NumberFormatException.
                lngLatCompany.latitude = Double.parseDouble(attendanceRangeBean.getGpsList().get(i).getLatitudeNum());
                lngLatCompany.longitude = Double.parseDouble(attendanceRangeBean.getGpsList().get(i).getLongitudeNum());
                // Straight-line distance from the latest device fix to this site, as computed by
                // AMapUtils.calculateLineDistance.
                Double distance = AMapUtils.calculateLineDistance(curr, lngLatCompany);
                if (distance > 0.0){
                    // 只显示整数部分
                    int index = ("" +distance).lastIndexOf(".");
                    if (index > 0){
                        officeLocationView.setData(gpsBean.getSiteMask(),("" +distance).substring(0,index),gpsBean.getEffectiveNum());
                    }else {
                        officeLocationView.setData(gpsBean.getSiteMask(),"" +distance,gpsBean.getEffectiveNum());
                    }
                }else {
                    officeLocationView.setData(gpsBean.getSiteMask(),"" +distance,gpsBean.getEffectiveNum());
                }
                llOfficeSites.addView(officeLocationView);
            }

            llOfficeWifis.removeAllViews();

            if (attendanceRangeBean.getWifilist() != null && attendanceRangeBean.getWifilist().size() != 0){
                int wifiNum = attendanceRangeBean.getWifilist().size();
                for (int i = 0; i < wifiNum; i++) {
                    WifyNameView wifyNameView = new WifyNameView(this);
                    wifyNameView.setData(attendanceRangeBean.getWifilist().get(i));
                    llOfficeWifis.addView(wifyNameView);
                }
            }
        }
    }

    /**
     * @descrip 读取传入的考勤范围
     */
    private void intTransData() {
        // Null when the caller put no extra under AttendanceTransTag; each drawing method checks
        // for that.
        attendanceRangeBean = (AttendanceRangeBean) getIntent().getSerializableExtra(AttendanceTransTag);

    }

    /**
     * @descrip 画圆
     */
    private void drawCircle() {
        // Draws one circle per site, centred on the site's coordinates, with a blue 2-pixel
        // outline and a light blue fill at alpha 80 of 255.
        if (attendanceRangeBean != null && attendanceRangeBean.getGpsList() != null
                &&  attendanceRangeBean.getGpsList().size() != 0){

            int officeNum = attendanceRangeBean.getGpsList().size();
            for (int i = 0; i < officeNum; i++) {

                AttendanceRangeBean.GpsListBean gpsBean = attendanceRangeBean.getGpsList().get(i);
                CircleOptions circleOptions = new CircleOptions();
                circleOptions.center(new LatLng(Double.parseDouble(gpsBean.getLatitudeNum()),Double.parseDouble(gpsBean.getLongitudeNum())));
                // The site's effective range doubles as the circle radius, which AMap takes in
                // metres.
                circleOptions.radius(Double.parseDouble(gpsBean.getEffectiveNum()));
                circleOptions.strokeColor(Color.BLUE);
                circleOptions.fillColor(Color.argb(80, 0, 154, 255));
                circleOptions.strokeWidth(2);
                aMap.addCircle(circleOptions);
            }
        }
    }

    /**
     * @descrip 初始化AMap对象
     */
    private void initMap() {

        // 设置定位监听
        aMap.setLocationSource(this);
        // 是否可触发定位并显示定位层
        aMap.setMyLocationEnabled(true);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnCameraChangeListener(this);
        // The camera starts on this fixed point at zoom 16 and stays there until the first
        // successful fix moves it.
        LatLng latLng = new LatLng(22.528131, 114.077651);
        final CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 16f);
        aMap.moveCamera(mCameraUpdate);

    }

    /**
     * @descrip 重绘当前位置、考勤范围和公司标记，并更新位置信息
     */
    private void addMarkToMap(LatLng latLng, String address) {

        // Clearing removes every marker and circle, so the user marker, site circles and site
        // markers are drawn again. Without it, each 5-second update would stack new overlays on
        // the old ones.
        aMap.clear();//清理之前的图标
        drawMineMark(latLng,false,"");
        drawCircle();
        drawCompanyMark();
        tvCurrLocation.setText(String.format("我的位置：%s",buffer.toString()));
        // Runs after the buffer text is shown, and recomputes distances from mLat/mLon, the device
        // fix, even when latLng is a place picked in search.
        setOfficeLocation();
    }

    /**
     * @descrip 画公司标记
     */
    private void drawCompanyMark() {

        // Each site gets a marker that uses the company image, at the site's parsed coordinates.
        if (attendanceRangeBean != null && attendanceRangeBean.getGpsList() != null && attendanceRangeBean.getGpsList().size() != 0){
            int companyCount = attendanceRangeBean.getGpsList().size();
            for (int i = 0; i < companyCount; i++) {
                AttendanceRangeBean.GpsListBean gpsBean = attendanceRangeBean.getGpsList().get(i);
                drawMineMark(new LatLng(Double.parseDouble(gpsBean.getLatitudeNum()),Double.parseDouble(gpsBean.getLongitudeNum())),true,gpsBean.getSiteMask());
            }
        }
    }

    /**
     * Builds a marker icon by inflating activity_map_demo and choosing the site image or the
     * own-position image by isCompanyImg. The view is rendered to a bitmap with
     * BitmapUtils.convertViewToBitmap, and a marker with that icon is added at latLng.
     */
    private void drawMineMark(LatLng latLng,boolean isCompanyImg,String siteName){
        //取得屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        //　计算得到屏幕的大小
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        int x = width / 2;
        int y = height / 2;
        View view = LayoutInflater.from(AttendanceDistanceMapActivity.this).inflate(R.layout.activity_map_demo, null);
        ImageView myMarkerImg = view.findViewById(R.id.user_mark);
        if (isCompanyImg){
            myMarkerImg.setImageResource(R.mipmap.map_marker_failed);
        }else {
            myMarkerImg.setImageResource(R.mipmap.my_position);
        }
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(BitmapUtils.convertViewToBitmap(view));
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.icon(descriptor);
        Marker marker = aMap.addMarker(options);
        marker.setPosition(latLng);
        marker.showInfoWindow();
    }

    /**
     * onResume
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * onPause
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (null != mMapView) {
            mMapView.onPause();
        }
    }

    /**
     * onDestroy
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView is destroyed and its reference cleared; the location client is stopped and
        // then destroyed.
        if (null != mMapView) {
            mMapView.onDestroy();
            mMapView = null;
        }
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }

        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    /**
     * onSaveInstanceState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    /**
     * @descrip 定位
     */
    private void location() {
        // The privacy show and agree flags are set before an AMapLocationClient is created. If the
        // constructor throws, mLocationClient stays null and no fixes are ever requested.
        AMapLocationClient.updatePrivacyShow(AttendanceDistanceMapActivity.this, true, true);
        AMapLocationClient.updatePrivacyAgree(AttendanceDistanceMapActivity.this, true);
        try{
            mLocationClient = new AMapLocationClient(getApplicationContext());
        }catch (Exception e){
            e.printStackTrace();
        }
        // Continuous high-accuracy mode with address lookup every 5000 ms; mock locations are
        // disabled. Each fix lands in onLocationChanged and triggers a full redraw.
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(5000);
        if (mLocationClient != null) {
            mLocationClient.setLocationListener(this);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        LogUtils.printE(TAG, "onLocationChanged", "定位发生改变");
        if (amapLocation != null) {
            // Failed fixes skip the redraw and only log and toast the error.
            if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                double currentLatitude = amapLocation.getLatitude();//获取纬度
                double currentLongitude = amapLocation.getLongitude();//获取经度
                mLat = currentLatitude;
                mLon = currentLongitude;

                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位才可能获取到详细地址信息
                amapLocation.getCountry();//国家信息
                amapLocation.getProvince();//省信息
                amapLocation.getCity();//城市信息
                amapLocation.getDistrict();//城区信息
                amapLocation.getStreet();//街道信息
                amapLocation.getStreetNum();//街道门牌号信息
                amapLocation.getAdCode();//地区编码
                if (isFirstLoc) {
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
                    if (mListener != null) {
                        // Handing the fix to the listener received in activate drives the map's
                        // built-in location layer; here that happens only on the first fix.
                        mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                    }
                    // The buffer is created here on the first fix. Later fixes reuse it through
                    // setLength(0), which relies on it already existing.
                    if (buffer != null){
                        buffer = null;
                    }  buffer = new StringBuffer();
                    // Province, city, district, street and number are joined with no separators.
                    buffer.append(amapLocation.getProvince() + amapLocation.getCity() + amapLocation.getDistrict() + amapLocation.getStreet()
                            + amapLocation.getStreetNum());
                    isFirstLoc = false;
                    this.addMarkToMap(new LatLng(currentLatitude,
                                    currentLongitude),
                            amapLocation.getCity() + amapLocation.getDistrict() + amapLocation.getStreet()
                                    + amapLocation.getStreetNum());
                } else {
                    buffer.setLength(0);
                    buffer.append(amapLocation.getProvince() + amapLocation.getCity() + amapLocation.getDistrict() + amapLocation.getStreet()
                            + amapLocation.getStreetNum());
                    this.addMarkToMap(new LatLng(currentLatitude,
                                    currentLongitude),
                            amapLocation.getCity() + amapLocation.getDistrict() + amapLocation.getStreet()
                                    + amapLocation.getStreetNum());
                }

            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                // getErrorMessage returns an empty string for codes it does not list, so the toast
                // then shows only the prefix.
                String msg = "定位失败:" + getErrorMessage(amapLocation.getErrorCode());
                ToastUtils.show(msg);
            }
        }
    }

    /**
     * @descrip 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The map calls activate once setMyLocationEnabled(true) is set. The listener is kept for
        // onLocationChanged and dropped again in deactivate.
        mListener = listener;
    }

    /**
     * @descrip 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
    }

    /**
     * @descrip 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 702 is handled. Its data, lat, lon and detailAddress extras are
        // expected to be present, and a missing one leads to an exception when it is used.
        if (resultCode == 702) {

            Bundle bundle = data.getExtras();
            String lat = bundle.getString("lat");
            String lon = bundle.getString("lon");


            this.lat = Double.parseDouble(lat);
            this.lon = Double.parseDouble(lon);
            String select_address = bundle.getString("detailAddress");

            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(this.lat, this.lon)));

            // The parts of detailAddress, split on "_", are joined back without separators for the
            // address line, so "A_B_C" becomes "ABC".
            String[] addressValue = select_address.split("_");
            if (buffer != null) {
                buffer = null;
            }
            buffer = new StringBuffer();
            for (int i = 0; i < addressValue.length; i++) {
                buffer.append(addressValue[i]);
            }
            this.addMarkToMap(new LatLng(this.lat,
                    this.lon), select_address);
        }

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {


    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {


    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Returning true marks the click as handled, so the map does not apply its default
     * marker-click behaviour.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        return true;
    }

    /**
     * Builds the whole info window: the marker title in black at 15sp above a fixed grey 12sp
     * hint.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = getLayoutInflater().inflate(R.layout.custom_info_window, null);

        String title = marker.getTitle();
        TextView titleUi = infoWindow.findViewById(R.id.title);
        SpannableString titleText = new SpannableString(title);
        titleText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, titleText.length(), 0);
        titleUi.setTextSize(15);
        titleUi.setText(titleText);

        TextView snippetUi = infoWindow.findViewById(R.id.snippet);
        SpannableString snippetText = new SpannableString("点击选择位置");
        snippetText.setSpan(new ForegroundColorSpan(Color.GRAY), 0, snippetText.length(), 0);
        snippetUi.setTextSize(12);
        snippetUi.setText(snippetText);

        return infoWindow;
    }

    /**
     * getInfoWindow already supplies the full window view, so no contents view is given here.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {


    }

    /**
     * Replaces the buffer with the formatted address from the result and redraws around the last
     * searched lat/lon.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (buffer != null) {
            buffer = null;
        }
        buffer = new StringBuffer();
        buffer.append(result.getRegeocodeAddress().getFormatAddress());
        this.addMarkToMap(new LatLng(this.lat,
                this.lon), buffer.toString());
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    /**
     * Maps AMap location error codes to the Chinese messages used in the failure toast; any code
     * not listed gives an empty string.
     */
    private String getErrorMessage(int errorCode) {
        String errorMsg = "";
        switch (errorCode) {
            case AMapLocation.ERROR_CODE_INVALID_PARAMETER:
                errorMsg = "一些重要参数为空，如context：";
                break;

            case AMapLocation.ERROR_CODE_FAILURE_WIFI_INFO:
                errorMsg = "定位失败，由于仅扫描到单个wifi，且没有基站信息，请重新尝试！";
                break;

            case AMapLocation.ERROR_CODE_FAILURE_CONNECTION:
                errorMsg = "请求服务器过程中的异常，多为网络情况差，链路不通导致";
                break;

            case AMapLocation.ERROR_CODE_FAILURE_LOCATION:
                errorMsg = "定位服务返回定位失败。";
                break;

            case AMapLocation.ERROR_CODE_FAILURE_CELL:
                errorMsg = "定位时的基站信息错误。";
                break;

            case AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP:
                errorMsg = "定位失败，由于未获得WIFI列表和基站信息，且GPS当前不可用。";
                break;

            case AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES:
                errorMsg = "GPS 定位失败，由于设备当前 GPS 状态差。";
                break;

            case AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION:
                errorMsg = "缺少定位权限。";
                break;
        }
        return errorMsg;
    }

}
