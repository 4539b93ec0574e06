// Stand-in for ShareSDK (cn.sharesdk, vendor repository only; the share and sign-in services are not rebuilt): the WeChat Moments platform.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}
