/*
 * Passes Android's bind callbacks on to a BinderObject. On connect it hands over the service with
 * true, and on disconnect it reports false and null.
 */
package peltetec.webrowser.downloads.backgroundService;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

public class CustomServiceConnection implements ServiceConnection
{
    BinderObject binderObject;

    public CustomServiceConnection(BinderObject binderObject) {
        this.binderObject = binderObject;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast expects the binder that DownloadNotificationService.onBind returns; any other
        // IBinder type throws ClassCastException here.
        MyBinder myBinder=(MyBinder)service;
        binderObject.getBinderObject(true,myBinder.getDownloadNotificationServices());
        Log.e("onServiceConnected  ","onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        binderObject.getBinderObject(false,null);

        Log.e("onServiceConnected  ","onServiceDisconnected");

    }
}
