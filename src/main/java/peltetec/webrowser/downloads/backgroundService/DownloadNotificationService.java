/*
 * Runs downloads as a foreground service that shows one custom notification. onCreate builds the
 * repository and gives NotificationAction the application context it needs for its PendingIntents.
 * It also registers a ServiceReceiver for the in-package "service broadcast" action used by the
 * notification buttons. A start intent with action "download information" puts the service in the
 * foreground and passes the download's URL and metadata to InsertDownload. Bound clients reach
 * this instance through MyBinder, and updateNotification reposts the notification under the same
 * id.
 */
package peltetec.webrowser.downloads.backgroundService;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import peltetec.webrowser.R;
import peltetec.webrowser.activity.DownloadInfo;
import peltetec.webrowser.downloads.asyncTaskParams.DownloadTaskContent;
import peltetec.webrowser.downloads.asyncTasks.InsertDownload;
import peltetec.webrowser.downloads.repository.DownloadRepository;

public class DownloadNotificationService extends Service {
    DownloadRepository downloadRepository;
    RemoteViews remoteViews;
    NotificationCompat.Builder mBuilder;
    ServiceReceiver serviceReceiver;
    String TAG = "DownloadNotificationService";
    /**
     * Created together with the service, so every bind returns the same binder pointing at this
     * instance.
     */
    MyBinder myBinder = new MyBinder(this);

    NotificationManager notificationManager;
    /**
     * startForeground, updateNotification and the cancel in onDestroy all use this id, so they act
     * on one notification.
     */
    private static final int NOTIFICATION_ID = 95;


    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        downloadRepository=new DownloadRepository(getApplication());
        // Must be set before any notification is built, because the static NotificationAction
        // methods read this context.
        NotificationAction.context=getApplicationContext();
        // remoteViews is still null at this point, so the receiver is given null; the views are
        // only built later in getStartingNotificationBuilder.
        serviceReceiver = new ServiceReceiver(this,remoteViews);
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("service broadcast");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, which matches the
        // package set on the NotificationAction intents.
        ContextCompat.registerReceiver(this, serviceReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Log.e(TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand(Intent intent, int flags, int startId)");

        // A null action or any other action starts nothing and just keeps the service running.
        if(intent.getAction()!=null && intent.getAction().equals("download information"))
        {

            String url=intent.getStringExtra("download url");
            String fileName=intent.getStringExtra("download filename");
            String userAgent=intent.getStringExtra("download userAgent");
            String contentDispo=intent.getStringExtra("download contentDispo");
            String mimetype=intent.getStringExtra("download mimetype");
            // A missing length extra defaults to 0.
            long contentLength=intent.getLongExtra("download contentLength",0);

            Log.e(TAG,"url "+url);
            Log.e(TAG,"fileName "+fileName);
            Log.e(TAG,"userAgent "+userAgent);
            Log.e(TAG,"contentDispo "+contentDispo);
            Log.e(TAG,"mimetype "+mimetype);
            Log.e(TAG,"contentLength "+contentLength);

            // The service goes to the foreground with the "Downloading" message first, then
            // InsertDownload runs with the request fields packed into a DownloadTaskContent.
            showNotification("Indian Browser");
            new InsertDownload(downloadRepository,fileName,getApplicationContext()).execute(new DownloadTaskContent(url,
                    userAgent,contentDispo,mimetype, contentLength));

        }

        // If the system kills the service, it is restarted with the last start intent redelivered.
        return Service.START_REDELIVER_INTENT;

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "onBind(Intent intent)");
        return myBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e(TAG, "onUnbind(Intent intent)");
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        Log.e(TAG, "onRebind(Intent intent)");
        super.onRebind(intent);
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy()");
        super.onDestroy();
        // Removes the foreground notification and unregisters the receiver that onCreate
        // registered.
        notificationManager.cancel(NOTIFICATION_ID);
        unregisterReceiver(serviceReceiver);
    }

    /**
     * Each call creates the channel again and builds a new RemoteViews and builder; the message is
     * shown in the queue_length text.
     */
    public Notification getStartingNotificationBuilder(String CHANNEL_ID, String message)
    {

        NotificationAction.settingNotiFicationChannel(CHANNEL_ID);
        remoteViews = new RemoteViews(getPackageName(),
                R.layout.notification_layout);


        int queueNumber = downloadRepository.getIncompeleteNumberDownloads();

        Log.e(TAG, "as--------" + queueNumber);

        remoteViews.setTextViewText(R.id.queue_length, message);
        // The StartAll, StopAll and Exit actions send the broadcasts that ServiceReceiver handles;
        // tapping the notification body opens DownloadInfo.
        mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setShowWhen(false)
                .addAction(R.mipmap.play_button_onclick, "StartAll", NotificationAction.startAllIntent())
                .addAction(R.mipmap.pause_button_onclick, "StopAll", NotificationAction.stopAllIntent())
                .addAction(R.mipmap.settings, "Exit", NotificationAction.exitIntent())
                .setContentIntent(PendingIntent.getActivity(this, 0,
                        new Intent(this, DownloadInfo.class), 0))
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(remoteViews)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setContentTitle("DownloadFragment")
                .setContentText("Service");
        return mBuilder.build();


    }

    public void showNotification(String CHANNEL_ID)
    {

        startForeground(NOTIFICATION_ID, getStartingNotificationBuilder(CHANNEL_ID, "Downloading"));
    }

    public DownloadRepository getDownloadRepository() {
        return downloadRepository;
    }

    /**
     * Posting under NOTIFICATION_ID replaces the foreground notification instead of adding one;
     * ServiceReceiver calls this for "remote" broadcasts.
     */
    public void updateNotification(String message) {

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
        notificationManager.notify(NOTIFICATION_ID, getStartingNotificationBuilder("Indian Browser", message));

    }


}
