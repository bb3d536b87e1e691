/*
 * A centred small label with the powered-by text, padded 6 dp on all sides. setTheme recolours it
 * to suit the chat background, and openBrandingLink hands the view's context to HcUtils.
 */
package com.synevik.library.utils.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.synevik.library.R
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.utils.HcUtils
import com.synevik.library.utils.extensions.applyAlpha
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.extensions.textSecondary

/** The "powered by" line under the chat and the knowledge base. */
class HCBrandingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        val padding = context.dpToPxInt(6)
        setPadding(padding, padding, padding, padding)
        setText(R.string.hc_powered_by)
    }

    /** The text takes the secondary text colour of the chat background. */
    fun setTheme(theme: HCTheme) {
        // Derives the colour from the chat area's background, then passes it through applyAlpha
        // with 0.6.
        setTextColor(applyAlpha(0.6f, textSecondary(theme.chatArea.backgroundColor)))
    }

    fun openBrandingLink() {
        HcUtils.openBrandingLink(context, null)
    }
}
