/*
 * Builds its view tree in code in onCreate and keeps texts, flags and the image in fields until
 * then. Every setter stores its value and calls refresh, which copies all fields onto the views
 * once they exist. Setters therefore work both before show() and while the dialog is open, and
 * each returns the dialog so calls can be chained.
 */
package com.app.foodmandu.util.libs.sweetAlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An alert dialog of a kind (normal, error, success, warning, custom image): an optional image, a title,
 * a content text (HTML) and confirm / cancel buttons whose taps go to the click listeners. Without a
 * listener a button just dismisses the dialog.
 */
public class SweetAlertDialog extends Dialog {

    /**
     * The type is only stored and returned by getAlertType; nothing in this class changes the
     * dialog's look by type.
     */
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int CUSTOM_IMAGE_TYPE = 4;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public OnSweetClickListener confirmClickListener;
    public OnSweetClickListener cancelClickListener;

    private final int alertType;
    private String titleText;
    private String contentText;
    private String confirmText = "OK";
    private String cancelText = "Cancel";
    private boolean showConfirm = true;
    /**
     * Confirm starts shown and cancel hidden; setCancelText or showCancelButton makes cancel
     * appear.
     */
    private boolean showCancel;
    private Drawable customImage;
    private boolean loading;

    private ImageView imageView;
    private TextView titleView;
    private TextView contentView;
    private Button confirmButton;
    private Button cancelButton;

    public SweetAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        this.alertType = alertType;
    }

    public int getAlertType() {
        return alertType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 16dp converted to pixels: on a density-2.0 screen pad is 32 px, on a density-1.5 screen
        // it is 24 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        imageView = new ImageView(context);
        titleView = new TextView(context);
        titleView.setTextSize(20);
        titleView.setGravity(Gravity.CENTER);
        contentView = new TextView(context);
        contentView.setGravity(Gravity.CENTER);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        cancelButton = new Button(context);
        confirmButton = new Button(context);
        // Cancel is added before confirm, so in a left-to-right layout it sits on the left.
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        root.addView(imageView);
        root.addView(titleView);
        root.addView(contentView);
        root.addView(buttons);
        setContentView(root);
        // A listener set here replaces the default dismiss, so it must close the dialog itself if
        // the dialog should close.
        confirmButton.setOnClickListener(v -> {
            if (confirmClickListener != null) {
                confirmClickListener.onClick(this);
            } else {
                dismiss();
            }
        });
        cancelButton.setOnClickListener(v -> {
            if (cancelClickListener != null) {
                cancelClickListener.onClick(this);
            } else {
                dismiss();
            }
        });
        // Applies whatever the setters stored before the dialog was created.
        refresh();
    }

    private void refresh() {
        // Before onCreate the views don't exist yet, so values stay in the fields and onCreate's
        // own refresh applies them later.
        if (titleView == null) {
            return;
        }
        titleView.setText(titleText);
        // A null text hides the view and frees its space, while an empty string still leaves it
        // visible.
        titleView.setVisibility(titleText == null ? View.GONE : View.VISIBLE);
        // The content is parsed as HTML, so markup such as <b> is rendered as styling rather than
        // shown as text.
        contentView.setText(contentText == null ? null : Html.fromHtml(contentText, Html.FROM_HTML_MODE_LEGACY));
        contentView.setVisibility(contentText == null ? View.GONE : View.VISIBLE);
        imageView.setImageDrawable(customImage);
        imageView.setVisibility(customImage == null ? View.GONE : View.VISIBLE);
        confirmButton.setText(confirmText);
        // Loading hides both buttons without touching showConfirm or showCancel, so ending loading
        // brings back the buttons chosen before.
        confirmButton.setVisibility(showConfirm && !loading ? View.VISIBLE : View.GONE);
        cancelButton.setText(cancelText);
        cancelButton.setVisibility(showCancel && !loading ? View.VISIBLE : View.GONE);
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText = text;
        refresh();
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentText = text;
        refresh();
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmText = text;
        showConfirm = true;
        refresh();
        return this;
    }

    /**
     * Giving cancel a text is enough to show it; a later showCancelButton(false) hides it again.
     */
    public SweetAlertDialog setCancelText(String text) {
        cancelText = text;
        showCancel = true;
        refresh();
        return this;
    }

    public SweetAlertDialog setCustomImage(Drawable drawable) {
        customImage = drawable;
        refresh();
        return this;
    }

    public SweetAlertDialog showConfirmButton() {
        showConfirm = true;
        refresh();
        return this;
    }

    public SweetAlertDialog showCancelButton() {
        return showCancelButton(true);
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        showCancel = show;
        refresh();
        return this;
    }

    /**
     * Listeners are only read on a tap, so setting them before or after show() both work and no
     * refresh is needed.
     */
    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    /** While loading the dialog shows no buttons, so it can't be answered yet. */
    public SweetAlertDialog setLoadingState(boolean loading) {
        this.loading = loading;
        refresh();
        return this;
    }

    /** Closes the dialog; this dialog has no closing animation to play or skip. */
    public void dismissWithAnimation(boolean animate) {
        dismiss();
    }
}
