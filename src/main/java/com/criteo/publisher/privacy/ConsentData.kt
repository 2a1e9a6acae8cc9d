/*
 * Persists one consent flag as a boolean in shared preferences. Reads return false until a value
 * is written, and writes are applied asynchronously.
 */
package com.criteo.publisher.privacy

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Keeps in the given shared preferences whether consent was given.
 */
open class ConsentData(
    sharedPreferences: SharedPreferences
) {

    private val preferences: SharedPreferences = sharedPreferences

    /**
     * Open, so a subclass can return other preferences; both the read and the write go through
     * this getter.
     */
    open fun getSharedPreferences(): SharedPreferences = preferences

    open fun isConsentGiven(): Boolean = getSharedPreferences().getBoolean(CONSENT_GIVEN_KEY, false)

    open fun setConsentGiven(consentGiven: Boolean) {
        getSharedPreferences().edit {
            putBoolean(CONSENT_GIVEN_KEY, consentGiven)
        }
    }

    companion object {

        private const val CONSENT_GIVEN_KEY = "CRTO_ConsentGiven"

    }

}
