/*
 * Converts dips to pixels through DimensionUtils, using the running application instance.
 */
package com.fenvolia.common;

public final class DipConverter {
    public static final Integer toPixels(int dips) {
        return DimensionUtils.dipToPixels(CommonApplication.getInstance(), dips);
    }
}
