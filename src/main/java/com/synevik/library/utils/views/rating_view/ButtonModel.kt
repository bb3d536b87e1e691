package com.synevik.library.utils.views.rating_view

/** One rating button: the rating it gives and the label it shows. */
data class ButtonModel(val id: Int, val label: String) {
    companion object {
        /** Buttons for ratings 1 to count, or count down to 1 when inverted. */
        @JvmStatic
        fun generate(count: Int, inverted: Boolean): List<ButtonModel> {
            val ids = (1..count).toList().let { if (inverted) it.reversed() else it }
            return ids.map { ButtonModel(it, if (count == 3) THREE_LABELS[it - 1] else it.toString()) }
        }

        private val THREE_LABELS = listOf("\uD83D\uDE1E", "\uD83D\uDE10", "\uD83D\uDE0A")
    }
}
