/*
 * Gives every page a shared base. onCreate fills context and version, builds a Volley queue and
 * the image display options, and registers a receiver that finishes the page when a close-all
 * broadcast arrives; onDestroy undoes these steps. Subclasses must call super.onCreate before
 * using context, version or mQueue, because all three are set only there. Each page has a single
 * loading dialog, so existShowDialog and existDismissDialog share it across overlapping requests.
 * locationRefresh registers a listener that copies each location fix into stored preferences, and
 * locationStopService removes that same listener.
 */
package com.a1b1.recruitclerk;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.a1b1.recruitclerk.global.ComApplication;
import com.a1b1.recruitclerk.util.PreUtils;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 所有页面的父类：请求参数 version/apikey、Volley 请求队列、图片加载、提示、跳转、加载框和定位
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Set to this in onCreate and null before then, so subclasses may read it only after
     * super.onCreate.
     */
    public Context context;
    public String version = "";                     //应用的版本名 versionName
    public String apikey = "";                      //每个请求都带的 apikey；没有真实的 key，空串占位
    /**
     * One queue per page: it is created in onCreate and stopped in onDestroy, so its dispatchers
     * end with the page.
     */
    public RequestQueue mQueue;
    public ImageLoader imageLoader;
    /**
     * Shows the launcher icon while loading, for an empty URI and on failure, and caches in memory
     * and on disk; AttentionAdapter builds the same settings again for itself.
     */
    public DisplayImageOptions options;

    /**
     * Created lazily by existShowDialog and then reused, so every request on a page shows and
     * hides this one dialog.
     */
    private ProgressDialog loadingDialog;

    //关闭所有页面的广播（MainActivity、LoginActivity 退出应用时发出），closeAll 为 1 时 finish
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other value, or a missing extra (which reads as the default 0), leaves the page
            // open.
            if (intent.getIntExtra("closeAll", 0) == 1) {
                finish();
            }
        }
    };

    //定位结果写入各页面读取的位置信息
    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Every value is stored as a string under a fixed key; latitude and longitude go
            // through String.valueOf, so readers must parse them back into numbers.
            PreUtils.putString(context, "address", location.getAddrStr());
            PreUtils.putString(context, "Latitude", String.valueOf(location.getLatitude()));
            PreUtils.putString(context, "Longitude", String.valueOf(location.getLongitude()));
            PreUtils.putString(context, "address_province", location.getProvince());
            PreUtils.putString(context, "address_city", location.getCity());
            PreUtils.putString(context, "address_district", location.getDistrict());
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        try {
            // If the package lookup fails, version keeps its initial value and requests still send
            // it.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mQueue = Volley.newRequestQueue(getApplicationContext());
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher) //加载图片时的图片
                .showImageForEmptyUri(R.mipmap.ic_launcher)  //没有图片资源时的默认图片
                .showImageOnFail(R.mipmap.ic_launcher) //加载失败时的图片
                .cacheInMemory(true) //启用内存缓存
                .cacheOnDisc(true) //启用外存缓存
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();

        IntentFilter filter = new IntentFilter("com.a1b1.recruitclerk.baseActivity");
        // Android 13 起动态注册须声明是否导出；广播只由本应用发出
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(closeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, and the dialog is dismissed
        // so it does not outlive the page.
        unregisterReceiver(closeReceiver);
        existDismissDialog();
        mQueue.stop();
        super.onDestroy();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 跳转页面，bundle 可为 null，不为 null 时作为 extras 传过去
     */
    public void jumpActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 显示加载框
     */
    public void existShowDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // show is called even when the dialog is already visible, so a second request keeps it up,
        // and the first existDismissDialog call hides it for all of them.
        loadingDialog.show();
    }

    /**
     * 关闭加载框，没有显示时什么也不做
     */
    public void existDismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 重新定位，结果写入 address、Latitude、Longitude、address_province、address_city、address_district
     */
    public void locationRefresh() {
        ComApplication application = (ComApplication) getApplication();
        // locationStopService removes this same listener instance and stops the service again.
        application.locationService.registerListener(locationListener);
        application.locationService.start();
    }

    /**
     * 停止定位
     */
    public void locationStopService() {
        ComApplication application = (ComApplication) getApplication();
        application.locationService.unregisterListener(locationListener);
        application.locationService.stop();
    }
}
