// Stand-in for the Dahua DSS business SDK (vendor native SDK, not served): PTZ adapter contract implemented by the app's PtzAdapterImpl.
package com.android.business.adapter.Ptz;

import com.android.business.entity.ChannelInfo;
import com.android.business.entity.PtzPrePointInfo;
import com.android.business.exception.BusinessException;

import java.util.List;

public interface PtzAdapterInterface {
    int operatePTZ(ChannelInfo.PtzOperation operation, String resourceCode, int ptzType, boolean status) throws BusinessException;

    List<PtzPrePointInfo> queryPtzPrePoints(String resourceCode) throws BusinessException;

    int operatePtzPrePoint(PtzPrePointInfo.PtzPrePointOperation operation, String resourceCode, int ptzType, String strType,
                           String status) throws BusinessException;

    int queryChannelStatus(String resourceCode, int channelType);

    void setStep(int step) throws BusinessException;

    void operateSitPosition(String channelId, int startX, int startY, int endX, int endY, int width, int height,
                            String streamType) throws BusinessException;
}
