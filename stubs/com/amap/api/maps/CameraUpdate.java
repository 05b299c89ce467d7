// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap, native renderer): a camera change, applied by AMap.moveCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Op {
        CameraPosition apply(AMap map, CameraPosition current);
    }

    private final Op op;

    CameraUpdate(Op op) {
        this.op = op;
    }

    CameraPosition apply(AMap map, CameraPosition current) {
        return op.apply(map, current);
    }
}
