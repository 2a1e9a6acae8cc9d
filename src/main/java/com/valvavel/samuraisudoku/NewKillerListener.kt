/*
 * Forwards each received string to the receiver's loadNewKillerFragment through delegation.
 */
package com.valvavel.samuraisudoku

internal class NewKillerListener(receiver: MainActivityBase) : (String) -> Unit by receiver::loadNewKillerFragment
