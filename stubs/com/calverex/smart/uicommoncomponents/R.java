/*
 * Stand-in for the resources of the vendor UI kit's title bar (layout title_bar of this package's modres):
 * its view ids, and the attributes a title widget reads (background colour and title).
 */
package com.calverex.smart.uicommoncomponents;

public final class R {
    public static final class id {
        public static int x = com.calverex.industry.app.R.id.com_calverex_smart_uicommoncomponents__x;
        public static int Q = com.calverex.industry.app.R.id.com_calverex_smart_uicommoncomponents__Q;
        public static int t = com.calverex.industry.app.R.id.com_calverex_smart_uicommoncomponents__t;
        public static int u = com.calverex.industry.app.R.id.com_calverex_smart_uicommoncomponents__u;
        public static int P = com.calverex.industry.app.R.id.com_calverex_smart_uicommoncomponents__P;
        public static int T = com.calverex.industry.app.R.id.com_calverex_smart_uicommoncomponents__T;
    }

    public static final class styleable {
        public static int[] K0 = {android.R.attr.background, android.R.attr.title};
        public static int M0 = 0;
        public static int N0 = 1;
    }
}
