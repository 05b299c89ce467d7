/*
 * Shows a read-only shared whiteboard for a live session. initData creates the SDK around the
 * bound WhiteBroadView. When the fragment becomes visible and no room is joined yet, it waits 300
 * ms and requests the room parameters for the "liveId" argument. The reply's uuid and roomToken go
 * to joinRoom, and the SDK's promise then stores the joined Room in mRoom, which stops further
 * requests. onDestroy disconnects the room and releases it from the SDK.
 */
package com.belvanex.cloud.ui.studybar.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import butterknife.BindView;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.herewhite.sdk.AbstractRoomCallbacks;
import com.herewhite.sdk.Room;
import com.herewhite.sdk.RoomParams;
import com.herewhite.sdk.WhiteBroadView;
import com.herewhite.sdk.WhiteSdk;
import com.herewhite.sdk.WhiteSdkConfiguration;
import com.herewhite.sdk.domain.AnimationMode;
import com.herewhite.sdk.domain.DeviceType;
import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.RectangleConfig;
import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.RoomState;
import com.herewhite.sdk.domain.SDKError;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * 类描述：白板与文档Fragment
 */
public class WhiteboardDocumentFragment extends BaseFragment {

    private static final String TAG = WhiteboardDocumentFragment.class.getSimpleName();
    private String liveId;//直播间id
    private String roomToken;//房间token
    private WhiteSdk whiteSdk;
    private Room mRoom;
    /**
     * Zero means no tag has been drawn yet; once a nonzero value is drawn it stays fixed, so every
     * room-info request and its reply share one tag.
     */
    private int RANDOM_FLAG = 0;

    @BindView(R.id.white_broad)
    WhiteBroadView white_broad;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_whiteboard_document;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initWhiteBroad();
    }

    private void initWhiteBroad() {
        WhiteSdkConfiguration whiteSdkConfiguration = new WhiteSdkConfiguration(DeviceType.touch, 10, 0.1);
        whiteSdk = new WhiteSdk(white_broad, getContext(), whiteSdkConfiguration);
    }

    private void getWhiteBoardInfo() {//获取白板房间参数
        if (getArguments() != null) {
            liveId = getArguments().getString("liveId");
        }
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        OkGoManager.INSTANCE.doPostV5(HttpRequestUrl.getWhiteBoardInfo, getContext(), params, RANDOM_FLAG + ConfigUrl.Type.getWhiteBoardInfo);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Once mRoom is set, becoming visible again makes no request; until then each show
        // schedules another fetch.
        if (getUserVisibleHint() && mRoom == null) {
            // If nextInt returns 0, the flag stays unset and a fresh value is drawn on the next
            // show.
            if (RANDOM_FLAG == 0) {
                RANDOM_FLAG = new Random().nextInt(10000);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWhiteBoardInfo();
                }
            }, 300);
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.getWhiteBoardInfo) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        // An empty data string falls through with no toast and no join.
                        if (!TextUtils.isEmpty(event.data)) {
                            try {
                                JSONObject jsonObject = new JSONObject(event.data);
                                // optString yields an empty string for a missing key, so a missing
                                // or blank uuid or token leads to the toast instead of joinRoom.
                                String body = jsonObject.optString("roomToken");
                                String uuid = jsonObject.optString("uuid");
                                if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(body)) {
                                    joinRoom(uuid, body);
                                } else {
                                    ToastUtils.showShort(getContext(), "没有获取到白板UUID和Token");
                                }
                            } catch (Exception e) {
                                // A JSON parse failure ends here with a printed stack trace and no
                                // toast.
                                e.printStackTrace();
                            }
                        }
                    } else {
                        ToastUtils.showShort(getContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError://加载失败
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.request_failed));
                    break;
            }
        }
    }

    private void releaseRoom() {
        if (mRoom != null) {
            // The room is disconnected first, then the SDK releases its room; either step is
            // skipped if its object was never created.
            mRoom.disconnect();
        }
        if (whiteSdk != null) {
            whiteSdk.releaseRoom();
        }
    }

    private void joinRoom(String uuid, String roomToken) {
        LogUtils.printD(TAG, "joinRoom", "room uuid : " + uuid);
        // mRoom stays null until the join promise resolves, so this guard only blocks joins after
        // a room has been stored.
        if (mRoom == null) {
            final RoomParams roomParams = new RoomParams(uuid, roomToken);
            // false makes the user a read-only viewer of the room.
            roomParams.setWritable(false);// 设置用户写入状态
            whiteSdk.joinRoom(roomParams, new AbstractRoomCallbacks() {

                @Override
                public void onPhaseChanged(final RoomPhase phase) {
                    // The phase is handed to the UI thread through the host activity, and dropped
                    // when the fragment has no activity.
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onRoomPhaseChange(phase);
                        }
                    });
                }

                @Override
                public void onRoomStateChanged(RoomState modifyState) {
                    super.onRoomStateChanged(modifyState);
                }

            }, new Promise<Room>() {
                @Override
                public void then(Room wRoom) {
                    setupRoom(wRoom);
                }

                @Override
                public void catchEx(SDKError t) {
                    // On join failure mRoom stays null, so the next time the fragment is shown it
                    // fetches and tries again.
                    ToastUtils.showShort(getContext(), t.getMessage());
                }
            });
        }

    }

    private void onRoomPhaseChange(RoomPhase phase) {
        if (phase == RoomPhase.connected) {

        }
        if (phase == RoomPhase.disconnected) {

        }
        if (phase == RoomPhase.reconnecting) {

        }

    }

    private void setupRoom(Room room) {
        mRoom = room;
    }

    private void setupCamera(Room room) {
        // Rectangle from (-480, -270) with size 960 x 540, spanning -480..480 horizontally and
        // -270..270 vertically around the origin; Immediately moves the camera without animation.
        RectangleConfig rectangleConfig = new RectangleConfig(-480d, -270d, 960d, 540d);
        rectangleConfig.setAnimationMode(AnimationMode.Immediately);
        room.moveCameraToContainer(rectangleConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The room is released only when the fragment is destroyed, not when it is hidden, so it
        // stays joined while off screen.
        releaseRoom();
    }
}
