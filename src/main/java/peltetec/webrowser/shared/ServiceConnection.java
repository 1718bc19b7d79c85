/*
 * Passes the Custom Tabs connect and disconnect events to a ServiceConnectionCallback. If that
 * callback has been garbage-collected, both events are dropped without notice.
 */
package peltetec.webrowser.shared;

import android.content.ComponentName;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

/**
 * Hands the Custom Tabs connection to a callback, held weakly so the binding does not keep an
 * activity alive.
 */
public class ServiceConnection extends CustomTabsServiceConnection {
    private final WeakReference<ServiceConnectionCallback> connectionCallback;

    public ServiceConnection(ServiceConnectionCallback connectionCallback) {
        this.connectionCallback = new WeakReference<>(connectionCallback);
    }

    @Override
    public void onCustomTabsServiceConnected(@NonNull ComponentName name, @NonNull CustomTabsClient client) {
        // get() returns null once the callback is collected; in that case the CustomTabsClient is
        // not passed on.
        ServiceConnectionCallback callback = connectionCallback.get();
        if (callback != null) {
            callback.onServiceConnected(client);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ServiceConnectionCallback callback = connectionCallback.get();
        if (callback != null) {
            callback.onServiceDisconnected();
        }
    }
}
