// Stand-in for UMeng push (com.umeng.umsdk:push, not served; the push service is not rebuilt): told
// the device's token once its registration is through.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);
}
