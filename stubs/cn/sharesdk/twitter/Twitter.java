// Stand-in for ShareSDK (cn.sharesdk, vendor repository only; the share and sign-in services are not rebuilt): the Twitter platform.
package cn.sharesdk.twitter;

import cn.sharesdk.framework.Platform;

public class Twitter extends Platform {
    public static final String NAME = "Twitter";

    public Twitter() {
        super(NAME);
    }
}
