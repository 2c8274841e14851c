/*
 * Inflates a layout into a focusable PopupWindow and shows it at once, placed by the position
 * string. Callers use the public view and window fields to wire up the content and to dismiss it.
 * A position matching no case creates the window but never shows it.
 */
package com.a1b1.recruitclerk.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹出框：构造时加载布局并马上显示，点击外部或返回键消失
 * position："CENTER" 居中；"BOTTOM" 底部全宽；"BOTTOM_NUM" 底部全宽、高为屏幕一半（列表用）；
 * "TOP" 在 anchor 下方下拉显示
 */
public class ShowPopupLocation {

    public View view;                   //弹出框的布局，调用者从中 findViewById
    public PopupWindow mPopWindow;

    public ShowPopupLocation(Activity activity, int layoutResId, String position, View anchor) {
        view = LayoutInflater.from(activity).inflate(layoutResId, null);
        // The last argument makes the window focusable, so the back key and touches reach it. The
        // width starts as full width and the height as the content's height.
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setOutsideTouchable(true);
        // A background drawable lets outside touches dismiss the window on older platform
        // versions. It is transparent so only the layout's own look shows.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The decor view supplies the window token that showAtLocation needs, and gravity then
        // applies to the whole activity window.
        View parent = activity.getWindow().getDecorView();
        switch (position) {
            case "CENTER":
                mPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                mPopWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
                break;
            case "BOTTOM":
                mPopWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                break;
            case "BOTTOM_NUM":
                // For example, a 1920-pixel-high screen gives a 960-pixel popup.
                mPopWindow.setHeight(activity.getResources().getDisplayMetrics().heightPixels / 2);
                mPopWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                break;
            case "TOP":
                // Only this case uses anchor; the other positions ignore it.
                mPopWindow.showAsDropDown(anchor);
                break;
        }
    }
}
