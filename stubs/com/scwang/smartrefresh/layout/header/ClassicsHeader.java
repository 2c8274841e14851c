// Stands in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.header.ClassicsHeader): the text header shown above the content.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 经典刷新头部：一行文字，SmartRefreshLayout 按下拉的状态换文字
 */
public class ClassicsHeader extends TextView {

    public static final String PULL_DOWN = "下拉刷新";
    public static final String RELEASE = "释放立即刷新";
    public static final String REFRESHING = "正在刷新...";

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(PULL_DOWN);
    }
}
