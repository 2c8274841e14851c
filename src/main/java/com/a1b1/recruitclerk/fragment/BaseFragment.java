/*
 * Gives fragments the request parameters, image loader and UI helpers of their host activity.
 * onAttach reads version, apikey, imageLoader and options once from the BaseActivity, and the
 * helper methods forward to it. None of them may be used before onAttach has run.
 */
package com.a1b1.recruitclerk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.a1b1.recruitclerk.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 各 Fragment 的父类；请求参数、图片加载、提示、跳转和加载框都取自所在的 BaseActivity
 */
public class BaseFragment extends Fragment {

    public Context context;
    public String version;
    public String apikey;
    public ImageLoader imageLoader;
    public DisplayImageOptions options;

    private BaseActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must be a BaseActivity, otherwise this cast throws ClassCastException.
        activity = (BaseActivity) context;
        version = activity.version;
        apikey = activity.apikey;
        imageLoader = activity.imageLoader;
        options = activity.options;
    }

    public void showToast(String msg) {
        activity.showToast(msg);
    }

    public void jumpActivity(Class<?> cls, Bundle bundle) {
        activity.jumpActivity(cls, bundle);
    }

    public void existShowDialog() {
        activity.existShowDialog();
    }

    public void existDismissDialog() {
        activity.existDismissDialog();
    }
}
