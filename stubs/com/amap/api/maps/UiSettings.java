// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap, native renderer): map control switches (no controls are drawn).
package com.amap.api.maps;

public final class UiSettings {
    private boolean scaleControls, zoomControls = true, myLocationButton;

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }
}
