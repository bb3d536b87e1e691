package clicklisteners

import android.view.View
import com.app.foodmandu.mvpArch.feature.shared.listeners.OnCartDeliverToListener

/** A deliver-to row's position button: kind 0 selects the row's address, 1 starts moving the row. */
class DeliverToIndexClickListener(val listener: OnCartDeliverToListener, val position: Int, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 0) listener.selectAddress(position) else listener.moveAddress(position)
    }
}
