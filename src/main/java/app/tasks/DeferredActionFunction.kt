/*
 * Packages one of three deferred actions as a no-argument function, chosen by kind and run only
 * when invoke is called. Kind 0 has an agents view post a relayout of another view, kind 1
 * searches with a regex from a start index, and any other kind builds object descriptors for enum
 * elements. The suppressions let the file reference kotlinx serialization's internal
 * EnumDescriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.tasks

import android.view.View
import com.synevik.library.utils.views.toolbar.chat.HCAgentsView
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.EnumDescriptor

class DeferredActionFunction(
    private val first: Any?,
    private val second: Any?,
    private val number: Int,
    private val kind: Int
) : () -> Any? {

    /**
     * Reorders its arguments and fixes kind at 2, e.g. (3, "Color", d) stores first "Color",
     * second d and number 3.
     */
    constructor(count: Int, serialName: String, enumDescriptor: EnumDescriptor) :
            this(serialName, enumDescriptor, count, 2)

    @OptIn(InternalSerializationApi::class)
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val agentsView = first as HCAgentsView
                val view = second as View
                // Posted, so the layout pass happens after this call returns.
                agentsView.post { view.requestLayout() }
                Unit
            }
            // number is the start index, and the result is the first match or null, e.g.
            // Regex("\\d") from index 2 in "a1b2" finds "2" at index 3.
            1 -> (first as Regex).find(second as CharSequence, number)
            else -> {
                val serialName = first as String
                val anEnum: EnumDescriptor = second as EnumDescriptor
                // Builds one object descriptor per element, named "serialName.elementName". number
                // must not exceed anEnum.elementsCount.
                Array<SerialDescriptor>(number) {
                    val elementName = anEnum.getElementName(it)
                    buildSerialDescriptor("$serialName.$elementName", StructureKind.OBJECT)
                }
            }
        }
    }
}
