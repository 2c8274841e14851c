/*
 * Runs once per process before any activity and keeps itself in a static field. It sets up shared
 * services: the image loader configured below, a LocationService and a Vibrator kept in public
 * fields, the map SDK, the error log writer and the analytics SDK. Other code reaches these
 * through getInstance, which returns null until onCreate has run.
 */
package com.a1b1.recruitclerk.global;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Vibrator;

import com.a1b1.recruitclerk.service.LocationService;
import com.a1b1.recruitclerk.util.WriteLog;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.commonsdk.UMConfigure;

public class ComApplication extends Application {

    private static ComApplication comApplication;

    public LocationService locationService;
    public Vibrator mVibrator;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup, so code run during the steps below can already use
        // getInstance.
        comApplication = this;
        initImageLoader(getApplicationContext());
        //百度地图
        locationService = new LocationService(getApplicationContext());
        mVibrator = (Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        SDKInitializer.initialize(getApplicationContext());

        /*以下是调试自定义错误日志步骤1*/
        WriteLog.getInstance().init();

        //初始化友盟
        UMConfigure.init(getApplicationContext(), UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    public static ComApplication getInstance() {
        return comApplication;
    }

    /**
     * Uses five loader threads at priority NORM_PRIORITY - 2, which is 3. LIFO order serves the
     * most recently requested image first, and only one size of each image is kept in the memory
     * cache. This must run before ImageLoader is used anywhere.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .threadPoolSize(5) // 线程池内线程的数量
                .memoryCacheSize(getMemoryCacheSize(context))
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }
    /**
     * Returns an eighth of the per-process memory class in bytes. A class of 64 MB gives 64 / 8 =
     * 8, then 8 * 1024 * 1024 = 8388608. The division is integral, so 20 MB gives 2 MB, and a
     * class below 8 MB gives 0.
     */
    @SuppressWarnings("deprecation")
    private static int getMemoryCacheSize(Context context) {
        int memoryCacheSize;
        //如果版本号低于2.0，固定使用2MB
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
            memoryCacheSize = 2 * 1024 * 1024;
        } else {
            //获得当前应用的单个进程最大可用内存
            int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
            //取内存类的八分之一，内存类单位为MB
            memoryCacheSize = (memClass / 8) * 1024 * 1024;
        }
        return memoryCacheSize;
    }
}
