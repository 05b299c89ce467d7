// Stand-in for the Dahua DSS business SDK (vendor native SDK, not served): the business data calls the app makes.
package com.android.business.adapter;

import com.android.business.callback.IMessageCallback;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.EnvironmentInfo;
import com.android.business.entity.GroupInfo;
import com.android.business.entity.PtzPrePointInfo;
import com.android.business.entity.RecordInfo;
import com.android.business.entity.UserInfo;
import com.android.business.entity.VictoryKey;
import com.android.business.exception.BusinessException;

import java.util.List;

public interface DataAdapterInterface {
    void createDataAdapter(String className) throws BusinessException;

    void initEnvironmentInfo(EnvironmentInfo info) throws BusinessException;

    void initServer(String ip, int port) throws BusinessException;

    UserInfo login(String userName, String password, String clientType, String uuid, int loginType) throws BusinessException;

    void logout() throws BusinessException;

    long getDPSDKEntityHandle() throws BusinessException;

    void registerMessageCallback(IMessageCallback callback) throws BusinessException;

    void registerAlarmMessageCallback(IMessageCallback callback) throws BusinessException;

    List<GroupInfo> queryGroup(String groupId) throws BusinessException;

    DeviceWithChannelList getDeviceListByChannelList(List<String> channelIds) throws BusinessException;

    DeviceWithChannelList queryGroupDevices(String groupId, String deviceType) throws BusinessException;

    VictoryKey getCurrentMediaVK(String chnCode) throws BusinessException;

    int operatePTZ(ChannelInfo.PtzOperation operation, String uuid, int ptzType, boolean stop) throws BusinessException;

    List<PtzPrePointInfo> queryPtzPrePoints(String chnSncode) throws BusinessException;

    int operatePtzPrePoint(PtzPrePointInfo.PtzPrePointOperation operation, String uuid, int code, String name, String status)
            throws BusinessException;

    String queryRecordDate(String chnSncode, RecordInfo.RecordResource resource, RecordInfo.RecordEventType eventType,
                           long monthStartSec, int days) throws BusinessException;

    List<RecordInfo> queryRecord(String chnSncode, RecordInfo.RecordResource resource, RecordInfo.RecordEventType eventType,
                                 long startSec, long endSec, RecordInfo.StreamType streamType) throws BusinessException;
}
