/*
 * Adds and removes fragments with slide animations while keeping a caller-owned stack of tags in
 * step with them. pushFragment adds only on top of an expected parent tag, and
 * removeCurrentFragment drops a fragment together with its tag. Both commit allowing state loss,
 * then run pending transactions so the change is done before they return.
 */
package com.valvavel.androidcommonlibrary

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.util.Stack
import java.util.concurrent.Callable
import app.calc.ifNotNull

object FragmentOperation {

    /**
     * Returns the last entry of the manager's fragment list, or null when no fragment is attached.
     */
    fun getCurrentFragment(activity: FragmentActivity): Fragment? {
        val fragmentManager = activity.supportFragmentManager
        return if (fragmentManager.fragments.isEmpty()) {
            null
        } else {
            val fragments = fragmentManager.fragments
            fragments.last()
        }
    }

    fun pushFragment(
        activity: FragmentActivity,
        fragment: Fragment,
        containerId: Int,
        newFragmentTag: String,
        shouldTagParent: String,
        tagStack: Stack<String>,
        postProcess: Callable<Void>
    ) {

        // Nothing happens unless the top tag equals shouldTagParent; peek throws
        // EmptyStackException on an empty stack, so the stack must already hold at least one tag.
        if (tagStack.peek() == shouldTagParent) {

            val fragmentManager = activity.supportFragmentManager
            tagStack.add(newFragmentTag)
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.setCustomAnimations(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right,
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            )
                .add(containerId, fragment, newFragmentTag)
                .addToBackStack(newFragmentTag)
                .commitAllowingStateLoss()

            // Runs the add synchronously, so postProcess sees the fragment attached.
            fragmentManager.executePendingTransactions()
            postProcess.call()
        }
    }

    fun removeCurrentFragment(
        activity: FragmentActivity,
        fragment: Fragment,
        tagStack: Stack<String>
    ) {
        val fragmentManager = activity.supportFragmentManager
        // The lookup by the fragment's id only gates the removal; the transaction removes the
        // passed fragment itself.
        val currentFragment: Fragment? = fragmentManager.findFragmentById(fragment.id)
        ifNotNull(currentFragment) {
            val fragmentTransaction = fragmentManager.beginTransaction()
            // the bottom tag always stays on the stack
            (tagStack.size > 1).let {
                if (it) {
                    tagStack.pop()
                }
            }
            fragmentTransaction.setCustomAnimations(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right,
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            )
                .remove(fragment)
                .commitAllowingStateLoss()

            try {
                fragmentManager.executePendingTransactions()
            } catch (e: Exception) {
                // failures while executing pending transactions are ignored
            }
        }
    }
}
