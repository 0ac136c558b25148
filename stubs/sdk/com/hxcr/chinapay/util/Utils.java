// Stand-in for the ChinaPay (UnionPay) payment plug-in's result holder, which can't be had here.
// The payment service answers unpaid; only a test's own call to setAnswer can make it answer paid.
package com.hxcr.chinapay.util;

public class Utils {
    public static final String UNPAID = "<respCode>0001</respCode><respDesc>交易未完成</respDesc>";

    static String packageName;
    /** The last order handed to Initialize, as its "xml" extra. */
    public static String order;
    static String payResult;
    /** What the next Initialize run leaves as the result: unpaid, unless a test's own call changes it. */
    static String answer = UNPAID;

    public static void setPackageName(String name) {
        packageName = name;
    }

    public static String getPayResult() {
        return payResult;
    }

    /** For tests only: the answer that Initialize runs leave behind, e.g. "<respCode>0000</respCode>". */
    public static void setAnswer(String result) {
        answer = result;
    }

    public static void finishOrder() {
        payResult = answer;
    }
}
