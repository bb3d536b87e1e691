package com.synevik.library.utils.views.optroundcardview;

/**
 * Sizes a card's background for its maximum elevation and pads the card's content so the shadow
 * fits when compat padding is on.
 */
public class HcCardViewApi21 {

    public void setMaxElevation(HcCardViewDelegate cardView, float maxElevation) {
        HcRoundRectDrawable background = (HcRoundRectDrawable) cardView.getBackground();
        background.setPadding(maxElevation, cardView.getUseCompatPadding(), cardView.getPreventCornerOverlap());
        updatePadding(cardView);
    }

    public void updatePadding(HcCardViewDelegate cardView) {
        if (!cardView.getUseCompatPadding()) {
            cardView.setUserPadding(0, 0, 0, 0);
            return;
        }
        HcRoundRectDrawable background = (HcRoundRectDrawable) cardView.getBackground();
        float elevation = background.edgeDimension;
        float radius = background.radius;
        // The shadow spreads 1.5 times the elevation below and once to the sides; corners that
        // may overlap the content add what the rounding cuts off.
        float cornerInset = cardView.getPreventCornerOverlap() ? (float) ((1 - Math.cos(Math.PI / 4)) * radius) : 0f;
        int horizontal = (int) Math.ceil(elevation + cornerInset);
        int vertical = (int) Math.ceil(elevation * 1.5f + cornerInset);
        cardView.setUserPadding(horizontal, vertical, horizontal, vertical);
    }
}
