/*
 * Routes process lifecycle events to an AppOpenManager, forwarding only ON_START to its onStart
 * and ignoring every other event.
 */
package peltetec.webrowser.AdInit.ApiCalling;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenManager mReceiver;

    AppOpenManager_LifecycleAdapter(AppOpenManager pReceiver) {
        this.mReceiver = pReceiver;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // ON_ANY dispatches are skipped because the receiver has no handler for them.
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_START) {
            // When a logger is given, it can veto the call, and then nothing runs.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                this.mReceiver.onStart();
                return;
            }
            return;
        }
    }
}
