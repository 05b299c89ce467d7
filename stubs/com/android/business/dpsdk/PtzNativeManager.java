// Stand-in for the Dahua DSS business SDK (vendor native SDK, not served): PTZ commands are accepted; preset points are kept in memory per resource code.
package com.android.business.dpsdk;

import com.android.business.dpsdk.entity.QueryPtzPrePointResp;
import com.android.business.entity.PtzPrePointInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presets live in a static map, not on the platform; other PTZ calls ignore their arguments and
 * return 0, reaching no camera.
 */
public class PtzNativeManager {
    public static final int NOT_FOUND = 1;
    private static final int LOCATE = 1;
    private static final int ADD = 2;
    private static final int DELETE = 3;
    private static final Map<String, List<PtzPrePointInfo>> presets = new HashMap<>();

    public static int operatePtzDirection(int direction, String code, int ptzType, boolean stop) {
        return 0;
    }

    public static int operatePtzCamera(int operation, String code, int ptzType, boolean stop) {
        return 0;
    }

    public static synchronized QueryPtzPrePointResp queryPtzPrePoints(String code) {
        QueryPtzPrePointResp resp = new QueryPtzPrePointResp();
        List<PtzPrePointInfo> list = presets.get(code);
        resp.prePonits = list == null ? new ArrayList<>() : new ArrayList<>(list);
        return resp;
    }

    /**
     * ADD on an existing code renames it; LOCATE or DELETE of an unknown code gives NOT_FOUND.
     */
    public static synchronized int operatePtzPrePoint(int operation, String code, int pointCode, String name, String status) {
        List<PtzPrePointInfo> list = presets.get(code);
        PtzPrePointInfo found = null;
        if (list != null) {
            for (PtzPrePointInfo info : list) {
                if (info.getCode() == pointCode) {
                    found = info;
                }
            }
        }
        switch (operation) {
            case ADD:
                if (found == null) {
                    found = new PtzPrePointInfo();
                    found.setCode(pointCode);
                    if (list == null) {
                        list = new ArrayList<>();
                        presets.put(code, list);
                    }
                    list.add(found);
                }
                found.setName(name);
                return 0;
            case DELETE:
                return found != null && list.remove(found) ? 0 : NOT_FOUND;
            case LOCATE:
            default:
                return found != null ? 0 : NOT_FOUND;
        }
    }

    public static int queryChannelStatus(String code, int channelType) {
        return 0;
    }

    public static int operatePtzSit(String channelId, int pan, int tilt, int zoom) {
        return 0;
    }
}
