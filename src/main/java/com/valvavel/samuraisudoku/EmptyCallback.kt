/*
 * Implements Callback with an empty body and adds no behaviour of its own.
 */
package com.valvavel.samuraisudoku

import callback.Callback

class EmptyCallback: Callback {

}
