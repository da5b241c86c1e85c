// Stand-in for the Baidu location SDK's client. The GPS is a device, so the position comes from
// JVM system properties cartrans.gps.lat, .lng, .city, .district and .address (the location
// description). start() posts a fix to the listeners on the main looper, and again every
// scanSpan ms while started when scanSpan is at least 1000.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation currentLocation() {
        double lat = Double.parseDouble(System.getProperty("cartrans.gps.lat", "31.2397"));
        double lng = Double.parseDouble(System.getProperty("cartrans.gps.lng", "121.4998"));
        String city = null;
        String district = null;
        String describe = null;
        if (option.isNeedAddress) {
            city = System.getProperty("cartrans.gps.city", "上海市");
            district = System.getProperty("cartrans.gps.district", "浦东新区");
        }
        if (option.isNeedLocationDescribe) {
            describe = System.getProperty("cartrans.gps.address", "上海市浦东新区陆家嘴环路1000号");
        }
        return new BDLocation(lat, lng, city, district, describe);
    }
}
