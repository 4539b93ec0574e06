// Stand-in for android-opencc (com.github.qichuan:android-opencc, JitPack only): the direction of a conversion.
package com.zqc.opencc.android.lib;

public enum ConversionType {
    /** Simplified to Traditional. */
    S2T,
    /** Traditional to Simplified. */
    T2S
}
