/*
 * Declares a plain dialog preference taking the XML inflation constructor, with no added
 * behaviour.
 */
package com.valvavel.androidcommonlibrary.custompreference

import android.content.Context
import android.util.AttributeSet
import androidx.preference.DialogPreference

class ColorTheme(context: Context, attributeSet: AttributeSet): DialogPreference(context, attributeSet)
