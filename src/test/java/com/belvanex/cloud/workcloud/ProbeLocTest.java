package com.belvanex.cloud.workcloud;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.belvanex.cloud.AppTest;
import com.belvanex.cloud.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

public class ProbeLocTest extends AppTest {
    @Test
    public void loc() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(22.535); l.setLongitude(113.945); l.setAccuracy(10); l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        signedIn("13800000001");
        MainActivity main = start(MainActivity.class, new Intent());
        for (int i = 0; i < 40; i++) {
            l.setTime(System.currentTimeMillis());
            shadowOf(lm).simulateLocation(l);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            Thread.sleep(100);
        }
        System.out.println("LISTENERS " + shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER));
        for (String s : backend.log) System.out.println("LOG " + s.substring(0, Math.min(150, s.length())));
    }
}
