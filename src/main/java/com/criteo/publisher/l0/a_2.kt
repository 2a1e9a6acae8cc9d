package com.criteo.publisher.l0

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Keeps in the given shared preferences whether consent was given.
 */
open class a_2(
    sharedPreferences: SharedPreferences
) {

    private val a: SharedPreferences = sharedPreferences

    open fun a(): SharedPreferences = a

    /**
     * Reads false when nothing has been stored yet, so a missing key counts as no consent.
     */
    open fun b(): Boolean = a().getBoolean(CONSENT_GIVEN_KEY, false)

    open fun a(consentGiven: Boolean) {
        a().edit {
            putBoolean(CONSENT_GIVEN_KEY, consentGiven)
        }
    }

    companion object {

        private const val CONSENT_GIVEN_KEY = "CRTO_ConsentGiven"

    }

}
