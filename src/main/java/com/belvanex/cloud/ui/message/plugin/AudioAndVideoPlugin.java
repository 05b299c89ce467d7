/*
 * Adds a call entry to the chat extension panel that offers a video or audio call in a bottom
 * sheet and starts the matching call screen. A click stores the conversation's target, its type
 * and an application context, and the chosen option sets type, which the later permission and
 * member-picker callbacks read to pick video or audio. Each start path first checks call
 * permissions, then refuses when a call is already running or the network is down. One-to-one
 * chats launch the call screen directly, while discussion and group chats open a member picker
 * whose result starts a multi-party call that includes the current user.
 */
package com.belvanex.cloud.ui.message.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.hjq.toast.ToastUtils;
import com.belvanex.cloud.R;
import com.belvanex.cloud.view.DialogHelper;
import com.tencent.mars.xlog.Log;

import io.rong.callkit.CallSelectMemberActivity;
import io.rong.callkit.RongCallAction;
import io.rong.callkit.util.CallKitUtils;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.common.RLog;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

import java.util.ArrayList;
import java.util.Locale;

public class AudioAndVideoPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {
    private static final String TAG = "AudioAndVideoPlugin";
    /**
     * Request code for the audio path's permission request; the video path passes 255 instead.
     */
    private static final int REQEUST_CODE_RECORD_AUDIO_PERMISSION = 101;
    /**
     * Target id, conversation type and context are overwritten on each click and read later by the
     * start methods and callbacks, so they describe the most recent click.
     */
    private String targetId;
    /**
     * Application context taken from the clicked fragment's activity; since it is not an activity,
     * the call intents started through it carry FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;

    private Conversation.ConversationType conversationType;
    /**
     * Kept so that a second click while the sheet is still showing does not stack another sheet.
     */
    DialogHelper.BottomDialog bottomDialog;
    /**
     * Member ids of the last fetched discussion, handed to the member picker as allMembers.
     */
    private ArrayList<String> allMembers;
    /**
     * Stays 0 until an option is chosen, and any value other than 1 or 2 makes both callbacks do
     * nothing.
     */
    private int type; // 区分是视频还是语音 1  视频   2 语音

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.mipmap.plugin_audio_video);
    }


    @Override
    public String obtainTitle(Context context) {
        return "视频通话";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        // Captured before the showing check, so even a click that is ignored because the sheet is
        // open still refreshes these fields.
        context = fragment.getActivity().getApplicationContext();
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();


        if (bottomDialog != null && bottomDialog.isShowing()) {
            return;
        }
        // Sheet layout with three clickable rows for video, audio and cancel; their ids route the
        // click in the listener below.
        bottomDialog = new DialogHelper.BottomDialog(fragment.getContext(), R.layout.dialog_bottom_call_type, new int[]{R.id.cl_workCloud_videoChat, R.id.cl_workCloud_audio, R.id.cl_workCloud_Cancel});
        bottomDialog.setOnBottomItemClickListener(new DialogHelper.BottomDialog.OnBottomItemClickListener() {
            @Override
            public void OnBottomItemClick(DialogHelper.BottomDialog dialog, View view) {
                // Each call branch sets type before starting, so the permission and picker
                // callbacks later know which call was chosen; cancel leaves type as it was.
                switch (view.getId()) {
                    case R.id.cl_workCloud_Cancel:
                        break;
                    case R.id.cl_workCloud_audio:
                        type = 2;
                        gotoAudio(fragment, extension);
                        break;
                    case R.id.cl_workCloud_videoChat:
                        type = 1;
                        gotovideo(fragment, extension);
                        break;
                }
                // Runs for every option, including cancel, after the branch has finished.
                dialog.dismiss();
            }
        });
        bottomDialog.show();

    }

    private void gotovideo(Fragment fragment, RongExtension extension) {
        // Both call kinds ask for the same permission set; when it is already granted the call
        // starts at once, otherwise the extension asks and reports back through
        // onRequestPermissionResult.
        String[] permissions = CallKitUtils.getCallpermissions();
        if (PermissionCheckUtil.checkPermissions(fragment.getActivity(), permissions)) {
            this.startVideoActivity(extension);
        } else {
            extension.requestPermissionForPluginResult(permissions, 255, this);
        }
    }

    private void gotoAudio(Fragment fragment, RongExtension extension) {
        String[] permissions = CallKitUtils.getCallpermissions();
        if (PermissionCheckUtil.checkPermissions(fragment.getActivity(), permissions)) {
            Log.i(TAG, "---- startAudioActivity ----");
            this.startAudioActivity(fragment, extension);
        } else {
            Log.i(TAG, "---- requestPermissionForPluginResult ----");
            extension.requestPermissionForPluginResult(permissions, REQEUST_CODE_RECORD_AUDIO_PERMISSION, this);
        }
    }


    private void startVideoActivity(RongExtension extension) {

        // A session with a start time above 0 counts as a call in progress; the toast names the
        // running call's media, so an ongoing audio call shows call_audio_busy even when a video
        // call was requested.
        RongCallSession session = RongCallClient.getInstance().getCallSession();
        if (session != null && session.getStartTime() > 0) {
            String tip = session.getMediaType() == RongCallCommon.CallMediaType.AUDIO ? context.getString(R.string.call_audio_busy) :
                    context.getString(R.string.call_video_busy);
            ToastUtils.show(tip);
            return;
        }
        // Requires an active network that is both connected and available; with no active network,
        // or one that fails either test, only the call_not_available toast appears.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.isAvailable()) {

                // Only private, discussion and group chats start anything; any other conversation
                // type falls through with no call and no message.
                if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {//单聊

                    // Implicit action limited by setPackage to this app, so only its own
                    // single-video screen can take it; the type name is lower-cased with Locale.US
                    // so the extra does not change with the device language.
                    Intent intent = new Intent("io.rong.intent.action.voip.SINGLEVIDEO");
                    intent.putExtra("conversationType", conversationType.getName().toLowerCase(Locale.US));
                    intent.putExtra("targetId", targetId);
                    intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setPackage(context.getPackageName());
                    context.getApplicationContext().startActivity(intent);
                } else if (conversationType.equals(Conversation.ConversationType.DISCUSSION)) {//讨论组
                    // Member ids arrive asynchronously; on failure the error is only logged and no
                    // call starts.
                    RongIM.getInstance().getDiscussion(targetId, new RongIMClient.ResultCallback<Discussion>() {
                        @Override
                        public void onSuccess(Discussion discussion) {
                            Intent intent = new Intent(context, CallSelectMemberActivity.class);

                            // The picker gets every discussion member with the current user
                            // pre-invited; its choice returns under request code 110 to
                            // onActivityResult.
                            allMembers = (ArrayList<String>) discussion.getMemberIdList();
                            intent.putStringArrayListExtra("allMembers", allMembers);
                            String ownerId = RongIMClient.getInstance().getCurrentUserId();
                            ArrayList<String> ownerSet = new ArrayList<>();
                            ownerSet.add(ownerId);
                            intent.putStringArrayListExtra("invitedMembers", ownerSet);
                            intent.putExtra("conversationType", conversationType.getValue());
                            intent.putExtra("mediaType", RongCallCommon.CallMediaType.VIDEO.getValue());
                            extension.startActivityForPluginResult(intent, 110, AudioAndVideoPlugin.this);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            RLog.d(TAG, "get discussion errorCode = " + errorCode.getValue());
                        }
                    });
                } else if (conversationType.equals(Conversation.ConversationType.GROUP)) {//群组
                    // Groups pass the group id instead of a member list, with the current user
                    // pre-invited as in the discussion branch.
                    Intent intent = new Intent(context, CallSelectMemberActivity.class);
                    String ownerId = RongIMClient.getInstance().getCurrentUserId();
                    ArrayList<String> idList = new ArrayList<>();
                    idList.add(ownerId);
                    intent.putStringArrayListExtra("invitedMembers", idList);
                    intent.putExtra("groupId", targetId);
                    intent.putExtra("conversationType", conversationType.getValue());
                    intent.putExtra("mediaType", RongCallCommon.CallMediaType.VIDEO.getValue());
                    extension.startActivityForPluginResult(intent, 110, AudioAndVideoPlugin.this);
                }
            } else {
                ToastUtils.show(context.getString(R.string.call_not_available));
            }
        } else {
            ToastUtils.show(context.getString(R.string.call_not_available));
        }
    }

    /**
     * Mirrors startVideoActivity with audio media and the audio action; here the busy and offline
     * tips are read through the fragment, while the network service still comes from the stored
     * context.
     */
    private void startAudioActivity(Fragment fragment, RongExtension extension) {
        RongCallSession session = RongCallClient.getInstance().getCallSession();
        if (session != null && session.getStartTime() > 0) {
            String tip = session.getMediaType() == RongCallCommon.CallMediaType.AUDIO ? fragment.getString(R.string.call_audio_busy) :
                    fragment.getString(R.string.call_video_busy);
            ToastUtils.show(tip);
            return;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.isAvailable()) {

                if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {//单聊
                    // Same single-call launch as the video path but with the audio action; this
                    // branch lower-cases the type name with the default locale.
                    Intent intent = new Intent("io.rong.intent.action.voip.SINGLEAUDIO");
                    intent.putExtra("conversationType", conversationType.getName().toLowerCase());
                    Log.i(TAG, "---- conversationType.getName().toLowerCase() =-" + conversationType.getName().toLowerCase());
                    intent.putExtra("targetId", targetId);
                    intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
                    Log.i(TAG, "---- callAction=" + RongCallAction.ACTION_OUTGOING_CALL.getName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Log.i(TAG, "getPackageName===" + context.getPackageName());
                    intent.setPackage(context.getPackageName());
                    context.getApplicationContext().startActivity(intent);
                } else if (conversationType.equals(Conversation.ConversationType.DISCUSSION)) {//讨论组

                    RongIM.getInstance().getDiscussion(targetId, new RongIMClient.ResultCallback<Discussion>() {
                        @Override
                        public void onSuccess(Discussion discussion) {
                            Intent intent = new Intent(context, CallSelectMemberActivity.class);

                            allMembers = (ArrayList<String>) discussion.getMemberIdList();
                            intent.putStringArrayListExtra("allMembers", allMembers);
                            intent.putExtra("conversationType", conversationType.getValue());
                            String ownerId = RongIMClient.getInstance().getCurrentUserId();
                            ArrayList<String> ownerSet = new ArrayList<>();
                            ownerSet.add(ownerId);
                            intent.putStringArrayListExtra("invitedMembers", ownerSet);
                            // The picker opens in audio mode under request code 110, the same code
                            // as video, so only type tells the two apart in onActivityResult.
                            intent.putExtra("mediaType", RongCallCommon.CallMediaType.AUDIO.getValue());
                            extension.startActivityForPluginResult(intent, 110, AudioAndVideoPlugin.this);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            RLog.d(TAG, "get discussion errorCode = " + errorCode.getValue());
                        }
                    });
                } else if (conversationType.equals(Conversation.ConversationType.GROUP)) {//群组
                    Intent intent = new Intent(context, CallSelectMemberActivity.class);
                    String ownerId = RongIMClient.getInstance().getCurrentUserId();
                    ArrayList<String> ownerSet = new ArrayList<>();
                    ownerSet.add(ownerId);
                    intent.putStringArrayListExtra("invitedMembers", ownerSet);
                    intent.putExtra("conversationType", conversationType.getValue());
                    intent.putExtra("groupId", targetId);
                    intent.putExtra("mediaType", RongCallCommon.CallMediaType.AUDIO.getValue());
                    extension.startActivityForPluginResult(intent, 110, AudioAndVideoPlugin.this);
                }
            } else {
                ToastUtils.show(fragment.getString(R.string.call_not_available));
            }
        } else {
            ToastUtils.show(fragment.getString(R.string.call_not_available));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled selection starts no call.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The request code is not checked; type decides between a multi-video and a multi-audio
        // call, and any other type starts nothing.
        if (type == 1) {
            Intent intent = new Intent("io.rong.intent.action.voip.MULTIVIDEO");
            ArrayList<String> invited = data.getStringArrayListExtra("invited");
            ArrayList<String> observerUserIds = data.getStringArrayListExtra("observers");
            // The current user is appended to the picker's invited list before it is sent as
            // invitedUsers; for example, picking A and B yields A, B, then the current user.
            invited.add(RongIMClient.getInstance().getCurrentUserId());
            intent.putExtra("targetId", targetId);
            intent.putStringArrayListExtra("invitedUsers", invited);
            intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
            intent.putExtra("conversationType", conversationType.getName().toLowerCase(Locale.US));
            // Observers chosen in the picker are passed on as observerUsers.
            intent.putStringArrayListExtra("observerUsers", observerUserIds);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(context.getPackageName());
            context.getApplicationContext().startActivity(intent);

        } else if (type == 2) {
            // Same launch as the video branch above, with the multi-audio action.
            Intent intent = new Intent("io.rong.intent.action.voip.MULTIAUDIO");
            ArrayList<String> invited = data.getStringArrayListExtra("invited");
            ArrayList<String> observerUserIds = data.getStringArrayListExtra("observers");
            invited.add(RongIMClient.getInstance().getCurrentUserId());
            intent.putExtra("targetId", targetId);
            intent.putStringArrayListExtra("invitedUsers", invited);
            intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
            intent.putExtra("conversationType", conversationType.getName().toLowerCase());
            intent.putStringArrayListExtra("observerUsers", observerUserIds);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(context.getPackageName());
            context.getApplicationContext().startActivity(intent);
        }

    }

    /**
     * Resumes the chosen call once the permissions are granted, or shows the denied-permission
     * alert. It decides by type rather than by requestCode, and always returns true.
     */
    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode, String[] permissions, int[] grantResults) {


        // Re-checks the actual permission state instead of reading grantResults, which only feed
        // the denial message; a type other than 1 or 2 does nothing.
        if (type == 1) {
            if (PermissionCheckUtil.checkPermissions(fragment.getActivity(), permissions)) {
                this.startVideoActivity(extension);
            } else {
                extension.showRequestPermissionFailedAlter(PermissionCheckUtil.getNotGrantedPermissionMsg(context, permissions, grantResults));
            }
        } else if (type == 2) {
            if (PermissionCheckUtil.checkPermissions(fragment.getActivity(), permissions)) {
                startAudioActivity(fragment, extension);
            } else {
                extension.showRequestPermissionFailedAlter(PermissionCheckUtil.getNotGrantedPermissionMsg(context, permissions, grantResults));
            }
        }


        return true;
    }


}
