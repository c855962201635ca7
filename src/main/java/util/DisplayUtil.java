/*
 * Converts pixels to sp using the user's font scale.
 */
package util;

import android.content.Context;

/**
 * Unit conversion for text sizes.
 */
public class DisplayUtil {

    public static int px2sp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Divides by the scaled density and rounds half up: 31 px at 2.0 gives 15.5 + 0.5 = 16 sp.
        return (int) (pxValue / fontScale + 0.5f);
    }
}
