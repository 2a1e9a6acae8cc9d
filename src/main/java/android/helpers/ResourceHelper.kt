/*
 * Thin wrappers over the context's resource lookups and over MediaPlayer creation. Each takes a
 * resource id except getResourceId, which finds an id by name and type in the app's own package.
 */
package android.helpers

import android.content.Context
import android.media.MediaPlayer

object ResourceHelper {


  fun readBoolean(context: Context, id: Int): Boolean = context.resources.getBoolean(id)

  /**
   * getIdentifier returns 0 when no resource matches the name and type.
   */
  fun getResourceId(context: Context, name: String, type: String): Int = context.resources.getIdentifier(name, type, context.packageName)


  fun readInteger(context: Context, id: Int): Int = context.resources.getInteger(id)

  fun readIntArray(context: Context, id: Int): IntArray = context.resources.getIntArray(id)


  fun createMediaPlayer(context: Context, id: Int): MediaPlayer = MediaPlayer.create(context, id)

  fun readStringArray(context: Context, id: Int): Array<String> = context.resources.getStringArray(id)
}
