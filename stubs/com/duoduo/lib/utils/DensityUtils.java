// Replacement for the maker's library com.duoduo.lib: dp to pixels with the display metrics.
package com.duoduo.lib.utils;

import android.content.Context;

public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
