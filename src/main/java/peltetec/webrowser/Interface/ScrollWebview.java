package peltetec.webrowser.Interface;

import android.view.ViewGroup;

public interface ScrollWebview {
    /**
     * Set {@link MyCustomWebviewScrollCallback} for receiving Scroll state.
     *
     * @param callbacks {@link MyCustomWebviewScrollCallback} used for receiving Scroll state.
     */
    void setScrollViewCallbacks(MyCustomWebviewScrollCallback callbacks);

    /**
     * Scrolls vertically to the absolute position specified in scrollPosition.
     *
     * @param scrollPosition the absolute position to scroll to
     */
    void scrollVerticallyTo(int scrollPosition);

    /**
     * Sets the {@link ViewGroup} that wraps this view for touch interception.
     *
     * @param view the wrapping {@link ViewGroup}
     */
    void setTouchInterceptionViewGroup(ViewGroup view);

    /**
     * Returns the same kind of absolute offset that scrollVerticallyTo accepts. A saved value can
     * therefore be passed back to restore the position.
     */
    int getCurrentScrollY();
}
