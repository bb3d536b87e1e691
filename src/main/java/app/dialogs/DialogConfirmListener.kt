package app.dialogs

import android.os.Message
import android.os.Handler
import com.app.foodmandu.util.libs.sweetAlertDialog.SweetAlertDialog

/**
 * The confirm button of a SweetAlertDialog: closes the dialog and hands the confirmation to
 * [callback] as a message whose what is [kind].
 */
class DialogConfirmListener(private val callback: Handler.Callback, private val kind: Int) : SweetAlertDialog.OnSweetClickListener {
    override fun onClick(sweetAlertDialog: SweetAlertDialog?) {
        sweetAlertDialog?.dismissWithAnimation(false)
        callback.handleMessage(Message.obtain().apply { what = kind })
    }
}
