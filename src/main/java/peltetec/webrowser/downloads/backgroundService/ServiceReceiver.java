/*
 * Handles the "service broadcast" intents for DownloadNotificationService by switching on the
 * pending_intent extra. startAll and stopAll go to the repository. exit stops downloads, then
 * removes the notification and ends the service. remote reposts the notification with the status
 * extra.
 */
package peltetec.webrowser.downloads.backgroundService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

public class ServiceReceiver extends BroadcastReceiver
{
    DownloadNotificationService downloadNotificationService;
    RemoteViews downloadRemoteViews;

    public ServiceReceiver(DownloadNotificationService downloadNotificationService, RemoteViews downloadRemoteViews)
    {
        this.downloadNotificationService=downloadNotificationService;
        this.downloadRemoteViews=downloadRemoteViews;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e("ServiceReceiver","intent received");

        // A switch on a String throws NullPointerException if the extra is absent; any
        // unrecognized value falls to the default toast.
        switch (intent.getStringExtra("pending_intent")) {
            case "startAll":
                Log.e("intent  ",intent.getStringExtra("pending_intent"));
                downloadNotificationService.getDownloadRepository().startAllDownload();
                Toast.makeText(context,"Start All",Toast.LENGTH_SHORT).show();
                break;
            case "stopAll":
                downloadNotificationService.getDownloadRepository().stopAllDownload();
                Toast.makeText(context,"Stop All",Toast.LENGTH_SHORT).show();
                break;
            case "exit":
                Log.e("intent  ",intent.getStringExtra("pending_intent"));
                // Downloads are stopped synchronously first, then stopForeground(true) removes the
                // notification and stopSelf ends the service.
                downloadNotificationService.getDownloadRepository().stopAllDownloadSynchronously();
                downloadNotificationService.stopForeground(true);
                downloadNotificationService.stopSelf();
                break;
            case "remote":
                Log.e("intent  ",intent.getStringExtra("pending_intent"));
                downloadNotificationService.updateNotification(intent.getStringExtra("status"));
                break;
            default:
                Toast.makeText(context,"wrong pending intent",Toast.LENGTH_SHORT).show();

        }
    }
}
