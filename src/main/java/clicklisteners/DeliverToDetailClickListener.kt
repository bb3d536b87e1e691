package clicklisteners

import android.view.View
import com.app.foodmandu.model.UserAddressDetail
import com.app.foodmandu.mvpArch.feature.shared.listeners.OnCartDeliverToListener

/** A deliver-to row's address button: kind 0 asks to delete the row, 1 opens the address for editing (form type 0, edit). */
class DeliverToDetailClickListener(
    val listener: OnCartDeliverToListener,
    val address: UserAddressDetail,
    val kind: Int,
    val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 0) listener.confirmDelete(position) else listener.openEditAddress(address, 0)
    }
}
