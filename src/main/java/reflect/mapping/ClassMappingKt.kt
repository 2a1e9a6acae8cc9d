package reflect.mapping

import qe.h_2
import qe.s_2
import app.model.b_2

@Suppress("NOTHING_TO_INLINE")
/**
 * Returns the Java class behind this class reference.
 */
inline fun <T> b_2<T>.javaClass(): Class<T> = (this as h_2).a() as Class<T>

@Suppress("NOTHING_TO_INLINE")
inline fun <T> b_2<T>.javaObjectType(): Class<T> = (this as h_2).a().let { c: Class<*> ->
  if (!c.isPrimitive) {
    return c as Class<T>
  }
  // Names are the Java primitive type names, including void.
  @Suppress("UNCHECKED_CAST")
  return when (c.name) {
    "boolean" -> Boolean::class.javaObjectType
    "char" -> Char::class.javaObjectType
    "byte" -> Byte::class.javaObjectType
    "short" -> Short::class.javaObjectType
    "int" -> Int::class.javaObjectType
    "float" -> Float::class.javaObjectType
    "long" -> Long::class.javaObjectType
    "double" -> Double::class.javaObjectType
    "void" -> Void::class.javaObjectType
    else -> c
  } as Class<T>
}

inline fun <T> Class<T>.kotlinClass(): b_2<T> = s_2.b(this)
