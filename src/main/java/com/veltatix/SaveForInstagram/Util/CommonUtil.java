package com.veltatix.SaveForInstagram.Util;

public class CommonUtil {
    // dp to whole pixels by the display density
    public static int dip2px(float fDp) {
        return Math.round(fDp * MyApplication.getAppContext().getResources().getDisplayMetrics().density);
    }
}
