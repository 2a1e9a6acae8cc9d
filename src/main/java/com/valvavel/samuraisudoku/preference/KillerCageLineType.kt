/*
 * A dialog preference built from XML attributes that adds nothing to DialogPreference.
 */
package com.valvavel.samuraisudoku.preference

import android.content.Context
import android.util.AttributeSet

import androidx.preference.DialogPreference

class KillerCageLineType(context: Context, attributeSet: AttributeSet) :
    DialogPreference(context, attributeSet) {

}
