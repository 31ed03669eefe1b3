/*
 * Creates a new DownLoadManager on every onCreate and exposes it through a static getter. On
 * Android O and later it also creates a low-importance channel and calls startForeground with a
 * download notification. onBind returns null, so the service can only be started, not bound.
 */
package com.data.datasdk.util.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * 下载服务：创建唯一的 DownLoadManager；Android O 及以上作为前台服务运行。
 */
public class DownLoadService extends Service {
    private static final String CHANNEL_ID = "dgyx_download";
    private static final int NOTIFICATION_ID = 1;

    /**
     * Replaced each time the service is created, so a manager from an earlier instance is dropped
     * together with its task lists.
     */
    private static DownLoadManager downLoadManager;

    /**
     * 服务创建前为 null
     */
    public static DownLoadManager getDownLoadManager() {
        return downLoadManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downLoadManager = new DownLoadManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later, the channel must exist before a notification can use it.
            // IMPORTANCE_LOW shows the notification without sound.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle("下载服务")
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
