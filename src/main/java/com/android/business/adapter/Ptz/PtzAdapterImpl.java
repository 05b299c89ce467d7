/*
 * Translates app-level pan/tilt/zoom requests into the integer codes that PtzNativeManager
 * expects, and turns native results into return values or BusinessException. Movement and cruise
 * requests go to operatePtzDirection, and lens requests (zoom, focus, aperture) go to
 * operatePtzCamera. Preset queries throw on a non-zero native result, while preset operations
 * return a converted error code instead of throwing. operateSitPosition converts a rectangle
 * selected on screen into a centre offset and a zoom factor. A single shared instance is reached
 * through getInstance, and the only state it holds is the step value.
 */
package com.android.business.adapter.Ptz;

import com.android.business.dpsdk.PtzNativeManager;
import com.android.business.dpsdk.entity.QueryPtzPrePointResp;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.PtzPrePointInfo;
import com.android.business.exception.BusinessException;
import com.android.business.util.ErrorCodeConvertor;

import java.util.ArrayList;
import java.util.List;

public class PtzAdapterImpl implements PtzAdapterInterface {
    /**
     * Direction codes passed as the first argument of operatePtzDirection; cruise passes its own
     * value, 35, which is not part of this table.
     */
    static class DSSPTZDirection {
        /**
         * 向上
         */
        static final int PTZ_GO_UP = 1;
        /**
         * 向下
         */
        static final int PTZ_GO_DOWN = 2;
        /**
         * 向左
         */
        static final int PTZ_GO_LEFT = 3;
        /**
         * 向右
         */
        static final int PTZ_GO_RIGHT = 4;

        static final int PTZ_GO_LEFTUP = 5;

        static final int PTZ_GO_LEFTDOWN = 6;

        static final int PTZ_GO_RIGHTUP = 7;

        static final int PTZ_GO_RIGHTDOWN = 8;
    }

    public static PtzAdapterImpl getInstance() {
        return Instance.instance;
    }

    /**
     * The holder class is initialised on the first getInstance call, so the single instance is
     * built lazily, and class initialisation runs once.
     */
    private static class Instance {
        static PtzAdapterImpl instance = new PtzAdapterImpl();
    }

    private int mStep;

    private PtzAdapterImpl() {
    }



    /**
     * Each direction case and Cruise set isDirection and a direction code; each lens case only
     * picks a camera code. Any operation not listed falls to camera code 1. The native call's
     * return value is passed back unchanged. For example, zoomReduce calls operatePtzCamera(3,
     * resourceCode, ptzType, status).
     */
    @Override
    public int operatePTZ(ChannelInfo.PtzOperation ptzOperation, String resourceCode,
                          int ptzType, boolean status) throws BusinessException {
        // 判断是镜头操作还是方向操作
        int cameraOperation = 5;
        boolean isDirection = false;
        int ptzDirection = DSSPTZDirection.PTZ_GO_UP;
        // The starting values of cameraOperation and ptzDirection are placeholders: every branch
        // overwrites the one that its path later reads.
        switch (ptzOperation) {
            case up:
                ptzDirection = DSSPTZDirection.PTZ_GO_UP;
                isDirection = true;
                break;
            case down:
                isDirection = true;
                ptzDirection = DSSPTZDirection.PTZ_GO_DOWN;
                break;
            case left:
                isDirection = true;
                ptzDirection = DSSPTZDirection.PTZ_GO_LEFT;
                break;
            case right:
                isDirection = true;
                ptzDirection = DSSPTZDirection.PTZ_GO_RIGHT;
                break;
            case leftUp:
                isDirection = true;
                ptzDirection = DSSPTZDirection.PTZ_GO_LEFTUP;
                break;
            case leftDown:
                isDirection = true;
                ptzDirection = DSSPTZDirection.PTZ_GO_LEFTDOWN;
                break;
            case rightUp:
                isDirection = true;
                ptzDirection = DSSPTZDirection.PTZ_GO_RIGHTUP;
                break;
            case rightDown:
                isDirection = true;
                ptzDirection = DSSPTZDirection.PTZ_GO_RIGHTDOWN;
                break;
            case Cruise:
                // 巡航
                isDirection = true;
                ptzDirection = 35;
                break;
            case zoomAdd:
                cameraOperation = 0;
                break;
            case apertureAdd:
                cameraOperation = 2;
                break;
            case zoomReduce:
                cameraOperation = 3;
                break;
            case focusReduce:
                cameraOperation = 4;
                break;
            case apertureReduce:
                cameraOperation = 5;
                break;
            default:
                cameraOperation = 1;
                break;
        }

        // isDirection is set only by the direction and cruise cases, so cameraOperation matters
        // only on the camera path.
        if (isDirection) {
            return PtzNativeManager.operatePtzDirection(ptzDirection,
                    resourceCode, ptzType, status);
        } else {
            return PtzNativeManager.operatePtzCamera(cameraOperation, resourceCode,
                    ptzType, status);
        }

    }

    /**
     * A zero result means success; any other result is converted by ErrorCodeConvertor and thrown
     * together with the raw code.
     */
    @Override
    public List<PtzPrePointInfo> queryPtzPrePoints(String resourceCode)
            throws BusinessException {
        QueryPtzPrePointResp queryPtzPrePointResp = PtzNativeManager
                .queryPtzPrePoints(resourceCode);
        if (queryPtzPrePointResp.result == 0) {
            List<PtzPrePointInfo> ptzPrePointInfoList = new ArrayList<PtzPrePointInfo>();
            // Copies the native list into a fresh ArrayList, so callers get their own list object.
            ptzPrePointInfoList.addAll(queryPtzPrePointResp.prePonits);
            return ptzPrePointInfoList;
        } else {
            throw new BusinessException(ErrorCodeConvertor.convert(queryPtzPrePointResp.result), queryPtzPrePointResp.result);
        }
    }

    /**
     * Maps delete to 2's neighbour code 3, add to 2, and every other operation to 1. Unlike the
     * query above, a failure is reported through the return value rather than thrown.
     */
    @Override
    public int operatePtzPrePoint(PtzPrePointInfo.PtzPrePointOperation ptzPrePointOperation,
                                  String resourceCode, int ptzType, String strType,
                                  String status) throws BusinessException {
        int prePointOperation = 3;
        switch (ptzPrePointOperation) {
            case delete:
                prePointOperation = 3;
                break;
            case add:
                prePointOperation = 2;
                break;
            default:
                prePointOperation = 1;
                break;
        }
        int result = PtzNativeManager.operatePtzPrePoint(
                prePointOperation, resourceCode, ptzType, strType,status);
        // 0 means success; any other native code is returned after conversion by
        // ErrorCodeConvertor.
        if (result == 0) {
            return 0;
        } else {
            return ErrorCodeConvertor.convert(result);
        }
    }



    @Override
    public int queryChannelStatus(String resourceCode, int channelType) {
        return PtzNativeManager.queryChannelStatus(resourceCode, channelType);
    }

    /**
     * Only records the value in mStep; nothing is sent to the device here.
     */
    @Override
    public void setStep(int step) throws BusinessException {
        mStep = step;
    }

    /**
     * The selection's centre is measured from the view centre and scaled so that half the width or
     * height maps to 8192. For example, with width 800 and startX 100, endX 300, the result is
     * (400-800)/2 = -200, and -200*8192/400 = -4096. panGate is the view diagonal divided by the
     * selection diagonal, truncated to an int. With an 800x600 view and a 200x150 box, 1000/250 =
     * 4. A width or height below 2 makes width/2 or height/2 zero, so the integer division throws
     * ArithmeticException.
     */
    @Override
    public void operateSitPosition(String channelId, int startX, int startY,
                                   int endX, int endY, int width, int height, String streamType)
            throws BusinessException {
        int hStartPan = ((startX + endX - width) / 2) * 8192 / (width / 2);
        int hVStartPan = ((startY + endY - height) / 2) * 8192 / (height / 2);
        int panGate = (int) (Math.sqrt(width * width + height * height) / Math
                .sqrt(Math.abs(endX - startX) * Math.abs(endX - startX) + Math.abs(endY - startY) * Math.abs(endY - startY)));
        int tiltGate = panGate;
        // The sign of tiltGate carries the drag direction: a drag that is not downward (endY <=
        // startY) makes the factor negative.
        if (endY <= startY) {
            tiltGate = -tiltGate;
        }
        PtzNativeManager.operatePtzSit(channelId, hStartPan, hVStartPan, tiltGate);
    }

}
