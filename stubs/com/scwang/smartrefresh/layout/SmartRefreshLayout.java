// Stands in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): pull down to refresh, pull up to load more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull to refresh and pull to load more around the content given in XML (e.g. a ListView).
 * A downward drag while the content is at its top, released once the header (60dp) is fully
 * out, calls the OnRefreshListener; an upward drag while the content is at its end, released
 * once the footer is fully out, calls the OnLoadmoreListener, unless load-more is finished.
 * The content follows the finger at half its speed. The header or footer stays out until
 * finishRefresh / finishLoadmore.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_PULL_UP = 3;
    private static final int STATE_LOADING = 4;

    //内容移动距离与手指移动距离之比
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    //头部、底部的高度，也是松手触发所需的距离
    private final int extendHeight;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean loadmoreFinished = false;
    private int state = STATE_NONE;
    private float downY;
    //内容当前的位移：下拉为正，上拉为负
    private int offset = 0;

    /**
     * This stub has only the XML constructor; the library also offers a Context-only one.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        extendHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setRefreshHeader(ClassicsHeader header) {
        this.header = header;
        addView(header);
    }

    public void setRefreshFooter(ClassicsFooter footer) {
        this.footer = footer;
        addView(footer);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    @Override
    public void finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_REFRESHING) {
                    reset();
                }
            }
        }, delayed);
    }

    @Override
    public void finishLoadmore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_LOADING) {
                    reset();
                }
            }
        }, delayed);
    }

    @Override
    public void setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isContent(child) && child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = Math.max(width, child.getMeasuredWidth());
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        int extendWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int extendHeightSpec = MeasureSpec.makeMeasureSpec(extendHeight, MeasureSpec.EXACTLY);
        header.measure(extendWidthSpec, extendHeightSpec);
        footer.measure(extendWidthSpec, extendHeightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header) {
                //头部在内容上方，随内容下移露出
                child.layout(0, -extendHeight, width, 0);
            } else if (child == footer) {
                //底部在内容下方，随内容上移露出
                child.layout(0, height, width, height + extendHeight);
            } else {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                super.dispatchTouchEvent(ev);
                //后续的 MOVE/UP 都要经过这里
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state != STATE_PULL_DOWN && state != STATE_PULL_UP) {
                    if (!startDrag(ev.getY())) {
                        return super.dispatchTouchEvent(ev);
                    }
                    //拖动由本布局接管，内容收到 CANCEL
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                drag(ev.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_PULL_DOWN || state == STATE_PULL_UP) {
                    release();
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * 手指移过 touchSlop 时决定是否开始下拉或上拉；正在刷新或加载时不开始
     */
    private boolean startDrag(float y) {
        if (state != STATE_NONE) {
            return false;
        }
        float dy = y - downY;
        if (dy > touchSlop && !canContentScroll(-1)) {
            state = STATE_PULL_DOWN;
            return true;
        }
        if (dy < -touchSlop && !loadmoreFinished && !canContentScroll(1)) {
            state = STATE_PULL_UP;
            return true;
        }
        return false;
    }

    private void drag(float y) {
        // Always half the finger's travel, with no added resistance past the header height, unlike
        // the library's damped pull.
        int distance = (int) ((y - downY) * DRAG_RATE);
        if (state == STATE_PULL_DOWN) {
            distance = Math.max(distance, 0);
            header.setText(distance >= extendHeight ? ClassicsHeader.RELEASE : ClassicsHeader.PULL_DOWN);
        } else {
            distance = Math.min(distance, 0);
            footer.setText(-distance >= extendHeight ? ClassicsFooter.RELEASE : ClassicsFooter.PULL_UP);
        }
        moveContent(distance);
    }

    /**
     * 松手：拉够了就停在头部（底部）高度并回调，不够就收回
     */
    private void release() {
        if (state == STATE_PULL_DOWN && offset >= extendHeight) {
            state = STATE_REFRESHING;
            header.setText(ClassicsHeader.REFRESHING);
            moveContent(extendHeight);
            refreshListener.onRefresh(this);
        } else if (state == STATE_PULL_UP && -offset >= extendHeight) {
            state = STATE_LOADING;
            footer.setText(ClassicsFooter.LOADING);
            moveContent(-extendHeight);
            loadmoreListener.onLoadmore(this);
        } else {
            reset();
        }
    }

    private void reset() {
        state = STATE_NONE;
        header.setText(ClassicsHeader.PULL_DOWN);
        footer.setText(ClassicsFooter.PULL_UP);
        // The content jumps back at once; the library animates the rebound instead.
        moveContent(0);
    }

    //内容、头部、底部一起移动
    private void moveContent(int offset) {
        this.offset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    private boolean isContent(View child) {
        return child != header && child != footer;
    }

    /**
     * 内容（或其中可见的可滚动控件）能否继续向 direction 滚动：-1 向上（未到顶），1 向下（未到底）
     */
    private boolean canContentScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isContent(child) && canScroll(child, direction)) {
                return true;
            }
        }
        return false;
    }

    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
