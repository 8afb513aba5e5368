/*
 * Wraps RecyclerView so that scrolling can be switched off at run time. When the flag is false,
 * both touch hooks return false without consulting the superclass.
 */
package daldenex.com.haciendarealapp.Others;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose scrolling can be switched off; rows still receive their taps.
 */
public class LockableRecyclerView extends RecyclerView {

    /**
     * Starts true, so the list scrolls until it is told otherwise.
     */
    private boolean mScrollable = true;

    public LockableRecyclerView(Context context) {
        super(context);
    }

    public LockableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollingEnabled(boolean enabled) {
        mScrollable = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The short-circuit keeps the superclass from seeing any event while the list is locked,
        // so it never starts tracking a drag.
        return mScrollable && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return mScrollable && super.onTouchEvent(e);
    }
}
