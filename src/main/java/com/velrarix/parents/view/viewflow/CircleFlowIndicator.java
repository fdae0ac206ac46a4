/*
 * Page indicator that ViewFlow drives through onSwitched with the current page and the page count.
 * It measures again only when the count changes and redraws one dot per page, opaque white for the
 * current page and half-transparent white for the rest.
 */
package com.velrarix.parents.view.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点指示器：每页一个点，当前页为白色实心，其余半透明
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

    private final Paint mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mInactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private int mCount;
    private int mCurrent;

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius is 4dp in pixels, e.g. 8 px at density 2.0.
        mRadius = 4 * getResources().getDisplayMetrics().density;
        mActivePaint.setColor(Color.WHITE);
        mInactivePaint.setColor(0x80FFFFFF);
    }

    @Override
    public void onSwitched(int position, int count) {
        mCurrent = position;
        // Only a new count changes the measured width, so layout is requested just then; a redraw
        // is needed on every switch.
        if (count != mCount) {
            mCount = count;
            requestLayout();
        }
        invalidate();
    }

    /**
     * 点与点的圆心距为 4 个半径
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (mCount * 4 * mRadius) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - mCount * 4 * mRadius) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mCount; i++) {
            // Each dot gets a slot 4 radii wide and is centred 2 radii into it; with radius 8 the
            // centres are at left + 16, 48 and 80.
            canvas.drawCircle(left + (4 * i + 2) * mRadius, cy, mRadius, i == mCurrent ? mActivePaint : mInactivePaint);
        }
    }
}
