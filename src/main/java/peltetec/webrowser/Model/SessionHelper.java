/*
 * Keeps the current CustomTabsSession in a static weak reference, so callers can fetch it later
 * without keeping it alive.
 */
package peltetec.webrowser.Model;

import androidx.browser.customtabs.CustomTabsSession;

import java.lang.ref.WeakReference;

/**
 * a helper class to keep CustomTabsSession.
 */
public class SessionHelper {
    private static WeakReference<CustomTabsSession> sCurrentSession;

    public static CustomTabsSession getCurrentSession() {
        // Returns null before any session is set, and also after the referenced session has been
        // garbage collected.
        return sCurrentSession == null ? null : sCurrentSession.get();
    }

    public static void setCurrentSession(CustomTabsSession session) {
        sCurrentSession = new WeakReference<CustomTabsSession>(session);
    }
}
