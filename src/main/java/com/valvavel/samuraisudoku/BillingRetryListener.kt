/*
 * Handles the result of a billing client connection attempt. When setup succeeds it runs the
 * supplied retry action; any other result is logged and a short toast says the in-app items failed
 * to load. A disconnect is only logged, and nothing here reconnects.
 */
package com.valvavel.samuraisudoku

import android.widget.Toast
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import android.helpers.LogHelper

class BillingRetryListener(val retry: () -> Unit, val activity: MainActivityBase) :
    BillingClientStateListener {
    override fun onBillingServiceDisconnected() {
        LogHelper.debug("billing", "disconnected", false)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Only the OK response code leads to a retry; every other code takes the failure branch.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            LogHelper.debug("billing", "retry ok", false)
            retry()
        } else {
            LogHelper.debug("billing", billingResult.toString(), false)
            Toast.makeText(activity, R.string.notification_iap_items_loading_fail, Toast.LENGTH_SHORT).show()
        }
    }
}
