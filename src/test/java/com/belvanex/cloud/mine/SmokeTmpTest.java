package com.belvanex.cloud.mine;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.Manifest;

import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.AppTest;
import com.belvanex.cloud.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class SmokeTmpTest extends AppTest {
    @Test
    public void smoke() throws Exception {
        signedIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(22.54); l.setLongitude(113.94); l.setAccuracy(10); l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
        Activity a = start(com.belvanex.cloud.ui.workcloud.activity.LocationMapActivity.class, new Intent());
        RecyclerView rv = a.findViewById(R.id.location_poi_list);
        for (int i = 0; i < 40; i++) {
            shadowOf(lm).simulateLocation(l);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            Thread.sleep(100);
            System.out.println("SMOKE count " + rv.getAdapter().getItemCount() + " toast " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("SMOKE log " + backend.log);
    }
}
