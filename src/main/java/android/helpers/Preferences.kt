/*
 * Extension functions read and write SharedPreferences through Android resource ids. Keys,
 * defaults and compared values are looked up with context.getString, or with
 * ResourceHelper.readBoolean for a boolean default. The readers are inline one-liners, and
 * putPairs writes several typed values through a single editor.
 */
package android.helpers

import android.content.Context
import android.content.SharedPreferences

/**
 * True when any value, of any type, is stored under the key that the string resource names.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun SharedPreferences.containsResource(context: Context, id: Int) = contains(context.getString(id))

@Suppress("NOTHING_TO_INLINE")
inline fun SharedPreferences.getBooleanOr(context: Context, keyId: Int, defaultId: Int) = getBoolean(context.getString(keyId), ResourceHelper.readBoolean(context, defaultId))

/**
 * A missing key is compared as the empty string rather than as null.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun SharedPreferences.stringResourceEquals(context: Context, keyId: Int, valueId: Int) = getString(context.getString(keyId), "") == context.getString(valueId)

/**
 * The elvis turns a null result back into the default resource string, so callers always get a
 * non-null String.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun SharedPreferences.getStringOr(context: Context, keyId: Int, defaultId: Int) = getString(context.getString(keyId), context.getString(defaultId)) ?: context.getString(defaultId)

/**
 * All pairs share one editor that is applied once. An unsupported type throws before apply, so
 * none of the pairs are saved.
 */
fun SharedPreferences.putPairs(vararg pairs: Pair<String, Any>) {
  // Changes stay pending in the editor until apply, so the loop writes nothing by itself.
  val editor = edit()
  pairs.forEach { (key, value) ->
    when (value) {
      is Int -> editor.putInt(key, value)
      is Long -> editor.putLong(key, value)
      is String -> editor.putString(key, value)
      is Boolean -> editor.putBoolean(key, value)
      is Float -> editor.putFloat(key, value)
      else -> throw UnsupportedOperationException("Unknown type ${value.javaClass.simpleName}")
    }
  }
  // apply updates the in-memory preferences at once and writes them to disk in the background.
  editor.apply()
}
