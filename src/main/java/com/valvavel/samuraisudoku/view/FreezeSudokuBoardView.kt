/*
 * A board view that shows a puzzle but ignores touches and taps. Its theme is resolved once,
 * during construction: the first styled attribute wins, and otherwise the theme stored in shared
 * preferences is used. That string is then mapped to one of four theme builders. The paints are
 * recoloured from the chosen theme only when the result differs from the preferred theme.
 */
package com.valvavel.samuraisudoku.view

import android.content.Context
import android.graphics.Color
import android.preference.PreferenceManager
import android.util.AttributeSet
import android.view.MotionEvent

import com.valvavel.samuraisudoku.R

import android.helpers.getStringOr

import themes.darkTheme
import themes.defaultTheme
import themes.lightTheme
import themes.pinkTheme

open class FreezeSudokuBoardView(context: Context, attributes: AttributeSet) :
    SudokuBoardView(context, attributes) {
    /**
     * Holds the resolved theme string, whether it came from the attribute or from the preference.
     */
    var themeValue: String = ""

    init {
        forceShowChain = true
        val ta =
            context.theme.obtainStyledAttributes(attributes, R.styleable.FreezeSudokuBoardView, 0, 0)

        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        val preferredTheme = sp.getStringOr(context, R.string.sp_theme, R.string.sp_value_theme_default)

        // Reads index 0 of the styleable; the typed array is recycled right after, so it must not
        // be read later.
        val parseThemeFromAttr = ta.getString(0)
        ta.recycle()
        val usingTheme = parseThemeFromAttr ?: preferredTheme
        themeValue = usingTheme

        // Any unmatched string, from XML or from the preference, throws while the view is being
        // inflated.
        theme = when (usingTheme) {
            context.getString(R.string.sp_value_theme_default) -> {
                defaultTheme()
            }
            context.getString(R.string.sp_value_theme_light) -> {
                lightTheme()
            }
            context.getString(R.string.sp_value_theme_pink) -> {
                pinkTheme()
            }
            context.getString(R.string.sp_value_theme_dark) -> {
                darkTheme()
            }
            else -> {
                throw Exception("Not supported theme value: $usingTheme")
            }
        }

        // Recolor the paints only when the view's theme differs from the preferred one
        if (themeValue != preferredTheme) {
            regularLinePaint.color = Color.parseColor(theme.line)
            thickLinePaint.color = Color.parseColor(theme.thickLine)
            textPaint.color = Color.parseColor(theme.text)
            textPaintBold.color = Color.parseColor(theme.text)
            selectedPaint.color = Color.parseColor(theme.selected)
            selectedRelatedPaint.color = Color.parseColor(theme.related)
            diagonalPaint.color = Color.parseColor(theme.related)
            noteTextPaint.color = Color.parseColor(theme.text)
            noteTextPaintBold.color = Color.parseColor(theme.text)
            errorPaint.color = Color.parseColor(theme.error)
        }
    }

    /**
     * Returns false so the view never consumes touches, and no input changes the board.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    /**
     * Long presses do nothing.
     */
    override fun onLongPress(event: MotionEvent?) {}

    override fun onSingleTapUp(event: MotionEvent?): Boolean {
        return false
    }
}
