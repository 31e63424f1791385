/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification on a
 * single high-importance channel. onMessageReceived logs both parts of the message and drops those
 * that have neither data nor a notification body. On Android 8.0 and later it then creates the
 * channel before handing the message to showNotification. showNotification tries to parse the
 * first data value as a JSON Notification payload, may broadcast a ticker id on LiveEventBus, and
 * posts a notification that opens MainActivity with the raw payload attached. Any exception on
 * that path falls back to a plainer notification built from a title and text worked out up front,
 * and every post uses id 1.
 */
package co.alrarix.sahmi.data.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import co.alrarix.sahmi.R;
import co.alrarix.sahmi.model.Notification;
import co.alrarix.sahmi.ui.MainActivity;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Map;

import timber.log.Timber;

public class NotificationReceiver extends FirebaseMessagingService {
    private static final String TAG = "NOTIFICATION_CENTER";
    /**
     * The same id is used to create the channel and by both builders; on Android 8.0 and later a
     * notification posted to a channel id that does not exist is not shown.
     */
    private static final String ADMIN_CHANNEL_ID = "sahmi_admin_channel";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        RemoteMessage.Notification notification = message.getNotification();
        Map<String, String> data = message.getData();
        // Gson writes a null notification part as the text null, so both lines are logged even for
        // messages that are later rejected.
        Timber.tag(TAG).e(new Gson().toJson(notification));
        Timber.tag(TAG).e(new Gson().toJson(data));
        // A message counts as invalid only when the data map is empty and it has no notification
        // body.
        if (message.getData().isEmpty() && (notification == null || TextUtils.isEmpty(notification.getBody()))) {
            Timber.tag(TAG).i("Invalid notification data");
        } else {
            // Runs before every post; creating a channel whose id already exists does not add a
            // second channel.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                setNotificationChannel();
            showNotification(message);
        }
    }

    @Override
    public void onNewToken(String token) {
        // The new registration token is only logged here; this method neither stores nor sends it.
        Timber.tag("Token").i(token);
    }

    private void showNotification(RemoteMessage message) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // On Android 8.0 and later the channel's settings decide the sound, so this mainly affects
        // older releases.
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Map<String, String> data = message.getData();
        // Only the first data entry is read, and its value is parsed as the JSON payload. A message
        // without data has no payload and is shown from its notification part.
        String payload = data.isEmpty() ? null : data.entrySet().iterator().next().getValue();
        // When data is empty, the check in onMessageReceived guarantees a notification part with a
        // body, so getNotification() is non-null here. When data is present, a missing "title" key
        // gives null.
        String title = data.isEmpty() ? message.getNotification().getTitle() : data.get("title");
        String text = data.isEmpty() ? message.getNotification().getBody() : data.get("title");

        // Both notifications below open MainActivity when tapped.
        Intent intent = new Intent(this, MainActivity.class);
        try {
            Notification notification = new Gson().fromJson(payload, Notification.class);
            // No payload or a null action makes this switch throw. The catch below then falls
            // back to a title-only notification.
            switch (notification.getAction()) {
                case "TICKER_DETAILS":
                    // Broadcasts the ticker id to listeners keyed by the action name before the
                    // notification is shown.
                    LiveEventBus.get(notification.getAction()).broadcast(notification.getMetaData().getId(), true, true);
                    break;
            }

            // The raw JSON text is attached rather than the parsed object, so readers of
            // NOTIF_META_DATA get exactly the string from the data entry.
            intent.putExtra("NOTIF_META_DATA", payload);
            PendingIntent pendingIntent = PendingIntent.getActivity(this,
                    0,
                    intent,
                    Intent.FLAG_ACTIVITY_NEW_TASK);

            // Parsed-payload path: the title comes from the data map and the expanded text from
            // the payload's message.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, ADMIN_CHANNEL_ID)
                    .setContentTitle(data.get("title"))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(notification.getMessage()))
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                            R.drawable.ic_home_logo))
                    .setSmallIcon(R.drawable.ic_home_logo)
                    .setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setSound(defaultSound);
            // With a fixed id, each new post replaces the notification still on screen instead of
            // adding another.
            notificationManager.notify(1, notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
            // Payload could not be parsed: fall back to showing the title only, or the
            // notification part of a message without data
            PendingIntent pendingIntent = PendingIntent.getActivity(this,
                    0,
                    intent,
                    Intent.FLAG_ACTIVITY_NEW_TASK);

            // Uses the title and text chosen before the try block, so it also serves messages that
            // carry only a notification part.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, ADMIN_CHANNEL_ID)
                    .setContentTitle(title)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                            R.drawable.ic_home_logo))
                    .setSmallIcon(R.drawable.ic_home_logo)
                    .setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setSound(defaultSound);
            notificationManager.notify(1, notificationBuilder.build());
        }
    }

    /**
     * Repeats the version check because NotificationChannel only exists from API 26; callers other
     * than onMessageReceived would otherwise reach it unchecked.
     */
    private void setNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // After a channel exists, the app can no longer change its importance; only the user
            // can, so a different value here would not affect installs that already have the
            // channel.
            NotificationChannel notificationChannel = new NotificationChannel(ADMIN_CHANNEL_ID, "SAHMI_CHANEL", importance);
            notificationChannel.setDescription("Sahmi Chanel");
            notificationChannel.setShowBadge(true);
            notificationChannel.enableVibration(true);
            notificationChannel.enableLights(true);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
