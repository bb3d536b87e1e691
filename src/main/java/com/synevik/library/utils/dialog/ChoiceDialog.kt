/*
 * A two-button confirmation dialog built in code in onCreate: an optional title and message over a
 * row with the negative and positive buttons, all coloured from the theme's systemAlerts entries.
 * Only the positive button runs onConfirm, then dismisses. The negative button cancels, so a
 * cancel listener set on the dialog fires for it just as for back.
 */
package com.synevik.library.utils.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.synevik.library.utils.extensions.dpToPxFloat
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.theme_controller.ThemeController

/**
 * A yes/no question in the theme's alert colours. The positive button runs the action and closes
 * the dialog; the negative one cancels it.
 */
class ChoiceDialog(
    context: Context,
    private val title: String?,
    private val message: String?,
    private val themeController: ThemeController,
    private val positiveText: String,
    private val negativeText: String,
    @JvmField val onConfirm: (() -> Unit)?,
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before content is set; it removes the window's own title bar so only this
        // layout shows.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        val colors = themeController.colors
        val padding = context.dpToPxInt(20)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Bottom padding is half the rest: 10 dp against 20 dp.
            setPadding(padding, padding, padding, padding / 2)
            background = GradientDrawable().apply {
                setColor(colors.getColor("systemAlerts.backgroundColor"))
                cornerRadius = context.dpToPxFloat(8f)
            }
        }
        // A blank or null title or message is left out entirely, so the dialog can hold just the
        // buttons.
        if (!title.isNullOrBlank()) {
            root.addView(TextView(context).apply {
                text = title
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                setTextColor(colors.getColor("systemAlerts.messageTextColor"))
            })
        }
        if (!message.isNullOrBlank()) {
            root.addView(TextView(context).apply {
                text = message
                setPadding(0, padding / 2, 0, 0)
                setTextColor(colors.getColor("systemAlerts.messageTextColor"))
            })
        }
        // The negative button is added first, so with END alignment the positive one sits at the
        // far end.
        val buttons = LinearLayout(context).apply { gravity = Gravity.END }
        buttons.addView(Button(context, null, android.R.attr.borderlessButtonStyle).apply {
            text = negativeText
            setTextColor(colors.getColor("systemAlerts.cancelTextColor"))
            setOnClickListener { cancel() }
        })
        buttons.addView(Button(context, null, android.R.attr.borderlessButtonStyle).apply {
            text = positiveText
            setTextColor(colors.getColor("systemAlerts.okTextColor"))
            // onConfirm may be null; the dialog closes either way.
            setOnClickListener {
                onConfirm?.invoke()
                dismiss()
            }
        })
        root.addView(buttons)
        // Fixed 300 dp width, with height following the content.
        setContentView(root, ViewGroup.LayoutParams(context.dpToPxInt(300), ViewGroup.LayoutParams.WRAP_CONTENT))
        // A transparent window, so only the rounded background shows.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
