/*
 * Draws a short badge string over a TextView, in the view's current text color and at a size taken
 * from attributes. A single percentage sets the badge position: it is measured inward from the
 * right edge for x and down from the top for y. draw() paints the normal text first and then the
 * badge, unless showBadget is false.
 */
package com.valvavel.androidcommonlibrary.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import com.valvavel.androidcommonlibrary.R

class TextViewWithBadge(context: Context, attr: AttributeSet) : TextView(context, attr) {

    var badgeText: String? = null
    var percentage: Int = 0
   var badgeTextSize: Float = 0f
    var showBadget: Boolean = true

    init {
        context.theme.obtainStyledAttributes(attr, R.styleable.TextViewWithBadge, 0, 0).apply {
            // Defaults are 25 percent and a text size of 12 pixels, because getDimension returns
            // pixels.
            percentage = getInteger(R.styleable.TextViewWithBadge_badge_percentage, 25)
            badgeText = getString(R.styleable.TextViewWithBadge_badge_text)
            badgeTextSize = getDimension(R.styleable.TextViewWithBadge_badge_text_size, 12f)
            recycle()
        }
    }

    fun drawBadge(canvas: Canvas) {

        val txtPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL_AND_STROKE
            color = currentTextColor
            textSize = badgeTextSize
            typeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
        }
        // With no badge text, an empty string is drawn, so nothing shows.
        val badgeTxt = badgeText ?: ""

        val bounds = Rect()
        txtPaint.getTextBounds(badgeTxt, 0, badgeTxt.length, bounds)

        // For example, with width 200, height 100 and percentage 25, x is 150 and y is 25, and y
        // is used as the text baseline.
        val x = width * (1f - percentage / 100f)
        val y = height * percentage / 100f
        canvas.drawText(badgeTxt,x,y,txtPaint)

    }

    override fun draw(canvas: Canvas) {

        // The badge is drawn after the parent so it appears on top of the text.
        super.draw(canvas)
        if(showBadget) drawBadge(canvas)

    }

}
