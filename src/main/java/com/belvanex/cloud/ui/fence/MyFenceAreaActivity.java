/*
 * Shows the fence area returned by the GET_MY_FENCE_IN_MY_FENCE request as a polygon on a map,
 * along with the device's own location. initData wires the map, back button and title, asks
 * FenceReposity for the fence with a type tag, and then turns on the location layer. The result
 * comes back on the main thread as a MyFenceBean event. onResponseEvent uses the same tag to pick
 * it out, shows the fence name, draws the polygon and passes the points to GdMapUtils.overview.
 * The activity's lifecycle callbacks are forwarded to the MapView. Permission results chain a
 * foreground grant into a background-location request, and refusals lead to dialogs that open the
 * app's settings page.
 */
package com.belvanex.cloud.ui.fence;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.ToastUtils;
import com.tencent.mars.xlog.Log;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class MyFenceAreaActivity extends BaseActivity {

    /**
     * Helper for other screens; it takes no extras, because the fence is fetched by this activity
     * itself.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MyFenceAreaActivity.class);
        context.startActivity(starter);
    }

    /**
     * Request codes that onRequestPermissionsResult compares against to tell the
     * foreground-location result from the background-location result.
     */
    private static final int PERMISSION_FINE_LOCATION = 110;
    private int PERMISSION_BACKGROUND_LOCATION = 120;
    private MapView mMapView;
    private AMap mMap;

    private TextView mTvMyFence;
    private View llFenceInfo;
    private String companyId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_fence_area;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Any exception during setup is shown as a toast with its message and ends setup at that
        // point, so a failure in the fence request also leaves the location layer off.
        try {
            mMapView = findViewById(R.id.map);
            // MapView.onCreate has to run before getMap and before the lifecycle forwarding below,
            // with the saved state passed through so the map can restore itself.
            mMapView.onCreate(savedInstanceState);
            mMap = mMapView.getMap();
            mMap.getUiSettings().setScaleControlsEnabled(false);
            TextView title_tv = findViewById(R.id.title_tv);

            mTvMyFence = findViewById(R.id.tvMyFence);
            llFenceInfo = findViewById(R.id.llFenceInfo);

            RelativeLayout back = findViewById(R.id.backLayout);
            back.setOnClickListener(v -> {
                finish();
            });
            title_tv.setText("我的围栏");


            // The type tag sent here is the one onResponseEvent checks for, so the two must stay
            // equal or the result is ignored.
            FenceReposity.getMyFence(this,ConfigUrl.Type.GET_MY_FENCE_IN_MY_FENCE);


            getMylocation();
        } catch (Exception e) {
            ToastUtils.show(e.getMessage());
        }

    }

    private void getMylocation() {
        // Marks the location library's privacy notice as shown and agreed before the location
        // layer is enabled.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.interval(2000);
        // The style has to be set before setMyLocationEnabled so the layer starts with it.
        mMap.setMyLocationStyle(myLocationStyle);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.setMyLocationEnabled(true);
    }

    /**
     * 申请后台定位权限
     */
    private void requestBackgroundLocation() {
        // From Android 11 the user is sent to the settings page through a non-cancelable dialog,
        // built once and reused on later calls. On Android 10 the runtime prompt is used, and
        // below Android 10 nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {//Android 11及以上
            if (mlocationExceptionDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("请在设置页面将定位权限设置成始终允许，否则您将一直处于异常状态！");
                builder.setPositiveButton("去设置", (dialog, which) -> {
                    startAppSettings();
                });
                builder.setCancelable(false);
                mlocationExceptionDialog = builder.show();
            } else {
                mlocationExceptionDialog.show();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//Android 10
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                    PERMISSION_BACKGROUND_LOCATION);// 后台定位权限code
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_FINE_LOCATION) {//前台权限
            boolean locationPermission = false;
            // An empty grantResults array, as when the prompt is cancelled, counts as a denial.
            locationPermission = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (locationPermission) {
                requestBackgroundLocation();//申请后台定位权限
            } else {
                showMissingPermissionDialog();
            }
        } else if (requestCode == PERMISSION_BACKGROUND_LOCATION) {
            // A background denial calls requestBackgroundLocation again, so the prompt or settings
            // dialog keeps coming back until the permission is granted.
            boolean locationPermission = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (!locationPermission) {
                requestBackgroundLocation();//申请后台定位权限
            }
        }
    }


    /**
     * 显示缺少权限对话框，允许用户重新授权
     */
    private void showMissingPermissionDialog() {
        // The dialog is non-cancelable, so the user must either leave the screen with the negative
        // button or go to settings.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(
                "当前应用缺少必要权限。\n" + "请点击设置-权限-打开定位权限"
        );
        builder.setNegativeButton("取消", (dialog, which) -> {
            finish();
        });
        builder.setPositiveButton("设置", (dialog, which) -> {
            startAppSettings();
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 前往应用设置页面
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI opens this app's own details page rather than the general settings
        // list.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(MyFenceBean responseEvent) {
        // Events carrying any other type tag are ignored here, even though every MyFenceBean event
        // reaches this subscriber.
        if (responseEvent.getType() == ConfigUrl.Type.GET_MY_FENCE_IN_MY_FENCE) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onStart:
                    mLoadingView.startAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    mLoadingView.stopAnimation();
                    // A success with no data stops the loading animation but draws nothing.
                    if (responseEvent.respData == null) {
                        return;
                    }
                    String designatedFenceArea = responseEvent.getRespData().designatedFenceArea;
                    // With an empty area string, the info panel and map are left as they are.
                    if (!TextUtils.isEmpty(designatedFenceArea)) {
                        llFenceInfo.setVisibility(View.VISIBLE);
                        String name = responseEvent.respData.name;
                        //围栏名称
                        mTvMyFence.setText("围栏名称：" + name);
                        // An empty point list skips both drawing and the camera overview.
                        List<LatLng> latLngList = GdMapUtils.pointStrToLatLngs(designatedFenceArea);
                        if (!latLngList.isEmpty()) {
                            GdMapUtils.drawFullPolygon(mMap, latLngList);
                            GdMapUtils.overview(mMap, latLngList);
                        }
                    }

                    break;
                case ConfigUrl.Status.onError:
                    Log.e(TAG, "onResponseEvent >> ConfigUrl.Type.userModelService");
                    ToastUtils.show(getResources().getString(R.string.exception_tips));
                    mLoadingView.stopAnimation();
                    break;
                case ConfigUrl.Status.onFinish:
                    mLoadingView.stopAnimation();
                    break;
            }
        }
    }


    Polygon mPolygon;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover a setup that failed before the MapView was found.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Kept so that repeated calls on Android 11 and above show the same dialog instead of stacking
     * new ones.
     */
    private AlertDialog mlocationExceptionDialog;


}
