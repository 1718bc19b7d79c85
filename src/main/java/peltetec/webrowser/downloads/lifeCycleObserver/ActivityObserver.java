/*
 * Writes a log line under one tag for each activity lifecycle event, from create to destroy. The
 * lifecycle library calls these methods through their annotated events once the observer is added
 * to a lifecycle.
 */
package peltetec.webrowser.downloads.lifeCycleObserver;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class ActivityObserver implements LifecycleObserver {

    /**
     * Runs on each ON_CREATE of the observed owner; the other methods match their own events the
     * same way.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void activityCreating(){

        Log.e("LifecycleObserver","activityCreating()");

    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void activityStarting(){
        Log.e("LifecycleObserver","activityStarting()");

    }
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void activityResuming(){
        Log.e("LifecycleObserver","activityResuming()");

    }
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void activityPausing(){
        Log.e("LifecycleObserver","activityPausing()");

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void activityStopping(){
        Log.e("LifecycleObserver","activityStopping()");

    }
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void activityDestroying(){
        Log.e("LifecycleObserver","activityDestroying()");

    }

}
