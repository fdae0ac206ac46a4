/*
 * ListView with a pull-to-refresh header and a load-more footer. onTouchEvent changes the header
 * container's height while the list top is pulled down, and on release either starts a refresh or
 * collapses the header. A click on the footer and coming to rest at the bottom both call
 * startLoadMore. mRefreshing is cleared only by stopRefresh and mLoading only by stopLoadMore, so
 * neither request starts twice before it is stopped.
 */
package com.velrarix.parents.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrarix.parents.R;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * 在列表顶部下拉超过头部高度后松手开始刷新（onRefresh），头部显示上次更新时间；
 * 允许加载更多时底部显示"查看更多"，点击它或滑到底部停下时开始加载（onLoadMore）。
 * 数据回来后调用 stopRefresh / stopLoadMore 复位。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * 下拉阻尼：头部只跟随手指移动距离的 1/1.8
     */
    private static final float PULL_RATIO = 1.8f;

    private IXListViewListener mListener;

    private View mHeaderContainer;
    private View mHeaderContent;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    private ProgressBar mHeaderProgress;
    /**
     * 头部内容的高度，下拉超过它松手即刷新
     */
    private int mHeaderHeight;

    private View mFooterContent;
    private TextView mFooterHint;
    private ProgressBar mFooterProgress;

    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad;
    private boolean mRefreshing;
    private boolean mLoading;
    /**
     * -1 means no start position; it is reset when a gesture ends so the next one measures from
     * its own first event.
     */
    private float mLastY = -1;

    /**
     * 刷新和加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View header = inflater.inflate(R.layout.xlistview_header, this, false);
        mHeaderContainer = header.findViewById(R.id.xlistview_header_container);
        mHeaderContent = header.findViewById(R.id.xlistview_header_content);
        mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint);
        mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
        mHeaderProgress = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
        // Taken from the inflated layout params, so the layout must give the content an exact
        // pixel height to act as the refresh threshold.
        mHeaderHeight = mHeaderContent.getLayoutParams().height;
        // Header and footer count in getCount, which onScrollStateChanged allows for when it
        // checks for real items.
        addHeaderView(header, null, false);

        View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
        mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
        mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint);
        mFooterProgress = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);

        setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    /**
     * 是否允许下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // INVISIBLE keeps the content's space; pulling is stopped by the flag checked in
        // onTouchEvent.
        mHeaderContent.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    /**
     * 是否允许加载更多，不允许时隐藏底部
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // GONE also drops the footer's space, so no empty row is left below the items.
        mFooterContent.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * 头部显示的上次更新时间
     */
    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
    }

    /**
     * 刷新结束，收起头部
     */
    public void stopRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            mHeaderProgress.setVisibility(INVISIBLE);
            mHeaderHint.setText("下拉刷新");
            // The header snaps closed at once, without animation.
            setHeaderHeight(0);
        }
    }

    /**
     * 加载更多结束，底部复位
     */
    public void stopLoadMore() {
        if (mLoading) {
            mLoading = false;
            mFooterProgress.setVisibility(GONE);
            mFooterHint.setText("查看更多");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Sets a start point when no down event was recorded since the last reset.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                int height = getHeaderHeight();
                // Resizes only at the top of the list and when no refresh is running. It needs the
                // header to be open already or the finger to move down, so moving up shrinks an
                // open header.
                if (mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0
                        && (height > 0 || deltaY > 0)) {
                    // Damping: a 90 px finger move adds 90 / 1.8 = 50 px, and setHeaderHeight
                    // keeps the result at 0 or more.
                    setHeaderHeight(height + (int) (deltaY / PULL_RATIO));
                    mHeaderHint.setText(getHeaderHeight() > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
                    // 让头部保持在顶部
                    setSelection(0);
                }
                break;
            // Every other action, up and cancel included, ends the pull: past the content height
            // it refreshes, otherwise the header closes.
            default:
                mLastY = -1;
                if (!mRefreshing && getHeaderHeight() > 0) {
                    if (mEnablePullRefresh && getHeaderHeight() > mHeaderHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // The list still handles every event, so normal scrolling and clicks go on alongside the
        // header.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滑到底部停下时加载更多（列表里要有数据）
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void startRefresh() {
        mRefreshing = true;
        mHeaderProgress.setVisibility(VISIBLE);
        mHeaderHint.setText("正在刷新...");
        // While refreshing, the header stays at exactly the content height with the progress bar
        // showing.
        setHeaderHeight(mHeaderHeight);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Loading is refused during a refresh, so the two requests never overlap.
        if (!mEnablePullLoad || mLoading || mRefreshing) {
            return;
        }
        mLoading = true;
        mFooterProgress.setVisibility(VISIBLE);
        mFooterHint.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private int getHeaderHeight() {
        // The container's params height holds the pull distance; the content inside keeps its
        // fixed height.
        return mHeaderContainer.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = mHeaderContainer.getLayoutParams();
        // Kept at 0 or more so an upward pull cannot give a negative height.
        params.height = Math.max(0, height);
        mHeaderContainer.setLayoutParams(params);
    }
}
