/*
 * Turns incoming Firebase Cloud Messaging messages into a system notification. onMessageReceived
 * chooses the title, body, channel and optional image URL from the data payload or the
 * notification payload, falling back to string resources. showNotificationForLauncher then
 * resolves the app's launcher activity class, and showNotification builds and posts a notification
 * that opens that activity. Each notification is posted with id 100, so a new message replaces the
 * one shown before.
 */
package io.lorrerel.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.concurrent.ExecutionException;

public class LorreRelFCMService extends FirebaseMessagingService {

    private final String prevPushIdKey;

    public LorreRelFCMService() {
        prevPushIdKey = "PrevPushId";
    }

    private Bitmap loadBitmap(String url) {


        Bitmap bitmap = null;
        // The image is requested at 64 dp in pixels; for example, a density of 2.75 gives
        // round(176.0) = 176 px square.
        int size = Math.round(getApplicationContext().getResources().getDisplayMetrics().density * 64.0F);
        try {
            // get() blocks until Glide finishes; any failure leaves bitmap null, so the caller
            // falls back to the text style.
            bitmap = Glide.with(getApplicationContext()).load(url).asBitmap().into(size, size).get();
        } catch (ExecutionException e) {
            Log.e("FCMService", "ExecutionException occurs. check the trace log.");
            e.printStackTrace();
        } catch (InterruptedException e) {
            Log.e("FCMService", "InterruptedException occurs. check the trace log.");
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("FCMService", "Exception occurs. check the trace log.");
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Returns 0 when the app has no drawable named ic_stat_lorrerel_small.
     */
    private int getNotificationIcon(Context context) {
        return context.getResources().getIdentifier("ic_stat_lorrerel_small", "drawable", context.getPackageName());
    }

    private void showNotification(String title, String message, int logoImage, Class<?> mainActivity, String channelName, String bannerImageUrl) {

        Log.d("FCMService", "makeDefaultNoti - " + title + ", message : " + message);
        // TextUtils.isEmpty covers both null and "", so a message without a body never produces a
        // notification.
        if (TextUtils.isEmpty(message))
            return;

        Bitmap bitmapBigImage = null;

        Intent intent = new Intent(getApplicationContext(), mainActivity);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service context
        // rather than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent;
        // From Android 12 on, a PendingIntent must declare its mutability. Request code 0 with
        // FLAG_UPDATE_CURRENT reuses one PendingIntent and updates its extras each time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8 and later require a channel. channelName serves as both id and
            // user-visible name, and creating a channel that already exists does not change its
            // importance.
            notificationManager.createNotificationChannel(new NotificationChannel(channelName, channelName, NotificationManager.IMPORTANCE_HIGH));
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelName)
                .setSmallIcon(getNotificationIcon(getApplicationContext()))
                .setTicker(message)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true);
        // Both callers in this class pass -1, so the resource-based large icon is skipped.
        if (logoImage != -1) {
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), logoImage));
        }
        if (!TextUtils.isEmpty(bannerImageUrl))
            bitmapBigImage = loadBitmap(bannerImageUrl);

        // With a banner, BigPictureStyle shows it when expanded, and bigLargeIcon(null) hides the
        // large icon in that view. Without one, BigTextStyle shows the full message.
        if(bitmapBigImage != null) {
            NotificationCompat.BigPictureStyle bp = new NotificationCompat.BigPictureStyle();
            notificationBuilder.setLargeIcon(bitmapBigImage);
            bp.bigPicture(bitmapBigImage); // big style에서 보여질 이미지
            bp.bigLargeIcon(null);
            notificationBuilder.setStyle(bp);
        } else {
            NotificationCompat.BigTextStyle bp = new NotificationCompat.BigTextStyle();
            bp.setBigContentTitle(title);
            bp.bigText(message);
            notificationBuilder.setStyle(bp);
        }

        notificationBuilder.setContentIntent(pendingIntent);
        // Priority and sound govern pre-Android 8 devices; on newer ones the channel importance
        // set above decides.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        // The fixed id 100 means only one notification from this service is visible at a time.
        notificationManager.notify(100, notificationBuilder.build()); /* ID of notification */
    }
    /**
     * Looks up the class of the app's launcher activity by name. If the package has no launcher
     * intent, the lookup throws, and the method returns without showing anything.
     */
    private void showNotificationForLauncher(String title, String message, int iconRes, String channelName, String bannerImageUrl) {
        String package_name = "";
        String class_name = "";
        try {
            package_name = getApplicationContext().getPackageName();
            PackageManager pkgManager = getApplicationContext().getPackageManager();
            Intent launchIntent = pkgManager.getLaunchIntentForPackage(package_name);
            class_name = launchIntent.getComponent().getClassName();
            Log.d("FCMService", "Class = " + class_name);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {

            showNotification(title, message, iconRes, Class.forName(class_name), channelName, bannerImageUrl);
        } catch (Exception e) {
            // If the first attempt throws, it is retried once after 100 ms on the main looper; if
            // that fails too, the error is only printed.
            try {

                Handler mHandler = new Handler(Looper.getMainLooper());
                 final String finalClass_name = class_name;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            showNotification(title, message, iconRes, Class.forName(finalClass_name), channelName, bannerImageUrl);
                        }catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, 100);
            }catch (Exception ex) {
                try {
                    ex.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // A null message is checked only after super has already received it.
        if(remoteMessage == null) {
            Log.d("FCMService", "remoteMessage is null");
            return;
        }


        Log.d("FCMService",  "From: " + remoteMessage.getFrom());
        Log.d("FCMService",  "Collapse: " + remoteMessage.getCollapseKey());
        Log.d("FCMService",  "MessageId: " + remoteMessage.getMessageId());
        Log.d("FCMService",  "MessageType: " + remoteMessage.getMessageType());
        Log.d("FCMService",  "SentTime: " + remoteMessage.getSentTime());

        // A non-empty data payload takes the first branch even when a notification payload is also
        // present; that payload is then used only as a fallback for title and body.
        if (remoteMessage.getData().size() > 0) {
            Log.d("FCMService", "Message data payload: " + remoteMessage.getData());
            try {
                Map<String, String> data = remoteMessage.getData();
                String title = getApplicationContext().getResources().getString(StringResources.push_default_title);
                String defaultChannel = getApplicationContext().getResources().getString(StringResources.push_default_channel);

                // A "title" key in the data payload wins over the notification title
                if (data != null && data.containsKey("title")) {
                    // A "title" key that is present but empty keeps the default title; the
                    // notification title is not consulted in that case.
                    if (!TextUtils.isEmpty(data.get("title"))) {
                        title = data.get("title");
                    }
                } else if (remoteMessage.getNotification() != null && !TextUtils.isEmpty(remoteMessage.getNotification().getTitle())) {
                    title = remoteMessage.getNotification().getTitle();
                }

                // If the "channel" key is present, its value is used as the channel id as is.
                String tag = data != null && data.containsKey("channel") ? data.get("channel") : defaultChannel;

                String body;
                // "content" wins whenever the key exists. For example, {"content": ""} gives an
                // empty body, so showNotification returns and nothing is shown.
                if (data != null && data.containsKey("content"))
                    body = data.get("content");
                else if (remoteMessage.getNotification() != null && !TextUtils.isEmpty(remoteMessage.getNotification().getBody()))
                    body = remoteMessage.getNotification().getBody();
                else
                    body = "";

                // An empty URL makes showNotification skip the image load.
                String img_url = data != null && data.containsKey("imageUrl") ? data.get("imageUrl") : "";

                int logo_image = -1;
                showNotificationForLauncher(title, body, logo_image, tag, img_url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With neither a data payload nor a notification payload, the message is ignored.
            if(remoteMessage.getNotification() == null)
                return;

            Log.d("FCMService", "Message Notification Title: " + remoteMessage.getNotification().getTitle());
            Log.d("FCMService", "Message Notification Title localization key: " + remoteMessage.getNotification().getTitleLocalizationKey());
            Log.d("FCMService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            Log.d("FCMService", "Message Notification Body localization key: " + remoteMessage.getNotification().getBodyLocalizationKey());
            Log.d("FCMService", "Message Notification Tag: " + remoteMessage.getNotification().getTag());

            try {
                String title = getApplicationContext().getResources().getString(StringResources.push_default_title);
                if (!TextUtils.isEmpty(remoteMessage.getNotification().getTitle())) {
                    title = remoteMessage.getNotification().getTitle();
                }
                String tag = getApplicationContext().getResources().getString(StringResources.push_default_channel);

                int logo_image = -1;
                // The body is passed through unchecked; a null or empty body is stopped by
                // showNotification.
                showNotificationForLauncher(title, remoteMessage.getNotification().getBody(), logo_image, tag, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
