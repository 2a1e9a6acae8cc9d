/*
 * Forwards each received string to the receiver's loadNewJigsawFragment through delegation.
 */
package com.valvavel.samuraisudoku

internal class NewJigsawListener(receiver: MainActivityBase) : (String) -> Unit by receiver::loadNewJigsawFragment
