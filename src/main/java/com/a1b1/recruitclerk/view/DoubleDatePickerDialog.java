/*
 * A year-and-month picker dialog. It builds a spinner-mode DatePicker with the day column hidden
 * and shows it with OK and Cancel buttons, both handled by its own onClick. On OK it reports the
 * picker's current year, month and day to the listener. The starting day is always set to 1.
 */
package com.a1b1.recruitclerk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

/**
 * 滚轮式日期选择框，点“确定”时把选中的日期交给 OnDateSetListener
 */
public class DoubleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private final DatePicker datePicker;
    private final OnDateSetListener listener;

    /**
     * 选好日期后的回调
     */
    public interface OnDateSetListener {
        /**
         * Months are 0-based as in DatePicker, so March arrives as 2. The day stays 1, as set by
         * init, because its column is hidden.
         */
        void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth);
    }

    /**
     * 只选年月：调用者都传 isDayVisible false（dayOfMonth 为 0），“日”一列隐藏
     */
    public DoubleDatePickerDialog(Context context, int theme, OnDateSetListener listener, int year, int monthOfYear,
                                  int dayOfMonth, boolean isDayVisible) {
        super(context, theme);
        this.listener = listener;
        // Widget.DatePicker 是滚轮模式（Material 主题默认是日历模式，没有可隐藏的“日”一列）
        datePicker = new DatePicker(getContext(), null, 0, android.R.style.Widget_DatePicker);
        datePicker.setCalendarViewShown(false);
        // 从当月 1 号开始，传来的 0 会被日历算成上个月最后一天
        datePicker.init(year, monthOfYear, 1, null);
        // The day spinner has no public id, so it is looked up by the platform's resource name
        // "day" in the android package.
        datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
        setView(datePicker);
        // Both buttons use this dialog as their listener; AlertDialog dismisses itself after
        // either one is clicked.
        setButton(BUTTON_POSITIVE, "确定", this);
        setButton(BUTTON_NEGATIVE, "取消", this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //“取消”只关闭
        if (which == BUTTON_POSITIVE) {
            // Clearing focus commits a value still being edited in a spinner's text field, so the
            // getters below read it.
            datePicker.clearFocus();
            listener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(),
                    datePicker.getDayOfMonth());
        }
    }
}
