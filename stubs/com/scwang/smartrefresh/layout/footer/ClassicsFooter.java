// Stands in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.footer.ClassicsFooter): the text footer shown below the content.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 经典加载底部：一行文字，SmartRefreshLayout 按上拉的状态换文字
 */
public class ClassicsFooter extends TextView {

    public static final String PULL_UP = "上拉加载更多";
    public static final String RELEASE = "释放立即加载";
    public static final String LOADING = "正在加载...";

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(PULL_UP);
    }
}
