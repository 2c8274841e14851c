/*
 * Counts down on a TextView used as a send-code button. Each tick disables clicks and shows the
 * seconds left, and onFinish restores the text and clicks.
 */
package com.a1b1.recruitclerk.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中不可点击并显示剩余秒数，结束后恢复
 */
public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Clicks are disabled on every tick. Because of the +999 in the text below, 1500 ms left
        // shows 2 and 1 ms left shows 1.
        mTextView.setClickable(false);
        // 向上取整，开始时显示60秒
        mTextView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取验证码");
        mTextView.setClickable(true);
    }
}
