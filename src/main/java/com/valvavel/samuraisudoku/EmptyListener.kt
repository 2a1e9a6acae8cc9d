/*
 * Implements Listener with an empty body and adds no behaviour of its own.
 */
package com.valvavel.samuraisudoku

import callback.Listener

class EmptyListener : Listener {
}
