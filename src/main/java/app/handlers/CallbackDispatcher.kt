/*
 * Wraps one target object and treats it as whatever the called listener interface needs: a
 * one-argument function, a list of task handlers or a fragment. The three Rx entry points cast the
 * target to a function and forward their argument. onComplete treats the target as the handlers
 * waiting for a model: it parses the downloaded weights file into tensors, renames them through
 * Model's private mapping, builds a Model by reflection and starts each handler's rule download.
 * onClick treats the target as the delivery-address fragment and opens address editing for the
 * stored location.
 */
package app.handlers

import app.dispatch4.TaskDispatcher
import com.app.foodmandu.model.UserAddressDetail
import com.app.foodmandu.model.UserInfo
import com.app.foodmandu.model.event.UserLocationData
import com.app.foodmandu.mvpArch.feature.manageDeliveryAddress.ManageDeliveryAddressFragment
import com.app.foodmandu.util.LocationPreference
import com.app.foodmandu.util.libs.sweetAlertDialog.SweetAlertDialog
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.MTensor
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.ml.Utils
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import org.json.JSONObject
import rx.functions.Action1

/**
 * Adapts a wrapped Kotlin function or callback target to the listener interfaces it is handed to.
 * [modulo] tells the wrapped callbacks apart; the Rx ones all share one call shape.
 */
class CallbackDispatcher(
    private val regardant: Any?,
    private val modulo: Int
) : Action1<Any>, Consumer<Any>, Function<Any, Any>, FileDownloadTask.Callback, SweetAlertDialog.OnSweetClickListener {
    /**
     * A target that is not a one-argument function fails the cast with ClassCastException.
     */
    override fun call(accept: Any?) {
        (regardant as (Any?) -> Any?).invoke(accept)
    }

    override fun accept(accept: Any?) {
        (regardant as (Any?) -> Any?).invoke(accept)
    }

    override fun apply(o: Any): Any {
        // The wrapped function's result must be a SingleSource, or this cast throws.
        return (regardant as (Any?) -> Any?).invoke(o) as SingleSource<*>
    }

    override fun onComplete(task: File) {
        // All handlers in this list receive the same Model instance built below.
        val h: ArrayList<ModelManager.TaskHandler> = regardant as ArrayList<ModelManager.TaskHandler>

        // Read the weights file: a little-endian header length, a JSON header with each
        // tensor's shape, then the tensors' float data in sorted key order.
        val params: HashMap<String, MTensor>? = run {
            // Parsing is skipped, and the result is null, when CrashShieldHandler.isObjectCrashing(Utils) is
            // true.
            if (CrashShieldHandler.isObjectCrashing(Utils::class.java)) return@run null
            try {
                val stream = FileInputStream(task)
                // available() is taken as the whole file size, so the full file is read into one
                // array before parsing starts.
                val available = stream.available()
                val dataStream = DataInputStream(stream)
                val bytes = ByteArray(available)
                dataStream.readFully(bytes)
                dataStream.close()
                // Fewer than four bytes cannot hold the header length, so nothing is parsed.
                if (available < 4) return@run null
                val lengthBuffer = ByteBuffer.wrap(bytes, 0, 4)
                lengthBuffer.order(ByteOrder.LITTLE_ENDIAN)
                val headerLength = lengthBuffer.int
                // offset marks where tensor data begins, e.g. a headerLength of 100 puts the first
                // tensor at byte 104.
                var offset = headerLength + 4
                if (available < offset) return@run null
                val header = JSONObject(String(bytes, 4, headerLength, Charsets.UTF_8))
                val names = header.names()
                val length = names.length()
                val keys = arrayOfNulls<String>(length)
                for (i in 0 until length) {
                    keys[i] = names.getString(i)
                }
                // JSONObject.names() gives no fixed order, so sorting is what lines each key up
                // with its slice of the data.
                if (length > 1) {
                    Arrays.sort(keys)
                }
                val tensors = HashMap<String, MTensor>()
                for (key in keys) {
                    if (key == null) continue
                    val shapeArray = header.getJSONArray(key)
                    val shape = IntArray(shapeArray.length())
                    // size is the product of the dimensions, e.g. shape [3, 4] gives 12 floats,
                    // which is 48 bytes below.
                    var size = 1
                    for (i in shape.indices) {
                        shape[i] = shapeArray.getInt(i)
                        size *= shape[i]
                    }
                    val byteCount = size * 4
                    val end = offset + byteCount
                    // A tensor running past the end of the file turns the whole result null
                    // instead of returning a partial map.
                    if (end > available) return@run null
                    val dataBuffer = ByteBuffer.wrap(bytes, offset, byteCount)
                    dataBuffer.order(ByteOrder.LITTLE_ENDIAN)
                    val tensor = MTensor(shape)
                    // Copies exactly size floats, read little-endian, into the tensor's own data
                    // array.
                    dataBuffer.asFloatBuffer().get(tensor.data, 0, size)
                    tensors[key] = tensor
                    offset = end
                }
                tensors
            } catch (e: Exception) {
                null
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, Utils::class.java)
                null
            }
        }

        // Rename the parsed tensors to the keys the model expects.
        val weights: HashMap<String, MTensor>? = if (params == null) null else run {
            var mapping: Map<*, *>? = null
            if (!CrashShieldHandler.isObjectCrashing(Model::class.java)) {
                try {
                    // mapping is a private static field of Model, read by reflection.
                    mapping = Model::class.java.getDeclaredField("mapping").apply { isAccessible = true }.get(null) as Map<*, *>?
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(e, Model::class.java)
                    mapping = null
                }
            }
            val renamed = HashMap<String, MTensor>()
            for ((key, value) in params) {
                var finalKey = key
                // Keys absent from mapping keep their own name; a key mapped to null makes the
                // whole rename null.
                if (mapping!!.containsKey(key)) {
                    finalKey = mapping[key] as String? ?: return@run null
                }
                renamed[finalKey] = value
            }
            renamed
        }

        // Build the model from the renamed weights.
        var model: Model? = null
        if (weights != null) {
            try {
                // The Map constructor is opened by reflection; any exception leaves model null,
                // and then no handler is called.
                model = Model::class.java.getDeclaredConstructor(Map::class.java).apply { isAccessible = true }.newInstance(weights)
            } catch (ex: Exception) {
            }
        }

        // Hand the model to every waiting task handler.
        if (model != null) {
            // Each handler's rule file is downloaded next, with a TaskDispatcher carrying that
            // handler and the shared model into the download's callback.
            for (handler in h) {
                // Each handler is registered under "<useCase>_<versionId>_rule", built from its own fields.
                ModelManager.TaskHandler.Companion.javaClass.getDeclaredMethod("download", String::class.java, String::class.java, FileDownloadTask.Callback::class.java).apply { isAccessible = true }.invoke(ModelManager.TaskHandler.Companion,
                    handler.ruleUri,
                    java.lang.StringBuilder()
                        .append(handler.useCase)
                        .append('_')
                        .append(handler.versionId)
                        .append("_rule")
                        .toString(), TaskDispatcher(handler, model, 0)
                )
            }
        }
    }

    /**
     * Marks the current location confirmed, then opens the address editor prefilled with that
     * location and, when one is stored, a saved user's name and phone.
     */
    override fun onClick(sDialog: SweetAlertDialog?) {
        LocationPreference.locationConfirmed = true
        val locationDataFetch: UserLocationData =
            UserLocationData(
                LocationPreference.currentAddress.address1,
                java.lang.Double.valueOf(LocationPreference.latitude),
                java.lang.Double.valueOf(LocationPreference.longitude)
            )
        val addressDetail: UserAddressDetail =
            UserAddressDetail().also { it.setUserLocationData(locationDataFetch) }
        val userInfoList: MutableList<UserInfo?>? = UserInfo.getAll()
        // Only the first stored UserInfo is used; with an empty or null list the name and phone
        // fields stay unset.
        if (userInfoList != null && userInfoList.size > 0) {
            val userInfo: UserInfo? = userInfoList.get(0)
            addressDetail.setFirstName(userInfo!!.firstName)
            addressDetail.setLastName(userInfo.lastName)
            addressDetail.setPhone1(userInfo.phoneNumber)
        }

        (regardant as ManageDeliveryAddressFragment).openEditAddress(addressDetail, 1)
        // The dialog is closed only after the editor has been opened.
        sDialog!!.dismiss()
    }
}
