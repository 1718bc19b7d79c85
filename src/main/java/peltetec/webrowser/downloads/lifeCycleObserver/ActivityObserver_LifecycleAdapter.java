/*
 * Routes a lifecycle event to the matching ActivityObserver method, one event per call. Each
 * branch checks the event, lets the optional logger approve the call, and then returns, so no
 * later branch runs.
 */
package peltetec.webrowser.downloads.lifeCycleObserver;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ActivityObserver_LifecycleAdapter implements GeneratedAdapter {

    /**
     * The observer that every approved event is forwarded to; it is set once in the constructor.
     */
    final ActivityObserver mReceiver;

    ActivityObserver_LifecycleAdapter(ActivityObserver receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // ActivityObserver has no method for any-event, so that pass does nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // With no logger the call goes straight through. With a logger, approveCall decides
            // whether activityCreating runs for this event, and every branch below follows the
            // same pattern.
            if (!hasLogger || logger.approveCall("activityCreating", 1)) {
                mReceiver.activityCreating();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("activityStarting", 1)) {
                mReceiver.activityStarting();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("activityResuming", 1)) {
                mReceiver.activityResuming();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("activityPausing", 1)) {
                mReceiver.activityPausing();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("activityStopping", 1)) {
                mReceiver.activityStopping();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("activityDestroying", 1)) {
                mReceiver.activityDestroying();
            }
            return;
        }
    }
}
