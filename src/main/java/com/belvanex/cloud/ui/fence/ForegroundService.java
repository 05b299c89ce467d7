/*
 * Runs as a foreground service that plays a looping alert sound for as long as it exists. onCreate
 * sets up the notification channel and starts the sound. onStartCommand promotes the service with
 * a notification that opens MainActivity. onDestroy stops and releases the player. The service
 * cannot be bound.
 */
package com.belvanex.cloud.ui.fence;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.MainActivity;

public class ForegroundService extends Service {

    /**
     * Shared by the channel created in createNotificationChannel and the notification builder;
     * they must match for the notification to appear on API 26 and above.
     */
    private static final String CHANNEL_ID = "ForegroundServiceChannel";
    private MediaPlayer mediaPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel();
        // The sound starts on creation, before any start command, and loops until onDestroy.
        mediaPlayer = MediaPlayer.create(this,R.raw.sdk_checkingnet_alert);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Intent notificationIntent = new Intent(this, MainActivity.class);
        // The tap intent opens MainActivity, with request code 0 and no PendingIntent flags.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.wb_logo)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText("正在运行")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .build();

        // Notification id 1 keeps the service in the foreground while it runs.
        startForeground(1, notification);

        // START_NOT_STICKY: the system does not recreate the service after killing it.
        return  Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    private void createNotificationChannel() {
        // Notification channels exist only from Android O; on older versions the builder ignores
        // the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );

            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(serviceChannel);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
