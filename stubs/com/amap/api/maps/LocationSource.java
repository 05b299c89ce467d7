// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap, native renderer): the app-supplied location provider of the my-location layer.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
