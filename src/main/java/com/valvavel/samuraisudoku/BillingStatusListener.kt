/*
 * Logs the result of a billing client connection without acting on it. A successful setup logs
 * "ok", any other response logs the full result, and a disconnect is logged as well. It does not
 * retry or notify the user.
 */
package com.valvavel.samuraisudoku

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import android.helpers.LogHelper

class BillingStatusListener : BillingClientStateListener {
    override fun onBillingServiceDisconnected() {
        LogHelper.debug("billing", "disconnected", false)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            LogHelper.debug("billing", "ok", false)
        } else {
            LogHelper.debug("billing", billingResult.toString(), false)
        }
    }
}
