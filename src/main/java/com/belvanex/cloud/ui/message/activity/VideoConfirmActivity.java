/*
 * Screen that opens the camera in video mode as soon as it starts, after reading the target id and
 * conversation type from the intent. Recording is capped at 20 seconds, and the result comes back
 * under the TAKE_VIDEO request code.
 */
package com.belvanex.cloud.ui.message.activity;

import android.content.Intent;
import android.os.Bundle;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;

import io.rong.imlib.model.Conversation;

public class VideoConfirmActivity extends BaseActivity {
    /**
     * Both fields stay null when there is no intent or the extras are absent.
     */
    Conversation.ConversationType conversationType;
    String mTargetId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_comfirm;
    }

    @Override
    public void initData(Bundle SavedInstanceState) {
        initTransData();
        // The intent data is read before the camera opens, so the fields are already set when a
        // result arrives.
        takePhoto();
    }

    private void takePhoto() {
        //视频配置
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofVideo())
                .setRecordVideoMaxSecond(20)
                .forResultActivity(ConfigUrl.RequestCode.TAKE_VIDEO);
    }

    private void initTransData() {
        Intent intent = getIntent();
        if (intent != null) {
            mTargetId = intent.getStringExtra("targetId");
            // The cast expects the extra to be stored as a ConversationType; any other
            // serializable type throws ClassCastException here.
            conversationType = (Conversation.ConversationType) intent.getSerializableExtra("conversationType");
        }
    }
}
