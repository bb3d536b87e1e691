package app.ui.animation;

import com.synevik.library.utils.views.HCSmoothCheckBox;

/**
 * caseId 0 only requests a redraw. Any other value marks the tick drawn first. postInvalidate may be called from
 * a thread other than the UI thread.
 */
public final class CheckBoxRunnable implements Runnable {
    public final int caseId;
    public final HCSmoothCheckBox checkBox;

    public CheckBoxRunnable(HCSmoothCheckBox hCSmoothCheckBox, int caseId) {
        this.caseId = caseId;
        this.checkBox = hCSmoothCheckBox;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HCSmoothCheckBox hCSmoothCheckBox = this.checkBox;
        switch (this.caseId) {
            case 0:
                hCSmoothCheckBox.postInvalidate();
                return;
            default:
                // The tick is marked drawn before the redraw is requested, so the next draw sees it.
                hCSmoothCheckBox.setTickDrawn(true);
                hCSmoothCheckBox.postInvalidate();
                return;
        }
    }
}
