/*
 * Callback for BaseConnect.doFinalPost that logs under one tag. onSuccess logs the result.
 * onFailure logs the error number, message and throwable, then shows a short toast on the activity
 * given to the constructor.
 */
package com.a1b1.recruitclerk.global;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * BaseConnect.doFinalPost 的回调：记录结果，请求失败时提示“网络异常”
 */
public class BaseAjaxCallBack extends AjaxCallBack<Object> {

    private static final String TAG = "BaseAjaxCallBack";

    private final Activity activity;

    public BaseAjaxCallBack(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        Log.d(TAG, String.valueOf(t));
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        Log.e(TAG, errorNo + " " + strMsg, t);
        Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
    }
}
