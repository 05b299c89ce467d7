// Stand-in for RongCloud IMKit picture picker (not served): plays a local video in the device's viewer.
package io.rong.imkit.picture;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

public class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public void externalPictureVideo(String path) {
        Uri uri = path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
        // Hands the video to any installed viewer; PictureSelector plays it in its own player
        // activity.
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No video player", Toast.LENGTH_SHORT).show();
        }
    }
}
