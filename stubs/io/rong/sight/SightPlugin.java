// Stand-in for RongCloud Sight (not served): the short-video entry of the chat input; records with the camera app and sends the clip as a file message.
package io.rong.sight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

public class SightPlugin implements IPluginModule {
    private static final int REQUEST_RECORD = 21;
    private RongExtension extension;

    public SightPlugin() {
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getDrawable(android.R.drawable.ic_menu_camera);
    }

    @Override
    public String obtainTitle(Context context) {
        return "小视频";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        this.extension = extension;
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        extension.startActivityForPluginResult(intent, REQUEST_RECORD, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_RECORD || resultCode != Activity.RESULT_OK || data == null || extension == null) {
            return;
        }
        // RongCloud's own Sight plugin records in a screen of its own and sends a dedicated sight
        // (short video) message type, not a file message.
        FileMessage clip = FileMessage.obtain(data.getData());
        if (clip != null) {
            RongIM.getInstance().sendMediaMessage(Message.obtain(extension.getTargetId(), extension.getConversationType(), clip), null, null, null);
        }
    }
}
