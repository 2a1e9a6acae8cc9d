/*
 * Holds one static helper that tests a value for null. A null value is reported through the
 * IronLog API logger and turned into a false result, so callers branch on it instead of catching
 * an exception.
 */
package com.ironsource.mediationsdk.c;

import com.ironsource.mediationsdk.logger.IronLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class NullCheck {
    static {
        new NullCheck();
    }

    private NullCheck() {
    }

    // Logs the error message when the object is null.
    public static final boolean isNotNull(@Nullable Object obj, @NotNull String errorMessage) {
        // A null errorMessage throws here, before obj is even looked at, because the Kotlin
        // intrinsic rejects null arguments for non-null parameters.
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        if (obj == null) {
            IronLog.API.error(errorMessage);
            return false;
        }
        return true;
    }
}
