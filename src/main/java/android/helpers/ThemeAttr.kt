/*
 * Resolves a theme attribute against the context's theme and returns the raw data field of the
 * resolved value.
 */
package android.helpers

import android.content.Context
import android.util.TypedValue

fun Context.resolveThemeValue(attr: Int, typedValue: TypedValue = TypedValue(), resolveRefs: Boolean = true): Int {
  theme.resolveAttribute(attr, typedValue, resolveRefs)
  return typedValue.data
}
