// Stand-in for the ChinaPay (UnionPay) plug-in's global state, which can't be had here.
package com.hxcr.chinapay.util;

public class CPGlobaInfo {
    /** Clears the last payment result. */
    public static void init() {
        Utils.payResult = null;
    }
}
