/*
 * Receives push messages from the data adapter and hands them to a registered watcher on separate
 * threads. Ordinary messages, from the adapter callback and addMsg, go into msgList; alarm
 * messages from AlarmCallBack go into alarmList. One dispatch thread per queue blocks on take and
 * parses each entry. The cmd field picks the path: general JSON transport goes to handleGenJson,
 * send-to-module passes its method field, and anything else reaches the watcher with an empty
 * method. The watcher must be set before a message reaches one of those two watcher paths.
 */
package com.belvanex.cloud.ui.ubtech.push;

import android.content.Context;
import android.text.TextUtils;

import com.android.business.adapter.DataAdapterImpl;
import com.android.business.adapter.DataAdapterInterface;
import com.android.business.callback.IMessageCallback;
import com.android.business.common.PushMessageCode;
import com.android.business.exception.BusinessException;
import com.belvanex.cloud.ui.ubtech.utils.AndroidJsonUtils;

import java.util.concurrent.LinkedBlockingDeque;

import org.json.JSONException;
import org.json.JSONObject;

public class DSSPush implements PushInterface, IMessageCallback {
    private static final String TAG = "DSSPush";
    private Context mContext;
    private PushCallbackInterface pushCallbackInterface;
    /**
     * Created without a capacity, so put does not wait for room unless the deque already holds
     * Integer.MAX_VALUE entries.
     */
    private LinkedBlockingDeque<String> msgList = new LinkedBlockingDeque<>();

    private LinkedBlockingDeque<String> alarmList = new LinkedBlockingDeque<>();

    /**
     * Each dispatch loop tests this before every take, so a change is seen only once a blocked
     * take returns.
     */
    private boolean bQuit = false;

    /**
     * If callback registration throws, init returns false; the dispatch threads still start, for
     * a callback registered before the failure and for addMsg. Each call starts two more threads.
     */
    @Override
    public boolean init(Context context) {

        // Stored so the watcher callbacks receive it as their context argument.
        mContext = context;

        DataAdapterInterface dataAdapter = DataAdapterImpl.getInstance();
        boolean registered = true;
        try {
            dataAdapter.registerMessageCallback(this);

            dataAdapter.registerAlarmMessageCallback(new AlarmCallBack());
        } catch (BusinessException e) {
            e.printStackTrace();
            registered = false;
        }
        initMsgLooper();

        return registered;
    }

    private void initMsgLooper() {
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        String msg;
                        while (!bQuit) {
                            msg = null;
                            try {
                                // take blocks until a message arrives. On interrupt, msg stays
                                // null and the loop rechecks bQuit instead of exiting.
                                msg = msgList.take();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Null or empty entries are skipped, which also covers the interrupted
                            // case.
                            if (!TextUtils.isEmpty(msg)) {
                                dealCallbackMsg(msg);
                            }
                        }
                    }
                },
                "eventDispatchThread"
        ).start();

        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        String msg;
                        while (!bQuit) {
                            msg = null;
                            try {
                                // Alarms use the same parsing as ordinary messages but on their
                                // own thread, so the watcher may be called from both threads at
                                // once.
                                msg = alarmList.take();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (!TextUtils.isEmpty(msg)) {
                                dealCallbackMsg(msg);
                            }
                        }
                    }
                },
                "alarmDispatchThread"
        ).start();
    }

    @Override
    public void setPushWatcher(PushCallbackInterface callbackInterface) {
        pushCallbackInterface = callbackInterface;
    }

    @Override
    public String getPushType() {
        return "DSSPush";
    }

    @Override
    public String getRegistrationID(Context context) throws BusinessException {
        return null;
    }

    @Override
    public String getJpushTag(Context context) throws BusinessException {
        return null;
    }

    @Override
    public String getUUID(Context context) throws BusinessException {
        return null;
    }

    @Override
    public void callback(String content) {
        try {
            // The adapter callback only enqueues, so parsing and watcher work run on the dispatch
            // thread rather than the adapter's thread.
            msgList.put(content);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addMsg(String msg) {
        try {
            // Locally injected messages join the same queue and dispatch path as adapter messages.
            msgList.put(msg);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void dealCallbackMsg(String content) {
        try {
            JSONObject jsonNotifyInfo = new JSONObject(content);
            // A missing or non-numeric cmd reads as 0.
            int cmd = jsonNotifyInfo.optInt("cmd");
            if (cmd == PushMessageCode.DPSDK_CMD_GENERALJSONTRANSPORT.getValue()) {
                // The key is the literal dotted string, not a nested path. optString gives an
                // empty string when the key is absent.
                String data = jsonNotifyInfo.optString("notify.data");
                handleGenJson(data);
            }
            else if (cmd == PushMessageCode.DPSDK_CMD_SENDDATATOMDL.getValue()) {
                // The whole content is parsed again through AndroidJsonUtils. method is read from
                // the top level and is empty when absent.
                JSONObject jsonObject = AndroidJsonUtils.parseObject(content);
                if (jsonObject != null) {
                    String method = jsonObject.optString("method");
                    pushCallbackInterface.callback(mContext, null, cmd, method, content);
                }
            }
            else {
                pushCallbackInterface.callback(mContext, null, cmd, "", content);
            }
        } catch (JSONException e) {
            // Malformed JSON is printed and dropped, and the watcher is not called.
            e.printStackTrace();
        }
    }

    private void handleGenJson(String data) {
    }

    /**
     * Inner class so it can reach alarmList. init registers it as the alarm message callback.
     */
    class AlarmCallBack implements IMessageCallback {

        @Override
        public void callback(String message) {
            try {
                alarmList.put(message);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
