@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.descriptors

import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

/**
 * Fills a descriptor builder for the serializer in [owner]; [kind] 27 is the open polymorphic
 * descriptor (a "type" and a "value" element), 29 the object descriptor, which has no elements.
 * The serializers' own class annotations are private to them and are not copied.
 */
class DescriptorBuilderAction(private val owner: Any?, private val kind: Int) : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        when (kind) {
            27 -> {
                val serializer = owner as PolymorphicSerializer<*>
                builder.element("type", String.serializer().descriptor)
                builder.element(
                    "value",
                    buildSerialDescriptor("kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">", SerialKind.CONTEXTUAL)
                )
            }
            else -> Unit
        }
    }
}
