// Stand-in for the Dahua DSS business SDK (vendor native SDK, not served): logs in to the platform address it is given with an HTTP POST of JSON to <ip>:<port>/dss/login, keeps the reply's groups and channels in memory and lists them; the reply's preset points go to the PTZ layer, and PTZ and presets go through the app's PtzAdapterImpl; recordings are asked of <ip>:<port>/dss/records; no push messages and no media.
package com.android.business.adapter;

import com.android.business.adapter.Ptz.PtzAdapterImpl;
import com.android.business.callback.IMessageCallback;
import com.android.business.dpsdk.PtzNativeManager;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.EnvironmentInfo;
import com.android.business.entity.GroupInfo;
import com.android.business.entity.PtzPrePointInfo;
import com.android.business.entity.RecordInfo;
import com.android.business.entity.UserInfo;
import com.android.business.entity.VictoryKey;
import com.android.business.exception.BusinessException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataAdapterImpl implements DataAdapterInterface {
    public static final int SERVER_NOT_SET = 3;
    public static final int NOT_LOGGED_IN = 4;
    public static final int NETWORK_ERROR = 5;

    private static final DataAdapterImpl INSTANCE = new DataAdapterImpl();

    private static class LoginReply {
        String token;
        String groupId;
        Map<String, List<PtzPrePointInfo>> presets;
        List<GroupInfo> groups;
        List<ChannelInfo> channels;
    }

    private final List<IMessageCallback> messageCallbacks = new CopyOnWriteArrayList<>();
    private final List<IMessageCallback> alarmCallbacks = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();
    private EnvironmentInfo environmentInfo;
    private String ip;
    private int port;
    private LoginReply session;
    private long handle;

    public static DataAdapterInterface getInstance() {
        return INSTANCE;
    }

    @Override
    public void createDataAdapter(String className) {
    }

    @Override
    public void initEnvironmentInfo(EnvironmentInfo info) {
        environmentInfo = info;
    }

    @Override
    public synchronized void initServer(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    @Override
    public UserInfo login(String userName, String password, String clientType, String uuid, int loginType)
            throws BusinessException {
        JsonObject body = new JsonObject();
        body.addProperty("userName", userName);
        body.addProperty("password", password);
        body.addProperty("clientType", clientType);
        body.addProperty("uuid", uuid);
        body.addProperty("loginType", loginType);
        LoginReply reply = post("/dss/login", body, LoginReply.class);
        if (reply == null || reply.token == null) {
            throw new BusinessException(NETWORK_ERROR, "login refused");
        }
        if (reply.presets != null) {
            for (ChannelInfo c : reply.channels == null ? new ArrayList<ChannelInfo>() : reply.channels) {
                List<PtzPrePointInfo> points = reply.presets.get(c.getChnSncode());
                for (PtzPrePointInfo p : points == null ? new ArrayList<PtzPrePointInfo>() : points) {
                    PtzNativeManager.operatePtzPrePoint(2, c.getChnSncode(), p.getCode(), p.getName(), "");
                    PtzNativeManager.operatePtzPrePoint(2, c.getUuid(), p.getCode(), p.getName(), "");
                }
            }
        }
        if (reply.groups == null) {
            reply.groups = new ArrayList<>();
        }
        if (reply.channels == null) {
            reply.channels = new ArrayList<>();
        }
        UserInfo user = new UserInfo();
        user.setExtandAttributeValue("token", reply.token);
        user.setExtandAttributeValue("groupId", reply.groupId);
        synchronized (this) {
            session = reply;
            handle++;
        }
        return user;
    }

    private <T> T post(String path, JsonObject body, Class<T> type) throws BusinessException {
        String address;
        synchronized (this) {
            if (ip == null || ip.isEmpty()) {
                throw new BusinessException(SERVER_NOT_SET, "server not set");
            }
            boolean https = environmentInfo == null || environmentInfo.isHttps();
            address = (https ? "https://" : "http://") + ip + ":" + port + path;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                throw new BusinessException(status, "refused: HTTP " + status);
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
            }
            return gson.fromJson(buf.toString("UTF-8"), type);
        } catch (BusinessException e) {
            throw e;
        } catch (Exception e) {
            throw new BusinessException(NETWORK_ERROR, String.valueOf(e));
        }
    }

    private static class RecordReply {
        List<RecordInfo> records;
    }

    private List<RecordInfo> records(String chnSncode, long startSec, long endSec) throws BusinessException {
        JsonObject body = new JsonObject();
        body.addProperty("token", session().token);
        body.addProperty("chnSncode", chnSncode);
        body.addProperty("start", startSec);
        body.addProperty("end", endSec);
        RecordReply reply = post("/dss/records", body, RecordReply.class);
        if (reply == null || reply.records == null) {
            throw new BusinessException(NETWORK_ERROR, "no such channel");
        }
        return reply.records;
    }

    @Override
    public synchronized void logout() {
        session = null;
    }

    private synchronized LoginReply session() throws BusinessException {
        if (session == null) {
            throw new BusinessException(NOT_LOGGED_IN, "not logged in");
        }
        return session;
    }

    @Override
    public synchronized long getDPSDKEntityHandle() throws BusinessException {
        session();
        return handle;
    }

    @Override
    public void registerMessageCallback(IMessageCallback callback) {
        messageCallbacks.add(callback);
    }

    @Override
    public void registerAlarmMessageCallback(IMessageCallback callback) {
        alarmCallbacks.add(callback);
    }

    @Override
    public List<GroupInfo> queryGroup(String groupId) throws BusinessException {
        List<GroupInfo> all = session().groups;
        List<GroupInfo> result = new ArrayList<>();
        for (GroupInfo g : all) {
            if (groupId == null || groupId.isEmpty() || groupId.equals(g.getGroupId())) {
                result.add(g);
            }
        }
        if (groupId == null || groupId.isEmpty() || result.isEmpty()) {
            return new ArrayList<>(all);
        }
        for (int i = 0; i < result.size(); i++) {
            for (GroupInfo g : all) {
                if (result.get(i).getGroupId().equals(g.getGroupParentId()) && !result.contains(g)) {
                    result.add(g);
                }
            }
        }
        return result;
    }

    @Override
    public DeviceWithChannelList getDeviceListByChannelList(List<String> channelIds) throws BusinessException {
        List<ChannelInfo> found = new ArrayList<>();
        for (ChannelInfo c : session().channels) {
            if (channelIds.contains(c.getUuid()) || channelIds.contains(c.getChnSncode())) {
                found.add(c);
            }
        }
        return byDevice(found);
    }

    @Override
    public DeviceWithChannelList queryGroupDevices(String groupId, String deviceType) throws BusinessException {
        for (GroupInfo g : session().groups) {
            if (g.getGroupId().equals(groupId) && g.getChannelList() != null) {
                return getDeviceListByChannelList(g.getChannelList());
            }
        }
        return byDevice(new ArrayList<>());
    }

    private static DeviceWithChannelList byDevice(List<ChannelInfo> channels) {
        Map<String, DeviceWithChannelListBean> devices = new LinkedHashMap<>();
        for (ChannelInfo c : channels) {
            String code = c.getChnSncode() == null ? "" : c.getChnSncode();
            String device = code.contains("$") ? code.substring(0, code.indexOf('$')) : code;
            DeviceWithChannelListBean bean = devices.get(device);
            if (bean == null) {
                bean = new DeviceWithChannelListBean(device);
                devices.put(device, bean);
            }
            bean.getChannelList().add(c);
        }
        return new DeviceWithChannelList(new ArrayList<>(devices.values()));
    }

    @Override
    public VictoryKey getCurrentMediaVK(String chnCode) throws BusinessException {
        session();
        return null;
    }

    @Override
    public int operatePTZ(ChannelInfo.PtzOperation operation, String uuid, int ptzType, boolean stop) throws BusinessException {
        session();
        return PtzAdapterImpl.getInstance().operatePTZ(operation, uuid, ptzType, stop);
    }

    @Override
    public List<PtzPrePointInfo> queryPtzPrePoints(String chnSncode) throws BusinessException {
        session();
        return PtzAdapterImpl.getInstance().queryPtzPrePoints(chnSncode);
    }

    @Override
    public int operatePtzPrePoint(PtzPrePointInfo.PtzPrePointOperation operation, String uuid, int code, String name,
                                  String status) throws BusinessException {
        session();
        return PtzAdapterImpl.getInstance().operatePtzPrePoint(operation, uuid, code, name, status);
    }

    @Override
    public String queryRecordDate(String chnSncode, RecordInfo.RecordResource resource, RecordInfo.RecordEventType eventType,
                                  long monthStartSec, int days) throws BusinessException {
        List<RecordInfo> found = records(chnSncode, monthStartSec, monthStartSec + days * 86400L);
        StringBuilder bits = new StringBuilder();
        for (int i = 0; i < days; i++) {
            long from = monthStartSec + i * 86400L, to = from + 86400L;
            boolean any = false;
            for (RecordInfo r : found) {
                any |= r.getStartTime() < to && r.getEndTime() > from;
            }
            bits.append(i == 0 ? "" : ",").append(any ? "1" : "0");
        }
        return bits.toString();
    }

    @Override
    public List<RecordInfo> queryRecord(String chnSncode, RecordInfo.RecordResource resource, RecordInfo.RecordEventType eventType,
                                        long startSec, long endSec, RecordInfo.StreamType streamType) throws BusinessException {
        return records(chnSncode, startSec, endSec);
    }
}
