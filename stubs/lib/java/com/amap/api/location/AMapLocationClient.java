// Stand-in for the AMap location SDK's AMapLocationClient (a device service): each start reports once the location given by the amap.* system properties.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the AMap SDK, which locates the device, this stub ignores the option and reports one
     * fix from the amap.* properties per start.
     */
    public void startLocation() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started || listener == null) {
                    return;
                }
                started = false;
                AMapLocation location = new AMapLocation("amap");
                location.setLatitude(Double.parseDouble(System.getProperty("amap.latitude", "30.274")));
                location.setLongitude(Double.parseDouble(System.getProperty("amap.longitude", "120.155")));
                location.setCity(System.getProperty("amap.city", "杭州市"));
                listener.onLocationChanged(location);
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
