// Stand-in for the Batch SDK's BatchPushMessageReceiver: shows a push ("title", "msg" extras) as a notification with
// the icon, colour, sound, channel interceptor and notification interceptor the app set; opening it starts the
// launcher activity with the push payload, which Batch.onStart/onNewIntent dispatch as NOTIFICATION_OPEN.
// Nothing is shown while opted out; no network.
package com.batch.android;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import androidx.core.app.NotificationCompat;

public class BatchPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null || TextUtils.isEmpty(intent.getStringExtra("msg")) || Batch.isOptedOut(context)) return;
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        String channel = "batch_default";
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(channel) == null) {
            manager.createNotificationChannel(new NotificationChannel(channel, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Batch.ChannelsManager channels = Batch.Push.getChannelsManager();
        if (channels.interceptor != null) {
            String id = channels.interceptor.getChannelId(new Batch.PushPayload(extras), channel);
            if (id != null) channel = id;
        }
        int id = (int) (System.currentTimeMillis() & 0x7fffffff);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(Batch.Push.smallIcon).setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("msg")).setAutoCancel(true);
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (open != null) {
            open.putExtra(Batch.PUSH_PAYLOAD, extras);
            builder.setContentIntent(PendingIntent.getActivity(context, id, open,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        if (Batch.Push.color != null) builder.setColor(Batch.Push.color);
        if (Batch.Push.sound != null) builder.setSound(Batch.Push.sound);
        if (Batch.Push.interceptor != null) {
            builder = Batch.Push.interceptor.getPushNotificationCompatBuilder(context, builder, extras, id);
        }
        manager.notify(id, builder.build());
    }
}
