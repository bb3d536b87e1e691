/*
 * Immutable message that carries a vendor id, its new favourite state and a list position, all
 * fixed at construction.
 */
package com.app.foodmandu.model.event;

public class FavouriteVendorEvent {
    private final int vendorId;
    private final boolean isFav;
    private final int position;

    /**
     * The Integer position is unboxed into an int field, so passing null throws
     * NullPointerException.
     */
    public FavouriteVendorEvent(int vendorId, boolean isFav, Integer position) {
        this.vendorId = vendorId;
        this.isFav = isFav;
        this.position = position;
    }

    public boolean getFav() {
        return isFav;
    }

    public int getPosition() {
        return position;
    }

    public int getVendorId() {
        return vendorId;
    }
}
