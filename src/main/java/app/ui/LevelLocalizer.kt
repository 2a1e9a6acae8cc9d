/*
 * Turns a level key into display text by looking up a string resource by name, so "Easy" reads
 * level_easy_display.
 */
package app.ui

import android.content.Context
import android.helpers.ResourceHelper

object LevelLocalizer {
    fun getLevelName(context: Context, level: String): String {
        val levelId = ResourceHelper.getResourceId(context, "level_${level.lowercase()}_display", "string")
        return context.getString(levelId)
    }
}
