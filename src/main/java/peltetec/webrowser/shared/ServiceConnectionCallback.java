package peltetec.webrowser.shared;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * Told when the Custom Tabs service is bound and when it goes away.
 */
public interface ServiceConnectionCallback {

    void onServiceConnected(CustomTabsClient client);

    void onServiceDisconnected();
}
