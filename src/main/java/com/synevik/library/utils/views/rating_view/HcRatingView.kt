/*
 * Builds a title and, on request, a row of rating buttons marked by a faint oval when picked. The
 * caller must both add the row returned by createButtonsContainer and store it in
 * buttonsContainer, since setCheckedId only styles children of buttonsContainer. Each button's tag
 * holds its rating id, which is how setCheckedId finds it, and onViewAdded reapplies a selection
 * made before the row was attached.
 */
package com.synevik.library.utils.views.rating_view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.synevik.library.R
import com.synevik.library.utils.extensions.dpToPxInt

/** "Was this helpful?" with a row of rating buttons; the picked one stays marked. */
class HcRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** Button size and the space between buttons, in dp. */
    var buttonSize = 48
    var buttonSpacing = 16

    /**
     * Read when createButtonsContainer runs; later changes don't touch a row already built.
     */
    val buttons = ArrayList<ButtonModel>()

    var buttonsContainer: ViewGroup? = null

    var selectedRating: ((Int) -> Unit)? = null

    var textColor: Int = 0xDE000000.toInt()
        set(value) {
            field = value
            titleView?.setTextColor(value)
        }

    var titleView: TextView? = null
        private set

    private var checkedId: Int? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        titleView = TextView(context).apply {
            setText(R.string.hckb_rate_article)
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        }
        addView(titleView)
    }

    /** A row with one button per model; a tap marks it and reports its rating. */
    fun createButtonsContainer(): ViewGroup {
        val row = LinearLayout(context).apply { gravity = Gravity.CENTER }
        buttons.forEachIndexed { index, model ->
            row.addView(TextView(context).apply {
                tag = model.id
                text = model.label
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
                val size = context.dpToPxInt(buttonSize)
                layoutParams = LayoutParams(size, size).apply {
                    // Spacing goes only before the second and later buttons, so three buttons at
                    // 48/16 dp make a row 176 dp wide.
                    if (index > 0) marginStart = context.dpToPxInt(buttonSpacing)
                }
                setOnClickListener {
                    setCheckedId(model.id)
                    selectedRating?.invoke(model.id)
                }
            })
        }
        return row
    }

    fun setCheckedId(id: Int?) {
        checkedId = id
        // Before a row is stored only the id is remembered, and onViewAdded applies it later.
        val row = buttonsContainer ?: return
        for (i in 0 until row.childCount) {
            val button = row.getChildAt(i)
            button.background = if (button.tag == id) GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(0x1F000000)
            } else null
            // For id 3 among ids 1 to 5, button 3 gets the oval at full opacity and the others
            // drop to half; null restores every button to full opacity with no background.
            button.alpha = if (id == null || button.tag == id) 1f else 0.5f
        }
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        if (child === buttonsContainer) setCheckedId(checkedId)
    }
}
