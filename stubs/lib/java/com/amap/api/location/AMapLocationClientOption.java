// Stand-in for the AMap location SDK's AMapLocationClientOption: the positioning settings, which the stand-in client does not need.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode { Hight_Accuracy }

    public enum AMapLocationProtocol { HTTP }

    public void setLocationMode(AMapLocationMode mode) { }
    public void setGpsFirst(boolean gpsFirst) { }
    public void setHttpTimeOut(long timeout) { }
    public void setNeedAddress(boolean needAddress) { }
    public void setOnceLocation(boolean onceLocation) { }
    public void setOnceLocationLatest(boolean onceLocationLatest) { }
    public static void setLocationProtocol(AMapLocationProtocol protocol) { }
    public void setSensorEnable(boolean sensorEnable) { }
    public void setWifiScan(boolean wifiScan) { }
    public void setLocationCacheEnable(boolean cacheEnable) { }
}
