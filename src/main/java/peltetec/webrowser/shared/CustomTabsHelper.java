package peltetec.webrowser.shared;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds an installed browser that offers Custom Tabs.
 */
public class CustomTabsHelper {

    /**
     * The package of a browser (other than this app) that binds the Custom Tabs service, the
     * default browser first, or null when there is none.
     */
    public static String getPackageNameToUse(Context context) {
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        List<String> packages = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(viewIntent, 0)) {
            if (!info.activityInfo.packageName.equals(context.getPackageName())) {
                packages.add(info.activityInfo.packageName);
            }
        }
        return CustomTabsClient.getPackageName(context, packages, true);
    }

    /**
     * No keep-alive service: the app has none, so the intent is left as it is.
     */
    public static void addKeepAliveExtra(Context context, Intent intent) {
    }
}
