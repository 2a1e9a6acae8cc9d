/*
 * Supplies DelegatingRandom with the java.util.Random that implStorage.get() returns on each call.
 */
package app.random

import java.util.Random

class ThreadLocalDelegateRandom : DelegatingRandom() {

    private val implStorage = ImplStorage()

    override fun delegate(): Random = implStorage.get()


}
