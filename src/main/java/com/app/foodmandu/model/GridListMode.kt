package com.app.foodmandu.model

/**
 * How a menu category shows its foods: as a grid or as a list.
 */
enum class GridListMode {
    GRID,
    LIST;

    companion object {
        /** The other mode: grid for list and list for grid (or for none). */
        fun toggleType(mode: GridListMode?): GridListMode = if (mode == LIST) GRID else LIST
    }
}
