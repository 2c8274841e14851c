/*
 * A ListView that measures to the full height of all its rows instead of the height its parent
 * offers.
 */
package com.a1b1.recruitclerk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动、按全部内容撑开高度的 ListView，用在 ScrollView 和列表项里
 */
public class FullListView extends ListView {

    /**
     * 高度不设上限，量出所有行（FullGridView 也用它）
     */
    static final int FULL_HEIGHT_SPEC = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

    public FullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec is AT_MOST with Integer.MAX_VALUE >> 2 (536870911). MeasureSpec keeps the size
        // in the low 30 bits, and this value fits there without touching the mode bits.
        super.onMeasure(widthMeasureSpec, FULL_HEIGHT_SPEC);
    }
}
