/*
 * Builds the click modifier inside composed, so each element using it gets its own remembered
 * state: one event cutter, one interaction source and one cached click lambda.
 */
package com.app.foodmandu.util.extensions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.app.foodmandu.util.MultipleEventsCutter
import com.app.foodmandu.util.MultipleEventsCutterImpl

// Clickable without ripple indication; clicks go through a MultipleEventsCutter
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    val multipleEventsCutter: MultipleEventsCutter = remember { MultipleEventsCutterImpl() }
    val interactionSource = remember { MutableInteractionSource() }
    // Keyed on the cutter and onClick, so a new onClick lambda from the caller rebuilds the
    // wrapper; otherwise the same wrapper is reused across recompositions.
    val onClickCommand = remember(multipleEventsCutter, onClick) {
        { multipleEventsCutter.processEvent { onClick() } }
    }

    clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = onClickCommand
    )
}
