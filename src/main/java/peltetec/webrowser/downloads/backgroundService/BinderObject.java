package peltetec.webrowser.downloads.backgroundService;

/**
 * Receives the bound service; status is false and the service null once the connection is lost.
 */
public interface BinderObject
{
    //used to get binder object of foreground services
    public void getBinderObject(boolean status, DownloadNotificationService downloadNotificationService);
}
