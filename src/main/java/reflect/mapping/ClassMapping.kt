/*
 * Converts between Kotlin class references and Java Class objects: java() and javaObjectType()
 * read the JVM class held by a KClass, and kotlin() wraps a Class back into a KClass through
 * Reflection.
 */
package reflect.mapping

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

@Suppress("NOTHING_TO_INLINE")
/**
 * Returns the Java class behind this class reference.
 */
inline fun <T : Any> KClass<T>.java(): Class<T> = (this as ClassBasedDeclarationContainer).jClass as Class<T>

/**
 * For a primitive such as Int::class, jClass is the primitive int, so the name "int" maps to the
 * boxed Integer class; non-primitive classes return at once, and an unmatched name falls through
 * unchanged.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <T : Any> KClass<T>.javaObjectType(): Class<T> = (this as ClassBasedDeclarationContainer).jClass.let { jClass: Class<*> ->
  if (!jClass.isPrimitive) {
    return jClass as Class<T>
  }
  // Names are the Java primitive type names, including void.
  @Suppress("UNCHECKED_CAST")
  return when (jClass.name) {
    "boolean" -> Boolean::class.javaObjectType
    "char" -> Char::class.javaObjectType
    "byte" -> Byte::class.javaObjectType
    "short" -> Short::class.javaObjectType
    "int" -> Int::class.javaObjectType
    "float" -> Float::class.javaObjectType
    "long" -> Long::class.javaObjectType
    "double" -> Double::class.javaObjectType
    "void" -> Void::class.javaObjectType
    else -> jClass
  } as Class<T>
}

inline fun <T : Any> Class<T>.kotlin(): KClass<T> = Reflection.getOrCreateKotlinClass(this) as KClass<T>
