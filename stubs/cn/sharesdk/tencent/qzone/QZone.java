// Stand-in for ShareSDK (cn.sharesdk, vendor repository only; the share and sign-in services are not rebuilt): the QZone platform.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone() {
        super(NAME);
    }
}
