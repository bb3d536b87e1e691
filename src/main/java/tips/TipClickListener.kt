package tips

import android.view.View
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.cartSubTotalVH.CartTipsVH

/**
 * A tap on the tip amount (mode 0) or on the tip icon (mode 1); both hand the amount shown at bind
 * time to the tip row's callback.
 */
class TipClickListener(val holder: CartTipsVH, val tipAmount: String?, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.callback.invoke(tipAmount)
    }
}
