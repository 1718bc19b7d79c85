package peltetec.webrowser.Interface;

import peltetec.webrowser.CustomFile.ScrollState;

/**
 * Implemented by the owner of a scrolling web view to follow scroll offset and the start and end
 * of touch gestures.
 */
public interface MyCustomWebviewScrollCallback {

    /**
     * Called when the scroll view is scrolled.
     *
     * @param scrollY       Current vertical scroll origin.
     */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    /**
     * Called when a Motion Event is started.
     */
    void onDownMotionEvent();

    /**
     * Called when a Motion Event finished.
     */
    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
