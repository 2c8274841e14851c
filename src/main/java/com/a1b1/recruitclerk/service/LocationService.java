/*
 * Wraps one Baidu LocationClient. Listeners registered here receive its location results. start
 * either starts the client or, when it is already running, requests a fresh fix.
 */
package com.a1b1.recruitclerk.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * 百度定位服务，整个应用共用一个（ComApplication 里创建）
 */
public class LocationService {

    private LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    public void registerListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    /**
     * 开始定位；已在定位时重新请求一次当前位置
     */
    public void start() {
        // This avoids calling client.start again on a running client; requestLocation asks the
        // running client for another result instead.
        if (client.isStarted()) {
            client.requestLocation();
        } else {
            client.start();
        }
    }

    public void stop() {
        client.stop();
    }
}
