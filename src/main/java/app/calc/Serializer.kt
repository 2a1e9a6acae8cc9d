/*
 * Turns a Serializable value into a String with Java object serialization, using one ISO-8859-1
 * character per byte; a null receiver gives null.
 */
package app.calc

import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.io.Serializable

object Serializer {
    fun <T: Serializable> T?.serialize() : String? =
        if (this == null) {
            null
        } else {
            val outputStream = ByteArrayOutputStream()
            ObjectOutputStream(outputStream).apply {
                writeObject(this@serialize)
                close()
            }
            @Suppress("CharsetObjectCanBeUsed")
            outputStream.toString("ISO-8859-1")
        }
}
