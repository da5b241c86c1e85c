// Stand-in for the Qiniu SDK's automatic choice of upload region (there is one store here).
package com.qiniu.android.common;

public class AutoZone {
    public static final AutoZone autoZone = new AutoZone();
}
