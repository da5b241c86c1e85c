// Stand-in for the Baidu location SDK's client options.
package com.baidu.location;

/**
 * Holds three settings that LocationClient reads; any left unset stay false or 0.
 */
public class LocationClientOption {
    boolean isNeedAddress;
    boolean isNeedLocationDescribe;
    int scanSpan;

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        this.isNeedLocationDescribe = isNeedLocationDescribe;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
