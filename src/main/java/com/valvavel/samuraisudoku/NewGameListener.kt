/*
 * Forwards each received string to the receiver's loadNewGameFragment through delegation.
 */
package com.valvavel.samuraisudoku

internal class NewGameListener(receiver: MainActivityBase) : (String) -> Unit by receiver::loadNewGameFragment
