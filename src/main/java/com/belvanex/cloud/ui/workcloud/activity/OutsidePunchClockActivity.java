/*
 * Runs a clock-in screen for work done away from the office. It tracks the device with the AMap
 * location client, shows the position on a map and lists nearby points of interest. It also
 * requires a camera photo uploaded to Qiniu storage, then posts the clock-in record to the server.
 * initData starts everything in order: list adapters, map, continuous location, an upload-token
 * request, and the attendance group lookup that decides whether face verification is needed.
 * Server replies arrive as ResponseEvent objects on the main thread and are told apart by type
 * codes offset with RANDOM_FLAG. A FaceAuthEvent from the face screen resumes submission when
 * verification was required.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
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
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.colleague.TokenBean;
import com.belvanex.cloud.models.studybar.FaceAuthEvent;
import com.belvanex.cloud.models.workcloud.AttendanceGroupBean;
import com.belvanex.cloud.models.workcloud.PoiAddressBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.colleague.adapter.SelectImageAdapter;
import com.belvanex.cloud.ui.colleague.manager.RecycleViewManager;
import com.belvanex.cloud.ui.mine.activity.FaceCollectGuideActivity;
import com.belvanex.cloud.ui.workcloud.adapter.PoiKeywordSearchAdapter;
import com.belvanex.cloud.ui.workcloud.event.OutsidePunchClockEvent;
import com.belvanex.cloud.utils.AppUtils;
import com.belvanex.cloud.utils.ImageCompressUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.utils.UmengUtil;
import com.belvanex.cloud.view.DialogHelper;
import com.belvanex.cloud.xxpermission.PermissionInterceptor;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tencent.mars.xlog.Log;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

public class OutsidePunchClockActivity extends BaseActivity implements LocationSource,
        AMapLocationListener, PoiSearch.OnPoiSearchListener {

    /**
     * Used both as the log tag and as the page name passed to the analytics page start and end
     * calls.
     */
    private static final String TAG = OutsidePunchClockActivity.class.getSimpleName();
    private static Uri imageUri;
    @BindView(R.id.et_remark)
    EditText et_remark;
    /**
     * Created on the first upload and reused for later ones.
     */
    private UploadManager uploadManager;
    /**
     * Public URL of the latest upload, built before the put call and read back in the completion
     * callback to add to imageUrlList.
     */
    private String imagePath;
    @BindView(R.id.rel_punchClock)
    RelativeLayout rel_punchClock;
    @BindView(R.id.tv_myPosition)
    TextView tv_myPosition;
    @BindView(R.id.iv_takePhoto)
    ImageView iv_takePhoto;
    @BindView(R.id.myRecycleView)
    RecyclerView myRecycleView;
    @BindView(R.id.photoRecycleView)
    RecyclerView photoRecycleView;
    @BindView(R.id.title_tv)
    TextView title_tv;

    /**
     * Random offset from 0 to 999, chosen once in initData and added to the submit and attendance
     * request types, so onResponseEvent reacts only to replies tagged with this instance's codes;
     * the token request keeps its plain type.
     */
    private int RANDOM_FLAG;
    /**
     * Address text built on the first fix; onPoiSearched reuses it as the detail address of the
     * single fallback entry when the nearby search finds nothing.
     */
    private StringBuffer buffer;

    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    private MapView mMapView;
    //初始化AMap对象
    private AMap aMap;
    /**
     * Set by the map through activate and cleared by deactivate; the first fix is forwarded to it
     * so the map draws the location dot.
     */
    private LocationSource.OnLocationChangedListener mListener = null;
    private MyLocationStyle myLocationStyle;
    /**
     * The list the item-click handler indexes into; onPoiSearched replaces it with the same list
     * it hands to the adapter, so clicked positions match what is shown.
     */
    private List<PoiAddressBean> poiAddressBeanList;
    private PoiKeywordSearchAdapter poiKeywordSearchAdapter;
    /**
     * Most recent POI query; onPoiSearched drops any result whose query is not equal to this one,
     * which ignores replies to older searches.
     */
    private PoiSearch.Query query;
    private PoiResult poiResult;
    /**
     * City code taken from the fix or from reverse geocoding; it restricts the nearby POI search
     * to that city.
     */
    private String cityCode;
    /**
     * Holds the district name from reverse geocoding and serves only as the title of the fallback
     * entry; it stays null when the fix already carried an area code.
     */
    private String poiTitle;
    /**
     * Last successful fix; it is the centre of the nearby search and the source of the fallback
     * entry, and reverse geocoding writes its names back into it.
     */
    private AMapLocation mAMapLocation;
    //选择单个或者多个照片的集合
    private SelectImageAdapter selectImageAdapter;
    /**
     * URLs of uploaded photos, shared with selectImageAdapter; punchClock needs at least one, and
     * only the first is sent with the clock-in.
     */
    private List<String> imageUrlList;
    //压缩图片
    private File compressImage;
    private Bitmap bitmap = null;
    //七牛云上传Token
    private String token;
    /**
     * URL prefix returned with the upload token; uploadFile joins it with the file key to form
     * each photo URL.
     */
    private String qiNiuYunBaseUrl;
    //是否开启人脸
    private boolean isOpenFace = false;

    //经纬度
    private double lat;
    /**
     * lat and lon are sent with the clock-in; they are refreshed on every successful fix and also
     * when the user picks an entry from the nearby list.
     */
    private double lon;
    /**
     * Filled by initDeviceInfo and sent with every clock-in together with equipmentType.
     */
    private String equipmentId;
    private String equipmentType;
    /**
     * Comes from the launching intent; when it is empty no attendance lookup is made and
     * isOpenFace stays false.
     */
    private String attendanceId;
    /**
     * Kept so showUnAuthDialog can tell whether a dialog is already on screen.
     */
    private DialogHelper.CenterTipsDialog unAuthDialog;
    /**
     * Passed through from the launching intent into the submit parameters unchanged.
     */
    private String standardDate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_outside_punch_clock;
    }

    /**
     * 结束Activity
     */
    @OnClick(R.id.backPress)
    void finishCurrentView() {
        finish();
    }

    /**
     * 拍照
     */
    @OnClick(R.id.iv_takePhoto)
    void takePhoto() {
        // Caps the photo list at nine. uploadFile also hides this button after each successful
        // upload and removeImage shows it again, so it is normally tappable only while the list is
        // empty.
        if (imageUrlList != null && imageUrlList.size() >= 9) {
            //提示：(最多可添加9张图片)
            ToastUtils.show("最多添加9张图片");
            return;
        }
        // The camera opens only when all three permissions are granted; a partial grant does
        // nothing. The photo returns through onActivityResult under the OPEN_CAMERA request code.
        XXPermissions.with(OutsidePunchClockActivity.this)
                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.use_photo_agree)))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            PictureSelector.create(OutsidePunchClockActivity.this)
                                    .openCamera(SelectMimeType.ofImage())
                                    .forResultActivity(ConfigUrl.RequestCode.OPEN_CAMERA);
                        }
                    }
                });
    }

    /**
     * 打卡事件
     */
    @OnClick(R.id.rel_punchClock)
    void punchClock() {
        // The text is empty until the first fix path, reverse geocoding or a list pick has set an
        // address.
        if (TextUtils.isEmpty(tv_myPosition.getText())) {
            ToastUtils.showShort(this, "定位当前位置失败");
            return;
        }
        if (imageUrlList == null || imageUrlList.size() == 0) {
            ToastUtils.showShort(this, "外勤打卡需要拍照！");
            return;
        }
        //判断备注的字数是否小于200字
        String remark = et_remark.getText().toString().trim();
        if (!TextUtils.isEmpty(remark)) {
            // The 200 limit is checked on the trimmed text and counted in Java chars.
            if (remark.length() > 200) {
                ToastUtils.showShort(this, "备注字数不能超过200字");
                return;
            }
        }

        //友盟埋点
        UmengUtil.umengClickReport("c_punch_clock_click");
        // With face verification on, the button is not disabled and nothing is sent here.
        // Submission waits for onFaceAuthEvent. A faceStatus of 1 shows the dialog; any other
        // status opens the face screen with punchClockType 1 and type 3, the values
        // onFaceAuthEvent checks. If the persona info is null, the tap does nothing.
        if (isOpenFace) {
            if (JJApp.getInstance().getPersonaInfoBean() != null) {
                if (JJApp.getInstance().getPersonaInfoBean().getFaceStatus() == 1) {
                    showUnAuthDialog();
                } else {
                    Intent intent = new Intent(OutsidePunchClockActivity.this, FaceCollectGuideActivity.class);
                    intent.putExtra("punchClockType", 1);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                }
            }
        } else {
            // Guards against double submission. The button stays disabled until onResponseEvent
            // handles success or error for the submit type, or until punchClockToServer returns
            // early.
            if (!rel_punchClock.isEnabled()) {
                return;
            }

            rel_punchClock.setEnabled(false);
            punchClockToServer(false);
        }
    }

    /**
     * 外勤打卡
     */
    private void punchClockToServer(boolean isAuth) {
        //获取当前时间
        String currentTime = getCurrentTime();

        // Builds the form body; without persona info, userId and fkCompanyId are simply left out.
        HashMap<String, Object> params = new HashMap<>();
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
            // Having no company stops the submit; the button is re-enabled here because no
            // response event will arrive to do it.
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() == null) {
                //提示：请先加入或创建团队
                ToastUtils.showShort(this, "请先加入或创建团队");
                rel_punchClock.setEnabled(true);
                return;
            }
            params.put("fkCompanyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        }
        // The time string comes from getCurrentTime in UTC+8, not from the location fix.
        params.put("chockInTime", currentTime);
        params.put("siteDescribe", tv_myPosition.getText());
        params.put("longitudeNum", lon);
        params.put("latitudeNum", lat);
        // Only the first uploaded photo URL is submitted even when the list holds more.
        params.put("chockInSitePicUrl", imageUrlList.get(0));
        params.put("chockInDescribe", et_remark.getText().toString().trim());
        params.put("equipmentId", equipmentId);
        params.put("equipmentType", equipmentType);
        // isAuth is true only on the call from onFaceAuthEvent; punchClock always passes false.
        params.put("isFace", isAuth ? "Y" : "N");
        params.put("standardDate", standardDate);
        // The session id travels as a ;JSESSIONID= path parameter on the URL. The tag RANDOM_FLAG
        // + saveOutChockInInfo routes the reply to the second branch of onResponseEvent.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.saveOutChockInInfo + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, RANDOM_FLAG + ConfigUrl.Type.saveOutChockInInfo);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("外勤打卡");
        // nextInt(1000) yields 0 to 999; it must be set before getAttendanceById, whose request
        // type includes it.
        RANDOM_FLAG = new Random().nextInt(1000);
        // Keeps the submit type clear of the token type 601.
        if (RANDOM_FLAG + ConfigUrl.Type.saveOutChockInInfo == ConfigUrl.Type.upToken) {
            RANDOM_FLAG++;
        }
        // Both extras may be absent, leaving attendanceId and standardDate null.
        if (getIntent() != null) {
            attendanceId = getIntent().getStringExtra("attendanceId");
            standardDate = getIntent().getStringExtra("standardDate");
        }
        initAdapter();
        mMapView = findViewById(R.id.map);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(savedInstanceState);
        // The map object is taken only after mMapView.onCreate has received the saved state.
        aMap = mMapView.getMap();
        initMap();
        // Location starts after initMap has registered this activity as the map's LocationSource,
        // so the first fix can be forwarded to the map listener.
        location();
        // The token is requested at start so it is normally present before the first photo
        // returns; onActivityResult refuses to upload without it.
        getToken();
        initDeviceInfo();
        getAttendanceById();
    }

    private void initAdapter() {
        myRecycleView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        myRecycleView.setLayoutManager(linearLayoutManager);
        poiAddressBeanList = new ArrayList<>();
        poiKeywordSearchAdapter = new PoiKeywordSearchAdapter(this, poiAddressBeanList);
        myRecycleView.setAdapter(poiKeywordSearchAdapter);
        // Reads from poiAddressBeanList, which holds the adapter's current entries. Coordinates
        // were stored with String.valueOf in onPoiSearched, so parseDouble reads back the same
        // double values.
        poiKeywordSearchAdapter.setOnItemClickListener(new PoiKeywordSearchAdapter.OnItemClickListener() {
            @Override
            public void itemClick(int position) {
                tv_myPosition.setText(poiAddressBeanList.get(position).getDetailAddress());
                myRecycleView.scrollToPosition(0);
                //经纬度
                lon = Double.parseDouble(poiAddressBeanList.get(position).getLongitude());
                lat = Double.parseDouble(poiAddressBeanList.get(position).getLatitude());
            }
        });

        //图片适配
        imageUrlList = new ArrayList<>();
        RecycleViewManager recycleViewManager = new RecycleViewManager();
        recycleViewManager.setAutoMeasureEnabled(true);
        photoRecycleView.setLayoutManager(recycleViewManager);
        selectImageAdapter = new SelectImageAdapter(this, imageUrlList);
        photoRecycleView.setAdapter(selectImageAdapter);
        // Removing a photo drops its URL from the shared list and shows the camera button again.
        selectImageAdapter.setOnRemoveImageListener(new SelectImageAdapter.OnRemoveImageListener() {
            @Override
            public void removeImage(int position) {
                imageUrlList.remove(position);
                selectImageAdapter.notifyDataSetChanged();
                iv_takePhoto.setVisibility(View.VISIBLE);
            }
        });
    }

    //获取设备唯一ID
    private void initDeviceInfo() {
        //设备ID
        equipmentId = AppUtils.getIMEI(JJApp.getContext());
        // Falls back from IMEI to MAC address to a random UUID. A MAC equal to 02:00:00:00:00:00
        // is treated like an empty one. A UUID is new each time the screen opens, so that id
        // differs between sessions.
        if (TextUtils.isEmpty(equipmentId)) {
            equipmentId = AppUtils.getMacAddress();
            if (TextUtils.isEmpty(equipmentId) || equipmentId.contains("02:00:00:00:00:00")) {
                equipmentId = UUID.randomUUID().toString();
            }
        }
        //机型
        equipmentType = AppUtils.getSystemModel();
    }

    /**
     * 获取当前时间
     */
    private String getCurrentTime() {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe. The fixed
        // GMT+08 zone makes the text independent of the device zone: 01:30 UTC formats as
        // 09:30:00.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        return formatter.format(new Date());
    }

    /**
     * 定位以及初始化
     */
    private void initMap() {
        //设置定位监听
        aMap.setLocationSource(this);
        //设置定位蓝点的Style
        myLocationStyle = new MyLocationStyle();
        // The dot refresh interval of 2000 ms matches the location client interval set in
        // location().
        myLocationStyle.interval(2000L);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);//设置为true表示启动显示定位蓝点
        //设置缩放为17
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(23.041725, 113.373472), 17);
        // Starts the camera at fixed coordinates and zoom 17; the first successful fix recentres
        // it.
        aMap.moveCamera(cameraUpdate);
    }


    private void location() {
        // 在更新本地隐私请求结果接口（updatePrivacyAgree）之前，无法进行第一次定位。
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        // The constructor can throw. mLocationClient then stays null, the options below are built
        // but never applied, and no fixes arrive, so the position text stays empty and punchClock
        // refuses to submit.
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);

        //连续定位
        mLocationOption.setOnceLocation(false);
        //开启WIFI扫描
        mLocationOption.setWifiActiveScan(true);

        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);

        //设置定位间隔,单位毫秒,默认为2000ms，最低1000ms。
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        if (null != mLocationClient) {
            // Fixes then arrive about every 2 s through onLocationChanged until onDestroy stops
            // the client.
            mLocationClient.setLocationListener(this);
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        }


    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null fix is ignored. A failed fix logs its error code and shows a toast, and this
        // repeats on each failed attempt.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                // Kept for the nearby search, the fallback entry and the geocoder's write-back.
                mAMapLocation = aMapLocation;
                //定位成功回调信息，设置相关消息
                aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                // Runs on every successful fix, not only the first, so lat and lon track the
                // latest position.
                lat = aMapLocation.getLatitude();//获取纬度
                lon = aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);//定位时间
                aMapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                aMapLocation.getCountry();//国家信息
                aMapLocation.getProvince();//省信息
                aMapLocation.getCity();//城市信息
                aMapLocation.getDistrict();//城区信息
                aMapLocation.getStreet();//街道信息
                aMapLocation.getStreetNum();//街道门牌号信息
                aMapLocation.getAdCode();//地区编码
                // Only the first successful fix moves the camera, fills the address and starts the
                // nearby search; later fixes update lat and lon only.
                if (isFirstLoc) {
                    //只需要执行一次，就不能再次执行了。
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                    //移动到定位点
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                    //此步设置之后方可显示定位小蓝点"
                    if (mListener != null) {
                        // Only the first fix is forwarded to the map listener.
                        mListener.onLocationChanged(aMapLocation);
                    }
                    buffer = new StringBuffer();
                    buffer.append(aMapLocation.getProvince() + aMapLocation.getCity() +
                            aMapLocation.getDistrict() + aMapLocation.getStreet() + aMapLocation.getStreetNum());

                    // Cleared before the asynchronous geocode starts, so later fixes cannot start
                    // a second lookup or search.
                    isFirstLoc = false;
                    // An empty area code means the fix lacks usable address fields, so a reverse
                    // geocode supplies them; otherwise the fix's own fields are used directly.
                    if (TextUtils.isEmpty(aMapLocation.getAdCode())) {
                        GeocodeSearch geocodeSearch = null;
                        try {
                            geocodeSearch = new GeocodeSearch(this);
                            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                                @Override
                                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                }

                                @Override
                                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                    // A missing result leaves the position text empty and starts
                                    // no nearby search.
                                    if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                                        return;
                                    }
                                    String adCode = regeocodeResult.getRegeocodeAddress().getAdCode();
                                    cityCode = regeocodeResult.getRegeocodeAddress().getCityCode();
                                    String province = regeocodeResult.getRegeocodeAddress().getProvince();
                                    String city = regeocodeResult.getRegeocodeAddress().getCity();
                                    String district = regeocodeResult.getRegeocodeAddress().getDistrict();
                                    regeocodeResult.getRegeocodeAddress().getNeighborhood();
                                    String formatAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                    // The street is filled with the district name, and the same
                                    // value becomes poiTitle for the fallback entry.
                                    String street = district;
                                    poiTitle = street;
                                    // Writing the geocoded values into mAMapLocation lets the
                                    // fallback entry in onPoiSearched show them.
                                    mAMapLocation.setCityCode(cityCode);
                                    mAMapLocation.setAdCode(adCode);
                                    mAMapLocation.setProvince(province);
                                    mAMapLocation.setCity(city);
                                    mAMapLocation.setDistrict(district);
                                    mAMapLocation.setStreet(street);
                                    buffer = new StringBuffer();
                                    buffer.append(formatAddress);
                                    // The formatted address replaces both the position text and
                                    // buffer, which the fallback entry reuses.
                                    tv_myPosition.setText(buffer.toString());
                                    // Runs only after cityCode has been set from the geocode
                                    // result.
                                    getNearSearch();
                                }
                            });
                        } catch (AMapException e) {
                            e.printStackTrace();
                        }
                        //逆地理编码查询，半径500米
                        final LatLonPoint latLng = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        // Asks for the address within 500 m of the first fix.
                        RegeocodeQuery query = new RegeocodeQuery(latLng, 500, "autonavi");
                        // If the GeocodeSearch constructor threw, no query is sent, and the
                        // position text stays empty until the user picks a list entry.
                        if (geocodeSearch != null)
                            geocodeSearch.getFromLocationAsyn(query);

                    } else {
                        // This text omits the province, unlike buffer, which starts with it.
                        tv_myPosition.setText(aMapLocation.getCity() + aMapLocation.getDistrict() + aMapLocation.getStreet() + aMapLocation.getStreetNum());
                        cityCode = aMapLocation.getCityCode();
                        getNearSearch();
                    }

                }
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                //提示：定位失败
                ToastUtils.show("定位失败");
            }
        }
    }

    private void getNearSearch() {
        // An empty keyword and type make the search rely only on the 1000 m bound; one page of 20
        // gives at most 20 list entries.
        query = new PoiSearch.Query("", "", cityCode);
        query.setPageSize(20);
        query.setPageNum(1);

        try {
            PoiSearch poiSearch = new PoiSearch(this, query);
            // Needs mAMapLocation to be non-null; both callers run only after a successful fix has
            // stored it.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()), 1000));
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set false inside the first successful fix and never reset, so the first-fix branch runs once
     * per activity.
     */
    private boolean isFirstLoc = true;

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs its lifecycle calls forwarded to redraw and release resources.
        mMapView.onResume();
        //当前页面友盟统计开始
        UmengUtil.umengPageStart(TAG);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        //当前页面友盟统计结束
        UmengUtil.umengPageEnd(TAG);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map and location client are torn down here; stopLocation ends the 2 s fixes before
        // the client is destroyed.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (mLocationClient != null) {
            //销毁定位客户端。
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // Stored so the first fix can be handed to the map for the location dot.
        mListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Any code other than 1000 is shown to the user as an error and the list is left
        // unchanged.
        if (i == 1000) {
            if (poiResult == null || poiResult.getQuery() == null) {
                //提示：没有查询到信息
                ToastUtils.show("没有查询到信息");
                return;
            }
            // Drops results from any query other than the latest one.
            if (poiResult.getQuery().equals(query)) {
                this.poiResult = poiResult;
                //取得poiItem数据
                ArrayList<PoiAddressBean> poiAddressBeans = new ArrayList<>();
                List<PoiItem> poiItems = this.poiResult.getPois();
                // An empty result still yields one entry, built from the current fix, so the user
                // always has something to pick.
                if (poiItems != null && poiItems.size() > 0) {
                    //遍历数据
                    for (PoiItem poiItem : poiItems) {
                        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                        //经度
                        double poiItemLongitude = latLonPoint.getLongitude();
                        //纬度
                        double poiItemLatitude = latLonPoint.getLatitude();
                        //标题
                        String poiItemTitle = poiItem.getTitle();
                        //详细地址
                        String poiItemDetailAddress = poiItem.getSnippet();
                        //省份
                        String poiItemProvinceName = poiItem.getProvinceName();
                        //市区
                        String poiItemCityName = poiItem.getCityName();
                        //区
                        String poiItemDistrict = poiItem.getAdName();
                        PoiAddressBean poiAddressBean = new PoiAddressBean(String.valueOf(poiItemLongitude), String.valueOf(poiItemLatitude),
                                poiItemTitle, poiItemDetailAddress, poiItemProvinceName, poiItemCityName, poiItemDistrict);
                        poiAddressBeans.add(poiAddressBean);
                    }
                } else {
                    // Without a fix nothing is added, and the list is cleared by the empty update
                    // below.
                    if (mAMapLocation != null) {
                        //经度
                        double poiItemLongitude = mAMapLocation.getLongitude();
                        //纬度
                        double poiItemLatitude = mAMapLocation.getLatitude();
                        //标题
                        String poiItemTitle = poiTitle;
                        //省份
                        String poiItemProvinceName = mAMapLocation.getProvince();
                        //市区
                        String poiItemCityName = mAMapLocation.getCity();
                        //详细地址
                        String poiItemDetailAddress = buffer.toString();
                        //区
                        String poiItemDistrict = mAMapLocation.getDistrict();
                        PoiAddressBean poiAddressBean = new PoiAddressBean(String.valueOf(poiItemLongitude), String.valueOf(poiItemLatitude),
                                poiItemTitle, poiItemDetailAddress, poiItemProvinceName, poiItemCityName, poiItemDistrict);
                        poiAddressBeans.add(poiAddressBean);
                    }

                }
                //刷新列表
                poiAddressBeanList = poiAddressBeans;
                // The adapter and poiAddressBeanList now point at the same list, keeping click
                // positions in step.
                poiKeywordSearchAdapter.setPoiAddressBean(poiAddressBeans);
            }
        } else {
            //提示：异常错误码
            ToastUtils.show("异常错误码：" + i);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the camera request code is handled; other results pass through to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
        // takePhoto passes the same ConfigUrl.RequestCode.OPEN_CAMERA to forResultActivity.
        if (requestCode == ConfigUrl.RequestCode.OPEN_CAMERA) {
            LogUtils.printE(TAG, "onActivityResult", "imageUri: " + imageUri);
            // Reset so a failed read returns early instead of uploading the previous photo.
            bitmap = null;
            //选择拍照
            try {
                {
                    //获取选择多个或者单个图片返回的list
                    List<LocalMedia> localMediaList = PictureSelector.obtainSelectorList(data);
                    // Only the first returned media item is used, as the camera produces one
                    // picture.
                    if (localMediaList != null && localMediaList.size() > 0) {
                        //依靠Uri获取Bitmap
                        bitmap = ImageCompressUtils.getBitmapFormUri(this, Uri.parse(localMediaList.get(0).getPath()));
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap == null) {
                return;
            }
            // The compressed file's path ends in the name that uploadFile uses as the storage key.
            compressImage = ImageCompressUtils.compressImage(bitmap);
            //七牛云上传图片
            if (!TextUtils.isEmpty(token)) {
                // Without a token, for example when the token reply has not come yet or failed,
                // the photo is dropped with a toast.
                uploadFile(compressImage.getAbsolutePath(), token);
            } else {
                ToastUtils.showShort(getApplicationContext(), "上传失败");
            }
        }
    }

    /**
     * 获取七牛云token
     */
    private void getToken() {
        HashMap<String, Object> params = new HashMap<>();
        // Sent with its plain type code, so the first branch of onResponseEvent matches it
        // regardless of RANDOM_FLAG.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.upToken + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, ConfigUrl.Type.upToken);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Token replies set token and qiNiuYunBaseUrl, which uploadFile needs; a failed reply
        // leaves them null.
        if (event.type == ConfigUrl.Type.upToken) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:  //开始请求
                    break;
                case ConfigUrl.Status.onSuccess: //请求成功
                    if (event.success) {
                        TokenBean tokenBean = JsonUtils.jsonToObjectForFastJson(event.body, TokenBean.class);
                        if (tokenBean != null) {
                            token = tokenBean.getToken();
                            qiNiuYunBaseUrl = tokenBean.getSifUrl();
                        }
                    } else {
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError://请求异常
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.long_error));
                    break;
                case ConfigUrl.Status.onFinish://请求完成
                    break;
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.saveOutChockInInfo) {
            switch (event.status) {
                case ConfigUrl.Status.onStart: //开始请求
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess: //请求成功
                    loadingViewStopAnimation();
                    rel_punchClock.setEnabled(true);
                    if (event.success) {
                        //提示：打卡成功
                        ToastUtils.showShort(this, event.msg);
                        OutsidePunchClockEvent outsidePunchClockEvent = new OutsidePunchClockEvent(1);
                        EventBus.getDefault().post(outsidePunchClockEvent);
                        finish();
                    } else {
                        // Error code 9 posts event 3 and closes the screen. Other failures show
                        // the message, and the user stays to retry.
                        if (event.errorCode.equals("9")) {
                            //当天已打卡、更新倒计时
                            OutsidePunchClockEvent outsidePunchClockEvent = new OutsidePunchClockEvent(3);
                            EventBus.getDefault().post(outsidePunchClockEvent);
                            finish();
                        } else {
                            ToastUtils.showShort(getApplicationContext(), event.msg);
                        }
                    }
                    break;
                case ConfigUrl.Status.onError://请求异常
                    loadingViewStopAnimation();
                    rel_punchClock.setEnabled(true);
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.long_error));
                    break;
                case ConfigUrl.Status.onFinish://结束请求
                    loadingViewStopAnimation();
                    break;
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.getAttendanceById) {
            switch (event.status) {
                case ConfigUrl.Status.onStart: //开始请求
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess: //请求成功
                    loadingViewStopAnimation();
                    if (event.success) {
                        AttendanceGroupBean bean = JsonUtils.jsonToObjectForGson(event.body, AttendanceGroupBean.class);
                        if (bean != null) {
                            isOpenFace = "Y".equals(bean.getIsOpenFace());
                        }
                    } else {
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError://请求异常
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.long_error));
                    break;
                case ConfigUrl.Status.onFinish://结束请求
                    loadingViewStopAnimation();
                    break;
            }
        }
    }

    @Override
    public boolean useEventBus() {
        // Returning true marks this activity for event delivery; both @Subscribe handlers depend
        // on receiving events.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onFaceAuthEvent(FaceAuthEvent event) {
        if (event == null) {
            return;
        }
        // Matches the type 3 and punchClockType 1 extras set in punchClock, so face results meant
        // for other screens are ignored.
        if (event.getType() == 3) {
            if (event.getPunchType() == 1) {
                if (event.getResult()) {
                    // A passed check submits with isFace set to Y; a failed one closes the screen
                    // without submitting.
                    punchClockToServer(event.getResult());
                } else {
                    finish();
                }
            }
        }
    }

    private void uploadFile(String imageFilePath, String finalToken) {
        if (!TextUtils.isEmpty(finalToken)) {
            if (uploadManager == null) {
                uploadManager = new UploadManager();
            }
            // The key is the file name. For example, a path ending in /abc.jpg gives the key
            // abc.jpg and a URL of the base prefix followed by /abc.jpg.
            String[] split = imageFilePath.split("/");
            String key = split[split.length - 1];
            imagePath = qiNiuYunBaseUrl + "/" + key;
            uploadManager.put(imageFilePath, key, finalToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // On success the URL joins the shared list, the camera button is hidden and
                    // the adapter is refreshed; on failure only a log line is written.
                    if (info.isOK()) {
                        imageUrlList.add(imagePath);
                        if (iv_takePhoto != null) {
                            iv_takePhoto.setVisibility(View.GONE);
                        }
                        LogUtils.printE(TAG, "uploadFile", "上传成功info: " + info);
                        selectImageAdapter.setImageList(imageUrlList);
                    } else {
                        LogUtils.printE(TAG, "uploadFile", "上传失败info: " + info);
                    }
                }
            }, null);
        } else {
            //提示：获取七牛云Token失败
            ToastUtils.showShort(this, "获取七牛云Token失败");
        }
    }


    /**
     * 按考勤组id获取考勤组信息
     */
    private void getAttendanceById() {
        // Without an attendance id no request is made, and face verification stays off.
        if (TextUtils.isEmpty(attendanceId)) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("attendanceId", attendanceId);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getAttendanceById + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, RANDOM_FLAG + ConfigUrl.Type.getAttendanceById);
    }

    /**
     * 显示未授权弹窗
     */
    private void showUnAuthDialog() {
        // Prevents stacking a second dialog while one is showing.
        if (unAuthDialog != null && unAuthDialog.isShowing()) {
            return;
        }

        int[] listenedItems = {R.id.btn_dialog_ok, R.id.btn_dialog_cancel};
        unAuthDialog = new DialogHelper.CenterTipsDialog(this, R.layout.dialog_center_tips, listenedItems, false);
        unAuthDialog.show();

        TextView titleTv = unAuthDialog.findViewById(R.id.tv_sign_title);
        TextView confirmTv = unAuthDialog.findViewById(R.id.btn_dialog_ok);
        TextView cancelTv = unAuthDialog.findViewById(R.id.btn_dialog_cancel);
        View line = unAuthDialog.findViewById(R.id.view_leave);

        // Hides the confirm button and the separator, leaving one button. The cancel button is
        // relabelled OK, and it is the only click handled: it dismisses the dialog.
        confirmTv.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        titleTv.setText(getString(R.string.str_fragment_mine_text27));
        confirmTv.setText(getString(R.string.str_cancel));
        cancelTv.setText(getString(R.string.str_ok));
        unAuthDialog.setOnCenterItemClickListener(new DialogHelper.CenterTipsDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(AlertDialog dialog, View view) {
                if (view.getId() == R.id.btn_dialog_cancel) {
                    dialog.dismiss();
                }
            }
        });
    }
}
