/*
 * Lets the user outline a fence polygon on an AMap map by tapping points, and hands it back to the
 * launching screen as a "lng,lat;lng,lat" string. initData either loads a polygon from the
 * "polygon" extra and locks drawing, or leaves drawing open. Every tap source (map, POI, marker,
 * info window, multipoint) funnels into addPoint. addPoint uses SelfIntersectChecker and
 * LineSegment to reject a point that would make the closed outline cross itself, then adds a
 * marker, an edge and a refreshed fill. mPoints, mMarkers, mPolylines, mPolygon and drawEnable are
 * shared state that the clear and confirm buttons reset or finalize, and the MapView is fed the
 * activity's lifecycle calls.
 */
package com.belvanex.cloud.ui.fence;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.workcloud.activity.PoiKeywordSearchActivity;
import com.belvanex.cloud.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DrawFenceAreaActivity extends BaseActivity {

    private MapView mMapView;
    private AMap mMap;
    /**
     * mMarkers and mPolylines keep every overlay drawn for a tapped vertex or edge, so clear can
     * remove them from the map. mPoints holds the vertices in tap order. A polygon loaded from the
     * intent fills mPoints but adds no markers.
     */
    List<Marker> mMarkers = new ArrayList<>();
    List<LatLng> mPoints = new ArrayList<>();
    List<Polyline> mPolylines = new ArrayList<>();
    private Location lastLocation;
    /**
     * Last accepted vertex, used as the start of the next edge. It is null after clear, so the
     * first new point draws no line.
     */
    LatLng lastPoint = null;
    Polygon mPolygon;
    /**
     * Turned off when a polygon is loaded or confirmed; while off, addPoint only shows a toast
     * until clear turns it back on.
     */
    boolean drawEnable = true;
    /**
     * Raw "polygon" extra; when it is non-empty, startLocation skips moving the camera to the
     * first location fix.
     */
    private String polygonStr = "";
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;
    public static void start(AppCompatActivity activity, String polygonStr) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_draw_area;
    }

    private TextView rightTv;


    @Override
    public void initData(Bundle savedInstanceState) {
        // Any exception during setup is caught and only its message is shown as a toast.
        try {
        mMapView = findViewById(R.id.draw_area_map);
        //获取地图对象，实例化地图
        mMapView.onCreate(savedInstanceState);
        mMap = mMapView.getMap();
        if (getIntent() != null) {
            polygonStr = getIntent().getStringExtra("polygon");
            if (polygonStr != null && !polygonStr.isEmpty()) {
                // The string is parsed by GdMapUtils.pointStrToLatLngs. Any parsed points lock
                // editing, draw a bordered polygon and fit the camera to it. No markers are
                // created, so confirm relies on mPolygon being non-null.
                mPoints = GdMapUtils.pointStrToLatLngs(polygonStr);
                if (!mPoints.isEmpty()) {
                    drawEnable = false;
                    mPolygon = GdMapUtils.drawFullPolygon(mMap, mPoints);
                    GdMapUtils.overview(mMap, mPoints);
                }
            }
        }
        UiSettings mapSettings = mMap.getUiSettings();
        mapSettings.setScaleControlsEnabled(false);
        mapSettings.setZoomControlsEnabled(false);
        TextView actionBarTitle = findViewById(R.id.title_bar_title_inpit_tv);
rightTv = findViewById(R.id.title_bar_right_text);
        LinearLayout clearLl = findViewById(R.id.draw_area_map_clear);
        RelativeLayout backLl = findViewById(R.id.title_bar_back);
        backLl.setOnClickListener(v -> {
            finish();
        });
        LinearLayout confirmLl = findViewById(R.id.draw_area_map_confirm);
        actionBarTitle.setText("绘制区域");
        rightTv.setText("搜索地址");
        rightTv.setTextColor(getResources().getColor(R.color.red));
        rightTv.setOnClickListener(v->{
            Intent  intent = new Intent();
            intent.setClass(this,PoiKeywordSearchActivity.class);
            startActivityForResult(intent,ConfigUrl.RequestCode.POI_SEARCH);
        });
        // Every click source below passes its coordinate to addPoint, so a tap on an existing
        // marker or POI adds that exact position as a vertex.
        mMap.setOnMapClickListener(this::addPoint);
        mMap.setOnPOIClickListener(poi -> {
            if (poi != null && poi.getCoordinate() != null) {
                addPoint(poi.getCoordinate());
            }
        });
        // Returning true marks the marker click as handled after the point is added.
        mMap.setOnMarkerClickListener(marker -> {
            if (marker.getPosition() != null) {
                addPoint(marker.getPosition());
            }
            return true;
        });
        mMap.setOnInfoWindowClickListener(marker -> {
            if (marker.getPosition() != null) {
                addPoint(marker.getPosition());
            }
        });

        mMap.setOnMultiPointClickListener(new AMap.OnMultiPointClickListener() {
            @Override
            public boolean onPointClick(MultiPointItem multiPointItem) {
//                将当前坐标点添加进来
                if (multiPointItem.getLatLng() != null) {
                    addPoint(multiPointItem.getLatLng());
                }
                return true;
            }
        });
        // Removes all drawn markers and edges from the map before emptying the lists, drops the
        // polygon, and reopens drawing with no previous point.
        clearLl.setOnClickListener(v -> {
            drawEnable = true;
            lastPoint = null;
//            将地图上所有覆盖物移除
            for (int i = 0; i < mMarkers.size(); i++) {
                mMarkers.get(i).remove();
            }
            for (int i = 0; i < mPolylines.size(); i++) {
                mPolylines.get(i).remove();
            }
            mMarkers.clear();
            mPoints.clear();
            mPolylines.clear();
            if (mPolygon != null) {
                mPolygon.remove();
                mPolygon = null;
            }
        });
        confirmLl.setOnClickListener(v -> {
            // Accepts three or more tapped markers, or an existing polygon such as a loaded one
            // that was never cleared. The preview fill is removed and redrawn with a visible
            // border. mPoints is serialized onto the launching intent, which is returned with
            // result code 909.
            if (mMarkers.size() >= 3 || mPolygon != null) {
                drawEnable = false;
                if (mPolygon != null) {
                    mPolygon.remove();
                }
                drawFullPolygon();
                Intent intent = getIntent();
                String polygon = GdMapUtils.latLngsToLatPointStr(mPoints);
                intent.putExtra("polygon", polygon);
                intent.putExtra("polygon1", "111"
                );
                setResult(909, intent);
                finish();
            } else {
                ToastUtils.show("至少需要添加三个坐标点");
            }
        });
        startLocation();
        } catch (Exception e) {
            ToastUtils.show(e.getMessage());
        }
    }

    /**
     * Works on a copy of mPoints, so a rejected point leaves the shape unchanged. Once the
     * candidate has four vertices, the first vertex is appended to close the ring before the
     * crossing check. For example, A,B,C,D becomes A,B,C,D,A. Three points form a triangle, which
     * cannot cross itself.
     */
    private void addPoint(LatLng point) {
        if (drawEnable) {
            List<LatLng> _mPoints = new ArrayList<>(mPoints);
            _mPoints.add(point);
            if (_mPoints.size() >= 4) {
//                添加第一个点
                _mPoints.add(_mPoints.get(0));
                List<Point> _mPoints1 = new ArrayList<>();
                for (int i = 0; i < _mPoints.size(); i++) {
                    LatLng latLng1 = _mPoints.get(i);
                    // The check is planar, with x set to longitude and y to latitude.
                    Point point1 = new Point(latLng1.longitude, latLng1.latitude);
                    _mPoints1.add(point1);
                }
                SelfIntersectChecker checker = new SelfIntersectChecker(_mPoints1);
                boolean selfIntersecting = checker.isSelfIntersecting();
                if (selfIntersecting) {
//                    存在交叉点，不允许自己和自己交叉
                    ToastUtils.show( "点与点之间的连线不允许交叉");
                    return;
                }
            }
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(point);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.fence_markder_icon)));
            Marker marker = mMap.addMarker(markerOptions);
            mMarkers.add(marker);
            mPoints.add(point);
            // Only the edge from the previous vertex is drawn as a line. The closing edge back to
            // the first vertex shows only as the polygon's outline.
            if (lastPoint != null) {
                List<LatLng> lines = new ArrayList<>();
                lines.add(lastPoint);
                lines.add(point);
                Polyline polyline = mMap.addPolyline(new PolylineOptions().addAll(lines).width(5).color(Color.argb(255, 200, 1, 1)));
                mPolylines.add(polyline);
            }
            lastPoint = point;
            // From three vertices on, the preview polygon is rebuilt on every accepted point and
            // the old one is removed. Its stroke width is 0, with a translucent fill (alpha 30).
            if (mPoints.size() >= 3) {
                PolygonOptions polygonOptions = new PolygonOptions();
//            设置多边形的边框颜色：
                polygonOptions.add(mPoints.toArray(new LatLng[0]));
                polygonOptions.strokeWidth(0) // 多边形的边框
                        .strokeColor(Color.argb(255, 200, 1, 1)) // 边框颜色
                        .fillColor(Color.argb(30, 200, 1, 1));
                if (mPolygon != null) {
                    mPolygon.remove();
                }
                mPolygon = mMap.addPolygon(polygonOptions);
            }
        } else {
            ToastUtils.show( "如果需要修改围栏，请点击重绘");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==702){
//            获取经纬度信息
            Bundle bundle = data.getExtras();
            if(bundle!=null){
                String lat = bundle.getString("lat");
                String lon = bundle.getString("lon");
                double latd = Double.parseDouble(lat);
                double lond = Double.parseDouble(lon);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latd, lond), (float) 19.0,
                        (float) 0.0, (float) 0.0));
                mMap.moveCamera(cameraUpdate);
            }
        }
    }

    /**
     * Draws mPoints with a 5-pixel border. It does not remove an existing mPolygon, so confirm
     * removes the preview first.
     */
    private void drawFullPolygon() {
        if (!mPoints.isEmpty()) {
            PolygonOptions polygonOptions = new PolygonOptions();
//            设置多边形的边框颜色：
            polygonOptions.add(mPoints.toArray(new LatLng[0]));
            polygonOptions.strokeWidth(5) // 多边形的边框
                    .strokeColor(Color.argb(255, 200, 1, 1)) // 边框颜色
                    .fillColor(Color.argb(30, 200, 1, 1));
            mPolygon = mMap.addPolygon(polygonOptions);
        }
    }

    /**
     * Sets the AMap privacy-shown and agreed flags before location is enabled. It then turns on
     * the my-location layer with a 2000 ms interval and the location button.
     */
    private void startLocation() {
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.interval(2000);
        mMap.setMyLocationStyle(myLocationStyle);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.setMyLocationEnabled(true);
        mMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                if (location != null) {
                    // Only the first non-null fix is handled. It centres the camera at zoom 18
                    // when no polygon was passed in, since overview already framed a loaded one.
                    // lastLocation then blocks later fixes.
                    if (lastLocation == null) {
                        if (TextUtils.isEmpty(polygonStr)) {
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), 18, 0, 0));
                            //移动地图对象到某个经纬度坐标位置
                            mMap.moveCamera(cameraUpdate);
                        }
                        lastLocation = location;
                    }
                }
            }
        });
    }

    /**
     * Opens the system app-details settings page for this package.
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + this.getPackageName()));
        startActivity(intent);
    }


    /**
     * Stops and destroys the location client if one exists, and destroys the MapView so the map
     * releases its resources.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }

    }

    /**
     * MapView has to receive onResume, onPause and onSaveInstanceState from the activity to keep
     * rendering and state in step.
     */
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
     * Plain planar coordinate. It is an inner class, so each instance is tied to the activity that
     * created it.
     */
    public class Point {
        double x;
        double y;

        public Point(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }

    static class LineSegment {

        Point start;
        Point end;

        public LineSegment(Point start, Point end) {
            this.start = start;
            this.end = end;
        }

        /**
         * Orientation test: d1 and d2 give the sides of the line through line2 on which line1's
         * endpoints lie, and d3 and d4 do the reverse. Opposite signs in both pairs mean a proper
         * crossing. For (0,0)-(2,2) against (0,2)-(2,0), d1=4, d2=-4, d3=-4 and d4=4, so the
         * result is true. A zero value means an endpoint is collinear, and then touching is
         * decided by the bounding-box check.
         */
        public static boolean isIntersect(LineSegment line1, LineSegment line2) {
            double x1 = line1.start.x, y1 = line1.start.y;
            double x2 = line1.end.x, y2 = line1.end.y;
            double x3 = line2.start.x, y3 = line2.start.y;
            double x4 = line2.end.x, y4 = line2.end.y;

            double d1 = direction(x3, y3, x4, y4, x1, y1);
            double d2 = direction(x3, y3, x4, y4, x2, y2);
            double d3 = direction(x1, y1, x2, y2, x3, y3);
            double d4 = direction(x1, y1, x2, y2, x4, y4);

            if (((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) &&
                    ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0))) {
                return true;
            } else if (d1 == 0 && isOnSegment(line2.start, line2.end, line1.start)) {
                return true;
            } else if (d2 == 0 && isOnSegment(line2.start, line2.end, line1.end)) {
                return true;
            } else if (d3 == 0 && isOnSegment(line1.start, line1.end, line2.start)) {
                return true;
            } else return d4 == 0 && isOnSegment(line1.start, line1.end, line2.end);
        }

        /**
         * Cross product of (p3-p1) and (p2-p1). Its sign tells which side of the line p1→p2 point
         * p3 lies on, and zero means collinear.
         */
        private static double direction(double x1, double y1, double x2, double y2, double x3, double y3) {
            return (x3 - x1) * (y2 - y1) - (x2 - x1) * (y3 - y1);
        }

        /**
         * Bounding-box containment only. It is used after a direction of zero, so for a collinear
         * point this means lying on the segment.
         */
        private static boolean isOnSegment(Point start, Point end, Point point) {
            return point.x >= Math.min(start.x, end.x) && point.x <= Math.max(start.x, end.x)
                    && point.y >= Math.min(start.y, end.y) && point.y <= Math.max(start.y, end.y);
        }
    }

    class SelfIntersectChecker {

        List<Point> points;

        public SelfIntersectChecker(List<Point> points) {
            this.points = points;
        }

        /**
         * Expects a closed ring with the first point repeated at the end. For A,B,C,D,A (n=5),
         * only A-B against C-D and B-C against D-A are tested. j starts at i+2 to skip the
         * neighbouring edge. For i=0, the bound n-2 also skips D-A, which shares vertex A. For
         * other i, the bound n-1 skips the degenerate A-to-A segment formed by wrapping.
         */
        public boolean isSelfIntersecting() {
            int n = points.size();
            for (int i = 0; i < n; i++) {
                LineSegment l1 = new LineSegment(points.get(i), points.get((i + 1) % n));
                for (int j = i + 2; j < (i == 0 ? n - 2 : n - 1); j++) {
                    LineSegment l2 = new LineSegment(points.get(j), points.get((j + 1) % n));
                    if (LineSegment.isIntersect(l1, l2)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
