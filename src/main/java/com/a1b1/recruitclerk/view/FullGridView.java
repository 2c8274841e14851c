/*
 * A GridView that replaces the height spec its parent gives with FullListView's unbounded one, so
 * it measures all of its rows and needs no scrolling of its own.
 */
package com.a1b1.recruitclerk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动、按全部内容撑开高度的 GridView，用在 ScrollView 和列表项里
 */
public class FullGridView extends GridView {

    public FullGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, FullListView.FULL_HEIGHT_SPEC);
    }
}
