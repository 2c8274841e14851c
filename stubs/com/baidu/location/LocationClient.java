// Stand-in for the Baidu location SDK's client (com.baidu.location.LocationClient): it plays the device's position, a place
// taken from the system property "stub.location" ("lat|lng|province|city|district|address"), delivered at once to the listeners.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    /**
     * 未设置 stub.location 时报告的位置
     */
    public static final String DEFAULT_LOCATION = "39.9288|116.4160|北京市|北京市|东城区|北京市东城区东四十条";

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started = false;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * 开始定位，马上把当前位置交给已注册的监听
     */
    public void start() {
        if (!started) {
            started = true;
            deliver();
        }
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * 已开始时再报告一次当前位置
     */
    public void requestLocation() {
        if (started) {
            deliver();
        }
    }

    private void deliver() {
        // 每次都重新读取设置，运行中改了也能生效
        String[] parts = System.getProperty("stub.location", DEFAULT_LOCATION).split("\\|", 6);
        BDLocation location = new BDLocation(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]),
                parts[2], parts[3], parts[4], parts[5]);
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }
}
