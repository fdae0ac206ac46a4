/*
 * A ListView that measures tall enough to show every row, so an enclosing ScrollView or list row
 * does the scrolling.
 */
package com.velrarix.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的 ListView：高度撑开到显示全部条目，用于嵌在列表行或 ScrollView 里
 */
public class NoScrollListView extends ListView {

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge limit lets the list take its full content height; the shift by two
		// keeps the size clear of the spec's two mode bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
