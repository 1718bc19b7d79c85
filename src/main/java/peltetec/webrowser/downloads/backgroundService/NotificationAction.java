package peltetec.webrowser.downloads.backgroundService;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import peltetec.webrowser.R;

/**
 * Builds the broadcast PendingIntents for the notification buttons. Needs context set by the
 * service's onCreate first, or each method throws NullPointerException.
 */
public class NotificationAction
{


    static Context context;
    public static PendingIntent startAllIntent()
    {

        Intent intent = new Intent("service broadcast");
        // Limits delivery to this app's package.
        intent.setPackage(context.getPackageName());
        intent.putExtra("pending_intent","startAll");    // extra read by the broadcast receiver of the notification
        // Request codes 45, 46 and 47 keep the three actions distinct. PendingIntent matching
        // ignores extras, so equal codes would merge them, and FLAG_UPDATE_CURRENT would leave the
        // last extra on all.
        return PendingIntent.getBroadcast(context, 45, intent, PendingIntent.FLAG_UPDATE_CURRENT); // 45 is the request code of getBroadcast method

    }

    public static PendingIntent stopAllIntent()
    {
        Intent intent = new Intent("service broadcast");
        intent.setPackage(context.getPackageName());
        intent.putExtra("pending_intent","stopAll");    // extra read by the broadcast receiver of the notification
        return PendingIntent.getBroadcast(context, 46, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent exitIntent()
    {
        Intent intent = new Intent("service broadcast");
        intent.setPackage(context.getPackageName());
        intent.putExtra("pending_intent","exit");    // extra read by the broadcast receiver of the notification
        return PendingIntent.getBroadcast(context, 47, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void settingNotiFicationChannel(String CHANNEL_ID)
    {

        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = context.getString(R.string.channel_name);
            String description = context.getString(R.string.channel_description);
            // Default importance, while the builder asks for high priority; on API 26+ the
            // channel's importance is what applies.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

    }

}
