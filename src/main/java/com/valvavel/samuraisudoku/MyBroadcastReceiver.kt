/*
 * Receives the callback broadcast a share chooser sends when the user picks a target, logs the
 * chosen app's package name, then broadcasts a bare ACTION_SEND intent; nothing happens when no
 * chosen component is attached.
 */
package com.valvavel.samuraisudoku

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.helpers.LogHelper

class MyBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val clickedComponent = intent?.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
        if (clickedComponent != null) {
            val slice = clickedComponent.packageName
            LogHelper.debug("@broadcast onReceive", slice, false)
            val intentResend = Intent(Intent.ACTION_SEND)
            context?.sendBroadcast(intentResend)
        }
    }
}
