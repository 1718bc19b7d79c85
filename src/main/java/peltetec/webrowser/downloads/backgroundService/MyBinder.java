/*
 * Binder that holds the DownloadNotificationService so a bound client, through
 * CustomServiceConnection, can call the service directly.
 */
package peltetec.webrowser.downloads.backgroundService;

import android.os.Binder;

public class MyBinder extends Binder
{
    DownloadNotificationService downloadNotificationServices;

    public MyBinder(DownloadNotificationService downloadNotificationServices)
    {
        this.downloadNotificationServices = downloadNotificationServices;

    }
    public DownloadNotificationService getDownloadNotificationServices()
    {
        return downloadNotificationServices;
    }
}
