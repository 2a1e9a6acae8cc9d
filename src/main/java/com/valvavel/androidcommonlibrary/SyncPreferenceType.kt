/*
 * Lists three preference value kinds: boolean, string and integer.
 */
package com.valvavel.androidcommonlibrary

enum class SyncPreferenceType() {
    BOOL, STRING, INT;
}
