/*
 * Carries a WeakReference to a value, so holding it does not keep the referent alive.
 */
package concurrent

import java.lang.ref.WeakReference

class WeakHolder<T>(val weakRef: WeakReference<T>)
