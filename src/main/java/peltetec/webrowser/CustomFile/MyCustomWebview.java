package peltetec.webrowser.CustomFile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import peltetec.webrowser.Interface.MyCustomWebviewScrollCallback;
import peltetec.webrowser.Interface.ScrollWebview;

/**
 * WebView that reports its vertical scroll offset and the start and end of touch gestures to a
 * MyCustomWebviewScrollCallback. The state passed at the end of a gesture is the direction of the
 * last scroll during it: UP when the offset grew, DOWN when it shrank, STOP when it did not move.
 */
public class MyCustomWebview extends WebView implements ScrollWebview {

    private MyCustomWebviewScrollCallback mCallbacks;
    private ScrollState mScrollState = ScrollState.STOP;
    private boolean mFirstScroll;
    private boolean mDragging;

    public MyCustomWebview(Context context) {
        super(context);
    }

    public MyCustomWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t > oldt) {
            mScrollState = ScrollState.UP;
        } else if (t < oldt) {
            mScrollState = ScrollState.DOWN;
        }
        if (mCallbacks != null) {
            mCallbacks.onScrollChanged(t, mFirstScroll, mDragging);
        }
        // Only the first change after a DOWN counts as the first scroll of the gesture.
        mFirstScroll = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mFirstScroll = true;
                mDragging = true;
                mScrollState = ScrollState.STOP;
                if (mCallbacks != null) {
                    mCallbacks.onDownMotionEvent();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mFirstScroll = false;
                mDragging = false;
                if (mCallbacks != null) {
                    mCallbacks.onUpOrCancelMotionEvent(mScrollState);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setScrollViewCallbacks(MyCustomWebviewScrollCallback callbacks) {
        mCallbacks = callbacks;
    }

    @Override
    public void scrollVerticallyTo(int scrollPosition) {
        scrollTo(0, scrollPosition);
    }

    /**
     * Only kept for callers of the interface: this view does not re-dispatch touches to it.
     */
    @Override
    public void setTouchInterceptionViewGroup(ViewGroup view) {
    }

    @Override
    public int getCurrentScrollY() {
        return getScrollY();
    }
}
