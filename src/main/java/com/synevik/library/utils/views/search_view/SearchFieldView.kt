/*
 * A search input built as a FrameLayout around an inflated layout holding a card, an edit text and
 * left, right and clear icons. Construction inflates the binding, wires the edit text's watchers
 * and focus listener, then applies the XML attributes returned by obtainStyledAttributes. Text and
 * focus changes both feed setClearButtonVisible, which cross-fades the right icon and the clear
 * icon with two shared animators. The public lambdas forward clicks, focus and typed text to the
 * host. On attach, the view subtracts its card's margins from its own.
 */
package com.synevik.library.utils.views.search_view

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat

import com.synevik.library.R
import com.synevik.library.databinding.LayoutHcSearchFieldBinding
import com.synevik.library.utils.extensions.loadTypeface
import com.synevik.library.utils.text.DebounceTypingWatcher

class SearchFieldView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    companion object {
        /**
         * Value 0 is the left-icon-only mode of iconsVisibilityType, for which getIcon returns the
         * left icon.
         */
        const val DEFAULT_ICON_MODE = 0
    }

    /**
     * Last state applied by setClearButtonVisible; a repeated request returns early so the fades
     * are not restarted.
     */
    private var isClearButtonVisible: Boolean = false
    /**
     * The same hide and show animators serve both the clear icon and the right icon;
     * setClearButtonVisible retargets them before every start.
     */
    private val hideAnimator: Animator
    private val showAnimator: Animator

    // 0 - left icon only, 1 - right icon only, 2 - both icons
    var iconsVisibilityType = 0

    private var isFocused = false
    private var isEnabled = false

    var editorActionListener: TextView.OnEditorActionListener? = null
        set(value) {
            // Only a non-null listener is handed to the edit text; the field stores the value
            // either way.
            value?.let { binding.editText.setOnEditorActionListener(it) }
            field = value
        }

    /**
     * Receives the whole current text, or an empty string when the edit text has none, each time
     * DebounceTypingWatcher invokes its callback.
     */
    var afterTextChangedListener: ((String) -> Unit)? = null

    /**
     * Called on a click of the clear icon; the view does not empty the text itself, so the handler
     * has to do that if wanted.
     */
    var onClearIconClick: (() -> Unit)? = null

    var onRightIconClick: (() -> Unit)? = null
        set(value) {
            // Wraps the lambda in a click listener on the right icon, the same icon that is faded
            // out while the clear icon shows.
            value?.let { listener ->
                binding.iconRight.setOnClickListener { listener() }
            }
            field = value
        }

    var onLeftIconClick: (() -> Unit)? = null
        set(value) {
            value?.let { listener ->
                binding.iconLeft.setOnClickListener { listener() }
            }
            field = value
        }

    var onFocusChangedListener: ((Boolean) -> Unit)? = null

    var onInputClickListener: (() -> Unit)? = null

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so binding must stay
     * above the init block that uses it; attachToRoot true adds the layout as this view's child.
     */
    private val binding =
        LayoutHcSearchFieldBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        hideAnimator = AnimatorInflater.loadAnimator(context, R.animator.hc_fade_out_animation)
        showAnimator = AnimatorInflater.loadAnimator(context, R.animator.hc_fade_in_animation)
        // Default mode is both icons, so getIcon targets the right icon unless an attribute
        // changes the mode.
        iconsVisibilityType = 2

        binding.iconClear.setOnClickListener { onClearIconClick?.invoke() }

        binding.editText.apply {
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            inputType = InputType.TYPE_CLASS_TEXT
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // The clear icon shows only while focused and the text has a non-whitespace
                    // character; for example, "  " hides it.
                    setClearButtonVisible(hasFocus() && !(s ?: "").isBlank())
                }
            })
            addTextChangedListener(DebounceTypingWatcher {
                afterTextChangedListener?.invoke(binding.editText.text?.toString() ?: "")
            }
            )
            // Focus changes go through onFocusChange so the clear icon follows focus as well as
            // text.
            setOnFocusChangeListener { _, hasFocus -> onFocusChange(hasFocus) }
        }


        binding.card.setOnClickListener { onInputClickListener?.invoke() }

        // Only attributes set in XML appear among the indexCount entries, so unset ones keep the
        // defaults above; the array is recycled once the loop ends.
        context.obtainStyledAttributes(attrs, R.styleable.SearchFieldView).apply {
            for (i in 0 until indexCount) {
                when (val index = getIndex(i)) {
                    3 -> {
                        setHintStr(getString(index))
                    }
                    14 -> {
                        // setIcon picks the left or right icon from iconsVisibilityType as it
                        // stands when this index is reached.
                        setIcon(getResourceId(index, -1))
                    }
                    11 -> {
                        setIconLeft(getResourceId(index, -1))
                    }
                    12 -> {
                        setIconRight(getResourceId(index, -1))
                    }
                    1 -> {
                        // Read as a color resource id, falling back to the platform darker gray,
                        // then resolved to a color and applied to all three icons.
                        setIconTint(
                            getResourceId(index, android.R.color.darker_gray).let {
                                ResourcesCompat.getColor(context.resources, it, null)
                            }
                        )
                    }
                    13 -> {
                        // 0 shows only the left icon, 1 only the right, 2 both, and any other
                        // value hides both; a missing value reads as 2.
                        iconsVisibilityType = getInt(index, 2)
                        binding.iconRight.visibility =
                            when (iconsVisibilityType) {
                                1, 2 -> View.VISIBLE
                                else -> View.GONE
                            }
                        binding.iconLeft.visibility =
                            when (iconsVisibilityType) {
                                0, 2 -> View.VISIBLE
                                else -> View.GONE
                            }
                    }
                    5 -> {
                        // A negative or absent value leaves input unlimited; for example, 20
                        // installs a LengthFilter capping text at 20 characters and replaces any
                        // filters already set.
                        getInt(index, -1).let {
                            if (it >= 0) {
                                binding.editText.filters = arrayOf(InputFilter.LengthFilter(it))
                            }
                        }
                    }
                    4 -> {
                        binding.editText.maxLines = getInt(index, 1)
                    }
                    2 -> {
                        setTextStr(getString(index))
                    }
                    0 -> {
                        setTextColor(getColor(index, Color.GRAY))
                    }
                    10 -> {
                        binding.editText.setHintTextColor(getColor(index, Color.GRAY))
                    }
                    9 -> {
                        // Only value 1 changes the typeface, to bold; other values keep the
                        // layout's font.
                        when (getInt(index, 0)) {
                            1 -> {
                                binding.editText.typeface = context.loadTypeface(R.font.hc_open_sans_bold)
                            }
                        }
                    }
                    7 -> {
                        binding.editText.imeOptions = getInt(index, EditorInfo.IME_ACTION_SEARCH)
                    }
                    6 -> {
                        // Falls back to TYPE_NULL when the value cannot be read.
                        binding.editText.inputType = getInt(index, InputType.TYPE_NULL)
                    }
                }
            }
        }.recycle()
    }

    /**
     * Unlike the text watcher, this uses isNullOrEmpty, so whitespace-only text shows the clear
     * icon on focus gain; losing focus always hides it before the listener is told.
     */
    private fun onFocusChange(hasFocus: Boolean) {
        val isNotEmpty = hasFocus && !binding.editText.text.isNullOrEmpty()
        setClearButtonVisible(isNotEmpty)
        this.onFocusChangedListener?.invoke(hasFocus)
    }

    fun setHint(@StringRes hint: Int) {
        setHintStr(context.getString(hint))
    }

    fun setHint(hint: String?) {
        setHintStr(hint)
    }

    fun setHintColor(@ColorInt color: Int) {
        binding.editText.setHintTextColor(color)
    }

    /**
     * Sets the image on the icon chosen by getIcon and hides that icon when resid is -1.
     */
    fun setIcon(@DrawableRes resid: Int) {
        getIcon().apply {
            setImageResource(resid)
            visibility = if (resid != -1) VISIBLE else GONE
        }
    }

    /**
     * SRC_IN keeps the drawable's shape and alpha but replaces its color with the given one.
     */
    fun setIconClearTint(@ColorInt color: Int) {
        binding.iconClear.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
    }

    /**
     * Null or -1 hides the left icon; null also leaves the current image in place.
     */
    fun setIconLeft(@DrawableRes resid: Int?) {
        binding.iconLeft.apply {
            visibility = if (resid != null && resid != -1) VISIBLE else GONE
        }
        resid?.let {
            binding.iconLeft.setImageResource(it)
        }
    }

    fun setIconLeftTint(@ColorInt color: Int) {
        binding.iconLeft.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
    }

    fun setIconRight(@DrawableRes resid: Int?) {
        binding.iconRight.apply {
            visibility = if (resid != null && resid != -1) VISIBLE else GONE
        }
        resid?.let {
            binding.iconRight.setImageResource(it)
        }
    }

    fun setIconRightTint(@ColorInt color: Int) {
        binding.iconRight.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
    }

    /**
     * Overrides any tint set earlier through the per-icon setters, the clear icon included.
     */
    fun setIconTint(@ColorInt color: Int) {
        binding.apply {
            iconLeft.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
            iconRight.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
            iconClear.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
        }
    }

    fun setInputBackgroundColor(@ColorInt color: Int) {
        binding.card.setCardBackgroundColor(color)
    }

    fun setTextColor(@ColorInt color: Int) {
        binding.editText.setTextColor(color)
    }

    /**
     * Mode 0 maps to the left icon; 1, 2 and any other value map to the right one.
     */
    private fun getIcon(): ImageView =
        when (iconsVisibilityType) {
            0 -> binding.iconLeft
            else -> binding.iconRight
        }

    private fun setClearButtonVisible(isVisible: Boolean) {
        if (isClearButtonVisible == isVisible) return

        // When inputType is exactly the text class with the password variation, the clear icon
        // never toggles and the stored state is left unchanged.
        if (binding.editText.inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT) return

        isClearButtonVisible = isVisible

        // Showing fades the right icon out and the clear icon in; hiding does the reverse, so the
        // two icons take turns in one slot.
        if (isClearButtonVisible) {
            binding.iconRight.apply {
                hideAnimator.setTarget(this)
            }.also {
                binding.iconClear
                    .apply { showAnimator.setTarget(this) }
            }
        } else {
            binding.iconClear.apply {
                hideAnimator.setTarget(this)
            }.also {
                binding.iconRight
                    .apply { showAnimator.setTarget(this) }
            }
        }

        // Both animators start together, so the cross-fade runs in parallel.
        hideAnimator.start()
        showAnimator.start()
    }

    private fun setHintStr(hint: String?) {
        binding.editText.hint = hint
    }

    /**
     * Returns null only when the edit text holds no Editable; otherwise returns the current text,
     * which may be empty.
     */
    fun getText(): String? {
        return binding.editText.text?.toString()
    }

    fun setText(text: String?) {
        setTextStr(text)
    }

    private fun setTextStr(text: String?) {
        binding.editText.setText(text)
    }

    /**
     * Focus sits on the inner edit text, so it is cleared explicitly as well as on this view.
     */
    override fun clearFocus() {
        super.clearFocus()
        binding.editText.clearFocus()
    }

    /**
     * The layout params whose margins were already reduced, compared by identity so a reattach
     * with the same object does not subtract the card margins twice.
     */
    private var adjustedLayoutParams: ViewGroup.LayoutParams? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (layoutParams === adjustedLayoutParams) return
        // Requires the parent to give this view margin-aware layout params.
        val parentMargins = (layoutParams as ViewGroup.MarginLayoutParams)

        val cardMargins = (binding.card.layoutParams as LayoutParams)
        // Each side is the view's margin minus the card's, clamped at zero; for example, start 16
        // with card start 8 gives 8, and start 4 with card start 8 gives 0.
        val marginLeft = (parentMargins.marginStart - cardMargins.marginStart).let {
            if (it >= 0) it else 0
        }

        val marginRight = (parentMargins.marginEnd - cardMargins.marginEnd).let {
            if (it >= 0) it else 0
        }
        val marginTop = (parentMargins.topMargin - cardMargins.topMargin).let {
            if (it >= 0) it else 0
        }
        val marginBottom = (parentMargins.bottomMargin - cardMargins.bottomMargin).let {
            if (it >= 0) it else 0
        }
        parentMargins.setMargins(marginLeft, marginTop, marginRight, marginBottom)
        adjustedLayoutParams = parentMargins
    }
}
