/*
 * Foreground service that keeps a low-importance, silent notification up while healing playback
 * runs in the background. Any start command other than ACTION_STOP posts the notification and
 * promotes the service. ACTION_STOP is sent by the notification's stop button; it drops the
 * notification and stops the service. Clients in the same process bind through LocalBinder to
 * reach updateNotification, which replaces the same notification by reusing its id.
 */
package com.zenviria.hzsound.ui.laboratory.healing;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.zenviria.hzsound.R;

/**
 * 疗愈播放前台服务
 * <p>
 * 后台播放时提供系统通知，用户可从通知栏控制
 */
public class HealingForegroundService extends Service {

    public static final String ACTION_STOP = "com.zenviria.hzsound.HEALING_STOP";

    private static final int NOTIFICATION_ID = 1002;
    private static final String CHANNEL_ID = "healing_player";

    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        /**
         * The method is package-private, so only classes in this package can get the service
         * instance from the binder.
         */
        HealingForegroundService getService() {
            return HealingForegroundService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removes the notification and ends the service; START_NOT_STICKY keeps the system from
        // recreating it for this command.
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }

        // Runs channel creation again; the helper creates the channel only when it is missing, so
        // repeat calls are harmless.
        createNotificationChannel();
        Notification notification = buildNotification(
                getString(R.string.healing_notification_title),
                getString(R.string.healing_notification_text)
        );

        startForeground(NOTIFICATION_ID, notification);
        // START_STICKY asks the system to recreate the service if its process is killed. It then
        // receives a null intent and takes this path again, posting the notification.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * 更新通知内容
     *
     * @param title 通知标题
     * @param text  通知内容
     */
    public void updateNotification(String title, String text) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Reusing NOTIFICATION_ID replaces the foreground notification rather than adding a
            // second one.
            manager.notify(NOTIFICATION_ID, buildNotification(title, text));
        }
    }

    private Notification buildNotification(String title, String text) {
        // 点击通知打开疗愈播放页
        Intent openIntent = new Intent(this, HealingPlayActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing HealingPlayActivity instance instead of
        // stacking a new one.
        openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request codes 0 and 1 keep the open and stop PendingIntents distinct, and
        // FLAG_UPDATE_CURRENT refreshes an existing one when it is reused.
        PendingIntent openPendingIntent = PendingIntent.getActivity(this, 0,
                openIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // 停止按钮
        Intent stopIntent = new Intent(this, HealingForegroundService.class);
        stopIntent.setAction(ACTION_STOP);
        PendingIntent stopPendingIntent = PendingIntent.getService(this, 1,
                stopIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_healing_player)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(openPendingIntent)
                .addAction(android.R.drawable.ic_media_pause,
                        getString(R.string.healing_notification_stop), stopPendingIntent)
                .setOngoing(true)
                .setSilent(true)
                .build();
    }

    private void createNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID,
                getString(R.string.healing_notification_channel_name),
                NotificationManager.IMPORTANCE_LOW
        );
        channel.setDescription(getString(R.string.healing_notification_channel_desc));
        channel.setShowBadge(false);

        NotificationManager manager = getSystemService(NotificationManager.class);
        // The channel is created only when none exists, so the name and description given the
        // first time stay in effect.
        if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(channel);
        }
    }
}
