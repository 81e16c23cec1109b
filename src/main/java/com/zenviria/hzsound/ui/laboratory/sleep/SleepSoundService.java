/*
 * Keeps a foreground service running with an ongoing, silent notification. Tapping the
 * notification reopens SleepSoundscapeActivity, and its stop action sends ACTION_STOP back to this
 * same service. Both onCreate and onStartCommand make sure the low-importance channel exists
 * before startForeground posts under a fixed id. A stop intent instead removes the notification
 * and ends the service. Bound clients reach the instance through LocalBinder and can call
 * updateNotification, which rebuilds the notification and reposts it under the same id so it
 * replaces the one shown.
 */
package com.zenviria.hzsound.ui.laboratory.sleep;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.zenviria.hzsound.R;

/**
 * 白噪音前台服务
 * <p>
 * 本 Service 只负责：
 * 1. 以前台服务模式持有通知
 * 2. 处理通知中的停止指令
 */
public class SleepSoundService extends Service {

    private static final String CHANNEL_ID = "sleep_soundscape";
    /**
     * The same id is used by startForeground and updateNotification, so each post replaces the
     * visible notification instead of adding a second one.
     */
    private static final int NOTIFICATION_ID = 1001;
    public static final String ACTION_STOP = "com.zenviria.hzsound.SLEEP_STOP";

    private final IBinder binder = new LocalBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is what the system delivers when it recreates this sticky service, so that
        // case falls through to the foreground path.
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            stopForeground(true);
            stopSelf();
            // NOT_STICKY keeps the system from recreating the service after an explicit stop.
            return START_NOT_STICKY;
        }
        createNotificationChannel();
        startForeground(NOTIFICATION_ID, buildNotification(getString(R.string.sleep_notification_title), getString(R.string.sleep_notification_text)));
        // STICKY asks the system to recreate the service if it is killed while the notification is
        // up.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {
        /**
         * Package-private, so only callers in this package can get the service from the binder.
         */
        SleepSoundService getService() {
            return SleepSoundService.this;
        }
    }

    /**
     * 更新通知文案
     */
    public void updateNotification(String title, String text) {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.notify(NOTIFICATION_ID, buildNotification(title, text));
        }
    }

    private Notification buildNotification(String title, String text) {
        Intent openIntent = new Intent(this, SleepSoundscapeActivity.class);
        openIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent openPi = PendingIntent.getActivity(this, 0, openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent stopIntent = new Intent(this, SleepSoundService.class);
        stopIntent.setAction(ACTION_STOP);
        // FLAG_IMMUTABLE prevents whoever fires this intent from altering the stop action it
        // carries.
        PendingIntent stopPi = PendingIntent.getService(this, 1, stopIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_sleep_soundscape)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(openPi)
                .addAction(android.R.drawable.ic_media_pause, getString(R.string.sleep_notification_stop), stopPi)
                .setOngoing(true)
                .setSilent(true)
                .build();
    }

    private void createNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID,
                getString(R.string.sleep_notification_channel_name),
                NotificationManager.IMPORTANCE_LOW
        );
        channel.setDescription(getString(R.string.sleep_notification_channel_desc));
        channel.setShowBadge(false);

        NotificationManager nm = getSystemService(NotificationManager.class);
        // Creation is skipped when the channel already exists, so calling this on every start
        // command does nothing further.
        if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(channel);
        }
    }
}
