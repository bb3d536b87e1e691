package com.synevik.library.utils.views.fab_down

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import com.synevik.library.utils.extensions.dpToPxInt

/**
 * The round "scroll to the newest message" button over the message list, with a counter of
 * messages that arrived while the list was scrolled up. The list is reversed: its start is the
 * newest message.
 */
class FabDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** The button's parts. */
    class Binding(val icon: ImageView, val counter: TextView)

    val binding: Binding

    /** New messages not seen yet. */
    var count = 0

    private val circle = GradientDrawable().apply { shape = GradientDrawable.OVAL }

    init {
        val size = context.dpToPxInt(40)
        val icon = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER
            setImageResource(R.drawable.hc_ic_more)
            background = circle
        }
        addView(icon, LayoutParams(size, size, Gravity.CENTER))
        val counter = TextView(context).apply {
            id = R.id.hcFabDownCounter
            gravity = Gravity.CENTER
            val padding = context.dpToPxInt(4)
            setPadding(padding, 0, padding, 0)
            minWidth = context.dpToPxInt(20)
            visibility = View.GONE
        }
        addView(counter, LayoutParams(LayoutParams.WRAP_CONTENT, context.dpToPxInt(20), Gravity.TOP or Gravity.END))
        binding = Binding(icon, counter)
        visibility = View.GONE
    }

    fun setColors(background: Int, iconColor: Int) {
        circle.setColor(background)
        setIconColor(iconColor)
    }

    fun setIconColor(color: Int) {
        binding.icon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    /** Shows the counter; 0 hides it. */
    fun setNumber(number: Int) {
        binding.counter.text = if (number > 99) "99+" else number.toString()
        binding.counter.visibility = if (number > 0) View.VISIBLE else View.GONE
    }

    fun show() {
        if (visibility == View.VISIBLE) return
        visibility = View.VISIBLE
        alpha = 0f
        animate().alpha(1f).setDuration(150L).start()
    }

    fun hide() {
        visibility = View.GONE
    }

    /**
     * Shows the button while the list is scrolled away from the newest message; reaching it again
     * hides the button and clears the counter. A tap scrolls back to it.
     */
    fun attachWithRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (recyclerView.canScrollVertically(1)) {
                    show()
                } else {
                    hide()
                    count = 0
                    setNumber(0)
                }
            }
        })
        setOnClickListener { recyclerView.smoothScrollToPosition(0) }
    }
}
