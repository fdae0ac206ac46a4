/*
 * Horizontal pager that keeps at most three adapter pages side by side and shows one of them by
 * scrolling itself. mLoadedViews and mFirstIndex map children to adapter positions. fillViews
 * rebuilds that window around mCurrentIndex after setSelection or a finished swipe. A drag and
 * each auto-flow tick both end in snapToIndex, which animates through mScroller and
 * mScrollRunnable until finishSwitch commits the page. notifyIndicator reports the position modulo
 * the real page count.
 */
package com.velrarix.parents.view.viewflow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * 横向翻页的轮播控件：左右滑动切换页面，startAutoFlowTimer 后每隔 timeSpan 毫秒自动翻到下一页。
 * 适配器可以是"无限"的（getCount 很大，第 position 页显示第 position % 真实页数 张），
 * 这时用 setmSideBuffer 告诉它真实页数，指示器按真实页数画点。
 * 只加载当前页和左右各一页。
 */
public class ViewFlow extends AdapterView<Adapter> {

    /**
     * Fling speed in pixels per second that changes the page even when less than half a page was
     * dragged.
     */
    private static final int SNAP_VELOCITY = 600;
    private static final int MSG_AUTO_FLOW = 1;
    private static final int FRAME_DELAY = 16;

    private Adapter mAdapter;
    /**
     * 已加载的页，第一项是适配器的第 mFirstIndex 项
     */
    private final LinkedList<View> mLoadedViews = new LinkedList<View>();
    /**
     * Child i of mLoadedViews is adapter position mFirstIndex + i and is laid out at x = i *
     * width.
     */
    private int mFirstIndex;
    /**
     * 当前页在适配器中的位置
     */
    private int mCurrentIndex;
    /**
     * 正在滑向的页，-1 表示没有
     */
    private int mNextIndex = -1;
    /**
     * 真实页数，0 表示就是适配器的条数
     */
    private int mSideBuffer;
    private FlowIndicator mIndicator;
    private long mTimeSpan = 3000;
    /**
     * Kept so that attaching to a window again restarts the timer that detaching removed.
     */
    private boolean mAutoFlow;

    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private float mLastMotionX;
    /**
     * Set once horizontal movement passes the touch slop and cleared when the finger lifts. While
     * set, onLayout leaves the scroll alone and auto-flow ticks do nothing.
     */
    private boolean mDragging;

    /**
     * 自动播放：到时间就翻到下一页，手指拖动时跳过这一次
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!mDragging && !mLoadedViews.isEmpty()) {
                // snapToIndex clamps to the loaded window, so on the adapter's last page this tick
                // leaves the page as it is.
                snapToIndex(mCurrentIndex + 1);
            }
            // The message schedules itself again. startAutoFlowTimer removes pending messages
            // first, so only one chain runs, and detaching ends it.
            sendEmptyMessageDelayed(MSG_AUTO_FLOW, mTimeSpan);
        }
    };

    /**
     * 滑动动画，每帧推进一次，结束后完成翻页
     */
    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                scrollTo(mScroller.getCurrX(), 0);
            }
            // finishSwitch runs only once the scroller has finished, so the window is rebuilt with
            // the new page fully in view.
            if (mScroller.isFinished()) {
                finishSwitch();
            } else {
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        // Old children are dropped without being offered to the new adapter for reuse.
        mLoadedViews.clear();
        removeAllViewsInLayout();
        setSelection(0);
    }

    @Override
    public View getSelectedView() {
        // The current page sits at offset 0 of the window on adapter position 0 and at offset 1 on
        // any later position.
        return mLoadedViews.isEmpty() ? null : mLoadedViews.get(mCurrentIndex - mFirstIndex);
    }

    @Override
    public int getSelectedItemPosition() {
        return mCurrentIndex;
    }

    /**
     * 直接跳到第 position 页（无动画）
     */
    @Override
    public void setSelection(int position) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            mLoadedViews.clear();
            removeAllViewsInLayout();
            return;
        }
        // Stops a running swipe so that its finishSwitch cannot later undo this jump.
        removeCallbacks(mScrollRunnable);
        mScroller.forceFinished(true);
        mNextIndex = -1;
        // Out-of-range positions are clamped, e.g. 7 with 5 items becomes 4 and -2 becomes 0.
        mCurrentIndex = Math.max(0, Math.min(position, mAdapter.getCount() - 1));
        fillViews();
    }

    /**
     * 设置真实页数（无限适配器时为图片张数）
     */
    public void setmSideBuffer(int sideBuffer) {
        mSideBuffer = sideBuffer;
        notifyIndicator();
    }

    public void setFlowIndicator(FlowIndicator indicator) {
        mIndicator = indicator;
        notifyIndicator();
    }

    /**
     * 自动播放的间隔（毫秒）
     */
    public void setTimeSpan(long timeSpan) {
        mTimeSpan = timeSpan;
    }

    /**
     * 开始自动播放
     */
    public void startAutoFlowTimer() {
        mAutoFlow = true;
        mHandler.removeMessages(MSG_AUTO_FLOW);
        mHandler.sendEmptyMessageDelayed(MSG_AUTO_FLOW, mTimeSpan);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoFlow) {
            startAutoFlowTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeMessages(MSG_AUTO_FLOW);
        removeCallbacks(mScrollRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (View child : mLoadedViews) {
            child.measure(childWidth, childHeight);
        }
    }

    /**
     * 各页从左到右排开，滚动到当前页
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        for (int i = 0; i < mLoadedViews.size(); i++) {
            // Children sit at fixed offsets in the pager's scroll space, and scrolling by a
            // multiple of the width picks the visible one.
            mLoadedViews.get(i).layout(i * width, 0, (i + 1) * width, bottom - top);
        }
        // Skipped during a drag or an animation so that a relayout does not jump the scroll back.
        if (mNextIndex == -1 && !mDragging) {
            scrollTo((mCurrentIndex - mFirstIndex) * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mLastMotionX) > mTouchSlop) {
                    startDrag(ev.getX());
                }
                break;
            default:
                break;
        }
        // Once dragging starts, returning true takes the gesture away from the child page; taps
        // within the slop still reach it.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLoadedViews.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    // 接住正在进行的滑动：先完成它
                    mScroller.abortAnimation();
                    removeCallbacks(mScrollRunnable);
                    finishSwitch();
                }
                mLastMotionX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mLastMotionX) > mTouchSlop) {
                    startDrag(ev.getX());
                }
                if (mDragging) {
                    // The clamp keeps a drag inside the loaded window, at most one page to either
                    // side.
                    int maxX = (mLoadedViews.size() - 1) * getWidth();
                    int x = getScrollX() + (int) (mLastMotionX - ev.getX());
                    scrollTo(Math.max(0, Math.min(maxX, x)), 0);
                    mLastMotionX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    int width = getWidth();
                    // Nearest page: width 720, scrollX 1100 and mFirstIndex 4 give 4 + (1100 +
                    // 360) / 720 = 6.
                    int index = mFirstIndex + (getScrollX() + width / 2) / width;
                    // A fast fling overrides this. Positive velocity (finger moving right) goes to
                    // the previous page and negative velocity to the next, unless the nearest page
                    // already lies that way.
                    if (velocity > SNAP_VELOCITY && index >= mCurrentIndex) {
                        index = mCurrentIndex - 1;
                    } else if (velocity < -SNAP_VELOCITY && index <= mCurrentIndex) {
                        index = mCurrentIndex + 1;
                    }
                    mDragging = false;
                    snapToIndex(index);
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    private void startDrag(float x) {
        mDragging = true;
        mLastMotionX = x;
        if (getParent() != null) {
            // Keeps parents such as a scrolling list from taking over the horizontal gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * 滑到第 index 页，只能是已加载的相邻页
     */
    private void snapToIndex(int index) {
        index = Math.max(mFirstIndex, Math.min(index, mFirstIndex + mLoadedViews.size() - 1));
        mNextIndex = index;
        int dx = (index - mFirstIndex) * getWidth() - getScrollX();
        // The duration equals the distance in pixels, capped at 500 ms, so a 200 px remainder
        // takes 200 ms.
        mScroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx), 500));
        removeCallbacks(mScrollRunnable);
        post(mScrollRunnable);
    }

    /**
     * 滑动结束：换当前页，补齐两侧的页
     */
    private void finishSwitch() {
        if (mNextIndex != -1 && mNextIndex != mCurrentIndex) {
            mCurrentIndex = mNextIndex;
            fillViews();
        }
        // With no target set, onLayout goes back to pinning the scroll to the current page.
        mNextIndex = -1;
    }

    /**
     * 保证已加载的页正好是当前页和左右各一页；移出的页交给适配器复用
     */
    private void fillViews() {
        // The window is current - 1 to current + 1, cut to the adapter's range. Current 0 of 5
        // gives 0..1, current 4 gives 3..4, and a single item gives 0..0.
        int first = Math.max(0, mCurrentIndex - 1);
        int last = mCurrentIndex + Math.min(1, mAdapter.getCount() - 1 - mCurrentIndex);
        View convertView = null;
        // Pages before the window are removed from the front, and mFirstIndex moves forward with
        // each one so it still names the first loaded page.
        while (!mLoadedViews.isEmpty() && (mFirstIndex < first || mFirstIndex > last)) {
            convertView = mLoadedViews.removeFirst();
            removeViewInLayout(convertView);
            mFirstIndex++;
        }
        while (!mLoadedViews.isEmpty() && mFirstIndex + mLoadedViews.size() - 1 > last) {
            convertView = mLoadedViews.removeLast();
            removeViewInLayout(convertView);
        }
        // With no overlap, as on the first fill or after a jump of two or more pages, loading
        // starts again from the current page.
        if (mLoadedViews.isEmpty()) {
            mFirstIndex = mCurrentIndex;
            mLoadedViews.add(addPage(mCurrentIndex, convertView, -1));
            convertView = null;
        }
        // Only the last removed view is kept; the first page created gets it, and later pages get
        // null and are built fresh by the adapter.
        while (mFirstIndex > first) {
            mFirstIndex--;
            mLoadedViews.addFirst(addPage(mFirstIndex, convertView, 0));
            convertView = null;
        }
        while (mFirstIndex + mLoadedViews.size() - 1 < last) {
            mLoadedViews.addLast(addPage(mFirstIndex + mLoadedViews.size(), convertView, -1));
            convertView = null;
        }
        requestLayout();
        // Keeps the current page in view after the window shifts. Before the first layout the
        // width is 0, and onLayout sets the scroll instead.
        scrollTo((mCurrentIndex - mFirstIndex) * getWidth(), 0);
        notifyIndicator();
    }

    private View addPage(int position, View convertView, int childIndex) {
        View child = mAdapter.getView(position, convertView, this);
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // addViewInLayout skips a layout request for each child, since fillViews requests one at
        // the end; index 0 prepends and -1 appends, matching mLoadedViews.
        addViewInLayout(child, childIndex, params, true);
        return child;
    }

    private void notifyIndicator() {
        if (mIndicator != null && mAdapter != null && mAdapter.getCount() > 0) {
            // With an endless adapter and mSideBuffer 4, position 10 lights dot 10 % 4 = 2 of 4.
            int count = mSideBuffer > 0 ? mSideBuffer : mAdapter.getCount();
            mIndicator.onSwitched(mCurrentIndex % count, count);
        }
    }
}
