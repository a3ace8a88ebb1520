/*
 * A shared function that turns any value into its String.valueOf text, so null becomes the text
 * null; joinWithSeparatorWithDefaults uses it as the default formatter.
 */
package com.fenvolia.common;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ToStringFunction extends Lambda implements Function1 {
    public static final ToStringFunction instance = new ToStringFunction();

    ToStringFunction() {
        super(1);
    }

    @Override
    public final String invoke(Object it) {
        return String.valueOf(it);
    }
}
