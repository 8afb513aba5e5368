package daldenex.com.haciendarealapp.Others;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Lays a panel (second child) over a main view (first child), both full size. Expanded, the panel
 * covers the whole layout; collapsed, only its top panelHeight pixels show at the bottom. An upward
 * drag on the collapsed panel expands it; a downward drag over the expanded panel collapses it when
 * the scrollable view is at its top. The panel starts expanded.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * Receives the panel's moves and its state changes.
     */
    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);
    }

    private int mPanelHeight;
    private boolean mCollapsed;
    private View mScrollableView;
    private int mScrollableViewOffset;
    private PanelSlideListener mPanelSlideListener;
    private final int mTouchSlop;
    private float mDownY;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The panel's children always receive their touches here, so the flag changes nothing.
     */
    public void setEnableDragViewTouchEvents(boolean enabled) {
    }

    public void setPanelHeight(int height) {
        mPanelHeight = height;
        requestLayout();
    }

    /**
     * The view scrolled inside the panel, and the height of the space at its top through which the
     * main view shows; a downward drag starting in that space collapses the panel.
     */
    public void setScrollableView(View scrollableView, int offset) {
        mScrollableView = scrollableView;
        mScrollableViewOffset = offset;
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        mPanelSlideListener = listener;
    }

    private View getPanel() {
        return getChildAt(1);
    }

    private int getCollapsedTop() {
        return Math.max(getMeasuredHeight() - mPanelHeight, 0);
    }

    /**
     * Puts the panel's top at newTop and reports the slide offset: 1 at the top, 0 collapsed.
     */
    public void onPanelDragged(int newTop) {
        View panel = getPanel();
        panel.offsetTopAndBottom(newTop - panel.getTop());
        int range = getCollapsedTop();
        if (mPanelSlideListener != null)
            mPanelSlideListener.onPanelSlide(panel, range == 0 ? 1f : (float) (range - newTop) / range);
    }

    public void collapsePane() {
        setCollapsed(true);
    }

    public void expandPane() {
        setCollapsed(false);
    }

    private void setCollapsed(boolean collapsed) {
        mCollapsed = collapsed;
        onPanelDragged(collapsed ? getCollapsedTop() : 0);
        if (mPanelSlideListener != null) {
            if (collapsed)
                mPanelSlideListener.onPanelCollapsed(getPanel());
            else
                mPanelSlideListener.onPanelExpanded(getPanel());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).measure(childWidth, childHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = i == 1 && mCollapsed ? getCollapsedTop() : 0;
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mCollapsed && dy < -mTouchSlop && mDownY >= getPanel().getTop()) {
                    expandPane();
                    return true;
                }
                if (!mCollapsed && dy > mTouchSlop && (mScrollableView == null
                        || (!mScrollableView.canScrollVertically(-1) && mDownY < getPanel().getTop() + mScrollableViewOffset))) {
                    collapsePane();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Also reached when no child took the touch, so drags over bare areas still move the panel.
        onInterceptTouchEvent(ev);
        return true;
    }
}
