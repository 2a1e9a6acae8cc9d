/*
 * Reports the running SDK level and whether it is below Pie.
 */
package android.helpers

import android.os.Build

inline fun sdkVersion(): Int = Build.VERSION.SDK_INT

inline fun isBeforePie(): Boolean = sdkVersion() < Build.VERSION_CODES.P
