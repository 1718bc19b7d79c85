package peltetec.webrowser.callback;

import android.view.View;

/**
 * Listens for user clicking
 */
public final class OnClickListener implements View.OnClickListener {

    /**
     * The listener to be notified
     */
    final Listener mListener;

    /**
     * The listener source id
     */
    final int mSourceId;

    /**
     * Constructor
     *
     * @param listener The listener to be notified
     * @param sourceId The listener source id
     */
    public OnClickListener(final Listener listener, final int sourceId) {
        // A null listener is accepted here and fails only when a click arrives.
        mListener = listener;
        mSourceId = sourceId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(final View v) {
        // Every click carries the id given at construction, so one Listener can tell several views
        // apart.
        mListener._internalCallbackOnClick(mSourceId, v);
    }

    /**
     * Listener interface
     */
    public interface Listener {

        /**
         * Called when a click occurred
         *
         * @param sourceId The listener source id
         * @param view     The view that was clicked
         */
        void _internalCallbackOnClick(final int sourceId, final View view);
    }
}
