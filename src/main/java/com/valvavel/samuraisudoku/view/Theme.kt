/*
 * Holds the board colours as strings that Color.parseColor reads; @Parcelize lets a theme travel
 * in bundles.
 */
package com.valvavel.samuraisudoku.view

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class Theme(
    val line: String,
    val thickLine: String,
    val preFillNumber: String, // prefilled numbers
    val fillNumber: String, // non prefilled numbers
    val error: String,
    val link: String,
    val nodeCircle: String,
    val text: String,
    val selected: String,
    val related: String
) : Parcelable
